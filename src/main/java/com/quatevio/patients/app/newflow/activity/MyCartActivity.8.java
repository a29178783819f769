package com.quatevio.patients.app.newflow.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.newflow.adapter.CartMedsListAdapter;
import com.quatevio.patients.app.newflow.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.newflow.adapter.DeliveryOptionsAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.model.CartModel;
import com.quatevio.patients.app.newflow.utils.SharedPreferencesManager;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyCartActivity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener, NewAddressListAdapter.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RationaleDialogCallBack,DeliveryOptionsAdapter.OnDeleveryItemSelectListener {
    private static final String MESSAGE_ID = "message_id";
    private static final String SELF_GENERATED = "self_generated";
    private static final String TAG = MyCartActivity.class.getSimpleName();
    private CustomSexyTextView deliveryChargeText;
    private CustomSexyButton selectAddressButton;
    private RelativeLayout couponLayout;
    private RelativeLayout couponCardLayout;
    private LinearLayout deliveryChargeLayout;
    private ImageView checkBoxImage;
    private RelativeLayout addressCardLayout;
    private RelativeLayout addAddressFormLayout;
    private boolean allAvailable;
    private RelativeLayout addTimeslotLayout;
    private RelativeLayout getGoldLayout;
    private long prePaymentCartId;
    String contentKey;
    private boolean addressAddedToCart;
    private Message consultationMessage;
    private CustomSexyTextView deliveryChargeLabel;
    private String contentId;
    private ImageView deliveryChargeInfoIcon;
    private boolean hasAddress;
    private LinearLayout addAddressLayout2;
    private CartModel cartModel;
    private CustomSexyEditText addressEditText;
    private RelativeLayout couponLayout2;
    private CustomSexyEditText couponCodeField;
    private CustomSexyTextView couponAmountText;
    private CustomSexyEditText streetCityEdit;
    private CustomSexyEditText landmarkEdit;
    private double couponPercent;
    private boolean couponApplied;
    private CustomSexyTextView homeTypeText;
    private String currencySymbol;
    private CustomSexyTextView homeTagText;
    private boolean homeAddressSelected;
    private CustomSexyTextView otherTypeText;
    private boolean officeAddressSelected;
    private LinearLayout goldComparisonLayout;
    private CustomSexyTextView goldComparisonNormalText;
    private LinearLayout containerLayout;
    private String chatMessageId;
    private double goldDiscountAmount;
    private boolean selfGenerated;
    private NewAddressListAdapter addressAdapter;
    private RecyclerView addressRecyclerView;
    private RecyclerView cartRecyclerView;
    private CustomSexyTextView discountedPriceText;
    private CustomSexyTextView amountText;
    private CustomSexyTextView discountText;
    private CustomSexyTextView cartTotalView;
    private CustomSexyTextView titleText;
    private CustomSexyTextView grandTotalText;
    private Address selectedAddress;
    private CardView discountApplicableCard;
    private CustomSexyTextView couponTitleText;
    private com.quatevio.patients.app.room.Address expressAddress;
    private CustomSexyTextView deliveryChargeText2;
    private boolean autoCouponApplied;
    private LinearLayout couponAppliedLayout;
    private LinearLayout couponAppliedLayout2;
    private CustomSexyButton applyCouponButton2;
    private String consultationId;
    private CustomSexyEditText couponEditText;
    private CartMedsListAdapter medsAdapter;
    private CustomSexyTextView appliedCouponText;
    private RelativeLayout deliveryChargeRow;
    private long timeoutMs = 10 * 1000; // 10 seconds
    private String addressType = "";
    private ArrayList<Object> addressItems = new ArrayList<>();
    private double couponAmount = 0;
    private boolean express = false;
    private boolean deliveryChargeVisible = false;
    /**
     * Boxed, and unboxed in placeOrder, so it must be non-null by the time an order is placed.
     */
    private Boolean isExpressCheckout;

    /**
     * Rebuilds the address list. Null or empty input leaves hasAddress false and shows an empty
     * list.
     */
    private void setAddressList(List addressList) throws Exception {
        if (addressList!=null && addressList.size() > 0) {
            hasAddress = true;
        }
        else {
            hasAddress = false;
            // An empty list replaces null so the loop and addAll below can run without checks.
            addressList =new ArrayList();
        }

        addressAddedToCart = SharedPreferencesManager.getInstance(MyCartActivity.this).getBoolean("express_address_added_to_cart");

        // Selection is synced only when an express address exists and the stored flag says it was
        // added to the cart. Entries with a matching id are selected and all others are cleared.
        if (expressAddress!=null && addressAddedToCart) {
            for (int i = 0; i < addressList.size(); i++) {
                if (((com.quatevio.patients.app.room.Address) addressList.get(i)).getId() == expressAddress.getId()) {
                    ((com.quatevio.patients.app.room.Address) addressList.get(i)).setSelected(true);
                } else {
                    ((com.quatevio.patients.app.room.Address) addressList.get(i)).setSelected(false);
                }
            }
        }
        addressItems.clear();
        addressItems.addAll(addressList);
        // A new adapter is created on every call, over the same addressItems list.
        addressAdapter = new NewAddressListAdapter(MyCartActivity.this, addressItems, MyCartActivity.this);
        addressRecyclerView.setAdapter(addressAdapter);
    }

    public static Intent newIntent(Context context, String message_id, Boolean self_generated) {
        Intent intent = new Intent(context, MyCartActivity.class);
        // Intents built here always carry isFromMeds as true.
        intent.putExtra("isFromMeds",true);
        intent.putExtra(MESSAGE_ID, message_id);
        // A Boolean argument binds to the Serializable overload of putExtra, so a null value is
        // stored as is rather than unboxed.
        intent.putExtra(SELF_GENERATED, self_generated);
        return intent;
    }

    private void loadSavedPincode() {
        // A saved pincode is checked directly; location permission is asked for only when none is
        // saved.
        if (!TextUtils.isEmpty(Utilities.getSavedPincode(MyCartActivity.this))) {
            checkPincodeServiceable(null, Utilities.getSavedPincode(MyCartActivity.this));
        } else {
            checkLocationPermission();
        }
    }

    private void updateCheckBoxImage(boolean isChecked) {
        if (isChecked) {
            checkBoxImage.setImageDrawable(ContextCompat.getDrawable(MyCartActivity.this, R.drawable.ic_check_box_selected_sexy));
        } else {
            checkBoxImage.setImageDrawable(ContextCompat.getDrawable(MyCartActivity.this, R.drawable.ic_check_box_empty_sexy));
        }
    }


    private void selectExpressAddress(com.quatevio.patients.app.room.Address latestAddress) throws Exception {

        if (latestAddress != null) {
            expressAddress = latestAddress;

            // The id and pincode are passed as strings. A null address leaves the current express
            // address and quote unchanged.
            fetchQuote("" + latestAddress.getId(), "" + latestAddress.getPincode());
        }


    }

    private void updateDeliveryChargeLabel() {
        // Nothing changes while the delivery charge is hidden, so the label keeps whatever it
        // showed last.
        if (deliveryChargeVisible) {
            if(express) {
                String labelText = getResources().getString(R.string.express_delivery_charge);
                deliveryChargeLabel.setText(labelText);
                deliveryChargeLabel.setTextColor(ContextCompat.getColor(this, R.color.mc_green));
                deliveryChargeInfoIcon.setVisibility(View.GONE);
                // The label is already set before logging, so a logging failure does not undo the
                // change.
                try {
                    EventReporterUtilities.logEvent("ExpDeliveryChargeQuote", buildTrackingParams());
                } catch (Exception e) {
                    Lg.d(e);
                }
            } else {
                String labelText = getResources().getString(R.string.delivery_charge);
                deliveryChargeLabel.setText(labelText);
                deliveryChargeLabel.setTextColor(ContextCompat.getColor(this, R.color.tc_black));
                deliveryChargeInfoIcon.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Builds the cart model from the current state. When every item is available it prepares
     * payment data and opens the payment screen; otherwise it records a zero-amount order.
     */
    private void placeOrder() {

        if (allAvailable) {
            cartModel = new CartModel();
            cartModel.setAddress(selectedAddress);
            cartModel.setExpressAddress(expressAddress);
            cartModel.setExpress(express);
            cartModel.setConsultationId(consultationId);
            cartModel.setAllAvailable(allAvailable);
            cartModel.setMedicines(medsAdapter.getAvailableMedicines());
            cartModel.setOutOfStockMeds(medsAdapter.getUnavailableMedicines());
            cartModel.setGoldInCart(autoCouponApplied);
            double itemTotal = getSubtotal();
            if (autoCouponApplied) {
                // With the gold combo in the cart the subtotal includes the 999 membership fee, so
                // the item total leaves it out and the fee is recorded on its own line. For
                // example, a subtotal of 1500 gives an item total of 501 and a fee of 999.
                cartModel.setItemTotal(itemTotal - 999);
            } else {
                cartModel.setItemTotal(itemTotal);
            }
            cartModel.setDeliveryCharge(getRoundedRemainingTotal());
            cartModel.setGoldMembershipFee(autoCouponApplied ? 999D : 0D);
            // The gold combo always carries a flat 25 member discount. Without it, the member
            // discount is zero below the minimum order, and otherwise applies only to gold or
            // chronic gold users.
            double goldDiscount = autoCouponApplied ? 25 : 0;
            cartModel.setPrePaymentCartId(prePaymentCartId);
            if (goldDiscount > 0) {
                cartModel.setGoldMemberDiscount(goldDiscount);
            } else {
                if (isBelowMinimumOrder()) {
                    cartModel.setGoldMemberDiscount(0D);
                }
                else {
                    boolean isGoldMember = GoldUserTypeController.isGoldUser();
                    boolean isChronicMember = GoldUserTypeController.isChronicGoldUser();
                    cartModel.setGoldMemberDiscount((isGoldMember || isChronicMember) ? goldDiscountAmount : 0D);
                }
            }
            // Below the minimum order every discount field is zero, and the grand total and net
            // paid amount come from getGrandTotalWithFee instead of getOrderTotal.
            cartModel.setDiscount(isBelowMinimumOrder() ? 0D : getGrandTotal2());
            cartModel.setGrandTotal(isBelowMinimumOrder() ? getGrandTotalWithFee() : getCartMedsSubtotal() + getMedsDiscountTotal() + getRoundedRemainingTotal());
            cartModel.setQuateVioWallet(0D);
            cartModel.setCouponDiscount(isBelowMinimumOrder() ? 0D : computeDiscount(calculateTotalPayable()));
            cartModel.setNetPaidAmount(isBelowMinimumOrder() ? getGrandTotalWithFee() : getOrderTotal());
            cartModel.setMedsDiscount(isBelowMinimumOrder() ? 0D : getSavings());
            cartModel.setMessage(consultationMessage);

            PaymentDataHolder.PaymentType paymentType;
            String packageId = "";
            String packageName = "";
            String packageType = "";
            if (autoCouponApplied) {
                paymentType = PaymentDataHolder.PaymentType.PACKAGE;
                packageId = "5006";
                packageType = "medsPackage";
                packageName = "Meds and gold combo package";

            } else {
                paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
                packageType = "meds";
            }
            double finalPayable = isBelowMinimumOrder() ? getGrandTotalWithFee() : getOrderTotal();
            // The applied code is added as a suffix only when a coupon discount is actually
            // computed; otherwise the bare auto-apply code goes to payment.
            String couponCode = computeDiscount(calculateTotalPayable()) > 0 ? "20MedsAutoApply_" + appliedCouponText.getText() : "20MedsAutoApply";
            // The payable amount is formatted once with two decimals and reused as the original,
            // net-paid and discounted amount, so all three always match.
            String payableValue = String.format(Locale.getDefault(), "%.2f", finalPayable);
            String netPaidValue = isBelowMinimumOrder() ? "" : String.valueOf(calculateTotalPayable());
            double paidAmount = !TextUtils.isEmpty(payableValue) ? Double.parseDouble(payableValue) : 0.0;
            String messageId = consultationMessage != null ? consultationMessage.getServerMessageId() : "";
            // isExpressCheckout is unboxed here and again in the other branch, so it must be set
            // before placeOrder runs. Express checkout passes contentId; otherwise the message's
            // server id is used, or an empty string when there is no consultation message.
            String contentIdToUse = isExpressCheckout ? contentId : messageId;
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(payableValue)
                    .setAmount(paidAmount)
                    .setNetPaidAmount(payableValue)
                    .setDiscountedAmount(payableValue)
                    .setWalletAmount("")
                    .setCashbackAmount("0")
                    .setDiscountPercent(couponPercent > 0 ? "" + couponPercent : "0")
                    .setConsultId("0")
                    .setContentId(contentIdToUse)
                    .setPaymentType(paymentType)
                    .setPackageName(packageName)
                    .setPackageType(packageType)
                    .setPackageId(packageId)
                    .setCouponAmount(String.valueOf(Utilities.roundOff(couponAmount, 2)))
                    .build(TAG);
            sendCartData();

            // A failure to open the payment screen is only logged; the click event below is still
            // reported.
            try {
                PaymentActivityUtil.openPaymentScreen(this, couponCode, "Pay Now", "Buy Medicines & Health Products", consultationMessage != null ? consultationMessage.getServerMessageId() : "", TAG, true,cartModel,true);

            } catch (Exception e) {
                e.printStackTrace();
                Lg.d(e);
            }
            reportEvent("meds_clickPayOnline_Cart", "contentId " + contentId);
            try {
                HashMap<String, Object> params = new HashMap<>();
                params.put("PatientId", ApplicationValues.patient.getId());
                params.put("Mobile", ApplicationValues.patient.getPhonenumber());
                params.put("Version", ApplicationValues.getAppVersion());
                params.put("OS", ApplicationValues.osName);
                if (GoldUserTypeController.isGoldUser()) {
                    params.put("userType","Gold");
                } else {
                    params.put("userType","Non Gold");
                }
                params.put("selected_address",cartModel.getAddress());
                params.put("medicine_name",cartModel.getMedicines());
                // When appliedCouponText is null the couponApplied key is left out of the event
                // entirely.
                if(appliedCouponText!=null){
                    if (!TextUtils.isEmpty(appliedCouponText.getText().toString())) {
                        params.put("couponApplied","yes");
                        params.put("couponName",appliedCouponText.getText().toString());
                    }
                    else{
                        params.put("couponApplied","no");

                    }
                }

                params.put("price",getOrderTotal());
                params.put("contentId",contentId);
                params.put("consultationId",consultationId);
                EventReporterUtilities.logEvent("Meds_Cart", params);
            } catch (Exception e) {
                e.printStackTrace();
                Lg.d(e);
            }
        } else {
            // With some items unavailable no payment is taken. Every amount is zero, the cart
            // message is updated only when a consultation message exists, and the order-placed
            // screen opens directly.
            cartModel = new CartModel();

            cartModel.setAddress(selectedAddress);
            cartModel.setExpressAddress(expressAddress);
            cartModel.setExpress(express);
            cartModel.setConsultationId(consultationId);
            cartModel.setAllAvailable(allAvailable);
            cartModel.setMedicines(medsAdapter.getAvailableMedicines());
            cartModel.setOutOfStockMeds(medsAdapter.getUnavailableMedicines());
            cartModel.setGoldInCart(autoCouponApplied);
            cartModel.setItemTotal(0D);
            cartModel.setDeliveryCharge(0D);
            cartModel.setGoldMembershipFee(0D);
            cartModel.setGoldMemberDiscount(0D);
            cartModel.setDiscount(0D);

            cartModel.setExtraDiscount(0D);
            cartModel.setGrandTotal(0D);
            cartModel.setCouponDiscount(0D);
            cartModel.setQuateVioWallet(0D);
            cartModel.setNetPaidAmount(0D);
            cartModel.setMedsDiscount(0D);
            cartModel.setMessage(consultationMessage);

            if (consultationMessage != null) {
                Utilities.updateCartMessage(cartModel, consultationMessage, cartTotalView.getText().toString(),allAvailable,this);
            }
            trackEvent("meds_confirmCTA_Cart");

            if (isExpressCheckout) {
                startActivity(OrderPlacedActivity.newExpressCheckoutIntent(this, new Gson().toJson(cartModel), null, contentId, isExpressCheckout));
            } else {
                startActivity(OrderPlacedActivity.newOrderIntent(this, new Gson().toJson(cartModel), null));
            }
            // Finishing removes the cart from the back stack, so back does not return to a cart
            // whose order was already placed.
            finish();
        }

    }

    private void decrementCartCount() {
        try {
            int currentCount = SharedPrefApp.getInt(this, "meds_cart_count", 0);
            // The stored count never goes below zero; failures reading or writing it are only
            // logged.
            if (currentCount > 0) {
                currentCount--;
            }
            SharedPrefApp.putInt(this, "meds_cart_count", currentCount);
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Clears the coupon field together with the address form fields, puts the three address tags
     * back to the small grey style and clears the chosen address type.
     */
    private void resetCouponForm() {
        couponCodeField.setText("");
        streetCityEdit.setText("");
        landmarkEdit.setText("");
        addressEditText.setText("");
        homeTagText.setTextColor(getResources().getColor(R.color.tc_gray_small));
        homeTagText.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
        otherTypeText.setTextColor(getResources().getColor(R.color.tc_gray_small));
        otherTypeText.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
        homeTypeText.setTextColor(getResources().getColor(R.color.tc_gray_small));
        homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
        officeAddressSelected = false;
        homeAddressSelected = false;
        addressType = "";
    }

    /**
     * Takes the last address of the list as the express address and fetches its quote.
     */
    private void selectLatestAddress(List addressList) throws Exception {
        if (addressList != null && addressList.size() > 0) {
            // Reverse so the last address comes first
            Collections.reverse(addressList);
            // The reverse above changes the caller's list in place, so its order stays reversed
            // after this returns.
            expressAddress = (com.quatevio.patients.app.room.Address) addressList.get(0);
            fetchQuote("" + expressAddress.getId(), "" + expressAddress.getPincode());
        }
    }

    /**
     * Refreshes the cart price breakdown, summary, and delivery charge label.
     */
    private void refreshCartTotals() {
        updatePriceBreakdown();
        updatePriceSummary();
        updateDeliveryChargeLabel();
    }

    private void setUpToolBar() {
        TextView toolBarTitle = (CustomSexyTextView) findViewById(R.id.title_toolbar);
        LinearLayout toolBarBack = (LinearLayout) findViewById(R.id.layout_toolbar_back);
        toolBarTitle.setText(R.string.my_cart);
        RelativeLayout helpLayout = (RelativeLayout) findViewById(R.id.layout_toolbar_help);
        helpLayout.setVisibility(View.VISIBLE);
        helpLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                ChatScreen.openChatScreen(MyCartActivity.this, consultation, false);
                trackEvent("meds_clickHelp_Cart");
            }
        });
        toolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void resetTagColors() {
        // Uses dark grey text, unlike the small grey set by resetCouponForm.
        homeTypeText.setTextColor(getResources().getColor(R.color.tc_dark_grey));
        homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
        homeTagText.setTextColor(getResources().getColor(R.color.tc_dark_grey));
        homeTagText.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
        otherTypeText.setTextColor(getResources().getColor(R.color.tc_dark_grey));
        otherTypeText.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));

    }


    private void clearCoupon() {
        couponEditText.setText("");
        applyCouponButton2.setVisibility(View.VISIBLE);
        couponAppliedLayout2.setVisibility(View.GONE);
        couponAppliedLayout.setVisibility(View.GONE);
        couponLayout2.setVisibility(View.GONE);
        couponAmountText.setText("");
        couponApplied = false;
        couponPercent = 0;
        couponAmount = 0;
        appliedCouponText.setText("");
        // The coupon code shared through PaymentActivityUtil is cleared as well. Totals are then
        // refreshed so the breakdown no longer shows a coupon amount.
        PaymentActivityUtil.appliedCouponCode = "";
        refreshCartTotals();
    }

    /**
     * Works like setAddressList. It also makes the last address the express address, or shows the
     * add-address form when there is none.
     */
    private void showAddressList(List addressList) throws Exception {

        if (addressList!=null && addressList.size() > 0) {
            hasAddress = true;
        } else {
            hasAddress = false;
        }
        addressAddedToCart = SharedPreferencesManager.getInstance(MyCartActivity.this).getBoolean("express_address_added_to_cart");

        if (expressAddress!=null && addressAddedToCart) {
            for (int i = 0; i < addressList.size(); i++) {
                if (((com.quatevio.patients.app.room.Address) addressList.get(i)).getId() == expressAddress.getId()) {
                    ((com.quatevio.patients.app.room.Address) addressList.get(i)).setSelected(true);
                } else {
                    ((com.quatevio.patients.app.room.Address) addressList.get(i)).setSelected(false);
                }
            }
        }
        this.addressItems.clear();
        this.addressItems.addAll(addressList);
        addressAdapter = new NewAddressListAdapter(MyCartActivity.this, this.addressItems, MyCartActivity.this);
        addressRecyclerView.setAdapter(addressAdapter);
        if (hasAddress) {
            if (addressItems != null && addressItems.size() > 0) {
                // The reversal is applied to addressItems after it has been handed to the adapter.
                // The first entry afterwards is the last address of the list passed in, and that
                // entry becomes the express address.
                Collections.reverse(addressItems);
                if (addressItems.get(0) instanceof com.quatevio.patients.app.room.Address) {
                    expressAddress = ((com.quatevio.patients.app.room.Address) addressItems.get(0));
                    // Goes through the list's own check callback, so selecting it here follows the
                    // same path as a tap.
                    onItemChecked(expressAddress, true);
                }
            }
            addAddressLayout2.setVisibility(View.GONE);
        } else {
            addAddressLayout2.setVisibility(View.VISIBLE);
            selectAddressButton.setVisibility(View.GONE);
            // With no saved address, location-based pincode lookup runs only for users in these
            // experiments; a user in both runs both.
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_MY_CART_PIN_CODE_FLOW_V2_4_19)) {
                checkLocationPermission2();
            }
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.HOME_PAGE_LOCATION_FEATURE_V2_4_41)) {
                fetchLocationPincode();
            }
        }

    }

    /**
     * Hides address card, add address form, gold layout, and timeslot layout.
     */
    private void hideSummaryRows() {
        addAddressFormLayout.setVisibility(View.GONE);
        getGoldLayout.setVisibility(View.GONE);
        addTimeslotLayout.setVisibility(View.GONE);
        addressCardLayout.setVisibility(View.GONE);
    }

    private void updatePriceBreakdown() {
        try {
            double orderTotal = getOrderTotal();
            // 100 is the order total from which the coupon, delivery and gold rows are shown.
            // Below it, only the discount views, subtotal, delivery charge and the fee-inclusive
            // grand total are updated.
            if (orderTotal >= 100) {
                discountApplicableCard.setVisibility(View.GONE);
                couponLayout.setVisibility(View.VISIBLE);
                deliveryChargeLayout.setVisibility(View.VISIBLE);

                double deliveryCharge = getRoundedRemainingTotal();
                // A zero delivery charge hides the row instead of showing 0.00.
                if (deliveryCharge > 0) {
                    deliveryChargeRow.setVisibility(View.VISIBLE);
                    deliveryChargeText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", deliveryCharge));
                } else {
                    deliveryChargeRow.setVisibility(View.GONE);
                }

                double payable = computeDiscount(calculateTotalPayable());

                if (payable > 0) {
                    double calc = payable;
                    couponLayout2.setVisibility(View.VISIBLE);
                    couponAmountText.setText("- " + currencySymbol + String.format(Locale.getDefault(), "%.2f", calc));
                } else {
                    couponLayout2.setVisibility(View.GONE);
                }

                double subTotal = getSubtotal();
                amountText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", subTotal));
                discountText.setText("- " + currencySymbol + String.format(Locale.getDefault(), "%.2f", getSavings()));

                if (!autoCouponApplied && !GoldUserTypeController.isGoldUser()) {
                    // Non-gold users without gold in the cart see the gold comparison unless they
                    // are in the upsell-hiding experiment.
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_CART_HIDE_GOLD_UPSELL_V2_4_38)) {
                        goldComparisonLayout.setVisibility(View.GONE);
                        couponCardLayout.setVisibility(View.VISIBLE);
                        grandTotalText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", getOrderTotal()));
                    } else {
                        goldComparisonLayout.setVisibility(View.VISIBLE);
                        couponCardLayout.setVisibility(View.GONE);
                        double actualPrice = getOrderTotal();
                        String actualText = String.format(Locale.getDefault(), "%s%.2f", currencySymbol, actualPrice);
                        goldComparisonNormalText.setText(actualText);

                        // The comparison price is the order total less a flat 25, floored at zero.
                        // For example, an order total of 340.00 shows 315.00.
                        double discountAmount = 25;
                        double discounted = actualPrice - discountAmount;
                        double finalDiscountedPrice = (discounted < 0) ? 0 : discounted;
                        String discountedText = String.format(Locale.getDefault(), "%s%.2f", currencySymbol, finalDiscountedPrice);
                        if (discountedText != null) {
                            discountedPriceText.setText(discountedText);
                        }
                    }
                } else {
                    goldComparisonLayout.setVisibility(View.GONE);
                    couponCardLayout.setVisibility(View.VISIBLE);
                    grandTotalText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", getOrderTotal()));
                }
            } else {
                updateDiscountViews();
                double deliveryCharge = getRoundedRemainingTotal();
                if (deliveryCharge > 0) {
                    deliveryChargeRow.setVisibility(View.VISIBLE);
                    deliveryChargeText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", deliveryCharge));
                } else {
                    deliveryChargeRow.setVisibility(View.GONE);
                }
                amountText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", getSubtotal()));
                grandTotalText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", getGrandTotalWithFee()));
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

}
