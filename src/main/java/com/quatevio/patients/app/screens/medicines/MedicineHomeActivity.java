package com.quatevio.patients.app.screens.medicines;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.MedicinesOrdersAdapter;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.helpers.RetryWithDelay;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity;
import com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity;
import com.quatevio.patients.app.newflow.MedsBackButtonPopup;
import com.quatevio.patients.app.newflow.activity.MyCartActivity;
import com.quatevio.patients.app.newflow.activity.OrderDetailsActivity;
import com.quatevio.patients.app.newflow.activity.OrderHistoryActivity;
import com.quatevio.patients.app.newflow.model.QuoteModel;
import com.quatevio.patients.app.newflow.model.QuoteModelNew;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.objects.medicine.FormattedMedsOrder;
import com.quatevio.patients.app.objects.medicine.MedicineOrder;
import com.quatevio.patients.app.objects.responseModel.MedicinesResponse;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.prescription.ViewSummaryActivity;
import com.quatevio.patients.app.prescription.models.SummaryModel;
import com.quatevio.patients.app.room.Address;
import com.quatevio.patients.app.room.AddressDb;
import com.quatevio.patients.app.screens.AddressSelectorActivity;
import com.quatevio.patients.app.screens.BaseCompatActivity;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.screens.WebViewActivity;
import com.quatevio.patients.app.screens.askquery.AskQuery;
import com.quatevio.patients.app.screens.medicines.adapter.MedsCarouselAdapter;
import com.quatevio.patients.app.screens.medicines.adapter.PrescriptionAdapter;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.app.workers.FetchAddressWorker;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Llm;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.locationUtils.LocationHelper;
import com.quatevio.patients.common.locationUtils.OnLocationUpdateListener;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.quatevio.patients.common.permissionFragments.RationaleDialogFragment;
import com.quatevio.patients.common.permissionFragments.RequestPermissionFragment;
import com.quatevio.patients.databinding.ActivityMedicinesHomeBinding;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Serves as listener for the upload dialog, both adapters, the permission fragment and the
 * location rationale dialog, so every tap and permission callback lands on this one instance and
 * shares its pending-row fields.
 */
public class MedicineHomeActivity extends BaseCompatActivity implements View.OnClickListener, UploadPrescriptionDialog.DialogDismissListener, PrescriptionAdapter.OnItemClickListener, MedicinesOrdersAdapter.OnItemClickListener, RequestPermissionFragment.PermissionCallBack,RationaleDialogCallBack {

    /**
     * Set to this in onCreate before setupViews, because the recycler layout managers, banner
     * indicator dots, carousel adapter and dialogs are all built from it.
     */
    Context activityContext;

    ActivityMedicinesHomeBinding binding;
    /**
     * Prescription messages shown in the list, newest first; the same instance is handed to
     * PrescriptionAdapter, so it is cleared and refilled in place rather than reassigned.
     */
    private ArrayList<Message> prescriptionMessages;
    /**
     * Consultation for each prescription message, appended in message order as each database
     * lookup finishes; index i belongs to prescriptionMessages index i, so this list can be
     * shorter than that one while lookups are still pending.
     */
    private ArrayList<Consultation> consultations;
    PrescriptionAdapter prescriptionAdapter;

    MedicinesOrdersAdapter ordersAdapter;
    /**
     * Backing list of ordersAdapter, refilled in place by showOrders; reorder taps and the address
     * result both index into it.
     */
    ArrayList<FormattedMedsOrder> formattedOrders;

    /**
     * Collects subscriptions that onDestroy disposes; created in onCreate before setupViews
     * because loading prescriptions adds to it at once.
     */
    private CompositeDisposable disposables;
    /**
     * Refreshes the unread badge on each broadcast; registered in onResume and unregistered in
     * onPause.
     */
    private BroadcastReceiver receiver;

    /**
     * Source extra from the launching intent, or a coupon code set by the back-button popup; when
     * non-null, the cart and summary screens are opened through their coupon variants.
     */
    private String intentSource;
    /**
     * Unread support count in the toolbar, assigned in initToolbar and updated by
     * refreshUnreadCount.
     */
    private CustomSexyTextView unreadBadge;

    private ViewPager bannerPager;
    private LinearLayout bannerLayout;
    private LinearLayout bannerIndicatorContainer;
    /**
     * Number of banner pages, set before the first indicator draw so updateBannerIndicator creates
     * one dot per page.
     */
    private int bannerCount;
    /**
     * Set from the homepage offer experiment in setupViews and read when setupRecyclers picks the
     * prescription adapter constructor.
     */
    private boolean showTag = false;
    /**
     * Index of the row whose buy-now or reorder was tapped, -1 until a tap. Every quote and
     * fallback step reads this field, so it must stay unchanged while a flow is running.
     */
    private int pendingPosition = -1;

    /**
     * After a tap exactly one of these two flags is true: fromRecordList for a reorder from the
     * orders strip, fromBuyList for buy-now on a prescription. While both are false, buyNow opens
     * nothing and only reports its event.
     */
    private Boolean fromRecordList = Boolean.FALSE;
    private Boolean fromBuyList = Boolean.FALSE;

    /**
     * Row index that onActivityResult applies the chosen address to; copied from pendingPosition
     * before the address picker opens and saved across instance state.
     */
    private int selectedPosition = -1;

    /**
     * Values for addressCaller, telling onActivityResult whether the chosen address completes a
     * prescription order or a reorder.
     */
    private static final int SELECT_ADDRESS_FOR_BUY_FROM_PRESCRIPTION_LIST = 0;
    private static final int SELECT_ADDRESS_FOR_BUY_FROM_RECORD_LIST = 1;
    /**
     * Stays -1 until an address picker is launched; any value other than the two constants that
     * reaches onActivityResult is logged as not restored.
     */
    private int addressCaller = -1;

