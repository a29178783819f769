package com.quatevio.patients.app.newflow.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.newflow.adapter.CartMedsListAdapter;
import com.quatevio.patients.app.newflow.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.newflow.adapter.DeliveryOptionsAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.model.DashboardFormInfo;
import com.quatevio.patients.app.newflow.model.QuoteDiscountModel;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.app.newflow.model.QuoteModel;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Cart screen for a medicine quote. Depending on the quote's cart action, it shows either a
 * payment layout with discounts and coupons or a confirm layout, and it reports landing and
 * removal events.
 */
public class MyCartActivity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener, NewAddressListAdapter.OnItemClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,LocationListener,RationaleDialogCallBack, DeliveryOptionsAdapter.OnDeleveryItemSelectListener {

    private CustomSexyTextView deliveryChargeText;
    private TextView partialOrderText;
    private RelativeLayout couponLayout;
    private CustomSexyButton proceedButton;
    private RelativeLayout discountLayout;
    private boolean chronic;
    private LinearLayout bottomLayout;
    private LinearLayout couponCardLayout;
    private CustomSexyTextView headerText;
    private RelativeLayout rootLayout;
    private LinearLayout informationLayout;
    private boolean allAvailable;
    private LinearLayout addressHintLayout;
    private long prePaymentCartId;
    private Message consultationMessage;
    private ArrayList<DashboardFormInfo> dashboardForms;
    private LinearLayout discountContainer;
    private LinearLayout addTimeslotLayout;
    private ArrayList<QuoteMedicineModel> medicineList;
    private ArrayList<QuoteDiscountModel> discountList;
    private LinearLayout outOfStockMessageLayout;
    private CustomSexyEditText couponEditText;
    private CustomSexyEditText pincodeEditText;
    private CustomSexyTextView deliveryOptionsTitle;
    private String deliveryType;
    private LinearLayout containerLayout;
    private  String appliedCouponText;
    private double goldDiscountAmount;
    private boolean refreshing;
    private String deliveryPincode;
    private String lastPinCode;
    private RecyclerView cartRecyclerView;
    private CustomSexyTextView titleText;
    private CardView deliveryDetailsCard;
    private CustomSexyTextView goldTitle;
    private CardView goldCardView;
    private LinearLayout allOutOfStockLayout;
    private CardView billDetailsCard;
    private boolean allOutOfStock;
    private String autoApplyCoupon;
    private RelativeLayout topBarLayout;
    private LinearLayout partialOrderLayout;
    private LinearLayout autoCouponLayout;
    private CustomSexyTextView goldSubtitle;
    private boolean couponApplied;
    private LinearLayout itemsLayout;
    private CustomSexyButton applyCouponButton2;
    private String consultationId;
    private CartMedsListAdapter medsAdapter;
    private CustomSexyTextView deliveryChargeText2;
    private RelativeLayout deliveryChargeLayout;
    private CustomSexyTextView billDetailsTitle;
    private long timeoutMs = 10000L;
    private long retryDelayMs = 2000L;
    private boolean deliveryChargeVisible = false;
    private Boolean isExpressCheckout;
    private Boolean lastMedicineRemoved;

