/*
 * Shows a medicine order's details in one of three modes chosen from the launching intent: an
 * express cart, a regular cart, or an order loaded from the server by its cart id. Both cart modes
 * bind the CartModel carried in the intent straight into views. The order-history mode shows a
 * blocking progress dialog, fetches the order on an IO thread, parses the "message" object with
 * Gson and binds it on the main thread. It closes the screen when the call errors, reports failure
 * or returns empty data. The subscription and dialog are kept in fields so onDestroy can release
 * them, and analytics calls run on the disk IO executor through reportEvent.
 */
package com.quatevio.patients.app.newflow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivity;
import com.quatevio.patients.app.coinsAndRewards.view.CoinsAndRewardsActivityNew;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.GrowthPodExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldpurchase.view.GoldStoreActivity;
import com.quatevio.patients.app.helpers.RetryWithDelay;
import com.quatevio.patients.app.newflow.adapter.ExpressOrderDetailsMedicineListAdapter;
import com.quatevio.patients.app.newflow.adapter.OrderDetailsMedicineListAdapter;
import com.quatevio.patients.app.newflow.adapter.OrderDetailsMedsFromAPIAdapter;
import com.quatevio.patients.app.newflow.model.CartModel;
import com.quatevio.patients.app.newflow.model.OrderDetailsModel;
import com.quatevio.patients.app.newflow.model.QuoteMedicineModel;
import com.quatevio.patients.app.newreferral.NewReferralActivity;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.screens.BaseCompatActivity;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentUtils;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.common.dialogbox.CustomProgressDialog;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.Gson;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import com.squareup.picasso.Callback;

public class OrderDetailsActivity extends BaseCompatActivity {
    /**
     * Medicine list of the regular layout; bindOrderDetails or bindCartDetails fills it, and it
     * stays empty when there are no medicines.
     */
    private RecyclerView medicineList;
    private LinearLayout orderIdLayout, orderDateLayout, deliveryPartnerLayout, statusLayout;
    private LinearLayout deliveryChargeLayout, goldMemberFeesLayout, discountLayout, extraDiscountLayout, paymentModeLayout, couponDiscountLayout;
    private LinearLayout priceDetailsLayout;
    private CustomSexyTextView orderIdText, orderDateText, deliveryPartnerText, orderStatusText;
    private CustomSexyTextView deliveryChargeText, goldMemberFeesText, discountText, extraDiscountText, paymentModeText, itemTotalText, couponDiscountText;
    private CustomSexyTextView grandTotalText, addressText;
    /**
     * Cart id from the "cart_id" extra in order-history mode; loadOrderDetails sends it as the
     * order number.
     */
    private String cartId;
    /**
     * Content id from the "content_id" extra in order-history mode; used as the event content id
     * and as the server message id when reordering.
     */
    private String contentId;
    /**
     * True only when a CartModel arrived in the intent; onReorderClicked uses it to choose between
     * reordering from the cart and from the content id.
     */
    private boolean fromCart;
    /**
     * Optional "message_id" extra; the content id for events when the cart has no message, and the
     * id passed to MyCartActivity for self-generated reorders.
     */
    private String messageId;
    /**
     * Stays false unless the intent carries "self_generated"; only createCartMessageIntent sets
     * that extra.
     */
    private Boolean selfGenerated = false;
    /**
     * Set in onSubscribe and disposed in onDestroy, so a response that arrives after the activity
     * is gone is not delivered to its views.
     */
    private Disposable orderDetailsDisposable;
    /**
     * The dialog loadOrderDetails is showing, kept so onDestroy can dismiss it if the activity
     * ends while the request is still running.
     */
    private CustomProgressDialog orderDetailsDialog;


    /**
     * Views of the express layout; only initExpressViews assigns them, so they stay null in the
     * other two modes.
     */
    private RecyclerView expressItemsList;
    private LinearLayout expressDiscountLayout, expressGoldDiscountLayout, expressCouponDiscountLayout;
    private CustomSexyTextView expressOrderIdText, expressOrderIdTitleText, expressDeliveryChargeText, expressDiscountText, expressGoldDiscountText, expressCouponDiscountText, expressTotalPriceText;
    /**
     * Gold banners, shown or hidden by OfferImageCallback after the offer image loads.
     */
    LinearLayout goldBannerLayout, goldOfferBannerLayout;
    /**
     * Null in order-history mode, which is why reportCartEvent and OfferImageCallback check it
     * before use.
     */
    CartModel cart;
    /**
     * Containers for the order tracker; addTrackingSteps fills them and bindOrderDetails makes the
     * outer one visible.
     */
    private LinearLayout trackingViewLayout, trackingStatusNamesLayout;
    ImageView offerImage;

    /**
     * Text passed to the WhatsApp share helper in onInviteBtnClick, together with the "[link]"
     * token that also appears inside the message.
     */
    public String shareMessage = "Hey, I trust CareLink, India's top online doctor consultation app. The best part is, you can start talking to a doctor without booking an appointment 24x7. Download CareLink from my link to get ₹70, which can be used to consult doctors, order medicines and labs right from your mobile!  : [link]";

