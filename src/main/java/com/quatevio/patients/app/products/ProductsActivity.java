/*
 * Shows health products in a two-column grid and starts the ordering flow when one is tapped.
 * onCreate builds the views and an empty list that the adapter holds by reference. If the device
 * is online, it asks RestAPIUtilsV2 to fetch products, and the callback copies them from the
 * ProductUtilities map into that same list and refreshes the grid. A Buy Now tap arrives through
 * buyNowListener with the row index; it records the product and opens an address screen for the
 * current patient. Every analytics event is tagged with the source string read from the launching
 * intent.
 */
package com.quatevio.patients.app.products;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ProductUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;

import java.util.ArrayList;

public class ProductsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private ArrayList<Product> products;
    private ProductsAdapter adapter;
    private ProgressBar progressBar;
    private FrameLayout warningLayout;
    /**
     * Passed as the source tag with each analytics event this screen reports.
     */
    private String source = "";
    /**
     * Static, so the last tapped product belongs to the class rather than to one activity object;
     * it is set on each Buy Now tap.
     */
    private static Product selectedProduct;

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.products_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Health Products");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                // onBackPressed above already logs productsBuyOnBack, so one arrow tap records two
                // events, that one first and then this one.
                EventReporterUtilities.reportEvent("productsBuyOnBackArrow", "", source, "ProductsActivity");
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventReporterUtilities.reportEvent("productsBuyOnBack", "", source, "ProductsActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        try {
            initToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getExtras() is null when the intent carries no extras; the resulting exception is
            // caught and source keeps its empty default.
            source = getIntent().getExtras().getString("EXTRA_SOURCE", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_products);
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_products);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mGridLayoutManager);

        warningLayout = (FrameLayout) findViewById(R.id.layout_warning);
        warningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningLayout.setVisibility(View.GONE);
            }
        });
        products = new ArrayList<Product>();
        // The adapter keeps this very list, so refilling it in the fetch callback changes what the
        // grid shows once it is notified.
        adapter = new ProductsAdapter(getApplicationContext(), products, buyNowListener);
        recyclerView.setAdapter(adapter);

        // When offline the method returns here, so no fetch is made, productsScreenShown is not
        // reported and the grid stays empty.
        if (!Utilities.isNetworkConnected(getApplicationContext())) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(ProductsActivity.this, "Please check your Internet conneciton", Toast.LENGTH_SHORT).show();
            return;
        }

        RestAPIUtilsV2.fetchProducts(new RestAPIUtilsV2.OnProductsFetchListener() {
            @Override
            public void onProductsFetched() {
                RestAPIUtilsV2.refreshWalletBalance(false, 5);
                progressBar.setVisibility(View.GONE);

                try {
                    ProductUtilities productUtilities = ProductUtilities.getInstance();
                    // Clearing first stops repeated callbacks from duplicating rows. Row order is
                    // whatever order the product map's key set yields.
                    products.clear();
                    for (String key : productUtilities.getProductMap().keySet()) {
                        products.add(productUtilities.getProductMap().get(key));
                    }
                    // setProducts is handed back the same list, and the notify call is what
                    // redraws. If anything above throws, the notify is skipped and the failure is
                    // only logged.
                    adapter.setProducts(products);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    Lg.logException(e);
                }
            }
        });

        EventReporterUtilities.reportEvent("productsScreenShown", "", source, "ProductsActivity");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu clicks are routed to onOptionsItemSelected, so toolbar items and the options menu
        // share one handler.
        toolbar.inflateMenu(R.menu.menu_products);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return (onOptionsItemSelected(item));
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the orders item acts, but every item is reported as consumed by returning true.
        if (item.getItemId() == R.id.action_orders) {
            Intent intent = new Intent(ProductsActivity.this, MyOrdersActivity.class);
            startActivity(intent);
        }
        return true;

    }

    ProductsAdapter.ProductsAdapterInterface buyNowListener = new ProductsAdapter.ProductsAdapterInterface() {
        @Override
        public void onBuyNowClicked(int index) {
            // index is an adapter position; it matches this list because the adapter shows it
            // directly.
            selectedProduct = products.get(index);
            EventReporterUtilities.reportEvent("productsBuyNowClicked", selectedProduct.getProductName(), source, "ProductsActivity");
            try {
                // With at least one saved address the user picks one; with none the add-address
                // form opens. Both carry the same order action and patient id.
                if (AddressDatabaseManager.getInstance().getAllAddress().size() > 0) {
                    Utilities.openAddressSelectorWithAction(ProductsActivity.this, "otc", "ACTION_CONFIRM_ORDER", ApplicationValues.currentPatient.getId());
                } else {
                    Utilities.openEditAddressWithAction(ProductsActivity.this, "Add", null, -1, "", "", "otc", "ACTION_CONFIRM_ORDER", ApplicationValues.currentPatient.getId());
                }
            } catch (Exception e) {
                // If reading addresses fails, the selector is opened anyway.
                Lg.logException(e);
                Utilities.openAddressSelectorWithAction(ProductsActivity.this, "otc", "ACTION_CONFIRM_ORDER", ApplicationValues.currentPatient.getId());
            }
        }
    };

}
