/*
 * Runs the medicines cart screen. It gets a price quote for a consultation's prescription or for a
 * self-generated cart, and shows the medicines with their discounts, coupon and delivery charge.
 * It then lets the user pick or add a delivery address and either starts online payment or records
 * a confirm-on-call order. A quote comes from the launching Intent, from fetchQuote() keyed by
 * message, or from fetchQuote(addressId, pincode), which returns several delivery options that
 * setDeliveryOptions applies. Displayed totals are recomputed on each refresh from the
 * CartMedsListAdapter sums, the slab table in deliveryCharges and the coupon percentage. Ormlight
 * Address rows serve normal delivery and room Address rows serve express options, while coupon,
 * payment and address results arrive as EventBus events received only between onStart and onStop.
 */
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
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
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Paint;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.events.ApplyCouponEvent;
import com.quatevio.patients.app.jobs.events.FetchAddressEvent;
import com.quatevio.patients.app.jobs.events.FetchExpressAddressEvent;
import com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity;
import com.quatevio.patients.app.medicineSearchModule.model.UploadRxDocItem;
import com.quatevio.patients.app.newflow.MapModuleWrapper;
import com.quatevio.patients.app.newflow.MedsBackButtonPopup;
import com.quatevio.patients.app.newflow.adapter.MedsSubscriptionTimeSpinnerAdapter;
import com.quatevio.patients.app.newflow.customview.CustomFontEditText;
import com.quatevio.patients.app.newflow.customview.ToolTip;
import com.quatevio.patients.app.newflow.model.CartMedicine;
import com.quatevio.patients.app.newflow.model.DeleteCartTestItemRequestModel;
import com.quatevio.patients.app.newflow.model.MedsDataHolder;
import com.quatevio.patients.app.labsselfserve.utils.SharedPreferencesManager;
import com.quatevio.patients.app.labsselfserve.utils.UtilsMethodsClass;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog;
import com.quatevio.patients.app.payment.events.MedsPaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.room.AddressDb;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.workers.FetchAddressWorker;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.locationUtils.LocationHelper;
import com.quatevio.patients.common.locationUtils.OnLocationUpdateListener;
import com.quatevio.patients.networkService.RetrofitRetryableCallback;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.quatevio.patients.networkService.clients.NetworkClientUtils;
import io.reactivex.Single;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import okhttp3.ResponseBody;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the adapter listeners, the Google API client connection and location callbacks and
 * the rationale dialog callback. Every one of those calls therefore lands back on this activity
 * and works on the same shared fields, so the order in which they fire matters for the state
 * described below.
 */
public class MyCartActivity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener, NewAddressListAdapter.OnItemClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, RationaleDialogCallBack, DeliveryOptionsAdapter.OnDeleveryItemSelectListener {

    private CustomSexyButton cartButton;
    private CustomSexyTextView cartSummaryText;
    private CustomSexyTextView headerText;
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
    /**
     * Delivery charge slabs from the latest quote or the chosen delivery option, scanned in array
     * order by computeDeliveryCharge. A quote that brings no slabs leaves the previous table in
     * place.
     */
    private QuoteDeliveryChargeModel[] deliveryCharges;
    private RelativeLayout addressLayout;
    private LinearLayout testsLayout;
    /**
     * Starts as the quote's current charge and is overwritten by computeDeliveryCharge with the
     * charge of the slab it matched. It therefore reflects the last total that was computed, not a
     * fixed quote value.
     */
    private long currentDeliveryCharges;
    private RelativeLayout addAddressFormLayout;
    private LinearLayout paymentLayout;
    private long totalDeliveryCharges;
    private View overlayView;
    private ProgressBar progressBar;
    /**
     * Holds the coupon's "maximum" string written by onApplyCouponEvents. computeDiscount and
     * onApplyCouponEvents parse it as the cap on the coupon discount, and a value that does not
     * parse as a number leaves the discount uncapped.
     */
    String contentKey;
    private boolean addressFormVisible;
    /**
     * Chat message this cart belongs to, taken from the intent or looked up by server id. Its
     * server id is the quote and order key unless isExpressCheckout is set, and its content meta
     * supplies the patient name, age and sex sent with the order.
     */
    private Message consultationMessage;
    private CustomSexyTextView deliveryTimeText;
    private boolean bottomSheetExpanded;
    /**
     * Server message id from the "message_id" extra. It replaces the message's own id as the
     * quote, order and payment key whenever isExpressCheckout is true.
     */
    private String contentId;
    private ImageView deliveryIcon;
    private boolean pincodeValid;
    private ArrayList<DashboardFormInfo> dashboardForms;
    private LinearLayout discountContainer;
    private LinearLayout addressTypeLayout;
    private ArrayList<QuoteMedicineModel> quoteMedicines;
    private ArrayList<QuoteDiscountModel> quoteDiscounts;
    private LinearLayout newAddressLayout;
    /**
     * Built by placeOrder and read afterwards by sendCartData, submitCartOrder,
     * submitCartOrderWithSavedAddress and the payment event handler. Those readers therefore
     * depend on placeOrder having run first.
     */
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
    /**
     * Percentage of the last accepted coupon. A value of 0 means no coupon, and then
     * computeDiscount returns 0 for any amount.
     */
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
    /**
     * Ormlight address chosen for non-express delivery. It is also stored as JSON under
     * "saved_address_in_cart", and showSavedAddress(false) replaces this field with that stored
     * copy.
     */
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
    /**
     * Last known device location read in onLocationReady. It may be null when no location is
     * available yet.
     */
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
     * Used by startLocationUpdates as the interval of the location request, in milliseconds.
     */
    private long timeoutMs = 10000;
    /**
     * Used by startLocationUpdates as the fastest interval of the location request, in
     * milliseconds.
     */
    private long retryDelayMs = 2000;
    /**
     * Local store of ormlight addresses, read by loadSavedAddresses, selectAddressByPincode and
     * setupAddressList.
     */
    private AddressDatabaseManager addressDatabase = AddressDatabaseManager.getInstance();
    /**
     * Backing list handed to NewAddressListAdapter. It is cleared and refilled rather than
     * replaced, and showAddressList and onFetchAddressEvent reverse it in place after the adapter
     * has received it.
     */
    private ArrayList<Object> addressItems = new ArrayList<>();
    private double cartSubtotal = 0;
    /**
     * Delivery options from the multi-option quote. Index i matches row i of deliveryOptions,
     * which onDeliveryItemSelected relies on when it maps a tapped row back to its quote.
     */
    ArrayList<QuoteModelNew> expressItems = null;
    /**
     * True when the applied delivery option reports getExpress(). It switches address handling to
     * room rows and the map screen, and routes the paid order through
     * submitCartOrderWithSavedAddress instead of submitCartOrder.
     */
    private boolean express = false;
    /**
     * False after showCart and true after showDeliveryInfoText. It decides whether a quantity
     * change re-quotes by address with the stored pincodes or by message, and whether
     * updateDeliveryChargeLabel does anything.
     */
    private boolean deliveryChargeVisible = false;
    /**
     * Read from the "self_generated" extra. It makes contentId the quote and order key and turns
     * on the prescription upload checks before ordering.
     */
    private Boolean isExpressCheckout = false;
    /**
     * Set from the "DONTHAVEPX" extra of the upload screen's result. While true, the proceed
     * button no longer sends the user to the upload screen first.
     */
    private Boolean dontHavePrescription = false;
    /**
     * Set before the delete confirmation when only one medicine is left. A successful delete then
     * empties the stored cart and finishes the screen instead of re-quoting.
     */
    private Boolean lastMedicineRemoved = false;

   /**
    * Label of the selected address type chip, copied from the chip's own text. An empty value
    * makes validateAddressForm fail with a toast.
    */
   private String addressType = "";

    /**
     * Rows displayed by deliveryOptionsAdapter. The list is changed in place and every change is
     * followed by notifyDataSetChanged.
     */
    List<DeliveryOption> deliveryOptions = new ArrayList<>();
    private CustomSexyTextView appliedCouponText;
    private RecyclerView cartRecyclerView;
    private CartMedsListAdapter medsAdapter;
    private LinearLayout containerLayout;
    private LinearLayout cartItemsLayout;
    private LinearLayout bottomAddressSelectedLayout;
    private CustomSexyEditText pincodeEditText;
    private CardView deliveryDetailsCard;
    private CustomSexyTextView deliveryText;
    private LinearLayout addressContainer;
    private CustomSexyButton proceedButton;
    private QuoteDeliveryChargeModel[] deliveryChargeModels;
    private LinearLayout addressHintLayout;

    private CustomSexyTextView originalPriceText;
    private CustomSexyTextView discountedPriceText2;
    private CustomSexyTextView patientGenderText;
    private CustomSexyTextView offerInfoText;

    /**
     * Read from the "isServiceable" extra when the screen is not opened from meds. A false value
     * shows the not-serviceable layout.
     */
    private boolean refreshing;
    private String currencySymbol;
    private MyCartModel myCart;
    /**
     * Name of the applied delivery option, sent as "deliveryType" with express orders. showCart
     * resets it to an empty string.
     */
    private String deliveryType;
    /**
     * Room address chosen for express delivery. It is stored under
     * "express_saved_address_in_cart", restored by showSavedAddress(true) and sent with express
     * orders.
     */
    private com.quatevio.patients.app.room.Address expressAddress;
    /**
     * Coupon code from the "bottom_coupon_code" extra or from the quote. The cart applies it
     * automatically once at least one medicine is in stock.
     */
    private String autoApplyCoupon;
    /**
     * True after the user adds gold through showCouponApplied. placeOrder then takes 999 off the
     * item total, records 999 as the membership fee and 25 as the gold discount, and pays as a
     * package.
     */
    private boolean autoCouponApplied;
    private LinearLayout autoCouponLayout;
    private Spinner refillDaysSpinner;
    private CustomSexyTextView deliveryChargeText2;
    private String cartLabel;

    /**
     * Amount of the quote discount named "Gold Discount". placeOrder uses it as the gold member
     * discount for gold or chronic gold users when no gold was added in the cart.
     */
    private double goldDiscountAmount;
    /**
     * Medicines of the current quote. Positions match the adapter rows, so onRemoveClicked can
     * look an item up by its row position.
     */
    private ArrayList<QuoteMedicineModel> medicineList;
    /**
     * Discounts of the current quote. Non-default entries are drawn and summed by
     * getTotalDiscountAmount, and default entries are rewritten with the savings in
     * serializeDiscounts.
     */
    private ArrayList<QuoteDiscountModel> discountList;

    private RelativeLayout addNewAddressButton;

    private ScrollView cartScrollView;

    private RelativeLayout otherAddressLayout;
    private CustomSexyEditText otherEdit;
    private CustomSexyTextView cancelTypeText;
    private CustomSexyTextView titleText;
    private CustomSexyTextView amountText;
    private CustomSexyTextView officeTypeText;
    private LinearLayout couponAppliedLayout;
    private LinearLayout summaryLayout;
    private CustomSexyEditText houseFlatEdit;
    private CustomTextView errorText;
    private boolean addressFormEnabled;
    private RecyclerView addressRecyclerView;
    /**
     * True when the form was opened to edit a saved address. saveAddress then archives
     * existingAddress and sends an edit instead of adding a new address.
     */
    private boolean addressChosen;
    /**
     * True while the form holds an address picked from the list. It stops the pincode watcher from
     * looking up and overwriting the city field.
     */
    private boolean addressPicked;

    private LinearLayout errorLayout;
    /**
     * Holds the Rx subscriptions of quote fetches and database reads. onDestroy disposes it so
     * their callbacks no longer run once the activity is gone.
     */
    private CompositeDisposable disposables;
    private RelativeLayout addTimeslotLayout;
    /**
     * Overlay behind the bottom sheet panels. Its empty click listener absorbs taps while a panel
     * is open.
     */
    private View addressFormView;
    private TextView partialOrderText;
    private LinearLayout bottomLayout;
    private LinearLayout informationLayout;
    /**
     * True when the quote's cart action is "PAYMENT". It chooses online payment over
     * confirm-on-call in placeOrder and decides which price views are drawn.
     */
    private boolean allAvailable;
    /**
     * Cart id taken from the quote. It is passed to the medicine delete call and stored in
     * CartModel for the order.
     */
    private long prePaymentCartId;
    private LinearLayout outOfStockMessageLayout;
    private CustomSexyEditText couponEditText;
    /**
     * First argument of the last fetchQuote(addressId, pincode) call, which callers pass as an
     * address id. It is reused when a quantity change re-quotes, and showSavedAddress overwrites
     * it with the address pincode.
     */
    private String deliveryPincode;
    /**
     * Pincode of the last address-based quote, reused when a quantity change re-quotes.
     */
    private String lastPinCode;
    private CustomSexyTextView goldTitle;
    private CardView goldCardView;
    private LinearLayout allOutOfStockLayout;
    private CardView billDetailsCard;
    /**
     * Set when the adapter reports every medicine out of stock. onBackPressed then closes the
     * screen without offering the back-button popup.
     */
    private boolean allOutOfStock;
    private RelativeLayout topBarLayout;
    private LinearLayout partialOrderLayout;
    private CustomSexyTextView goldSubtitle;
    private LinearLayout itemsLayout;
    private CustomSexyButton applyCouponButton2;
    private RelativeLayout deliveryChargeLayout;
    private CustomSexyTextView billDetailsTitle;
    private LinearLayout pincodeLayout;
    private LinearLayout paymentDetailsLayout;
    private ImageView checkBoxImage;
    private RelativeLayout addressCardLayout;
    private LinearLayout addAddressLayout;
    /**
     * Same "PAYMENT" test as allAvailable, set by showDeliveryInfoText for multi-option quotes. It
     * decides whether quantity changes refresh the totals and how the saved address bar behaves.
     */
    private boolean paymentCart;
    private RelativeLayout getGoldLayout;
    private RelativeLayout addAddressForm;
    private LinearLayout noAddressLayout;
    private View mAddressFormView;
    private Message useMessage;
    private LinearLayout addAddressLayout2;
    private CustomSexyTextView cartHeaderText;
    private String selectedPincode;
    private CustomSexyTextView itemsTotalText;
    private RelativeLayout cartLayout;
    private LinearLayout goldUpsellLayout;
    private boolean showProceedToPay;
    private String mConsultationId;
    private CartMedsListAdapter cartMedsListAdapter;
    private long locationUpdateInterval = 10000L;
    private long fastestLocationUpdateInterval = 2000L;

    private HorizontalCalendarView mCalendarView;
    private CustomSexyTextView couponAmountText;
    private LinearLayout couponAppliedLayout2;
    private LinearLayout refillCheckLayout;
    private LinearLayout bottomPriceDetailsLayout;
    private CardView discountApplicableCard;
    private RelativeLayout toPayLayout;
    private RelativeLayout notServiceableLayout;
    private RelativeLayout addAddressFormLayoutPlaceholder;
    private RelativeLayout goldUsersToPayLayout;
    private RelativeLayout addressAddedLayout;
    private RelativeLayout timeAddedLayout;
    private RelativeLayout selectAddressButton;
    private RecyclerView deliveryOptionsRecyclerView;
    private CustomTextView pincodeChangeText;
    private CustomSexyEditText addressInput;
    private CustomSexyTextView deliveryChargeLabel;
    private CustomTextView deliveryText2;
    private ImageView deliveryChargeInfoIcon;
    private CustomSexyTextView cartTotalView;
    private FlowLayout timeSlotLayout;
    private LinearLayout goldComparisonLayout;
    private CustomSexyTextView goldComparisonNormalText;
    private CustomSexyTextView goldComparisonValueText;
    private CustomSexyButton addAdditionalOffButton;
    private CustomSexyButton selectAddressButton2;
    private CustomSexyButton applyCouponButton;
    private ImageView cancelCouponIcon;

    /**
     * Intent extra keys used by the newIntent builders. onCreate reads the same keys as string
     * literals, so renaming a constant also means changing the literal there.
     */
    private static final String EXTRA_BOTTOM_COUPON_CODE = "bottom_coupon_code";
    private static final String EXTRA_DASHBOARD_DATA = "dash_board_data";
    private static final String EXTRA_IS_FROM_MEDS = "isFromMeds";
    private static final String EXTRA_CONSULTATION = "consultation";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_MESSAGE_ID = "message_id";
    /**
     * Same key as the "address_added_to_cart" literal written by onItemChecked and read by
     * setupAddressList.
     */
    private static final String PREF_ADDRESS_SAVED = "address_added_to_cart";
    /**
     * Same key as the "show_tooltip_for_pincode" literal read in onCreate before the tooltip is
     * offered.
     */
    private static final String TOOLTIP_SHOWN = "show_tooltip_for_pincode";
    private static final long DEFAULT_TIMEOUT_SECONDS = 10L;
    private static final long DEFAULT_RETRY_MS = 2000L;
    private static final String EXTRA_EXPRESS_DATA_SEQ = "dash_board_data_express";
    private static final String TOTAL_PRICE = "totalPrice";
    private static final String FINAL_AMOUNT = "finalAmount";

