package com.quatevio.patients.app.newflow.activity;

import android.app.Dialog;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.newflow.adapter.CartMedsListAdapter;
import com.quatevio.patients.app.newflow.adapter.CartTestsListAdapter;
import com.quatevio.patients.app.newflow.adapter.DeliveryOptionsAdapter;
import com.quatevio.patients.app.newflow.adapter.NewAddressListAdapter;
import com.quatevio.patients.app.newflow.customview.CustomFontEditText;
import com.quatevio.patients.app.newflow.customview.CustomTextView;
import com.quatevio.patients.app.newflow.model.DeliveryOption;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.MessageDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.permissionFragments.RationaleDialogCallBack;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import java.util.ArrayList;
import java.util.List;
import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONObject;

public class MyCartActivity extends AppCompatActivity implements CartTestsListAdapter.OnItemClickListener, NewAddressListAdapter.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RationaleDialogCallBack , DeliveryOptionsAdapter.OnDeleveryItemSelectListener{

    /**
     * This is the same list instance that initViews hands to DeliveryOptionsAdapter.
     */
    List<DeliveryOption> deliveryOptions = new ArrayList<>();
    private String currencySymbol;

    private HorizontalCalendarView mCalendarView;
    private CartMedsListAdapter medsAdapter;
    private DeliveryOptionsAdapter deliveryOptionsAdapter;
    private String cartLabel;
    private boolean refreshing;
    private CustomSexyTextView titleText, discountText, patientGenderText, discountedPriceText2, amountText, couponAmountText, billDetailsTitle, appliedCouponText, couponTitleText;
    private LinearLayout couponCardLayout, couponAppliedLayout, couponAppliedLayout2, autoCouponLayout, discountContainer, refillCheckLayout;
    private CustomSexyTextView headerText;
    private LinearLayout informationLayout;
    private LinearLayout addressHintLayout;
    private LinearLayout bottomLayout;
    private LinearLayout bottomPriceDetailsLayout;
    private LinearLayout bottomAddressSelectedLayout;
    private LinearLayout allOutOfStockLayout;
    private LinearLayout addAddressLayout, addAddressLayout2;
    private CardView billDetailsCard, discountApplicableCard, deliveryDetailsCard;
    private RelativeLayout discountLayout, toPayLayout, couponLayout, notServiceableLayout, addAddressFormLayoutPlaceholder, couponLayout3, goldUsersToPayLayout, addTimeslotLayout, getGoldLayout, addressAddedLayout, timeAddedLayout;
    private RelativeLayout selectAddressButton;
    private CoordinatorLayout coordinatorLayout;
    private ScrollView cartScrollView;
    private RecyclerView cartRecyclerView, deliveryOptionsRecyclerView;
    private CustomTextView errorText, pincodeChangeText;
    private LinearLayout errorLayout;
    private CustomSexyEditText addressInput;
    private boolean allAvailable;
    private CustomSexyTextView deliveryChargeText2, grandTotalText, deliveryText, deliveryChargeLabel;
    private CustomTextView deliveryText2;
    private ImageView deliveryChargeInfoIcon, checkBoxImage;
    private CustomSexyTextView deliveryOptionsTitle, cartTotalView, originalPriceText;
    private CardView goldCardView;
    private LinearLayout outOfStockMessageLayout;
    private FlowLayout timeSlotLayout;
    private ProgressBar progressBar;
    private TextView partialOrderText;
    private LinearLayout goldComparisonLayout;
    private CustomSexyTextView goldComparisonNormalText, goldComparisonValueText;
    private CustomSexyButton proceedButton, addAdditionalOffButton, selectAddressButton2;
    private CustomSexyButton applyCouponButton, applyCouponButton2;
    private Spinner refillDaysSpinner;
    private ImageView cancelCouponIcon;
    private CustomSexyEditText couponEditText;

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
            // The medicine name is put into the string resource before the result is parsed as
            // HTML.
            confirmationText.setText(Html.fromHtml(getString(R.string.meds_delete_confirmation_title, medicineName)));
            // The medicine id, quantity, flag and listener are captured here and used only when
            // Yes is tapped. Tapping No or cancelling the dialog leaves the quantity unchanged.
            yesButton.setOnClickListener(v -> dismissAndRemoveQuantity(dialog, medicineId, quantity, flag, listener, v));
            noButton.setOnClickListener(v -> dismissDialog(dialog, v));
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            // Skips showing when the activity is finishing, because a dialog shown over a window
            // that is going away can fail. Any other failure while building the dialog is only
            // logged.
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Adds both meds discount totals and the delivery charge, then subtracts the total discount
     * and the meds subtotal. For example, 500 + 50 + 40 - 30 - 50 = 510. Any exception gives 0.0,
     * so callers cannot tell a failure from a zero amount.
     */
    private double calculateTotalPayable() {
        double totalDue = 0.0d;
        try {
            double medsDiscountTotal = this.getMedsDiscountTotal();
            double cartMedsDiscountTotal = this.getCartMedsDiscountTotal();
            // The delivery charge is looked up from the cart meds discount total alone and comes
            // back as a whole-number long.
            long deliveryCharge = this.findDeliveryCharge(cartMedsDiscountTotal);
            double total = cartMedsDiscountTotal + medsDiscountTotal + deliveryCharge;
            return total - this.getTotalDiscountAmount() - this.getMedsSubtotal();
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
            return totalDue;
        }
    }

