package com.quatevio.patients.app.newflow.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.ParcelFormatException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.RetryWithDelay;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.newflow.adapter.CartMedsListAdapter;
import com.quatevio.patients.app.newflow.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.newflow.adapter.DeliveryOptionsAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.customview.CustomTextView;
import com.quatevio.patients.app.newflow.model.CartModel;
import com.quatevio.patients.app.newflow.model.DashboardFormInfo;
import com.quatevio.patients.app.newflow.model.DeliveryOption;
import com.quatevio.patients.app.newflow.model.MyCartModel;
import com.quatevio.patients.app.newflow.model.QuoteDeliveryChargeModel;
import com.quatevio.patients.app.newflow.model.QuoteDiscountModel;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.app.newflow.model.QuoteModel;
import com.quatevio.patients.app.newflow.model.QuoteModelNew;
import com.quatevio.patients.app.newflow.utils.MyBottomSheetBehavior;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.AddressDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCartActivity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener, NewAddressListAdapter.OnItemClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, RationaleDialogCallBack, DeliveryOptionsAdapter.OnDeleveryItemSelectListener {

    private CustomSexyButton cartButton;
    private CustomSexyTextView cartSummaryText;
    private TextView headerText;
    private ImageView backButtonImage;
    private CustomSexyButton couponButton;
    private boolean addressLoaded;
    private LinearLayout cartContainer;
    private RelativeLayout couponLayout;
    private CoordinatorLayout coordinatorLayout;
    private CustomSexyButton saveAddressButton;
    private RelativeLayout footerLayout;
    private boolean chronic;
    private LinearLayout addressListLayout;
    private LinearLayout couponCardLayout;
    private LinearLayout deliveryOptionsLayout;
    private MyBottomSheetBehavior bottomSheetBehavior;
    private CustomSexyTextView totalAmountText;
    private ImageView closeImage;
    private RelativeLayout bottomSheetLayout;
    private LinearLayout medsLayout;
    private Spinner optionsSpinner;
    private RelativeLayout headerLayout;
    private boolean quoteLoaded;
    private QuoteDeliveryChargeModel[] deliveryCharges;
    private RelativeLayout addressLayout;
    private LinearLayout testsLayout;
    private long currentDeliveryCharges;
    private RelativeLayout addAddressFormLayout;
    private LinearLayout paymentLayout;
    private long totalDeliveryCharges;
    private View overlayView;
    private ProgressBar progressBar;
    String contentKey;
    private boolean addressFormVisible;
    private Message consultationMessage;
    private CustomSexyTextView deliveryTimeText;
    private boolean bottomSheetExpanded;
    private String contentId;
    private ImageView deliveryIcon;
    private boolean pincodeValid;
    private ArrayList<DashboardFormInfo> dashboardForms;
    private LinearLayout discountContainer;
    private LinearLayout addressTypeLayout;
    private ArrayList<QuoteMedicineModel> quoteMedicines;
    private ArrayList<QuoteDiscountModel> quoteDiscounts;
    private LinearLayout newAddressLayout;
    private CartModel cartModel;
    private DeliveryOptionsAdapter deliveryOptionsAdapter;
    private CustomSexyEditText addressEditText;
    private RelativeLayout couponLayout2;
    private RecyclerView deliveryOptionsRecycler;
    private CustomSexyEditText line1Edit;
    private CustomSexyTextView couponCodeText;
    private CustomSexyTextView deliveryOptionsTitle;
    private CustomSexyEditText streetCityEdit;
    private CustomSexyEditText landmarkEdit;
    private double couponPercent;
    private CustomSexyEditText nameEdit;
    private boolean couponApplied;
    private CustomSexyTextView homeTypeText;
    private String couponCode;
    private CompositeDisposable compositeDisposable;
    private CustomSexyTextView homeTagText;
    private boolean homeAddressSelected;
    private CustomSexyTextView otherTypeText;
    private boolean officeAddressSelected;
    private String orderSource;
    private CustomSexyTextView addressErrorText;
    private boolean addressChanged;
    private CustomProgressDialog progressDialog;
    private CustomSexyTextView pincodeErrorText;
    private Address selectedAddress;
    private RelativeLayout expressLayout;
    private LinearLayout priceDetailsLayout;
    private LinearLayout prescriptionLayout;
    private RelativeLayout emptyCartLayout;
    private CustomSexyTextView prescriptionText;
    private LinearLayout rootLayout;
    private String source;
    private CustomSexyButton addAddressButton;
    private double walletBalance;
    private boolean fromChat;
    private String paymentMode;
    private String patientName;
    private String deliveryDate;
    private RelativeLayout toolbarLayout;
    private NewAddressListAdapter addressListAdapter;
    private ScrollView scrollView;
    private RecyclerView addressRecycler;
    private RecyclerView medsRecycler;
    private RelativeLayout slotLayout;
    private CustomSexyTextView goldSavingsText;
    private CustomSexyTextView itemTotalText;
    private RelativeLayout calendarLayout;
    private CardView goldCard;
    private CustomSexyTextView discountText;
    private CustomSexyTextView slotTitleText;
    private CardView prescriptionCard;
    private CustomSexyTextView deliveryChargeText;
    private CustomSexyTextView morningSlotText;
    private LinearLayout goldLayout;
    private CustomSexyTextView grandTotalText;
    private CustomSexyTextView afternoonSlotText;
    private CardView addressCard;
    private CustomSexyTextView savingsText;
    private CustomSexyTextView eveningSlotText;
    private boolean slotSelected;
    private CustomTextView cartCountText;
    private CustomSexyTextView selectedSlotText;
    private String selectedSlot;
    private RelativeLayout couponLayout3;
    private HorizontalCalendarView horizontalCalendar;
    private String selectedDate;
    private RelativeLayout discountLayout;
    private FlowLayout slotFlowLayout;
    private LinearLayout chronicLayout;
    private LinearLayout deliveryLayout;
    private Address currentAddress;
    private CardView deliveryChargeCard;
    private CustomSexyTextView addressText;
    private com.quatevio.patients.app.room.Address roomAddress;
    private CustomSexyTextView couponTitleText;
    private boolean medsCart;
    private CustomSexyButton morningSlotButton;
    private GoogleApiClient googleApiClient;
    private MyCartModel myCartModel;
    private CustomSexyButton afternoonSlotButton;
    private Location lastLocation;
    private LinearLayout medsListLayout;
    private CustomSexyButton eveningSlotButton;
    private CustomTextView deliveryMessageText;
    private LinearLayout testsListLayout;
    private boolean testsCart;
    private CustomTextView expressMessageText;
    private CustomSexyButton checkPincodeButton;
    private String consultationId;
    private LinearLayout expressInfoLayout;
    private CustomSexyEditText searchEdit;
    private CartMedsListAdapter cartMedsAdapter;
    private LocationRequest locationRequest;
    private CustomSexyTextView pincodeStatusText;
    private RelativeLayout placeOrderLayout;
    private CustomSexyTextView expressTitleText;

    /**
     * Request timeout of 10 s, with 2 s between retries.
     */
    private long timeoutMs = 10000;
    private long retryDelayMs = 2000;
    private AddressDatabaseManager addressDatabase = AddressDatabaseManager.getInstance();
    private ArrayList<Object> addressItems = new ArrayList<>();
    private double cartSubtotal = 0;
    ArrayList<QuoteModelNew> expressItems = null;
    private boolean express = false;
    private boolean deliveryChargeVisible = false;
    /**
     * Boxed Boolean fields are unboxed in conditions, so they must never be set to null.
     */
    private Boolean isExpressCheckout = false;
    private Boolean dontHavePrescription = false;
    private Boolean lastMedicineRemoved = false;

    /**
     * Before Android M, location permissions are granted at install, so the location fetch runs
     * directly. From M on, both coarse and fine permission are needed; otherwise the rationale
     * dialog is shown first.
     */
    private void checkLocationPermission() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !(Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                            Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))) {
                DialogFragment rationaleDialogFragment =
                        RationaleDialogFragment.newInstance(2);
                // The rationale dialog cannot be dismissed, so the user must answer it through its
                // callback.
                rationaleDialogFragment.setCancelable(false);
                rationaleDialogFragment.show(getSupportFragmentManager(),
                        "RationaleDialogFragment");
            } else {
                fetchCurrentLocation();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

    }

    /**
     * A long toast, centred on the screen.
     */
    private void showToast(String message) {
        Context context = this;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Without a location, the screen still works from saved addresses and a normal quote fetch.
     */
    private void showLocationError() {
        loadSavedAddresses();
        fetchQuote();
    }

    /**
     * Uses the last known location to derive a pincode and preselect a matching saved address.
     */
    private void onLocationReady() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 10001);
        }
        startLocationUpdates();
        // getLastLocation can return null when no fix exists yet; the pincode lookup is then
        // skipped.
        this.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation == null) {
            startLocationUpdates();
        }
        if (lastLocation != null) {
            double myLatitude = lastLocation.getLatitude();
            double myLongitude = lastLocation.getLongitude();
            try {
                String deliveryPincode = getPostalCodeFromLocation(this, myLatitude, myLongitude);
                showErrorMessage(deliveryPincode);
                selectAddressByPincode(deliveryPincode);
            } catch (IOException e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Loads the medicine quote and either renders the cart or closes the screen. Every outcome
     * except a parsed quote with code 200 ends in finish().
     */
    private void fetchQuote() {
        try {
            JsonObject object = new JsonObject();
            if (consultationMessage != null && TextUtils.isEmpty(consultationMessage.getServerMessageId())) {
                object.addProperty("consultationId", consultationId);
            } else {
                if (consultationMessage != null)
                    object.addProperty("contentId", consultationMessage.getServerMessageId());
                object.addProperty("consultationId", consultationId);
                object.addProperty("source", "mobile");
                object.addProperty("platform", "android");
                object.addProperty("appVersion", ApplicationValues.getAppVersion());
                object.addProperty("contentlocaltime", Utilities.currentTimeMillis());
            }

            // Express checkout quotes by content id, otherwise by the message's server id
            String key = "";
            // With no consultation message and no express checkout, the key stays an empty string.
            if (consultationMessage != null)
                key = consultationMessage.getServerMessageId();

            if (isExpressCheckout) {
                key = contentId;
            }
           RestAPIUtilsV2.fetchSelfGeneratedMedicineQuote(key, isExpressCheckout)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new SingleObserver<DANetworkResponse>() {
                       @Override
                       public void onSubscribe(Disposable d) {
                           // The progress dialog is optional. Each callback checks it for null
                           // before showing or hiding it.
                           if (progressDialog != null) {
                           progressDialog.show();}
                       }

                       @Override
                       public void onSuccess(DANetworkResponse daNetworkResponse) {
                           if (progressDialog != null) {
                           progressDialog.hide();}
                           // A null response or success other than 1 closes the screen without a
                           // message to the user.
                           if (daNetworkResponse == null || daNetworkResponse.success != 1) {
                               finish();
                           } else if (daNetworkResponse.errorCode == 200) {

                               String message = "";
                               try {
                                   // The quote arrives as a JSON string under "message", so it is
                                   // parsed twice: first as JSONObject, then by Gson into
                                   // QuoteModel.
                                   JSONObject object = new JSONObject(daNetworkResponse.data);
                                   message = object.getString("message");
                                   QuoteModel quoteModel = new Gson().fromJson(message, QuoteModel.class);
                                   if (quoteModel != null) {
                                       chronic = quoteModel.isChronic();
                                       currentDeliveryCharges = quoteModel.getCurrentDeliveryCharges();
                                       // Delivery charges are only replaced when the quote carries
                                       // at least one entry.
                                       if (quoteModel.getDeliveryCharges() != null && quoteModel.getDeliveryCharges().length > 0)
                                           deliveryCharges = quoteModel.getDeliveryCharges();
                                       showCart(quoteModel);
                                   } else {
                                       finish();
                                   }
                               } catch (JSONException e) {
                                   e.printStackTrace();
                                   Lg.logException(e);
                                   finish();
                               }

                           } else if (daNetworkResponse.errorCode == 210) {
                               // Code 210 means the cart has expired. The saved Rx items, cart
                               // count, cart id and cart status are reset. Then
                               // "REFRESHMEDSSEARCH" is posted so other screens drop their cart
                               // state before this one closes.
                               SharedPrefApp.saveUploadRxItems(new ArrayList<>());
                               SharedPrefApp.saveInt(ApplicationValues.appContext, "meds_cart_count", 0);
                               SharedPrefApp.saveString(ApplicationValues.appContext, "meds_cart_id", "");
                               SharedPrefApp.saveDefaultBoolean("meds_cart_status", Boolean.FALSE);
                               App.getEventBus().post("REFRESHMEDSSEARCH");
                               Toast.makeText(MyCartActivity.this, getString(R.string.meds_cart_expired), Toast.LENGTH_SHORT).show();
                               finish();
                           } else {
                              finish();
                           }
                       }

                       @Override
                       public void onError(Throwable e) {
                           reportEvent("getQuote-error", "Error  " + e.getMessage());
                           if (progressDialog != null) {
                           progressDialog.hide();}
                           finish();
                           new StringBuilder().append("onError: ").append(e.getMessage());
                       }
                   });
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
            if (progressDialog != null) {
                progressDialog.hide();
            }
            finish();
        }
    }


    /**
     * Analytics run on the disk IO executor, off the main thread. The try only covers handing the
     * task over; exceptions thrown inside run() are not caught here.
     */
    private void reportEvent(final String event, final String value) {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    String screen_name = buildConsultationJson();
                    // A null value becomes "" for EventReporterUtilities, but CleverTap receives
                    // the raw value.
                    String status = (value == null) ? "" : value;
                    EventReporterUtilities.reportEvent(event, screen_name, status,
                           "MyCartActivity");
                    CleverTapEvents.getInstance().logActionWithSource(event, "MyCartActivity", "", value, buildConsultationMap());
                    AppSeeEventReportUtilities.reportEvent(event+" "+"MyCartActivity", ApplicationValues.currentPatient.getPatId(), consultationId);
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

   private String addressType = "";

    /**
     * Copies a saved address into the add-address form and highlights its type tag. A null or
     * empty name is treated as "Other".
     */
    private void fillAddress(Address address) {
        this.addressType = address.getName();
        if (TextUtils.isEmpty(addressType)) {
            addressType = "Other";
        }
        line1Edit.setText(address.getLine1());
        streetCityEdit.setText(address.getCity());
        landmarkEdit.setText(address.getLandmark());
        addressEditText.setText(address.getPincode());
        // The switch matches the stored names "Home", "Other" and "Office". A name outside these
        // three leaves the tag highlight and the home/office flags unchanged.
        switch (addressType) {
            case "Home":
                homeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
                homeAddressSelected = true;
                officeAddressSelected = false;
                // After matching, addressType holds the label shown on screen rather than the
                // stored name.
                addressType = homeTypeText.getText().toString();
                break;
            case "Other":
                otherTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                otherTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
                homeAddressSelected = false;
                officeAddressSelected = false;
                addressType = otherTypeText.getText().toString();
                break;
            // The "Office" type is shown through homeTagText.
            case "Office":
                homeTagText.setTextColor(getResources().getColor(R.color.mc_purple));
                homeTagText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
                officeAddressSelected = true;
                homeAddressSelected = false;
                addressType = homeTagText.getText().toString();
                break;
        }

    }


    /**
     * Reports the back press for meds carts. Any failure, such as a missing current patient, is
     * logged and does not block leaving the screen.
     */
    private void reportBackPressed() {
        try {
            HashMap<String, Object> map = new HashMap<>();

            map.put("PatientId", ApplicationValues.currentPatient.getId());
            map.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            map.put("Version", ApplicationValues.getAppVersion());
            map.put("OS", ApplicationValues.platform);
            map.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            map.put("screen_name", "mycart_meds");
            EventReporterUtilities.reportMedsEvent("Meds_cart_back", map);

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }


    /**
     * Looks up city and state for a pincode to prefill the city field. When offline, only a
     * snackbar is shown and no request is made.
     */
    private void fetchCityForPincode(String pincode) {
        if (Utilities.isNetworkConnected(MyCartActivity.this)) {
            try {
                RestAPIUtilsV2.fetchPincodeDetails(pincode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(new RetryWithDelay(3, 2))
                        .subscribe(new SingleObserver<DANetworkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(DANetworkResponse response) {
                                if (response != null && response.success == 1) {
                                    if (!TextUtils.isEmpty(response.data)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response.data);
                                            JSONObject jsonMessage = (JSONObject) jsonObject.opt("message");
                                            if (jsonMessage != null) {
                                                String city = jsonMessage.optString("city");
                                                String state = jsonMessage.optString("state");
                                                // Both values must be present and not the literal
                                                // text "null". JSONObject.optString returns that
                                                // text for JSON null values.
                                                if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(city)
                                                        && !state.equalsIgnoreCase("null") && !city.equalsIgnoreCase("null")) {
                                                    // The field is written only while the form is
                                                    // visible, so a late response cannot fill a hidden
                                                    // form.
                                                    if (addAddressFormLayout.getVisibility() == View.VISIBLE)
                                                        streetCityEdit.setText(city + ", " + state);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            // Parse failures, an empty body and success != 1 all
                                            // go through onError. They are logged and tracked, and
                                            // nothing is shown to the user.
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
                                trackEvent("Meds_CityPopulateAPIFail_AddressCard");
                            }
                        });
            } catch (Exception e) {
                Lg.logException(e);
            }
        } else {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.nointernet_connection, Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    List<DeliveryOption> deliveryOptions = new ArrayList<>();

    /**
     * Rebuilds the delivery option list from the quote items. The chosen item's charges and
     * chronic flag replace the activity state. An express option then goes through
     * fetchAndApplyQuote; any other option loads saved addresses and renders its cart details.
     */
    private void setDeliveryOptions(ArrayList<QuoteModelNew> items) {
        // Clearing and notifying first keeps the adapter in step with the list, even when items
        // turns out to be null or empty.
        deliveryOptions.clear();
        deliveryOptionsAdapter.notifyDataSetChanged();
        int selectedPos = -1;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                DeliveryOption option = new DeliveryOption(items.get(i).getName(), items.get(i).getTime(), items.get(i).getDeliveryChargesText(), items.get(i).getSelected());
                deliveryOptions.add(option);
                // If several items arrive flagged as selected, the last one wins, because later
                // indexes overwrite selectedPos.
                if (items.get(i).getSelected()) {
                    selectedPos = i;
                }
            }
            deliveryOptionsAdapter.notifyDataSetChanged();
            if (items.size() > selectedPos) {
                // No option came selected: select the first one
                if (selectedPos == -1) {
                    selectedPos = 0;
                    deliveryOptions.get(selectedPos).setSelected(true);
                    deliveryOptionsAdapter.notifyDataSetChanged();
                }
                QuoteModelNew quoteModel = items.get(selectedPos);
                chronic = quoteModel.isChronic();
                currentDeliveryCharges = quoteModel.getCurrentDeliveryCharges();
                // An empty or missing charges array keeps the previous deliveryCharges instead of
                // wiping them.
                if (quoteModel.getDeliveryCharges() != null && quoteModel.getDeliveryCharges().length > 0)
                    deliveryCharges = quoteModel.getDeliveryCharges();
                express = quoteModel.getExpress();
                if (express) {
                    fetchAndApplyQuote(quoteModel, Boolean.FALSE);
                } else {
                    loadSavedAddresses();
                    showCartDetails(quoteModel);
                }
            }

        }

    }

    private double computeDiscount(double cartSubtotal) {
        double discount = 0;
        try {
            if (couponPercent > 0) {
                discount = cartSubtotal * couponPercent / 100;
                // Math.round returns a long, so the discount is always a whole number before the
                // cap is applied.
                discount = Math.round(discount);
                // Cap the discount at the maximum amount
                try {
                    double discountMax = Double.parseDouble(contentKey);
                    if (discount > discountMax) {
                        discount = discountMax;
                    }
                } catch (ParcelFormatException e) {
                    Lg.logException(e);
                }
                return discount;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
        return 0;
    }

    /**
     * Sets coupon texts for gold and non-gold users. All coupon and discount layouts end up hidden
     * whichever branch runs.
     */
    private void updateDiscountViews() {
        // The delivery charge card is shown only for non-express deliveries and is never hidden
        // here.
        if (!express)
            deliveryChargeCard.setVisibility(View.VISIBLE);

        // When the user is in the experiment, the message comes from its meta JSON ("text_gold" or
        // "text_non_gold"). A missing key throws JSONException, which leaves the previous text in
        // place.
        if (DAExperimentController.iBelongToExperiment("MEDS_DISCOUNT_MSG_IN_CART_FOR_GOLD_NONGOLD_USER")) {
            try {
                if (GoldUserTypeController.isGold()) {
                    couponTitleText.setText(DAExperimentController
                            .getExperimentMetaJson("MEDS_DISCOUNT_MSG_IN_CART_FOR_GOLD_NONGOLD_USER").getString("text_gold"));
                } else {
                    couponTitleText.setText(DAExperimentController
                            .getExperimentMetaJson("MEDS_DISCOUNT_MSG_IN_CART_FOR_GOLD_NONGOLD_USER").getString("text_non_gold"));
                }
            } catch (JSONException e) {
                Lg.logException(e);
            }
        } else if (GoldUserTypeController.isGold()) {
            // Outside the experiment, the minimum order amount is appended to the string: 150 for
            // gold users, 100 for others.
            couponTitleText.setText(getString(R.string._20_discount_is_applicable_only_on_order_above_rs_100)
                    + " " + "150");
        } else {
            couponTitleText.setText(getString(R.string._20_discount_is_applicable_only_on_order_above_rs_100)
                    + " " + "100");
        }
        couponCardLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        discountContainer.setVisibility(View.GONE);
        couponLayout3.setVisibility(View.GONE);
        couponLayout2.setVisibility(View.GONE);
    }

}
