package com.quatevio.patients.app.newflow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.ApplyCouponEvent;
import com.quatevio.patients.app.newflow.MapModuleWrapper;
import com.quatevio.patients.app.newflow.adapter.CartMedsListAdapter;
import com.quatevio.patients.app.newflow.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.newflow.adapter.DeliveryOptionsAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.model.DeliveryOption;
import com.quatevio.patients.app.newflow.model.QuoteDeliveryChargeModel;
import com.quatevio.patients.app.newflow.model.QuoteModelNew;
import com.quatevio.patients.app.newflow.utils.MyBottomSheetBehavior;
import com.quatevio.patients.app.newflow.utils.SharedPreferencesManager;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.workers.FetchAddressWorker;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import retrofit2.Response;

public class MyCartActivity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener, NewAddressListAdapter.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RationaleDialogCallBack, DeliveryOptionsAdapter.OnDeleveryItemSelectListener {
    private boolean addressPicked;
    private CustomSexyButton proceedButton;
    private boolean chronic;
    private LinearLayout addAddressLayout;
    private MyBottomSheetBehavior bottomSheetBehavior;
    private CustomSexyTextView deliveryMessageText;
    private RelativeLayout addTimeslotLayout;
    private boolean isCartRefreshNeeded;
    private QuoteDeliveryChargeModel[] deliveryCharges;
    private LinearLayout addressHintLayout;
    private long currentDeliveryCharges;
    private RelativeLayout addAddressFormLayout;
    private View addressFormView;
    String contentKey;
    private boolean addressAddedToCart;
    private Message consultationMessage;
    private String contentId;
    private boolean hasAddress;
    private DeliveryOptionsAdapter deliveryOptionsAdapter;
    private RelativeLayout couponLayout2;
    private CustomSexyEditText pincodeEditText;
    private CustomSexyTextView couponAmountText;
    private double couponPercent;
    private boolean couponApplied;
    private String currencySymbol;
    private CompositeDisposable disposables;
    private boolean addressChosen;
    private CustomProgressDialog progressDialog;
    private Address existingAddress;
    private RelativeLayout addNewAddressButton;
    private LinearLayout containerLayout;
    private String postalCode;
    private boolean isLocationRequested;
    private String deliveryPincode;
    private String city;
    private String lastPinCode;
    private NewAddressListAdapter addressAdapter;
    private ScrollView scrollView;
    private RecyclerView addressRecyclerView;
    private RecyclerView cartItemsRecyclerView;
    private CustomSexyTextView titleTextView;
    private CustomSexyTextView itemCountText;
    private CardView goldCardView;
    private CustomSexyTextView totalAmountText;
    private LinearLayout couponLayout;
    private CustomSexyTextView deliveryChargesText;
    private RelativeLayout cartSummaryLayout;
    private Address selectedAddress;
    private CustomSexyTextView addressText;
    private com.quatevio.patients.app.room.Address expressAddress;
    private boolean isFirstLoad;
    private LinearLayout couponAppliedLayout;
    private LinearLayout couponAppliedLayout2;
    private CustomSexyButton applyCouponButton2;
    private CustomSexyEditText couponEditText;
    private long locationUpdateInterval = 10000L;
    private long fastestLocationInterval = 2000L;
    private AddressDatabaseManager addressDatabase = AddressDatabaseManager.getInstance();
    private ArrayList<Object> addressItems = new ArrayList<>();
    private double couponAmount = 0.0;
    List<DeliveryOption> deliveryOptions = new ArrayList<>();
    ArrayList<QuoteModelNew> expressItems = null;
    private boolean express = false;
    private Boolean isExpressCheckout;
    private Boolean dontHavePrescription;