    /**
     * The "cart_data" extra picks the flow: with a cart, isExpress() picks the layout; without
     * one, the order is fetched by "cart_id". setContentView must run before each init method,
     * because findViewById only searches the current content view, and the express and regular
     * layouts use different view ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            if (getIntent().hasExtra("self_generated")) {
                selfGenerated = getIntent().getBooleanExtra("self_generated", false);
            }
            if (getIntent().hasExtra("message_id")) {
                messageId = getIntent().getStringExtra("message_id");
            }
            // Returns null when the extra is absent, which is how the order-history intent from
            // createContentIntent reaches the else branch.
            cart = getIntent().getParcelableExtra("cart_data");
            if (cart != null) {
                if (cart.isExpress()) {
                    setContentView(R.layout.activity_order_confirm_details);
                    initExpressViews();
                    this.fromCart = true;
                    bindExpressCartDetails(cart);

                } else {
                    setContentView(R.layout.activity_order_details);
                    initViews();
                    this.fromCart = true;
                    bindCartDetails(cart);
                    // reportCartEvent sends the event through reportEvent, and the block below
                    // reports the same event name again with patient and version details.
                    reportCartEvent("meds_orderDetailsLandingsFromCartPage");
                    // Any exception while building or sending these params is only logged, so it
                    // never stops the screen from opening.
                    try {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("PatientId", ApplicationValues.currentPatient.getId());
                        params.put("Mobile", ApplicationValues.currentPatient.getPhonenumber());
                        params.put("Version", ApplicationValues.getAppVersion());
                        params.put("OS", ApplicationValues.platform);
                        params.put("userType", GoldUserTypeController.isGold() ? "Gold" : "Non Gold");
                        // Same fallback as reportCartEvent: the cart message's server id if
                        // present, otherwise the "message_id" extra, which may be null.
                        params.put("contentId", cart.getMessage() != null ? cart.getMessage().getServerMessageId() : messageId);
                        // A cart without a consultation id reports an empty string rather than
                        // null.
                        params.put("consultationId", cart.getConsultationId() != null ? cart.getConsultationId() : "");
                        EventReporterUtilities.reportMedsEvent("meds_orderDetailsLandingsFromCartPage", params);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            } else {
                setContentView(R.layout.activity_order_details);
                this.cartId = getIntent().getStringExtra("cart_id");
                this.contentId = getIntent().getStringExtra("content_id");
                initViews();
                // Runs after initViews because the response is bound into the views that initViews
                // looks up.
                loadOrderDetails(this.cartId);
                reportEvent("meds_orderDetailsLandingsFromOrderHistory", "", contentId, null);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing the subscription stops the callbacks from touching this activity after it is
        // destroyed.
        if (orderDetailsDisposable != null && !orderDetailsDisposable.isDisposed()) {
            orderDetailsDisposable.dispose();
        }
        if (orderDetailsDialog != null && orderDetailsDialog.isShowing()) {
            orderDetailsDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Looks up every view of the regular layout, so it is only valid after
     * setContentView(R.layout.activity_order_details). It also wires the offer image click and the
     * toolbar.
     */
    private void initViews() {
        this.orderIdLayout = (LinearLayout) findViewById(R.id.oder_details_order_id_layout);
        this.orderDateLayout = (LinearLayout) findViewById(R.id.order_details_order_date_layout);
        this.deliveryPartnerLayout = (LinearLayout) findViewById(R.id.order_details_medicine_delivery_partner_layout);
        this.statusLayout = (LinearLayout) findViewById(R.id.order_details_status_layout);
        this.deliveryChargeLayout = (LinearLayout) findViewById(R.id.order_details_delivery_charge_layout);
        this.goldMemberFeesLayout = (LinearLayout) findViewById(R.id.order_details_gold_member_fees_layout);
        this.discountLayout = (LinearLayout) findViewById(R.id.order_details_discount_layout);
        this.extraDiscountLayout = (LinearLayout) findViewById(R.id.order_details_extra_discount_layout);
        this.paymentModeLayout = (LinearLayout) findViewById(R.id.order_details_payment_mode_layout);
        this.orderIdText = (CustomSexyTextView) findViewById(R.id.order_details_order_id_txt);
        this.orderDateText = (CustomSexyTextView) findViewById(R.id.order_details_date_txt);
        this.deliveryPartnerText = (CustomSexyTextView) findViewById(R.id.order_details_delivery_partner_txt);
        this.orderStatusText = (CustomSexyTextView) findViewById(R.id.order_details_order_status_txt);
        this.deliveryChargeText = (CustomSexyTextView) findViewById(R.id.order_details_delivery_charge_txt);
        this.goldMemberFeesText = (CustomSexyTextView) findViewById(R.id.order_details_gold_member_fees_txt);
        this.discountText = (CustomSexyTextView) findViewById(R.id.order_details_discount_txt);
        this.extraDiscountText = (CustomSexyTextView) findViewById(R.id.order_details_extra_discount_txt);
        this.paymentModeText = (CustomSexyTextView) findViewById(R.id.order_details_payment_mode_txt);
        this.medicineList = (RecyclerView) findViewById(R.id.order_details_medicine_list);
        this.itemTotalText = (CustomSexyTextView) findViewById(R.id.order_details_item_total_txt);
        this.grandTotalText = (CustomSexyTextView) findViewById(R.id.order_details_grand_total_txt);
        this.addressText = (CustomSexyTextView) findViewById(R.id.order_details_address_txt);

        couponDiscountLayout = (LinearLayout) findViewById(R.id.order_details_coupon_discount_layout);
        couponDiscountText = (CustomSexyTextView) findViewById(R.id.order_details_coupon_discount_txt);

        priceDetailsLayout = (LinearLayout) findViewById(R.id.order_details_price_details_layout);

        offerImage = (ImageView) findViewById(R.id.order_details_offer_image);
        goldBannerLayout = (LinearLayout) findViewById(R.id.order_details_gold_banner_layout);
        goldOfferBannerLayout = (LinearLayout) findViewById(R.id.gold_offer_banner_image_layout);

        trackingViewLayout = findViewById(R.id.tracking_view_layout);
        trackingStatusNamesLayout = findViewById(R.id.tracking_status_names_layout);

        offerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chooses the rewards screen from two experiments: in both goes to
                // CoinsAndRewardsActivityNew, in the coins experiment only goes to
                // CoinsAndRewardsActivity, otherwise NewReferralActivity. Each is opened with
                // "OrderDetailsPage" as the source.
                if(DAExperimentController.iBelongToExperiment(DAExperimentController._4R_COINS_REWARDS_v2_4_09)) {
                    if(GrowthPodExperimentController.iBelongToExperiment("REFER_EARN_TO_FRIENDS")){
                        CoinsAndRewardsActivityNew.launch(OrderDetailsActivity.this, "OrderDetailsPage");
                    }else{
                        CoinsAndRewardsActivity.start(OrderDetailsActivity.this, "OrderDetailsPage");
                    }
                }else {
                    NewReferralActivity.start(OrderDetailsActivity.this, "OrderDetailsPage");
                }

            }
        });

        // Both initViews and initExpressViews end here, so each layout needs the toolbar ids that
        // setUpToolBar looks up, or it throws.
        setUpToolBar();

    }

    /**
     * Serialises the two ids into one JSON string for EventReporterUtilities, for example ("",
     * "m42") gives {"consultation_id":"","content_id":"m42"}. With org.json a null value removes
     * its key, and any exception makes the method return an empty string.
     */
    private String buildConsultationJson(String consultationId, String contentId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("consultation_id", consultationId);
            jsonObject.put("content_id", contentId);
            return jsonObject.toString();
        } catch (Exception e) {
            Lg.logException(e);
            return "";
        }
    }

    /**
     * Fetches one order and binds it. The dialog is not cancelable, so the user waits until
     * onSuccess or onError dismisses it. Failed attempts go through RetryWithDelay before an error
     * reaches the observer.
     */
    private void loadOrderDetails(String orderNo) {
        try {
            final CustomProgressDialog pd = new CustomProgressDialog(this);
            pd.setMessage(getString(R.string.please_wait));
            pd.setCancelable(false);
            pd.show();
            orderDetailsDialog = pd;
            // Subscribing on the io scheduler keeps the network call off the UI thread.
            // observeOn(mainThread) delivers the result on the main thread, where bindOrderDetails
            // can touch views.
            RestAPIUtilsV2.getMedsOrderDetails(ApplicationValues.currentPatient.getId(), orderNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .subscribe(new SingleObserver<DANetworkResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so onDestroy can cancel the request if the activity goes away
                            // before it completes.
                            orderDetailsDisposable = d;
                        }

                        @Override
                        public void onSuccess(DANetworkResponse response) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // Only a response with success == 1 and non-empty data is parsed;
                            // every other case goes to onError and closes the screen.
                            if (response != null && response.success == 1) {
                                if (!TextUtils.isEmpty(response.data)) {
                                    try {
                                        // The order object sits under the "message" key of the
                                        // JSON in response.data. A non-object value there fails
                                        // the cast, the catch below closes the screen, and a
                                        // missing key gives null, so nothing is bound and the
                                        // screen stays open.
                                        JSONObject orderDetailsObj = (JSONObject) new JSONObject(response.data).opt("message");
                                        if (orderDetailsObj != null) {
                                            OrderDetailsModel orderDetails = new Gson().fromJson(orderDetailsObj.toString(), OrderDetailsModel.class);
                                            bindOrderDetails(orderDetails);
                                            // Reported only after binding succeeded, so the event
                                            // counts orders that were actually shown.
                                            reportEvent("meds_getOrderDetailsAPI_OrderDetails", "", contentId, null);
                                        }
                                    } catch (Exception e) {
                                        // Calls this observer's own onError, so parse and bind
                                        // failures are logged and close the screen like network
                                        // errors.
                                        onError(e);
                                    }
                                } else {
                                    onError(new Throwable("Response Body Null"));
                                }
                            } else {
                                onError(new Throwable("Response Success 0"));
                            }
                        }

                        @Override
                        public void onError(Throwable exc) {
                            Lg.logException(exc);
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            // The screen is closed rather than left empty when the order cannot be
                            // shown.
                            finish();
                        }
                    });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Same two keys as buildConsultationJson, as a map for CleverTapEvents; null values are stored
     * as they are.
     */
    private HashMap<String, Object> buildEventParams(String consultationId, String contentId) {
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("consultation_id", consultationId);
        eventParams.put("content_id", contentId);
        return eventParams;
    }

    /**
     * Looks up the express layout's views, so it is only valid after
     * setContentView(R.layout.activity_order_confirm_details).
     */
    private void initExpressViews() {
        this.expressOrderIdText = (CustomSexyTextView) findViewById(R.id.txt_order_id);
        this.expressOrderIdTitleText = (CustomSexyTextView) findViewById(R.id.tv_title_order_id);
        this.expressDeliveryChargeText = (CustomSexyTextView) findViewById(R.id.txt_delivery_charge);
        this.expressDiscountText = (CustomSexyTextView) findViewById(R.id.txt_discount);
        this.expressTotalPriceText = (CustomSexyTextView) findViewById(R.id.txt_total_price);
        this.expressItemsList = (RecyclerView) findViewById(R.id.rv_orderitems);
        this.expressGoldDiscountText = (CustomSexyTextView) findViewById(R.id.txt_gold_discount);
        this.expressCouponDiscountText = (CustomSexyTextView) findViewById(R.id.txt_coupon_discount);
        this.expressDiscountLayout = (LinearLayout) findViewById(R.id.ll_discount);
        this.expressGoldDiscountLayout = (LinearLayout) findViewById(R.id.ll_gold_discount);
        this.expressCouponDiscountLayout = (LinearLayout) findViewById(R.id.ll_coupon_discount);

        setUpToolBar();
    }

    /**
     * Does nothing in order-history mode, where cart is null, so cart-based events only fire in
     * the two cart modes.
     */
    private void reportCartEvent(String eventName) {
        if (cart != null)
            reportEvent(eventName, cart.getConsultationId(),
                    cart.getMessage() != null ? cart.getMessage().getServerMessageId() : messageId,
                    null);
    }

    /**
     * Runs both reporters on the disk IO executor so analytics work stays off the main thread. The
     * try only covers handing the task to the executor; exceptions thrown inside run() happen on
     * the executor thread. A null source becomes "" for EventReporterUtilities but is passed
     * unchanged to CleverTapEvents.
     */
    private void reportEvent(final String eventName, final String consultationId, final String contentId, final String source) {
        try {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    EventReporterUtilities.reportEvent(eventName, buildConsultationJson(consultationId, contentId),
                            source != null ? source : "", OrderDetailsActivity.class.getSimpleName());
                    CleverTapEvents.getInstance().logActionWithSource(eventName, OrderDetailsActivity.class.getSimpleName(), "", source, buildEventParams(consultationId, contentId));
                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Fills the regular layout from a server order; a null order leaves every view as it is.
     * Whether the order has medicines decides between the full price breakdown and the
     * cash-on-delivery message.
     */
    private void bindOrderDetails(OrderDetailsModel orderDetails) {
        if (orderDetails != null) {
            String str_rupee = getResources().getString(R.string.icon_rupee);
            orderIdText.setText(orderDetails.getOrderId());
            orderDateText.setText(orderDetails.getOrderDate());

            if (null != orderDetails.getMeds() && orderDetails.getMeds().size() > 0) {
                ArrayList<OrderDetailsModel.Medicine> medicineModelArrayList = new ArrayList<>();
                // The cast needs getMeds() to be an ArrayList; any other list type throws, and in
                // loadOrderDetails that exception closes the screen. The new list created on the
                // line above is replaced here.
                medicineModelArrayList = (ArrayList<OrderDetailsModel.Medicine>) orderDetails.getMeds();
                OrderDetailsMedsFromAPIAdapter orderDetailsMedicineListAdapter =
                        new OrderDetailsMedsFromAPIAdapter(medicineModelArrayList, this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                medicineList.setLayoutManager(mLayoutManager);
                medicineList.setAdapter(orderDetailsMedicineListAdapter);
            }

            // Only null hides the delivery partner row; an empty vendor string still shows it with
            // no text.
            if (null != orderDetails.getVendor()) {
                deliveryPartnerText.setText(orderDetails.getVendor());
                deliveryPartnerLayout.setVisibility(View.VISIBLE);
            } else {
                deliveryPartnerLayout.setVisibility(View.GONE);
            }

            /*For priceDetails*/
            if (null != orderDetails.getMeds() && orderDetails.getMeds().size() > 0) {
                if (!TextUtils.isEmpty(orderDetails.getPaymentMode())) {
                    paymentModeText.setText(orderDetails.getPaymentMode());
                }
                // Amounts use two decimals in the device locale, for example 250.5 shows as the
                // rupee sign followed by "250.50", or "250,50" in a locale that uses a decimal
                // comma.
                itemTotalText.setText(str_rupee + String.format(Locale.getDefault(), "%.2f", orderDetails.getActualPrice()));
                // A zero amount hides its row, and the same rule holds for the gold fee and for
                // each discount below.
                if (orderDetails.getDeliveryCharges() != 0) {
                    deliveryChargeText.setText(str_rupee + String.format(Locale.getDefault(), "%.2f", orderDetails.getDeliveryCharges()));
                    deliveryChargeLayout.setVisibility(View.VISIBLE);
                } else deliveryChargeLayout.setVisibility(View.GONE);

                if (orderDetails.getGoldAmount() != 0) {
                    goldMemberFeesText.setText(str_rupee + String.format(Locale.getDefault(), "%.2f", orderDetails.getGoldAmount()));
                    goldMemberFeesLayout.setVisibility(View.VISIBLE);
                } else goldMemberFeesLayout.setVisibility(View.GONE);

                // With no discounts object, all three discount rows are hidden instead of showing
                // zeros.
                if (orderDetails.getDiscounts() != null) {
                    if (orderDetails.getDiscounts().getGoldDiscount() != 0) {
                        // In this layout the "extra discount" row carries the gold discount, shown
                        // with a leading minus sign.
                        extraDiscountText.setText("-" + str_rupee + String.format(Locale.getDefault(), "%.2f", orderDetails.getDiscounts().getGoldDiscount()));
                        extraDiscountLayout.setVisibility(View.VISIBLE);
                    } else
                        extraDiscountLayout.setVisibility(View.GONE);

                    if (orderDetails.getDiscounts().getMedsAutoApply() != 0) {
                        discountText.setText("-" + str_rupee + String.format(Locale.getDefault(), "%.2f", orderDetails.getDiscounts().getMedsAutoApply()));
                        discountLayout.setVisibility(View.VISIBLE);
                    } else discountLayout.setVisibility(View.GONE);

                    if (orderDetails.getDiscounts().getCouponDiscount() != 0) {
                        couponDiscountText.setText("-" + str_rupee + String.format(Locale.getDefault(), "%.2f", orderDetails.getDiscounts().getCouponDiscount()));
                        couponDiscountLayout.setVisibility(View.VISIBLE);
                    } else couponDiscountLayout.setVisibility(View.GONE);

                } else {
                    extraDiscountLayout.setVisibility(View.GONE);
                    discountLayout.setVisibility(View.GONE);
                    couponDiscountLayout.setVisibility(View.GONE);
                }

                // When the address is null, the address view keeps whatever text the layout gave
                // it.
                if (null != orderDetails.getAddressInStr()) {
                    addressText.setText(orderDetails.getAddressInStr());
                }
                // The grand total is the server's paid amount and is not computed from the rows
                // above, so it need not equal their sum.
                grandTotalText.setText(str_rupee + String.format(Locale.getDefault(), "%.2f", orderDetails.getPaidAmount()));

            } else {
                paymentModeText.setText("COD");
                itemTotalText.setText("Will be informed on call");
                itemTotalText.setTextColor(getResources().getColor(R.color.red));
                priceDetailsLayout.setVisibility(View.GONE);
            }

            // The tracker is built only when there is at least one status. That also keeps
            // addTrackingSteps from dividing by a zero step count.
            if (null != orderDetails.getStatusArray() && orderDetails.getStatusArray().size() > 0) {
                if (trackingViewLayout != null) {
                    trackingViewLayout.setVisibility(View.VISIBLE);
                }
                addTrackingSteps(orderDetails.getStatusArray());
            }
        }
    }

    /**
     * Fills the regular layout from an in-memory cart right after ordering, so the order date
     * shown is the current time, not a server date. The order id is the last payment transaction
     * id, or a newly generated one when that is empty.
     */
    private void bindCartDetails(CartModel cart) {
        String orderRefId = PaymentActivityUtil.lastTransactionId;
        try {
            // cart.getMessage() is dereferenced here, so a cart without a message throws. The
            // exception is only printed, and orderRefId keeps the value it already had.
            if(TextUtils.isEmpty(orderRefId))
                orderRefId = PaymentUtils.generateTransactionId(cart.getConsultationId(), "Buy Medicines & Health Products", cart.getMessage().getDoctorId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            orderIdText.setText(orderRefId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The current time is used because an in-memory cart has no order date of its own.
        orderDateText.setText(Utilities.formatDateWithMonthName(Utilities.getCurrentIsoTime()));
        if (null != cart.getMedicines() && cart.getMedicines().size() > 0) {
            List<QuoteMedicineModel> medicineModelArrayList = new ArrayList<>();
            medicineModelArrayList = cart.getMedicines();
            OrderDetailsMedicineListAdapter orderDetailsMedicineListAdapter =
                    new OrderDetailsMedicineListAdapter(medicineModelArrayList, this, cart.isAllAvailable());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            medicineList.setLayoutManager(mLayoutManager);
            medicineList.setAdapter(orderDetailsMedicineListAdapter);
        }

        // isAllAvailable() decides the whole price section: an online breakdown when true,
        // otherwise "COD", a red "Will be informed on call" and a hidden breakdown.
        if (cart.isAllAvailable()) {
            paymentModeText.setText("ONLINE");
            String str_rupee1 = getResources().getString(R.string.icon_rupee);
            itemTotalText.setText(str_rupee1 + String.format(Locale.getDefault(), "%.2f", cart.getItemTotal()));
            if (cart.getDeliveryCharge() != 0) {
                // The delivery charge and the gold fee are appended with plain string conversion,
                // not the "%.2f" format the other rows use.
                deliveryChargeText.setText(str_rupee1 + cart.getDeliveryCharge());
                deliveryChargeLayout.setVisibility(View.VISIBLE);
            } else deliveryChargeLayout.setVisibility(View.GONE);

            if (cart.getGoldMembershipFee() != 0) {
                goldMemberFeesText.setText(str_rupee1 + cart.getGoldMembershipFee());
                goldMemberFeesLayout.setVisibility(View.VISIBLE);
            } else goldMemberFeesLayout.setVisibility(View.GONE);

            // A cart containing gold membership shows the gold discount row even when that
            // discount is zero, giving "-" plus the rupee sign and "0.00".
            if (cart.getGoldMemberDiscount() != 0 || cart.isGoldInCart()) {
                extraDiscountText.setText("-" + str_rupee1 + String.format(Locale.getDefault(), "%.2f", cart.getGoldMemberDiscount()));
                extraDiscountLayout.setVisibility(View.VISIBLE);
            } else extraDiscountLayout.setVisibility(View.GONE);

            if (cart.getDiscount() != 0) {
                discountText.setText("-" + str_rupee1 + String.format(Locale.getDefault(), "%.2f", cart.getMedsDiscount()));
                discountLayout.setVisibility(View.VISIBLE);
            } else discountLayout.setVisibility(View.GONE);

            if(cart.getCouponDiscount()!=0)
            {
                couponDiscountText.setText("-" + str_rupee1 + String.format(Locale.getDefault(), "%.2f", cart.getCouponDiscount()));
                couponDiscountLayout.setVisibility(View.VISIBLE);
            }else couponDiscountLayout.setVisibility(View.GONE);

            if (null != cart.getAddressInStr()) {
                addressText.setText(cart.getAddressInStr());
            }
            // The grand total comes from the cart's net paid amount, not from adding up the rows.
            grandTotalText.setText(str_rupee1 + String.format(Locale.getDefault(), "%.2f", cart.getNetPaidAmount()));

        } else {
            paymentModeText.setText("COD");
            itemTotalText.setText("Will be informed on call");
            itemTotalText.setTextColor(getResources().getColor(R.color.red));
            priceDetailsLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Same order id rule as bindCartDetails, for the express layout, except that an empty id hides
     * the order id title. The express screen has no address, payment mode or COD fallback.
     */
    private void bindExpressCartDetails(CartModel cart) {

        String orderRefId = PaymentActivityUtil.lastTransactionId;
        try {
            if(TextUtils.isEmpty(orderRefId))
                orderRefId = PaymentUtils.generateTransactionId(cart.getConsultationId(), "Buy Medicines & Health Products", cart.getMessage().getDoctorId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(orderRefId)) {
                expressOrderIdText.setText(orderRefId);
            } else {
                // Only the title is hidden; the order id text view keeps its layout default.
                expressOrderIdTitleText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != cart.getMedicines() && cart.getMedicines().size() > 0) {
            List<QuoteMedicineModel> medicineModelArrayList = new ArrayList<>();
            medicineModelArrayList = cart.getMedicines();
            ExpressOrderDetailsMedicineListAdapter orderDetailsMedicineListAdapter =
                    new ExpressOrderDetailsMedicineListAdapter(medicineModelArrayList, this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            expressItemsList.setLayoutManager(mLayoutManager);
            expressItemsList.setAdapter(orderDetailsMedicineListAdapter);
        }

        String str_rupee1 = getResources().getString(R.string.icon_rupee);

        // Here the text view itself is toggled, while the discount rows below toggle their whole
        // layouts.
        if (cart.getDeliveryCharge() != 0) {
            expressDeliveryChargeText.setText(str_rupee1 + cart.getDeliveryCharge());
            expressDeliveryChargeText.setVisibility(View.VISIBLE);
        } else expressDeliveryChargeText.setVisibility(View.GONE);

        if (cart.getDiscount() != 0) {
            expressDiscountText.setText("-" + str_rupee1 + String.format(Locale.getDefault(), "%.2f", cart.getMedsDiscount()));
            expressDiscountLayout.setVisibility(View.VISIBLE);
        } else expressDiscountLayout.setVisibility(View.GONE);

        if (cart.getGoldMemberDiscount() != 0) {
            expressGoldDiscountText.setText("-" + str_rupee1 + String.format(Locale.getDefault(), "%.2f", cart.getGoldMemberDiscount()));
            expressGoldDiscountLayout.setVisibility(View.VISIBLE);
        } else expressGoldDiscountLayout.setVisibility(View.GONE);

        if(cart.getCouponDiscount()!=0) {
            expressCouponDiscountText.setText("-" + str_rupee1 + String.format(Locale.getDefault(), "%.2f", cart.getCouponDiscount()));
            expressCouponDiscountLayout.setVisibility(View.VISIBLE);
        } else expressCouponDiscountLayout.setVisibility(View.GONE);

        // Always set, even when the medicine list and every optional row are empty.
        expressTotalPriceText.setText(str_rupee1 + String.format(Locale.getDefault(), "%.2f", cart.getNetPaidAmount()));
    }

    /* Adds one checkbox per tracking step and a status name below each one, and sets
       the progress bar from the number of coloured steps.
     */
    private void addTrackingSteps(ArrayList<OrderDetailsModel.TrackList> trackingStatusArray) {
        try {
            // Views are only added, never cleared, so each call appends another full set of
            // checkboxes and names.
            LinearLayout trackerContainerLayout = (LinearLayout) findViewById(R.id.tracker_container_layout);
            /*Progressbar to change color as per the progress */
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.tracker_progress_bar);

            int coloredStepsCount = 0;
            for (int i = 0; i < trackingStatusArray.size(); i++) {
                CheckBox checkBox = new CheckBox(OrderDetailsActivity.this);
                LinearLayout.LayoutParams checkboxLayoutParams;

                /* If we are adding the last checkbox, do not put any weight in it. As
                 * we want to display only one checkbox in this case at the end of the progress
                 * bar.
                 */
                if (i != trackingStatusArray.size() - 1) {
                    // Every checkbox except the last gets width 0 and weight 1, so they split the
                    // row evenly and the last one wraps its own size at the end.
                    checkboxLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    checkboxLayoutParams.weight = 1;
                } else {
                    checkboxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                checkBox.setLayoutParams(checkboxLayoutParams);
                checkBox.setButtonDrawable(R.drawable.tracker_checkbox_selector);
                // Checkboxes are disabled so the user cannot change a step; isColored() alone
                // decides whether a step is checked.
                checkBox.setChecked(trackingStatusArray.get(i).isColored());
                checkBox.setEnabled(false);

                /* For each iteration, if the step is colored count it. coloredStepsCount finally
                 * contains the number of steps that have been colored till now.*/
                if (trackingStatusArray.get(i).isColored()) {
                    coloredStepsCount++;
                }
                trackerContainerLayout.addView(checkBox);
                // Progress is set again on every pass, and the last pass leaves (100 / size) *
                // coloredStepsCount with integer division. For example, 4 steps with 3 coloured
                // gives 25 * 3 = 75, and 3 steps all coloured gives 33 * 3 = 99. The division sits
                // inside the loop, so it never runs for an empty list.
                progressBar.setProgress((100 / trackingStatusArray.size()) * coloredStepsCount);

                CustomSexyTextView statusTextView = new CustomSexyTextView(OrderDetailsActivity.this);
                LinearLayout.LayoutParams textViewLayoutParams;
                /* If we are adding the last status name, do not put any weight in it. As
                 * we want to display only one status name in this case at the end of the progress
                 * bar.*/
                if (i != trackingStatusArray.size() - 1) {
                    textViewLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    /* The second status name gets slightly more weight so that it sits a
                     * little to the right of its checkbox.*/
                    if (i == 1) {
                        textViewLayoutParams.weight = (float) 1.2;
                    } else {
                        textViewLayoutParams.weight = 1;
                    }
                } else {
                    textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                statusTextView.setLayoutParams(textViewLayoutParams);
                // Status names use a fixed 12sp size and tc_black colour.
                statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                statusTextView.setTextColor(ContextCompat.getColor(this,R.color.tc_black));
                FontUtils.setTextViewTypeface(this, 0, statusTextView);
                statusTextView.setText(trackingStatusArray.get(i).getName());
                trackingStatusNamesLayout.addView(statusTextView);
            }
        } catch (Exception e) {
            // Any failure while building the tracker is logged, and the views added up to that
            // point stay on screen.
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * Opens a cart mode with no "message_id", so events fall back to a null content id when the
     * cart has no message.
     */
    public static Intent createCartIntent(Context context, CartModel cart) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("cart_data", cart);
        return intent;
    }

    /**
     * Opens order-history mode; with no "cart_data" extra, onCreate fetches the order by cartId.
     */
    public static Intent createContentIntent(Context context, String contentId, String cartId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("cart_id", cartId);
        intent.putExtra("content_id", contentId);
        return intent;
    }

    /**
     * Cart mode with a message id and the self-generated flag, which onReorderClicked uses to
     * choose how to reopen the cart.
     */
    public static Intent createCartMessageIntent(Context context, CartModel cart, String messageId, Boolean selfGenerated) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("cart_data", cart);
        intent.putExtra("message_id", messageId);
        intent.putExtra("self_generated", selfGenerated);
        return intent;
    }

    /**
     * Takes a View parameter and is public, the form that android:onClick handlers need. It
     * reports the event through reportCartEvent, so nothing is reported in order-history mode.
     */
    public void onGoldBannerImageClick(View view) {
        reportCartEvent("meds_tabOpenStore_Gold_orderDetails");
        GoldStoreActivity.startGoldStore(OrderDetailsActivity.this, "quatevio-gold", "", "OrderDetails");

    }

    /**
     * Shares shareMessage through the WhatsApp helper, then reports the tap, again only in cart
     * modes.
     */
    public void onInviteBtnClick(View view) {
        Utilities.shareReferralToWhatsapp(this, shareMessage, "OrderDetailsActivity", "OrderDetailsInviteBtnClick", "[link]");
        reportCartEvent("meds_inviteCTA_OrderDetails");
    }

    /**
     * Reopens the cart and always closes this screen. From a cart: a self-generated order reopens
     * by messageId, otherwise by the cart's consultation id and message. From history: only a
     * non-empty contentId reorders, wrapped in a new Message as its server id. An empty contentId
     * just closes the screen.
     */
    public void onReorderClicked(View view) {
        if (fromCart) {
            if (selfGenerated) {
                startActivity(MyCartActivity.newIntent(this, messageId, true));
            } else {
                startActivity(MyCartActivity.newIntentWithMessage(this, cart.getConsultationId(), cart.getMessage()));
            }
        } else {
            if (!TextUtils.isEmpty(contentId)) {
                Message message = new Message();
                message.setServerMessageId(contentId);
                if (selfGenerated){
                    startActivity(MyCartActivity.newIntent(this, messageId, true));
                }else {
                    startActivity(MyCartActivity.newIntentWithMessage(this, "", message));
                }
                reportEvent("meds_reorderCTA_OrderDetails", "", message.getServerMessageId(), null);
            }
        }
        // Has no effect in order-history mode, where cart is null and that branch already reported
        // its own event.
        reportCartEvent("meds_reorderCTA_OrderDetails");
        finish();
    }

    /**
     * Sets the title, makes Back finish the activity and makes Help open the medicines
     * consultation chat. It is called from both init methods.
     */
    public void setUpToolBar() {
        CustomSexyTextView headerText = findViewById(R.id.tv_toolbar_title);
        LinearLayout goBack = findViewById(R.id.layout_toolbar_backButton);
        RelativeLayout helpButton = findViewById(R.id.layout_toolbar_help);
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Help opens the chat of the buy-medicines consultation, then queues an event for
                // later sync; a failure to save that event is only logged.
                Consultation consultation = ConsultationController.getInstance().getBuyMedicinesConsultation();
                ChatScreen.openChatScreen(OrderDetailsActivity.this, consultation, false);

                try {
                    RestAPIUtilsV2.saveEventForSync(
                            new Event("meds_clickHelp_order_details",
                                    OrderDetailsActivity.class.getSimpleName(), "", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.logException(e);
                }

            }
        });
        headerText.setText(R.string.order_details);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailsActivity.this.finish();
            }
        });
    }

    /**
     * Picasso callback for the offer image that shows or hides the gold banners. It reads the
     * activity's fields, so activity must be assigned before Picasso calls back.
     */
    static class OfferImageCallback implements Callback {

        OrderDetailsActivity activity;

        @Override
        public void onSuccess() {
            // On success, banners are shown only in cart modes; in order-history mode nothing
            // changes.
            if (activity.cart != null) {
                // Gold users and carts that already contain gold get the main banner and offer
                // image without the extra offer banner.
                if (GoldUserTypeController.isGold() || activity.cart.isGoldInCart()) {
                    activity.goldOfferBannerLayout.setVisibility(View.GONE);
                } else activity.goldOfferBannerLayout.setVisibility(View.VISIBLE);

                activity.goldBannerLayout.setVisibility(View.VISIBLE);
                activity.offerImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(Exception e) {
            // If the image fails to load, the banner and the image are both hidden, in every mode.
            activity.goldBannerLayout.setVisibility(View.GONE);
            activity.offerImage.setVisibility(View.GONE);
            Lg.logException(e);
        }
    }
}