    /** Tag string passed as sender context when building the meds data. */
    private static final String SCREEN_TAG = "MyCartActivity";
    private Address existingAddress;
        // Pincode field
    private CustomSexyEditText addressLine1Edit;
    /**
     * Extra keys used by newIntent. onCreate reads them as the literals "message_id" and
     * "self_generated".
     */
    private static final String MESSAGE_ID = "message_id";
    private static final String SELF_GENERATED = "self_generated";
    /**
     * Sender tag given to the payment data builder and to the payment screen.
     */
    private static final String TAG = MyCartActivity.class.getSimpleName();
    /**
     * Whether an address was stored as the cart's address, read back from preferences before
     * marking list rows as selected.
     */
    private boolean addressAddedToCart;
    /**
     * True when the last loaded address list had at least one entry. It decides between showing
     * the list and the first-address prompt.
     */
    private boolean hasAddress;
    private CustomSexyEditText couponCodeField;
    private String chatMessageId;
    private boolean selfGenerated;
    private NewAddressListAdapter addressAdapter;
    private CustomSexyTextView discountedPriceText;
    private RelativeLayout deliveryChargeRow;
    /**
     * Rounded, capped coupon discount computed when the coupon is accepted, passed to the payment
     * data. The totals use computeDiscount instead, which derives the discount again from the
     * current payable.
     */
    private double couponAmount = 0;
    private boolean isCartRefreshNeeded;
    private String postalCode;
    private boolean isLocationRequested;
    /**
     * Locality from the geocoded address set by getPostalCodeFromLocation. It is also taken from
     * the "City" extra.
     */
    private String city;
    private RecyclerView cartItemsRecyclerView;
    private CustomSexyTextView titleTextView;
    private CustomSexyTextView itemCountText;
    private CustomSexyTextView deliveryChargesText;
    private RelativeLayout cartSummaryLayout;
    private boolean isFirstLoad;
    private long fastestLocationInterval = 2000L;
    private CustomSexyTextView changeTimeSlotText;
    private CustomSexyEditText addressEditText2;
    private String dashboardFormData;
    private String pincode;
    private CustomSexyButton changeAddressButton;
    private CustomSexyButton addGoldBottomButton;
    private boolean isFromMeds;
    private boolean isTimeDateAddedToCart;
    private boolean orderPlaced;
    private boolean timeSlotSelected;
    private CustomTextView deliveryInfoText;
    private long updateInterval = 10000L;
    private long fastestUpdateInterval = 2000L;
	private RelativeLayout userDetailsLayout;
	private CustomSexyEditText pincodeInput;
	private LinearLayout containerCartTests;