    /**
     * Loads the saved addresses into the list, checking the one already added to the cart.
     */
    private void setupAddressList() {
        ArrayList<Address> addressArrayList = addressDatabase.getAllAddress();

        // A null or empty result becomes an empty list, so the adapter always gets a list and
        // hasAddress records whether any address exists.
        if (addressArrayList != null && addressArrayList.size() > 0) {
            hasAddress = true;
        } else {
            addressArrayList = new ArrayList<>();
            hasAddress = false;
        }
        addressAddedToCart = SharedPreferencesManager.getInstance(this).getBoolean("address_added_to_cart");
        // Checked states are rewritten only when the cart flag is set and the selected address has
        // a local id other than -1. Otherwise the loaded states are kept.
        if (this.selectedAddress != null && this.selectedAddress.getLocalId() != -1 && addressAddedToCart) {
            for (int i = 0; i < addressArrayList.size(); i++) {
                if (addressArrayList.get(i).getLocalId() == this.selectedAddress.getLocalId()) {
                    addressArrayList.get(i).setChecked(true);
                } else {
                    addressArrayList.get(i).setChecked(false);
                }
            }
        }
        addressItems.clear();
        addressItems.addAll(addressArrayList);
        addressAdapter = new NewAddressListAdapter(this, addressItems, this);
        addressRecyclerView.setAdapter(addressAdapter);
    }

    private void applyAddressList(QuoteModelNew quoteItem, Boolean fetchQuote, List<com.quatevio.patients.app.room.Address> addresses) throws Exception {
        if (addresses != null && addresses.size() > 0) {
            if (expressAddress == null) {
                // Reverses the caller's list in place, so the address taken is the last one in the
                // original order. This only happens while no express address has been chosen yet.
                Collections.reverse(addresses);
                expressAddress = addresses.get(0);
            }
            proceedButton.setText(getResources().getString(com.quatevio.patients.R.string.proceed_to_pay));
            addressHintLayout.setVisibility(View.GONE);
            // The button stays disabled here. onItemChecked below starts the serviceability check
            // when fetchQuote is true.
            proceedButton.setEnabled(false);
            showCartDetails(quoteItem);
            onItemChecked(expressAddress, fetchQuote);

        } else {
            showAddFirstAddressView();
            showCartDetails(quoteItem);
            // With no addresses, a background fetch is queued and the cart details are still
            // shown.
            FetchAddressWorker.enqueue();
        }
    }

    private void loadAddresses() {
        // Reads the addresses on the io scheduler and delivers them to setAddressList on the main
        // thread. The subscription is added to disposables.
        disposables.add(Single.fromCallable(MyCartActivity::loadAddressList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setAddressList));
    }

    private static void dismissAndRemoveQuantity(Dialog dialog, String productVariantId, long quantity, Boolean codes, CartMedsListAdapter.OnAddRemoveQuantityClickListener onAddRemoveQuantityClickListener, View v) {
        dialog.dismiss();
        RestAPIUtilsV2.deleteMedicine2(productVariantId, quantity, codes, onAddRemoveQuantityClickListener);
    }

