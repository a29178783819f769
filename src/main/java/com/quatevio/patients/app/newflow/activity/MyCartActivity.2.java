package com.quatevio.patients.app.newflow.activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.RetryWithDelay;
import com.quatevio.patients.app.medicineSearchModule.model.UploadRxDocItem;
import com.quatevio.patients.app.newflow.adapter.CartMedsListAdapter;
import com.quatevio.patients.app.newflow.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.newflow.adapter.DeliveryOptionsAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.model.CartModel;
import com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel;
import com.quatevio.patients.app.newflow.model.MyCartModel;
import com.quatevio.patients.app.newflow.model.QuoteDeliveryChargeModel;
import com.quatevio.patients.app.newflow.model.QuoteDiscountModel;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.quatevio.patients.networkService.RetrofitRetryableCallback;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.networkService.clients.NetworkClientUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Cart screen: shows the price summary and delivery details, and posts the cart as an order,
 * either with the chosen saved address or with the express-checkout address.
 */
public class MyCartActivity extends AppCompatActivity implements
        CartTestsListAdapter.OnItemClickListener, NewAddressListAdapter.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RationaleDialogCallBack, DeliveryOptionsAdapter.OnDeleveryItemSelectListener {

    private CoordinatorLayout coordinatorLayout;
    private CustomSexyTextView appliedCouponText;
    private RecyclerView cartRecyclerView;
    private CartMedsListAdapter medsAdapter;
    private CartModel cartModel;
    private LinearLayout containerLayout;
    private LinearLayout cartItemsLayout;
    private LinearLayout bottomAddressSelectedLayout;
    private CustomSexyEditText addressEditText, pincodeEditText;
    private CardView deliveryDetailsCard;
    private CustomSexyTextView deliveryText;
    private LinearLayout addressContainer;
    private CustomSexyButton proceedButton;
    /**
     * Last slab charge picked by computeDeliveryCharge. It is left unchanged when no slab matches
     * or the amount is not positive.
     */
    private long currentDeliveryCharges;
    private QuoteDeliveryChargeModel[] deliveryChargeModels;
    private LinearLayout addressHintLayout;

    private CustomSexyTextView originalPriceText;
    private CustomSexyTextView discountedPriceText2;
    private CustomSexyTextView patientGenderText;
    private CustomSexyTextView offerInfoText;
    private AddressDatabaseManager addressDatabase = AddressDatabaseManager.getInstance();

    private boolean refreshing;
    private String currencySymbol;
    private MyCartModel myCart;
    private String deliveryType;
    private long timeoutMs = 10000;
    private long retryDelayMs = 2000;

    private Address selectedAddress;
    private com.quatevio.patients.app.room.Address expressAddress;
    private Boolean isExpressCheckout;
    private String autoApplyCoupon;
    private boolean autoCouponApplied;
    private CustomSexyTextView couponTitleText;
    private LinearLayout autoCouponLayout;
    private Spinner refillDaysSpinner;
    private boolean chronic;
    private CustomSexyTextView deliveryChargeText2;
    private RelativeLayout couponLayout3;
    String contentKey;
    private String contentId;
    private String consultationId;
    private Message consultationMessage;
    private String cartLabel;

    private double goldDiscountAmount;
    private ArrayList<QuoteMedicineModel> medicineList;
    private ArrayList<QuoteDiscountModel> discountList;
    /**
     * Does nothing but show a snackbar when offline. Every failure path ends in onError, so the
     * fallback text and the failure event are handled in one place.
     */
    private void fetchDeliveryMessage(String pinCode) {
        if(Utilities.isNetworkConnected(MyCartActivity.this)) {
            try {
                RestAPIUtilsV2.fetchDeliveryTat(pinCode)
                        .p(Schedulers.c())
                        .j(AndroidSchedulers.mainThread())
                        .l(new RetryWithDelay(3, 2))
                        .subscribe(new SingleObserver<DANetworkResponse>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onSuccess(DANetworkResponse value) {
                                // A null response, success other than 1 or empty data are all sent
                                // to onError rather than silently ignored.
                                if (value != null && value.success == 1) {
                                    if (!TextUtils.isEmpty(value.data)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(value.data);
                                            String message = jsonObject.optString("message");
                                            // The details card is only made visible when the
                                            // server gives a non-empty message; optString yields
                                            // "" for a missing key.
                                            if (!TextUtils.isEmpty(message)) {
                                                CustomSexyTextView deliveryInfoText = (CustomSexyTextView) findViewById(R.id.delivery_details_info_text);
                                                deliveryDetailsCard.setVisibility(View.VISIBLE);
                                                deliveryInfoText.setText(message);
                                            }
                                        } catch (Exception ex) {
                                            // A malformed JSON body is treated like a failed call.
                                            onError(ex);
                                        }
                                    } else {
                                        onError(new Throwable("Response Body Null"));
                                    }
                                } else {
                                    onError(new Throwable("Response Success 0"));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Lg.logException(e);
                                showDeliveryInfoText();
                                trackEvent("Meds_GetDeliveryMessageAPIFail_AddressCard");
                            }
                        });
            } catch (Exception e) {
                showDeliveryInfoText();
                Lg.logException(e);
            }
        }
        else {
            Snackbar.make(coordinatorLayout, R.string.nointernet_connection, Snackbar.LENGTH_SHORT).Q();
        }
    }


    private void deleteCartTestItem(String itemId) {
        DeleteCartTestItemRequestModel deleteCartItemRequest = new DeleteCartTestItemRequestModel();
        deleteCartItemRequest.setCartId(myCart.getCartId());
        deleteCartItemRequest.setItemId(itemId);
        deleteCartItemRequest.setUser(123);
    }

    /**
     * Returns the delivery charge of the first slab that covers the given amount and remembers it.
     * A slab with a max amount of -1 has no upper limit.
     */
    private long computeDeliveryCharge(double amount) {
        // A non-positive amount, or no slabs, gives 0.
        if (amount > 0 && deliveryChargeModels != null && deliveryChargeModels.length > 0) {
            // Slabs are tried in array order and the first match wins, so the server's order
            // decides overlaps.
            for (QuoteDeliveryChargeModel chargeModel : deliveryChargeModels) {
                // The bound is exclusive. With slabs {max 200, charge 40} then {max -1, charge 0},
                // an amount of 150 costs 40 and an amount of exactly 200 costs 0.
                if (chargeModel.getMaxAmount() == -1 || amount < chargeModel.getMaxAmount()) {
                    currentDeliveryCharges = chargeModel.getCharge();
                    return currentDeliveryCharges;
                }
            }
        }
        // Also reached when no slab covers the amount.
        return 0;
    }

    private void showExtraOffCoupon() {
            // The extra-off layout is shown with the auto coupon marked not applied, and the other
            // coupon row is hidden before the cart view is refreshed.
            autoCouponApplied = false;
            autoCouponLayout.setVisibility(View.VISIBLE);
            deliveryChargeText2.setText(getResources().getString(R.string.get_extra_off,25));
            couponLayout3.setVisibility(View.GONE);
            refreshCartView(true);
    }

    /**
     * Checks if the cart has any prescription-required items with quantity > 0.
     */
    private boolean hasPrescriptionRequiredItems() {
        // A null list counts as having no such items. Rx-required lines with quantity 0 are
        // ignored.
        if (medicineList != null) {
            for (int i = 0; i < medicineList.size(); i++) {
                if (medicineList.get(i).isPrescriptionRequired()
                        && medicineList.get(i).getQuantity() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the common tracking parameters map.
     */
    private HashMap<String, Object> buildTrackingParams() {
        HashMap<String, Object> params = new HashMap<>();
        // If anything here throws, the keys put before the failure stay and the partial map is
        // still returned. Null values are kept, because HashMap allows them.
        try {
            params.put("PatientId", ApplicationValues.currentPatient.getId());
            params.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            params.put("Version", ApplicationValues.getAppVersion());
            params.put("OS", ApplicationValues.platform);
            params.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            params.put("contentId", contentId);
            params.put("consultationId", consultationId);
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        return params;
    }

    /**
     * Selects a saved address matching the given pincode and updates the selectedAddress.
     */
    private void selectAddressByPincode(String pincode) {
        // No address is picked while the adapter is missing or every item is out of stock.
        if (medsAdapter == null || medsAdapter.isAllOutOfStock()) {
            return;
        }
        List<Address> addresses = addressDatabase.getAllAddress();
        // The first saved address with an equal pincode wins, so onItemChecked runs at most once.
        for (Address address : addresses) {
            if (address.getPincode().equals(pincode)) {
                selectedAddress = address;
                onItemChecked(selectedAddress, false);
                break;
            }
        }
    }

    /**
     * Footer savings amount of the meds adapter, or 0 before the adapter exists.
     */
    private double getMedsSubtotal() {
        return medsAdapter != null ? medsAdapter.getFooterSavings() : 0;
    }

    /**
     * Posts the order to the auto-order endpoint using expressAddress. Apart from the endpoint,
     * the address source and the extra deliveryType and addressId fields, the request matches
     * submitCartOrder, so keep the two in step.
     */
    private void submitCartOrderWithSavedAddress(long paymentId) {

        JsonObject cartObject = new JsonObject();

        if(buildCartMedicinesJson() != null) cartObject.addProperty("meds", buildCartMedicinesJson());

        double totalPrice = cartModel.getItemTotal();
        double medsDiscount = cartModel.getMedsDiscount();
        double couponDiscount = cartModel.getCouponDiscount();
        double goldDiscount = cartModel.getGoldMemberDiscount();
        double discountedPrice = cartModel.getGrandTotal();
        double finalPrice = cartModel.getNetPaidAmount();
        double deliveryCharge = cartModel.getDeliveryCharge();
        //coupon discount
        cartObject.addProperty("couponUsed", computeDiscount(calculateTotalPayable()) > 0
                ? "20MedsAutoApply_" + appliedCouponText.getText()
                : "20MedsAutoApply");
        cartObject.addProperty("totalPrice", totalPrice);
        cartObject.addProperty("medicineDiscount", medsDiscount);
        cartObject.addProperty("coupondDiscount", couponDiscount);
        cartObject.addProperty("goldDiscount", goldDiscount);
        cartObject.addProperty("discountedPrice", discountedPrice);
        cartObject.addProperty("deliveryCharge", deliveryCharge);
        cartObject.addProperty("finalAmount", finalPrice);

        List<NameValuePair> params = new ArrayList<>();
        // Patient fields come from the consultation message metadata. A parse failure drops only
        // the fields not yet added, and the order is still sent.
        if (consultationMessage != null) {
            try {
                JSONObject messageMeta = new JSONObject(consultationMessage.getContentMeta());
                params.add(new BasicNameValuePair("age", messageMeta.optString("patient_age")));
                String name = messageMeta.optString("patient_name");
                if (!TextUtils.isEmpty(name)) {
                    // Only the first two space-separated words are used. "A B C" gives firstName
                    // "A" and lastName "B". A single word sends lastName as " ".
                    String[] splittedNames = name.split(" ");
                    String firstName = splittedNames[0];
                    if (firstName != null)
                        params.add(new BasicNameValuePair("firstName", firstName));

                    String lastName = null;
                    if(splittedNames.length>1) lastName = splittedNames[1];
                    if (!TextUtils.isEmpty(lastName))
                        params.add(new BasicNameValuePair("lastName", lastName));
                    else
                        params.add(new BasicNameValuePair("lastName", " "));
                }
                String gender = messageMeta.optString("patient_sex");
                // Male and Female in any case become upper case. Other values pass unchanged, and
                // a missing key is sent as "".
                if (!TextUtils.isEmpty(gender)) {
                    if (gender.equalsIgnoreCase("Male"))
                        gender = "MALE";
                    else if(gender.equalsIgnoreCase("Female"))
                        gender = "FEMALE";
                }
                params.add(new BasicNameValuePair("gender", gender));
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }

        params.add(new BasicNameValuePair("userCart", String.valueOf(cartObject)));

        String paymentMode = "COD";
        // Online payment only when every item is available, otherwise cash on delivery.
        if (cartModel.isAllAvailable()) {
            paymentMode = "ONLINE";
        } else {
            paymentMode = "COD";
        }

        params.add(new BasicNameValuePair("paymentMode", paymentMode));
        if (expressAddress != null) {
            params.add(new BasicNameValuePair("addressCity", expressAddress.getCity()));
            params.add(new BasicNameValuePair("addressLine", expressAddress.getAddressLine() + " " + expressAddress.getLandmark()));
            params.add(new BasicNameValuePair("pincode", "" + expressAddress.getPincode()));
        }

        String contentIdNew="";
        if(consultationMessage!=null) contentIdNew=consultationMessage.getServerMessageId();
        // Express checkout overrides the consultation message id, so this line must follow the one
        // above.
        if (isExpressCheckout) contentIdNew = contentId;

        params.add(new BasicNameValuePair("contentId", contentIdNew));
        params.add(new BasicNameValuePair("email", ApplicationValues.currentPatient.getEmail()));
        params.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("phoneNumber", ApplicationValues.currentPatient.getPhonenumber()));

        params.add(new BasicNameValuePair("deliveryType", deliveryType));
        params.add(new BasicNameValuePair("addressId", "" + expressAddress.getId()));
        // A paymentId of 0 means no payment and the field is left out.
        if (paymentId != 0) params.add(new BasicNameValuePair("paymentId", String.valueOf(paymentId)));

        // reminderDuration is sent only inside the refill experiment, for chronic carts, when the
        // spinner exists and has a non-empty selection.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_REFILL_SUBSCRIPTION_v2_4_41) && chronic && null != refillDaysSpinner) {
            String selectedDays =  (String) refillDaysSpinner.getSelectedItem();
            if (!TextUtils.isEmpty(selectedDays))
                params.add(new BasicNameValuePair("reminderDuration", selectedDays));
        }
        params.add(new BasicNameValuePair("deliveryCharges", cartModel.getDeliveryCharge() + ""));
        params.add(new BasicNameValuePair("prePaymentCartId", cartModel.getPrePaymentCartId() + ""));

        if (discountList != null && discountList.size() > 0) {
            String discounts = serializeDiscounts(discountList);
            params.add(new BasicNameValuePair("discounts", discounts));
        }

        // Prescription files are attached only for express checkout with more than one upload
        // entry and at least one Rx-required medicine with quantity. Entries named ADDITEM are
        // left out and the rest are sent as a JSON array of names.
        if (isExpressCheckout && SharedPrefApp.getUploadRxItems().size() > 1 && hasPrescriptionRequiredItems()) {
            List<String> uploadedFiles = new ArrayList<>();
            for (UploadRxDocItem item : SharedPrefApp.getUploadRxItems()) {
                if (!item.getName().equalsIgnoreCase("ADDITEM")) {
                    uploadedFiles.add(item.getName());
                }

            }
            String prescriptionFilePaths = new Gson().toJson(uploadedFiles.toArray(new String[uploadedFiles.size()]));
            params.add(new BasicNameValuePair("prescriptionFilePaths", prescriptionFilePaths));
        }

        try {
            Call<ResponseBody> call = DARetrofitClient.getService().genericPost(RestAPIUtilsV2.storeAutoOrderUrl,
                    NetworkClientUtils.buildRequestParams(params));
            // Sent asynchronously with a retry count of 3. Build errors are only logged, and the
            // user gets no feedback.
            call.enqueue(new RetrofitRetryableCallback<ResponseBody>(call, 3) {
            });

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Footer total of the meds adapter, or 0 before the adapter exists.
     */
    private double getMedsTotal() {
        return medsAdapter != null ? medsAdapter.getFooterTotal() : 0;
    }

    /**
     * Posts the order to the cart endpoint using selectedAddress. The address fields are skipped
     * when none is selected.
     */
    private void submitCartOrder(long paymentId) {

        JsonObject cartObject = new JsonObject();

        if(buildCartMedicinesJson() != null) cartObject.addProperty("meds", buildCartMedicinesJson());

        double totalPrice = cartModel.getItemTotal();
        double medsDiscount = cartModel.getMedsDiscount();
        double couponDiscount = cartModel.getCouponDiscount();
        double goldDiscount = cartModel.getGoldMemberDiscount();
        double discountedPrice = cartModel.getGrandTotal();
        double finalPrice = cartModel.getNetPaidAmount();
        double deliveryCharge = cartModel.getDeliveryCharge();
        //coupon discount
        cartObject.addProperty("couponUsed", computeDiscount(calculateTotalPayable()) > 0
                ? "20MedsAutoApply_" + appliedCouponText.getText()
                : "20MedsAutoApply");
        cartObject.addProperty("totalPrice", totalPrice);
        cartObject.addProperty("medicineDiscount", medsDiscount);
        cartObject.addProperty("coupondDiscount", couponDiscount);
        cartObject.addProperty("goldDiscount", goldDiscount);
        cartObject.addProperty("discountedPrice", discountedPrice);
        cartObject.addProperty("deliveryCharge", deliveryCharge);
        cartObject.addProperty("finalAmount", finalPrice);

        List<NameValuePair> params = new ArrayList<>();
        if (consultationMessage != null) {
            try {
                JSONObject messageMeta = new JSONObject(consultationMessage.getContentMeta());
                params.add(new BasicNameValuePair("age", messageMeta.optString("patient_age")));
                String name = messageMeta.optString("patient_name");
                if (!TextUtils.isEmpty(name)) {
                    String[] splittedNames = name.split(" ");
                    String firstName = splittedNames[0];
                    if (firstName != null)
                        params.add(new BasicNameValuePair("firstName", firstName));

                    String lastName = null;
                    if(splittedNames.length>1) lastName = splittedNames[1];
                    if (!TextUtils.isEmpty(lastName))
                        params.add(new BasicNameValuePair("lastName", lastName));
                    else
                        params.add(new BasicNameValuePair("lastName", " "));
                }
                String gender = messageMeta.optString("patient_sex");
                if (!TextUtils.isEmpty(gender)) {
                    if (gender.equalsIgnoreCase("Male"))
                        gender = "MALE";
                    else if(gender.equalsIgnoreCase("Female"))
                        gender = "FEMALE";
                }
                params.add(new BasicNameValuePair("gender", gender));
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }

        params.add(new BasicNameValuePair("userCart", String.valueOf(cartObject)));

        String paymentMode = "COD";
        if (cartModel.isAllAvailable()) {
            paymentMode = "ONLINE";
        } else {
            paymentMode = "COD";
        }

        params.add(new BasicNameValuePair("paymentMode", paymentMode));
        if (selectedAddress != null) {
            params.add(new BasicNameValuePair("addressCity", selectedAddress.getCity()));
            params.add(new BasicNameValuePair("addressLine", selectedAddress.getLine1() + " " + selectedAddress.getLandmark()));
            params.add(new BasicNameValuePair("pincode", selectedAddress.getPincode()));
        }

        String contentIdNew="";
        if(consultationMessage!=null) contentIdNew=consultationMessage.getServerMessageId();
        // Express checkout overrides the consultation message id, so this line must follow the one
        // above.
        if (isExpressCheckout) contentIdNew = contentId;

        params.add(new BasicNameValuePair("contentId", contentIdNew));
        params.add(new BasicNameValuePair("email", ApplicationValues.currentPatient.getEmail()));
        params.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("phoneNumber", ApplicationValues.currentPatient.getPhonenumber()));

        if (paymentId != 0) params.add(new BasicNameValuePair("paymentId", String.valueOf(paymentId)));

        if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_REFILL_SUBSCRIPTION_v2_4_41) && chronic && null != refillDaysSpinner) {
            String selectedDays =  (String) refillDaysSpinner.getSelectedItem();
            if (!TextUtils.isEmpty(selectedDays))
                params.add(new BasicNameValuePair("reminderDuration", selectedDays));
        }
        params.add(new BasicNameValuePair("deliveryCharges", cartModel.getDeliveryCharge() + ""));
        params.add(new BasicNameValuePair("prePaymentCartId", cartModel.getPrePaymentCartId() + ""));

        if (discountList != null && discountList.size() > 0) {
            String discounts = serializeDiscounts(discountList);
            params.add(new BasicNameValuePair("discounts", discounts));
        }

        if (isExpressCheckout && SharedPrefApp.getUploadRxItems().size() > 1 && hasPrescriptionRequiredItems()) {
            List<String> uploadedFiles = new ArrayList<>();
            for (UploadRxDocItem item : SharedPrefApp.getUploadRxItems()) {
                if (!item.getName().equalsIgnoreCase("ADDITEM")) {
                    uploadedFiles.add(item.getName());
                }

            }
            String prescriptionFilePaths = new Gson().toJson(uploadedFiles.toArray(new String[uploadedFiles.size()]));
            params.add(new BasicNameValuePair("prescriptionFilePaths", prescriptionFilePaths));
        }

        try {
            Call<ResponseBody> call = DARetrofitClient.getService().genericPost(RestAPIUtilsV2.storeCartUrl,
                    NetworkClientUtils.buildRequestParams(params));
            call.enqueue(new RetrofitRetryableCallback<ResponseBody>(call, 3) {
            });

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }


    /**
     * Checks run in a fixed order, so a user in several of these experiments gets the first match.
     * Returns "" when none apply.
     */
    private String getActiveMedsExperiment() {
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_BACK_BUTTON_POPUP_V2_4_10))
            return DAExperimentController.MEDS_BACK_BUTTON_POPUP_V2_4_10;
        else if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_BOTTOM_POPUP_OFFER_V2_4_10))
            return DAExperimentController.MEDS_BOTTOM_POPUP_OFFER_V2_4_10;
        else if(DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_BOTTOM_POPUP_FREE_DELIVERY_V2_4_10))
            return DAExperimentController.MEDS_BOTTOM_POPUP_FREE_DELIVERY_V2_4_10;
        return "";
    }
    private void updatePriceSummary() {
        try {
        // The summary only updates while the selected-address bar is visible; otherwise the views
        // keep their old values.
        if (bottomAddressSelectedLayout.getVisibility() == View.VISIBLE) {
            cartItemsLayout.setVisibility(View.VISIBLE);
            addressHintLayout.setVisibility(View.GONE);
            double grandTotal = getGrandTotal();
            double payableItemTotal = getOrderTotal();
            // Savings are the grand total minus the order total. With grandTotal 250 and order
            // total 180, "you're saving" shows 70.00.
            double discount = grandTotal - payableItemTotal;
            // Below 100 the payable amount becomes the grand total with fee and no saving is
            // shown. An order total of 90 shows the fee-inclusive total and 0.00 saved.
            if(payableItemTotal < 100){
                payableItemTotal = getGrandTotalWithFee();
                discount = 0;
            }
            // Negative amounts show as 0. The default locale may format the decimal separator as a
            // comma.
            originalPriceText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", grandTotal > 0 ? grandTotal : 0));
            discountedPriceText2.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", payableItemTotal > 0 ? payableItemTotal : 0));

            String savedPrice = String.format(Locale.getDefault(), "%.2f", discount > 0 ? discount : 0);
            patientGenderText.setText(getResources().getString(R.string.you_re_saving, currencySymbol + savedPrice));
            proceedButton.setText(getResources().getString(R.string.proceed_to_pay));

            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_ORDER_PRICE_MIN_100_FEATURE_v2_4_45)){
                // This compares the amount after the replacement above, so it is the fee-inclusive
                // total that must reach 100.
                if(payableItemTotal < 100){
                    String msg = getResources().getString(R.string.order_price_must_be);
                    Toast toast = Toast.makeText(MyCartActivity.this,msg,Toast.LENGTH_LONG);
                    // The toast is shown 2000 ms later, and the proceed button is disabled at
                    // once.
                    new Handler().postDelayed(() -> showToast(toast), 2000);
                    if(proceedButton != null) {
                        proceedButton.setEnabled(false);
                        proceedButton.setClickable(false);
                    }
                }
                else {
                    // The button is re-enabled only within the experiment. Outside it the button
                    // state is not touched here.
                    if(proceedButton != null) {
                        proceedButton.setEnabled(true);
                        proceedButton.setClickable(true);
                    }
                }
            }
        }
      }
        catch (Exception e){
            Lg.logException(e);
        }
    }
}
