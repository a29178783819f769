/*
 * Lists the patient's product orders fetched from the server, or shows an empty state with
 * shortcuts to order medicines or health products. onCreate wires the views with an empty adapter
 * and a visible progress bar, and makes sure the product catalogue in ProductUtilities is loaded.
 * It then calls loadOrders, whose callback swaps in an adapter holding the fetched orders. Screen
 * actions are recorded through trackEvent.
 */
package com.quatevio.patients.app.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Order;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.screens.medicines.MedicineHomeActivity;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomGestaTextViewLight;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.ProductUtilities;
import com.quatevio.patients.common.RestAPIUtilsV2;

import java.util.HashMap;

public class MyOrdersActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private RecyclerView ordersRecyclerView;
    private LinearLayout noOrdersLayout;
    private CustomGestaTextViewLight warningText;
    private Button medicineButton, healthProductsButton;
    private SafeLinearLayoutManager layoutManager;
    private MyOrdersAdapter adapter;
    private String source = "";
    public static Intent getMyOrdersIntent(Activity activity,String source) {
        Intent intent = new Intent(activity, MyOrdersActivity.class);
        intent.putExtra("EXTRA_SOURCE",source);
        return intent;
    }

    /**
     * Queues an Event built from the action and label, tagged with this screen and the current
     * patient's id, for later sync. ApplicationValues.currentPatient must be non-null.
     */
    private void trackEvent(String action,String label){
        RestAPIUtilsV2.saveEventForSync(new Event(action,"MyOrdersActivity",label,ApplicationValues.currentPatient.getId()));
    }

    /**
     * Overrides back without calling super, so the press is logged before the screen finishes.
     */
    @Override
    public void onBackPressed() {
        trackEvent("onClick","onBackButtonPressed");
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both empty-state buttons share this listener. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.order_medicine:
                trackEvent("onClick","orderMedicines");
                MedicineHomeActivity.start(this);
                break;
            case R.id.order_health_products:
                trackEvent("onClick","orderHealthProducts");
                startActivity(StoreActivity.getStoreIntent(this,"MyOrdersActivity", StoreActivity.Tabs.PRODUCTS.toString()));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_orders_activity);
        trackEvent("onCreate","onCreate");
        // Toolbar setup failures are logged so the rest of the screen still loads.
        try {
            toolbar = findViewById(R.id.order_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("My Orders");
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent("onClick","ToolbarBackButton");
                    finish();
                }
            });
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        progressBar = findViewById(R.id.order_progress);
        progressBar.setVisibility(View.VISIBLE);
        ordersRecyclerView = findViewById(R.id.orders_rv);
        // An empty adapter is set at once so the list has an adapter before data arrives.
        // loadOrders replaces it.
        adapter = new MyOrdersAdapter(this, new HashMap<Order, Product>());
        ordersRecyclerView.setAdapter(adapter);
        layoutManager = new SafeLinearLayoutManager(this);
        ordersRecyclerView.setLayoutManager(layoutManager);
        noOrdersLayout = findViewById(R.id.no_orders_layout);
        medicineButton = findViewById(R.id.order_medicine);
        medicineButton.setOnClickListener(this);
        healthProductsButton = findViewById(R.id.order_health_products);
        healthProductsButton.setOnClickListener(this);

        warningText = findViewById(R.id.txt_order_warning);
        // The warning stays hidden until orders load, then is shown with text that matches the
        // result.
        findViewById(R.id.layout_orders_warning).setVisibility(View.GONE);

        // Orders load only after the product map is filled, because the order rows look up product
        // images in it. A null or empty map triggers a product fetch first, and loadOrders runs
        // from its callback.
        HashMap<String, Product> products = ProductUtilities.getInstance().getProductMap();
        if(products == null || products.size() < 1){
            RestAPIUtilsV2.fetchProducts(new RestAPIUtilsV2.OnProductsFetchListener() {
                @Override
                public void onProductsFetched() {
                    loadOrders();
                }
            });
        }else{
            loadOrders();
        }
    }

    /**
     * Fetches orders paired with their products. The callback hides the progress bar, then shows
     * either the empty state or a new adapter built from the result. The old adapter is replaced
     * rather than updated.
     */
    private void loadOrders(){
        RestAPIUtilsV2.fetchOrders(new RestAPIUtilsV2.OnOrdersFetchListener() {
            @Override
            public void onOrdersFetched(HashMap<Order, Product> orders) {
                progressBar.setVisibility(View.GONE);
                // An empty result hides the list and shows the ordering shortcuts with the shorter
                // warning. Otherwise the warning adds that new orders are listed below.
                if (orders.isEmpty()) {
                    trackEvent("onDisplay","noOrderLayout");
                    noOrdersLayout.setVisibility(View.VISIBLE);
                    ordersRecyclerView.setVisibility(View.GONE);
                    warningText.setText("Your earlier orders (placed from old app version) will not be visible here, but are successfully placed and will be delivered within 6 days of purchase.");
                    findViewById(R.id.layout_orders_warning).setVisibility(View.VISIBLE);
                } else {
                    trackEvent("onDisplay","recylcerViewDisplay");
                    noOrdersLayout.setVisibility(View.GONE);
                    adapter = new MyOrdersAdapter(MyOrdersActivity.this, orders);
                    ordersRecyclerView.setAdapter(adapter);
                    ordersRecyclerView.setVisibility(View.VISIBLE);
                    warningText.setText("Your earlier orders (placed from old app version) will not be visible here, but are successfully placed and will be delivered within 6 days of purchase. Your new orders are listed below");
                    findViewById(R.id.layout_orders_warning).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // Swallows layout exceptions so the list does not crash the screen
    private class SafeLinearLayoutManager extends LinearLayoutManager {

        public SafeLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Only Exception is caught, so Errors raised during layout still propagate.
            try {
                super.onLayoutChildren(recycler,state);
            } catch (Exception ex) {
                Lg.logException(ex);
            }
        }
    }
}
