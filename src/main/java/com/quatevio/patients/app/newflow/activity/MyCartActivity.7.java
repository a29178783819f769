package com.quatevio.patients.app.newflow.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.RetryWithDelay;
import com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity;
import com.quatevio.patients.app.medicineSearchModule.model.UploadRxDocItem;
import com.quatevio.patients.app.newflow.adapter.CartMedsListAdapter;
import com.quatevio.patients.app.newflow.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.newflow.adapter.DeliveryOptionsAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.customview.CustomTextView;
import com.quatevio.patients.app.newflow.customview.ToolTip;
import com.quatevio.patients.app.newflow.model.CartModel;
import com.quatevio.patients.app.newflow.model.MedsDataHolder;
import com.quatevio.patients.app.newflow.model.QuoteDiscountModel;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.app.newflow.model.QuoteModel;
import com.quatevio.patients.app.newflow.model.QuoteModelNew;
import com.quatevio.patients.app.newflow.utils.SharedPreferencesManager;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Response;

public class MyCartActivity extends AppCompatActivity
        implements CartTestsListAdapter.OnItemClickListener, NewAddressListAdapter.OnItemClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, RationaleDialogCallBack,DeliveryOptionsAdapter.OnDeleveryItemSelectListener {

    private static final String EXTRA_BOTTOM_COUPON_CODE = "bottom_coupon_code";
    private static final String EXTRA_DASHBOARD_DATA = "dash_board_data";
    private static final String EXTRA_IS_FROM_MEDS = "isFromMeds";
    private static final String EXTRA_CONSULTATION = "consultation";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_MESSAGE_ID = "message_id";
    private static final String PREF_ADDRESS_SAVED = "address_added_to_cart";
    private static final String TOOLTIP_SHOWN = "show_tooltip_for_pincode";
    private static final long DEFAULT_TIMEOUT_SECONDS = 10L;
    private static final long DEFAULT_RETRY_MS = 2000L;
    private static final String EXTRA_EXPRESS_DATA_SEQ = "dash_board_data_express";
    private static final String TOTAL_PRICE = "totalPrice";
    private static final String FINAL_AMOUNT = "finalAmount";

    /** Tag string passed as sender context when building the meds data. */
    private static final String SCREEN_TAG = "MyCartActivity";

    private Message consultationMessage;
    private CartModel cartModel;
    private ArrayList<QuoteMedicineModel> medicineList ;
    private ArrayList<QuoteDiscountModel> discountList ;
    private boolean chronic;
    private Spinner refillDaysSpinner;
    private ScrollView cartScrollView;
    private RecyclerView cartRecyclerView;
    private LinearLayout cartItemsLayout;

    private LinearLayout addressHintLayout;

    /** True when an existing address is being edited rather than a new one added. */
    private boolean addressChosen;
    private boolean allAvailable;
    private Address existingAddress;
    private Address selectedAddress;
    private com.quatevio.patients.app.room.Address expressAddress;
    private boolean refreshing;
    private String deliveryPincode;

    private CompositeDisposable disposables;
    private long timeoutMs = DEFAULT_TIMEOUT_SECONDS * 1000;
    private long retryDelayMs = DEFAULT_RETRY_MS;

    /** Holds the selected address type. Empty if none selected. */
    private String addressType = "";

    /** Current currency symbol displayed in UI. */
    private String currencySymbol;
    private LinearLayout containerLayout;
    private LinearLayout summaryLayout;

    private CustomSexyEditText addressEditText;        // Pincode field
    private CustomSexyEditText addressLine1Edit;         // Address (Line 1) field
    /** Landmark input field. */
    private CustomSexyEditText landmarkEdit;
    /** City address field. */
    private CustomSexyEditText streetCityEdit;

    private CartMedsListAdapter medsAdapter;
    private boolean autoCouponApplied;

    private RelativeLayout couponLayout3;
    private LinearLayout autoCouponLayout;
    private CustomSexyEditText couponEditText;
    private CustomSexyTextView originalPriceText;
    private CustomSexyTextView discountedPriceText2;
    private CustomSexyTextView appliedCouponText;
    private CustomSexyTextView patientGenderText;
    private String cartLabel;
    private CustomSexyTextView titleText;
    private CustomSexyTextView headerText;

    private String contentId;

    private String consultationId;

    private CustomSexyTextView amountText;
    private CustomSexyTextView deliveryText;

    private boolean express = false;
    private Boolean isExpressCheckout;

    /**
     * Asks the user to confirm removing a test from the cart.
     */
    private void showRemoveTestDialog(final String testId, String testName) {

        // The dialog has no title bar, and the delete runs only from the "yes" button.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_test_confirmation_layout);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's current attributes first keeps every other setting, so only width,
        // height and gravity change.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        CustomTextView useCoinsDescription = dialog.findViewById(R.id.text_dialog_subText);
        String strUseCoinsDescription = getResources().getString(R.string.are_you_sure_to_delete, testName);
        useCoinsDescription.setText(strUseCoinsDescription);

        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is deleted before the dialog closes, so a failure inside the delete
                // leaves the dialog open.
                deleteCartTestItem(testId);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the cart payload with pricing, patient and address details and hands it to the meds data builder.
     */
    private void sendCartData() {
        try {
            JsonObject cart = new JsonObject();
            // The "meds" entry is left out of the payload when the medicines JSON is null.
            if(null !=buildCartMedicinesJson())
            cart.addProperty("meds", buildCartMedicinesJson());
            // The coupon label gets the applied coupon text appended only when the coupon discount
            // on the payable total is above zero.
            cart.addProperty("couponUsed", calculateCouponDiscount(calculateTotalPayable()) >0 ?"20MedsAutoApply_"+appliedCouponText.getText() :"20MedsAutoApply");
            cart.addProperty(TOTAL_PRICE, cartModel.getItemTotal());
        cart.addProperty("medicineDiscount", cartModel.getMedsDiscount());
        cart.addProperty("coupondDiscount", cartModel.getCouponDiscount());
        cart.addProperty("goldDiscount", cartModel.getGoldMemberDiscount());
        cart.addProperty("discountedPrice", cartModel.getGrandTotal());
            cart.addProperty("deliveryCharge", cartModel.getDeliveryCharge());
            cart.addProperty(FINAL_AMOUNT, cartModel.getNetPaidAmount());

            // Each of these stays an empty string when there is no consultation message or its
            // meta has no such field.
            String patientName = "", firstName = "", lastName = "", gender = "", age = "";
            if (consultationMessage != null) {
                try {
                    JSONObject mConsultationMetaInfo = new JSONObject(consultationMessage.getContentMeta());
                    age = mConsultationMetaInfo.optString("patient_age");
                    patientName = mConsultationMetaInfo.optString("patient_name");
                    if (!TextUtils.isEmpty(patientName)) {
                        // The name is split on single spaces: the first token is the first name
                        // and the second is the last name. Later tokens are dropped, so "A B C"
                        // gives "A" and "B". A leading space gives an empty first name.
                        String[] strs = patientName.split(" ");
                        firstName = strs[0];
                        if (firstName == null) {
                            firstName = "";
                        }
                        if (strs.length > 1) {
                            lastName = strs[1];
                        }
                        if (TextUtils.isEmpty(lastName)) {
                            lastName = "";
                        }
                    }
                    gender = mConsultationMetaInfo.optString("patient_sex");
                    if (!TextUtils.isEmpty(gender)) {
                        // Only "Male" and "Female" are mapped, in any letter case. Any other value
                        // is passed on unchanged.
                        if (gender.equalsIgnoreCase("Male")) {
                            gender = "MALE";
                        } else if (gender.equalsIgnoreCase("Female")) {
                            gender = "FEMALE";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.d(e);
                    // A parse failure clears gender, but age and name keep whatever was read
                    // before the failure.
                    gender = "";
                }
            }

            String selectedAddressCity = "";
            String selectedAddressLine = "";
            String selectedAddressLandmark = "";
            String selectedAddressPincode = "";
            String addressId = "";
            // Regular checkout takes the selected address and always sends an empty address id.
            // Express checkout sends the express address with its id. With no address, every field
            // stays empty.
            if(!express) {
                if (selectedAddress != null) {
                    selectedAddressCity = selectedAddress.getCity();
                    selectedAddressLine = selectedAddress.getLine1();
                    selectedAddressPincode = selectedAddress.getPincode();
                    selectedAddressLandmark = selectedAddress.getLandmark();
                    addressId = "";
                }
            }else{
                if(expressAddress!=null){
                    selectedAddressCity = expressAddress.getCity();
                    selectedAddressLine = expressAddress.getAddressLine();
                    selectedAddressPincode = expressAddress.getPincode()+"";
                    selectedAddressLandmark = expressAddress.getLandmark();
                    addressId = String.valueOf(expressAddress.getId());
                }
            }

            String contentId = consultationMessage != null ? consultationMessage.getServerMessageId() : "";
            // Express checkout replaces the message's server id with the contentId field.
            if(isExpressCheckout) {
                contentId = this.contentId;
            }

            String refillDays = "";
            // Refill days are sent only in the refill experiment, for chronic carts, with a
            // spinner present. Otherwise they are an empty string.
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_REFILL_SUBSCRIPTION_v2_4_41) && chronic && null != refillDaysSpinner) {
                String tempRefillDays = (String)refillDaysSpinner.getSelectedItem();
                if (!TextUtils.isEmpty(tempRefillDays)) {
                    refillDays = tempRefillDays;
                }
            }
            String deliveryCharges = cartModel.getDeliveryCharge()+"";
            String prePaymentCartId = String.valueOf(cartModel.getPrePaymentCartId());
            String discount = "";
            if(discountList !=null && discountList.size()>0)
                discount = serializeDiscounts(discountList);
            String prescriptionFilePaths="";
            if(isExpressCheckout) {
                // Entries named "ADDITEM", in any letter case, are skipped. The remaining names go
                // out as a JSON array such as ["a.jpg","b.jpg"]. This only happens when there is
                // more than one upload item and some item needs a prescription.
                if (SharedPrefApp.getUploadRxItems().size() > 1) {
                    if (hasPrescriptionRequiredItems()) {
                        ArrayList<String> filePaths = new ArrayList<>();
                        for (UploadRxDocItem item : SharedPrefApp.getUploadRxItems()) {
                            if (!item.getName().equalsIgnoreCase("ADDITEM")) {
                                String name = item.getName();
                                filePaths.add(name);
                            }
                        }
                        Gson g = new Gson();
                        String paths = g.toJson(filePaths.toArray(new String[filePaths.size()]));
                        prescriptionFilePaths = paths;

                    }
                }
            }

            // Builder failures are caught here so they are logged apart from payload-building
            // failures.
            try {
                new MedsDataHolder.MedsDataBuilder()
                        .setUserCart(cart.toString())
                        .setAge(age)
                        .setFirstName(firstName)
                        .setLastName(lastName)
                        .setGender(gender)
                        .setpaymentMode(cartModel.isAllAvailable()? "ONLINE" : "COD")
                        .setAddressCity(selectedAddressCity)
                        .setAddressLine(selectedAddressLine)
                        .setLandmark(selectedAddressLandmark)
                        .setPincode(selectedAddressPincode)
                        .setContentId(contentId)
                        .setEmail(ApplicationValues.currentPatient.getEmail())
                        .setpatientId(ApplicationValues.currentPatient.getPhonenumber())
                        .setPhoneNumber(ApplicationValues.currentPatient.getPhonenumber())
                        .setDeliveryType("")
                        .setAddressId(addressId)
                        .setReminderDuration(refillDays)
                        .setDeliveryCharges(deliveryCharges)
                        .setPrePaymentCartId(prePaymentCartId)
                        .setDiscounts(discount)
                        .setPrescriptionFilePaths(prescriptionFilePaths)
                        .build(SCREEN_TAG);
            } catch (Exception ex) {
                Lg.d(ex);
            }
        } catch (Exception ex) {
            Lg.d(ex);
        }
    }

    /**
     * Shows the pincode tooltip and records that it has been shown.
     *
     * @param shouldShow true if the tooltip should be shown
     */
    private void showPincodeTooltip(boolean shouldShow){
        // The flag is written before the tooltip shows, so it is recorded even if showing fails.
        if(shouldShow){
            SharedPreferencesManager.getInstance(this).putBoolean(TOOLTIP_SHOWN,true);
            ToolTip.show(MyCartActivity.this, containerLayout,getResources().getString(R.string.pincode_tooltip_msg));
        }
    }

    /**
     * Saves the address entered in the form, archiving the edited address first if there is one,
     * and stores it as the cart's selected address.
     */
    private void saveAddress() {

        Address address = new Address();
        address.setName(addressType);
        address.setLine1(addressLine1Edit.getText().toString());
        address.setLandmark(landmarkEdit.getText().toString());
        address.setCity(streetCityEdit.getText().toString());
        address.setMobile("");
        address.setPincode(addressEditText.getText().toString());

        // If the address's string form reduces to just "India", the form counts as empty and
        // nothing is saved.
        if (address.toString().trim().equalsIgnoreCase("India")) {
            showToast("Address cannot be empty");
            return;
        }

        try {
            // When editing, the old address is archived before the new one is added. The edit call
            // then gets both the old and the saved address.
            if (addressChosen) {
                AddressDatabaseManager addressDb = AddressDatabaseManager.getInstance();
                if (existingAddress != null) {
                    existingAddress.setArchive("1");
                    addressDb.archiveAddress(existingAddress);
                }

                Address savedAddress = addressDb.addAddress(address);
                RestAPIUtilsV2.editPatientAddress("", existingAddress, savedAddress);
                selectedAddress = savedAddress;

                // Both branches store the flag and the JSON of the selected address under the same
                // keys, so later reads do not depend on which branch ran.
                SharedPreferencesManager.getInstance(this)
                        .putBoolean(PREF_ADDRESS_SAVED, true);

                String addressJson = new Gson().toJson(selectedAddress);
                SharedPreferencesManager.getInstance(this)
                        .putString("saved_address_in_cart", addressJson);

                showSavedAddress(false);

            } else {
                Address savedAddress = AddressDatabaseManager.getInstance().addAddress(address);
                RestAPIUtilsV2.sendAddress(savedAddress);

                selectedAddress = savedAddress;

                SharedPreferencesManager.getInstance(this)
                        .putBoolean(PREF_ADDRESS_SAVED, true);

                String addressJson = new Gson().toJson(selectedAddress);
                SharedPreferencesManager.getInstance(this)
                        .putString("saved_address_in_cart", addressJson);

                showSavedAddress(false);
            }

            // This runs after selectedAddress is assigned, so the pincode used is the one just
            // saved.
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.HOME_PAGE_LOCATION_FEATURE_V2_4_41)) {
                fetchDeliveryMessage(selectedAddress.getPincode());
            }

        } catch (Exception exception) {
            // A failed save is only logged. No message is shown and selectedAddress may already
            // point at the new address.
            Lg.d(exception);
        }
    }

    /**
     * A true result means the coupon must be refused for meds: the code is non-empty, the user is
     * gold, and the coupon is blacklisted.
     */
    private boolean isGoldCouponValid(String couponCode) {
        return !TextUtils.isEmpty(couponCode)
                && GoldUserTypeController.isGold()
                && Utilities.isBlacklistedCoupon(couponCode);
    }

    public static Intent newIntentWithMessage(Context context, String consultation, Message msg) {
        Intent intent = new Intent(context, MyCartActivity.class);
        // Every factory sets this flag to true.
        intent.putExtra(EXTRA_IS_FROM_MEDS, true);
        intent.putExtra(EXTRA_CONSULTATION, consultation);
        intent.putExtra(EXTRA_MESSAGE, msg);
        return intent;
    }

    private void showCouponApplied() {
        // The delivery text always shows a fixed 25 off in the current currency symbol.
        autoCouponApplied = true;

        medsAdapter.showFooter();
        autoCouponLayout.setVisibility(View.GONE);

        couponLayout3.setVisibility(View.VISIBLE);
        deliveryText.setText(getResources().getString(R.string.minus_symbol)
                + currencySymbol + "25");
        refreshCartView(false);
    }

    public static Intent newIntentWithQuote(Context context, QuoteModel quote, String consultation, Message msg) {
        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra(EXTRA_IS_FROM_MEDS, true);
        intent.putExtra(EXTRA_DASHBOARD_DATA, quote);
        intent.putExtra(EXTRA_CONSULTATION, consultation);
        intent.putExtra(EXTRA_MESSAGE, msg);
        return intent;
    }

    private void applyCoupon(String couponCode) {
        // The availability check comes first, so a cart with no available medicines never sends a
        // coupon request.
        if (medsAdapter.getAvailableMedicines().size() == 0) {
            showCouponFailedDialog("Add at least one medicine to apply coupon");
            return;
        }

        if (isGoldCouponValid(couponCode)) {
            showCouponFailedDialog("Coupon code not applicable on meds");
            couponEditText.setText("");
            return;
        }

        appliedCouponText.setText(couponCode);
        // This static field is set before the request is sent and stays set even if the coupon is
        // rejected.
        PaymentActivityUtil.appliedCouponCode = couponCode;

        // The fields are filled by position, not by name: type carries the payable total, status
        // the transaction id, title the patient id, and startDate the consultation id.
        Coupon coupon = new Coupon();
        coupon.setType(String.valueOf(calculateTotalPayable()));
        coupon.setStatus(PaymentUtils.generateTransactionId(consultationId, "Buy Medicines & Health Products",
                consultationMessage != null ? consultationMessage.getDoctorId() : ""));
        coupon.setAmount("nonConsult");
        coupon.setTitle(ApplicationValues.currentPatient.getPatId());
        coupon.setValidity("Buy Medicines & Health Products");
        coupon.setStartDate(consultationId);
        coupon.setCode(PaymentActivityUtil.appliedCouponCode);

        RestAPIUtilsV2.applyCoupon(coupon);
    }

    /**
     * Validates the address form: pincode (non-empty, 6 characters), line 1, city and address type.
     * Shows an error on the first failing field and focuses it.
     *
     * @return true if all fields pass validation
     */
    private boolean validateAddressForm(){
        // Errors are cleared on the validated fields only. Landmark is never validated.
        addressEditText.setError(null);
        addressLine1Edit.setError(null);

        streetCityEdit.setError(null);

        // A null Editable is treated the same as an empty pincode.
        String pincodeData = addressEditText.getText() != null ? addressEditText.getText().toString() : null;
        if(pincodeData == null || TextUtils.isEmpty(pincodeData)){
            addressEditText.setError(getString(R.string.enter_pin_code), addressEditText, ViewTooltip.Position.BOTTOM);
            addressEditText.requestFocus();
            return false;
        }
        else if(pincodeData.length() != 6){
            addressEditText.setError(getString(R.string.valid_pincode),addressEditText, ViewTooltip.Position.BOTTOM);
            addressEditText.requestFocus();
            return false;
        }

        String line1 = addressLine1Edit.getText() != null ? addressLine1Edit.getText().toString() : null;
        if (TextUtils.isEmpty(line1)) {
            addressLine1Edit.setError("This field is mandatory!", addressLine1Edit, ViewTooltip.Position.BOTTOM);
            addressLine1Edit.requestFocus();
            return false;
        }

        String streetCity = streetCityEdit.getText() != null ? streetCityEdit.getText().toString() : null;
        if (TextUtils.isEmpty(streetCity)) {
            streetCityEdit.setError("This field is mandatory!", streetCityEdit, ViewTooltip.Position.BOTTOM);
            streetCityEdit.requestFocus();
            return false;
        }

        // This failure shows a toast instead of a field error, and nothing gets focus.
        if (TextUtils.isEmpty(addressType)) {
            Toast.makeText(this, "Please select an address type", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public static Intent newIntentWithCoupon(Context context, QuoteModel quote, String couponCode, String consultation, Message msg) {
        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra(EXTRA_IS_FROM_MEDS, true);
        intent.putExtra(EXTRA_DASHBOARD_DATA, quote);
        intent.putExtra(EXTRA_CONSULTATION, consultation);
        intent.putExtra(EXTRA_MESSAGE, msg);
        intent.putExtra(EXTRA_BOTTOM_COUPON_CODE, couponCode);
        return intent;
    }

    public static Intent newIntentWithExpressQuotes(Context context, ArrayList<QuoteModelNew> parcels, String couponCode, String consultation, Message msg) {
        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra(EXTRA_IS_FROM_MEDS, true);
        // The express factories pass the quotes as a parcelable list under their own key and do
        // not set EXTRA_DASHBOARD_DATA.
        intent.putParcelableArrayListExtra(EXTRA_EXPRESS_DATA_SEQ, parcels);
        intent.putExtra(EXTRA_BOTTOM_COUPON_CODE, couponCode);
        intent.putExtra(EXTRA_CONSULTATION, consultation);
        intent.putExtra(EXTRA_MESSAGE, msg);
        return intent;
    }

    /**
     * Opens the prescription upload screen with the names of the medicines in the cart that need a prescription.
     */
    private void onViewRxClicked(View view) {

        ArrayList<String> medsWeb = new ArrayList<>();

        // Only medicines that need a prescription and have a quantity above zero are listed.
        for(int i=0;i<medicineList.size();i++){
            if(medicineList.get(i).isPrescriptionRequired()){
                if(medicineList.get(i).getQuantity()>0) {
                    medsWeb.add(medicineList.get(i).getName());
                }
            }
        }

        // The screen opens before tracking runs, so a tracking failure cannot block navigation.
        UploadPrescriptionSearchActivity.launchActivity(MyCartActivity.this,medsWeb,originalPriceText.getText().toString(),discountedPriceText2.getText().toString(),patientGenderText.getText().toString());
        try {
            final HashMap<String,Object> properties = buildTrackingParams();
            EventReporterUtilities.reportMedsEvent("ViewRxClicked",properties);
        }catch (Exception e) {
            Lg.d(e);
        }

    }
    private void refreshCartView(boolean showDialog) {
        updatePriceBreakdown();
        // With everything available, the item list is hidden and the summary refreshed. Otherwise
        // the address hint is shown and the item list is left unchanged.
        if(allAvailable) {
            cartItemsLayout.setVisibility(View.GONE);
            updatePriceSummary();
        } else {
            addressHintLayout.setVisibility(View.VISIBLE);
        }
    }
    private void onAddressesLoaded(List<com.quatevio.patients.app.room.Address> addressList) throws Exception{

        try {
            if (addressList != null && addressList.size() > 0) {
                // The most recently saved address is last; reverse so it comes first
                Collections.reverse(addressList);
                // Only the first address after reversing is checked for delivery.
                String addressId = "" + addressList.get(0).getId();
                checkPincodeServiceable(addressId, String.valueOf(addressList.get(0).getPincode()));

            } else {
                // A null or empty list falls back to the delivery pincode.
                loadDeliveryPincode();
            }
        } catch (Exception exception) {
            Lg.d(exception);
        }
    }

    /**
     * Intent builder variant when opening the cart from the express checkout flow.
     *
     * @param context      Android context
     * @param parcels      ArrayList of QuoteModelNew objects
     * @param consultation consultation string extra
     * @param msg          Consultation Message object
     * @return configured Intent
     */
    public static Intent newIntentWithExpressList(Context context, ArrayList<QuoteModelNew> parcels, String consultation, Message msg) {
        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra(EXTRA_IS_FROM_MEDS, true);
        intent.putParcelableArrayListExtra(EXTRA_EXPRESS_DATA_SEQ, parcels);
        intent.putExtra(EXTRA_CONSULTATION, consultation);
        intent.putExtra(EXTRA_MESSAGE, msg);
        return intent;
    }

    private void loadAddressesFromDb() {
        disposables.b(
                Single.h(() -> loadAllAddresses())
                        .p(Schedulers.c())
                        .j(AndroidSchedulers.mainThread())
                        .m(this::onAddressesLoaded)
        );
    }

    public static Intent newIntentWithMessageId(Context context, String messageId) {
        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra(EXTRA_IS_FROM_MEDS, true);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        return intent;
    }

    /**
     * Checks whether the given pincode can be delivered to. On HTTP 200 proceeds to fetch the quote;
     * otherwise, or on error, shows the location error.
     *
     * @param addressId The selected address ID to pass along to the quote fetch
     * @param pincode   The pincode to check
     */
    private void checkPincodeServiceable(String addressId,String pincode){
        try{
            RestAPIUtilsV2.checkMultipleDeliveryEligibility(pincode)
                    .p(Schedulers.c())
                    .j(AndroidSchedulers.mainThread())
                    .l(new RetryWithDelay(3,2))
                    .a(new SingleObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Response<ResponseBody> responseBodyResponse) {

                            new StringBuilder().append("onSuccess: ").append(responseBodyResponse);
                            if (responseBodyResponse != null) {

                                    // Only HTTP 200 leads to the quote fetch. Every other code,
                                    // including other 2xx codes, shows the location error.
                                    if (responseBodyResponse.code() == 200) {
                                        fetchQuote(addressId,pincode);
                                    } else {
                                        showLocationError();
                                    }

                            }else {
                                // A null response is handled the same as a failed check.
                                showLocationError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Lg.d(new Exception(("API error: ") + e.getMessage()));
                            showLocationError();
                        }
                    });
        } catch (Exception ex){
            Lg.d(ex);
            // An exception while building the request also ends in the location error, so the user
            // always gets feedback.
            showLocationError();
        }
    }

}
