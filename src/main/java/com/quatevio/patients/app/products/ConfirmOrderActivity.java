/*
 * Shows a confirmation screen for buying the single product held in
 * ProductsFragment.selectedProduct, delivered to an address passed in the launching intent, and
 * hands payment off to a shared payment flow. onCreate computes the payable total once. onResume
 * redraws the price breakdown against the patient's wallet each time the screen returns. doPay
 * builds the payment data and starts the flow. The result comes back as a sticky PaymentEvent on
 * the app event bus, which this screen only receives between onStart and onStop. Two static
 * ApplicationValues flags, mapsEnabled and paymentComplete, are reset in onCreate, set by doPay
 * and checked in onResume.
 */
package com.quatevio.patients.app.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatevio.patients.R;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.products.ProductsFragment;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.CustomGestaTextViewLight;
import com.quatevio.patients.common.CustomGestaTextViewMedium;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.Utilities;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private CustomGestaTextViewMedium productNameText, productPriceText, discountText, deliveryText, cashbackText, finalPriceText,
            totalPriceText;
    private CustomGestaTextViewLight walletBalanceText, fullAddressText;
    private CustomGestaTextViewMedium cancelButton;
    ImageView productImage;
    private String address;
    /**
     * Payable amount before the wallet is applied: 95% of the product price plus delivery charges,
     * rounded up in onCreate. doPay sends it, and updatePriceDetails subtracts the wallet from it.
     */
    double totalAmount = 0;
    /**
     * Analytics label. It stays empty unless the intent carries EXTRA_SOURCE, which createIntent
     * does not add.
     */
    private String source = "";

    /**
     * Only the delivery address goes in the intent. The product is read from
     * ProductsFragment.selectedProduct, so that must be set before this screen starts.
     */
    public static Intent createIntent(Activity activity, String address) {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("EXTRA_ADDRESS", address);
        return intent;
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.confirm_order_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getApplicationContext().getResources().getString(R.string.confirm_order));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Recomputes the displayed breakdown from totalAmount and the current patient's wallet, so it
     * must run after onCreate has set totalAmount. onResume calls it so that a changed wallet
     * shows on return.
     */
    private void updatePriceDetails() {
        double allTotal = totalAmount;
        Double pWallet = ApplicationValues.currentPatient.getWallet();
        if (pWallet == null) {
            pWallet = 0D;
        }
        double walletAmount = 0;
        // A positive wallet is used up to the total, while a zero or negative wallet is carried as
        // is, so a negative balance adds to the payable amount. With a total of 230, a wallet of
        // 50 gives 50 off and 180 to pay, 300 gives 230 off and 0 to pay, and -20 gives 250 to
        // pay.
        if (pWallet > 0) {
            if (pWallet > allTotal) {
                walletAmount = allTotal;
            } else {
                walletAmount = pWallet;
            }
        } else {
            walletAmount = pWallet;
        }
        double finaleAmount = Math.ceil((allTotal - walletAmount));
        productPriceText.setText("Rs. " + ProductsFragment.selectedProduct.getPrice());
        // The 5% discount is shown rounded down while totalAmount rounds the discounted sum up.
        // For a price of 199 this line reads 9.0, while the total uses 189.05 plus delivery,
        // rounded up.
        discountText.setText("- Rs." + Math.floor(ProductsFragment.selectedProduct.getPrice() * .05));
        deliveryText.setText("Rs. " + ProductsFragment.selectedProduct.getDeliveryCharges());
        totalPriceText.setText("Rs. " + allTotal);
        finalPriceText.setText("Rs. " + finaleAmount);
        walletBalanceText.setText("Rs. " + pWallet);
        // A zero wallet matches neither branch, so the cashback text keeps its layout value. A
        // negative wallet shows the added amount as a positive figure in red.
        if (walletAmount > 0)
            cashbackText.setText("- Rs. " + walletAmount);
        else if (pWallet < 0) {
            cashbackText.setText("+ Rs. " + (walletAmount * -1));
            cashbackText.setTextColor(Color.RED);
        }
    }

    /**
     * Takes a View, the signature a layout onClick handler needs. It proceeds only when
     * checkInternetOrShowDialog returns true, and any exception is logged rather than thrown.
     */
    public void doPay(View view) {
        try {
            if (Utilities.checkInternetOrShowDialog(this)) {
                String amount = String.valueOf(totalAmount);
                // The full totalAmount is sent as the original, net, discounted and paid amount.
                // The content id ties the payment to the order as "otc_" plus its order id, so
                // ProductsFragment.selectedOrder must also be set.
                new PaymentDataHolder.PaymentDataBuilder()
                        .setOriginalAmount(amount)
                        .setAmount(Double.valueOf(amount))
                        .setNetPaidAmount(amount)
                        .setDiscountedAmount(amount)
                        .setWalletAmount("")
                        .setCashbackAmount("0")
                        .setDiscountPercent("0")
                        .setConsultId("0")
                        .setContentId("otc_" + ProductsFragment.selectedOrder.getOrderId())
                        .setPaymentType(PaymentDataHolder.PaymentType.PRODUCT)
                        .build("ConfirmOrderActivity");
                PaymentActivityUtil.startPaymentFlow(this, "","Buy Now", "otc_" + ProductsFragment.selectedOrder.getOrderId(), "0", "ConfirmOrderActivity", false);
                EventReporterUtilities.reportEvent("OrderConfirmPay", "Button_action_payment_CID_" + "0", "", "ConfirmOrderActivity");
                EventReporterUtilities.reportEvent("confirmOrderProceedClicked", "", source, "ConfirmOrderActivity");
                // Marks that payment was started. onResume finishes this screen and opens the chat
                // only once paymentComplete is also true.
                ApplicationValues.mapsEnabled = true;
                ApplicationValues.paymentComplete = false;
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * With at least one stored address the selector opens; with none, the address editor opens in
     * Add mode. Both carry ACTION_CONFIRM_ORDER and the patient id. If reading the address store
     * throws, the selector opens anyway.
     */
    public void doSelectAddress(View view) {
        try {
            int size = AddressDatabaseManager.getInstance().getAllAddress().size();
            if (size > 0) {
                Utilities.openAddressSelectorWithAction(ConfirmOrderActivity.this, "otc", "ACTION_CONFIRM_ORDER", ApplicationValues.currentPatient.getId());
            } else {
                Utilities.openEditAddressWithAction(ConfirmOrderActivity.this, "Add", null, -1, "", "", "otc", "ACTION_CONFIRM_ORDER", ApplicationValues.currentPatient.getId());
            }
        } catch (Exception e) {
            Lg.logException(e);
            Utilities.openAddressSelectorWithAction(ConfirmOrderActivity.this, "otc", "ACTION_CONFIRM_ORDER", ApplicationValues.currentPatient.getId());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        try {
            setupToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // getExtras() returns null for an intent without extras, so the source is read inside
            // try and stays empty on failure. The address read on the next line has no such guard.
            source = getIntent().getExtras().getString("EXTRA_SOURCE", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        address = getIntent().getExtras().getString("EXTRA_ADDRESS", "");
        productImage = findViewById(R.id.img_confirm_order);
        ImageHelpers.loadImagePicasso(getApplicationContext(), ProductsFragment.selectedProduct.getPrimaryImageUrl(), productImage, R.drawable.product_placeholder);
        productNameText = findViewById(R.id.txt_confirm_order_product_name);
        productPriceText = findViewById(R.id.txt_confirm_order_product_price);
        discountText = findViewById(R.id.txt_confirm_order_discount_amount);
        deliveryText = findViewById(R.id.txt_confirm_order_delivery);
        cashbackText = findViewById(R.id.txt_confirm_order_docsappcash_amount);
        walletBalanceText = findViewById(R.id.txt_confirm_order_docsappcash_balance);
        finalPriceText = findViewById(R.id.txt_confirm_order_final);
        totalPriceText = findViewById(R.id.txt_confirm_order_price_total);
        cancelButton = findViewById(R.id.txt_confirm_order_cancel);
        // Cancel goes to the store's products tab and finishes this screen instead of returning to
        // the previous one.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(StoreActivity.getStoreIntent(ConfirmOrderActivity.this, "ConfirmOrderActivity", StoreActivity.Tabs.PRODUCTS.toString()));
                finish();
            }
        });
        fullAddressText = findViewById(R.id.txt_confirm_order_address_full);
        fullAddressText.setText("Address - " + address);
        productNameText.setText(ProductsFragment.selectedProduct.getProductName());
        // Delivery charges are a string parsed as a number. For a price of 199 and charges of
        // "40", 189.05 + 40 = 229.05, which rounds up to 230.
        totalAmount = (ProductsFragment.selectedProduct.getPrice() * .95) + Double.parseDouble(ProductsFragment.selectedProduct.getDeliveryCharges());
        totalAmount = Math.ceil(totalAmount);
        // Both flags start false for each new screen, so an earlier payment cannot trigger the
        // chat redirect in onResume.
        ApplicationValues.mapsEnabled = false;
        ApplicationValues.paymentComplete = false;
    }

    /**
     * Sticky, so a result posted while this screen was stopped is delivered when onStart registers
     * again. It runs on the main thread because it starts activities and shows a sheet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent event) {
        try {
            // Any status other than SUCCESS, and a null event, shows the failure sheet for the
            // consult id held by PaymentDataHolder. Success opens ProductSuccessActivity and
            // closes this screen.
            if (event != null && event.getStatus().equals(PaymentEvent.Status.SUCCESS)) {
                Intent productSuccessIntent = new Intent(this, ProductSuccessActivity.class);
                startActivity(productSuccessIntent);
                finish();
            } else {
                PaymentUtils.showPaymentFailureSheet(this, PaymentDataHolder.getInstance().getConsultId()).show();
            }
            // Removing the sticky event stops it from being delivered again at the next
            // registration, which would repeat the success screen or the failure sheet.
            App.getEventBus().removeStickyEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePriceDetails();
        // When payment was started and has been marked complete, the screen hands off to the chat
        // for the medicines topic and finishes.
        if (ApplicationValues.mapsEnabled && ApplicationValues.paymentComplete) {
            HomeScreenNewActivity.openChatForTopic(ConfirmOrderActivity.this, "Buy Medicines & Health Products");
            finish();
        }
        EventReporterUtilities.reportEvent("confirmOrderScreenShown", "", source, "ConfirmOrderActivity");
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Registering in onStart and unregistering in onStop limits payment events to the
            // visible lifecycle. Failures in either step are printed and ignored.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that resources, including the strings set on this screen,
        // resolve in the locale LocaleHelper chooses.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