    private void fetchQuote(String lastPin, String pin) {
        try {
            // lastPin is kept as deliveryPincode and pin as lastPinCode. The request receives pin
            // first, then lastPin.
            deliveryPincode = lastPin;
            lastPinCode = pin;
            // Stays empty when there is no consultation message. Express checkout sends contentId
            // instead.
            String MESSAGEID = "";
            if (consultationMessage != null) {
                MESSAGEID = consultationMessage.getServerMessageId();
            }

            // isExpressCheckout is unboxed here. Any exception while building the request is
            // caught below and closes the screen.
            RestAPIUtilsV2.fetchSelfGeneratedMedicineQuoteWithAddress(isExpressCheckout ? contentId : MESSAGEID, pin, lastPin, ApplicationValues.currentPatient.getId(), isExpressCheckout)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The dialog shown here is hidden again in onSuccess, onError and the
                            // outer catch.
                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(Response<ResponseBody> resp) {
                            if (progressDialog != null) progressDialog.hide();

                            if (resp != null) {
                                if (resp.code() == 200) {
                                    try {
                                        // The "message" field holds the quote list as a JSON
                                        // string, so it is read as a string and parsed a second
                                        // time into an array.
                                        JSONObject jsonObjectAll = new JSONObject(resp.body().string());
                                        JSONArray messageArray = new JSONArray(jsonObjectAll.getString("message"));

                                        Gson gson = new Gson();
                                        QuoteModelNew[] models = gson.fromJson(messageArray.toString(), QuoteModelNew[].class);
                                        expressItems = new ArrayList<>(Arrays.asList(models));

                                        // Every outcome other than a non-empty 200 response closes
                                        // the screen.
                                        if (!expressItems.isEmpty()) {
                                            setDeliveryOptions(expressItems);
                                        } else {
                                            finish();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Lg.d(e);
                                        finish();
                                    }
                                } else if (resp.code() == 210) {
                                    SharedPrefApp.saveUploadRxItems(new ArrayList<>());
                                    SharedPrefApp.saveInt(ApplicationValues.appContext, "meds_cart_count", 0);
                                    SharedPrefApp.saveString(ApplicationValues.appContext, "meds_cart_id", "");
                                    SharedPrefApp.saveDefaultBoolean("meds_cart_status", Boolean.FALSE);
                                    App.getEventBus().post("REFRESHMEDSSEARCH");
                                    Toast.makeText(MyCartActivity.this, getString(com.quatevio.patients.R.string.meds_cart_expired), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            reportEvent("getQuote-error", "Error  " + e.getMessage());
                            if (progressDialog != null) progressDialog.hide();
                            finish();
                            new StringBuilder().append("onError: ").append(e.getMessage());
                        }
                    });
        } catch (Exception e) {
            Lg.d(e);
            e.printStackTrace();
            if (progressDialog != null) progressDialog.hide();
            finish();
        }
    }

    // List item selection callbacks
    @Override
    public void onItemSelected2(Object item) {
        if (item instanceof Address) {
            // A local address opens the inline edit form filled with its data, with the time-slot
            // row hidden.
            addressChosen = true;
            addressPicked = true;
            Address addressItem = (Address) item;
            existingAddress = addressItem;

            hideSummaryRows();
            addressFormView.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setState(3);
            addAddressFormLayout.setVisibility(View.VISIBLE);
            addTimeslotLayout.setVisibility(View.GONE);
            fillAddress(addressItem);

        } else if (item instanceof com.quatevio.patients.app.room.Address) {
            try {
                com.quatevio.patients.app.room.Address addressItem = (com.quatevio.patients.app.room.Address) item;
                // A room address is edited in the map screen under request code 2. A failure here
                // is logged and does not stop the tracking below.
                MapModuleWrapper.openMapForResult(this, 2, addressItem);
            } catch (Exception e) {
                Lg.d(e);
                e.printStackTrace();
            }
            try {
                HashMap<String, Object> params = buildTrackingParams();
                EventReporterUtilities.reportMedsEvent("ExpAddressEditClicked", params);
            } catch (Exception e) {
                Lg.d(e);
            }
        }
    }

    @Override
    public void onItemChecked(Object item, Boolean fetchQuote) {
        if (item instanceof Address) {
            selectedAddress = (Address) item;

            // setupAddressList reads this flag to decide whether to re-check the selected address
            // in the list.
            SharedPreferencesManager.getInstance(this).putBoolean("address_added_to_cart", true);
            Gson gson = new Gson();
            String jsonAddress = gson.toJson(item);
            SharedPreferencesManager.getInstance(this).putString("saved_address_in_cart", jsonAddress);

            showSavedAddress(false);

            // The delivery message is fetched only for users in this experiment.
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.HOME_PAGE_LOCATION_FEATURE_V2_4_41)) {
                fetchDeliveryMessage(selectedAddress.getPincode());
            }

            trackEvent("meds_SelectedaddressFromBottomCard_Cart");
            try {
                HashMap<String, Object> params = new HashMap<>();
                params.put("PatientId", ApplicationValues.currentPatient.getId());
                params.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                params.put("Version", ApplicationValues.getAppVersion());
                params.put("OS", ApplicationValues.platform);
                params.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                params.put("selected_address", selectedAddress);
                EventReporterUtilities.reportMedsEvent("Meds_Cart_Address", params);
            } catch (Exception e) {
                Lg.d(e);
            }

        } else {
            // Any item that is not a local Address is treated as a room Address, so items of other
            // types fail the cast.
            expressAddress = (com.quatevio.patients.app.room.Address) item;

            SharedPreferencesManager.getInstance(this).putBoolean("express_address_added_to_cart", true);
            Gson gson = new Gson();
            String jsonAddress = gson.toJson(item);
            SharedPreferencesManager.getInstance(this).putString("express_saved_address_in_cart", jsonAddress);

            showSavedAddress(true);

            // fetchQuote is unboxed, so it must be non-null. The serviceability check runs only
            // when it is true and an express address is set. The id and pincode are sent as
            // strings.
            if (fetchQuote && expressAddress != null) {
                checkPincodeServiceable(expressAddress.getId() + "", expressAddress.getPincode() + "");
            }
        }
    }

