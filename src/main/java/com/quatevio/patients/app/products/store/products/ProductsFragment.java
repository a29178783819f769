/*
 * Shows the store's products in a single-column grid and starts an order when a product's buy-now
 * button is tapped. onCreateView binds an empty list to ProductsAdapterNew. If the network is up,
 * it asks RestAPIUtilsV2 to fetch products, and the callback refills that same list from
 * ProductUtilities' product map. A tap stores the chosen product in the static selectedProduct. It
 * then routes to address selection, or to adding an address when none are saved. Screen views and
 * taps are reported to EventReporterUtilities and Analytics.
 */
package com.quatevio.patients.app.products.store.products;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Order;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.products.ProductsAdapterNew;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ProductUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;

public class ProductsFragment extends Fragment {

    /**
     * Static, so the tapped product stays reachable from other classes after this fragment hands
     * off to the address screens; it is overwritten on every buy-now tap.
     */
    public static Product selectedProduct;
    public static Order selectedOrder;

    /**
     * Backing list handed to the adapter, then cleared and refilled in place by the fetch
     * callback.
     */
    private ArrayList<Product> products;

    private ProductsAdapterNew adapter;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private FrameLayout warningLayout;

    /**
     * Sent as the source field of every event report from this screen.
     */
    private String source = "";

    /**
     * Receives buy-now taps from the adapter with the tapped item's position in products.
     */
    ProductsAdapterNew.ProductsAdapterInterface buyNowListener = new ProductsAdapterNew.ProductsAdapterInterface() {
        @Override
        public void onBuyNowClicked(int itemPos) {
            selectedProduct = products.get(itemPos);
            EventReporterUtilities.reportEvent("productsBuyNowClicked", selectedProduct.getProductName(), source, "ProductsFragment");
            try {
                // Saved addresses decide the route: any saved address opens the selector, and none
                // opens the editor in Add mode with a null address. Both routes carry the otc type
                // and the confirm-order action.
                if(AddressDatabaseManager.getInstance().getAllAddress().size() > 0) {
                    Utilities.openAddressSelectorWithAction(getActivity(), "otc", "ACTION_CONFIRM_ORDER", ApplicationValues.currentPatient.getId());
                } else {
                    Utilities.openEditAddressWithAction(getActivity(), "Add", null, -1, "","", "otc", "ACTION_CONFIRM_ORDER", ApplicationValues.currentPatient.getId());
                }
            } catch (Exception e) {
                Lg.logException(e);
                Utilities.openAddressSelectorWithAction(getActivity(), "otc", "ACTION_CONFIRM_ORDER", ApplicationValues.currentPatient.getId());
            }

            // Only positions inside the list are logged. The product name is squeezed into an
            // event key by deleting spaces, hyphens, brackets, slashes and plus signs, e.g. "Iron
            // + Zinc (30)" becomes "IronZinc30ProductClicked".
            if (itemPos > -1 && itemPos < products.size()) {
                Analytics.logScreenEvent(
                        "StoreProducts",
                        products.get(itemPos).getProductName()
                                .replace(" ", "").replace("-", "").replace("(", "").replace(")", "")
                                .replace("/", "").replace("+", "")
                                + "ProductClicked", "");
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products, container, false);

        // Initialize progress bar
        progressBar = (ProgressBar) view.findViewById(R.id.progress_products);
        // Spinner stays visible until the fetch callback runs or the offline branch hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Initialize recycler view components
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_products);
        // Span count 1 makes the grid a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // Initialize Warning Layout
        warningLayout = view.findViewById(R.id.layout_warning);
        // Tapping the warning banner only hides it.
        warningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningLayout.setVisibility(View.GONE);
            }
        });

        // Init adapter
        products = new ArrayList<>();
        // Starts empty; the fetch callback fills it and notifies the adapter.
        adapter = new ProductsAdapterNew(getActivity().getApplicationContext(), products, buyNowListener);
        recyclerView.setAdapter(adapter);

        // Fetch products
        if(Utilities.isNetworkConnected(getActivity().getApplicationContext())) {
            RestAPIUtilsV2.fetchProducts(new RestAPIUtilsV2.OnProductsFetchListener() {
                @Override
                public void onProductsFetched() {
                    // Each successful fetch also triggers a wallet balance refresh.
                    RestAPIUtilsV2.refreshWalletBalance(false, 4);
                    progressBar.setVisibility(View.GONE);
                    try {
                        ProductUtilities productUtilities = ProductUtilities.getInstance();
                        // Clearing first keeps a repeated callback from duplicating items; the
                        // list then follows the key iteration order of the product map.
                        products.clear();
                        for (String key : productUtilities.getProductMap().keySet()) {
                            products.add(productUtilities.getProductMap().get(key));
                        }

                        // An exception while copying is only logged, leaving whatever was added
                        // before it in the list.
                        adapter.setProducts(products);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please check your Internet conneciton", Toast.LENGTH_SHORT).show();
        }

        // Reported on every view creation, whether or not the fetch was started.
        EventReporterUtilities.reportEvent("productsScreenShown", "", source, "ProductsFragment");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on each resume, so returning to the screen records it again.
        Analytics.logCleverTapAttribute("StoreProducts", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
