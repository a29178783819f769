package com.quatevio.patients.app.newflow.activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity;
import com.quatevio.patients.app.newflow.MapModuleWrapper;
import com.quatevio.patients.app.newflow.MedsBackButtonPopup;
import com.quatevio.patients.app.newflow.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.newflow.adapter.DeliveryOptionsAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.customview.CustomTextView;
import com.quatevio.patients.app.newflow.model.QuoteDeliveryChargeModel;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.app.newflow.model.QuoteModel;
import com.quatevio.patients.app.newflow.model.QuoteModelNew;
import com.quatevio.patients.app.newflow.utils.MyBottomSheetBehavior;
import com.quatevio.patients.app.newflow.utils.SharedPreferencesManager;
import com.quatevio.patients.app.newflow.utils.UtilsMethodsClass;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppSeeEventReportUtilities;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;

/**
 * Cart screen for medicine orders: shows the items, coupon, delivery address and time slot in a
 * bottom sheet, and hands off to payment or prescription upload. It is also the listener for its
 * adapters, location client and permission rationale dialog.
 */
public class MyCartActivity extends AppCompatActivity implements
        CartTestsListAdapter.OnItemClickListener,
        NewAddressListAdapter.OnItemClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, RationaleDialogCallBack,
        DeliveryOptionsAdapter.OnDeleveryItemSelectListener {

    String contentKey;
    private boolean hasAddress, express = false;
    private LinearLayout addAddressLayout,addAddressLayout2;
    private RelativeLayout addressCardLayout;
    private CustomSexyButton selectAddressButton;
    private CustomSexyButton proceedButton;
    private RelativeLayout notServiceableLayout;
    private LinearLayout containerLayout;
    private  String city;
    private boolean refreshing;

    private CustomSexyEditText couponEditText;
    private CustomSexyButton applyCouponButton, applyCouponButton2;

    private CustomProgressDialog progressDialog;

    private ImageView cancelCouponIcon;

    private CustomSexyTextView discountText, deliveryChargeText, amountText;
    private CustomSexyTextView originalPriceText, discountedPriceText2;

    private CardView goldCardView;
    private LinearLayout couponAppliedLayout, couponAppliedLayout2;
    private LinearLayout bottomLayout;
    private Message consultationMessage;
    private Address selectedAddress;
    private MyBottomSheetBehavior bottomSheetBehavior;
    private CustomSexyTextView changeTimeSlotText;
    private RelativeLayout addAddressFormLayout, addTimeslotLayout;
    private CustomSexyEditText addressEditText, addressEditText2;
    private CompositeDisposable disposables;
    private ScrollView cartScrollView;
    private String autoApplyCoupon;
    private RelativeLayout deliveryChargeLayout;
    private String contentId;
    private CustomSexyTextView patientGenderText;
    private String consultationId;
    private String dashboardFormData;
    private String pincode;

    private RelativeLayout getGoldLayout;
    private CustomSexyButton changeAddressButton;
    private CustomSexyButton addAdditionalOffButton;
    private CustomSexyButton addGoldBottomButton;
    private boolean isFromMeds;
    private boolean chronic;
    private boolean isTimeDateAddedToCart;
    private boolean allAvailable;
    private boolean allOutOfStock;
    private boolean orderPlaced;
    private boolean timeSlotSelected;
    private QuoteDeliveryChargeModel[] deliveryCharges;
    private ArrayList<QuoteMedicineModel> medicineList;
    private GoogleApiClient googleApiClient;
    private CustomTextView deliveryInfoText;
    private CustomTextView pincodeChangeText;

    private RecyclerView cartRecyclerView;
    private View addressFormView;

    private boolean addressChosen;
    private boolean addressPicked;

    private long currentDeliveryCharges;
    private long updateInterval = 10000L;
    private long fastestUpdateInterval = 2000L;
    ArrayList<QuoteModelNew> expressItems = null;
    private Boolean isExpressCheckout;
    private Boolean dontHavePrescription;

    @Override
    public void onBackPressed() {
        // 3 = expanded, 4 = collapsed
        if (bottomSheetBehavior.getState() == 3) {
            // Back first collapses an open sheet and only leaves the screen when the sheet is
            // already collapsed.
            bottomSheetBehavior.setState(4);
        } else {
            // With no consultation message the events are sent with a null message id.
            String messageId = consultationMessage != null ? consultationMessage.getServerMessageId() : null;
            // The event name records the stage the user backed out of: no address yet, everything
            // available (pay online), or some items unavailable (confirm).
            if (selectedAddress == null) {
                Utilities.sendContentEvent("meds_backButton_CartAddress", consultationId, messageId, "MyCartActivity");
                AppSeeEventReportUtilities.reportEvent("meds_backButton_CartAddress", ApplicationValues.currentPatient.getPatId(), consultationId);
            } else if (allAvailable) {
                Utilities.sendContentEvent("meds_backButton_CartPayOnline", consultationId, messageId, "MyCartActivity");
                AppSeeEventReportUtilities.reportEvent("meds_backButton_CartPayOnline", ApplicationValues.currentPatient.getPatId(), consultationId);
            } else {
                Utilities.sendContentEvent("meds_backButton_CartConfirm", consultationId, messageId, "MyCartActivity");
                AppSeeEventReportUtilities.reportEvent("meds_backButton_CartConfirm", ApplicationValues.currentPatient.getPatId(), consultationId);
            }
            final MedsBackButtonPopup.Callback callback = new MedsBackButtonPopup.Callback() {
                @Override public void onCancel() {
                    if (allAvailable) {
                        reportEvent("back_secondaryCTA_CartPayOnline","onMedsBackButtonPopup");
                    } else {
                        reportEvent("back_secondaryCTA_CartConfirm","onMedsBackButtonPopup");
                    }
                    reportBackPressed();
                    navigateBack();
                }

                @Override public void onProceed(String coupon) {
                    if (allAvailable) {
                        reportEvent("back_CTA_CartPayOnline","onMedsBackButtonPopup");
                    } else {
                        reportEvent("back_CTA_CartConfirm","onMedsBackButtonPopup");
                    }
                    // A coupon from the popup is applied only when every item is available.
                    // Otherwise an order is placed if an address is chosen, or the address form
                    // opens in the expanded sheet.
                    if (!TextUtils.isEmpty(coupon) && allAvailable) {
                        applyCoupon(coupon);
                    } else {
                        if (selectedAddress != null) {
                            placeOrder();
                        } else {
                            hideSummaryRows();
                            addressFormView.setVisibility(View.VISIBLE);
                            addTimeslotLayout.setVisibility(View.GONE);
                            selectHomeAddressType();
                            addAddressFormLayout.setVisibility(View.VISIBLE);
                            bottomSheetBehavior.setState(3);
                        }
                    }
                }
            };
            // The popup is offered only when at least one item is in stock; with everything out of
            // stock back always leaves directly.
            if (!allOutOfStock) {
                String experiment=getActiveMedsExperiment();
                // An experiment name that is empty or the literal text "null" means no popup, so
                // back leaves straight away.
                if(TextUtils.isEmpty(getActiveMedsExperiment()) || getActiveMedsExperiment().equalsIgnoreCase("null")){
                    reportBackPressed();
                    navigateBack();
                    return;
                }
                // When this returns false the screen is left at once; when it returns true, the
                // popup callback decides between leaving, applying a coupon, placing the order or
                // opening the address form.
                if(!Utilities.showBackButtonPopup(this, experiment, buildConsultationMap(), callback)) {
                    reportBackPressed();
                    navigateBack();
                }
            } else {
                reportBackPressed();
                navigateBack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        // Created before any subscription is added so onDestroy can dispose everything this screen
        // started.
        disposables = new CompositeDisposable();
        // setup the progress dialog
        try {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        // This flag decides which group of intent extras is read below.
        isFromMeds = getIntent().getBooleanExtra("isFromMeds", false);
        isTimeDateAddedToCart = SharedPreferencesManager.getInstance(this).getBoolean("is_time_date_added_to_cart");
        initViews();
        if (isFromMeds) {
            if(getIntent()!=null && getIntent().hasExtra("bottom_coupon_code")) //populate coupon code, if any
                autoApplyCoupon=getIntent().getStringExtra("bottom_coupon_code");
            isExpressCheckout = getIntent().getBooleanExtra("self_generated", false);
            consultationId = getIntent().getStringExtra("consultation");
            consultationMessage = (Message) getIntent().getSerializableExtra("message");
            contentId = getIntent().getStringExtra("message_id");
            // A non-empty message id takes precedence over the serialized message passed in the
            // intent.
            if(contentId != null && !TextUtils.isEmpty(contentId))
                consultationMessage = findMessageByServerId(contentId);

            setUpToolBar();
        } else  if (getIntent() != null){
            // The "isServiceable" extra is stored in refreshing; false shows the not-serviceable
            // notice.
            refreshing = getIntent().getBooleanExtra("isServiceable", false);
            city = getIntent().getStringExtra("City");
            setUpToolBar();
            if (!refreshing) {
                notServiceableLayout.setVisibility(View.VISIBLE);
                cartScrollView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                notServiceableLayout.setVisibility(View.GONE);
                // The pincode tooltip shows only while the stored flag is false.
                showPincodeTooltip(!SharedPreferencesManager.getInstance(this).getBoolean("show_tooltip_for_pincode"));
            }
        }
        goldCardView.setOnClickListener(view -> onGoldCardClicked(view));

        // prefetch the back button image
        if(!ApplicationValues.initialized)
            if(!TextUtils.isEmpty(getActiveMedsExperiment()))
                Utilities.preloadBackButtonImage(getActiveMedsExperiment());
        cartScrollView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        final View bottomSheetView = findViewById(R.id.bottom_sheet_time_slot);

        bottomSheetBehavior = MyBottomSheetBehavior.from(bottomSheetView);
        // Not hideable, so the sheet only moves between expanded (3) and collapsed (4), the two
        // states the rest of this class checks.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new  MyBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Collapsing resets every panel inside the sheet and clears the address error, so
                // each opener only has to show its own panel after expanding.
                if (newState == 4) {
                    Utilities.hideKeyboard(MyCartActivity.this);
                    addressFormView.setVisibility(View.GONE);
                    hideSummaryRows();
                    addressFormView.setVisibility(View.GONE);
                    addAddressFormLayout.setVisibility(View.GONE);
                    addTimeslotLayout.setVisibility(View.GONE);
                    addressCardLayout.setVisibility(View.GONE);
                    getGoldLayout.setVisibility(View.GONE);
                    if (addressEditText != null) {
                        addressEditText.setError(null);
                    }
                }
            }

            @Override
            public void onExpandRequested() {
                bottomSheetBehavior.setState(3);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

        });


        addAdditionalOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSummaryRows();
                bottomSheetBehavior.setState(3);
                addTimeslotLayout.setVisibility(View.GONE);
                addressFormView.setVisibility(View.VISIBLE);
                getGoldLayout.setVisibility(View.VISIBLE);
                CustomSexyTextView text = (CustomSexyTextView) findViewById(R.id.txt_additional_off);
                text.setText(getResources().getString(R.string.get_additional_10_off_on_all_your_lab_tests_medicine_orders,25));

                trackEvent("meds_addGold_cart");

            }
        });

        addGoldBottomButton = (CustomSexyButton) findViewById(R.id.btn_add_quateVio_gold_bottom);

        addGoldBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSummaryRows();
                bottomSheetBehavior.setState(4);
                getGoldLayout.setVisibility(View.GONE);
                showCouponApplied();
            }
        });
        applyCouponButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponEditText.setText("");
                applyCouponButton2.setVisibility(View.GONE);
                couponAppliedLayout2.setVisibility(View.VISIBLE);
                couponAppliedLayout.setVisibility(View.GONE);
                trackEvent("meds_addCouponAttempt_Cart");
            }
        });

        couponEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String coupon = s.toString();
                // The label flips with the field: any text makes the button "apply", and an empty
                // field makes it "cancel", which the click handler then treats as closing the
                // coupon entry.
                if (coupon != null && coupon.length() > 0) {
                    applyCouponButton.setText(getResources().getString(R.string.apply));
                } else {
                    applyCouponButton.setText(getResources().getString(R.string.cancel));
                }
            }
        });
        applyCouponButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The branch is chosen by comparing the button's label to the cancel string, so
                // the labels set in afterTextChanged must keep using these same resources or the
                // button will apply instead of cancel.
                if (applyCouponButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cancel))) {
                    couponEditText.setText("");
                    applyCouponButton2.setVisibility(View.VISIBLE);
                    couponAppliedLayout2.setVisibility(View.GONE);
                    couponAppliedLayout.setVisibility(View.GONE);

                    // Cancelling also clears the shared applied coupon in PaymentActivityUtil, not
                    // just the text field.
                    PaymentActivityUtil.appliedCoupon ="";

                } else {

                    UtilsMethodsClass.hideKeyboard(MyCartActivity.this);
                    // The code is trimmed so stray spaces around a typed coupon are not sent.
                    applyCoupon(couponEditText.getText().toString().trim());
                }
            }
        });
        cancelCouponIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCoupon();
            }
        });
        changeAddressButton = (CustomSexyButton) findViewById(R.id.change_adddress);
        changeAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted to the sheet view's queue, so the sheet changes run after the click has
                // been handled rather than inside it.
                bottomSheetView.post(new Runnable(){
                    @Override public void run(){
                        hideSummaryRows();
                        bottomSheetBehavior.setState(3);
                        addressFormView.setVisibility(View.VISIBLE);
                        addAddressFormLayout.setVisibility(View.GONE);
                        addTimeslotLayout.setVisibility(View.GONE);
                        addressCardLayout.setVisibility(View.VISIBLE);
                        getGoldLayout.setVisibility(View.GONE);
                        initAddressList(express);
                        if(express) {
                            try {
                                // Tracking errors are logged and swallowed so they never stop the
                                // address list from opening; only express checkout reports this
                                // event.
                                EventReporterUtilities.reportMedsEvent("ExpAddressChange", buildTrackingParams());
                            } catch (Exception e) {
                               Lg.logException(e);
                            }
                        }
                    }});
            }
        });
        changeTimeSlotText = (CustomSexyTextView) findViewById(R.id.change_time_slot);
        changeTimeSlotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(3);
                addAddressFormLayout.setVisibility(View.GONE);
                addTimeslotLayout.setVisibility(View.VISIBLE);
                addressCardLayout.setVisibility(View.GONE);
                getGoldLayout.setVisibility(View.GONE);
            }
        });

        // addAddressLayout2 is shown either way; only the select-address button depends on whether
        // an address exists.
        if (hasAddress) {
            addAddressLayout2.setVisibility(View.VISIBLE);
            selectAddressButton.setVisibility(View.VISIBLE);
        } else {
            addAddressLayout2.setVisibility(View.VISIBLE);
            selectAddressButton.setVisibility(View.GONE);
        }

        addressFormView = findViewById(R.id.disableScreenLayout);
        // The empty listener makes the overlay clickable so it takes the taps, keeping the views
        // beneath it from reacting while a sheet panel is open.
        addressFormView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        addAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Outside express checkout a new address is typed into the in-sheet form; express
                // checkout picks the location on a map instead.
                if(!express) {
                    addressChosen = false;
                    addressPicked = false;
                    resetCouponForm();
                    selectHomeAddressType();
                    hideSummaryRows();
                    addressFormView.setVisibility(View.VISIBLE);
                    bottomSheetBehavior.setState(3);
                    addAddressFormLayout.setVisibility(View.VISIBLE);
                    reportEvent("meds_clickAddaddress_Cart", hasAddress ? "addNewAddress" : "addFirstAddress");
                }
                else {
                    //open map to select the location
                    try {
                        MapModuleWrapper.openMapForResult(MyCartActivity.this, 1, null);
                        // Disabled right after launching the map so a second tap cannot open
                        // another map screen.
                        addAddressLayout.setClickable(false);
                        addAddressLayout.setEnabled(false);
                    } catch(Exception ex) {
                        Lg.logException(ex);
                    }
                    try {
                        EventReporterUtilities.reportMedsEvent("ExpFirstAddressAddClicked", buildTrackingParams());
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            }
        });
        selectAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAddressList(express);
                hideSummaryRows();
                bottomSheetBehavior.setState(3);
                addressCardLayout.setVisibility(View.VISIBLE);
                trackEvent("meds_clickSelectaddress_Cart");
            }
        });
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label decides its action: while it reads "select time slot" it only
                // expands the sheet.
                if (proceedButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_time_slot))) {
                    bottomSheetBehavior.setState(3);
                }
                else if(DAExperimentController.isMedsSearchUploadRxFlowEnable()&& isExpressCheckout&& hasPrescriptionRequiredItems()&& SharedPrefApp.getUploadRxItems().size() < 2 && !dontHavePrescription) {
                    ArrayList<String> list = new ArrayList<>();
                    for(int i=0; i<medicineList.size(); i++) {
                        // Only prescription items with a quantity above zero are listed; items
                        // reduced to zero are left out.
                        if(medicineList.get(i).isPrescriptionRequired()&& medicineList.get(i).getQuantity() > 0) {
                            list.add(medicineList.get(i).getName());
                        }
                    }
                    UploadPrescriptionSearchActivity.launchActivity(MyCartActivity.this, list, originalPriceText.getText().toString(), discountedPriceText2.getText().toString(), patientGenderText.getText().toString());
                }
                else {
                    placeOrder();
                }
            }
        });

        // Create a GoogleApiClient instance
        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        // The cart comes from one of three sources, tried in order: a quote parcel, an express
        // item list, or addresses stored in the database.
        if (getIntent() !=null) {
            if (getIntent().hasExtra("dash_board_data")) {
                QuoteModel quoteModel = getIntent().getParcelableExtra("dash_board_data");
                if (quoteModel != null) {
                    // Saved addresses start loading before the cart is drawn from the quote.
                    loadSavedAddresses();
                    chronic = quoteModel.isChronic();
                    currentDeliveryCharges = quoteModel.getCurrentDeliveryCharges();
                    // Delivery charges are taken only when the quote has at least one; an empty or
                    // null array leaves the field unchanged.
                    if (quoteModel.getDeliveryCharges() != null && quoteModel.getDeliveryCharges().length>0) {
                        deliveryCharges = quoteModel.getDeliveryCharges();
                    }
                    // The cart is shown only when the quote has medicines; a failure while drawing
                    // it is logged so the screen stays open.
                    if (quoteModel.getMedicines()!=null && quoteModel.getMedicines().length>0) {
                        try {
                            showCart(quoteModel);
                            Lg.logDebug("dashboardFormInfo", dashboardFormData);
                        } catch (Exception ex) {
                            Lg.logException(ex);
                        }
                    }
                } else {
                    // A present extra that holds no quote is shown as a location error, as is a
                    // null express list.
                    showLocationError();
                }
            } else if (getIntent().hasExtra("dash_board_data_express")) {
                expressItems = getIntent().getParcelableArrayListExtra("dash_board_data_express");
                if(expressItems!=null) {
                    setDeliveryOptions(expressItems);
                } else {
                    showLocationError();
                }
            } else {
                loadAddressesFromDb();
            }
        } else {
            loadAddressesFromDb();
        }
        initAddressViews();
        pincodeChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPincodeDialog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposed only if not already disposed, so a second teardown does no extra work.
        CompositeDisposable disposable = disposables;
        if (disposable != null && !disposable.isDisposed()) {
            disposables.dispose();
        }
    }

}
