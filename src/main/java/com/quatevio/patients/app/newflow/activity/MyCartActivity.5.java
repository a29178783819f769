package com.quatevio.patients.app.newflow.activity;

import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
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
import com.quatevio.patients.app.newflow.adapter.MedsSubscriptionTimeSpinnerAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.customview.CustomTextView;
import com.quatevio.patients.app.newflow.model.DashboardFormInfo;
import com.quatevio.patients.app.newflow.model.QuoteDiscountModel;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.app.newflow.model.QuoteModelNew;
import com.quatevio.patients.app.newflow.utils.SharedPreferencesManager;
import com.quatevio.patients.app.objects.Address;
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

public class MyCartActivity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener, NewAddressListAdapter.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RationaleDialogCallBack, DeliveryOptionsAdapter.OnDeleveryItemSelectListener {

    private CustomSexyTextView deliveryChargeText;
    private TextView partialOrderText;
    private RelativeLayout couponLayout;
    private CustomSexyButton proceedButton;
    private RelativeLayout discountLayout;
    private boolean chronic;
    private LinearLayout pincodeLayout;
    private LinearLayout paymentDetailsLayout;
    private LinearLayout containerLayout;
    private CustomSexyTextView headerText;
    private ImageView checkBoxImage;
    private RelativeLayout addressCardLayout;
    private LinearLayout informationLayout;
    private Spinner refillDaysSpinner;
    private RelativeLayout addAddressLayout;
    private boolean paymentCart;
    private RelativeLayout getGoldLayout;
    private LinearLayout addressHintLayout;
    private RelativeLayout addAddressForm;
    private LinearLayout noAddressLayout;
    private long prePaymentCartId;
    private View mAddressFormView;
    private Message useMessage;
    private ArrayList<DashboardFormInfo> dashboardForms;
    private LinearLayout discountContainer;
    private LinearLayout bottomAddressSelectedLayout;
    private ArrayList<QuoteMedicineModel> medicineList;
    private ArrayList<QuoteDiscountModel> discountList;
    private LinearLayout addAddressLayout2;
    private CustomSexyEditText pincodeEditText;
    private CustomSexyTextView cartHeaderText;
    private String deliveryType;
    private LinearLayout cartItemsLayout;
    private String deliveryPincode;
    private double goldDiscountAmount;
    private boolean refreshing;
    private String selectedPincode;
    private String lastPinCode;
    private RecyclerView cartRecyclerView;
    private CustomSexyTextView titleText;
    private CardView deliveryDetailsCard;
    private CustomSexyTextView itemsTotalText;
    private CustomSexyTextView addressText;
    private CardView couponCardLayout;
    private LinearLayout allOutOfStockLayout;
    private CardView billDetailsCard;
    private boolean allOutOfStock;
    private String autoApplyCoupon;
    private RelativeLayout cartLayout;
    private LinearLayout outOfStockMessageLayout;
    private LinearLayout goldUpsellLayout;
    private Address selectedAddress;
    private CustomSexyTextView cartCountText;
    private com.quatevio.patients.app.room.Address expressAddress;
    private boolean showProceedToPay;
    private GoogleApiClient googleApiClient;
    private LinearLayout emptyCartLayout;
    private CustomSexyButton applyCouponButton2;
    private String mConsultationId;
    private CustomSexyEditText couponEditText;
    private CartMedsListAdapter cartMedsListAdapter;
    private RelativeLayout deliveryChargeLayout;
    private CustomSexyTextView billDetailsTitle;
    /**
     * Location update intervals are in milliseconds: 10 seconds normally, 2 seconds at the
     * fastest.
     */
    private long locationUpdateInterval = 10000L;
    private long fastestLocationUpdateInterval = 2000L;
    private boolean deliveryChargeVisible = false;
    private Boolean isExpressCheckout;
    private Boolean lastMedicineRemoved;