    /**
     * Fetches every quote for one prescription at the given pincode and address id and opens the
     * cart with the list. Null inputs, a non-200 reply, unparseable JSON or an error after the
     * retries all end in openAddressSelector. The reply body is an object whose message field
     * holds JSON array text, parsed into QuoteModelNew items.
     */
    private void openCartFromQuotes(Consultation consultation, Message message, String postCode, String id) {

        // The dialog cannot be cancelled by the user, so it stays up until one of the result
        // branches or the outer catch dismisses it.
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(MedicineHomeActivity.this);
        customProgressDialog.setMessage(getString(R.string.please_wait));
        customProgressDialog.setCancelable(false);

        try {
            // Checked before the dialog is shown, so bad input opens the address picker without
            // showing a progress dialog.
            if (consultation == null || message == null) {
                Lg.logException(new Exception("Invalid data supplied. Consultation: " + consultation + ", AddressMessage: " + message));
                openAddressSelector();
                return;
            }
            customProgressDialog.show();
            JsonObject postData = new JsonObject();
            postData.addProperty("contentId", message.getServerMessageId());
            postData.addProperty("consultationId", consultation.getConsultationId());
            postData.addProperty("source", "mobile");
            postData.addProperty("platform", "android");
            postData.addProperty("appVersion", ApplicationValues.getAppVersion());
            postData.addProperty("contentlocaltime", Utilities.currentTimeMillis());


            // The quote is keyed by the prescription's server message id, the delivery pincode,
            // the saved-address id (null when the pincode came from settings or location) and the
            // current patient id.
            Single<Response<ResponseBody>> fetchQuote = RestAPIUtilsV2.fetchMedicineQuoteWithAddress(message.getServerMessageId(), postCode, id,ApplicationValues.currentPatient.getId());

            // The request runs on the io scheduler and results arrive on the main thread;
            // retryWhen with RetryWithDelay(3, 2) resubscribes to the request on error before
            // onError is reached.
            fetchQuote.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 2))
                    .subscribe(new SingleObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Response<ResponseBody> response) {
                            customProgressDialog.dismiss();
                            if (response != null) {
                                if (response.code() == 200) {
                                    try {
                                        // A ResponseBody can be read only once, so its text is
                                        // taken here a single time and all parsing works from this
                                        // string.
                                        String jsonString = response.body().string();
                                        JSONObject jsonObject = new JSONObject(jsonString);

                                        // getString returns the array's JSON text, which is parsed
                                        // into a JSONArray and then converted by Gson into
                                        // QuoteModelNew items.
                                        JSONArray quotesArray = new JSONArray(jsonObject.getString("message"));
                                        Gson gson = new Gson();
                                        QuoteModelNew[] quoteModels = gson.fromJson(quotesArray.toString(), QuoteModelNew[].class);
                                        ArrayList<QuoteModelNew> models = new ArrayList<>(Arrays.asList(quoteModels));

                                        if (quoteModels != null) {
                                            // A non-null intentSource selects the express-quotes
                                            // cart intent that carries it; otherwise the plain
                                            // express list intent is used. Both pass the
                                            // consultation id and message so the cart knows which
                                            // prescription the quotes belong to.
                                            if (intentSource != null) {
                                                startActivity(MyCartActivity.newIntentWithExpressQuotes(MedicineHomeActivity.this, models, intentSource, consultation.getConsultationId(), message));
                                            } else {
                                                startActivity(MyCartActivity.newIntentWithExpressList(MedicineHomeActivity.this, models, consultation.getConsultationId(), message));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        openAddressSelector();
                                    }
                                } else {
                                    openAddressSelector();
                                }
                            } else {
                                openAddressSelector();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The event carries the consultation id and server message id for
                            // tracing; the flow then continues only through the address picker.
                            EventReporterUtilities.reportEvent("getQuote-error", consultation.getConsultationId() + "ContentId: " + message.getServerMessageId(), "Error code: " + e.getMessage(), "MedicineHomeActivity");
                            customProgressDialog.dismiss();
                            Lg.logException(new Exception("API error : " + e.getMessage()));
                            openAddressSelector();
                        }
                    });


        } catch (Exception e) {
            // Covers exceptions thrown while building or subscribing the request, falling back the
            // same way as an API failure.
            Lg.logException(e);
            customProgressDialog.dismiss();
            openAddressSelector();
        }
    }

    /**
     * Single-quote path used by buyNow in the new purchase flow: fetches one quote for the
     * prescription's server message id with no address and opens the cart with it. The data field
     * is parsed as an object whose message string is QuoteModel JSON. Any other outcome opens the
     * address picker.
     */
    private void openCartFromQuote(Consultation consultation, Message message) {
        CustomProgressDialog customProgressDialog = new CustomProgressDialog(MedicineHomeActivity.this);
        customProgressDialog.setMessage(getString(R.string.please_wait));
        customProgressDialog.setCancelable(false);
        try {
            if (consultation == null || message == null) {
                Lg.logException(new Exception("Invalid data supplied. Consultation: " + consultation + ", AddressMessage: " + message));
                openAddressSelector();
                return;
            }

            customProgressDialog.show();
            JsonObject postData = new JsonObject();
            postData.addProperty("contentId", message.getServerMessageId());
            postData.addProperty("consultationId", consultation.getConsultationId());
            postData.addProperty("source", "mobile");
            postData.addProperty("platform", "android");
            postData.addProperty("appVersion", ApplicationValues.getAppVersion());
            postData.addProperty("contentlocaltime", Utilities.currentTimeMillis());

            // Keyed only by the server message id, so this quote carries no delivery address or
            // pincode.
            Single<DANetworkResponse> fetchQuotePacks = RestAPIUtilsV2.fetchMedicineQuote(message.getServerMessageId());

            fetchQuotePacks.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 2))
                    .subscribe(new SingleObserver<DANetworkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(DANetworkResponse response) {
                            customProgressDialog.dismiss();
                            // Both checks must pass: for example success 1 with errorCode 500
                            // still falls back to the address picker.
                            if (response != null && response.success == 1) {
                                if (response.errorCode == 200) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.data);

                                        String quoteString = jsonObject.getString("message");
                                        Gson gson = new Gson();
                                        QuoteModel quoteModel = gson.fromJson(quoteString, QuoteModel.class);

                                        if (quoteModel != null) {
                                            if (intentSource != null) {
                                                // A non-null intentSource selects the coupon cart
                                                // intent; otherwise the plain quote intent is used.
                                                startActivity(MyCartActivity.newIntentWithCoupon(MedicineHomeActivity.this, quoteModel, intentSource, consultation.getConsultationId(), message));
                                            } else {
                                                startActivity(MyCartActivity.newIntentWithQuote(MedicineHomeActivity.this, quoteModel, consultation.getConsultationId(), message));
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        openAddressSelector();
                                    }
                                } else {
                                    openAddressSelector();
                                }
                            } else {
                                openAddressSelector();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            EventReporterUtilities.reportEvent("getQuote-error", consultation.getConsultationId() + "ContentId: " + message.getServerMessageId(), "Error code: " + e.getMessage(), "MedicineHomeActivity");
                            customProgressDialog.dismiss();
                            Lg.logException(e);
                            openAddressSelector();
                        }
                    });


        } catch (Exception e) {
            Lg.logException(e);
            customProgressDialog.dismiss();
            openAddressSelector();
        }
    }


    /**
     * Second step of the address fallback, reached when no saved address exists: the home-page
     * pincode is used with no address id, and only when none is stored is device location tried
     * through the permission check.
     */
    private void fetchQuoteForSavedAddress() {
            if (!TextUtils.isEmpty(Utilities.getHomePagePincode(this))) {
                fetchQuoteByPincode(null, Utilities.getHomePagePincode(this));
            } else {
                checkLocationPermission();
            }
    }

    /**
     * Every quote fallback lands here. onActivityResult then applies the chosen address to the
     * pending reorder or prescription order at selectedPosition.
     */
    private void openAddressSelector(){
        // Records which row and which list the picked address belongs to before launching the
        // picker, since the result arrives later in onActivityResult and these two values survive
        // recreation through onSaveInstanceState.
        selectedPosition = pendingPosition;
        addressCaller = fromRecordList ? SELECT_ADDRESS_FOR_BUY_FROM_RECORD_LIST : SELECT_ADDRESS_FOR_BUY_FROM_PRESCRIPTION_LIST;
        AddressSelectorActivity.launchForResult(MedicineHomeActivity.this, "meds", "");
    }

    /**
     * Posts the common parameters to the placed-orders URL and, for a non-empty body, parses it as
     * MedicinesResponse and passes it to showOrders. Without a network connection it only shows a
     * no-internet snackbar, and the previous list stays on screen.
     */
    private void loadMedicinesOrders() {
        if(Utilities.isNetworkConnected(MedicineHomeActivity.this)) {
            try {
                List<NameValuePair> postParams = RestAPIUtilsV2.buildCommonParams();

                App.getNetworkClient().postSingle(RestAPIUtilsV2.placedOrdersUrl,postParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<DANetworkResponse>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                disposables.add(d);
                                // Visibility is set from the list still held from an earlier load,
                                // so returning to the screen shows the old orders until the new
                                // response replaces them.
                                if (formattedOrders != null && formattedOrders.size() > 0) {
                                    binding.noOrdersLayout.setVisibility(View.GONE);
                                    binding.medsOrdersLayout.setVisibility(View.VISIBLE);
                                } else {
                                    binding.noOrdersLayout.setVisibility(View.VISIBLE);
                                    binding.medsOrdersLayout.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onSuccess(DANetworkResponse medicinesResponse) {
                                String json;
                                if (medicinesResponse != null) {
                                    try {
                                        json = medicinesResponse.data;
                                        Lg.logDebug("onSuccess", json);
                                        // An empty body leaves the current list untouched; parse
                                        // failures are printed and also leave it unchanged.
                                        if (!TextUtils.isEmpty(json)) {
                                            Gson gson = new Gson();
                                            MedicinesResponse response = gson.fromJson(json, MedicinesResponse.class);
                                            showOrders(response);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Lg.logException(e);
                            }
                        });

            } catch (Exception e) {
                // Reached only if building or subscribing the request throws; network failures go
                // to onError instead and are only logged.
                Toast.makeText(this, "Error occurred during fetching data.", Toast.LENGTH_SHORT).show();
                Lg.logException(e);
                e.printStackTrace();
            }
        }
        else{
            Snackbar snackbar = Snackbar.make(binding.rootLayout,R.string.no_internet, Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(getResources().getColor(R.color.white));
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.badge_color));
            snackbar.show();
        }
    }

    /**
     * Runtime permission checks exist from Android M on; below that, location permission is
     * granted at install, so location is fetched directly. On M and later, missing either coarse
     * or fine location shows the rationale dialog (type 2, not cancelable), whose onAllow requests
     * the permission.
     */
    private void checkLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(!Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) || !Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
                    DialogFragment fragment = RationaleDialogFragment.newInstance(2);
                    fragment.setCancelable(false);
                    fragment.show(getSupportFragmentManager(), "RationaleDialogFragment");
                }
                else {
                    fetchLocation();
                }
            } else {
                fetchLocation();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

    }


    /**
     * Returns the first back-button experiment the user belongs to, checked in a fixed order, so
     * membership in several yields the back-button popup one; null when none match. onCreate and
     * onBackPressed also treat the text "null" as no experiment.
     */
    private String getActiveExperiment() {
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_BACK_BUTTON_POPUP_V2_4_10)) {
            return DAExperimentController.MEDS_BACK_BUTTON_POPUP_V2_4_10;
        } else if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_BOTTOM_POPUP_OFFER_V2_4_10)) {
            return DAExperimentController.MEDS_BOTTOM_POPUP_OFFER_V2_4_10;
        } else if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_BOTTOM_POPUP_FREE_DELIVERY_V2_4_10)) {
            return DAExperimentController.MEDS_BOTTOM_POPUP_FREE_DELIVERY_V2_4_10;
        } else {
            return null;
        }
    }


    /**
     * Order matters: showTag is read from the offer experiment before setupRecyclers builds the
     * prescription adapter, and loadPrescriptionMessages runs last because it fills the lists that
     * setupRecyclers creates.
     */
    private void setupViews() {
        // Banner
        bannerLayout = (LinearLayout) findViewById(R.id.meds_home_banner_layout);
        bannerPager = (ViewPager) findViewById(R.id.meds_homepage_banner_viewpager);
        bannerIndicatorContainer = (LinearLayout) findViewById(R.id.meds_homepage_banner_indicator_container);
        // The order details section is visible only for users in that experiment.
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_ORDER_DETAILS_PAGE_V2_4_18)) {
            binding.orderDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.orderDetailsLayout.setVisibility(View.GONE);
        }
        // The search bar is made visible only when the search flow is enabled; otherwise it keeps
        // its layout visibility.
        if (DAExperimentController.isMedsSearchFlowEnable()) {
            binding.llSearch.setVisibility(View.VISIBLE);
        }

        if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_HOMEPAGE_OFFER_V2_4_10)) {
            // Meta is keyed by customer country code and then by language; a missing key throws
            // JSONException, which is caught, leaving showTag false and the offer image as laid
            // out.
            JSONObject experiments = DAExperimentController.getExperimentMetaJson(DAExperimentController.MEDS_HOMEPAGE_OFFER_V2_4_10);

            String countryCode = Utilities.getCustomerCountryCode2();

            if (countryCode != null) {
                try {
                    JSONObject countryJson = experiments.getJSONObject(countryCode);
                    JSONObject metaJson = countryJson.getJSONObject(LocaleHelper.getLanguage2(MedicineHomeActivity.this));
                    // should_show_banner is required; the image is shown only when it is true and
                    // the image URL is non-empty.
                    boolean shouldShowBanner = metaJson.getBoolean("should_show_banner");
                    if (shouldShowBanner) {
                        String imageUrl = metaJson.optString("offer_banner_image_url");

                        if (!TextUtils.isEmpty(imageUrl)) {
                            Glide.with(MedicineHomeActivity.this).load(imageUrl).into(binding.offerBannerImage);
                            binding.offerBannerImage.setVisibility(View.VISIBLE);
                        } else {
                            binding.offerBannerImage.setVisibility(View.GONE);
                        }
                    }

                    // Read even when the banner is off, so the prescription tag can show without
                    // the image.
                    showTag = metaJson.getBoolean("should_show_tag");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // The click listeners are attached after the recyclers exist, and the prescription load
        // starts last.
        setupRecyclers();

        binding.btnUploadPrescription.setOnClickListener(this);
        binding.dontHvPrescriptionTxt.setOnClickListener(this);
        binding.llSearch.setOnClickListener(this);
        binding.getHelp.setOnClickListener(this);

        loadPrescriptionMessages();
    }

    /**
     * First step of the buy-now address fallback. The list is reversed in place so the last added
     * address comes first: saved addresses A, B, C become C, B, A and C's id and pincode are used.
     * A null or empty list falls through to the home-page pincode or location.
     */
    private void onAddressesLoaded(List data) throws Exception {
        //validate address list
        if (data != null && data.size() > 0) {
            // reverse the list so that the last added address comes first
            Collections.reverse(data);
            // The id becomes a string by concatenation and the pincode through String.valueOf, the
            // two string forms fetchQuoteByPincode takes.
            fetchQuoteByPincode(""+((Address) data.get(0)).getId(),  String.valueOf(((Address) data.get(0)).getPincode()));
        } else {
            fetchQuoteForSavedAddress();
        }
    }

    /**
     * Loads prescriptions once and derives two streams from that one load: the list for the
     * adapter and, per message, its consultation. An empty result or an error shows the
     * no-prescription layout and loads banners instead.
     */
    private void loadPrescriptionMessages() {

        // Held in a one-element array so the anonymous observer can reach it; it is shown only
        // while the activity is not finishing.
        final CustomProgressDialog[] customProgressDialog = {new CustomProgressDialog(MedicineHomeActivity.this)};
        customProgressDialog[0].setMessage(getString(R.string.please_wait));
        customProgressDialog[0].setCancelable(false);

        // replayed so that the message list and the consultation lookups share one source
        ConnectableObservable<List<Message>> connectableObservable = getPrescriptionObservable().replay();

        // Both observers subscribe before connect(), so the database query runs once and each
        // observer gets the same list.
        connectableObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Message>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
                if(!isFinishing()) {
                    customProgressDialog[0].show();
                }

                // Both layouts are hidden while loading so neither the list nor the empty state
                // shows before the result.
                binding.noPrescriptionLayout.setVisibility(View.GONE);
                binding.prescriptionsLayout.setVisibility(View.GONE);

            }

            @Override
            public void onNext(List<Message> messages) {
                Lg.logDebug("Thread final messages", Thread.currentThread().toString() + messages.size());
                customProgressDialog[0].dismiss();
                // Non-empty: the adapter's list is replaced in place. Empty: the empty layout is
                // shown and banners are loaded, so banners appear only in the no-prescription
                // state.
                if (messages.size() > 0) {
                    binding.prescriptionsLayout.setVisibility(View.VISIBLE);
                    prescriptionMessages.clear();
                    prescriptionMessages.addAll(messages);
                    prescriptionAdapter.notifyDataSetChanged();
                } else {
                    binding.noPrescriptionLayout.setVisibility(View.VISIBLE);
                    loadBanners();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                customProgressDialog[0].dismiss();
                binding.noPrescriptionLayout.setVisibility(View.VISIBLE);
                loadBanners();
                Lg.logException(e);
            }

            @Override
            public void onComplete() {
                customProgressDialog[0].dismiss();
            }
        });


        // Splits the list back into single messages and looks up each consultation on the io
        // scheduler. concatMap waits for each lookup before starting the next, so consultations
        // arrive in list order and index i matches prescriptionMessages index i.
        connectableObservable.flatMap(new Function<List<Message>, ObservableSource<Message>>() {
            @Override
            public ObservableSource<Message> apply(List<Message> messages) throws Exception {
                return Observable.fromIterable(messages);
            }
        })
                .concatMap(new Function<Message, ObservableSource<Consultation>>() {
                    @Override
                    public ObservableSource<Consultation> apply(Message message) throws Exception {
                        Lg.logDebug("MedicineHomeActivity", message.toString());
                        return getConsultationObservable(message).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Consultation>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Consultation consultation) {
                        Lg.logDebug("Thread final", Thread.currentThread().toString() + consultation.getConsultationId());
                        // Only the row whose consultation just arrived is refreshed, with a
                        // payload so the adapter can update just the patient part. For the third
                        // message, size becomes 3 and row 2 is notified.
                        consultations.add(consultation);
                        prescriptionAdapter.notifyItemChanged(consultations.size() - 1, PrescriptionAdapter.PayLoad.CONSULT_FOR_WHOM);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Lg.logException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Starts the shared query; without this call neither observer receives anything.
        connectableObservable.connect();
    }


    /**
     * Reads all prescription messages from the database on the io scheduler, keeps those whose
     * content meta holds a non-empty prescription array, and emits them once as a list sorted
     * newest first. When nothing matches, one empty list is still emitted, because toList always
     * emits.
     */
    public Observable<List<Message>> getPrescriptionObservable() {

        return Observable.create(new ObservableOnSubscribe<ArrayList<Message>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<Message>> emitter) throws Exception {

                Lg.logDebug("Thread source", Thread.currentThread().getName() + Thread.currentThread().toString());
                ArrayList<Message> initialMessages = MessageDatabaseManager.getInstance().getPrescriptionMessages();
                if (!emitter.isDisposed()) {
                    emitter.onNext(initialMessages);
                    emitter.onComplete();
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ArrayList<Message>, ObservableSource<Message>>() {
                    @Override
                    public ObservableSource<Message> apply(ArrayList<Message> messages) throws Exception {
                        Lg.logDebug("Thread in iterable", Thread.currentThread().getName() + Thread.currentThread().toString());
                        Lg.logDebug("Thread initial", "initial List Size: " + String.valueOf(messages.size()));
                        return Observable.fromIterable(messages)
                                .filter(new Predicate<Message>() {
                                    // A message passes only if contentMeta is JSON with a
                                    // prescriptionJson string, which is itself JSON with a
                                    // prescription string that parses to a non-empty JSONArray.
                                    // Any missing step returns false; a parse failure is logged
                                    // and also returns false.
                                    @Override
                                    public boolean test(Message message) throws Exception {
                                        Lg.logDebug("Thread in filter", Thread.currentThread().toString() + " " + message.getId());
                                        try {
                                            String contentMeta = message.getContentMeta();
                                            if (!TextUtils.isEmpty(contentMeta)) {
                                                JSONObject jsonObject = new JSONObject(contentMeta);
                                                String prescriptionJson = jsonObject.optString("prescriptionJson");
                                                if (!TextUtils.isEmpty(prescriptionJson)) {
                                                    String prescription = new JSONObject(prescriptionJson).optString("prescription");
                                                    JSONArray prescriptionArray = new JSONArray(prescription);
                                                    if (prescriptionArray.length() > 0) {
                                                        Lg.logDebug("Thread in filter", "returning true");
                                                        //hiding banner when prescription is shown
                                                        bannerLayout.setVisibility(View.GONE);
                                                        return true;
                                                    }
                                                }
                                            }

                                        } catch (Exception e) {
                                            Lg.logException(e);
                                        }

                                        return false;
                                    }
                                });
                    }
                })
                .toList()
                .toObservable()
                .map(new Function<List<Message>, List<Message>>() {
                    @Override
                    public List<Message> apply(List<Message> messages) throws Exception {
                        // newest prescription first
                        Collections.sort(messages, new Comparator<Message>() {
                            public int compare(Message m1, Message m2) {
                                // The arguments are swapped to give descending order: content
                                // times 100, 300, 200 sort to 300, 200, 100.
                                return m2.getContentLocalTime().compareTo(m1.getContentLocalTime());
                            }
                        });

                        return messages;
                    }
                });
    }


    /**
     * Looks up the local consultation matching the message's server consultation id; it runs on
     * whatever scheduler the caller subscribes on, which loadPrescriptionMessages sets to io.
     */
    public Observable<Consultation> getConsultationObservable(Message message) {

        return Observable.create(new ObservableOnSubscribe<Consultation>() {
            @Override
            public void subscribe(ObservableEmitter<Consultation> emitter) throws Exception {
                Lg.logDebug("Thread in getConsultationObservable", Thread.currentThread().getName() + Thread.currentThread().toString());
                Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(message.getConsultationId());
                if (!emitter.isDisposed()) {
                    emitter.onNext(consultation);
                    emitter.onComplete();
                }
            }
        });
    }


    /**
     * Last-resort quote step, reached when the eligibility check or location fails, when location
     * permission is denied, or when the upload dialog is dismissed. In the new purchase flow it
     * tries a single quote; otherwise it opens the address picker directly. It then reports a
     * buy-now event in every case. The parameter shadows the field of the same name, and callers
     * pass the field.
     */
    private void buyNow(int pendingPosition) {
        if (fromRecordList) {
            if (pendingPosition != -1) {
                if (Utilities.isMedsPurchaseNewFlow()) {
                    try {
                        // Reorder rows read their consultation and message from the orders
                        // adapter, not from the prescription lists.
                        Consultation consultation = ordersAdapter.getConsultation(pendingPosition);
                        Message message = ordersAdapter.getMessage(pendingPosition);

                        addressCaller = SELECT_ADDRESS_FOR_BUY_FROM_RECORD_LIST;

                        if (message != null && consultation != null) {
                            openCartFromQuote(consultation, message);
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                } else {
                    // The older flow skips the quote and opens the address picker directly, with
                    // the same bookkeeping as openAddressSelector.
                    selectedPosition = pendingPosition;
                    addressCaller = SELECT_ADDRESS_FOR_BUY_FROM_RECORD_LIST;
                    AddressSelectorActivity.launchForResult(MedicineHomeActivity.this, "meds", "");
                }
            }
        } else if (fromBuyList) {

            if (Utilities.isMedsPurchaseNewFlow()) {

                // Both bounds are needed: the index must name a prescription, and that
                // prescription's consultation must already have loaded.
                if (pendingPosition >= 0 && pendingPosition < prescriptionMessages.size()) {
                    if (pendingPosition < consultations.size()) {
                        Message message = prescriptionMessages.get(pendingPosition);
                        selectedPosition = pendingPosition;
                        openCartFromQuote(consultations.get(pendingPosition), message);
                    }
                }

            } else {
                if (pendingPosition >= 0 && pendingPosition < prescriptionMessages.size()) {
                    if (pendingPosition < consultations.size()) {
                        selectedPosition = pendingPosition;
                        addressCaller = SELECT_ADDRESS_FOR_BUY_FROM_PRESCRIPTION_LIST;
                        openAddressSelector();
                    }
                }
            }
        }

        try {

            RestAPIUtilsV2.saveEventForSync(new Event("meds_clickBuynow_home", "MedicineHomeActivity", "", ""));
            HashMap<String, Object> event = new HashMap<>();
            event.put("PatientId", ApplicationValues.currentPatient.getId());
            event.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            event.put("Version", ApplicationValues.getAppVersion());
            event.put("OS", ApplicationValues.platform);
            event.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");


            // Consultation and content ids are added only when the index is valid for the
            // prescription lists; otherwise the event is sent without them.
            if (pendingPosition >= 0 && pendingPosition < prescriptionMessages.size()) {
                if (pendingPosition < consultations.size()) {
                    Message message = prescriptionMessages.get(pendingPosition);
                    event.put("Consultation ID", consultations.get(pendingPosition).getConsultationId());
                    event.put("Content ID", message.getServerMessageId());
                }
            }
            EventReporterUtilities.reportMedsEvent("Buy_now_prescription", event);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Restores the two values saved in onSaveInstanceState so an address result delivered after
     * recreation still finds its row and target list; absent keys keep the -1 defaults.
     */
    private void restoreState(Bundle savedInstanceState) {
        if ((savedInstanceState != null) && savedInstanceState.containsKey("selected_position")) {
            selectedPosition = savedInstanceState.getInt("selected_position", -1);
        }
        if ((savedInstanceState != null) && savedInstanceState.containsKey("select_address_called")) {
            addressCaller=savedInstanceState.getInt("select_address_called",-1);
        }
    }

    /**
     * Reports leaving the screen with patient, app version, platform and gold status; any failure
     * is printed and logged and does not block the exit.
     */
    private void trackBackEvent() {
        try {
            HashMap<String, Object> event = new HashMap<>();
            event.put("PatientId", ApplicationValues.currentPatient.getId());
            event.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            event.put("Version", ApplicationValues.getAppVersion());
            event.put("OS", ApplicationValues.platform);
            event.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
            event.put("screen_name", "home_meds");
            EventReporterUtilities.reportMedsEvent("Meds_home_back", event);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Rebuilds the page dots from scratch: bannerCount square views 3 dp wide with 2 pixel
     * margins, with the one at position drawn as selected. With 3 banners and position 1, dots 0
     * and 2 are normal and dot 1 is selected.
     */
    private void updateBannerIndicator(int position) {
        bannerIndicatorContainer.removeAllViews();
        int dimen;
        dimen = (int) UiUtils.dpToPx(this, 3.0F);
        for (int i = 0; i < bannerCount; i++) {
            // Each dot is a TextView used only for its background drawable.
            TextView view = new TextView(activityContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimen, dimen);
            params.setMargins(2, 2, 2, 2);
            view.setLayoutParams(params);
            if (position == i) {
                view.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.meds_home_pager_indicator_selected));
            } else {
                view.setBackground(ContextCompat.getDrawable(activityContext, R.drawable.meds_home_pager_indicator_normal));
            }
            bannerIndicatorContainer.addView(view);
        }
    }

    /**
     * Opens order details only when the order has a cart id and a message with a server id; a tap
     * on an order missing any of these is ignored.
     */
    @Override
    public void onOrderClicked(MedicineOrder order) {
        if (order != null && !TextUtils.isEmpty(order.getCartId()) && order.getMessage() != null
                && !TextUtils.isEmpty(order.getMessage().getServerMessageId())) {
            startActivity(OrderDetailsActivity.createContentIntent(this, order.getMessage().getServerMessageId(), order.getCartId()));
        }
    }

    /**
     * Opens the prescription summary for a row whose consultation has loaded; rows still waiting
     * for their consultation ignore taps. The source label is fixed, and a non-null intentSource
     * selects the coupon launch.
     */
    @Override
    public void onItemClick(int position) {
        if (position >= 0 && position < prescriptionMessages.size()) {
            if (position < consultations.size()) {
                Message message = prescriptionMessages.get(position);
                SummaryModel summaryModel = Utilities.buildSummaryModel(message, consultations.get(position), false, true, false);
                String source = "meds_buymeds_RxcardPopup";
                if (summaryModel != null) {
                    if (intentSource != null) {
                        ViewSummaryActivity.launchWithCoupon(this, intentSource, summaryModel, new HashMap<>(), source
                                , false, false);
                    } else {
                        ViewSummaryActivity.launch(this, summaryModel, new HashMap<>(), source, false, false);
                    }
                }

            }

        }
    }

    /**
     * Starts the buy-now chain for a prescription: it marks the prescription list as the origin,
     * stores the row and loads saved addresses. The flags change even when the index is rejected.
     */
    @Override
    public void onBuyNowClick(int position) {
        fromRecordList = Boolean.FALSE;
        fromBuyList = Boolean.TRUE;
        if (position >= 0 && position < prescriptionMessages.size()) {
            if (position < consultations.size()) {
                pendingPosition = position;
                loadAddresses();
            }
        }
    }

    /**
     * Rebuilds the order strip: dismissed orders first, then active ones, each wrapped with its
     * dismissed flag and confirmed false, skipping orders with empty order meta. For example, 2
     * dismissed and 3 active orders, one active with empty meta, give 4 rows, with the dismissed
     * ones at 0 and 1.
     */
    private void showOrders(MedicinesResponse medicinesResponse) {
        if (medicinesResponse != null) {
            formattedOrders.clear();
            // Notifying right after the clear keeps the adapter in step with the emptied list
            // before it is refilled.
            ordersAdapter.notifyDataSetChanged();


            if (medicinesResponse.getData().getDismissedOrders() != null) {
                if (medicinesResponse.getData().getDismissedOrders().size() > 0) {
                    for (MedicineOrder order : medicinesResponse.getData().getDismissedOrders()) {
                        if (!TextUtils.isEmpty(order.getOrderMeta())) {
                            FormattedMedsOrder medsOrder = new FormattedMedsOrder();
                            medsOrder.setDismissed(true);
                            medsOrder.setConfirmed(false);
                            medsOrder.setMedicineOrder(order);

                            formattedOrders.add(medsOrder);
                        }
                    }
                }
            }

            if (medicinesResponse.getData().getActiveOrders() != null) {
                if (medicinesResponse.getData().getActiveOrders().size() > 0) {
                    for (MedicineOrder order : medicinesResponse.getData().getActiveOrders()) {

                        if (!TextUtils.isEmpty(order.getOrderMeta())) {
                            FormattedMedsOrder medsOrder = new FormattedMedsOrder();
                            medsOrder.setDismissed(false);
                            medsOrder.setConfirmed(false);
                            medsOrder.setMedicineOrder(order);

                            formattedOrders.add(medsOrder);

                        }
                    }
                }
            }

            if (formattedOrders.size() > 0) {
                binding.medsOrdersLayout.setVisibility(View.VISIBLE);
                binding.noOrdersLayout.setVisibility(View.GONE);
                ordersAdapter.notifyDataSetChanged();
                // Scrolls back to the first row after a one-second delay, giving the refreshed
                // strip time to lay out first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.rvMedsOrders.scrollToPosition(0);
                    }
                }, 1000);
            } else {
                binding.medsOrdersLayout.setVisibility(View.GONE);
                binding.noOrdersLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Creates the lists and hands them to the adapters, which keep these instances, so later code
     * must change them in place rather than reassign them. Prescriptions scroll vertically with
     * nested scrolling off; orders form a horizontal strip.
     */
    private void setupRecyclers() {

        prescriptionMessages = new ArrayList<>();
        consultations = new ArrayList<>();
        Llm presManager = new Llm(activityContext);
        presManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPrescriptions.setLayoutManager(presManager);
        // The constructor that takes showTag is used only when the offer experiment turned the tag
        // on.
        if (showTag) {
            prescriptionAdapter = new PrescriptionAdapter(prescriptionMessages, showTag, consultations, this);
        } else {
            prescriptionAdapter = new PrescriptionAdapter(prescriptionMessages, consultations, this);
        }
        binding.rvPrescriptions.setNestedScrollingEnabled(false);
        binding.rvPrescriptions.setAdapter(prescriptionAdapter);

        formattedOrders = new ArrayList<>();
        Llm ordersManager = new Llm(activityContext);
        ordersManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvMedsOrders.setLayoutManager(ordersManager);
        ordersAdapter = new MedicinesOrdersAdapter(formattedOrders, this);
        binding.rvMedsOrders.setAdapter(ordersAdapter);


    }

    /**
     * Starts the same address chain as buy-now, but marks the orders strip as the origin so each
     * later step reads the order at this index.
     */
    @Override
    public void onReorderClicked(int position) {
        fromRecordList = Boolean.TRUE;
        fromBuyList = Boolean.FALSE;
        if (position >= 0 && position < formattedOrders.size()) {
            pendingPosition = position;
            loadAddresses();
        }
    }

    /**
     * Shows the toolbar cart with its count only when the cart flag is set, the count is positive,
     * a cart id is stored and the search flow is on; otherwise it hides the cart. Called from
     * initToolbar and again from onResume to reflect cart changes made on other screens.
     */
    private void updateCartBadge() {
        Boolean cartStatus = SharedPrefApp.getBoolean2(this, "meds_cart_status", Boolean.FALSE);
        int cartCount = SharedPrefApp.getInt2(this, "meds_cart_count", 0);
        String cartId = SharedPrefApp.getDefaultString("meds_cart_id", "");

        RelativeLayout layoutMedsCart = findViewById(R.id.toolbar_meds_cart_layout);
        TextView cartCountView = findViewById(R.id.toolbar_product_count_meds);

        if (cartStatus && cartCount > 0 && !TextUtils.isEmpty(cartId) && DAExperimentController.isMedsSearchFlowEnable()) {
            layoutMedsCart.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(cartCount));
            layoutMedsCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-read at click time so the cart opened is the one stored now, not the one
                    // stored when the badge was drawn.
                    String cartId = SharedPrefApp.getDefaultString("meds_cart_id", "");
                    if (!TextUtils.isEmpty(cartId)) {
                        startActivity(MyCartActivity.newIntent(MedicineHomeActivity.this, cartId, true));
                    }
                }
            });
        } else {
            layoutMedsCart.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the banner carousel from the banners experiment, whose meta is keyed by language and
     * holds banner_urls and an optional redirection_url. With no entry for the language or an
     * empty array nothing is shown; any exception is logged.
     */
    private void loadBanners() {
        if(DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_HOME_PAGE_BANNERS_v2_4_39)){
            try {
                JSONObject experimentMetaJson = DAExperimentController.getExperimentMetaJson(DAExperimentController.MEDS_HOME_PAGE_BANNERS_v2_4_39);
                if(experimentMetaJson != null){
                    JSONObject languageObject = experimentMetaJson.optJSONObject(LocaleHelper.getLanguage2(ApplicationValues.appContext));
                    if(languageObject != null){
                        JSONArray bannerUrlsArray = languageObject.optJSONArray("banner_urls");
                        if(bannerUrlsArray != null && bannerUrlsArray.length() > 0){
                            String redirectionUrl = languageObject.optString("redirection_url");
                            List<String> bannerUrls = new ArrayList<>();
                            Gson gson = new Gson();
                            // Gson turns the array's JSON text into a list of URL strings,
                            // replacing the empty list created just above.
                            bannerUrls = gson.fromJson(bannerUrlsArray.toString(), new TypeToken<List<String>>(){}.getType());
                            if(bannerUrls != null && bannerUrls.size() > 0){
                                // The count is set and the layout shown before the first indicator
                                // draw, which depends on bannerCount.
                                bannerCount =  bannerUrls.size();
                                bannerLayout.setVisibility(View.VISIBLE);
                                updateBannerIndicator(0);
                                MedsCarouselAdapter adapter = new MedsCarouselAdapter(bannerUrls,activityContext, new MedsCarouselAdapter.Callback() {
                                    @Override
                                    public void onBannerClick() {
                                        // Banner taps do nothing when no redirection URL is
                                        // configured; otherwise the URL opens in a web view titled
                                        // with the app name.
                                        if(!TextUtils.isEmpty(redirectionUrl)){
                                            String title = activityContext.getResources().getString(R.string.app_name);
                                            WebViewActivity.openWebView(MedicineHomeActivity.this,redirectionUrl,title);
                                        }
                                    }
                                });
                                bannerPager.setAdapter(adapter);
                                // Redraws the dots whenever a page is selected; the scroll
                                // callbacks are left empty.
                                bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        updateBannerIndicator(position);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });
                            }
                        }
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
                Lg.logException(e);
            }
        }
    }

    /**
     * Skipped while the activity is finishing; the dialog's button starts a new doctor query with
     * a fixed source label.
     */
    private void showTalkToDoctorDialog() {
        if(!isFinishing()) {
            Dialog dialog = new TalkToDoctorDialog(activityContext, new TalkToDoctorDialog.Callback() {
                @Override
                public void onTalkToDoctorClicked() {
                    AskQuery.startAskQueryForSource(MedicineHomeActivity.this, "MedicineHomeActivity_consultListAskNew", false);
                }
            });
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * Opens this screen with no extras, so intentSource stays null until the back-button popup
     * sets a coupon.
     */
    public static void start(Activity fromActivity) {
        fromActivity.startActivity(new Intent(fromActivity, MedicineHomeActivity.class));
    }


    /**
     * Loads the medicines consultation off the main thread and shows its unread count. subscribeOn
     * applies to the source wherever it appears in the chain, so the lookup runs on io while
     * results arrive on the main thread.
     */
    private void refreshUnreadCount() {
        getMedsConsultation().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Consultation>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull Consultation consultation) {

                // For example "3" shows the badge with 3; "" or "0" hides it and resets its text
                // to 0.
                if (!TextUtils.isEmpty(consultation.getUnreadMessage()) && !consultation.getUnreadMessage().equalsIgnoreCase("0")) {
                    unreadBadge.setVisibility(View.VISIBLE);
                    unreadBadge.setText(consultation.getUnreadMessage());
                } else {
                    unreadBadge.setVisibility(View.GONE);
                    unreadBadge.setText("0");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Lg.logException(e);
            }
        });
    }

    /**
     * Finds the consultation by its topic title; absence is emitted as an error, which
     * refreshUnreadCount only logs, leaving the badge as it was.
     */
    Single<Consultation> getMedsConsultation() {
        return Single.create(new SingleOnSubscribe<Consultation>() {
            @Override
            public void subscribe(SingleEmitter<Consultation> emitter) throws Exception {
                Consultation medsConsultation = ConsultationDatabaseManager.getInstance()
                        .getConsultationForTopic("Buy Medicines & Health Products");
                if (medsConsultation != null) {
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(medsConsultation);
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Exception("Meds Consult not found"));
                }
            }
        });
    }

    /**
     * Must run before onResume's refreshUnreadCount because it assigns unreadBadge. The help icon
     * opens the medicines support chat and then reports a help event.
     */
    private void initToolbar() {
        RelativeLayout toolbarHelp = (RelativeLayout) findViewById(R.id.toolbar_help);

        CustomSexyTextView tvToolbarTitle = (CustomSexyTextView) findViewById(R.id.activity_lab_test_toolbar_title);

        unreadBadge = findViewById(R.id.tv_lab_test_support_unread);

        toolbarHelp.setVisibility(View.VISIBLE);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.activity_lab_test_back_button_layout);
        tvToolbarTitle.setText(R.string.tab_medicines);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar back button through onBackPressed so it gets the same
                // experiment popup and tracking as the system back key.
                onBackPressed();
            }
        });

        toolbarHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                ChatScreen.openChatScreen(MedicineHomeActivity.this, consultation, false);

                try {
                    RestAPIUtilsV2.saveEventForSync(new Event("meds_clickHelp_home", "MedicineHomeActivity", "", ""));
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("PatientId", ApplicationValues.currentPatient.getId());
                    event.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    event.put("Version", ApplicationValues.getAppVersion());
                    event.put("OS", ApplicationValues.platform);
                    event.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");

                    EventReporterUtilities.reportMedsEvent("Meds_Help_Icon", event);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        updateCartBadge();

    }

    /**
     * Order matters: the window feature is requested before setContentView, as Android requires;
     * disposables and activityContext are set before setupViews, which uses both. intentSource is
     * read afterwards, which works because only later tap handlers use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_medicines_home);
        disposables = new CompositeDisposable();
        initToolbar();

        restoreState(savedInstanceState);
        activityContext = this;

        // Preloads the back-button image only while app values are not yet initialized and a
        // back-button experiment is active.
        if (!ApplicationValues.initialized && !TextUtils.isEmpty(getActiveExperiment()) && !getActiveExperiment().equalsIgnoreCase("null"))
            Utilities.preloadBackButtonImage(getActiveExperiment());
        setupViews();
        createReceiver();
        Bundle extras = getIntent().getExtras();
        // Only a non-null source extra replaces the field, so intentSource stays null when the
        // screen is opened through start.
        if (extras != null && extras.getString(IntentConstants.EXTRA_SOURCE) != null) {
            intentSource = extras.getString(IntentConstants.EXTRA_SOURCE);
        }

        // Enqueued on every creation of the screen, after the views and receiver are set up.
        FetchAddressWorker.enqueue();
    }

    /**
     * Disposing here stops pending database and order callbacks that were added to disposables
     * from touching the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        }
    }

    /**
     * One listener serves the upload, help, no-prescription and search views wired in setupViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload_prescription:
                // Upload both starts the search-based upload screen and shows the upload dialog
                // over this activity; the dialog reports back through onUploadOptionSelected and
                // onDismiss.
                startActivity(new Intent(this, UploadPrescriptionSearchActivity.class));
                Dialog dialog = new UploadPrescriptionDialog(activityContext, this, true);
                dialog.setCancelable(true);
                dialog.show();

                try {

                    RestAPIUtilsV2.saveEventForSync(new Event("meds_uploadRxCTA_Home", "MedicineHomeActivity", "", ""));
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("PatientId", ApplicationValues.currentPatient.getId());
                    event.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    event.put("Version", ApplicationValues.getAppVersion());
                    event.put("OS", ApplicationValues.platform);
                    event.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");

                    EventReporterUtilities.reportMedsEvent("Upload_prescription", event);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.get_help:
                Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                ChatScreen.openChatScreen(this, consultation, false);
                try {

                    RestAPIUtilsV2.saveEventForSync(new Event("meds_clickHelp_home", "MedicineHomeActivity", "", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dont_hv_prescription_txt:
                showTalkToDoctorDialog();
                break;
            // et_search and ll_search share the search branch: report the tap, then open medicine
            // search.
            case R.id.et_search:
            case R.id.ll_search:
                try {
                    HashMap<String, Object> event = new HashMap<>();
                    event.put("PatientId", ApplicationValues.currentPatient.getId());
                    event.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                    event.put("Version", ApplicationValues.getAppVersion());
                    event.put("OS", ApplicationValues.platform);
                    event.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");

                    EventReporterUtilities.reportMedsEvent("SearchClicked", event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(MedicineHomeActivity.this, MedicineSearchActivity.class));
                break;
        }
    }

    /**
     * Pairs with the registration in onResume so the receiver is active only while the screen is
     * in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Utilities.unregisterReceiverSafely(receiver);
    }


    /**
     * Built once in onCreate; any broadcast matching the filter given in onResume just refreshes
     * the unread badge.
     */
    public void createReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUnreadCount();
            }
        };
    }

    /**
     * Request code 1001 is the one onAllow uses. Granted fine location continues to fetchLocation;
     * denial skips location and goes to buyNow with the pending row.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation();
                } else {
                    buyNow(pendingPosition);
                }
                break;
        }
    }

    /**
     * Called from the rationale dialog; requests only fine location, with code 1001, which
     * onRequestPermissionsResult handles.
     */
    @Override
    public void onAllow() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1001);
    }

    /**
     * This method is executed in the following cases:<br>
     * 1) Location permission is granted<br>
     * 2) Location permission is already granted<br>
     */
    private void fetchLocation() {
        // A location error falls back to buyNow. A resolved address supplies the postal code for a
        // quote with no saved-address id, and the same address is posted to the server.
        new LocationHelper(this, new OnLocationUpdateListener() {
            @Override
            public void onError(String errorMessage) {
                buyNow(pendingPosition);
            }

            @Override
            public void onAddressFetched(android.location.Address address) {
                fetchQuoteByPincode(null, address.getPostalCode());

                RestAPIUtilsV2.postPincodeLocation(address, "MedicineHomeActivity");
            }

            @Override
            public void onLocationFetched(String locality, String postCode) {

            }
        });
    }

    /**
     * Opens the address database through AddressDb.buildDatabase and returns every saved row as a
     * raw list; loadAddresses calls it on the io scheduler.
     */
    private static List loadAddressList() throws Exception {
        return AddressDb.buildDatabase(ApplicationValues.appContext).getAddressDao().getAll();
    }

    /**
     * Reads addresses off the main thread and continues the chain in onAddressesLoaded on the main
     * thread; the subscription is tracked so onDestroy can cancel it.
     */
    private void loadAddresses() {
        disposables.add(Single.fromCallable(() -> loadAddressList()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> onAddressesLoaded(data)));
    }

    /**
     * Checks multiple-delivery eligibility for the pincode. A 200 reply continues to
     * openCartFromQuotes for the pending row of whichever list started the flow; any other reply,
     * an error or an exception drops to buyNow. addressId is null when the pincode came from
     * home-page settings or location.
     */
    private void fetchQuoteByPincode(String addressId, String postCode) {
        try {
            Single<Response<ResponseBody>> checkMultipleDelivery = RestAPIUtilsV2.checkMultipleDeliveryEligibility(postCode);

            checkMultipleDelivery.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 2))
                    .subscribe(new SingleObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Response<ResponseBody> response) {
                            if (response != null ) {
                                if (response.code() == 200) {
                                    try {
                                        // Reorder rows come from the orders adapter; buy-now rows
                                        // need both a prescription and its loaded consultation at
                                        // the index, or nothing happens.
                                        if(fromRecordList){
                                            try {
                                                Consultation consultation = ordersAdapter.getConsultation(pendingPosition);
                                                Message message = ordersAdapter.getMessage(pendingPosition);

                                                if (message != null && consultation != null) {
                                                    openCartFromQuotes(consultation, message, postCode, addressId);
                                                }
                                            } catch (Exception e) {
                                                Lg.logException(e);
                                            }
                                        }else if (fromBuyList) {
                                            if (pendingPosition >= 0 && pendingPosition < prescriptionMessages.size()) {
                                                if (pendingPosition < consultations.size()) {
                                                    Message message = prescriptionMessages.get(pendingPosition);
                                                    openCartFromQuotes(consultations.get(pendingPosition), message, postCode, addressId);
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        buyNow(pendingPosition);
                                    }
                                } else {
                                    buyNow(pendingPosition);
                                }
                            } else {
                                buyNow(pendingPosition);
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            Lg.logException(e);
                            buyNow(pendingPosition);
                        }
                    });

        } catch (Exception e) {
            Lg.logException(e);
            buyNow(pendingPosition);
        }
    }

    /**
     * Removes the permission fragment added by onUploadOptionSelected, found by the same tag, then
     * opens the upload screen with the request type the fragment was built with.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermissions, int callerType) {

        try {
            Fragment prev = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (prev != null) {
                getSupportFragmentManager().beginTransaction().remove(prev).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }

        Intent intent = new Intent(activityContext, BuyMedicineActivity.class);
        intent.putExtra("extra_request_type", callerType);
        startActivity(intent);
    }

    /**
     * Only removes the permission fragment; the upload screen is not opened.
     */
    @Override
    public void onPermissionsDenied(ArrayList<String> deniedPermissions, int callerType) {

        try {
            Fragment prev = getSupportFragmentManager().findFragmentByTag("RequestPermissionFragment");
            if (prev != null) {
                getSupportFragmentManager().beginTransaction().remove(prev).commit();
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onPermissionResult(ArrayList<String> retainedPermissions, int callerType, int responseCode) {

    }

    /**
     * Dismissing the upload dialog reruns buyNow for pendingPosition; with no earlier tap both
     * list flags are false, so it only reports the buy-now event.
     */
    @Override
    public void onDismiss() {
        buyNow(pendingPosition);
    }

    /**
     * Request types choose the upload route: 100 needs camera and storage, 101 and 102 need
     * storage only, and 103 opens a doctor query instead. With permissions missing, a permission
     * fragment is added and the method returns; onPermissionsGranted later opens the same screen.
     * Other types open the upload screen directly.
     */
    @Override
    public void onUploadOptionSelected(int requestType) {
        switch (requestType) {
            case 100:
                if (!Utilities.hasPermission(Manifest.permission.CAMERA)
                        || !Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || !Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    RequestPermissionFragment fragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.CAMERA)
                            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setType(requestType)
                            .setSource("MedicineHomeActivity")
                            .build();

                    // Added by tag with no view, so onPermissionsGranted and onPermissionsDenied
                    // can find and remove it later.
                    getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
                    return;
                }
                break;
            case 101:
            case 102:
                if (!Utilities.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || !Utilities.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    RequestPermissionFragment fragment = RequestPermissionFragment.Builder.create()
                            .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .setType(requestType)
                            .setSource("MedicineHomeActivity")
                            .build();

                    getSupportFragmentManager().beginTransaction().add(fragment, "RequestPermissionFragment").commit();
                    return;
                }
                break;

            case 103:
                AskQuery.startAskQueryForSource(MedicineHomeActivity.this, "MedicineHomeActivity_consultListAskNew", false);
                return;
            default:
                break;
        }
        Intent intent = new Intent(activityContext, BuyMedicineActivity.class);
        intent.putExtra("extra_request_type", requestType);
        startActivity(intent);
    }

    /**
     * Applies the address chosen in the picker: only RESULT_OK with request code 3001 is handled,
     * and an empty address string is ignored. addressCaller chooses between a reorder of
     * formattedOrders and an order message for prescriptionMessages at selectedPosition; an
     * out-of-range index or missing extras throws, and the exception is logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == RESULT_OK) && (requestCode == 3001)) {
            try {
                String resultAddress = data.getExtras().getString("result_address_string");
                if (!TextUtils.isEmpty(resultAddress)) {
                    switch (addressCaller) {
                        case SELECT_ADDRESS_FOR_BUY_FROM_RECORD_LIST:
                            Utilities.reorderMedicines(formattedOrders.get(selectedPosition), resultAddress, this);
                            break;
                        case SELECT_ADDRESS_FOR_BUY_FROM_PRESCRIPTION_LIST:
                            Utilities.sendMedicineOrderMessage(prescriptionMessages.get(selectedPosition), resultAddress, this);
                            break;
                        default:
                            Lg.logException(new Exception("MedicineHomeActivity variable selectAddressCaller not getting restored current value "+addressCaller));
                            break;
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        }
    }

    /**
     * Refreshes what can change while the user is away: unread badge, orders, receiver and cart
     * badge. Prescriptions are loaded only in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUnreadCount();
        loadMedicinesOrders();
        Utilities.registerReceiverSafely(receiver, new IntentFilter(Utilities.patientListRefreshAction));
        updateCartBadge();
    }

    /**
     * Reports the back tap. With no back-button experiment active it exits directly; otherwise it
     * asks Utilities.showBackButtonPopup to show one. If no popup is shown the screen exits;
     * otherwise the popup callback decides.
     */
    @Override
    public void onBackPressed() {

        Utilities.sendContentEvent("meds_backButton_MedsHomepage", null, null, "MedicineHomeActivity");
        AppSeeEventReportUtilities.reportEvent("meds_backButton_MedsHomepage", ApplicationValues.currentPatient.getPatId(), "");

        MedsBackButtonPopup.Callback callback = new MedsBackButtonPopup.Callback() {
            @Override
            public void onCancel() {
                Utilities.sendContentEvent("back_secondaryCTA_MedsHomepage", null, null, "MedicineHomeActivity");
                AppSeeEventReportUtilities.reportEvent("back_secondaryCTA_MedsHomepage", ApplicationValues.currentPatient.getPatId(), "");
                trackBackEvent();
                finishWithBackPressed();
            }

            // Proceeding keeps the user on this screen and stores a non-null coupon as
            // intentSource, so later cart and summary screens open with it.
            @Override
            public void onProceed(String couponCode) {
                Utilities.sendContentEvent("back_CTA_MedsHomepage", null, null, "MedicineHomeActivity");
                AppSeeEventReportUtilities.reportEvent("back_CTA_MedsHomepage", ApplicationValues.currentPatient.getPatId(), "");
                if (couponCode != null) {
                    intentSource = couponCode;
                }
            }
        };

        String currActive = getActiveExperiment();

        if(TextUtils.isEmpty(currActive) || currActive.equalsIgnoreCase("null")) {
            trackBackEvent();
            finishWithBackPressed();
        }else{
            if (!Utilities.showBackButtonPopup(MedicineHomeActivity.this, currActive, null, callback)) {
                trackBackEvent();
                finishWithBackPressed();
            }
        }
    }

    /**
     * Calls the superclass directly, because calling onBackPressed here would re-enter the popup
     * logic.
     */
    private void finishWithBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only these two values are saved; pendingPosition and the list flags return to their defaults
     * after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_position", selectedPosition);
        outState.putInt("select_address_called",addressCaller);
    }

    /**
     * Opens order history and then reports the view-all tap; a reporting failure is logged and
     * does not undo the navigation.
     */
    public void onViewAllClick(View view) {
        MedicineHomeActivity.this.startActivity(new Intent(MedicineHomeActivity.this, OrderHistoryActivity.class));
        try {
            HashMap<String, Object> event = new HashMap<>();
            event.put("PatientId", ApplicationValues.currentPatient.getId());
            event.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
            event.put("Version", ApplicationValues.getAppVersion());
            event.put("OS", ApplicationValues.platform);
            event.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");

            EventReporterUtilities.reportMedsEvent("Meds_reorder_viewall", event);

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }
}