    /**
     * The card is shown only inside the experiment and only when the message is non-empty.
     * Otherwise its visibility is left unchanged. deliveryDetailsCard must already be bound by
     * initViews.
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
     * The button is enabled only when the quote list is non-null and non-empty. Inside the
     * minimum-order experiment it is also disabled while getOrderTotal() is below 100, unless the
     * later grand-total check lifts that. Nothing changes when medsAdapter is still null.
     */
    private void updateProceedButtonState(){
        if(medsAdapter != null){
            List<QuoteMedicineModel> quoteMedsList=medsAdapter.getQuoteMedicineList();
            boolean isEnabled = quoteMedsList != null && quoteMedsList.size() > 0;
            if(proceedButton != null) {
                if(isEnabled){
                    // The 100.0 threshold is shared by the button rule here, the grand-total
                    // override below and the discount container check further down, so changing
                    // one means changing all three.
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
                // Runs after the branches above, so an order total under 100 with a grand total of
                // at least 100 re-enables the button even inside the minimum-order experiment.
                // Moving this check earlier would let the experiment branch disable it again.
                if(getOrderTotal() < 100.0 && getGrandTotal() >= 100.0){
                    proceedButton.setEnabled(isEnabled);
                    proceedButton.setClickable(isEnabled);
                }
            }
            // The discount container is updated only while allAvailable is true. Otherwise it
            // keeps whatever visibility it had before.
            if(allAvailable) {
                if (isEnabled && getOrderTotal() >= 100.0) {
                    discountContainer.setVisibility(View.VISIBLE);
                } else {
                    discountContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showPincodeDialog(){
        final Dialog dialog = new Dialog(MyCartActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.meds_enter_pincode_dialoglayout);
        WindowManager.LayoutParams layoutParams = new WindowManager
                .LayoutParams();
        // Copies the dialog's existing window attributes first, so only width, height and gravity
        // are overridden and every other attribute is kept.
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
                // Cancelling leaves the pincode error strip visible, so the user can still reach
                // the pincode entry again.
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
                    // Only the length is checked here, so any six characters are accepted. A wrong
                    // length shows the not-serviceable message rather than a format error.
                    if (pincodeInput.getText().toString().length() == 6) {
                        dialogErrorText.setVisibility(View.INVISIBLE);
                        // cartLabel is stored before the lookup and error-message calls, so both
                        // work on the same entered pincode.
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
     * Returns null when the database lookup throws, so callers must null-check the result.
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
     * Shows nothing outside the experiment or when its meta JSON is missing. Every failure is
     * logged and swallowed, so a click never crashes the screen.
     */
    private void showDeliveryInfoTooltip(){
        try {
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_DELIVERY_INFO_MESSAGE_v2_4_48)) {
                JSONObject expData = DAExperimentController.getExperimentMetaJson(DAExperimentController.MEDS_DELIVERY_INFO_MESSAGE_v2_4_48);
                if(expData != null) {
                    String languageSelected = LocaleHelper.getLanguage2(ApplicationValues.appContext);
                    // getJSONObject throws when there is no entry for the current language. That
                    // exception is caught below, so no tooltip is shown in that case.
                    JSONObject localeObj = expData.getJSONObject(languageSelected);
                    if (localeObj != null) {
                        String outOfStockMsg = localeObj.optString("delivery_info");
                        // A missing "delivery_info" key still reaches this point, because
                        // optString returns an empty string rather than null.
                        if (outOfStockMsg != null) {

                            View tooltipContent = View.inflate(MyCartActivity.this, R.layout.discount_info_popup,null);
                            CustomSexyTextView tipTextView = (CustomSexyTextView) tooltipContent.findViewById(R.id.delivery_info_text);
                            tipTextView.setText(outOfStockMsg);

                            ViewTooltip
                                    .m(findViewById(R.id.delivery_info_image_view))
                                    .f(true,2000L)
                                    .n(ViewTooltip.Position.TOP)
                                    .i(20)
                                    .d(10)
                                    .e(10)
                                    .h(ContextCompat.getColor(this, R.color.white))
                                    .j(tooltipContent)
                                    .c(ViewTooltip.ALIGN.CENTER)
                                    .o();
                        }
                    }
                }
            }
        } catch (Exception e){
            Lg.d(e);
        }
    }

    /**
     * Must run before any method that reads these fields, since they stay null until it binds
     * them. It also sets the initial coupon and delivery-info visibility.
     */
    private void initViews(){
        coordinatorLayout = ((CoordinatorLayout) findViewById(R.id.base_layout));
        notServiceableLayout = findViewById(R.id.rl_pincode_unserviceable_mainLayout);
        cartScrollView = findViewById(R.id.main_view);
        bottomLayout = findViewById(R.id.bottom_layout);
        deliveryOptionsRecyclerView = findViewById(R.id.rv_delivery_options);
        LinearLayoutManager deliveryOptionsLayoutManager =new LinearLayoutManager(MyCartActivity.this,LinearLayoutManager.VERTICAL,false);
        deliveryOptionsRecyclerView.setLayoutManager(deliveryOptionsLayoutManager);
        // The activity is passed as both adapter callbacks, matching the listener interfaces it
        // implements.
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
        amountText = (CustomSexyTextView) findViewById(R.id.txt_delivery_charge);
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
        addAddressLayout2 = (LinearLayout) findViewById(R.id.my_cart_bottom_no_address_selected);
        addAddressLayout = (LinearLayout) findViewById(R.id.btn_add_address);
        proceedButton = (CustomSexyButton) findViewById(R.id.btn_proceed_to_pay);
        allOutOfStockLayout = findViewById(R.id.my_cart_bottom_out_of_stock_view);
        billDetailsCard= (CardView) findViewById(R.id.card_bill_details);
        addAddressFormLayoutPlaceholder = (RelativeLayout) findViewById(R.id.bottom_layout_add_address);
        CustomSexyTextView addAddressTitle2 = (CustomSexyTextView) findViewById(R.id.txt_add_address_title);
        addAddressTitle2.setText(getString(R.string.add_address_txt));
        addTimeslotLayout = (RelativeLayout) findViewById(R.id.bottom_layout_add_timeslot);
        selectAddressButton = (RelativeLayout) findViewById(R.id.bottom_layout_select_address);
        getGoldLayout = (RelativeLayout) findViewById(R.id.bottom_layout_get_gold);
        addressAddedLayout = (RelativeLayout) findViewById(R.id.rl_address_added_layout);
        timeAddedLayout = (RelativeLayout) findViewById(R.id.rl_time_added_layout);
        cartTotalView = (CustomSexyTextView) findViewById(R.id.txt_original_total_price2);
        originalPriceText = (CustomSexyTextView) findViewById(R.id.txt_original_total_price);
        // ORs in the strike-through flag so the existing paint flags on the original-price text
        // are kept.
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountedPriceText2 = (CustomSexyTextView) findViewById(R.id.txt_discounted_total_price);
        patientGenderText = (CustomSexyTextView) findViewById(R.id.txt_savings_tag);
        mCalendarView = (HorizontalCalendarView) findViewById(R.id.calendarView);
        timeSlotLayout = (FlowLayout) findViewById(R.id.select_time_slot);
        selectAddressButton2 = (CustomSexyButton) findViewById(R.id.select_address_btn);
        deliveryChargeText2 = (CustomSexyTextView) findViewById(R.id.txt_get_gold_title);
        // The coupon section starts collapsed: only the closed apply button is visible, and both
        // the applied view and the entry view are hidden.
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

        // Outside the delivery-info experiment the info icon is hidden.
        if(DAExperimentController.iBelongToExperiment(DAExperimentController.MEDS_DELIVERY_INFO_MESSAGE_v2_4_48)){
            deliveryChargeInfoIcon.setVisibility(View.VISIBLE);
        }else{
            deliveryChargeInfoIcon.setVisibility(View.GONE);
        }
        // Both the icon and the label open the tooltip. The label stays clickable even when the
        // icon is hidden, and showDeliveryInfoTooltip re-checks the experiment, so that click does
        // nothing outside it.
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

}
