/*
 * Shows a lab-test cart and takes the patient from it to payment. onCreate reads pincode, city,
 * consultation, message, test names and patient fields from Intent extras, then asks the server
 * for a cart through LabsApiClient.createCart2. Each server response (load, coupon, item removal)
 * replaces cartModel and goes through refreshCart. refreshCart works out the wallet deduction and
 * payable amount, picks one of three price renderers, rebuilds the list adapter and the support
 * and success messages. The pay button and the back-button sheet both run proceedToPayment, which
 * fills PaymentDataHolder and LabsDataHolder before launching the next screen. The payment result
 * returns as a sticky EventBus event while the screen is between onStart and onStop.
 */
package com.quatevio.patients.app.labsselfserve.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseDefaultDialog;
import com.quatevio.patients.app.base.IBaseDialogActionClick;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.labsselfserve.LabsEvents;
import com.quatevio.patients.app.labsselfserve.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.labsselfserve.adapter.NewRxflowCartAdapter;
import com.quatevio.patients.app.labsselfserve.dependency.ToolTip;
import com.quatevio.patients.app.labsselfserve.models.ApplyCouponRequestModel;
import com.quatevio.patients.app.labsselfserve.models.CartDetailsModel;
import com.quatevio.patients.app.labsselfserve.models.DeleteCartTestItemRequestModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartRecomendation;
import com.quatevio.patients.app.labsselfserve.models.MyCartRequestBodyModel;
import com.quatevio.patients.app.labsselfserve.models.MyCartResponseModel;
import com.quatevio.patients.app.labsselfserve.models.PincodeResultModel;
import com.quatevio.patients.app.labsselfserve.network.APIClient;
import com.quatevio.patients.app.labsselfserve.network.LabsApiClient;
import com.quatevio.patients.app.labsselfserve.network.RetrofitException;
import com.quatevio.patients.app.labsselfserve.utils.SharedPreferencesManager;
import com.quatevio.patients.app.labsselfserve.utils.UtilsMethodsClass;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.patientdetails.AddPatientDetailsActivity;
import com.quatevio.patients.app.patientdetails.models.LabPatientDetails;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.TransactionFailureBottomSheetDialog;
import com.quatevio.patients.app.payment.events.LabsPaymentEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.customViews.LabsPaymentConfirmationDialog;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives onItemClick from CartTestsListAdapter, which setupCartList builds with this activity as
 * listener only while the Rx recommendation experiment is off. The click opens a delete
 * confirmation, and a confirmed delete goes to the server.
 */
public class NewLabsMyCartActivity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener {
    private Toolbar toolbar;
    private ImageView arrowIndicator;


    private RelativeLayout relativeBillDetails;
    private RelativeLayout discountLayout;
    private TextView textTotalPrice;
    private TextView textDiscount;
    private TextView textTotalPayable;
    private RelativeLayout discountRowLayout;

    //Coupon Code Layout
    private RelativeLayout couponClosedLayout;
    private RelativeLayout couponOpenedLayout;
    private RelativeLayout couponAppliedLayout;

    private EditText editCouponCode;
    private TextView textCouponApply;
    private ImageView imageCancel;
    private TextView textCouponCode;

    /**
     * Holds either a CartTestsListAdapter or a NewRxflowCartAdapter, chosen by the recommendation
     * experiment flag each time setupCartList runs. A new adapter is built on every refreshCart.
     */
    private RecyclerView.Adapter cartAdapter;
    private RecyclerView labTestListView;
    private ImageView checkBoxSelect;
    /**
     * Read from the patient in onCreate and again in onResume, where a zero value falls back to
     * the stored "WalletBalance" string. refreshCart and proceedToPayment cap the wallet deduction
     * at this value.
     */
    private Double walletBalance = 0.0;
    private TextView textQuatevioCash;
    private TextView textPatientName;
    private TextView textPatientDetails;
    private TextView textPayNow;
    /**
     * Payable amount shown in textTotalPayable, cast to int so 549.54 shows as 549. refreshCart
     * sets it, and proceedToPayment may lower it by the cashback and then rounds it to two
     * decimals.
     */
    private Double amountToBePaid = 0.0;
    private Double cashback = 0.0;
    /**
     * String form of the amount before wallet and cashback, set only in proceedToPayment. It keeps
     * its earlier value when the discounted total is zero or cartModel is null, and starts empty,
     * so parsing is skipped on the first such call.
     */
    private String inPaymentAmount = "";
    private String pinCode;
    private String city;
    private String consultationId = "";
    private Message contentMessage;
    /**
     * Null until the first successful load. Coupon and item-removal responses replace it whole
     * rather than merging, so every derived view must be redrawn through refreshCart afterwards.
     */
    private MyCartModel cartModel;
    private CustomProgressDialog progressDialog;
    private LabPatientDetails patientDetails;
    /**
     * Taken from the Intent and possibly null, which loadCart guards against. Adding the
     * recommendation clears it and leaves only the package name, so joinList and the payment item
     * name then describe the package alone.
     */
    private ArrayList<String> testNames;
    /**
     * Static slot for the most recent subscription from loadCart or removeCartItem. Each new
     * request overwrites it, and onDestroy disposes whichever one it holds and then clears it.
     */
    private static DisposableObserver cartObserver;
    private TextView textGoldDiscount;
    private RelativeLayout rlGoldDiscountLayout;
    private RelativeLayout rlDiscountLayout;
    private TextView txtPayToTitle;
    private TextView txtTotalPrice;
    private LinearLayout lytQuatevioCash;
    private BottomSheetDialog backExperimentSheet;
    /**
     * Once set by the recommendation card, nothing here sets it back. While true, refreshCart, the
     * price renderers, the list and proceedToPayment all use the recommended package price instead
     * of the cart total.
     */
    private Boolean recomendationAdded = Boolean.FALSE;
    private String patientName;
    private String patientAge;
    private String patientGender;
    /**
     * Set only by proceedToPayment on the cashback path. Together with backExpShown it lets
     * onBackPressed skip the back-button sheet.
     */
    private boolean couponApplied = false;
    /**
     * Set after the back sheet is shown. onBackPressed offers the sheet only while this and
     * couponApplied are both false, so a second back press leaves the screen.
     */
    private boolean backExpShown = false;

    private LinearLayout lytPinCode;

    /**
     * Joins with commas and drops the final comma, e.g. ["CBC","LFT"] gives "CBC,LFT" and an empty
     * list gives "". The list must not be null, and commas inside names are not escaped.
     */
    public static String joinList(ArrayList<String> list) {
        if (list.size() > 0) {
            StringBuilder buff = new StringBuilder();
            for (String s : list) {
                buff.append(s).append(",");
            }
            if (buff.length() > 0)
                return buff.deleteCharAt(buff.length() - 1).toString();
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_labs_my_cart);
        // Read before initViews because initViews writes this balance into the wallet row straight
        // away.
        walletBalance = ApplicationValues.patient.getWallet();
        pinCode = getIntent().getStringExtra("selected_pin_code");
        city = getIntent().getStringExtra("selected_city");
        consultationId = getIntent().getStringExtra("consultation_id");
        contentMessage = (Message) getIntent().getSerializableExtra("content_id");
        testNames = getIntent().getStringArrayListExtra("test_names");
        // getStringExtra returns null for a missing key rather than throwing. buildPatientDetails
        // treats null like empty through TextUtils.isEmpty and falls back to the cart's values.
        try {
            patientName = getIntent().getStringExtra("name");
            patientAge = getIntent().getStringExtra("age");
            patientGender = getIntent().getStringExtra("gender");
        } catch (Exception exception) {
            Lg.d(exception);
            patientName = "";
            patientAge = "";
            patientGender = "";
        }
        // Must run after pinCode is read, since it prints pinCode in the toolbar, and before
        // showPincodeTooltip, since it assigns lytPinCode.
        setupToolbar(View.VISIBLE, getResources().getString(R.string.my_cart), R.layout.toolbar_my_cart_layout_labs);

        // initViews ends by clicking the wallet checkbox, which turns walletApplied on. Its
        // refreshCart call does nothing yet because cartModel is still null.
        initViews();

        // Asynchronous. The views built above must exist first because loadCart writes the item
        // count label and the response calls refreshCart.
        loadCart();

        mainScrollView.setVisibility(View.VISIBLE);
        // The tooltip shows when the stored flag reads false. showPincodeTooltip then stores true,
        // so later launches skip it.
        showPincodeTooltip(!SharedPreferencesManager.getInstance(this).getBoolean("show_tooltip_for_pincode"));

    }