    /**
     * Reached from loadSavedPincode when no pincode is saved. On Android M and above with either
     * location permission missing it shows the rationale fragment, whose answer arrives in onAllow
     * or onDismiss; otherwise it goes straight to fetchCurrentLocation. Exceptions are caught so
     * the cart keeps running without location.
     */
    private void checkLocationPermission() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !(Utilities.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                            Utilities.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION))) {
                DialogFragment rationaleDialogFragment =
                        RationaleDialogFragment.newInstance(2);
                // The rationale cannot be cancelled, so the flow continues only through one of the
                // dialog's own answers.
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
     * Long toast centred on the screen, used when saveAddress rejects an empty form.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }



    /**
     * Fallback when no location or serviceable pincode is available. It selects the newest saved
     * ormlight address and quotes by message id instead of by address.
     */
    private void showLocationError() {
        loadSavedAddresses();
        fetchQuote();
    }



    /**
     * Runs once the Google API client has connected. It asks for coarse location when neither
     * permission is held, starts a single-update location request, and when a last known location
     * exists reverse-geocodes it to a pincode. That pincode is shown in the pin code bar and used
     * to select a saved address with the same pincode.
     */
    private void onLocationReady() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back to onRequestPermissionsResult under 10001, where a grant
            // connects the client again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 10001);
        }
        startLocationUpdates();
        // getLastLocation can return null when no location is known yet, and then no pincode is
        // derived here.
        this.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation == null) {
            startLocationUpdates();
        }
        if (lastLocation != null) {
            double myLatitude = lastLocation.getLatitude();
            double myLongitude = lastLocation.getLongitude();
            try {
                // getPostalCodeFromLocation returns null when none of the geocoder results has a
                // postal code. showErrorMessage ignores a null value and selectAddressByPincode
                // finds no address equal to it.
                String deliveryPincode = getPostalCodeFromLocation(this, myLatitude, myLongitude);
                showErrorMessage(deliveryPincode);
                selectAddressByPincode(deliveryPincode);
            } catch (IOException e) {
                Lg.logException(e);
            }
        }
    }



    /**
     * Fetches the single-quote response keyed by message id, or by contentId when
     * isExpressCheckout is set, and shows the progress dialog while it runs. A parsed QuoteModel
     * goes to showCart. Every failure finishes the activity: no response, success other than 1, an
     * error code other than 200 or 210, unparseable JSON, or a network error.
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
            if (consultationMessage != null)
                key = consultationMessage.getServerMessageId();

            if (isExpressCheckout) {
                key = contentId;
            }
           // The request runs on the io scheduler and the observer runs on the main thread, so its
           // callbacks can touch views directly.
           RestAPIUtilsV2.fetchSelfGeneratedMedicineQuote(key, isExpressCheckout)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new SingleObserver<DANetworkResponse>() {
                       @Override
                       public void onSubscribe(Disposable d) {
                           // Registering the subscription lets onDestroy cancel it before a late
                           // reply reaches a destroyed activity.
                           disposables.add(d);
                           if (progressDialog != null) {
                           progressDialog.show();}
                       }

                       @Override
                       public void onSuccess(DANetworkResponse daNetworkResponse) {
                           if (progressDialog != null) {
                           progressDialog.hide();}
                           // Only success equal to 1 continues. Any other value, or no response at
                           // all, closes the screen.
                           if (daNetworkResponse == null || daNetworkResponse.success != 1) {
                               finish();
                           } else if (daNetworkResponse.errorCode == 200) {

                               String message = "";
                               try {
                                   // data is a JSON object whose "message" field holds the quote
                                   // as a JSON string, which Gson then parses into QuoteModel.
                                   JSONObject object = new JSONObject(daNetworkResponse.data);
                                   message = object.getString("message");
                                   QuoteModel quoteModel = new Gson().fromJson(message, QuoteModel.class);
                                   if (quoteModel != null) {
                                       chronic = quoteModel.isChronic();
                                       currentDeliveryCharges = quoteModel.getCurrentDeliveryCharges();
                                       // A quote without slabs keeps the previous delivery charge
                                       // table.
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
                               // Error code 210 clears the stored meds cart: upload items, count,
                               // id and status. It then tells search screens to refresh through
                               // the event bus and closes with a cart-expired toast.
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
     * Sends one analytics event to three reporters on the disk IO executor, off the main thread. A
     * null value is sent as an empty status to the first reporter but passed unchanged to the
     * second. The consultation JSON and map identify the cart for all of them.
     */
    private void reportEvent(final String event, final String value) {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    String screen_name = buildConsultationJson();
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



    /**
     * Copies a saved address into the add-address form and highlights the chip that matches its
     * name. An empty name is treated as "Other". Names other than "Home", "Other" and "Office"
     * highlight no chip and keep the raw name as addressType.
     */
    private void fillAddress(Address address) {
        this.addressType = address.getName();
        if (TextUtils.isEmpty(addressType)) {
            addressType = "Other";
        }
        houseFlatEdit.setText(address.getLine1());
        streetCityEdit.setText(address.getCity());
        landmarkEdit.setText(address.getLandmark());
        addressEditText.setText(address.getPincode());
        // In each case addressType is taken back from the chip's text, so the stored label is
        // whatever the layout shows on that chip.
        switch (addressType) {
            case "Home":
                homeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
                homeAddressSelected = true;
                officeAddressSelected = false;
                addressType = homeTypeText.getText().toString();
                break;
            case "Other":
                otherTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                otherTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
                homeAddressSelected = false;
                officeAddressSelected = false;
                addressType = otherTypeText.getText().toString();
                break;
            case "Office":
                // homeTagText and officeTypeText are the same office chip; initAddressViews
                // assigns both to it.
                homeTagText.setTextColor(getResources().getColor(R.color.mc_purple));
                homeTagText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
                officeAddressSelected = true;
                homeAddressSelected = false;
                addressType = homeTagText.getText().toString();
                break;
        }

    }




    /**
     * Reports the cart back event with patient, app version, OS and gold status. Exceptions, such
     * as a missing current patient, are caught so going back still works.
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
     * Looks up the city and state for a 6-digit pincode and writes "city, state" into the city
     * field. It writes only while the add-address form is visible, and literal "null" strings from
     * the server count as missing. Offline it only shows a snackbar; failures record an analytics
     * event.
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
                                                if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(city)
                                                        && !state.equalsIgnoreCase("null") && !city.equalsIgnoreCase("null")) {
                                                    // The visibility check keeps a late reply from
                                                    // writing into a hidden form.
                                                    if (addAddressFormLayout.getVisibility() == View.VISIBLE)
                                                        streetCityEdit.setText(city + ", " + state);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            // Failures inside onSuccess are routed to this
                                            // observer's onError, so every failure path logs and
                                            // records the same event.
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



    /**
     * Rebuilds the delivery option rows from a multi-option quote and applies the selected option,
     * defaulting to the first when none arrives selected. The applied option's chronic flag,
     * charges and express flag become activity state. For options [A unselected, B selected],
     * selectedPos is 1 and B is applied; for [A, B] both unselected, A is marked selected and
     * applied.
     */
    private void setDeliveryOptions(ArrayList<QuoteModelNew> items) {
        deliveryOptions.clear();
        // Notifying right after the clear keeps the adapter in step with the emptied list before
        // it is refilled.
        deliveryOptionsAdapter.notifyDataSetChanged();
        int selectedPos = -1;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                DeliveryOption option = new DeliveryOption(items.get(i).getName(), items.get(i).getTime(), items.get(i).getDeliveryChargesText(), items.get(i).getSelected());
                deliveryOptions.add(option);
                if (items.get(i).getSelected()) {
                    selectedPos = i;
                }
            }
            deliveryOptionsAdapter.notifyDataSetChanged();
            // selectedPos is either -1 or an index below items.size(), so this branch runs for
            // every non-empty list.
            if (items.size() > selectedPos) {
                // No option came selected: select the first one
                if (selectedPos == -1) {
                    selectedPos = 0;
                    deliveryOptions.get(selectedPos).setSelected(true);
                    deliveryOptionsAdapter.notifyDataSetChanged();
                }
                // Only the applied option's values are copied into chronic, currentDeliveryCharges
                // and the slab table; the other options stay in expressItems until one of them is
                // tapped.
                QuoteModelNew quoteModel = items.get(selectedPos);
                chronic = quoteModel.isChronic();
                currentDeliveryCharges = quoteModel.getCurrentDeliveryCharges();
                if (quoteModel.getDeliveryCharges() != null && quoteModel.getDeliveryCharges().length > 0)
                    deliveryCharges = quoteModel.getDeliveryCharges();
                express = quoteModel.getExpress();
                if (express) {
                    // An express option loads room addresses without re-quoting, since this option
                    // already came from an address quote. Boolean.FALSE stops onItemChecked from
                    // calling checkPincodeServiceable again.
                    fetchAndApplyQuote(quoteModel, Boolean.FALSE);
                } else {
                    loadSavedAddresses();
                    showDeliveryInfoText(quoteModel);
                }
            }

        }

    }



    /**
     * Coupon discount for a given payable amount. It is the coupon's percentage share, rounded to
     * a whole unit and capped at the maximum held in contentKey. Example: 450 at 20% gives 90, and
     * with a maximum of "75" the result is 75. It returns 0 when no coupon percent is set.
     */
    private double computeDiscount(double cartSubtotal) {
        double discount = 0;
        try {
            if (couponPercent > 0) {
                discount = cartSubtotal * couponPercent / 100;
                // Math.round rounds half up, so a share of 45.5 becomes 46 before the cap is
                // applied.
                discount = Math.round(discount);
                // Cap the discount at the maximum amount
                try {
                    double discountMax = Double.parseDouble(contentKey);
                    if (discount > discountMax) {
                        discount = discountMax;
                    }
                } catch (NumberFormatException e) {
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
     * Used when the order total is under 100. It shows the minimum-order card, except for express
     * options, with text from the discount-message experiment's metadata or from a string resource
     * followed by 150 for gold users and 100 for others. It then hides every coupon and discount
     * row.
     */
    private void updateDiscountViews() {
        if (!express)
            discountApplicableCard.setVisibility(View.VISIBLE);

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
        couponLayout.setVisibility(View.GONE);
    }


    /**
     * Fetches the delivery time message for a pincode and shows it in the delivery details card.
     * Any failure falls back to showDeliveryInfoText, which shows the locally stored message under
     * its experiment. It is called after an address is selected or saved while the home page
     * location experiment is on.
     */
    private void fetchDeliveryMessage(String pinCode) {
        if(Utilities.isNetworkConnected(MyCartActivity.this)) {
            try {
                RestAPIUtilsV2.fetchDeliveryTat(pinCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(new RetryWithDelay(3, 2))
                        .subscribe(new SingleObserver<DANetworkResponse>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onSuccess(DANetworkResponse value) {
                                if (value != null && value.success == 1) {
                                    if (!TextUtils.isEmpty(value.data)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(value.data);
                                            String message = jsonObject.optString("message");
                                            if (!TextUtils.isEmpty(message)) {
                                                CustomSexyTextView deliveryInfoText = (CustomSexyTextView) findViewById(R.id.delivery_details_info_text);
                                                deliveryDetailsCard.setVisibility(View.VISIBLE);
                                                deliveryInfoText.setText(message);
                                            }
                                        } catch (Exception ex) {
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
            Snackbar.make(coordinatorLayout, R.string.nointernet_connection, Snackbar.LENGTH_SHORT).show();
        }
    }




    /**
     * Fills a lab test delete request with the cart id from myCart, the item id and a fixed user
     * value. It is called from the confirmation in showRemoveTestDialog.
     */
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
        if (amount > 0 && deliveryCharges != null && deliveryCharges.length > 0) {
            // Slabs are tried in array order and the first match wins. Example: with slabs {max
            // 200, charge 40} then {max -1, charge 0}, an amount of 150 gives 40, while 250 is not
            // below 200 and takes 0 from the second slab. An amount of 0 or less, or no slabs,
            // returns 0 without changing currentDeliveryCharges.
            for (QuoteDeliveryChargeModel chargeModel : deliveryCharges) {
                // The comparison is strict, so an amount exactly equal to a slab's max falls
                // through to the next slab.
                if (chargeModel.getMaxAmount() == -1 || amount < chargeModel.getMaxAmount()) {
                    currentDeliveryCharges = chargeModel.getCharge();
                    return currentDeliveryCharges;
                }
            }
        }
        return 0;
    }



    /**
     * Called when the user removes gold from the cart. It clears autoCouponApplied, shows the gold
     * upsell again with its extra-off title and hides the gold discount row. It then redraws the
     * totals.
     */
    private void showExtraOffCoupon() {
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
        // A null list counts as having no prescription items, and medicines with quantity 0 are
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
        // Any failure, such as a missing current patient, leaves the map partly filled, and that
        // partial map is still returned.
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
        // Does nothing until a quote has built the adapter, or when every medicine is out of
        // stock. The first saved address with an equal pincode becomes selected through
        // onItemChecked, which stores and shows it; no match leaves the selection as it was.
        if (medsAdapter == null || medsAdapter.isAllOutOfStock()) {
            return;
        }
        List<Address> addresses = addressDatabase.getAllAddress();
        for (Address address : addresses) {
            if (address.getPincode().equals(pincode)) {
                selectedAddress = address;
                onItemChecked(selectedAddress, false);
                break;
            }
        }
    }



    /**
     * Returns the adapter's footer savings, or 0 before a quote. calculateTotalPayable subtracts
     * this value and getGrandTotal2 adds it.
     */
    private double getMedsSubtotal() {
        return medsAdapter != null ? medsAdapter.getFooterSavings() : 0;
    }



    /**
     * Records an express order after payment succeeds. It builds the userCart JSON from
     * cartModel's amounts and medicines, then adds patient details from the message meta, the
     * express room address and its id, the delivery type, and optional refill duration, discounts
     * and prescription files. The result is posted to storeAutoOrderUrl. The payment event handler
     * calls it, after placeOrder has filled cartModel.
     */
    private void submitCartOrderWithSavedAddress(long paymentId) {

        JsonObject cartObject = new JsonObject();

        // buildCartMedicinesJson runs twice here. It returns null when cartModel has no medicines,
        // and "meds" is then left out of the payload.
        if(buildCartMedicinesJson() != null) cartObject.addProperty("meds", buildCartMedicinesJson());

        double totalPrice = cartModel.getItemTotal();
        double medsDiscount = cartModel.getMedsDiscount();
        double couponDiscount = cartModel.getCouponDiscount();
        double goldDiscount = cartModel.getGoldMemberDiscount();
        double discountedPrice = cartModel.getGrandTotal();
        double finalPrice = cartModel.getNetPaidAmount();
        // The amounts come from cartModel as placeOrder filled it. The coupon label that follows
        // depends on whether computeDiscount gives anything for the current payable: with a
        // discount it is "20MedsAutoApply_" plus the shown code, without one just
        // "20MedsAutoApply".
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
                    // Only the first two space-separated words are used. "A B C" gives first name
                    // "A" and last name "B", while a single word sends a single space as the last
                    // name.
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
                // Only "Male" and "Female", in any case, become "MALE" and "FEMALE". Other values
                // are sent unchanged, and optString gives an empty string when the key is missing.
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

        // ONLINE only when the cart was all available when placeOrder built it; otherwise COD.
        String paymentMode = "COD";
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
        if (isExpressCheckout) contentIdNew = contentId;

        params.add(new BasicNameValuePair("contentId", contentIdNew));
        params.add(new BasicNameValuePair("email", ApplicationValues.currentPatient.getEmail()));
        params.add(new BasicNameValuePair("patientId", ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("phoneNumber", ApplicationValues.currentPatient.getPhonenumber()));

        params.add(new BasicNameValuePair("deliveryType", deliveryType));
        // expressAddress is read here without the null check used above, so an express order
        // requires an express address to be set.
        params.add(new BasicNameValuePair("addressId", "" + expressAddress.getId()));
        // A paymentId of 0 leaves the field out of the request.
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

        // Prescription files are attached only for express checkout with more than one stored
        // upload entry and at least one prescription medicine in the cart. The "ADDITEM" entry is
        // filtered out, and the remaining names go as a JSON array of strings.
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
                    NetworkClientUtils.toJson(params));
            // RetrofitRetryableCallback receives the call and a count of 3. The response body is
            // not read here.
            call.enqueue(new RetrofitRetryableCallback<ResponseBody>(call, 3) {
            });

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }



    /**
     * Adapter's gold amount, or 0 before a quote. Every total in this class includes it.
     */
    private double getMedsTotal() {
        return medsAdapter != null ? medsAdapter.getGoldAmount() : 0;
    }



    /**
     * Same payload as submitCartOrderWithSavedAddress, built for a non-express order. It uses the
     * ormlight selectedAddress, sends no deliveryType or addressId, and posts to
     * storeAutoOrderDetailsUrl.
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
        // With no selected address the city, address line and pincode fields are left out
        // entirely.
        if (selectedAddress != null) {
            params.add(new BasicNameValuePair("addressCity", selectedAddress.getCity()));
            params.add(new BasicNameValuePair("addressLine", selectedAddress.getLine1() + " " + selectedAddress.getLandmark()));
            params.add(new BasicNameValuePair("pincode", selectedAddress.getPincode()));
        }

        String contentIdNew="";
        if(consultationMessage!=null) contentIdNew=consultationMessage.getServerMessageId();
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
            // The request is queued asynchronously, so the caller goes on to open the order placed
            // screen without waiting for it.
            Call<ResponseBody> call = DARetrofitClient.getService().genericPost(RestAPIUtilsV2.storeAutoOrderDetailsUrl,
                    NetworkClientUtils.toJson(params));
            call.enqueue(new RetrofitRetryableCallback<ResponseBody>(call, 3) {
            });

        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }




    /**
     * Returns the first back-button popup experiment the user belongs to, checked in this fixed
     * order, or an empty string when there is none.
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


    /**
     * Fills the bottom bar with the struck-through grand total, the payable and the saving, but
     * only while the selected-address bar is visible. Below a payable of 100 the bar shows
     * getGrandTotalWithFee with no saving, and under the minimum-order experiment proceed is also
     * disabled with a delayed toast. Example: a grand total of 520 and an order total of 470 show
     * 520 struck through, 470 payable and a saving of 50.
     */
    private void updatePriceSummary() {
        try {
        if (bottomAddressSelectedLayout.getVisibility() == View.VISIBLE) {
            bottomPriceDetailsLayout.setVisibility(View.VISIBLE);
            addressHintLayout.setVisibility(View.GONE);
            double grandTotal = getGrandTotal();
            double payableItemTotal = getOrderTotal();
            double discount = grandTotal - payableItemTotal;
            if(payableItemTotal < 100){
                // getGrandTotalWithFee looks up the delivery slab on the undiscounted subtotal
                // rather than on the discounted total.
                payableItemTotal = getGrandTotalWithFee();
                discount = 0;
            }
            originalPriceText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", grandTotal > 0 ? grandTotal : 0));
            discountedPriceText2.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", payableItemTotal > 0 ? payableItemTotal : 0));

            String savedPrice = String.format(Locale.getDefault(), "%.2f", discount > 0 ? discount : 0);
            patientGenderText.setText(getResources().getString(R.string.you_re_saving, currencySymbol + savedPrice));
            proceedButton.setText(getResources().getString(R.string.proceed_to_pay));

            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_ORDER_PRICE_MIN_100_FEATURE_v2_4_45)){
                if(payableItemTotal < 100){
                    String msg = getResources().getString(R.string.order_price_must_be);
                    Toast toast = Toast.makeText(MyCartActivity.this,msg,Toast.LENGTH_LONG);
                    // The toast is shown two seconds later through the static showToast(Toast)
                    // overload.
                    new Handler().postDelayed(() -> showToast(toast), 2000);
                    if(proceedButton != null) {
                        proceedButton.setEnabled(false);
                        proceedButton.setClickable(false);
                    }
                }
                else {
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



    /**
     * Returns consultation_id and, when the message has a server id, content_id as a JSON string
     * for analytics. An empty string is returned if building fails.
     */
    private String buildConsultationJson() {
        try {
            JSONObject o = new JSONObject();
            o.put("consultation_id", this.consultationId);
            if (this.consultationMessage != null && this.consultationMessage.getServerMessageId() != null) {
                o.put("content_id", this.consultationMessage.getServerMessageId());
            }
            return o.toString();
        } catch (Exception e) {
            Lg.d(e);
            return "";
        }
    }



    /**
     * Highlights the Home chip and makes its text the address type. It does not grey the other
     * chips, so callers reset them first where that matters.
     */
    private void selectHomeAddressType() {
        homeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
        homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
        homeAddressSelected = true;
        addressType = homeTypeText.getText().toString();
    }



    /**
     * Serialises cartModel's medicines with Gson as name, drug code, quantity, total price and
     * discount percent. The total is actual price times quantity and stays unset when either is 0;
     * for example a price of 40 and quantity 3 give 120. It returns null when cartModel or its
     * medicine list is absent.
     */
    private String buildCartMedicinesJson() {
        if (cartModel == null || cartModel.getMedicines() == null) return null;
        ArrayList<CartMedicine> items = new ArrayList<>();
        for (QuoteMedicineModel it : cartModel.getMedicines()) {
            CartMedicine cm = new CartMedicine();
            cm.setName(it.getName());
            cm.setDrugCode(it.getDrugCode());
            cm.setQuantity(it.getQuantity());
            if (it.getQuantity() != 0 && it.getActualPrice() != 0L) {
                cm.setMedTotalPrice(it.getActualPrice() * it.getQuantity());
            }
            cm.setMedDiscountPercent(String.valueOf(it.getDiscountPercentage()));
            items.add(cm);
        }
        return new Gson().toJson(items);
    }




    /**
     * Reads all room addresses on the io scheduler and hands them with the option to
     * applyAddressList on the main thread. The flag reaches onItemChecked and decides whether the
     * address pincode is checked again and re-quoted.
     */
    private void fetchAndApplyQuote(QuoteModelNew quoteTrimmedAllQuery, Boolean checkout) {
        disposables.add(Single.fromCallable(() -> readAddressRows())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rows -> applyAddressList(quoteTrimmedAllQuery, checkout, rows)));
    }



    /**
     * Adapter's actual, undiscounted item total, or 0 before a quote.
     */
    private double getCartMedsSubtotal() {
        if (medsAdapter != null) {
            return medsAdapter.getActualTotal();
        }
        return 0;
    }



    /**
     * Shows a value in the pin code bar; callers pass a pincode. Null or empty values are ignored
     * and the bar stays as it is.
     */
    private void showErrorMessage(String errorMessge) {
        if (errorLayout != null && errorText != null && !TextUtils.isEmpty(errorMessge)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(errorMessge);
        }
    }



    /**
     * Adapter's discounted item total, or 0 before a quote. The delivery slab is looked up on this
     * amount.
     */
    private double getCartMedsDiscountTotal() {
        if (medsAdapter != null) {
            return medsAdapter.getDiscountedTotal();
        }
        return 0;
    }



    /**
     * For non-express carts, selects the newest saved ormlight address or, with none saved, shows
     * the first-address prompt and records that the user has no saved addresses. Proceed is
     * disabled here. Callers follow with showCart or showDeliveryInfoText, which set the button's
     * final state.
     */
    private void loadSavedAddresses() {
        ArrayList<Address> addressList = addressDatabase.getAllAddress();

        if (addressList != null && addressList.size() > 0) {
            // newest address first
            Collections.reverse(addressList);
            selectedAddress = addressList.get(0);
            // For an ormlight Address the flag is not read; onItemChecked stores the address as
            // the cart's address and shows it.
            onItemChecked(selectedAddress, Boolean.FALSE);
            proceedButton.setText(getResources().getString(R.string.proceed_to_pay));
            addressHintLayout.setVisibility(View.GONE);
            proceedButton.setEnabled(false);
        } else {
            showAddFirstAddressView();
            RestAPIUtilsV2.setNoSavedAddresses(true);
        }
    }



    /**
     * Binds the add-address form, makes Home the default type, wires the type chips and the
     * pincode watcher, and makes the save button validate, close the panels and save. onCreate
     * calls it last, after the start paths have run.
     */
    private void initAddressViews() {
        addressEditText = findViewById(R.id.edit_pincode);

        streetCityEdit = findViewById(R.id.edit_street_city);
        // houseFlatEdit and addressLine1Edit are the same field. fillAddress writes through one
        // name and saveAddress and validateAddressForm read through the other.
        addressLine1Edit = houseFlatEdit = findViewById(R.id.edit_house_flat);
        landmarkEdit = findViewById(R.id.edit_landmark);
        pincodeErrorText = findViewById(R.id.text_pincode_error);

        addressContainer = findViewById(R.id.ll_address_type);
        otherAddressLayout = findViewById(R.id.rl_address_others);
        otherEdit = findViewById(R.id.edit_other);
        homeTypeText = findViewById(R.id.txt_home);
        homeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
        homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
        homeAddressSelected = true;
        addressType = homeTypeText.getText().toString();

        homeTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTagColors();
                homeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
                homeAddressSelected = true;
                officeAddressSelected = false;
                addressType = homeTypeText.getText().toString();
            }
        });

        // Both fields refer to the office chip. fillAddress, resetCouponForm and resetTagColors
        // use the homeTagText name for it.
        homeTagText = officeTypeText = findViewById(R.id.txt_office);
        officeTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTagColors();
                officeTypeText.setTextColor(getResources().getColor(R.color.mc_purple));
                officeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_purple_address_cart_sexy));
                officeAddressSelected = true;
                homeAddressSelected = false;
                addressType = officeTypeText.getText().toString();
            }
        });


        otherTypeText = findViewById(R.id.txt_other);
        otherTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing Other swaps the chip row for a free-text field. saveAddress uses that
                // text as the name when the field is visible and not blank, and otherwise keeps
                // the type label.
                addressContainer.setVisibility(View.GONE);
                otherAddressLayout.setVisibility(View.VISIBLE);
                addressType = otherTypeText.getText().toString();
            }
        });

        cancelTypeText = findViewById(R.id.txt_cancel);
        cancelTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressContainer.setVisibility(View.VISIBLE);
                otherAddressLayout.setVisibility(View.GONE);
                otherEdit.setText("");

                // Cancelling Other restores Home or Office from the flags; the chip colours stay
                // as they were.
                if (homeAddressSelected) addressType = homeTypeText.getText().toString();
                else addressType = officeTypeText.getText().toString();
            }
        });

        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pincode = s.toString();
                showPincodeError(false);
                // Only a 6-character pincode triggers the city lookup, and not while the form
                // holds a picked saved address. Any other length clears the city and ends the
                // picked state, so editing a picked address's pincode looks the city up again once
                // it is 6 characters long.
                if (pincode.length() == 6) {
                    if (!addressPicked) {
                        fetchCityForPincode(pincode);
                    }
                } else {
                    streetCityEdit.setText("");
                    addressPicked = false;
                }

            }
        });

        saveAddressButton = findViewById(R.id.btn_cart_save_address);
        saveAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean validForm = validateAddressForm();
                if (validForm) {
                    hideSummaryRows();
                    addressFormView.setVisibility(View.GONE);
                    saveAddress();
                    Utilities.hideKeyboard(MyCartActivity.this);
                }
                // The click is reported for both outcomes, labelled as a valid or an invalid
                // address.
                reportEvent("meds_clickAddaddressBottomCard_Cart", validForm ? "validAddress" : "invalidAddress");
            }
        });
    }



    /**
     * Sums the non-default quote discounts into a long. Default discounts are not summed here;
     * serializeDiscounts fills them with the savings when the order is built.
     */
    private double getTotalDiscountAmount() {
        if (discountList != null && discountList.size() > 0) {
            long totalDiscount = 0;
            // default discounts are not counted
            for (QuoteDiscountModel model : discountList) {
                if (!model.isDefault()) {
                    totalDiscount += model.getDiscountAmount();
                }
            }
            return totalDiscount;
        }
        return 0;
    }



    /**
     * Binds the address sheet list. For normal delivery it lists the ormlight addresses; for
     * express it shows the saved express address on the bottom bar and reports that the
     * add-address option was shown. The add-new button opens the form for normal delivery, or the
     * map screen for express and then disables itself until a cancelled map result enables it
     * again.
     */
    private void initAddressList(boolean showSavedAddressList) {
        addressRecyclerView = findViewById(R.id.address_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addressRecyclerView.setLayoutManager(layoutManager);

        if (!showSavedAddressList) {
            setupAddressList();
        } else {
            showSavedAddress(true);
            try {
                HashMap<String, Object> eventMap = buildTrackingParams();
                EventReporterUtilities.logEvent("ExpAddAddressShown", eventMap);
            } catch (Exception e) {
                Lg.d(e);
                e.printStackTrace();
            }
        }

        addNewAddressButton = findViewById(R.id.layout_add_new_address);
        addNewAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!express) {
                    addressChosen = false;
                    addressPicked = false;
                    resetCouponForm();
                    hideSummaryRows();
                    addressFormView.setVisibility(View.VISIBLE);
                    selectHomeAddressType();
                    addTimeslotLayout.setVisibility(View.GONE);
                    addAddressFormLayout.setVisibility(View.VISIBLE);
                    trackEvent("meds_clickAddaddressFromSavedAddressBottomCard_Cart");
                } else {
                    try {
                        MapModuleWrapper.openMapForResult(MyCartActivity.this, 1, null);
                        addNewAddressButton.setClickable(false);
                        addNewAddressButton.setEnabled(false);
                    } catch (Exception e) {
                        Lg.d(e);
                        e.printStackTrace();
                    }
                    try {
                        HashMap<String, Object> eventMap = buildTrackingParams();
                        EventReporterUtilities.logEvent("ExpAddressAddClicked", eventMap);
                    } catch (Exception e) {
                        Lg.d(e);
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    /**
     * Map form of buildConsultationJson, used by the reporters and the back-button popup.
     */
    private HashMap<String, Object> buildConsultationMap() {
        HashMap<String, Object> o = new HashMap<>();
        o.put("consultation_id", this.consultationId);
        if (this.consultationMessage != null && this.consultationMessage.getServerMessageId() != null) {
            o.put("content_id", this.consultationMessage.getServerMessageId());
        }
        return o;
    }



    /**
     * true shows the not-serviceable error tooltip under the pincode field. false only removes the
     * field's compound drawables, and runs on every pincode edit.
     */
    private void showPincodeError(boolean show) {
        if (show) {
            addressEditText.setError(getResources().getString(R.string.pincode_not_serviceable_error),
                    addressEditText, ViewTooltip.Position.BOTTOM);
        } else {
            addressEditText.setCompoundDrawables(null, null, null, null);
        }
    }



    /**
     * Draws a single QuoteModel. It builds the medicine adapter, then either the payment layout
     * with discount rows, totals, auto coupon, stock states and refill spinner when the cart
     * action is "PAYMENT", or the confirm-on-call layout otherwise. The proceed button is set from
     * stock and the minimum order, and the cart is marked as quoted by message.
     */
    private void showCart(QuoteModel quote) {

        deliveryOptionsTitle.setVisibility(View.GONE);
        proceedButton.setEnabled(true);
        trackEvent("meds_cartpageLandings");

        prePaymentCartId = quote.getPrePaymentCartId();
        allAvailable = quote.getCartAction().equalsIgnoreCase("PAYMENT");
        deliveryChargeLayout = (RelativeLayout) findViewById(R.id.rl_delivery_charge_layout);
        deliveryChargeText = (CustomSexyTextView) findViewById(R.id.txt_delivery_charge);
        dashboardForms = new ArrayList<>();

        // setup cart items
        medicineList = new ArrayList<>();

        if (quote.getMedicines() != null && quote.getMedicines().length > 0) {
            medicineList.addAll(Arrays.asList(quote.getMedicines()));
        }
        // finish only schedules the close, so the rest of this method still runs on the empty
        // list.
        if (medicineList.isEmpty())
            finish();
        // The prescription card shows only under the upload-Rx flow with express checkout, more
        // than one stored cart medicine and at least one prescription medicine with quantity above
        // 0.
        if (DAExperimentController.isMedsSearchUploadRxFlowEnable() && isExpressCheckout
                && SharedPrefApp.getCartMedicines().size() > 1 && hasPrescriptionRequiredItems()) {
            goldCardView.setVisibility(View.VISIBLE);
        } else {
            goldCardView.setVisibility(View.GONE);
        }

        // The adapter reports server quantity results, local quantity changes, gold removal and
        // remove clicks back through this listener.
        medsAdapter = new CartMedsListAdapter(medicineList, quote.getGoldUpsell(), isExpressCheckout, this, new CartMedsListAdapter.OnAddRemoveQuantityClickListener() {
            @Override
            public void onQuantityUpdated(boolean isSucess) {
                // After a successful server update the cart is re-quoted, so prices and slabs come
                // back from the server and a new adapter replaces this one.
                if (isSucess) {
                    if (lastMedicineRemoved) {
                        SharedPrefApp.setCartMedicines(new ArrayList<>());
                        SharedPrefApp.putInt(ApplicationValues.appContext, "meds_cart_count", 0);
                        SharedPrefApp.putString(ApplicationValues.appContext, "meds_cart_id", "");
                        SharedPrefApp.putBoolean("meds_cart_status", false);
                        finish();
                    } else {
                        if (deliveryChargeVisible) {
                            fetchQuote(deliveryPincode, lastPinCode);
                        } else {
                            fetchQuote();
                        }
                        decrementCartCount();
                    }
                    App.getEventBus().post("REFRESHMEDSSEARCH");
                } else {
                    Toast.makeText(MyCartActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onQuantityChanged(double salePrice, double purchasePrice) {
                // Local changes refresh totals only for payment carts. Any applied coupon is
                // cleared because its amount was computed from the old total.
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
                if (medicineList != null && medicineList.size() > position) {
                    if (medicineList.size() == 1) {
                        // The flag is set before the dialog opens, so a successful delete of the
                        // only medicine empties the stored cart and closes the screen.
                        lastMedicineRemoved = true;
                    }
                    QuoteMedicineModel item = medicineList.get(position);
                    if (item != null) {
                        // This listener is passed on so that the confirmation dialog reports back
                        // through onQuantityUpdated.
                        showDeleteConfirmationDialog(item.getName(), item.getDrugCode(), prePaymentCartId, isExpressCheckout, this);
                    } else {
                        onQuantityUpdated(false);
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
                discountContainer.removeAllViews();
            }
            // discountList must be set before the totals below are drawn, because
            // calculateTotalPayable subtracts its non-default sum. Default discounts are not
            // drawn, and the one named "Gold Discount" also sets goldDiscountAmount.
            if (quote.getDiscounts() != null) {
                discountList = new ArrayList<>(Arrays.asList(quote.getDiscounts()));

                for (QuoteDiscountModel item : discountList) {
                    if (!item.isDefault()) {
                        View viewRoot = LayoutInflater.from(this).inflate(R.layout.discount_view, null, false);
                        TextView titleText = (TextView) viewRoot.findViewById(R.id.txt_discount_view_title);
                        TextView discountAmount = (TextView) viewRoot.findViewById(R.id.txt_discount_view);
                        titleText.setText(item.getName());
                        discountAmount.setText("- " + item.getDiscountAmount());
                        discountContainer.addView(viewRoot);

                        if (item.getName().equalsIgnoreCase("Gold Discount")) {
                            goldDiscountAmount = item.getDiscountAmount();
                        }
                    }
                }
            }

            //set total amounts
            refreshCartTotals();

            if (!TextUtils.isEmpty(quote.getAutoApplyCoupon())) {
                autoApplyCoupon = quote.getAutoApplyCoupon();
            }

            // The auto coupon is applied only while something is in stock. Its result arrives
            // later as an ApplyCouponEvent.
            if (autoApplyCoupon != null && medsAdapter != null && !medsAdapter.isAllOutOfStock()) {
                applyCoupon(autoApplyCoupon);
            }

            if (medsAdapter != null) {
                if (medsAdapter.isAllOutOfStock()) {
                    allOutOfStock = true;
                    outOfStockMessageLayout.setVisibility(View.GONE);
                    addTimeslotLayout.setVisibility(View.GONE);
                    allOutOfStockLayout.setVisibility(View.VISIBLE);
                    billDetailsCard.setVisibility(View.GONE);
                    billDetailsTitle.setVisibility(View.GONE);
                    applyCouponButton2.setVisibility(View.GONE);
                    reportEvent("Meds_allOOS_Cart", "onAllMedsOutOfStock");
                } else if (medsAdapter.hasOutOfStock()) {
                    outOfStockMessageLayout.setVisibility(View.VISIBLE);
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
            boolean enableProceedButton = availableMedicines != null && availableMedicines.size() > 0;
            if (proceedButton != null) {
                if (enableProceedButton) {
                    // Proceed needs at least one available medicine and, under the minimum-order
                    // experiment, an order total of 100 or more. The check after this enables it
                    // again when the grand total reaches 100 even if the coupon brings the order
                    // total lower; for example a grand total of 120 with an order total of 90
                    // stays enabled.
                    if (getOrderTotal() < 100 && DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_ORDER_PRICE_MIN_100_FEATURE_v2_4_45)) {
                        enableProceedButton = false;
                    }
                }
                proceedButton.setEnabled(enableProceedButton);
                proceedButton.setClickable(enableProceedButton);
            }
            if (getOrderTotal() < 100 && getGrandTotal() >= 100) {
                proceedButton.setEnabled(true);
                proceedButton.setClickable(true);
            }
        }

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
            // medsAdapter was created earlier in this method, so it is set here.
            boolean isAllOutOfStock = medsAdapter.isAllOutOfStock();
            boolean isPartialOutOfStock = medsAdapter.hasOutOfStock();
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
        // Marks the cart as quoted by message, so a quantity change re-quotes with fetchQuote().
        // It also clears the delivery type sent with express orders.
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
                // Default discounts are changed in place, so the shared discountList keeps the
                // savings afterwards. The cast drops the fraction: savings of 57.8 are stored as
                // 57.
                item.setDiscountAmount((long)getSavings());
            }
            discountList.add(item);
        }
        // With no discounts the result is an empty string rather than "[]".
        if (discountList.size() > 0) {
            return new Gson().toJson(discountList);
        } else {
            return "";
        }
    }



    /**
     * Multi-option counterpart of showCart for one delivery option. It wires the adapter the same
     * way and draws the payment or confirm layout, using paymentCart, paymentDetailsLayout and
     * couponCardLayout. It also hides the delivery details card, marks the cart as quoted by
     * address and keeps the option name as deliveryType.
     */
    private void showDeliveryInfoText(QuoteModelNew qmn) {
        deliveryOptionsTitle.setVisibility(View.VISIBLE);
        proceedButton.setEnabled(true);
        trackEvent("meds_cartpageLandings");
        prePaymentCartId = qmn.getPrePaymentCartId();
        allAvailable = paymentCart = qmn.getCartAction().equalsIgnoreCase("PAYMENT");
        deliveryChargeLayout = findViewById(R.id.rl_delivery_charge_layout);
        deliveryChargeText = findViewById(R.id.txt_delivery_charge);
        dashboardForms = new ArrayList<>();
        medicineList = new ArrayList<>();
        if (qmn.getMedicines() != null && qmn.getMedicines().length > 0) {
            medicineList.addAll(Arrays.asList(qmn.getMedicines()));
        }
        if (medicineList.isEmpty()) {
            finish();
        }

        if (DAExperimentController.isMedsSearchUploadRxFlowEnable() && isExpressCheckout && SharedPrefApp.getCartMedicines().size() > 1 && hasPrescriptionRequiredItems()) {
            couponCardLayout.setVisibility(View.VISIBLE);
        } else {
            couponCardLayout.setVisibility(View.GONE);
        }

        // Both fields hold the same adapter; the total helpers read it through medsAdapter.
        medsAdapter = cartMedsListAdapter = new CartMedsListAdapter(medicineList, qmn.getGoldUpsell(), isExpressCheckout, this, new CartMedsListAdapter.OnAddRemoveQuantityClickListener() {
            @Override
            public void onQuantityUpdated(boolean postUpdate) {
                if (postUpdate) {
                    if (lastMedicineRemoved) {
                        // Last medicine removed: clear the stored cart and close the screen
                        SharedPrefApp.setCartMedicines(new ArrayList<>());
                        SharedPrefApp.putInt(ApplicationValues.context, "meds_cart_count", 0);
                        SharedPrefApp.putString(ApplicationValues.context, "meds_cart_id", "");
                        SharedPrefApp.putBoolean("meds_cart_status", Boolean.FALSE);
                        finish();
                    } else {
                        // Else quote the new order
                        if (deliveryChargeVisible) {
                            // The cart was quoted by address, so the re-quote reuses the stored
                            // address id and pincode.
                            fetchQuote(deliveryPincode, lastPinCode);
                        } else {
                            fetchQuote();
                        }
                        decrementCartCount();
                    }

                    App.getEventBus().post("REFRESHMEDSSEARCH");

                } else {
                    Toast.makeText(MyCartActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onQuantityChanged(double actualCost, double gainedPrice) {
                if (paymentCart) {
                    refreshCartTotals();
                    clearCoupon();
                    updateProceedButtonState();
                    if (DAExperimentController.isMedsSearchUploadRxFlowEnable() && isExpressCheckout && SharedPrefApp.getCartMedicines().size() > 1 && hasPrescriptionRequiredItems()) {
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
            public void onRemoveClicked(int position) {
                if (medicineList != null && medicineList.size() > position) {
                    // The last-item flag is set before the confirmation is shown. Passing this
                    // listener makes the confirmation report back through onQuantityUpdated.
                    if(medicineList.size() == 1 )
                        lastMedicineRemoved = Boolean.TRUE;

                    QuoteMedicineModel medicine = medicineList.get(position);
                    if (medicine != null) {
                        showDeleteConfirmationDialog(medicine.getName(), medicine.getDrugCode(),
                                prePaymentCartId, isExpressCheckout, this);
                    } else {
                        onQuantityUpdated(false);
                    }
                }
            }
        });
        cartRecyclerView.setAdapter(cartMedsListAdapter);
        if (paymentCart) {
            // Payment cart: show pricing and discounts
            informationLayout.setVisibility(View.GONE);
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_CART_HIDE_GOLD_UPSELL_V2_4_38))
                autoCouponLayout.setVisibility(View.GONE);
            else if (qmn.getGoldUpsell() != null)
                autoCouponLayout.setVisibility(GoldUserTypeController.isGold() ? View.GONE : View.VISIBLE);
            if (discountContainer != null) {
                discountContainer.removeAllViews();
            }

            if (qmn.getDiscounts() != null) {
                discountList = new ArrayList<>(Arrays.asList(qmn.getDiscounts()));
                for (QuoteDiscountModel discount : discountList) {
                    if (!discount.isDefault()) {
                        View discountView = LayoutInflater.from(this).inflate(R.layout.discount_view, null, false);
                        TextView discountTitle = discountView.findViewById(R.id.txt_discount_view_title);
                        TextView discountPrice = discountView.findViewById(R.id.txt_discount_view);
                        discountTitle.setText(discount.getName());
                        discountPrice.setText("- " + discount.getDiscountAmount());
                        discountContainer.addView(discountView);
                        if (discount.getName().equalsIgnoreCase("Gold Discount"))
                            goldDiscountAmount = discount.getDiscountAmount();
                    }
                }
            }

            refreshCartTotals();

            if (!TextUtils.isEmpty(qmn.getAutoApplyCoupon())) {
                autoApplyCoupon = qmn.getAutoApplyCoupon();
            }
            // Auto apply coupon
            if (autoApplyCoupon != null) {
                if (cartMedsListAdapter != null && !cartMedsListAdapter.isAllOutOfStock())
                    applyCoupon(autoApplyCoupon);
            }

            if (cartMedsListAdapter != null) {
                // With everything out of stock, both bottom address bars give way to the
                // out-of-stock bar.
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

            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_REFILL_SUBSCRIPTION_v2_4_41) && qmn.getReminderDuration() != null && qmn.getReminderDuration().size() > 0) {
                setupSubscriptionSpinner(qmn.getReminderDuration());
            }
        } else {
            // Not a payment cart: price is confirmed on call
            proceedButton.setText("CONFIRM");
            addressHintLayout.setVisibility(View.VISIBLE);
            titleText.setText("Will be informed on call");
            titleText.setTextColor(ContextCompat.getColor(this, R.color.red));
            autoCouponLayout.setVisibility(View.GONE);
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
                if ((!enableButton) || (getOrderTotal() < 100 && DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_ORDER_PRICE_MIN_100_FEATURE_v2_4_45))) {
                    proceedButton.setEnabled(false);
                    proceedButton.setClickable(false);
                } else {
                    proceedButton.setEnabled(true);
                    proceedButton.setClickable(true);
                }
            }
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
        // Marks the cart as quoted by address, so quantity changes re-quote with the stored
        // pincodes and updateDeliveryChargeLabel runs.
        deliveryChargeVisible = true;
        deliveryType = qmn.getName();
        try {
            EventReporterUtilities.reportMedsEvent("ExpDeliveryShown", buildTrackingParams());
        } catch (Exception e) {
            Lg.d(e);
        }
    }



    /**
     * Checks serviceability of the pincode the app saved, or starts the location permission flow
     * when there is none. Both paths end in an address quote or in showLocationError.
     */
    private void loadSavedPincode() {
        if (!TextUtils.isEmpty(Utilities.getSavedPincode(MyCartActivity.this))) {
            checkPincodeServiceable(null, Utilities.getSavedPincode(MyCartActivity.this));
        } else {
            checkLocationPermission();
        }
    }



    /**
     * Closes the sheet panels, shows the selected-address bar and fills it from the address stored
     * in preferences: the ormlight address for normal delivery or the room address for express. It
     * returns early when nothing is stored. Payment carts then get their totals refreshed; other
     * carts show CONFIRM with the no-price hint.
     */
    private void showSavedAddress(boolean express) {
        // Hide all address form views
        addressFormView.setVisibility(View.GONE);
        addressCardLayout.setVisibility(View.GONE);
        addAddressFormLayout.setVisibility(View.GONE);
        addAddressLayout.setVisibility(View.GONE);
        getGoldLayout.setVisibility(View.GONE);
        addAddressLayout2.setVisibility(View.GONE);
        bottomAddressSelectedLayout.setVisibility(View.VISIBLE);
        Gson gson = new Gson();
        if (!express) {
            String addressJson = SharedPreferencesManager.getInstance(this).getString("saved_address_in_cart");
            // selectedAddress is replaced by the stored copy, so callers must store the address in
            // preferences before calling this.
            selectedAddress = gson.fromJson(addressJson, Address.class);
            if (selectedAddress == null) return;
            try {
                ImageView imgTypeView = findViewById(R.id.img_home);
                if (selectedAddress.getName() != null) {
                    if (selectedAddress.getName().equalsIgnoreCase("Office"))
                        imgTypeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_office_selected));
                    else
                        imgTypeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_icon));
                } else {
                    imgTypeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_home_icon));
                }

                String savedAddress = selectedAddress.getLine1() + ", " + selectedAddress.getLandmark() + ", " + selectedAddress.getCity() + ", " + selectedAddress.getPincode();
                addressText.setText(savedAddress);
                // From here deliveryPincode holds the shown address's pincode until the next
                // address quote overwrites it.
                deliveryPincode = selectedAddress.getPincode();

                if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_MY_CART_PIN_CODE_FLOW_V2_4_19)) {
                    showErrorMessage(deliveryPincode);
                }

                if (paymentCart) {
                    addAddressLayout2.setVisibility(View.GONE);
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
                // A missing landmark is left out together with its comma, so the text reads line,
                // city, pincode.
                if (expressAddress.getLandmark() != null)
                    landmark = expressAddress.getLandmark() + ", ";
                String savedAddress = expressAddress.getAddressLine() + ", " + landmark + expressAddress.getCity() + ", " + expressAddress.getPincode();
                addressText.setText(savedAddress);
                deliveryPincode = "" + expressAddress.getPincode();

                if (paymentCart) {
                    addAddressLayout2.setVisibility(View.GONE);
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



    /**
     * Amount the user pays: the payable from calculateTotalPayable minus the coupon discount on
     * it, rounded to two decimals and floored at 0. Example: a payable of 500 with a 10% coupon
     * capped at 40 gives 460. Any error gives 0.
     */
    private double getOrderTotal() {
        double zero = 0.0;
        try {
            double totalPayable = calculateTotalPayable() - computeDiscount(calculateTotalPayable());
            return (totalPayable > 0 ? Utilities.roundToDecimals(totalPayable, 2) : zero);
        } catch (Exception e) {
            Lg.d(e);
            return 0.0;
        }
    }



    /**
     * Shows the refill option with its checkbox set from chronic. Tapping the checkbox flips
     * chronic, which decides whether the spinner's selected period is sent as the reminder
     * duration.
     */
    private void setupSubscriptionSpinner(List<Integer> periods) {
        refillCheckLayout.setVisibility(View.VISIBLE);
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



    /**
     * Shows the bar for adding a first address and hides the selected-address and out-of-stock
     * bars.
     */
    private void showAddFirstAddressView() {
        addAddressLayout2.setVisibility(View.VISIBLE);
        bottomAddressSelectedLayout.setVisibility(View.GONE);
        allOutOfStockLayout.setVisibility(View.GONE);
        try {
            EventReporterUtilities.reportMedsEvent("ExpFirstAddAddressShown", buildTrackingParams());
        } catch (Exception e) {
            Lg.d(e);
        }

    }



    /**
     * Clears the coupon field and shows a full-width dialog with the given reason and a single OK
     * button that closes it.
     */
    private void showCouponFailedDialog(String subText) {
        couponEditText.setText("");
        final Dialog couponFailedDialog = new Dialog(this);
        couponFailedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponFailedDialog.setContentView(R.layout.dialog_coupon_code_failed_layout);
        CustomTextView subTextView = couponFailedDialog.findViewById(R.id.text_dialog_subText);
        subTextView.setText(subText);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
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



    /**
     * Variant of checkLocationPermission with an inline rationale dialog. Deny falls back to
     * showLocationError, and allow asks for fine location under 10001. With both permissions held
     * it uses the Google API client, connecting it first if needed; onConnected then calls
     * onLocationReady.
     */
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
                    showLocationError();
                }
            });
            allowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(MyCartActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                            10001);
                }
            });
            dialog.show();

        } else {
            // When already connected onConnected will not fire again, so onLocationReady is called
            // directly.
            if (googleApiClient.isConnected()) {
                onLocationReady();
            } else {
                googleApiClient.connect();
            }
        }
    }



    /**
     * Total discount stored in CartModel: savings plus the non-default quote discounts, plus the
     * coupon discount on the payable, plus the adapter's footer savings.
     */
    private double getGrandTotal2() {
        double savings = getSavings();
        double totalDiscount = getTotalDiscountAmount();
        double mrpTotal = getMedsSubtotal();
        return savings + totalDiscount + computeDiscount(calculateTotalPayable()) + mrpTotal;
    }



    /**
     * Asks before removing a medicine. Yes closes the dialog and calls the delete API with the
     * drug code, the cart id passed in the quantity parameter and the express flag, and the API
     * reports through the listener's onQuantityUpdated. The dialog is not shown once the activity
     * is finishing.
     */
    private void showDeleteConfirmationDialog(String medicineName, String medicineId, long quantity, Boolean flag,
            CartMedsListAdapter.OnAddRemoveQuantityClickListener listener) {
        try {
            final Dialog dialog = new Dialog(MyCartActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.med_delete_confirmation);
            TextView yesButton = (TextView) dialog.findViewById(R.id.tv_yes);
            TextView noButton = (TextView) dialog.findViewById(R.id.tv_no);
            TextView confirmationText = (TextView) dialog.findViewById(R.id.tv_confirmationText);
            confirmationText.setText(Html.fromHtml(getString(R.string.meds_delete_confirmation_title, medicineName)));
            // The handler is a static method, so it receives the dialog and listener as arguments.
            yesButton.setOnClickListener(v -> dismissAndRemoveQuantity(dialog, medicineId, quantity, flag, listener, v));
            noButton.setOnClickListener(v -> dismissDialog(dialog, v));
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }



    /**
     * Payable before the coupon: discounted items plus gold amount plus the delivery slab for the
     * discounted total, minus the non-default discounts and the footer savings. Example:
     * discounted 480, gold 0, delivery 20, discounts 30 and footer 0 give 470. As a side effect
     * computeDeliveryCharge updates currentDeliveryCharges.
     */
    private double calculateTotalPayable() {
        double totalDue = 0.0d;
        try {
            double medsDiscountTotal = this.getMedsTotal();
            double cartMedsDiscountTotal = this.getCartMedsDiscountTotal();
            long deliveryCharge = this.computeDeliveryCharge(cartMedsDiscountTotal);
            double total = cartMedsDiscountTotal + medsDiscountTotal + deliveryCharge;
            return total - this.getTotalDiscountAmount() - this.getMedsSubtotal();
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
            return totalDue;
        }
    }



    /**
     * Fallback delivery message from local storage, shown only under the delivery message
     * experiment and when a message exists.
     */
    private void showDeliveryInfoText() {
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_MY_CART_DELIVERY_MESSAGE_V2_4_15)) {
            CustomSexyTextView deliveryInfo = (CustomSexyTextView) findViewById(R.id.delivery_details_info_text);
            String info = Utilities.getMyCartDeliveryMessage();
            if (info != null && !TextUtils.isEmpty(info)) {
                deliveryDetailsCard.setVisibility(View.VISIBLE);
                deliveryInfo.setText(info);
            }
        }
    }



    /**
     * Enables proceed when at least one medicine is available. Under the minimum-order experiment
     * an order total below 100 disables it, unless the grand total is 100 or more. For payment
     * carts the discount rows show only with an available medicine and an order total of at least
     * 100.
     */
    private void updateProceedButtonState(){
        if(medsAdapter != null){
            List<QuoteMedicineModel> quoteMedsList=medsAdapter.getAvailableMedicines();
            boolean isEnabled = quoteMedsList != null && quoteMedsList.size() > 0;
            if(proceedButton != null) {
                if(isEnabled){
                    if (getOrderTotal() < 100.0) {
                        if(DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_ORDER_PRICE_MIN_100_FEATURE_v2_4_45)){
                            proceedButton.setEnabled(false);
                            proceedButton.setClickable(false);
                        }else{
                            proceedButton.setEnabled(isEnabled);
                            proceedButton.setClickable(isEnabled);
                        }
                    }else{
                        proceedButton.setEnabled(isEnabled);
                        proceedButton.setClickable(isEnabled);
                    }
                }else {
                    proceedButton.setEnabled(isEnabled);
                    proceedButton.setClickable(isEnabled);
                }
                if(getOrderTotal() < 100.0 && getGrandTotal() >= 100.0){
                    proceedButton.setEnabled(isEnabled);
                    proceedButton.setClickable(isEnabled);
                }
            }
            if(allAvailable) {
                if (isEnabled && getOrderTotal() >= 100.0) {
                    discountContainer.setVisibility(View.VISIBLE);
                } else {
                    discountContainer.setVisibility(View.GONE);
                }
            }
        }
    }



    /**
     * Lets the user type a pincode. A 6-character entry selects a saved address with that pincode
     * and shows it in the pin code bar; other lengths show the not-serviceable text and keep the
     * dialog open. Cancel closes it and makes the pin code bar visible.
     */
    private void showPincodeDialog(){
        final Dialog dialog = new Dialog(MyCartActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.meds_enter_pincode_dialoglayout);
        WindowManager.LayoutParams layoutParams = new WindowManager
                .LayoutParams();
        layoutParams.copyFrom(dialog.getWindow()
                .getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        final CustomFontEditText pincodeInput = (CustomFontEditText) dialog.findViewById(R.id.edit_pincode);
        final CustomTextView dialogErrorText = (CustomTextView) dialog.findViewById(R.id.meds_text_dialog_error);
        CustomTextView subTitle = (CustomTextView) dialog.findViewById(R.id.text_dialog_subText);
        subTitle.setText(R.string.meds_pin_code_dialog_content);
        View cancelButton = dialog.findViewById(R.id.cancel);
        View.OnClickListener onCancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(errorLayout != null && errorLayout.getVisibility() != View.VISIBLE){
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        cancelButton.setOnClickListener(onCancel);
        View okButton = dialog.findViewById(R.id.save);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((pincodeInput != null) && !(pincodeInput.getText() == null) && !pincodeInput.getText().toString().isEmpty()) {
                    if (pincodeInput.getText().toString().length() == 6) {
                        dialogErrorText.setVisibility(View.INVISIBLE);
                        cartLabel = pincodeInput.getText().toString();
                        selectAddressByPincode(cartLabel);
                        showErrorMessage(cartLabel);
                        dialog.dismiss();
                    } else {
                        dialogErrorText.setText(getString(R.string.pincode_not_serviceable_error));
                        dialogErrorText.setVisibility(View.VISIBLE);
                    }
                } else {
                    dialogErrorText.setText(getString(R.string.enter_pin_code));
                    dialogErrorText.setVisibility(View.VISIBLE);
                }
            }
        });
        dialog.show();
    }



    /**
     * Returns the stored message with this server id, or null when the lookup fails or finds
     * nothing.
     */
    private Message findMessageByServerId(String serverId){
        Message message = null;
        try {
            message = MessageDatabaseManager.getInstance().getMessageForServerId(serverId);
        } catch (Exception e){
            Lg.d(e);
        }

        return message;
    }



    /**
     * Shows a tooltip above the delivery info icon with the experiment's "delivery_info" text for
     * the current language, hidden again after 2000 ms. A language missing from the metadata makes
     * getJSONObject throw, the catch swallows it and nothing is shown.
     */
    private void showDeliveryInfoTooltip(){
        try {
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_DELIVERY_INFO_MESSAGE_v2_4_48)) {
                JSONObject expData = DAExperimentController.getExperimentMetaJson(DAExperimentController.MEDS_DELIVERY_INFO_MESSAGE_v2_4_48);
                if(expData != null) {
                    String languageSelected = LocaleHelper.getLanguage2(ApplicationValues.appContext);
                    JSONObject localeObj = expData.getJSONObject(languageSelected);
                    if (localeObj != null) {
                        String outOfStockMsg = localeObj.optString("delivery_info");
                        if (outOfStockMsg != null) {

                            View tooltipContent = View.inflate(MyCartActivity.this, R.layout.discount_info_popup,null);
                            CustomSexyTextView tipTextView = (CustomSexyTextView) tooltipContent.findViewById(R.id.delivery_info_text);
                            tipTextView.setText(outOfStockMsg);

                            ViewTooltip
                                    .on(findViewById(R.id.delivery_info_image_view))
                                    .autoHide(true,2000L)
                                    .position(ViewTooltip.Position.TOP)
                                    .corner(20)
                                    .arrowHeight(10)
                                    .arrowWidth(10)
                                    .color(ContextCompat.getColor(this, R.color.white))
                                    .customView(tooltipContent)
                                    .align(ViewTooltip.ALIGN.CENTER)
                                    .show();
                        }
                    }
                }
            }
        } catch (Exception e){
            Lg.d(e);
        }
    }



    /**
     * Binds the pricing, address and bottom bar views and sets up both recycler views. It must run
     * before any quote is drawn, because showCart and the total helpers use these fields.
     */
    private void initViews(){
        coordinatorLayout = ((CoordinatorLayout) findViewById(R.id.base_layout));
        notServiceableLayout = findViewById(R.id.rl_pincode_unserviceable_mainLayout);
        cartScrollView = findViewById(R.id.main_view);
        bottomLayout = findViewById(R.id.bottom_layout);
        deliveryOptionsRecyclerView = findViewById(R.id.rv_delivery_options);
        LinearLayoutManager deliveryOptionsLayoutManager =new LinearLayoutManager(MyCartActivity.this,LinearLayoutManager.VERTICAL,false);
        deliveryOptionsRecyclerView.setLayoutManager(deliveryOptionsLayoutManager);
        // The options adapter shares the deliveryOptions list, so setDeliveryOptions changes the
        // list in place and only notifies.
        deliveryOptionsAdapter = new DeliveryOptionsAdapter(deliveryOptions,this,this);
        deliveryOptionsRecyclerView.setAdapter(deliveryOptionsAdapter);
        cartRecyclerView = findViewById(R.id.labTestListView);
        LinearLayoutManager cartLayoutManager = new LinearLayoutManager(MyCartActivity.this,LinearLayoutManager.VERTICAL,false);
        cartRecyclerView.setLayoutManager(cartLayoutManager);
        errorText = (CustomTextView) findViewById(R.id.pin_code_text);
        pincodeChangeText = (CustomTextView) findViewById(R.id.pin_code_change_txt);
        errorLayout = (LinearLayout) findViewById(R.id.pin_code_layout);
        titleText = (CustomSexyTextView) findViewById(R.id.txt_total_price);
        discountText = (CustomSexyTextView) findViewById(R.id.txt_discount);
        discountLayout = (RelativeLayout) findViewById(R.id.rl_discount_layout);
        toPayLayout = (RelativeLayout) findViewById(R.id.rl_to_pay_layout);
        couponCardLayout = (LinearLayout) findViewById(R.id.card_coupon);
        headerText = (CustomSexyTextView) findViewById(R.id.price_will_be_informed_txt);
        informationLayout = (LinearLayout) findViewById(R.id.information_layout);
        addressHintLayout = (LinearLayout) findViewById(R.id.bottom_no_price_layout);
        bottomPriceDetailsLayout = (LinearLayout) findViewById(R.id.bottom_price_details_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        deliveryText = (CustomSexyTextView) findViewById(R.id.txt_gold_discount);
        grandTotalText = (CustomSexyTextView) findViewById(R.id.txt_to_pay);
        // titleText and amountText bind the same txt_total_price view, so text written through one
        // replaces text written through the other.
        amountText = (CustomSexyTextView) findViewById(R.id.txt_total_price);
        deliveryText2 = (CustomTextView) findViewById(R.id.txt_for_gold_users);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_coupon_layout);
        couponAmountText = (CustomSexyTextView) findViewById(R.id.txt_coupon_amount);
        goldComparisonLayout = (LinearLayout) findViewById(R.id.gold_comparison_layout);
        goldComparisonNormalText = (CustomSexyTextView) findViewById(R.id.gc_normal_value_text);
        goldComparisonValueText = (CustomSexyTextView) findViewById(R.id.gc_gold_value_text);
        couponLayout3 = (RelativeLayout) findViewById(R.id.rl_gold_discount_layout);
        goldUsersToPayLayout = (RelativeLayout) findViewById(R.id.rl_gold_users_to_pay);
        autoCouponLayout = (LinearLayout) findViewById(R.id.rl_get_gold);
        addAdditionalOffButton = (CustomSexyButton) findViewById(R.id.btn_get_gold);
        deliveryDetailsCard = (CardView)findViewById(R.id.home_delivery_card_view);
        outOfStockMessageLayout = findViewById(R.id.out_of_stock_message_layout);
        billDetailsTitle = findViewById(R.id.txt_bill_details_title);
        partialOrderText = (TextView) findViewById(R.id.partial_order_content_txt);
        bottomAddressSelectedLayout = (LinearLayout) findViewById(R.id.my_cart_bottom_address_selected);
        addressText = (CustomSexyTextView) findViewById(R.id.txt_address);
        addAddressLayout2 = (LinearLayout) findViewById(R.id.my_cart_bottom_no_address_selected);
        addAddressLayout = (LinearLayout) findViewById(R.id.btn_add_address);
        proceedButton = (CustomSexyButton) findViewById(R.id.btn_proceed_to_pay);
        allOutOfStockLayout = findViewById(R.id.my_cart_bottom_out_of_stock_view);
        billDetailsCard= (CardView) findViewById(R.id.card_bill_details);
        addAddressFormLayout = addAddressFormLayoutPlaceholder = (RelativeLayout) findViewById(R.id.bottom_layout_add_address);
        CustomSexyTextView addAddressTitle2 = (CustomSexyTextView) findViewById(R.id.txt_add_address_title);
        addAddressTitle2.setText(getString(R.string.add_address_txt));
        addTimeslotLayout = (RelativeLayout) findViewById(R.id.bottom_layout_add_timeslot);
        selectAddressButton = (RelativeLayout) findViewById(R.id.bottom_layout_select_address);
        getGoldLayout = (RelativeLayout) findViewById(R.id.bottom_layout_get_gold);
        addressCardLayout = addressAddedLayout = (RelativeLayout) findViewById(R.id.rl_address_added_layout);
        timeAddedLayout = (RelativeLayout) findViewById(R.id.rl_time_added_layout);
        cartTotalView = (CustomSexyTextView) findViewById(R.id.txt_original_total_price2);
        originalPriceText = (CustomSexyTextView) findViewById(R.id.txt_original_total_price);
        // The original total is drawn struck through beside the payable amount.
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountedPriceText2 = (CustomSexyTextView) findViewById(R.id.txt_discounted_total_price);
        patientGenderText = (CustomSexyTextView) findViewById(R.id.txt_savings_tag);
        mCalendarView = (HorizontalCalendarView) findViewById(R.id.calendarView);
        timeSlotLayout = (FlowLayout) findViewById(R.id.select_time_slot);
        selectAddressButton2 = (CustomSexyButton) findViewById(R.id.select_address_btn);
        deliveryChargeText2 = (CustomSexyTextView) findViewById(R.id.txt_get_gold_title);
        couponAppliedLayout = (LinearLayout) findViewById(R.id.rl_coupon_code_applied);
        couponAppliedLayout.setVisibility(View.GONE);
        applyCouponButton = (CustomSexyButton) findViewById(R.id.rl_coupon_code_closed);
        applyCouponButton.setVisibility(View.VISIBLE);
        couponAppliedLayout2 = (LinearLayout) findViewById(R.id.rl_coupon_code_opened);
        couponAppliedLayout2.setVisibility(View.GONE);
        couponEditText = (CustomSexyEditText) findViewById(R.id.edit_coupon);
        applyCouponButton2 = (CustomSexyButton) findViewById(R.id.txt_coupon_apply);
        cancelCouponIcon = (ImageView) findViewById(R.id.ic_cancel);
        appliedCouponText = (CustomSexyTextView) findViewById(R.id.txt_coupon_code);
        refillCheckLayout = (LinearLayout) findViewById(R.id.refill_check_layout);
        checkBoxImage = (ImageView) findViewById(R.id.refill_check);
        refillDaysSpinner = (Spinner) findViewById(R.id.refill_days_spinner);
        discountApplicableCard =(CardView) findViewById(R.id.discount_applicable_info_layout);
        couponTitleText =(CustomSexyTextView) findViewById(R.id.discount_applicable_info_txt);
        currencySymbol = getResources().getString(R.string.icon_rupee);
        deliveryChargeLabel = (CustomSexyTextView) findViewById(R.id.txt_delivery_charge_title);
        deliveryChargeInfoIcon = (ImageView) findViewById(R.id.delivery_info_image_view);
        discountContainer = (LinearLayout) findViewById(R.id.dynamic_discount_view_container);
        deliveryOptionsTitle = (CustomSexyTextView) findViewById(R.id.txt_delivery_options);
        goldCardView = (CardView)findViewById(R.id.cv_rx_uploaded);

        if(DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_DELIVERY_INFO_MESSAGE_v2_4_48)){
            deliveryChargeInfoIcon.setVisibility(View.VISIBLE);
        }else{
            deliveryChargeInfoIcon.setVisibility(View.GONE);
        }
        deliveryChargeInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeliveryInfoTooltip();
            }
        });
        deliveryChargeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeliveryInfoTooltip();
            }
        });
    }



    /**
     * Asks the user to confirm removing a test from the cart.
     */
    private void showRemoveTestDialog(final String testId, String testName) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_test_confirmation_layout);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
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
            if(null !=buildCartMedicinesJson())
            cart.addProperty("meds", buildCartMedicinesJson());
            cart.addProperty("couponUsed", computeDiscount(calculateTotalPayable()) >0 ?"20MedsAutoApply_"+appliedCouponText.getText() :"20MedsAutoApply");
            cart.addProperty(TOTAL_PRICE, cartModel.getItemTotal());
        cart.addProperty("medicineDiscount", cartModel.getMedsDiscount());
        cart.addProperty("coupondDiscount", cartModel.getCouponDiscount());
        cart.addProperty("goldDiscount", cartModel.getGoldMemberDiscount());
        cart.addProperty("discountedPrice", cartModel.getGrandTotal());
            cart.addProperty("deliveryCharge", cartModel.getDeliveryCharge());
            cart.addProperty(FINAL_AMOUNT, cartModel.getNetPaidAmount());

            // Patient fields start as empty strings, so a missing or malformed meta still gives
            // the builder strings.
            String patientName = "", firstName = "", lastName = "", gender = "", age = "";
            if (consultationMessage != null) {
                try {
                    JSONObject mConsultationMetaInfo = new JSONObject(consultationMessage.getContentMeta());
                    age = mConsultationMetaInfo.optString("patient_age");
                    patientName = mConsultationMetaInfo.optString("patient_name");
                    if (!TextUtils.isEmpty(patientName)) {
                        String[] nameParts = patientName.split(" ");
                        firstName = nameParts[0];
                        if (firstName == null) {
                            firstName = "";
                        }
                        if (nameParts.length > 1) {
                            lastName = nameParts[1];
                        }
                        if (TextUtils.isEmpty(lastName)) {
                            lastName = "";
                        }
                    }
                    gender = mConsultationMetaInfo.optString("patient_sex");
                    if (!TextUtils.isEmpty(gender)) {
                        if (gender.equalsIgnoreCase("Male")) {
                            gender = "MALE";
                        } else if (gender.equalsIgnoreCase("Female")) {
                            gender = "FEMALE";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.d(e);
                    gender = "";
                }
            }

            String selectedAddressCity = "";
            String selectedAddressLine = "";
            String selectedAddressLandmark = "";
            String selectedAddressPincode = "";
            String addressId = "";
            // Normal orders send an empty address id. Express orders send the room address id, and
            // its pincode is turned into a string.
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
            if(isExpressCheckout) {
                contentId = this.contentId;
            }

            String refillDays = "";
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
                if (SharedPrefApp.getUploadRxItems().size() > 1) {
                    if (hasPrescriptionRequiredItems()) {
                        ArrayList<String> filePaths = new ArrayList<>();
                        for (UploadRxDocItem item : SharedPrefApp.getUploadRxItems()) {
                            if (!item.getName().equalsIgnoreCase("ADDITEM")) {
                                filePaths.add(item.getName());
                            }
                        }
                        Gson g = new Gson();
                        prescriptionFilePaths = g.toJson(filePaths.toArray(new String[filePaths.size()]));

                    }
                }
            }

            try {
                // A failure while building the holder is caught, so placeOrder still goes on to
                // open the payment screen.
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
                        .setpatientId(ApplicationValues.currentPatient.getId())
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
        // Showing the tooltip also stores the flag that onCreate reads, so it is offered only
        // until that flag is set.
        if(shouldShow){
            SharedPreferencesManager.getInstance(this).putBoolean(TOOLTIP_SHOWN,true);
            ToolTip.show(MyCartActivity.this, errorLayout,getResources().getString(R.string.pincode_tooltip_msg));
        }
    }



    /**
     * Saves the address entered in the form, archiving the edited address first if there is one,
     * and stores it as the cart's selected address.
     */
    private void saveAddress() {

        Address address = new Address();
        address.setName(otherAddressLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(otherEdit.getText().toString().trim()) ? otherEdit.getText().toString().trim() : addressType);
        address.setLine1(addressLine1Edit.getText().toString());
        address.setLandmark(landmarkEdit.getText().toString());
        address.setCity(streetCityEdit.getText().toString());
        address.setMobile("");
        address.setPincode(addressEditText.getText().toString());

        // Rejects the form when the address's string form, trimmed and ignoring case, is only
        // "India".
        if (address.toString().trim().equalsIgnoreCase("India")) {
            showToast("Address cannot be empty");
            return;
        }

        try {
            // When editing, the original address is archived locally, the new row is added and
            // both go to the server as an edit. When adding, only the new row is sent.
            if (addressChosen) {
                AddressDatabaseManager addressDb = AddressDatabaseManager.getInstance();
                if (existingAddress != null) {
                    existingAddress.setArchive("1");
                    addressDb.archiveAddress(existingAddress);
                }

                Address savedAddress = addressDb.addAddress(address);
                RestAPIUtilsV2.editPatientAddress("", existingAddress, savedAddress);
                selectedAddress = savedAddress;

                // Storing the address before showSavedAddress matters, because showSavedAddress
                // reads the address back from these preferences.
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

            if (DAExperimentController.iBelongToExperiment(DAExperimentController.HOME_PAGE_LOCATION_FEATURE_V2_4_41)) {
                fetchDeliveryMessage(selectedAddress.getPincode());
            }

        } catch (Exception exception) {
            Lg.d(exception);
        }
    }



    /**
     * True when the code is not empty, the user is gold and Utilities.isBlacklistedCoupon accepts
     * the code. applyCoupon rejects such codes for meds.
     */
    private boolean isGoldCouponValid(String couponCode) {
        return !TextUtils.isEmpty(couponCode)
                && GoldUserTypeController.isGold()
                && Utilities.isBlacklistedCoupon(couponCode);
    }



    /**
     * Builds the intent for a message-based cart. With no quote extras onCreate starts from the
     * saved room addresses and their pincode check.
     */
    public static Intent newIntentWithMessage(Context context, String consultation, Message msg) {
        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra(EXTRA_IS_FROM_MEDS, true);
        intent.putExtra(EXTRA_CONSULTATION, consultation);
        intent.putExtra(EXTRA_MESSAGE, msg);
        return intent;
    }



    /**
     * Adds gold to the cart: sets autoCouponApplied, shows the adapter footer, replaces the upsell
     * with the gold discount row reading minus 25 and redraws. placeOrder reads the flag to charge
     * the membership fee.
     */
    private void showCouponApplied() {
        autoCouponApplied = true;

        medsAdapter.showFooter();
        autoCouponLayout.setVisibility(View.GONE);

        couponLayout3.setVisibility(View.VISIBLE);
        deliveryText.setText(getResources().getString(R.string.minus_symbol)
                + currencySymbol + "25");
        refreshCartView(false);
    }



    /**
     * onCreate draws the parcelled quote directly, without fetching a new one.
     */
    public static Intent newIntentWithQuote(Context context, QuoteModel quote, String consultation, Message msg) {
        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra(EXTRA_IS_FROM_MEDS, true);
        intent.putExtra(EXTRA_DASHBOARD_DATA, quote);
        intent.putExtra(EXTRA_CONSULTATION, consultation);
        intent.putExtra(EXTRA_MESSAGE, msg);
        return intent;
    }



    /**
     * Checks the cart and code locally, then sends the coupon through RestAPIUtilsV2.applyCoupon.
     * The outcome arrives as an ApplyCouponEvent handled by onApplyCouponEvents.
     */
    private void applyCoupon(String couponCode) {
        // Needs the adapter built by a quote. With no available medicine nothing is sent.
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
        PaymentActivityUtil.appliedCouponCode = couponCode;

        // The Coupon fields carry request values: the type holds the current payable, the status a
        // generated transaction id, the amount the "nonConsult" marker, the title the patient id
        // and the start date the consultation id.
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
        addressEditText.setError(null);
        addressLine1Edit.setError(null);

        streetCityEdit.setError(null);

        // All errors are cleared first, so only the first failing field shows one.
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

        if (TextUtils.isEmpty(addressType)) {
            Toast.makeText(this, "Please select an address type", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }



    /**
     * Same as newIntentWithQuote plus a coupon code that the cart applies automatically.
     */
    public static Intent newIntentWithCoupon(Context context, QuoteModel quote, String couponCode, String consultation, Message msg) {
        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra(EXTRA_IS_FROM_MEDS, true);
        intent.putExtra(EXTRA_DASHBOARD_DATA, quote);
        intent.putExtra(EXTRA_CONSULTATION, consultation);
        intent.putExtra(EXTRA_MESSAGE, msg);
        intent.putExtra(EXTRA_BOTTOM_COUPON_CODE, couponCode);
        return intent;
    }



    /**
     * Starts with the multi-option list, drawn by setDeliveryOptions, plus a coupon code to apply
     * automatically.
     */
    public static Intent newIntentWithExpressQuotes(Context context, ArrayList<QuoteModelNew> parcels, String couponCode, String consultation, Message msg) {
        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra(EXTRA_IS_FROM_MEDS, true);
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

        for(int i=0;i<medicineList.size();i++){
            if(medicineList.get(i).isPrescriptionRequired()){
                // Only prescription medicines with quantity above 0 are listed for the upload
                // screen.
                if(medicineList.get(i).getQuantity()>0) {
                    medsWeb.add(medicineList.get(i).getName());
                }
            }
        }

        UploadPrescriptionSearchActivity.launch(MyCartActivity.this,medsWeb,originalPriceText.getText().toString(),discountedPriceText2.getText().toString(),patientGenderText.getText().toString());
        try {
            final HashMap<String,Object> properties = buildTrackingParams();
            EventReporterUtilities.reportMedsEvent("ViewRxClicked",properties);
        }catch (Exception e) {
            Lg.d(e);
        }

    }


    /**
     * Redraws the price breakdown. For payment carts it then hides the bottom price bar and
     * refills it, and updatePriceSummary shows it again only while an address bar is visible;
     * other carts show the no-price hint.
     */
    private void refreshCartView(boolean showDialog) {
        updatePriceBreakdown();
        if(allAvailable) {
            bottomPriceDetailsLayout.setVisibility(View.GONE);
            updatePriceSummary();
        } else {
            addressHintLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Start path when the screen opens without a quote. It checks serviceability of the newest
     * room address and quotes by it, or falls back to the saved pincode or the current location.
     */
    private void onAddressesLoaded(List<com.quatevio.patients.app.room.Address> addressList) throws Exception{

        try {
            if (addressList != null && addressList.size() > 0) {
                // The most recently saved address is last; reverse so it comes first
                Collections.reverse(addressList);
                String addressId = "" + addressList.get(0).getId();
                checkPincodeServiceable(addressId, String.valueOf(addressList.get(0).getPincode()));

            } else {
                loadSavedPincode();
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



    /**
     * Reads room addresses off the main thread and continues in onAddressesLoaded.
     */
    private void loadAddressesFromDb() {
        disposables.add(
                Single.fromCallable(() -> loadAllAddresses())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAddressesLoaded)
        );
    }



    /**
     * Builds an intent carrying only a message id, which onCreate uses to look up the stored
     * message.
     */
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
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3,2))
                    .subscribe(new SingleObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(Response<ResponseBody> responseBodyResponse) {

                            if (responseBodyResponse != null) {

                                    if (responseBodyResponse.code() == 200) {
                                        // The address id is null when the pincode came from
                                        // location or preferences. It is still passed as the
                                        // quote's address argument.
                                        fetchQuote(addressId,pincode);
                                    } else {
                                        showLocationError();
                                    }

                            }else {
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
            showLocationError();
        }
    }



    /**
     * Marks the saved express address as selected in the room list and shows the list. A null list
     * becomes an empty one, and this method selects nothing by itself.
     */
    private void setAddressList(List addressList) throws Exception {
        if (addressList!=null && addressList.size() > 0) {
            hasAddress = true;
        }
        else {
            hasAddress = false;
            addressList =new ArrayList();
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
        addressItems.clear();
        addressItems.addAll(addressList);
        addressAdapter = new NewAddressListAdapter(MyCartActivity.this, addressItems, MyCartActivity.this);
        addressRecyclerView.setAdapter(addressAdapter);
    }



    /**
     * Express checkout entry: message_id becomes contentId and self_generated sets
     * isExpressCheckout.
     */
    public static Intent newIntent(Context context, String message_id, Boolean self_generated) {
        Intent intent = new Intent(context, MyCartActivity.class);
        intent.putExtra("isFromMeds",true);
        intent.putExtra(MESSAGE_ID, message_id);
        intent.putExtra(SELF_GENERATED, self_generated);
        return intent;
    }



    /**
     * Shows the filled or empty checkbox drawable for the given state.
     */
    private void updateCheckBoxImage(boolean isChecked) {
        if (isChecked) {
            checkBoxImage.setImageDrawable(ContextCompat.getDrawable(MyCartActivity.this, R.drawable.ic_check_box_selected_sexy));
        } else {
            checkBoxImage.setImageDrawable(ContextCompat.getDrawable(MyCartActivity.this, R.drawable.ic_check_box_empty_sexy));
        }
    }




    /**
     * Takes the address found for the id returned from the map screen and quotes by its id and
     * pincode. A null row is ignored.
     */
    private void selectExpressAddress(com.quatevio.patients.app.room.Address latestAddress) throws Exception {

        if (latestAddress != null) {
            expressAddress = latestAddress;

            fetchQuote("" + latestAddress.getId(), "" + latestAddress.getPincode());
        }


    }



    /**
     * Runs only for carts quoted by address. Express options get the green express label without
     * the info icon, other options the plain label with the icon.
     */
    private void updateDeliveryChargeLabel() {
        if (deliveryChargeVisible) {
            if(express) {
                String labelText = getResources().getString(R.string.express_delivery_charge);
                deliveryChargeLabel.setText(labelText);
                deliveryChargeLabel.setTextColor(ContextCompat.getColor(this, R.color.mc_green));
                deliveryChargeInfoIcon.setVisibility(View.GONE);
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
     * Turns the current cart into a CartModel. Payment carts take their amounts from the total
     * helpers, build the payment and cart data holders and open the payment screen; the order is
     * posted later from the payment success event. Confirm carts get zeroed amounts, update the
     * chat message, open the order placed screen and close.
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
            // With gold added, 999 is taken off the item total and recorded as the membership fee;
            // for example a subtotal of 1499 is recorded as 500.
            if (autoCouponApplied) {
                cartModel.setItemTotal(itemTotal - 999);
            } else {
                cartModel.setItemTotal(itemTotal);
            }
            cartModel.setDeliveryCharge(getRoundedRemainingTotal());
            cartModel.setGoldMembershipFee(autoCouponApplied ? 999D : 0D);
            double goldDiscount = autoCouponApplied ? 25 : 0;
            cartModel.setPrePaymentCartId(prePaymentCartId);
            if (goldDiscount > 0) {
                cartModel.setGoldMemberDiscount(goldDiscount);
            } else {
                // isBelowMinimumOrder recomputes getOrderTotal on each call. Below 100 every
                // discount is recorded as 0 and the grand total and net paid amount use
                // getGrandTotalWithFee.
                if (isBelowMinimumOrder()) {
                    cartModel.setGoldMemberDiscount(0D);
                }
                else {
                    boolean isGoldMember = GoldUserTypeController.isGoldUser();
                    boolean isChronicMember = GoldUserTypeController.isChronicGoldUser();
                    cartModel.setGoldMemberDiscount((isGoldMember || isChronicMember) ? goldDiscountAmount : 0D);
                }
            }
            cartModel.setDiscount(isBelowMinimumOrder() ? 0D : getGrandTotal2());
            cartModel.setGrandTotal(isBelowMinimumOrder() ? getGrandTotalWithFee() : getCartMedsSubtotal() + getMedsTotal() + getRoundedRemainingTotal());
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
            String couponCode = computeDiscount(calculateTotalPayable()) > 0 ? "20MedsAutoApply_" + appliedCouponText.getText() : "20MedsAutoApply";
            String payableValue = String.format(Locale.getDefault(), "%.2f", finalPayable);
            String netPaidValue = isBelowMinimumOrder() ? "" : String.valueOf(calculateTotalPayable());
            double paidAmount = !TextUtils.isEmpty(payableValue) ? Double.parseDouble(payableValue) : 0.0;
            String messageId = consultationMessage != null ? consultationMessage.getServerMessageId() : "";
            // Express checkout keys the payment by contentId, other carts by the message's server
            // id.
            String contentIdToUse = isExpressCheckout ? contentId : messageId;
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(payableValue)
                    .setAmount(paidAmount)
                    .setNetPaidAmount(payableValue)
                    .setDiscountedAmount(payableValue)
                    .setWalletAmount("0")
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
            // The cart data holder is built before the payment screen opens.
            sendCartData();

            try {
                // The payment result comes back as a MedsPaymentEvent handled by onEvent.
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
                // The chat message is updated only when the cart belongs to a message.
                Utilities.updateCartMessage(cartModel, consultationMessage, cartTotalView.getText().toString(),allAvailable,this);
            }
            trackEvent("meds_confirmCTA_Cart");

            if (isExpressCheckout) {
                // Express checkout passes contentId and the flag to the order placed screen as
                // well.
                startActivity(OrderPlacedActivity.createIntentWithMessage(this, new Gson().toJson(cartModel), null, contentId, isExpressCheckout));
            } else {
                startActivity(OrderPlacedActivity.createIntent(this, new Gson().toJson(cartModel), null));
            }
            finish();
        }

    }



    /**
     * Lowers the stored cart badge count by one, never going below 0.
     */
    private void decrementCartCount() {
        try {
            int currentCount = SharedPrefApp.getInt(this, "meds_cart_count", 0);
            if (currentCount > 0) {
                currentCount--;
            }
            SharedPrefApp.putInt(this, "meds_cart_count", currentCount);
        } catch (Exception e) {
            Lg.d(e);
        }
    }



    /**
     * Clears the coupon field and the pincode, city and landmark fields, and greys every type
     * chip. It leaves addressType empty, so the form fails validation until a type is chosen; the
     * callers then select Home.
     */
    private void resetCouponForm() {
        couponEditText.setText("");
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
            // The list was reversed in place above, so index 0 holds what was the last entry of
            // the list passed in.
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



    /**
     * Help opens the buy-medicines consultation chat. Back goes through onBackPressed, so the
     * sheet and popup handling there still apply.
     */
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



    /**
     * Greys all three type chips so that only the one highlighted afterwards stands out.
     */
    private void resetTagColors() {
        homeTypeText.setTextColor(getResources().getColor(R.color.tc_dark_grey));
        homeTypeText.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
        homeTagText.setTextColor(getResources().getColor(R.color.tc_dark_grey));
        homeTagText.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
        otherTypeText.setTextColor(getResources().getColor(R.color.tc_dark_grey));
        otherTypeText.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));

    }




    /**
     * Removes any coupon: resets the coupon views, percent and amount, clears the shared applied
     * code and redraws totals. From then on computeDiscount returns 0.
     */
    private void clearCoupon() {
        couponEditText.setText("");
        applyCouponButton2.setVisibility(View.VISIBLE);
        couponAppliedLayout2.setVisibility(View.GONE);
        couponAppliedLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        couponAmountText.setText("");
        couponApplied = false;
        couponPercent = 0;
        couponAmount = 0;
        appliedCouponText.setText("");
        PaymentActivityUtil.appliedCouponCode = "";
        refreshCartTotals();
    }



    /**
     * Shows room addresses for express delivery and selects the one that ends up first after
     * reversing. Selecting it stores it and runs the pincode check and re-quote. With none saved
     * it shows the add-address bar and, under the related experiments, starts the location or
     * saved-pincode flows.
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
                // Reversing addressItems also reorders the rows the adapter has just received.
                Collections.reverse(addressItems);
                if (addressItems.get(0) instanceof com.quatevio.patients.app.room.Address) {
                    expressAddress = ((com.quatevio.patients.app.room.Address) addressItems.get(0));
                    // true makes onItemChecked check the pincode again and re-quote.
                    onItemChecked(expressAddress, true);
                }
            }
            addAddressLayout2.setVisibility(View.GONE);
        } else {
            addAddressLayout2.setVisibility(View.VISIBLE);
            selectAddressButton.setVisibility(View.GONE);
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_MY_CART_PIN_CODE_FLOW_V2_4_19)) {
                checkLocationPermission2();
            }
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.HOME_PAGE_LOCATION_FEATURE_V2_4_41)) {
                loadSavedPincode();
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



    /**
     * Draws the bill details. At an order total of 100 or more it shows the delivery, coupon,
     * subtotal and savings rows, and either the to-pay total or, for non-gold users without gold
     * in the cart, a normal versus gold comparison. Below 100 it shows the minimum-order card,
     * hides the coupon rows and takes to-pay from getGrandTotalWithFee.
     */
    private void updatePriceBreakdown() {
        try {
            double orderTotal = getOrderTotal();
            if (orderTotal >= 100) {
                discountApplicableCard.setVisibility(View.GONE);
                couponLayout.setVisibility(View.VISIBLE);
                deliveryChargeLayout.setVisibility(View.VISIBLE);

                double deliveryCharge = getRoundedRemainingTotal();
                if (deliveryCharge > 0) {
                    deliveryChargeLayout.setVisibility(View.VISIBLE);
                    deliveryChargeText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", deliveryCharge));
                } else {
                    deliveryChargeLayout.setVisibility(View.GONE);
                }

                double payable = computeDiscount(calculateTotalPayable());

                if (payable > 0) {
                    double calc = payable;
                    couponLayout.setVisibility(View.VISIBLE);
                    couponAmountText.setText("- " + currencySymbol + String.format(Locale.getDefault(), "%.2f", calc));
                } else {
                    couponLayout.setVisibility(View.GONE);
                }

                double subTotal = getSubtotal();
                amountText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", subTotal));
                discountText.setText("- " + currencySymbol + String.format(Locale.getDefault(), "%.2f", getSavings()));

                if (!autoCouponApplied && !GoldUserTypeController.isGoldUser()) {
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

                        // The gold comparison takes 25 off the order total, floored at 0; an order
                        // total of 470 shows 470 normally and 445 with gold.
                        double discountAmount = 25;
                        double discounted = actualPrice - discountAmount;
                        double finalDiscountedPrice = (discounted < 0) ? 0 : discounted;
                        String discountedText = String.format(Locale.getDefault(), "%s%.2f", currencySymbol, finalDiscountedPrice);
                        if (discountedText != null) {
                            goldComparisonValueText.setText(discountedText);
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
                    deliveryChargeLayout.setVisibility(View.VISIBLE);
                    deliveryChargeText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", deliveryCharge));
                } else {
                    deliveryChargeLayout.setVisibility(View.GONE);
                }
                amountText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", getSubtotal()));
                grandTotalText.setText(currencySymbol + String.format(Locale.getDefault(), "%.2f", getGrandTotalWithFee()));
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }



    /**
     * Loads the saved addresses into the list, checking the one already added to the cart.
     */
    private void setupAddressList() {
        ArrayList<Address> addressArrayList = addressDatabase.getAllAddress();

        if (addressArrayList != null && addressArrayList.size() > 0) {
            hasAddress = true;
        } else {
            addressArrayList = new ArrayList<>();
            hasAddress = false;
        }
        addressAddedToCart = SharedPreferencesManager.getInstance(this).getBoolean("address_added_to_cart");
        // Rows are checked only when a selected address with a local id other than -1 was stored
        // as the cart's address; otherwise rows keep their own checked state.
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



    /**
     * With room addresses, keeps an already chosen express address or takes the newest one, draws
     * the option and selects the address. The flag decides whether onItemChecked checks the
     * pincode again and re-quotes. With none, it shows the first-address prompt, draws the option
     * and enqueues FetchAddressWorker.
     */
    private void applyAddressList(QuoteModelNew quoteItem, Boolean fetchQuote, List<com.quatevio.patients.app.room.Address> addresses) throws Exception {
        if (addresses != null && addresses.size() > 0) {
            if (expressAddress == null) {
                Collections.reverse(addresses);
                expressAddress = addresses.get(0);
            }
            proceedButton.setText(getResources().getString(com.quatevio.patients.R.string.proceed_to_pay));
            addressHintLayout.setVisibility(View.GONE);
            proceedButton.setEnabled(false);
            // The option is drawn before onItemChecked, so showSavedAddress sees the new
            // paymentCart value and the new adapter when it refreshes totals.
            showDeliveryInfoText(quoteItem);
            onItemChecked(expressAddress, fetchQuote);

        } else {
            showAddFirstAddressView();
            showDeliveryInfoText(quoteItem);
            FetchAddressWorker.enqueue();
        }
    }



    /**
     * Reads room addresses off the main thread and hands them to setAddressList.
     */
    private void loadAddresses() {
        disposables.add(Single.fromCallable(MyCartActivity::loadAddressList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setAddressList));
    }



    /**
     * Closes the dialog, then calls the delete API, which reports the outcome to the listener.
     */
    private static void dismissAndRemoveQuantity(Dialog dialog, String productVariantId, long quantity, Boolean codes, CartMedsListAdapter.OnAddRemoveQuantityClickListener onAddRemoveQuantityClickListener, View v) {
        dialog.dismiss();
        RestAPIUtilsV2.deleteMedicine2(productVariantId, quantity, codes, onAddRemoveQuantityClickListener);
    }



    /**
     * Quotes by address. It remembers the address id and pincode for later re-quotes and sends
     * them with the message key (contentId for express checkout) and the patient id. The returned
     * array of delivery options goes to setDeliveryOptions. Failures finish the screen, and code
     * 210 clears the stored cart as fetchQuote() does.
     */
    private void fetchQuote(String lastPin, String pin) {
        try {
            deliveryPincode = lastPin;
            lastPinCode = pin;
            String MESSAGEID = "";
            if (consultationMessage != null) {
                MESSAGEID = consultationMessage.getServerMessageId();
            }

            RestAPIUtilsV2.fetchSelfGeneratedMedicineQuoteWithAddress(isExpressCheckout ? contentId : MESSAGEID, pin, lastPin, ApplicationValues.currentPatient.getId(), isExpressCheckout)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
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
                                        // The body is a JSON object whose "message" string holds a
                                        // JSON array of QuoteModelNew. An OkHttp body can be read
                                        // only once.
                                        JSONObject jsonObjectAll = new JSONObject(resp.body().string());
                                        JSONArray messageArray = new JSONArray(jsonObjectAll.getString("message"));

                                        Gson gson = new Gson();
                                        QuoteModelNew[] models = gson.fromJson(messageArray.toString(), QuoteModelNew[].class);
                                        expressItems = new ArrayList<>(Arrays.asList(models));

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
        // Edit action from the address list. An ormlight address opens the form prefilled and
        // marks it as an edit of existingAddress; a room address opens the map screen to edit it.
        if (item instanceof Address) {
            addressChosen = true;
            addressPicked = true;
            Address addressItem = (Address) item;
            existingAddress = addressItem;

            hideSummaryRows();
            addressFormView.setVisibility(View.VISIBLE);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            addAddressFormLayout.setVisibility(View.VISIBLE);
            addTimeslotLayout.setVisibility(View.GONE);
            fillAddress(addressItem);

        } else if (item instanceof com.quatevio.patients.app.room.Address) {
            try {
                com.quatevio.patients.app.room.Address addressItem = (com.quatevio.patients.app.room.Address) item;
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



    /**
     * Selection from the address list or from code. An ormlight address is stored as the cart
     * address and shown. A room address is stored as the express address, shown, and when the flag
     * is true checked again for serviceability, which re-quotes.
     */
    @Override
    public void onItemChecked(Object item, Boolean fetchQuote) {
        if (item instanceof Address) {
            selectedAddress = (Address) item;

            SharedPreferencesManager.getInstance(this).putBoolean("address_added_to_cart", true);
            Gson gson = new Gson();
            String jsonAddress = gson.toJson(item);
            SharedPreferencesManager.getInstance(this).putString("saved_address_in_cart", jsonAddress);

            showSavedAddress(false);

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
            // Anything that is not an ormlight Address is cast to a room address, so callers pass
            // only those two types.
            expressAddress = (com.quatevio.patients.app.room.Address) item;

            SharedPreferencesManager.getInstance(this).putBoolean("express_address_added_to_cart", true);
            Gson gson = new Gson();
            String jsonAddress = gson.toJson(item);
            SharedPreferencesManager.getInstance(this).putString("express_saved_address_in_cart", jsonAddress);

            showSavedAddress(true);

            if (fetchQuote && expressAddress != null) {
                checkPincodeServiceable(expressAddress.getId() + "", expressAddress.getPincode() + "");
            }
        }
    }



    @Override
    public void onDeliveryItemSelected(int selectedPosition) {
        if (expressItems != null && expressItems.size() > selectedPosition) {
            QuoteModelNew currentItem = expressItems.get(selectedPosition);

            chronic = currentItem.isChronic();
            currentDeliveryCharges = currentItem.getCurrentDeliveryCharges();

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
                showDeliveryInfoText(currentItem);
            }

            // The selection flags are set to match the tapped row, so exactly one row shows as
            // selected.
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



        /**
         * Reverse-geocodes up to 5 results and returns the first postal code found, storing that
         * result's locality in city. It returns null when none has a postal code and an empty
         * string when there are no results. The Geocoder call blocks and can throw IOException.
         */
        public String getPostalCodeFromLocation(Context context, double lat, double lng) throws IOException {
        Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
        List<android.location.Address> addresses = geoCoder.getFromLocation(lat, lng, 5);
        if (addresses != null && addresses.size() > 0) {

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



    /**
     * Request 99 carries an address from the map screen. OK collapses the sheet and selects the
     * address with the returned id, or the newest stored one without an id, and cancel enables the
     * add-address buttons again. Request 98 updates the prescription flag and card after the
     * upload screen, the same way for OK and cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

               Long mAddressId = 0L;
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("addressId")) {
                    mAddressId = data.getLongExtra("addressId", 0);
                }

                // mAddressId is a boxed Long; comparing it with the int 0 unboxes it.
                if (mAddressId != 0) {
                    Long finalMAddressId = mAddressId;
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



        /**
         * Applies the coupon result. On success it reads "discount" as the percent and "maximum"
         * into contentKey, rejects percents above the configured meds maximum, and otherwise shows
         * the applied row with the rounded, capped amount and redraws totals. Every failure clears
         * the coupon state and most show the reason.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyCouponEvents(ApplyCouponEvent applyCouponEvent) {
        try {
            if (applyCouponEvent != null && applyCouponEvent.isSuccess()) {
                String data = applyCouponEvent.getMessage();
                couponPercent = 0.0;
                couponAmount = 0.0;
                // A successful event with empty data changes nothing on screen, but percent and
                // amount have already been reset to 0.
                if (data != null && !data.equalsIgnoreCase("")) {
                    try {
                        JSONObject response = new JSONObject(data);
                        contentKey = response.optString("maximum");
                        couponPercent = Double.parseDouble(response.optString("discount"));

                        int couponThreshold = Utilities.getMedsMaxDiscountValue();
                        // With a threshold of 20, for example, a 25% coupon is refused.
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
                            // Example: 15% of a payable of 620 is 93; with a maximum of 80 the row
                            // shows -80.
                            discountedCouponAmount = Math.round(couponPercent * calculateTotalPayable() / 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.d(e);
                            discountedCouponAmount = 0;
                        }

                        // Cap the discount at the coupon's maximum when one is given
                        try {
                            double maxCouponAmount = Double.parseDouble(contentKey);
                            if (discountedCouponAmount > maxCouponAmount) {
                                discountedCouponAmount = maxCouponAmount;
                            }
                        } catch (NumberFormatException e) {
                            Lg.d(e);
                        }

                        couponAmountText.setText("-" + currencySymbol + discountedCouponAmount);
                        couponAmount = discountedCouponAmount;
                        couponLayout.setVisibility(View.VISIBLE);
                        couponApplied = true;
                        couponAmount = discountedCouponAmount;
                        trackEvent("meds_addCouponSuccess_Cart");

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



    @Override
    public void onBackPressed() {
        // 3 = expanded, 4 = collapsed
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // Reports which stage the user leaves from: no address yet, online payment, or
            // confirm.
            String messageId = consultationMessage != null ? consultationMessage.getServerMessageId() : null;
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
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                }
            };
            if (!allOutOfStock) {
                String experiment=getActiveMedsExperiment();
                // An empty name or the literal "null" skips the popup and leaves directly.
                if(TextUtils.isEmpty(getActiveMedsExperiment()) || getActiveMedsExperiment().equalsIgnoreCase("null")){
                    reportBackPressed();
                    navigateBack();
                    return;
                }
                // false means no popup was shown, so the screen closes directly.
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



    /**
     * Sets up views and listeners, reads the launch mode, then picks a start path. A parcelled
     * quote draws the cart directly, a parcelled option list goes to setDeliveryOptions, and
     * otherwise saved room addresses drive a pincode check and a quote. initViews runs before
     * these paths and disposables is created before any Rx work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        // Created before anything adds a subscription to it.
        disposables = new CompositeDisposable();
        // setup the progress dialog
        try {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        } catch (Exception ex) {
            Lg.logException(ex);
        }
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
            // A message id replaces the passed message with the stored one for that server id,
            // which may be null if none is found.
            if(contentId != null && !TextUtils.isEmpty(contentId))
                consultationMessage = findMessageByServerId(contentId);

            setUpToolBar();
        } else  if (getIntent() != null){
            refreshing = getIntent().getBooleanExtra("isServiceable", false);
            city = getIntent().getStringExtra("City");
            setUpToolBar();
            if (!refreshing) {
                notServiceableLayout.setVisibility(View.VISIBLE);
                cartScrollView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            } else {
                notServiceableLayout.setVisibility(View.GONE);
                showPincodeTooltip(!SharedPreferencesManager.getInstance(this).getBoolean("show_tooltip_for_pincode"));
            }
        }
        goldCardView.setOnClickListener(view -> onViewRxClicked(view));

        // prefetch the back button image
        if(!ApplicationValues.initialized)
            if(!TextUtils.isEmpty(getActiveMedsExperiment()))
                Utilities.preloadBackButtonImage(getActiveMedsExperiment());
        // The cart and bottom bar are shown here whatever the serviceability branch above decided.
        cartScrollView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        final View bottomSheetView = findViewById(R.id.bottom_sheet_time_slot);

        // Collapsing the sheet hides the keyboard, every panel and the overlay and clears the
        // pincode error, so each opener sets its own panel visible after expanding.
        bottomSheetBehavior = MyBottomSheetBehavior.from(bottomSheetView);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new  MyBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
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
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

        });


        // Opens the gold offer panel. Its add button, wired below, collapses the sheet and adds
        // gold through showCouponApplied.
        addAdditionalOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSummaryRows();
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                addTimeslotLayout.setVisibility(View.GONE);
                addressFormView.setVisibility(View.VISIBLE);
                getGoldLayout.setVisibility(View.VISIBLE);
                CustomSexyTextView text = (CustomSexyTextView) findViewById(R.id.txt_additional_off);
                text.setText(getResources().getString(R.string.get_additional_10_off_on_all_your_lab_tests_medicine_orders,25));

                trackEvent("meds_addGold_cart");

            }
        });

        addGoldBottomButton = (CustomSexyButton) findViewById(R.id.btn_add_quateVio_gold_bottom);

        // Adding gold from the panel collapses the sheet before showCouponApplied redraws the
        // prices.
        addGoldBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSummaryRows();
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                getGoldLayout.setVisibility(View.GONE);
                showCouponApplied();
            }
        });
        // Opens the coupon entry row with an empty field.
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

        // The entry row's button reads Apply when the field has text and Cancel when it is empty;
        // its click handler branches on that label.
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
                // The label set by the watcher above decides whether a click cancels or applies.
                if (applyCouponButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cancel))) {
                    couponEditText.setText("");
                    applyCouponButton2.setVisibility(View.VISIBLE);
                    couponAppliedLayout2.setVisibility(View.GONE);
                    couponAppliedLayout.setVisibility(View.GONE);

                    PaymentActivityUtil.appliedCoupon ="";

                } else {

                    UtilsMethodsClass.hideKeyboard(MyCartActivity.this);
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
                // Posting to the sheet view runs the panel change as a later message on the main
                // thread.
                bottomSheetView.post(new Runnable(){
                    @Override public void run(){
                        hideSummaryRows();
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        addressFormView.setVisibility(View.VISIBLE);
                        addAddressFormLayout.setVisibility(View.GONE);
                        addTimeslotLayout.setVisibility(View.GONE);
                        addressCardLayout.setVisibility(View.VISIBLE);
                        getGoldLayout.setVisibility(View.GONE);
                        initAddressList(express);
                        if(express) {
                            try {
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
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                addAddressFormLayout.setVisibility(View.GONE);
                addTimeslotLayout.setVisibility(View.VISIBLE);
                addressCardLayout.setVisibility(View.GONE);
                getGoldLayout.setVisibility(View.GONE);
            }
        });

        // hasAddress has not been set yet at this point in onCreate, so the select button starts
        // hidden.
        if (hasAddress) {
            addAddressLayout2.setVisibility(View.VISIBLE);
            selectAddressButton.setVisibility(View.VISIBLE);
        } else {
            addAddressLayout2.setVisibility(View.VISIBLE);
            selectAddressButton.setVisibility(View.GONE);
        }

        // Bound after the listeners above but before any start path runs, since showSavedAddress
        // hides this view.
        addressFormView = findViewById(R.id.disableScreenLayout);
        addressFormView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        addAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!express) {
                    addressChosen = false;
                    addressPicked = false;
                    resetCouponForm();
                    selectHomeAddressType();
                    hideSummaryRows();
                    addressFormView.setVisibility(View.VISIBLE);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    addAddressFormLayout.setVisibility(View.VISIBLE);
                    reportEvent("meds_clickAddaddress_Cart", hasAddress ? "addNewAddress" : "addFirstAddress");
                }
                else {
                    //open map to select the location
                    try {
                        MapModuleWrapper.openMapForResult(MyCartActivity.this, 1, null);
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
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                addressCardLayout.setVisibility(View.VISIBLE);
                trackEvent("meds_clickSelectaddress_Cart");
            }
        });
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceed opens the sheet when labelled for a time slot. For express checkout with
                // prescription medicines and fewer than two upload entries, unless the user said
                // there is no prescription, it opens the upload screen first. Otherwise it places
                // the order.
                if (proceedButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_time_slot))) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                else if(DAExperimentController.isMedsSearchUploadRxFlowEnable()&& isExpressCheckout&& hasPrescriptionRequiredItems()&& SharedPrefApp.getUploadRxItems().size() < 2 && !dontHavePrescription) {
                    ArrayList<String> list = new ArrayList<>();
                    for(int i=0; i<medicineList.size(); i++) {
                        if(medicineList.get(i).isPrescriptionRequired()&& medicineList.get(i).getQuantity() > 0) {
                            list.add(medicineList.get(i).getName());
                        }
                    }
                    UploadPrescriptionSearchActivity.launch(MyCartActivity.this, list, originalPriceText.getText().toString(), discountedPriceText2.getText().toString(), patientGenderText.getText().toString());
                }
                else {
                    placeOrder();
                }
            }
        });

        // Create a GoogleApiClient instance
        googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
        // The client is only built here; checkLocationPermission2 and the permission result
        // connect it later.
        if (getIntent() !=null) {
            if (getIntent().hasExtra("dash_board_data")) {
                // A parcelled quote selects the newest saved address first and is drawn only when
                // it has medicines.
                QuoteModel quoteModel = getIntent().getParcelableExtra("dash_board_data");
                if (quoteModel != null) {
                    loadSavedAddresses();
                    chronic = quoteModel.isChronic();
                    currentDeliveryCharges = quoteModel.getCurrentDeliveryCharges();
                    if (quoteModel.getDeliveryCharges() != null && quoteModel.getDeliveryCharges().length>0) {
                        deliveryCharges = quoteModel.getDeliveryCharges();
                    }
                    if (quoteModel.getMedicines()!=null && quoteModel.getMedicines().length>0) {
                        try {
                            showCart(quoteModel);
                            Lg.logDebug("dashboardFormInfo", dashboardFormData);
                        } catch (Exception ex) {
                            Lg.logException(ex);
                        }
                    }
                } else {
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
        CompositeDisposable disposable = disposables;
        if (disposable != null && !disposable.isDisposed()) {
            disposables.dispose();
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }




	/**
	 * Handles the payment result. On success it posts the order with the event's time as the
	 * payment id, reports the payment and uploads prescription files for express checkout. It then
	 * updates the chat message, opens the order placed screen and closes. Any other result shows
	 * the transaction failure sheet.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MedsPaymentEvent event) {
		try {
			if (isFinishing())
				return;
			// A null event or any status other than SUCCESS counts as a failed payment.
			if (event != null && event.getStatus().equals(MedsPaymentEvent.Status.SUCCESS)) {
				if (event.getTimeMillis() != 0) {
					if(express)
						submitCartOrderWithSavedAddress(event.getTimeMillis());
					else
						submitCartOrder(event.getTimeMillis());
				} else {
					Lg.logException(new Exception("PaymentId is 0"));
				}
				if (event.getPayDetails() != null) {
					if (event.getPayDetails().getPaymentId() != null)
						cartModel.setWalletCashUsedStr(event.getPayDetails().getPaymentId());
				}
				try {
					HashMap<String, Object> m = new HashMap<>();
					m.put("PatientId", ApplicationValues.currentPatient.getId());
					m.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
					m.put("Version", ApplicationValues.getAppVersion());
					m.put("OS", ApplicationValues.platform);
					m.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
					m.put("selected_address", cartModel.getAddress());
					m.put("medicine_name", cartModel.getMedicines());

					if (appliedCouponText != null) {
						if (!TextUtils.isEmpty(appliedCouponText.getText().toString())) {
							m.put("couponApplied", "yes");
							m.put("couponName", appliedCouponText.getText().toString());
						} else
							m.put("couponApplied", "no");

						if (event.getPayDetails() != null) {
							if (event.getPayDetails().getPaymentId() != null) {
								m.put("QuatevioCashEnabled", "yes");
								m.put("QuatevioCashAmount", event.getPayDetails().getPaymentId());
							} else
								m.put("QuatevioCashEnabled", "No");
						}
					}

					m.put("price", getOrderTotal());
					m.put("contentId", contentId);
					m.put("consultationId", consultationId);
					EventReporterUtilities.reportMedsEvent("Meds_Payment", m);

				} catch (Exception e) {
					Lg.logException(e);
					e.printStackTrace();
				}
				// Removing the sticky event stops it from being delivered again when the activity
				// registers in a later onStart.
				App.getEventBus().removeStickyEvent(event);

				if (isExpressCheckout && SharedPrefApp.getUploadRxItems().size() > 1 && hasPrescriptionRequiredItems()) {
					Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
					for (UploadRxDocItem item : SharedPrefApp.getUploadRxItems()) {
						if (!item.getName().equalsIgnoreCase("ADDITEM")) {
							MessageController.getInstance().sendGalleryFile(item.getName(), item.getPath(), consultation);
						}
					}
				}


				if (consultationMessage != null) {
					Utilities.sendMedicineCartMessage(cartModel, consultationMessage, cartTotalView.getText().toString(), allAvailable, this);
				}

				if (event.getCoin() != null) {
					if (isExpressCheckout) {
						startActivity(OrderPlacedActivity.createIntentWithMessage(this, new Gson().toJson(cartModel), new Gson().toJson(event.getCoin()), contentId, isExpressCheckout));
					} else {
						startActivity(OrderPlacedActivity.createIntent(this, new Gson().toJson(cartModel), new Gson().toJson(event.getCoin())));
					}

				} else {
					if (isExpressCheckout) {
						startActivity(OrderPlacedActivity.createIntentWithMessage(this, new Gson().toJson(cartModel), null, contentId, isExpressCheckout));
					} else {
						startActivity(OrderPlacedActivity.createIntent(this, new Gson().toJson(cartModel), null));
					}
				}
				finish();
			} else {
				TransactionFailureBottomSheetDialog dialog = TransactionFailureBottomSheetDialog.newInstance(null, PaymentDataHolder.getInstance().getConsultId());
				dialog.show(getSupportFragmentManager(), TransactionFailureBottomSheetDialog.class.getSimpleName());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Lg.logException(e);
		}
	}



	/**
	 * Runs only for non-express carts. It reloads the ormlight list and selects the first address
	 * after reversing, or shows the add-address bar and the location flows under their
	 * experiments.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFetchAddressEvent(FetchAddressEvent event) {
		if (isFinishing()) return;
		if(express) return;
		initAddressList(false);
		if (hasAddress) {
			if (addressItems != null && addressItems.size() > 0) {
				Collections.reverse(addressItems);
				if ((addressItems.get(0) instanceof Address)) {
					selectedAddress = (Address) addressItems.get(0);
					onItemChecked(selectedAddress, false);
				}
			}
			addAddressLayout2.setVisibility(View.GONE);

		} else {
			addAddressLayout2.setVisibility(View.VISIBLE);
			selectAddressButton.setVisibility(View.GONE);

			if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_MY_CART_PIN_CODE_FLOW_V2_4_19)) {
				checkLocationPermission2();
			}

			if(DAExperimentController.iBelongToExperiment(DAExperimentController.HOME_PAGE_LOCATION_FEATURE_V2_4_41)) {
				loadSavedPincode();
			}
		}
	}



	/**
	 * Runs only for express carts. It binds the address list and the add button again, then reads
	 * room addresses and passes them to showAddressList.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFetchExpressAddressEvent(FetchExpressAddressEvent event) {
		if (isFinishing()) return;
		if (!express) return;
		addressRecyclerView = (RecyclerView) findViewById(R.id.address_recyclerview);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		addressRecyclerView.setLayoutManager(llm);

		addNewAddressButton = (RelativeLayout) findViewById(R.id.layout_add_new_address);
		addNewAddressButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!MyCartActivity.this.express) {
					addressChosen = false;
					addressPicked = false;

					resetCouponForm();
					hideSummaryRows();

					addressFormView.setVisibility(View.VISIBLE);
					selectHomeAddressType();

					addTimeslotLayout.setVisibility(View.GONE);
					addAddressFormLayout.setVisibility(View.VISIBLE);
					trackEvent("meds_clickAddaddressFromSavedAddressBottomCard_Cart");
				} else {
					try {
						MapModuleWrapper.openMapForResult(MyCartActivity.this, 1, null);
						addNewAddressButton.setClickable(false);
						addNewAddressButton.setEnabled(false);
					} catch (Exception e) {
						Lg.logException(e);
					}
				}
			}

		});
		disposables.add(Single.fromCallable(() -> queryAllAddresses()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showAddressList));
	}



	/**
	 * 10001 comes from onLocationReady and checkLocationPermission2: a grant connects the client,
	 * a denial shows the pincode dialog and a toast. 1001 comes from onAllow and fetches the
	 * location on a grant or falls back to showLocationError.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 10001:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					googleApiClient.connect();
				} else {
					showPincodeDialog();
					Toast.makeText(this, "Permission denied for fetching your location", Toast.LENGTH_SHORT).show();
				}
				// falls through: the location fetch below runs as well
			case 1001: {

				// For 10001 this runs too, so a grant also starts fetchCurrentLocation and a
				// denial also calls showLocationError.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					fetchCurrentLocation();
				} else {
					showLocationError();
				}
			}
			break;
			default:
				break;
		}
	}



	/**
	 * Coupon, payment and address events are received only while the activity is started.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			App.getEventBus().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	@Override
	protected void onStop() {
		// Unregistering here pairs with the registration in onStart.
		super.onStop();
		try {
			App.getEventBus().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Requests a single balanced-accuracy location update that expires after 10 seconds, and
	 * registers this activity as its listener. Without either location permission the rationale
	 * fragment is shown first. The settings check below asks the user to turn location on when
	 * that can be resolved.
	 */
	protected void startLocationUpdates() {
		locationRequest = LocationRequest.create()
				.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
				.setInterval(timeoutMs) // 10 seconds, in milliseconds
				.setFastestInterval(retryDelayMs) // 2 seconds, in milliseconds
				.setNumUpdates(1)
				.setExpirationDuration(TimeUnit.SECONDS.toMillis(10L));
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			DialogFragment rationaleDialogFragment = com.quatevio.patients.common.permissionFragments.RationaleDialogFragment.newInstance(3);
			rationaleDialogFragment.setCancelable(false);
			rationaleDialogFragment.show(getSupportFragmentManager(), com.quatevio.patients.common.permissionFragments.RationaleDialogFragment.class.getSimpleName());
		}
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
				.addLocationRequest(locationRequest);
		builder.setAlwaysShow(true);

		PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
		result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

			@Override
			public void onResult(LocationSettingsResult result) {
				final Status status = result.getStatus();
				result.getLocationSettingsStates();
				switch (status.getStatusCode()) {
					// Only RESOLUTION_REQUIRED is handled, by showing the system dialog under
					// 1000; other statuses go on with the request as it is.
					case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
						try {
							status.startResolutionForResult(
									MyCartActivity.this,
									1000);
						} catch (IntentSender.SendIntentException ignored) {
						}
						break;
				}
			}
		});
		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
	}



	/**
	 * Uses LocationHelper to get the address of the current location. Its pincode goes to
	 * checkPincodeServiceable with no address id and is also posted to the server. Errors fall
	 * back to showLocationError.
	 */
	private void fetchCurrentLocation() {
		new LocationHelper(this, new OnLocationUpdateListener() {
			@Override
			public void onAddressFetched(android.location.Address address) {
				String pincode = address.getPostalCode();
				checkPincodeServiceable(null, pincode);
				RestAPIUtilsV2.postPincodeLocation(address, "MyCartActivity");
			}


			@Override
			public void onLocationFetched(String errorMessageTag, String errorMessage) {
			}

			@Override
			public void onError(String errorMessage) {
				showLocationError();
			}
		});
	}



	/**
	 * Reports an event with no value.
	 */
	private void trackEvent(String eventName) {
		reportEvent(eventName, null);
	}



	/**
	 * Delivery charge from the slab table for the discounted item total.
	 */
	private double getRoundedRemainingTotal() {
		return computeDeliveryCharge(getCartMedsDiscountTotal());
	}



	/**
	 * Actual minus discounted item total; 520 and 480 give savings of 40.
	 */
	private double getSavings() {
		return getCartMedsSubtotal() - getCartMedsDiscountTotal();
	}



	/**
	 * Total before discounts: actual items plus gold amount plus the delivery slab for the
	 * discounted total.
	 */
	private double getGrandTotal() {
		return getCartMedsSubtotal() + getMedsTotal() + computeDeliveryCharge(getCartMedsDiscountTotal());
	}


	/**
	 * Like getGrandTotal, but the slab is looked up on the full subtotal including gold, which can
	 * pick a different slab.
	 */
	private double getGrandTotalWithFee() {
		return getCartMedsSubtotal() + getMedsTotal() + computeDeliveryCharge(getSubtotal());
	}



	/**
	 * Actual item total plus the adapter's gold amount.
	 */
	private double getSubtotal() {
		return getCartMedsSubtotal() + getMedsTotal();
	}



	/**
	 * True when the order total after the coupon is under 100.
	 */
	private boolean isBelowMinimumOrder() {
		double total = getOrderTotal();
		return total < 100;
	}



	/**
	 * Runs the framework back behaviour directly, skipping this class's onBackPressed override.
	 */
	private void navigateBack() {
		super.onBackPressed();
	}



	/**
	 * Blocking room query, run only inside Single.fromCallable on the io scheduler.
	 */
	private static List loadAllAddresses() throws Exception {
		return AddressDb.buildDatabase(ApplicationValues.appContext).getAddressDao().getAll();
	}



	/**
	 * Blocking room query used by loadAddresses, run on the io scheduler.
	 */
	private static List loadAddressList() throws Exception {
		return AddressDb.buildDatabase(ApplicationValues.appContext).getAddressDao().getAll();
	}



	/**
	 * Blocking room lookup of one address by id, run on the io scheduler.
	 */
	private static com.quatevio.patients.app.room.Address findAddressById(Long addressId) throws Exception {
		return AddressDb.buildDatabase(ApplicationValues.appContext).getAddressDao().getById(addressId);
	}



	/**
	 * Blocking room query used when the map returns no address id.
	 */
	private static List fetchAddressRows() throws Exception {
		return AddressDb.buildDatabase(ApplicationValues.appContext).getAddressDao().getAll();
	}



	/**
	 * Blocking room query used by onFetchExpressAddressEvent.
	 */
	private static List queryAllAddresses() throws Exception {
		return AddressDb.buildDatabase(ApplicationValues.appContext).getAddressDao().getAll();
	}



	/**
	 * Shows a toast built earlier, used for the delayed minimum-order message.
	 */
	private static void showToast(Toast toast) {
		toast.show();
	}



	/**
	 * Blocking room query used by fetchAndApplyQuote.
	 */
	private static List readAddressRows() throws Exception {
		return AddressDb.buildDatabase(ApplicationValues.appContext).getAddressDao().getAll();
	}



	/**
	 * Closes the delete confirmation when the user says no.
	 */
	private static void dismissDialog(Dialog dialog, View v) {
		dialog.dismiss();
	}



	/**
	 * Lab test removal from CartTestsListAdapter; null arguments are ignored. The first argument
	 * is used as the test id and the second as the name shown in the dialog.
	 */
	@Override
	public void onItemRemove(String category, String fullUrlCode) {
		if (category == null || fullUrlCode == null) {
			return;
		}
		showRemoveTestDialog(category, fullUrlCode);
	}



	/**
	 * The rationale dialog was allowed, so fine location is requested under 1001.
	 */
	@Override
	public void onAllow() {
		ActivityCompat.requestPermissions(this,
				new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
				1001);
	}



	/**
	 * Location work starts only once the client has connected.
	 */
	@Override
	public void onConnected(Bundle bundle) {
		onLocationReady();
	}



	/**
	 * A suspended connection is reopened at once, and onConnected then runs onLocationReady again.
	 */
	@Override
	public void onConnectionSuspended(int i) {
		googleApiClient.connect();
	}



	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}



	@Override
	public void onLocationChanged(Location location) {
	}



	/**
	 * The rationale dialog was dismissed, so the cart goes on without location.
	 */
	@Override
	public void onDismiss() {
		showLocationError();
	}
}