    private void showDeliveryInfoText(QuoteModelNew qmn) {
        cartHeaderText.setVisibility(View.VISIBLE);
        proceedButton.setEnabled(true);
        trackEvent("meds_cartpageLandings");
        prePaymentCartId = qmn.getPrePaymentCartId();
        // Only a cart action of "PAYMENT", in any case, makes this a priced cart. Any other action
        // takes the confirm-on-call layout.
        paymentCart = qmn.getCartAction().equalsIgnoreCase("PAYMENT");
        deliveryChargeLayout = findViewById(R.id.rl_delivery_charge_layout);
        deliveryChargeText = findViewById(R.id.txt_delivery_charge);
        dashboardForms = new ArrayList<>();
        medicineList = new ArrayList<>();
        // Null or empty medicines leave the list empty.
        if (qmn.getMedicines() != null && qmn.getMedicines().length > 0) {
            medicineList.addAll(Arrays.asList(qmn.getMedicines()));
        }
        // finish() does not return from this method, so the adapter, views and events below are
        // still set up for the empty list.
        if (medicineList.isEmpty()) {
            finish();
        }

        // The coupon card needs all four conditions: the upload flow flag, express checkout, more
        // than one stored cart item, and at least one prescription-required item. The same test is
        // repeated when the gold price changes.
        if (DAExperimentController.isMedsSearchUploadRxFlowEnable() && isExpressCheckout && SharedPrefApp.getMedsCartItems().size() > 1 && hasPrescriptionRequiredItems()) {
            couponCardLayout.setVisibility(View.VISIBLE);
        } else {
            couponCardLayout.setVisibility(View.GONE);
        }

        cartMedsListAdapter = new CartMedsListAdapter(medicineList, qmn.getGoldUpsell(), isExpressCheckout, this, new CartMedsListAdapter.OnAddRemoveQuantityClickListener() {
            @Override
            public void onRemoveResult(boolean postUpdate) {
                if (postUpdate) {
                    // This flag is set to TRUE only in onQuantityChanged, when the list held a
                    // single medicine before the removal was confirmed.
                    if (lastMedicineRemoved) {
                        // Last medicine removed: clear the stored cart and close the screen
                        SharedPrefApp.setMedsCartItems(new ArrayList<>());
                        // Count, cart id and status are reset together with the item list, so the
                        // stored cart reads as empty everywhere.
                        SharedPrefApp.putInt(ApplicationValues.context, "meds_cart_count", 0);
                        SharedPrefApp.putString(ApplicationValues.context, "meds_cart_id", "");
                        SharedPrefApp.putBoolean("meds_cart_status", Boolean.FALSE);
                        finish();
                    } else {
                        // Else quote the new order
                        if (deliveryChargeVisible) {
                            // deliveryChargeVisible becomes true at the end of
                            // showDeliveryInfoText, so every re-quote after the first one goes
                            // through the pincode path.
                            fetchQuoteWithPincode(selectedPincode, lastPinCode);
                        } else {
                            fetchQuote();
                        }
                        decrementCartCount();
                    }

                    // This is posted only on a successful removal, both when the cart empties and
                    // when it is re-quoted.
                    App.getEventBus().post("REFRESHMEDSSEARCH");

                } else {
                    Toast.makeText(MyCartActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onGoldPriceChanged(double actualCost, double gainedPrice) {
                // Gold price changes only matter when the cart is priced. Any applied coupon is
                // cleared because the totals it was based on have changed.
                if (paymentCart) {
                    refreshCartTotals();
                    clearCoupon();
                    updateProceedButtonState();
                    if (DAExperimentController.isMedsSearchUploadRxFlowEnable() && isExpressCheckout && SharedPrefApp.getMedsCartItems().size() > 1 && hasPrescriptionRequiredItems()) {
                        couponCardLayout.setVisibility(View.VISIBLE);
                    } else {
                        couponCardLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onGoldRemoved() {
                showExtraOffCoupon();
                trackEvent("meds_removedGold_Cart");
            }

            @Override
            public void onQuantityChanged(int position) {
                // A position outside the list is ignored without any message.
                if (medicineList != null && medicineList.size() > position) {
                    // The last-item flag is set before the confirmation is shown. Passing this
                    // listener makes the confirmation report back through onRemoveResult.
                    if(medicineList.size() == 1 )
                        lastMedicineRemoved = Boolean.TRUE;

                    QuoteMedicineModel medicine = medicineList.get(position);
                    if (medicine != null) {
                        showDeleteMedConfirmation(medicine.getName(), medicine.getDrugCode(),
                                prePaymentCartId, isExpressCheckout, this);
                    } else {
                        // A null entry is treated as a failed removal and shows the error toast.
                        onRemoveResult(false);
                    }
                }
            }
        });
        cartRecyclerView.setAdapter(cartMedsListAdapter);
        if (paymentCart) {
            // Payment cart: show pricing and discounts
            informationLayout.setVisibility(View.GONE);
            // In the experiment the upsell is always hidden. Otherwise it is shown only to
            // non-gold users, and only when the quote carries an upsell. With no upsell, the
            // visibility is left as it was.
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_CART_HIDE_GOLD_UPSELL_V2_4_38))
                goldUpsellLayout.setVisibility(View.GONE);
            else if (qmn.getGoldUpsell() != null)
                goldUpsellLayout.setVisibility(GoldUserTypeController.isGold() ? View.GONE : View.VISIBLE);
            // Old rows are removed first so that repeated quotes do not stack discount rows.
            if (discountContainer != null) {
                discountContainer.removeAllViews();
            }

            if (qmn.getDiscounts() != null) {
                discountList = new ArrayList<>(Arrays.asList(qmn.getDiscounts()));
                for (QuoteDiscountModel discount : discountList) {
                    // Default discounts are not shown as rows.
                    if (!discount.isDefault()) {
                        View discountView = LayoutInflater.from(this).inflate(R.layout.discount_view, null, false);
                        TextView discountTitle = discountView.findViewById(R.id.txt_discount_view_title);
                        TextView discountPrice = discountView.findViewById(R.id.txt_discount_view);
                        discountTitle.setText(discount.getName());
                        discountPrice.setText("- " + discount.getDiscountAmount());
                        discountContainer.addView(discountView);
                        // The gold discount is matched by name, ignoring case. If several rows
                        // match, the last one wins. When none matches, goldDiscountAmount keeps
                        // its earlier value.
                        if (discount.getName().equalsIgnoreCase("Gold Discount"))
                            goldDiscountAmount = discount.getDiscountAmount();
                    }
                }
            }

            // Totals are refreshed only after the discount rows have been rebuilt.
            refreshCartTotals();

            // An empty coupon in the new quote keeps the coupon remembered from an earlier quote.
            if (!TextUtils.isEmpty(qmn.getAutoApplyCoupon())) {
                autoApplyCoupon = qmn.getAutoApplyCoupon();
            }
            // Auto apply coupon
            if (autoApplyCoupon != null) {
                // The coupon is not applied when every medicine is out of stock.
                if (cartMedsListAdapter != null && !cartMedsListAdapter.isAllOutOfStock())
                    applyCoupon(autoApplyCoupon);
            }

            if (cartMedsListAdapter != null) {
                // With all items out of stock, the address, bill and coupon controls are hidden
                // and only the out-of-stock notice stays visible.
                if (cartMedsListAdapter.isAllOutOfStock()) {
                    allOutOfStock = true;
                    addAddressLayout2.setVisibility(View.GONE);
                    bottomAddressSelectedLayout.setVisibility(View.GONE);
                    allOutOfStockLayout.setVisibility(View.VISIBLE);
                    billDetailsCard.setVisibility(View.GONE);
                    billDetailsTitle.setVisibility(View.GONE);
                    applyCouponButton2.setVisibility(View.GONE);
                    reportEvent("Meds_allOOS_Cart", "onAllMedsOutOfStock");
                } else {
                    if (cartMedsListAdapter.hasOutOfStock()) {
                        outOfStockMessageLayout.setVisibility(View.VISIBLE);
                        partialOrderText.setText(R.string.our_team_will_separately_check);
                    }
                }
            }

            // The refill spinner needs both the experiment and at least one reminder duration.
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_REFILL_SUBSCRIPTION_v2_4_41) && qmn.getReminderDuration() != null && qmn.getReminderDuration().size() > 0) {
                setupSubscriptionSpinner(qmn.getReminderDuration());
            }
        } else {
            // Not a payment cart: price is confirmed on call
            proceedButton.setText("CONFIRM");
            addressHintLayout.setVisibility(View.VISIBLE);
            titleText.setText("Will be informed on call");
            titleText.setTextColor(ContextCompat.getColor(this, R.color.red));
            goldUpsellLayout.setVisibility(View.GONE);
            deliveryChargeLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
            paymentDetailsLayout.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            informationLayout.setVisibility(View.VISIBLE);
        }

        // Disable proceed when no medicine is available or the order is below the minimum amount
        if (cartMedsListAdapter != null) {
            boolean enableButton = false;
            List<QuoteMedicineModel> availableMedicines = cartMedsListAdapter.getAvailableMedicines();
            if (availableMedicines != null && availableMedicines.size() > 0) {
                enableButton = true;
            }
            if (proceedButton != null) {
                // The button is disabled when no medicine is available, or when the order total is
                // below 100 and the user is in the minimum-order experiment. For example, a total
                // of 99.5 disables it and 100.0 does not.
                if ((!enableButton) || (getOrderTotal() < 100 && DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_ORDER_PRICE_MIN_100_FEATURE_v2_4_45))) {
                    proceedButton.setEnabled(false);
                    proceedButton.setClickable(false);
                } else {
                    proceedButton.setEnabled(true);
                    proceedButton.setClickable(true);
                }
            }
            // This runs after the check above and overrides it. For example, an order total of 90
            // with a grand total of 110 re-enables the button, even when the experiment would have
            // disabled it.
            if (getOrderTotal() < 100 && getGrandTotal() >= 100) {
                proceedButton.setEnabled(true);
                proceedButton.setClickable(true);
            }
        }
        deliveryDetailsCard.setVisibility(View.GONE);
        try {
            final HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put("PatientId", ApplicationValues.currentPatient.getId());
            eventParams.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            eventParams.put("Version", ApplicationValues.getAppVersion());
            eventParams.put("OS", ApplicationValues.platform);
            eventParams.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            eventParams.put("contentId", useMessage != null ? useMessage.getServerMessageId() : "");
            eventParams.put("consultationId", mConsultationId != null ? mConsultationId : "");
            eventParams.put("contentMeta", useMessage != null ? useMessage.getContentMeta() : "");
            eventParams.put("Rx_type", chronic ? "Chronic" : "non-chronic");
            // The adapter is set above, so these calls run on the current quote. "incomplete"
            // takes priority over "partial".
            final boolean allMedsOutOfStock = cartMedsListAdapter.isAllOutOfStock();
            final boolean someMedsOutOfStock = cartMedsListAdapter.hasOutOfStock();
            if (allMedsOutOfStock) {
                eventParams.put("cartStatus", "incomplete");
            } else if (someMedsOutOfStock) {
                eventParams.put("cartStatus", "partial");
            } else {
                eventParams.put("cartStatus", "complete");
            }
            EventReporterUtilities.reportMedsEvent("meds_cartpageLandings", eventParams);
        } catch (Exception e) {
            Lg.d(e);
        }
        // This is set only here, after the first quote has been shown.
        deliveryChargeVisible = true;
        deliveryType = qmn.getName();
        try {
            EventReporterUtilities.reportMedsEvent("ExpDeliveryShown", buildTrackingParams());
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    private void loadSavedPincode() {
        // A null or empty saved pincode asks the user for one.
        String savedPinCode = SharedPrefApp.getDefaultString("pref_home_page_pincode", null);
        if (!TextUtils.isEmpty(savedPinCode)) {
            fetchDeliveryMessage(savedPinCode);
        } else {
            showPincodeDialog();
        }
    }

    private void showSavedAddress(boolean express) {
        // Hide all address form views
        mAddressFormView.setVisibility(View.GONE);
        addressCardLayout.setVisibility(View.GONE);
        addAddressForm.setVisibility(View.GONE);
        addAddressLayout.setVisibility(View.GONE);
        getGoldLayout.setVisibility(View.GONE);
        addAddressLayout2.setVisibility(View.GONE);
        bottomAddressSelectedLayout.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        // Express and regular checkout keep their addresses under separate keys and in different
        // address types.
        if (!express) {
            String addressJson = SharedPreferencesManager.getInstance(this).getString("saved_address_in_cart");
            selectedAddress = gson.fromJson(addressJson, Address.class);
            // When nothing is stored for the key, the parse gives null and the method returns.
            if (selectedAddress == null) return;
            try {
                ImageView imgTypeView = findViewById(R.id.img_home);
                if (selectedAddress.getName() != null) {
                    // "Office", ignoring case, gets the office icon. Any other name, or a null
                    // name, gets the home icon.
                    if (selectedAddress.getName().equalsIgnoreCase("Office"))
                        imgTypeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_office_selected));
                    else
                        imgTypeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_icon));
                } else {
                    imgTypeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_icon));
                }