    @Override
    public void onQuoteSelected(int selectedPosition) {
        // Positions at or past the end of the quote list are ignored. deliveryOptions is indexed
        // the same way as expressItems.
        if (expressItems != null && expressItems.size() > selectedPosition) {
            QuoteModelNew currentItem = expressItems.get(selectedPosition);

            chronic = currentItem.isChronic();
            currentDeliveryCharges = currentItem.getCurrentDeliveryCharges();

            // Charges and the express flag are only replaced when the option carries delivery
            // charges; otherwise the previous values remain.
            if (currentItem.getDeliveryCharges() != null && currentItem.getDeliveryCharges().length > 0) {
                deliveryCharges = currentItem.getDeliveryCharges();
                express = currentItem.getExpress();
            }
            if (currentItem.getExpress()) {
                fetchAndApplyQuote(currentItem, Boolean.TRUE);
                try {
                    HashMap<String, Object> params = buildTrackingParams();
                    EventReporterUtilities.reportMedsEvent("ExpDeliveryClicked", params);
                } catch (Exception e) {
                    Lg.d(e);
                }
            } else {
                loadSavedAddresses();
                showCartDetails(currentItem);
            }

            // Leaves exactly one option selected, the one at selectedPosition.
            for (int i = 0; i < deliveryOptions.size(); i++) {
                if (i == selectedPosition) {
                    deliveryOptions.get(i).setSelected(true);
                } else {
                    deliveryOptions.get(i).setSelected(false);
                }
            }
            deliveryOptionsAdapter.notifyDataSetChanged();
        }
    }

        public String getPostalCodeFromLocation(Context context, double lat, double lng) throws IOException {
        Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
        List<android.location.Address> addresses = geoCoder.getFromLocation(lat, lng, 5);
        if (addresses != null && addresses.size() > 0) {

            // Up to 5 geocoder results are searched, and the first one with a postal code wins;
            // its locality also overwrites the city field. Returns null when no result has a
            // postal code and an empty string when the geocoder finds nothing, so callers must
            // handle both.
            String postalCode = null;
            for (int i = 0; i < addresses.size(); i++) {
                android.location.Address a = addresses.get(i);
                //if you can't find postalCode in this Address, then go to next address in the list
                if (a.getPostalCode() != null) {
                    postalCode = a.getPostalCode();
                    city = a.getLocality();
                    break;
                }

            }
            return postalCode;
        } else
            return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                if (bottomSheetBehavior.getState() == 3)
                    bottomSheetBehavior.setState(4);

               // 0 stands for "no address id returned". In that case the latest stored address is
               // selected instead of looking one up by id.
               Long mAddressId = 0L;
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("addressId")) {
                    mAddressId = data.getLongExtra("addressId", 0);
                }