    private void showPincodeTooltip(boolean show) {
        if (show) {
            SharedPreferencesManager.getInstance(this).putBoolean("show_tooltip_for_pincode", true);
            ToolTip.showToolTip(this, lytPinCode, getResources().getString(R.string.pincode_tooltip_msg));
        }
    }

    /**
     * Both target activities get the same extras, so either can be launched from one call. The
     * "LABS_NEW_CART" remote config boolean decides which class opens.
     */
    public static Intent createIntent(Context context, String pinCode, String city, boolean requestServiceable, String consultationId, Message contentId, ArrayList<String> testNames, String patientName, String patientAge, String patientGender) {
        Intent intent;
        if (ApplicationValues.remoteConfig.getBoolean("LABS_NEW_CART"))
            intent = new Intent(context, LabsRxCartV2Activity.class);
        else intent = new Intent(context, NewLabsMyCartActivity.class);
        intent.putExtra("selected_pin_code", pinCode);
        intent.putExtra("selected_city", city);
        intent.putExtra("is_serviceable", requestServiceable);
        intent.putExtra("consultation_id", consultationId);
        intent.putExtra("content_id", contentId);
        intent.putExtra("test_names", testNames);
        intent.putExtra("name", patientName);
        intent.putExtra("age", patientAge);
        intent.putExtra("gender", patientGender);
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward and the
        // activities above it are finished, instead of a second cart being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Binds views and installs listeners for bill details, coupon, wallet, recommendation and pay.
     * The order matters at the end: the wallet listener must exist before performClick, and
     * textPayNow must be found before updatePayButtonText.
     */
    private void initViews() {
        relativeBillDetails = findViewById(R.id.relativeBillDetails);
        lytQuatevioCash = findViewById(R.id.lyt_quatevio_cash);
        discountLayout = findViewById(R.id.rl_discount_layout);
        arrowIndicator = findViewById(R.id.imgArrowIndicator);
        toolbar = findViewById(R.id.basic_toolbar);

        relativeBillDetails.setClickable(true);
        // Flips billDetailsExpanded. Expanding shows the wallet row (when its experiment allows)
        // and the discount row, but hides the discount row once the recommendation replaces the
        // cart. Collapsing hides both.
        relativeBillDetails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!billDetailsExpanded) {
                    // Expand Layout
                    billDetailsExpanded = true;
                    setCashbackVisible(true);

                    if (!recomendationAdded)
                        discountLayout.setVisibility(View.VISIBLE);
                    else
                        discountLayout.setVisibility(View.GONE);
                    arrowIndicator.setBackground(getResources().getDrawable(R.drawable.ic_gray_up_arrow));
                } else {
                    // Hide Layout
                    billDetailsExpanded = false;
                    setCashbackVisible(false);
                    discountLayout.setVisibility(View.GONE);
                    arrowIndicator.setBackground(getResources().getDrawable(R.drawable.ic_gray_down_arrow));
                }
            }
        });

        // Progress bar
        progressBar = findViewById(R.id.progress);

        mainScrollView = findViewById(R.id.main_view);


        //Tests List View
        labTestListView = findViewById(R.id.labTestListView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        labTestListView.setLayoutManager(layoutManager);

        textTotalPrice = findViewById(R.id.txt_total_price);
        textDiscount = findViewById(R.id.txt_discount);
        textGoldDiscount = findViewById(R.id.txt_gold_discount);

        textTotalPayable = findViewById(R.id.txt_to_pay);

        // Looks up the same view id as discountLayout, so the bill-details toggle and the price
        // renderers both control one view's visibility.
        discountRowLayout = findViewById(R.id.rl_discount_layout);
        rlGoldDiscountLayout = findViewById(R.id.rl_gold_discount_layout);

        txtPayToTitle = findViewById(R.id.txt_to_pay_title);
        txtGoldDiscountTag = findViewById(R.id.txt_for_gold_users_discount_tag);
        txtGetGoldTitle = findViewById(R.id.txt_get_gold_title);


        // Coupon
        couponAppliedLayout = findViewById(R.id.rl_coupon_code_applied);
        couponAppliedLayout.setVisibility(View.GONE);

        couponClosedLayout = findViewById(R.id.rl_coupon_code_closed);
        couponClosedLayout.setVisibility(View.VISIBLE);

        couponOpenedLayout = findViewById(R.id.rl_coupon_code_opened);
        couponOpenedLayout.setVisibility(View.GONE);

        couponClosedLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LabsEvents.reportClassEvent("click_enter_coupon", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", NewLabsMyCartActivity.class);

                openCouponInput();
            }
        });

        editCouponCode = findViewById(R.id.edit_coupon);
        textCouponApply = findViewById(R.id.txt_coupon_apply);

        imageCancel = findViewById(R.id.ic_cancel);

        textCouponCode = findViewById(R.id.txt_coupon_code);


        //QuateVio Cash
        checkBoxSelect = findViewById(R.id.checkbox_select);

        textQuatevioCash = findViewById(R.id.txt_quatevio_cash);
        txtTotalPrice = findViewById(R.id.txt_total_price_title);

        // Before any cart loads, the row shows the whole balance without a minus sign. refreshCart
        // later replaces it with the capped deduction.
        textQuatevioCash.setText(" " + Utilities.getCurrencySymbol(this) + " " + walletBalance);

        // Recommendation Card
        tvRecomendationAdd = findViewById(R.id.tv_recommenadation_add);
        tvRecomendationHead = findViewById(R.id.tv_recommenadation_content);
        tvRecomendationHeading = findViewById(R.id.tv_recommendation_head);
        tvRecomendationPackage = findViewById(R.id.tv_recommenadation_package);
        tvRecomendationPrice = findViewById(R.id.tv_recommenadation_price);
        tvRecomendationAdded = findViewById(R.id.tv_recommenadation_added);
        recommendationCard = findViewById(R.id.card_recommendation);
        // onClickListner for adding the recommendation to the cart
        tvRecomendationAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!recomendationAdded) {
                    tvRecomendationAdd.setVisibility(View.GONE);
                    tvRecomendationAdded.setVisibility(View.VISIBLE);
                    recomendationAdded = Boolean.TRUE;
                    // testNames is cleared even when cartModel is null, in which case it stays
                    // empty and refreshCart draws nothing.
                    txtTotalPrice.setText(1 + " " + getString(R.string.item_total));
                    testNames.clear();
                    if (cartModel != null)
                        testNames.add(cartModel.getRecommendation() != null ? cartModel.getRecommendation().getProductName() : "");
                    refreshCart();
                    // Event for Adding of the recommended package
                    try {
                        HashMap<String, Object> attributes = new HashMap<>();
                        attributes.put("PatientId", ApplicationValues.patient.getId());
                        attributes.put("Mobile", ApplicationValues.patient.getPhonenumber());
                        attributes.put("Version", ApplicationValues.getAppVersion());
                        attributes.put("OS", ApplicationValues.osName);
                        attributes.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                        // refreshCart has already run, so "payment amount" is the recommended
                        // price less any wallet deduction, e.g. 1499 with 200 applied gives
                        // 1299.0.
                        attributes.put("Cartitems", joinList(testNames));
                        attributes.put("payment amount", amountPaid);

                        EventReporterUtilities.reportTrackedEvent("Rx_recommendation", attributes);
                    } catch (Exception e) {
                        Lg.d(e);
                    }
                }
            }
        });


        // Toggles walletApplied and redraws through refreshCart, which recomputes the deduction
        // and the payable amount. Only the applied state writes the minus-prefixed text inside
        // refreshCart.
        checkBoxSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!walletApplied) {
                    walletApplied = true;


                    refreshCart();

                    checkBoxSelect.setImageResource(R.drawable.ic_select_address);
                } else {
                    // refreshCart leaves the wallet text alone when unapplied, so this line shows
                    // the capped amount from the previous refresh without a minus sign.
                    textQuatevioCash.setText(" " + Utilities.getCurrencySymbol(NewLabsMyCartActivity.this) + " " + walletAmount);

                    walletApplied = false;
                    refreshCart();


                    checkBoxSelect.setImageResource(R.drawable.ic_select_address_default);

                }
            }
        });
        // Starts the screen with the wallet applied. Removing this line would start every cart
        // without the wallet deduction.
        checkBoxSelect.performClick();
        // Switches the coupon button label between apply and cancel. toggleCoupon reads this label
        // text to choose its action, so both strings must stay distinct.
        editCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String enteredCode = s.toString();

                if (enteredCode != null && enteredCode.length() > 0) {
                    textCouponApply.setText(getResources().getString(R.string.apply));
                } else {
                    textCouponApply.setText(getResources().getString(R.string.cancel));
                }
            }
        });

        // SingleClickListener is used so a quick double tap does not send two apply requests.
        textCouponApply.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggleCoupon();
            }
        });

        imageCancel.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                removeCoupon();
            }
        });

        textPatientName = findViewById(R.id.txt_patient_name);
        textPatientDetails = findViewById(R.id.txt_patient_details);

        textPayNow = findViewById(R.id.btn_pay_now);

        updatePayButtonText();

        // The report is inside a try, so a null cartModel before the first load only skips the
        // event. Payment still starts.
        textPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventReporterUtilities.reportBookingEvent("Rx_pay_now", ApplicationValues.patient.getId(),
                            ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.osName,
                            GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "", "",
                            pinCode, "", String.valueOf(cartModel.getActualTotal()),
                            amountToBePaid.toString(), "Online Payment", "", "", "", "", "", "", "", "",
                            "", "", "", "", "", "", "", "");
                } catch (Exception exception) {
                    Lg.d(exception);

                }
                // Reset so the pay button never gets the 10 percent cashback. Only the back
                // sheet's book button sets it true before calling proceedToPayment.
                couponAccepted = false;
                proceedToPayment();
            }
        });

    }

    /**
     * The label matches what proceedToPayment does. In the payment-flow experiment it opens
     * patient details instead of payment, so the button reads continue.
     */
    private void updatePayButtonText() {
        if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
            textPayNow.setText(getString(R.string.continue_text));
        } else {
            textPayNow.setText(getString(R.string.pay_now));
        }
    }

    /**
     * Same steps as updatePackagePrices. Outside recommendation mode it shows the actual total,
     * the cart discount row when positive and the gold discount row when positive. In
     * recommendation mode it shows the package price and hides both discount rows.
     */
    private void updateGoldComboPrices(MyCartModel cartModel) {
        String currencySymbol = getResources().getString(R.string.icon_rupee);
        if (cartModel != null) {
            if (!recomendationAdded) {
                textTotalPrice.setText(currencySymbol + cartModel.getActualTotal());

                if (cartModel.getCartDiscountAmount() > 0) {
                    textDiscount.setText(getResources().getString(R.string.minus_symbol) + currencySymbol + cartModel.getCartDiscountAmount());
                } else {
                    discountRowLayout.setVisibility(View.GONE);
                }

                if (cartModel.getGoldCustomerDiscountAmount() > 0) {
                    rlGoldDiscountLayout.setVisibility(View.VISIBLE);
                    textGoldDiscount.setText(getResources().getString(R.string.minus_symbol) + currencySymbol + cartModel.getGoldCustomerDiscountAmount());
                } else {
                    rlGoldDiscountLayout.setVisibility(View.GONE);
                }
            } else {
                try {
                    textTotalPrice.setText(currencySymbol + this.cartModel.getRecommendation().getProductPrice());
                } catch (Exception exception) {
                    Lg.d(exception);
                    Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
                    finish();
                }
                discountRowLayout.setVisibility(View.GONE);
                rlGoldDiscountLayout.setVisibility(View.GONE);
            }
            // The payable line uses Utilities.getCurrencySymbol while the rows above use the
            // icon_rupee string, and the amount is cast to int, so 549.54 prints as 549.
            textTotalPayable.setText(Utilities.getCurrencySymbol(this) + (int) amountToBePaid.doubleValue());

        }
    }

    /**
     * Chosen by refreshCart when the buyer is not a gold customer but the cart holds gold. Its
     * output matches the gold-combo renderer.
     */
    private void updatePackagePrices(MyCartModel cartModel) {
        if (cartModel != null) {
            String currencySymbol = getResources().getString(R.string.icon_rupee);
            if (!recomendationAdded) {
                textTotalPrice.setText(currencySymbol + cartModel.getActualTotal());

                if (cartModel.getCartDiscountAmount() > 0) {
                    textDiscount.setText(getResources().getString(R.string.minus_symbol) + currencySymbol + cartModel.getCartDiscountAmount());
                } else {
                    discountRowLayout.setVisibility(View.GONE);
                }

                if (cartModel.getGoldCustomerDiscountAmount() > 0) {
                    rlGoldDiscountLayout.setVisibility(View.VISIBLE);
                    textGoldDiscount.setText(getResources().getString(R.string.minus_symbol) + currencySymbol + cartModel.getGoldCustomerDiscountAmount());
                } else {
                    rlGoldDiscountLayout.setVisibility(View.GONE);
                }
            } else {
                try {
                    textTotalPrice.setText(currencySymbol + this.cartModel.getRecommendation().getProductPrice());
                } catch (Exception exception) {
                    Lg.d(exception);
                    Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
                    finish();
                }
                discountRowLayout.setVisibility(View.GONE);
                rlGoldDiscountLayout.setVisibility(View.GONE);
            }
            textTotalPayable.setText(Utilities.getCurrencySymbol(this) + (int) amountToBePaid.doubleValue());
        }
    }

    /**
     * Used for carts that are neither gold customer nor gold-in-cart, so the gold discount row is
     * always hidden. In recommendation mode the discount text view itself is hidden as well as its
     * row.
     */
    private void updateStandardPrices(MyCartModel cartModel) {
        if (cartModel != null) {
            String currencySymbol = getResources().getString(R.string.icon_rupee);
            if (!recomendationAdded) {
                rlGoldDiscountLayout.setVisibility(View.GONE);

                textTotalPrice.setText(currencySymbol + cartModel.getActualTotal());

                if (cartModel.getCartDiscountAmount() > 0) {
                    textDiscount.setText(getResources().getString(R.string.minus_symbol) + currencySymbol + cartModel.getCartDiscountAmount());
                } else {
                    discountRowLayout.setVisibility(View.GONE);
                }
            } else {
                rlGoldDiscountLayout.setVisibility(View.GONE);
                try {
                    textTotalPrice.setText(currencySymbol + this.cartModel.getRecommendation().getProductPrice());

                } catch (Exception exception) {
                    Lg.d(exception);
                    Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
                    finish();
                }
                discountRowLayout.setVisibility(View.GONE);
                // Nothing shown in this class makes textDiscount visible again, so it stays hidden
                // after the recommendation is added.
                textDiscount.setVisibility(View.GONE);
            }
            textTotalPayable.setText(Utilities.getCurrencySymbol(this) + (int) amountToBePaid.doubleValue());
        }
    }

    /**
     * The central redraw, called after every cart change and wallet toggle. It works out the
     * payable amount, sets the two cart-type flags, rebuilds the list and messages, renders prices
     * and then patient info. It does nothing while cartModel is null.
     */
    private void refreshCart() {
        if (cartModel != null) {
            buildPatientDetails();
            if (!recomendationAdded) {
                // Example: discounted total 800 with a wallet of 250.456 gives walletAmount
                // "250.456". Applied, this rounds to 250.46, shows "- 250.46" and leaves
                // amountPaid 549.54. A wallet of 1000 would be capped to "800.0" and leave 0.0.
                amountPaid = (double) cartModel.getCartDiscountedTotal();
                if (walletBalance > amountPaid) {
                    walletAmount = String.valueOf(amountPaid);
                } else {
                    walletAmount = String.valueOf(walletBalance);
                }

                // The deduction is applied only when the checkbox is on. When off, walletAmount is
                // still computed so the unchecked row can show the capped value.
                if (walletApplied) {
                    try {

                        walletAmount = String.valueOf(Utilities.roundToDecimals(Double.parseDouble(walletAmount), 2));

                        textQuatevioCash.setText("- " + Utilities.getCurrencySymbol(this) + " " + walletAmount);
                    } catch (Exception exception) {
                        Lg.d(exception);
                        textQuatevioCash.setText("- " + Utilities.getCurrencySymbol(this) + " " + walletAmount);
                    }

                    amountPaid = cartModel.getCartDiscountedTotal() - Double.parseDouble(walletAmount);

                }

                amountToBePaid = amountPaid;
            } else {
                // Recommendation mode prices from the package alone, ignoring cart discounts. A
                // missing recommendation shows an error toast and finishes the screen.
                if (cartModel.getRecommendation() != null) {
                    amountPaid = cartModel.getRecommendation().getProductPrice();
                } else {
                    Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
                    finish();
                }
                try {
                    if (walletBalance > amountPaid) {
                        walletAmount = String.valueOf(amountPaid);
                    } else {
                        walletAmount = String.valueOf(walletBalance);
                    }
                } catch (Exception exception) {
                    Lg.d(exception);
                }

                // Unlike the cart branch, this branch does not round walletAmount before
                // subtracting it.
                if (walletApplied) {
                    textQuatevioCash.setText("- " + Utilities.getCurrencySymbol(this) + " " + walletAmount);

                    amountPaid = amountPaid - Double.parseDouble(walletAmount);
                }

                amountToBePaid = amountPaid;
            }
            // A gold customer always uses the combo renderer. Otherwise the cart counts as a
            // package when it holds gold, and that flag also selects PACKAGE payment and the list
            // footer.
            if (cartModel.isGoldCustomer()) {
                isGoldCombo = true;
                isPackageCart = false;
            } else {
                isGoldCombo = false;
                isPackageCart = cartModel.isGoldInCart();
            }
            // The mixed list holds either every cart line or only the recommendation, matching
            // what the Rx adapter and the message builders expect.
            List<Object> listItem = new ArrayList<>();
            if (!recomendationAdded) {
                List<CartDetailsModel> models = cartModel.getCartDetails();
                listItem.addAll(models);
            } else {
                if (cartModel.getRecommendation() != null)
                    listItem.add(cartModel.getRecommendation());
            }
            setupCartList(cartModel.getCartDetails(), listItem);

            if (isGoldCombo) {
                updateGoldComboPrices(cartModel);
            } else if (isPackageCart) {
                updatePackagePrices(cartModel);
            } else {
                updateStandardPrices(cartModel);
            }
            // The card is offered only when the package costs more than the current discounted
            // total, comparing the integer part of its price.
            if (cartModel.getRecommendation() != null && cartModel.getRecommendation().getProductPrice().intValue() > cartModel.getCartDiscountedTotal()) {
                showRecommendation();
            }
            showPatientInfo();
        }
    }

    /**
     * Does nothing unless the recommendation experiment is on. The price text shows the
     * difference, e.g. package 1499 against a total of 1200 shows 299.
     */
    private void showRecommendation() {
        if (GlobalExperimentController.isRxRecommendationFlowEnabled()) {
            recommendationCard.setVisibility(View.VISIBLE);
            String strHead = getString(R.string.recommendation_heading) + " " + cartModel.getCartDetails().size();
            tvRecomendationHeading.setText(strHead);
            tvRecomendationPackage.setText(cartModel.getRecommendation().productName);
            String strPrice = getString(R.string.recommendation_text);
            tvRecomendationHead.setText(Html.fromHtml(strPrice));
            if (cartModel.getRecommendation() != null) {
                int amount = cartModel.getRecommendation().getProductPrice().intValue() - cartModel.getCartDiscountedTotal();
                tvRecomendationPrice.setText(String.valueOf(amount));
            } else {
                Toast.makeText(this, getString(R.string.oops_error_occured), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }


    /**
     * With the experiment off, the list shows only cart details and this activity handles delete
     * clicks, with the footer shown for package carts. With it on, the list uses the mixed items
     * and no click listener. Both messages are rebuilt afterwards from the same inputs.
     */
    private void setupCartList(List<CartDetailsModel> cartModels, List<Object> listItem) {
        if (!GlobalExperimentController.isRxRecommendationFlowEnabled()) {
            CartTestsListAdapter testsListAdapter = new CartTestsListAdapter(cartModels, this, this);
            cartAdapter = testsListAdapter;
            if (isPackageCart) {
                testsListAdapter.showFooter();
            } else {

                testsListAdapter.hideFooter();
            }
            labTestListView.setAdapter(cartAdapter);
        } else {
            labTestListView.removeAllViews();
            NewRxflowCartAdapter rxflowCartAdapter = new NewRxflowCartAdapter(listItem, this);
            cartAdapter = rxflowCartAdapter;
            labTestListView.setAdapter(rxflowCartAdapter);
        }
        // These strings are passed to LabsDataHolder in proceedToPayment, so they must reflect the
        // latest cart before payment starts.
        appendSupportFailureMessage(cartModels, listItem);
        appendSuccessMessage(cartModels, listItem);
    }

    /**
     * Starts again from part1 on every call, so repeated refreshes do not pile up text. Each item
     * adds a line "<name> ,Price Rs.<price>". Example: items priced 300 and 450 add a total line
     * "Rs.750.0" followed by the agent number from remote config.
     */
    private void appendSupportFailureMessage(List<CartDetailsModel> cartModels, List<Object> listItem) {
        try {
            supportMessage = getString(R.string.lab_payment_failiure_message_to_support_part1);
            double price = 0.0;
            StringBuilder testArray = new StringBuilder();
            if (!GlobalExperimentController.isRxRecommendationFlowEnabled()) {
                // In non-experiment mode the listed items always come from cartModels, even when
                // the recommendation has been added.
                for (CartDetailsModel cartDetailsModel : cartModels) {

                    testArray.append("\n").append(cartDetailsModel.getItemDescription()).append(" ,Price Rs.").append(String.valueOf(cartDetailsModel.getItemDiscountedPrice()));
                    price += cartDetailsModel.getItemDiscountedPrice();
                }
            } else {
                // Any entry that is not a CartDetailsModel is cast to MyCartRecomendation. If that
                // cast fails, the catch leaves the message as part1 alone because the append below
                // never runs.
                if (listItem.size() > 0) {
                    for (Object obj : listItem) {
                        if (obj instanceof CartDetailsModel) {
                            CartDetailsModel cartDetailsModel = (CartDetailsModel) obj;
                            testArray.append("\n").append(cartDetailsModel.getItemDescription()).append(" ,Price Rs.").append(String.valueOf(cartDetailsModel.getItemDiscountedPrice()));
                            price += cartDetailsModel.getItemDiscountedPrice();
                        } else {
                            MyCartRecomendation myCartRecomendation = (MyCartRecomendation) obj;
                            testArray.append("\n").append(myCartRecomendation.getProductName()).append(" ,Price Rs.").append(String.valueOf(myCartRecomendation.getProductPrice()));
                            price += myCartRecomendation.getProductPrice();
                        }
                    }
                }
            }
            supportMessage += testArray.toString();
            // The message was just rebuilt from part1 and the items, so the total line is skipped
            // only if that label text already appears in part1 or an item line.
            if (!supportMessage.contains(getString(R.string.lab_failed_message_price))) {
                supportMessage += "\n\n" + getString(R.string.lab_failed_message_price) + ": Rs." + price + getString(R.string.lab_payment_failiure_message_to_support_part2) + " " + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER);
            }

        } catch (Exception exception) {
            Lg.d(exception);
        }
    }


    /**
     * Same structure as the failure message with success labels. The closing suffix and agent
     * number reuse the failure message's part2 string and remote config key.
     */
    private void appendSuccessMessage(List<CartDetailsModel> cartModels, List<Object> listItem) {
        try {
            successMessage = getString(R.string.lab_success_message_part1);
            double price = 0.0;
            StringBuilder testArray = new StringBuilder();
            if (!GlobalExperimentController.isRxRecommendationFlowEnabled()) {

                for (CartDetailsModel cartDetailsModel : cartModels) {

                    testArray.append("\n").append(cartDetailsModel.getItemDescription()).append(" ,Price Rs.").append(String.valueOf(cartDetailsModel.getItemDiscountedPrice()));
                    price += cartDetailsModel.getItemDiscountedPrice();
                }
            } else {
                if (listItem.size() > 0) {
                    for (Object obj : listItem) {
                        if (obj instanceof CartDetailsModel) {
                            CartDetailsModel cartDetailsModel = (CartDetailsModel) obj;
                            testArray.append("\n").append(cartDetailsModel.getItemDescription()).append(" ,Price Rs.").append(String.valueOf(cartDetailsModel.getItemDiscountedPrice()));
                            price += cartDetailsModel.getItemDiscountedPrice();
                        } else {

                            MyCartRecomendation myCartRecomendation = (MyCartRecomendation) obj;
                            testArray.append("\n").append(myCartRecomendation.getProductName()).append(" ,Price Rs.").append(String.valueOf(myCartRecomendation.getProductPrice()));
                            price += myCartRecomendation.getProductPrice();
                        }
                    }
                }
            }
            successMessage += testArray.toString();
            if (!successMessage.contains(getString(R.string.lab_success_message_price))) {
                successMessage += "\n\n" + getString(R.string.lab_success_message_price) + ": Rs." + price + getString(R.string.lab_payment_failiure_message_to_support_part2) + " " + ApplicationValues.remoteConfig.getString(DAExperimentController.LABS_TALK_TO_AGENT_NUMBER);
            }

        } catch (Exception exception) {
            Lg.d(exception);
        }
    }

    /**
     * Called from onResume. When the stored flag is set it is cleared and a progress dialog covers
     * the screen until onEvent dismisses it. The flag is cleared only when the activity is not
     * finishing.
     */
    private void checkPaymentStatus() {
        if (SharedPrefApp.getDefaultBoolean("labPaymentTempStatus", false)) {
            try {
                if (!isFinishing()) {
                    SharedPrefApp.saveDefaultBoolean("labPaymentTempStatus", false);
                    progressDialog = new CustomProgressDialog(this);
                    progressDialog.show();
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                Lg.d(exception);
            }
        }
    }


    /**
     * Rebuilt on every refresh. Intent values win over the cart's values for name, gender and age,
     * while relation always comes from the cart.
     */
    private void buildPatientDetails() {
        patientDetails = new LabPatientDetails();
        if (!TextUtils.isEmpty(patientName)) {
            this.patientDetails.setName(patientName);
        } else {
            this.patientDetails.setName(cartModel.getPatientName());
        }

        this.patientDetails.setRelation(cartModel.getRelation());

        if (!TextUtils.isEmpty(patientGender)) {
            patientDetails.setGender(patientGender);
        } else {
            this.patientDetails.setGender(cartModel.getGender());
        }

        // Ages longer than three characters keep only the first space-separated token, e.g. "32
        // years" becomes "32", while "100" is kept whole. The field is overwritten, so later
        // refreshes see the short form.
        if (!TextUtils.isEmpty(patientAge)) {
            if (patientAge.length() > 3) {
                try {

                    // A value made only of spaces and longer than three characters splits into an
                    // empty array, so indexing throws and the catch falls back to the cart's age.
                    patientAge = patientAge.split(" ")[0];
                    this.patientDetails.setAge(patientAge);
                } catch (Exception exception) {
                    Lg.d(exception);
                    this.patientDetails.setAge(String.valueOf(cartModel.getAge()));
                }
            } else {
                this.patientDetails.setAge(patientAge);
            }
        } else {
            this.patientDetails.setAge(String.valueOf(cartModel.getAge()));
        }

    }

    /**
     * Rebuilds the amounts from the cart rather than trusting the display. It then fills the
     * payment and lab data holders and opens either patient details or payment. The amounts flow
     * from inPaymentAmount to amountPaid, then the wallet deduction, then the optional cashback.
     */
    private void proceedToPayment() {
        PaymentDataHolder.PaymentType type;
        String itemName;
        String primaryKey;
        String itemtype;
        // Package carts get PACKAGE type with fixed name, type and key values. All other carts use
        // NONCONSULT with the joined test names, which requires testNames to be non-null.
        if (this.isPackageCart) {
            type = PaymentDataHolder.PaymentType.PACKAGE;
            primaryKey = "5006";
            itemName = "Labs and gold combo package";
            itemtype = "labsPackage";
        } else {
            itemName = joinList(this.testNames);
            type = PaymentDataHolder.PaymentType.NONCONSULT;
            primaryKey = "";
            itemtype = "labs";
        }
        // In recommendation mode the package price is used, or amountToBePaid when there is none.
        // A zero discounted total leaves inPaymentAmount at its previous value.
        if (recomendationAdded || cartModel == null) {
            if (cartModel != null)
                inPaymentAmount = String.valueOf(cartModel.getRecommendation() != null ? cartModel.getRecommendation().getProductPrice() : amountToBePaid);
        } else {
            if (cartModel.getCartDiscountedTotal() != 0)
                inPaymentAmount = String.valueOf(cartModel.getCartDiscountedTotal());
        }


        // An empty inPaymentAmount leaves amountPaid at the value refreshCart last set.
        if (!TextUtils.isEmpty(inPaymentAmount))
            amountPaid = Double.parseDouble(inPaymentAmount);

        // The wallet amount is recomputed from inPaymentAmount. Example: amount "800" with balance
        // 250.0 gives walletAmount "250.0" and amountPaid 550.0, while balance 1000.0 gives "800"
        // and amountPaid 0.0.
        try {
            if (walletApplied) {
                if (walletBalance > amountPaid) {
                    walletAmount = inPaymentAmount;
                } else {
                    walletAmount = String.valueOf(walletBalance);
                }

            }

        } catch (Exception exception) {
            Lg.d(exception);
        }
        // An empty walletAmount is treated as "0" so the subtraction can still parse it.
        if (walletApplied) {

            try {
                if (inPaymentAmount != null) {
                    if (TextUtils.isEmpty(walletAmount)) {
                        walletAmount = "0";
                    }
                    amountPaid = Double.parseDouble(inPaymentAmount) - Double.parseDouble(walletAmount);
                }
            } catch (Exception exception) {
                Lg.d(exception);
            }
        }


        // Example: inPaymentAmount "800" gives a cashback of 80.0, and with amountPaid 550.0 the
        // payable becomes 470.0. When couponAccepted is false, amountToBePaid keeps the value
        // refreshCart last computed, and the amountPaid worked out above is not copied into it.
        if (couponAccepted) {
            try {
                if (inPaymentAmount != null) {
                    // Also saves a "couponApplied" preference and sets the field, so onBackPressed
                    // stops offering the back sheet.
                    cashback = Double.parseDouble(inPaymentAmount) * 10 / 100;
                    SharedPrefApp.saveBoolean(ApplicationValues.appContext, "couponApplied", true);
                    couponApplied = true;

                }
            } catch (Exception exception) {
                Lg.d(exception);
            }

            try {
                if (cashback != 0) {
                    amountToBePaid = amountPaid - cashback;
                    applyCashbackDiscount();
                } else {
                    amountToBePaid = amountPaid;
                }
            } catch (Exception exception) {
                Lg.d(exception);
            }

        }

        // Rounded to two decimals for the payment holder. The payable label and net paid amount
        // still drop the fraction with an int cast.
        amountToBePaid = Utilities.roundToDecimals(amountToBePaid, 2);
        textTotalPayable.setText(Utilities.getCurrencySymbol(this) + (String.valueOf((int) amountToBePaid.doubleValue())));
        // The item name is stored under "PackageName" before the holders are built.
        SharedPrefApp.saveDefaultString("PackageName", itemName);

        // The builder dereferences cartModel outside any try block.
        // setCashbackAmount is always "0"; the cashback is already subtracted from the amount.
        new PaymentDataHolder.PaymentDataBuilder()
                .setOriginalAmount(inPaymentAmount)
                .setAmount(amountToBePaid)
                .setNetPaidAmount(String.valueOf((int) amountToBePaid.doubleValue()))
                .setDiscountedAmount(String.valueOf(inPaymentAmount))
                .setWalletAmount(walletApplied ? walletAmount : "")
                .setCashbackAmount("0")
                .setDiscountPercent("" + cartModel.getCartDiscountPercentage())
                .setConsultId(consultationId)
                .setContentId(contentMessage != null ? contentMessage.getServerMessageId() : "")
                .setPaymentType(type)
                .setPackageName(itemName)
                .setPackageType(itemtype)
                .setPackageId(primaryKey)
                .build("NewLabsMyCartActivity");

        // The current pinCode, which includes any change made through updatePincode, is saved
        // under "LabsPincode" for later screens.
        SharedPrefApp.saveString(this, "LabsPincode", pinCode);

        try {

            // The list holds at most one patient, the one buildPatientDetails made in the last
            // refresh.
            List<LabPatientDetails> patientDetailsList = new ArrayList<>();

            if (patientDetails != null) patientDetailsList.add(patientDetails);
            new LabsDataHolder.LabsDataBuilder()
                    .setTestname(LabsHealthPackageDataHolder.getInstance() != null && LabsHealthPackageDataHolder.getInstance().getItem() != null ? String.valueOf(LabsHealthPackageDataHolder.getInstance().getItem().getTopic()) : "")
                    .setLeadid(0L)
                    .setPaymentId(0L)
                    .setOrderId(0L)
                    .setTopic("Book a Lab Test")
                    .setCount(1)
                    .setDoctorId(contentMessage != null ? contentMessage.getDoctorId() : "0")
                    .setPincode(pinCode)
                    .setLabsType(LabsDataHolder.LabsType.RX)
                    .setPatientDetails(patientDetailsList)
                    .setWalletApplied(walletApplied)
                    .setFailedMessage(supportMessage)
                    .setSuccessMessage(successMessage)
                    .build("");
            // The payment-flow experiment goes to patient details first. Otherwise payment starts,
            // and the two calls differ only in the eighth argument, which is false when wallet and
            // cashback leave nothing to pay. Example: a wallet of 1000 on an 800 cart gives 0.
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
                AddPatientDetailsActivity.launchWithType(this, LabsDataHolder.ModifyType.ADD, 0);
            } else if (amountToBePaid <= 0) {

                PaymentActivityUtil.startPayment(this, "", "Pay Now", "Book a Lab Test", contentMessage != null ? contentMessage.getDoctorId() : "0", "NewLabsMyCartActivity", false, false, true);
            } else {

                PaymentActivityUtil.startPayment(this, "", "Pay Now", "Book a Lab Test", contentMessage != null ? contentMessage.getDoctorId() : "0", "NewLabsMyCartActivity", false, true, true);
            }


        } catch (Exception exception) {
            exception.printStackTrace();
            Lg.d(exception);
        }


    }

    private void applyCashbackDiscount() {
    }

    private ProgressBar progressBar;

    /**
     * Null-guarded because the bar is found only inside initViews.
     */
    private void showProgress() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds the cart request from the Intent values and the current gold status. On success it
     * stores the cart and redraws. A failed response with an error text shows it as a toast, and a
     * network error only hides the progress bar.
     */
    private void loadCart() {

        showProgress();

        MyCartRequestBodyModel model = new MyCartRequestBodyModel();
        model.setCity(city);
        model.setGoldCustomer(GoldUserTypeController.isGold());
        model.setPinCode(pinCode);
        model.setUser(ApplicationValues.patient.getId());
        model.setConsultationId(consultationId);
        model.setPrescriptionId(this.contentMessage != null ? contentMessage.getServerMessageId() : "");
        // A null testNames gives an empty array, so the request is still sent and the label reads
        // "0" items.
        String[] itemNames = new String[0];
        if (testNames != null) {
            itemNames = testNames.toArray(itemNames);
        }
        model.setItemNames(itemNames);
        txtTotalPrice.setText(String.valueOf(itemNames.length) + " " + getString(R.string.item_total));
        // The recommendation is requested only when the experiment is on, and only then can
        // showRecommendation and the recommendation list items appear.
        if (GlobalExperimentController.isRxRecommendationFlowEnabled()) {
            model.setRecommendation(true);
        }
        // The reply carries both a success code and data. Only success 1 with data replaces
        // cartModel, so a failed reply keeps any cart already shown.
        LabsApiClient.createCart2(model, new APIClient.ReactiveErrorNetWorkResponse<MyCartResponseModel>() {
            @Override
            public void onNext(MyCartResponseModel model) {
                hideProgress();
                if (model != null) {
                    if (model.getSuccess() == 1 && model.getData() != null) {
                        cartModel = model.getData();
                        refreshCart();
                    } else {
                        if (model.error != null) {
                            Toast.makeText(NewLabsMyCartActivity.this, model.error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError3(RetrofitException exception) {
                hideProgress();
            }

            @Override
            public void onSubscribe(DisposableObserver d) {
                // The subscription is kept so onDestroy can dispose it if the screen closes while
                // the request is running.
                cartObserver = d;
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * Uses only the cart's name, relation and age, unlike buildPatientDetails, which prefers
     * Intent values. An empty cart name leaves the name view unchanged.
     */
    private void showPatientInfo() {

        if (cartModel != null) {
            if (cartModel.getPatientName() != null && !cartModel.getPatientName().isEmpty()) {
                textPatientName.setText(cartModel.getPatientName());
            }

            String patientInfo = getString(R.string.patient_info, cartModel.getRelation(), cartModel.getAge());
            textPatientDetails.setText(patientInfo);
        }

    }

    /**
     * Only the views and the event change here. No request is sent, so cartModel and the prices
     * keep what the last coupon response returned.
     */
    private void removeCoupon() {
        textCouponCode.setText("");
        editCouponCode.getText().clear();
        couponClosedLayout.setVisibility(View.VISIBLE);
        couponOpenedLayout.setVisibility(View.GONE);
        couponAppliedLayout.setVisibility(View.GONE);

        LabsEvents.reportClassEvent("remove_applied_coupon", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", NewLabsMyCartActivity.class);
    }

    private void openCouponInput() {
        textCouponCode.setText("");
        couponClosedLayout.setVisibility(View.GONE);
        couponOpenedLayout.setVisibility(View.VISIBLE);
        couponAppliedLayout.setVisibility(View.GONE);
    }

    private void logCartEvent(String event, String testName) {
        try {
            LabsEvents.reportClassEventWithExtra(event, consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", testName, NewLabsMyCartActivity.class);
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * The removal event is logged before the null check, so it is reported even when the dialog
     * does not open.
     */
    @Override
    public void onItemClick(String itemId, String testName) {
        logCartEvent("remove_test", testName);
        if (itemId != null && testName != null) {
            confirmRemoveTest(itemId, testName);
        }
    }

    /**
     * Needs a loaded cartModel for its cart id. The server returns the whole updated cart, which
     * replaces the local one. A failed reply or network error leaves the screen unchanged without
     * a message.
     */
    private void removeCartItem(String itemId) {
        DeleteCartTestItemRequestModel model = new DeleteCartTestItemRequestModel();
        model.setCartId(cartModel.getCartId());
        model.setItemId(itemId);
        model.setUser(ApplicationValues.patient.getId());
        APIClient.deleteTestFromCart2(model, new APIClient.ReactiveErrorNetWorkResponse<MyCartModel>() {
            @Override
            public void onNext(MyCartModel model) {
                if (model != null) {
                    // The redraw comes before the empty check, so the list is already cleared when
                    // the screen starts to close.
                    if (model.getSuccess() == 1) {
                        cartModel = model;
                        refreshCart();
                        finishIfCartEmpty();
                    }
                }
            }

            @Override
            public void onError3(RetrofitException error) {

            }

            @Override
            public void onSubscribe(DisposableObserver d) {
                cartObserver = d;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * An empty detail list counts as empty, but a null list does not. The exit goes through
     * onBackPressed, so the back-button sheet may appear instead of closing.
     */
    private void finishIfCartEmpty() {
        if (cartModel != null && cartModel.getCartDetails() != null && cartModel.getCartDetails().size() == 0) {
            onBackPressed();
        }
    }

    /**
     * Cancelable, so tapping outside closes it without either callback and without logging.
     */
    private void confirmRemoveTest(String removeId, String testName) {
        BaseDefaultDialog baseDefaultDialog = new BaseDefaultDialog(NewLabsMyCartActivity.this, getString(R.string.delete_test), getString(R.string.are_you_sure_to_delete, testName), new IBaseDialogActionClick() {
            @Override
            public void onPositiveClick() {
                logCartEvent("confirm_test_removalpi", testName);
                removeCartItem(removeId);
            }

            @Override
            public void onNegativeClick() {
                logCartEvent("cancel_test_removal", testName);
            }
        });
        baseDefaultDialog.setCancelable(true);
        baseDefaultDialog.show();
    }

    /**
     * A response with success 1 replaces cartModel and switches the views to the applied state. An
     * error response shows the invalid-coupon dialog.
     */
    private void applyCoupon(String code) {
        // Needs a loaded cartModel for its cart id. A reply with any success value other than 1
        // changes nothing, and the input stays open.
        ApplyCouponRequestModel model = new ApplyCouponRequestModel();
        model.setCartId(cartModel.getCartId());
        model.setUser(ApplicationValues.patient.getId());
        model.setCouponCode(code);

        APIClient.applyCoupon2(model, new APIClient.ReactiveErrorNetWorkResponse<MyCartModel>() {
            @Override
            public void onNext(MyCartModel model) {
                // The code captured from the call is what the applied row shows, not the edit
                // text's later content.
                if (model != null && model.getSuccess() == 1) {
                    cartModel = model;
                    refreshCart();
                    textCouponCode.setText(code);
                    couponClosedLayout.setVisibility(View.GONE);
                    couponOpenedLayout.setVisibility(View.GONE);
                    couponAppliedLayout.setVisibility(View.VISIBLE);
                    LabsEvents.reportClassEvent("coupon_applied_successfully", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", NewLabsMyCartActivity.class);
                }
            }

            @Override
            public void onError3(RetrofitException error) {
                if (error != null) {
                    showInvalidCouponDialog();
                    LabsEvents.reportClassEvent("invalid_coupon_code_popup", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", NewLabsMyCartActivity.class);
                }
            }

            @Override
            public void onSubscribe(DisposableObserver d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A plain Dialog sized full width and centered. Its OK button logs the tap and only dismisses,
     * leaving the coupon input open for another try.
     */
    private void showInvalidCouponDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_coupon_code_failed_layout);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(layoutParams);

        dialog.findViewById(R.id.ok).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                LabsEvents.reportClassEvent("click_ok_invalid_coupon", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", NewLabsMyCartActivity.class);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The choice depends on the button label that the text watcher keeps up to date. The cancel
     * label, meaning an empty input, collapses the coupon area. Any other label hides the keyboard
     * and sends the typed code.
     */
    private void toggleCoupon() {
        if (textCouponApply.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cancel))) {
            LabsEvents.reportClassEvent("close_coupon_code_container", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", NewLabsMyCartActivity.class);
            textCouponCode.setText("");

            couponClosedLayout.setVisibility(View.VISIBLE);
            couponOpenedLayout.setVisibility(View.GONE);
            couponAppliedLayout.setVisibility(View.GONE);
        } else {
            LabsEvents.reportClassEvent("apply_coupon", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", NewLabsMyCartActivity.class);
            UtilsMethodsClass.hideKeyboard(this);

            applyCoupon(editCouponCode.getText().toString());
        }
    }

    /**
     * Save is enabled only when the text is exactly six characters long. Tapping save always
     * dismisses the sheet and logs the entered value, whether or not the check request is sent.
     */
    @SuppressLint("SetTextI18n")
    private void showPincodeDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(NewLabsMyCartActivity.this, R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter_pincode_layout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            layoutParams.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        final CustomSexyEditText pincodeEdit = dialog.findViewById(R.id.edit_pincode);

        pincodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (pincodeEdit.getText().toString().length() == 6) {
                    dialog.findViewById(R.id.save).setEnabled(true);
                } else {
                    dialog.findViewById(R.id.save).setEnabled(false);
                }
            }
        });
        dialog.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection, only a snackbar is shown and the pincode is not
                // checked or changed.
                final String pincode = pincodeEdit.getText().toString();
                if (Utilities.isNetworkConnected(ApplicationValues.appContext)) {
                    updatePincode(pincode);
                } else {
                    View parentLayout = NewLabsMyCartActivity.this.findViewById(R.id.parent_layout);
                    Snackbar snackbar = Snackbar.make(parentLayout, "Internet connectivity seems poor, please check", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(NewLabsMyCartActivity.this.getResources().getColor(R.color.error_red));
                    snackbar.show();
                }

                LabsEvents.reportClassEventWithExtra("save_pincode", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", pincode, NewLabsMyCartActivity.class);

                dialog.dismiss();
            }
        });

        dialog.show();
        LabsEvents.reportClassEvent("see_pincode_popup", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", getClass());
    }

    /**
     * The pincode is parsed as an int for the service check. Only a reply with success 1 updates
     * pinCode and the toolbar, and the cart is not reloaded, so the new value reaches payment
     * through pinCode alone.
     */
    private void updatePincode(final String pincode) {
        showProgress();

        APIClient.checkIfPincodeServiceable2(Integer.parseInt(pincode), "NewLabsMyCartActivity", new APIClient.ReactiveErrorNetWorkResponse<PincodeResultModel>() {
            @Override
            public void onNext(PincodeResultModel model) {
                hideProgress();
                if (model != null) {
                    if (model.getSuccess() == 1) {
                        try {
                            // This report runs before pinCode is reassigned below, so it carries
                            // the previous pincode.
                            EventReporterUtilities.reportBookingEvent("Rx_pincode_pop_manual", ApplicationValues.patient.getId(),
                                    ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.osName,
                                    GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "",
                                    "", pinCode, "Yes", "", "", "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "");
                        } catch (Exception exception) {
                            Lg.d(exception);
                        }
                        // The toolbar view and pinCode are set together, so the shown and stored
                        // pincodes stay the same.
                        NewLabsMyCartActivity.this.pincodeVerified = true;
                        CustomSexyTextView tv = toolbar.findViewById(R.id.pincode);
                        tv.setText(pincode + "");
                        pinCode = pincode;
                    }
                }
            }

            @Override
            public void onError3(RetrofitException e) {
                hideProgress();
                try {
                    EventReporterUtilities.reportBookingEvent("Rx_pincode_pop_manual", ApplicationValues.patient.getId(),
                            ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.osName,
                            GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "", "",
                            pinCode, "No", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "", "");
                } catch (Exception exception) {
                    Lg.d(exception);
                }
                showNonServiceableDialog();
            }

            @Override
            public void onSubscribe(DisposableObserver d) {

            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }

    /**
     * A full-height sheet offered when the pincode check errors. Update reopens the pincode sheet
     * before dismissing this one, and cancel logs and dismisses.
     */
    private void showNonServiceableDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nonserviceable_pincode_layout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        dialog.findViewById(R.id.update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPincodeDialog();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventReporterUtilities.reportBookingEvent("Rx_pincode_manual_cancel", ApplicationValues.patient.getId(),
                            ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.osName,
                            GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "", "",
                            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                } catch (Exception exception) {
                    Lg.d(exception);

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The wallet row is shown only when the wallet experiment is on and the bill details are
     * expanded. Any failure is logged and leaves visibility unchanged.
     */
    private void setCashbackVisible(boolean toVisible) {
        try {
            if (GlobalExperimentController.isQuateVioCashEnabled()) {
                if (toVisible) {
                    lytQuatevioCash.setVisibility(View.VISIBLE);
                } else {
                    lytQuatevioCash.setVisibility(View.GONE);
                }
            } else {
                lytQuatevioCash.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            Lg.d(exception);
        }
    }


    private ScrollView mainScrollView;

    private CustomSexyTextView tvRecomendationHead;
    private CustomSexyTextView tvRecomendationHeading;
    private CustomSexyTextView tvRecomendationPackage;
    private CustomSexyTextView tvRecomendationPrice;
    private CustomSexyTextView tvRecomendationAdd;
    private CustomSexyTextView tvRecomendationAdded;
    private RelativeLayout recommendationCard;

    /**
     * Builds a new sheet unless one is already showing, so repeated back presses do not stack
     * sheets. Book applies the 10 percent cashback path through proceedToPayment, while not
     * interested leaves the screen.
     */
    public void showBackExperimentSheet() {
        if (!isFinishing()) {
            if (backExperimentSheet == null || !backExperimentSheet.isShowing()) {
                backExperimentSheet = new BottomSheetDialog(this, R.style.FullHeightDialog);
                backExperimentSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                backExperimentSheet.setContentView(R.layout.labs_bottomsheet_back_exp_layout);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                if (backExperimentSheet.getWindow() != null) {
                    layoutParams.copyFrom(backExperimentSheet.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.gravity = Gravity.TOP;
                    backExperimentSheet.getWindow().setAttributes(layoutParams);
                    backExperimentSheet.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                }

                backExperimentSheet.findViewById(R.id.btn_book_lab).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backExperimentSheet.dismiss();

                        try {
                            EventReporterUtilities.reportBookingEventWithPosition("Back_exp_now", ApplicationValues.patient.getId(),
                                    ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.osName,
                                    GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "",
                                    testNames.size() > 0 ? testNames.toString()
                                    : "", "", "",
                                    amountPaid.doubleValue() != 0.0
                                    ? amountPaid.toString() : "", "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "");
                        } catch (Exception exception) {
                            Lg.d(exception);
                        }

                        // Set before proceedToPayment, which reads it to subtract the cashback.
                        // The pay button resets it, so the discount applies only to this path.
                        couponAccepted = true;

                        Toast.makeText(NewLabsMyCartActivity.this, "Coupon Applied", Toast.LENGTH_SHORT).show();
                        proceedToPayment();
                    }
                });
                // exitScreen bypasses onBackPressed, so no second sheet opens and no extra go_back
                // event is sent.
                backExperimentSheet.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backExperimentSheet.dismiss();
                        try {
                            EventReporterUtilities.reportBookingEventWithPosition("Back_exp_notinterested", ApplicationValues.patient.getId(),
                                    ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.osName,
                                    GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", "", "",
                                    testNames.size() > 0 ? testNames.toString()
                                    : "", "", "",
                                    amountPaid.doubleValue() != 0.0
                                    ? amountPaid.toString() : "", "", "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "");
                        } catch (Exception exception) {
                            Lg.d(exception);
                        }
                        exitScreen();
                    }
                });
                backExperimentSheet.show();
                backExpShown = true;

            }
        }
    }

    /**
     * Calls the superclass directly so that the back-sheet check in this class's onBackPressed is
     * skipped.
     */
    private void exitScreen() {
        super.onBackPressed();
    }

    /**
     * The sheet appears only when the remote config experiment is on, the cashback has not been
     * used and the sheet has not been shown yet. In every other case the screen closes.
     */
    @Override
    public void onBackPressed() {
        try {
            if (ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_CART_BACK_BUTTON_EXPERIMENT)) {
                if (!couponApplied && !backExpShown) {
                    showBackExperimentSheet();
                } else {
                    exitScreen();
                }
            } else {
                exitScreen();
            }
        } catch (Exception exception) {
            Lg.d(exception);
        }
        // go_back is reported on every press, including the ones that only open the sheet.
        try {
            LabsEvents.reportClassEvent("go_back", consultationId, contentMessage != null ? contentMessage.getServerMessageId() : "", NewLabsMyCartActivity.class);
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * The subscription is sticky, so a payment result posted while this screen is stopped is
     * delivered when onStart registers again. The event is removed after a success with non-zero
     * lead and order ids, or once the failure sheet is shown. A success with zero ids stays and is
     * delivered again at the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(LabsPaymentEvent event) {
        try {
            // Closes the progress dialog opened by checkPaymentStatus before the result is
            // handled.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Lg.d(exception);
        }

        try {
            // A finishing screen returns early and leaves the sticky event in the bus.
            if (isFinishing()) return;
            if (event != null && event.getStatus().equals(LabsPaymentEvent.Status.SUCCESS)) {
                if (event.getLeadId() != 0L && event.getOrderId() != 0L) {
                    // If showing the confirmation popup throws, the code falls back to patient
                    // details and closes this screen.
                    if (GlobalExperimentController.isPaymentConfirmationPopupEnabled()) {
                        try {
                            LabsPaymentConfirmationDialog.getInstance().showConfirmation(NewLabsMyCartActivity.this, true, "Rx", event.getLeadId(), event.getOrderId());

                        } catch (Exception exception) {
                            Lg.d(exception);
                            AddPatientDetailsActivity.launchWithType(this, LabsDataHolder.ModifyType.ADD, 0);
                            finish();
                        }
                    } else {
                        // Passes the lead and order ids, a count of 1 and the current pinCode.
                        AddPatientDetailsActivity.launchForLabs(NewLabsMyCartActivity.this, event.getLeadId(), event.getOrderId(), 1, pinCode);
                    }
                    App.getEventBus().removeStickyEvent(event);
                }
            } else {
                // Any non-success status or a null event shows the failure sheet, using the
                // consult id from the PaymentDataHolder that proceedToPayment built.
                TransactionFailureBottomSheetDialog.newInstance(null, PaymentDataHolder.getInstance().getConsultId()).show(getSupportFragmentManager(), TransactionFailureBottomSheetDialog.class.getSimpleName());
                if (event != null) App.getEventBus().removeStickyEvent(event);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Lg.d(exception);
        }
    }

    /**
     * Reloads the wallet balance each time the screen resumes, but the views change only at the
     * next refreshCart. Then checks whether a payment result is pending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        walletBalance = ApplicationValues.patient.getWallet();
        // A zero balance from the patient falls back to the stored string, defaulting to "0". A
        // non-numeric stored value would throw here.
        if (walletBalance == 0.0) {
            walletBalance = Double.parseDouble(SharedPrefApp.getString2(this, "WalletBalance", "0"));
        }
        checkPaymentStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop unregisters, so each start registers once; the catch only logs a failed
        // registration.
        try {
            App.getEventBus().register(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // The isRegistered check means a registration that failed in onStart does not cause an
        // error when unregistering.
        if (App.getEventBus().isRegistered(this)) App.getEventBus().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only the most recent subscription is held, so this disposes that one. The static field
        // is then cleared.
        if (cartObserver != null && !cartObserver.isDisposed()) cartObserver.dispose();
        cartObserver = null;
        super.onDestroy();
    }

    /**
     * Sets up the toolbar with the given layout, title and back button visibility.
     *
     * @param backButton visibility of the back button
     * @param title      toolbar title
     * @param layoutRes  layout inflated into the toolbar container
     */
    public void setupToolbar(int backButton, String title, int layoutRes) {

        FrameLayout toolbarContainer;
        toolbar = (Toolbar) findViewById(R.id.basic_toolbar);

        toolbarContainer = (FrameLayout) toolbar.findViewById(R.id.toolbar_container);
        // The container is cleared before inflating, so calling this again does not stack toolbar
        // layouts.
        toolbarContainer.removeAllViews();

        ((FrameLayout) toolbar.findViewById(R.id.toolbar_container)).invalidate();
        toolbar.setVisibility(View.VISIBLE);


        toolbarContainer = (FrameLayout) toolbar.findViewById(R.id.toolbar_container);

        toolbarContainer.addView(LayoutInflater.from(this).inflate(layoutRes, null));
        if (toolbar.findViewById(R.id.backButton) != null)
            toolbar.findViewById(R.id.backButton).setVisibility(backButton);


        if (toolbar.findViewById(R.id.backButton) != null) {
            toolbar.findViewById(R.id.backButton).setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onBackPressed();
                }
            });
        }

        // The pincode layout is used without a null check, so layoutRes must contain it.
        // showPincodeTooltip also anchors to it.
        lytPinCode = toolbar.findViewById(R.id.ll_pincode_layout);
        lytPinCode.setVisibility(View.VISIBLE);
        lytPinCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPincodeDialog();
                try {
                    // Reads cartModel's total, so a tap before the cart loads only skips the
                    // report. The pincode sheet still opens.
                    EventReporterUtilities.reportBookingEvent("Rx_pincode_icon", ApplicationValues.patient.getId(),
                            ApplicationValues.patient.getPhonenumber(), ApplicationValues.getAppVersion(), ApplicationValues.osName,
                            GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", consultationId, "", "",
                            "", "", String.valueOf(cartModel.getActualTotal()),
                            amountToBePaid.toString(), "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", "");
                } catch (Exception exception) {
                    Lg.d(exception);

                }
            }
        });

        CustomSexyTextView titleText = (CustomSexyTextView) toolbar.findViewById(R.id.title);
        titleText.setText(title);

        CustomSexyTextView pincodeText = (CustomSexyTextView) toolbar.findViewById(R.id.pincode);
        // String concatenation prints "null" when the pincode extra was missing.
        pincodeText.setText("" + pinCode);

        // With home and title turned off and custom display on, only the inflated layout shows in
        // the action bar.
        this.setSupportActionBar(this.toolbar);
        ActionBar actionbar = this.getSupportActionBar();


        if (actionbar != null) {
            actionbar.setDisplayShowHomeEnabled(false);
            actionbar.setDisplayShowCustomEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
            actionbar.setTitle(null);
        }

    }

    private TextView txtGoldDiscountTag;
    private TextView txtGetGoldTitle;

    /**
     * Starts false, but initViews' performClick turns it on before any cart loads.
     */
    private boolean walletApplied = false;
    private boolean pincodeVerified = false;
    private boolean billDetailsExpanded = false;
    /**
     * String form of the wallet deduction, capped at the amount due. It is shown in the row and
     * passed to PaymentDataHolder only when walletApplied is true.
     */
    private String walletAmount = "";
    /**
     * Working amount shared by refreshCart and proceedToPayment. It holds the amount after the
     * wallet and before the cashback, and the back-sheet and recommendation events report it.
     */
    private Double amountPaid = 0.0;
    /**
     * True only between the back sheet's book tap and the end of proceedToPayment's cashback step.
     */
    private boolean couponAccepted = false;
    /**
     * Both are rebuilt on every refreshCart and passed to LabsDataHolder as the failed and success
     * texts.
     */
    private String supportMessage;
    private String successMessage;
    /**
     * Both are set on every refreshCart from the cart's gold flags, and at most one of them is
     * true.
     */
    private boolean isPackageCart;
    private boolean isGoldCombo;

}