                String savedAddress = selectedAddress.getLine1() + ", " + selectedAddress.getLandmark() + ", " + selectedAddress.getCity() + ", " + selectedAddress.getPincode();
                addressText.setText(savedAddress);
                deliveryPincode = selectedAddress.getPincode();

                // The pincode error check runs only for the regular address, and only in this
                // experiment.
                if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_MY_CART_PIN_CODE_FLOW_V2_4_19)) {
                    showErrorMessage(deliveryPincode);
                }

                if (paymentCart) {
                    noAddressLayout.setVisibility(View.GONE);
                    refreshCartTotals();
                } else {
                    proceedButton.setText("CONFIRM");
                    addressHintLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Lg.d(e);
            }
        } else {
            String addressJson = SharedPreferencesManager.getInstance(this).getString("express_saved_address_in_cart");
            expressAddress = gson.fromJson(addressJson, com.quatevio.patients.app.room.Address.class);
            if (expressAddress == null) return;
            try {
                ImageView imgTypeView = findViewById(R.id.img_home);
                if (expressAddress.getTag() != null) {
                    if (expressAddress.getTag().equalsIgnoreCase("Office"))
                        imgTypeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_office_selected));
                    else
                        imgTypeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_icon));
                } else {
                    imgTypeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_icon));
                }
                String landmark = "";
                // A null landmark is left out, so no empty segment appears between commas.
                if (expressAddress.getLandmark() != null)
                    landmark = expressAddress.getLandmark() + ", ";
                String savedAddress = expressAddress.getAddressLine() + ", " + landmark + expressAddress.getCity() + ", " + expressAddress.getPincode();
                addressText.setText(savedAddress);
                // The concatenation turns the pincode into a String, whatever type the getter
                // returns.
                deliveryPincode = "" + expressAddress.getPincode();

                if (paymentCart) {
                    noAddressLayout.setVisibility(View.GONE);
                    refreshCartTotals();
                } else {
                    proceedButton.setText("CONFIRM");
                    addressHintLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Lg.d(e);
            }
        }
    }

    private double getOrderTotal() {
        double zero = 0.0;
        try {
            // Payable minus the discount computed on that payable, rounded to 2 decimals. For
            // example, 250 - 30 gives 220.0. A discount of 260 gives 0.0 rather than a negative
            // total.
            double totalPayable = calculateTotalPayable() - computeDiscount(calculateTotalPayable());
            return (totalPayable > 0 ? Utilities.roundToDecimals(totalPayable, 2) : zero);
        } catch (Exception e) {
            Lg.d(e);
            return 0.0;
        }
    }

    private void setupSubscriptionSpinner(List<Integer> periods) {
        containerLayout.setVisibility(View.VISIBLE);
        // The checkbox toggles chronic, which also drives the Rx_type value in the landing event.
        updateCheckBoxImage(chronic);
        checkBoxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chronic = !chronic;
                updateCheckBoxImage(chronic);
            }
        });
        MedsSubscriptionTimeSpinnerAdapter spinnerAdapter = new MedsSubscriptionTimeSpinnerAdapter(this, R.layout.meds_subscription_periods_spinner_adapter_item, periods);
        refillDaysSpinner.setAdapter(spinnerAdapter);
        refillDaysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void showAddFirstAddressView() {
        // The add-address prompt replaces the selected-address bar and the out-of-stock notice.
        addAddressLayout2.setVisibility(View.VISIBLE);
        bottomAddressSelectedLayout.setVisibility(View.GONE);
        allOutOfStockLayout.setVisibility(View.GONE);
        try {
            EventReporterUtilities.reportMedsEvent("ExpFirstAddAddressShown", buildTrackingParams());
        } catch (Exception e) {
            Lg.d(e);
        }

    }

    private void showCouponFailedDialog(String subText) {
        // The typed code is cleared before the failure is shown.
        couponEditText.setText("");
        final Dialog couponFailedDialog = new Dialog(this);
        couponFailedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponFailedDialog.setContentView(R.layout.dialog_coupon_code_failed_layout);
        CustomTextView subTextView = couponFailedDialog.findViewById(R.id.text_dialog_subText);
        subTextView.setText(subText);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The dialog's current attributes are copied first, so only width, height and gravity
        // change.
        lp.copyFrom(couponFailedDialog.getWindow()
                .getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        couponFailedDialog.getWindow().setAttributes(lp);
        couponFailedDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponFailedDialog.dismiss();
            }
        });
        couponFailedDialog.show();
    }

    private void checkLocationPermission2() {
        // On Android M and above, explain and ask for location permission when it is missing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (!Utilities.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                || !Utilities.hasPermission("android.permission.ACCESS_FINE_LOCATION"))) {
            final Dialog dialog = new Dialog(MyCartActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_rationale_dialog_location);
            AppCompatTextView messageText = dialog.findViewById(R.id.text1);
            messageText.setText(R.string.meds_custom_location_msg);
            final Button denyBtn = dialog.findViewById(R.id.button_deny);
            final Button allowBtn = dialog.findViewById(R.id.button_allow);
            denyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    onLocationPermissionDenied();
                }
            });
            allowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Only fine location is requested. The result arrives in the permission
                    // callback with request code 10001.
                    ActivityCompat.requestPermissions(MyCartActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                            10001);
                }
            });
            dialog.show();

        } else {
            // An already connected client goes straight to the location logic. Otherwise,
            // connection results come back through the connection callbacks.
            if (googleApiClient.isConnected()) {
                onLocationReady();
            } else {
                googleApiClient.connect();
            }
        }
    }

    private double getGrandTotal2() {
        double savings = getSavings();
        double totalDiscount = getTotalDiscountAmount();
        double mrpTotal = getMedsSubtotal();
        // Sums savings, total discount, the computed discount and the MRP subtotal. For example,
        // 20 + 30 + 10 + 500 gives 560.
        return savings + totalDiscount + computeDiscount(calculateTotalPayable()) + mrpTotal;
    }

}