    /**
     * Rebuilds the whole cart view from a quote. It is called again after removals, so every list
     * and container it fills is recreated or cleared first.
     */
    private void showCart(QuoteModel quote) {

        deliveryOptionsTitle.setVisibility(View.GONE);
        proceedButton.setEnabled(true);
        trackEvent("meds_cartpageLandings");

        prePaymentCartId = quote.getPrePaymentCartId();
        // Only a cart action of "PAYMENT", in any letter case, counts as fully available; any
        // other value takes the confirm-on-call layout below.
        allAvailable = quote.getCartAction().equalsIgnoreCase("PAYMENT");
        deliveryChargeLayout = (RelativeLayout) findViewById(R.id.rl_delivery_charge_layout);
        deliveryChargeText = (CustomSexyTextView) findViewById(R.id.txt_delivery_charge);
        dashboardForms = new ArrayList<>();

        // setup cart items
        medicineList = new ArrayList<>();

        if (quote.getMedicines() != null && quote.getMedicines().length > 0) {
            medicineList.addAll(Arrays.asList(quote.getMedicines()));
        }
        // finish() only asks the activity to close, so the rest of this method still runs on an
        // empty medicine list.
        if (medicineList.isEmpty())
            finish();
        // isExpressCheckout is a Boolean, so it is unboxed here and must be set before the cart is
        // shown. The same four-part condition is repeated in onQuantityChanged, and the two copies
        // must stay in sync.
        if (DAExperimentController.isMedsSearchUploadRxFlowEnable() && isExpressCheckout
                && SharedPrefApp.getCartMedicines().size() > 1 && hasPrescriptionRequiredItems()) {
            goldCardView.setVisibility(View.VISIBLE);
        } else {
            goldCardView.setVisibility(View.GONE);
        }

        medsAdapter = new CartMedsListAdapter(medicineList, quote.getGoldUpsell(), isExpressCheckout, this, new CartMedsListAdapter.OnAddRemoveQuantityClickListener() {
            @Override
            public void onRemoveResult(boolean isSucess) {
                if (isSucess) {
                    if (lastMedicineRemoved) {
                        // Removing the last item clears every stored cart value (list, count 0,
                        // empty id, status false) before closing, so other screens read an empty
                        // cart.
                        SharedPrefApp.setCartMedicines(new ArrayList<>());
                        SharedPrefApp.putInt(ApplicationValues.appContext, "meds_cart_count", 0);
                        SharedPrefApp.putString(ApplicationValues.appContext, "meds_cart_id", "");
                        SharedPrefApp.putBoolean("meds_cart_status", false);
                        finish();
                    } else {
                        // When delivery charges are on screen, the quote is fetched again with the
                        // stored pincodes so the charge is recalculated too.
                        if (deliveryChargeVisible) {
                            fetchQuote(deliveryPincode, lastPinCode);
                        } else {
                            fetchQuote();
                        }
                        decrementCartCount();
                    }
                    // Posted on every successful removal, including the last, so the meds search
                    // screen refreshes its cart state.
                    App.getEventBus().post("REFRESHMEDSSEARCH");
                } else {
                    Toast.makeText(MyCartActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onQuantityChanged(double salePrice, double purchasePrice) {
                // Quantity changes only matter on the payment layout. An applied coupon is cleared
                // because it was priced against the old totals.
                if (allAvailable) {
                    refreshCartTotals();
                    clearCoupon();
                    updateProceedButtonState();
                    if (DAExperimentController.isMedsSearchUploadRxFlowEnable() && isExpressCheckout
                            && SharedPrefApp.getCartMedicines().size() > 1 && hasPrescriptionRequiredItems()) {
                        goldCardView.setVisibility(View.VISIBLE);
                    } else {
                        goldCardView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onGoldRemoved() {
                showExtraOffCoupon();
                trackEvent("meds_removedGold_Cart");

            }

            @Override
            public void onRemoveClicked(int position) {
                // A position outside the list is ignored without any callback.
                if (medicineList != null && medicineList.size() > position) {
                    if (medicineList.size() == 1) {
                        // lastMedicineRemoved is only ever set to true here, when the list holds
                        // exactly one item.
                        lastMedicineRemoved = true;
                    }
                    QuoteMedicineModel item = medicineList.get(position);
                    if (item != null) {
                        // This listener is passed on so that the confirmation dialog reports back
                        // through onRemoveResult.
                        showDeleteMedConfirmation(item.getName(), item.getDrugCode(), prePaymentCartId, isExpressCheckout, this);
                    } else {
                        onRemoveResult(false);
                    }
                }
            }
        });

        cartRecyclerView.setAdapter(medsAdapter);

        //create layout for payment or confirm, based on cart action
        if (allAvailable) {
            informationLayout.setVisibility(View.GONE);
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_CART_HIDE_GOLD_UPSELL_V2_4_38)) {
                autoCouponLayout.setVisibility(View.GONE);
            } else {
                if (quote.getGoldUpsell() != null) {
                    autoCouponLayout.setVisibility(GoldUserTypeController.isGold() ? View.GONE : View.VISIBLE);
                }
            }
            //get all discounts,if any
            if (discountContainer != null) {
                // Old discount rows are removed first, so repeated calls to showCart do not stack
                // duplicates.
                discountContainer.removeAllViews();
            }
            if (quote.getDiscounts() != null) {
                discountList = new ArrayList<>(Arrays.asList(quote.getDiscounts()));

                for (QuoteDiscountModel item : discountList) {
                    // Default discounts get no row of their own. serializeDiscounts gives them the
                    // current savings as their amount instead.
                    if (!item.isDefault()) {
                        View viewRoot = LayoutInflater.from(this).inflate(R.layout.discount_view, null, false);
                        TextView titleText = (TextView) viewRoot.findViewById(R.id.txt_discount_view_title);
                        TextView discountAmount = (TextView) viewRoot.findViewById(R.id.txt_discount_view);
                        titleText.setText(item.getName());
                        discountAmount.setText("- " + item.getDiscountAmount());
                        discountContainer.addView(viewRoot);

                        // The gold discount is found by its display name, ignoring case. If no
                        // such row exists, goldDiscountAmount keeps whatever value it had before.
                        if (item.getName().equalsIgnoreCase("Gold Discount")) {
                            goldDiscountAmount = item.getDiscountAmount();
                        }
                    }
                }
            }

            //set total amounts
            refreshCartTotals();

            // An empty coupon from the quote does not clear an earlier autoApplyCoupon, so that
            // earlier coupon is applied again.
            if (!TextUtils.isEmpty(quote.getAutoApplyCoupon())) {
                autoApplyCoupon = quote.getAutoApplyCoupon();
            }

            // No coupon is applied when nothing in the cart can be ordered.
            if (autoApplyCoupon != null && medsAdapter != null && !medsAdapter.isAllOutOfStock()) {
                applyCoupon(autoApplyCoupon);
            }

            if (medsAdapter != null) {
                // When all items are out of stock, the bill, time slot and coupon views are
                // hidden. The partial-stock message is shown only when at least one item is
                // available.
                if (medsAdapter.isAllOutOfStock()) {
                    allOutOfStock = true;
                    outOfStockMessageLayout.setVisibility(View.GONE);
                    addTimeslotLayout.setVisibility(View.GONE);
                    allOutOfStockLayout.setVisibility(View.VISIBLE);
                    billDetailsCard.setVisibility(View.GONE);
                    billDetailsTitle.setVisibility(View.GONE);
                    applyCouponButton2.setVisibility(View.GONE);
                    reportEvent("Meds_allOOS_Cart", "onAllMedsOutOfStock");
                } else if (medsAdapter.isPartiallyOutOfStock()) {
                    partialOrderLayout.setVisibility(View.VISIBLE);
                    partialOrderText.setText(R.string.our_team_will_separately_check);
                }
            }

            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_REFILL_SUBSCRIPTION_v2_4_41)) {
                if (quote.getReminderDuration() != null && quote.getReminderDuration().size() > 0) {
                    setupSubscriptionSpinner(quote.getReminderDuration());
                }
            }

        } else {
            //not all meds are available
            proceedButton.setText("CONFIRM");
            addressHintLayout.setVisibility(View.VISIBLE);
            titleText.setText("Will be informed on call");
            titleText.setTextColor(ContextCompat.getColor(this,R.color.red));
            autoCouponLayout.setVisibility(View.GONE);
            deliveryChargeLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
            couponCardLayout.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            informationLayout.setVisibility(View.VISIBLE);

        }

        if (medsAdapter != null) {
            List<QuoteMedicineModel> availableMedicines = medsAdapter.getAvailableMedicines();
            // The button needs at least one available medicine. Inside the minimum-order
            // experiment it also needs an order total of at least 100.
            boolean enableProceedButton = availableMedicines != null && availableMedicines.size() > 0;
            if (proceedButton != null) {
                if (enableProceedButton) {
                    if (getOrderTotal() < 100 && DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_ORDER_PRICE_MIN_100_FEATURE_v2_4_45)) {
                        enableProceedButton = false;
                    }
                }
                proceedButton.setEnabled(enableProceedButton);
                proceedButton.setClickable(enableProceedButton);
            }
            // This runs after the minimum-order check and can override it. For example, an order
            // total of 90 with a grand total of 110 turns the button back on.
            if (getOrderTotal() < 100 && getGrandTotal() >= 100) {
                proceedButton.setEnabled(true);
                proceedButton.setClickable(true);
            }
        }

        // The delivery message shows only when the home-page location experiment is off, the
        // delivery message experiment is on, and the message text is not empty.
        if(!DAExperimentController.iBelongToExperiment(DAExperimentController.HOME_PAGE_LOCATION_FEATURE_V2_4_41)){
            // if exp is not running then show delivery details
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_MY_CART_DELIVERY_MESSAGE_V2_4_15)) {
                CustomSexyTextView cartDeliveryMessage = (CustomSexyTextView) findViewById(R.id.delivery_details_info_text);
                String deliveryMessage = Utilities.getMyCartDeliveryMessage();
                if (deliveryMessage != null && !TextUtils.isEmpty(deliveryMessage)) {
                    deliveryDetailsCard.setVisibility(View.VISIBLE);
                    cartDeliveryMessage.setText(deliveryMessage);
                }
            }

        }
        // report cart landing event
        try {
            // Building the landing event is wrapped so that a missing patient or adapter value is
            // logged rather than breaking the cart screen.
            HashMap<String, Object> eventValueMap = new HashMap<>();
            eventValueMap.put("PatientId", ApplicationValues.currentPatient.getId());
            eventValueMap.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            eventValueMap.put("Version", ApplicationValues.getAppVersion());
            eventValueMap.put("OS", ApplicationValues.platform);
            eventValueMap.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            eventValueMap.put("contentId", consultationMessage != null ? consultationMessage.getServerMessageId() : "");
            eventValueMap.put("consultationId", consultationId == null ? "" : consultationId);
            eventValueMap.put("contentMeta", consultationMessage != null ? consultationMessage.getContentMeta() : "");
            eventValueMap.put("Rx_type", chronic ? "Chronic" : "non-chronic");
            boolean isAllOutOfStock = medsAdapter.isAllOutOfStock();
            boolean isPartialOutOfStock = medsAdapter.isPartiallyOutOfStock();
            if (isAllOutOfStock) {
                eventValueMap.put("cartStatus", "incomplete");
            } else if (isPartialOutOfStock) {
                eventValueMap.put("cartStatus", "partial");
            } else {
                eventValueMap.put("cartStatus", "complete");
            }
            EventReporterUtilities.reportMedsEvent("meds_cartpageLandings", eventValueMap);
        } catch (Exception e) {
            Lg.logException(e);
        }
        // Each render resets the delivery state, so a later removal fetches the quote without
        // pincodes until delivery charges are shown again.
        deliveryChargeVisible = false;
        deliveryType = "";
    }

    /**
     * This method turns the discount list in JSON format; default discounts get the current savings as amount
     */
    private String serializeDiscounts(ArrayList<QuoteDiscountModel> discounts) {
        ArrayList<QuoteDiscountModel> discountList=new ArrayList<>();
        for (QuoteDiscountModel item: discounts) {
            if(item.isDefault()){
                item.setDiscountAmount((long)getSavings());
            }
            discountList.add(item);
        }
        if (discountList.size() > 0) {
            return new Gson().toJson(discountList);
        } else {
            return "";
        }
    }
}