                if (mAddressId != 0) {
                    Long finalMAddressId = mAddressId;
                    // The database lookup runs on the io scheduler and its result is applied on
                    // the main thread. The subscription is held in disposables.
                    disposables.add(Single.fromCallable(() -> findAddressById(finalMAddressId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::selectExpressAddress));
                } else {
                    disposables.add(Single.fromCallable(MyCartActivity::fetchAddressRows)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::selectLatestAddress));
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                try {
                    // After a cancelled pick, the add-address controls are made tappable again.
                    // addNewAddressButton may be null.
                    addAddressLayout.setClickable(true);
                    addAddressLayout.setEnabled(true);
                    if (addNewAddressButton != null) {
                        addNewAddressButton.setClickable(true);
                        addNewAddressButton.setEnabled(true);
                    }
                } catch (Exception e) {
                    Lg.d(e);
                }
            }
        } else if (requestCode == 98) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // DONTHAVEPX is only read when present, so the earlier value is kept
                    // otherwise. OK and cancelled results are handled the same way.
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("DONTHAVEPX")) {
                        dontHavePrescription = data.getBooleanExtra("DONTHAVEPX", false);
                    }
                    // The gold card appears only when all of these hold: the upload-prescription
                    // flow is on, this is an express checkout, more than one upload item is
                    // stored, and some item needs a prescription.
                    if (DAExperimentController.isMedsSearchUploadRxFlowEnable() && isExpressCheckout && SharedPrefApp.getUploadRxItems().size() > 1 && hasPrescriptionRequiredItems()) {
                        goldCardView.setVisibility(View.VISIBLE);
                    } else {
                        goldCardView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Lg.d(e);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                try {
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("DONTHAVEPX")) {
                        dontHavePrescription = data.getBooleanExtra("DONTHAVEPX", false);
                    }
                    if (DAExperimentController.isMedsSearchUploadRxFlowEnable() && isExpressCheckout && SharedPrefApp.getUploadRxItems().size() > 1 && hasPrescriptionRequiredItems()) {
                        goldCardView.setVisibility(View.VISIBLE);
                    } else {
                        goldCardView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Lg.d(e);
                }
            }
        }
    }

        @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyCouponEvents(ApplyCouponEvent applyCouponEvent) {
        try {
            if (applyCouponEvent != null && applyCouponEvent.isSuccess()) {
                String data = applyCouponEvent.getMessage();
                // Both values are cleared before parsing, so any failure below leaves no earlier
                // discount behind.
                couponPercent = 0.0;
                couponAmount = 0.0;
                // A successful event with an empty message changes nothing on screen; only the two
                // amounts above are zeroed.
                if (data != null && !data.equalsIgnoreCase("")) {
                    try {
                        JSONObject response = new JSONObject(data);
                        contentKey = response.optString("maximum");
                        // A missing or non-numeric "discount" throws here and lands in the catch
                        // at the end of this block. That catch resets the coupon and shows a
                        // failure toast.
                        couponPercent = Double.parseDouble(response.optString("discount"));

                        int couponThreshold = Utilities.getMedsMaxDiscountValue();
                        // The coupon percent is compared against the app's maximum discount value.
                        // Anything above it is rejected and the coupon state is reset before
                        // returning.
                        if (couponPercent > couponThreshold) {
                            couponApplied = false;
                            couponEditText.setText("");
                            couponPercent = 0.0;
                            couponAmount = 0.0;
                            showCouponFailedDialog("Coupon not applicable.");
                            return;
                        }

                        applyCouponButton2.setVisibility(View.GONE);
                        couponAppliedLayout2.setVisibility(View.GONE);
                        couponAppliedLayout.setVisibility(View.VISIBLE);
                        double discountedCouponAmount;
                        try {
                            // The percentage applies to the full payable total and is rounded to a
                            // whole amount. For example, 10 percent of 1234 gives 123.4, which is
                            // stored as 123. Because the result is a double, the text below shows
                            // it with a trailing ".0".
                            discountedCouponAmount = Math.round(couponPercent * calculateTotalPayable() / 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.d(e);
                            discountedCouponAmount = 0;
                        }

                        // Cap the discount at the coupon's maximum when one is given
                        try {
                            // "maximum" is read with optString, so a missing key gives an empty
                            // string. The parse then fails and the discount stays uncapped. With a
                            // maximum of 100, a computed 150 becomes 100.
                            double maxCouponAmount = Double.parseDouble(contentKey);
                            if (discountedCouponAmount > maxCouponAmount) {
                                discountedCouponAmount = maxCouponAmount;
                            }
                        } catch (NumberFormatException e) {
                            Lg.d(e);
                        }

                        couponAmountText.setText("-" + currencySymbol + discountedCouponAmount);
                        couponAmount = discountedCouponAmount;
                        couponLayout2.setVisibility(View.VISIBLE);
                        couponApplied = true;
                        couponAmount = discountedCouponAmount;
                        trackEvent("meds_addCouponSuccess_Cart");

                        // Runs after couponAmount is set, so the recalculated totals include the
                        // discount.
                        refreshCartTotals();
                    } catch (Exception e) {
                        Lg.d(e);
                        e.printStackTrace();
                        couponApplied = false;
                        couponEditText.setText("");
                        couponPercent = 0.0;
                        couponAmount = 0.0;
                        Toast.makeText(this, "Coupon application failed", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                couponApplied = false;
                couponEditText.setText("");
                couponPercent = 0.0;
                couponAmount = 0.0;
                // A null event falls back to a fixed message, so the dialog always has text.
                if (applyCouponEvent != null) {
                    String message = applyCouponEvent.getMessage();
                    showCouponFailedDialog(message);
                } else {
                    String errorMessage = "Coupon not applicable.";
                    showCouponFailedDialog(errorMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            couponApplied = false;
            couponEditText.setText("");
            couponPercent = 0.0;
            couponAmount = 0.0;
        }
    }

}
