/*
 * A full-screen dialog where the user types a promo code and submits it to get a discount on the
 * current payment. Submitting builds a Coupon request from the code, the PaymentDataHolder
 * singleton and PaymentActivityUtil fields, sends it through RestAPIUtilsV2 and shows a progress
 * bar. onApplyCouponEvents handles ApplyCouponEvent from the app event bus, and the dialog is
 * registered only between onStart and onStop. On success it stores the server's discount percent
 * in rebuilt payment data, works out the capped amount, calls the static couponListener and
 * dismisses; on failure it puts an error on the code field. The host's listener is copied into
 * couponListener in onStart and cleared in onStop.
 */
package com.quatevio.patients.app.payment.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.events.ApplyCouponEvent;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Coupon;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.LayoutDialogApplyCouponBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ApplyCouponDialog extends Dialog {
    /**
     * Read only to choose between the "consult" and "nonConsult" values sent with the coupon
     * request.
     */
    private Consultation consultation;

    /**
     * Receives the capped discount amount and the parsed discount percent; on the fallback path
     * both are 0.0.
     */
    public interface ApplyCouponDialogInterface {
       void onCouponApplied(Double amount, Double discountPercent);
    }

    /**
     * Analytics event names, reported with the source "ApplyCouponDialog" when the dialog is
     * shown, cancelled, submitted, and when a reply reports success or failure.
     */
    final String eventShown = "apply_coupon_dialog_shown";
    final String eventCancelled = "event_apply_coupon_dialog_cancelled";
    final String eventApply = "apply_coupon_dialog_apply";
    final String eventFailed = "apply_coupon_dialog_failed";
    final String eventApplied = "apply_coupon_dialog_applied";
    /**
     * This is static but is set only while a dialog is started and cleared when it stops, so
     * results are reported to the listener of the dialog currently showing.
     */
    static ApplyCouponDialogInterface couponListener;
    /**
     * The listener given to this instance; onStart copies it into couponListener and onStop
     * compares against it before clearing.
     */
    private ApplyCouponDialogInterface hostListener;
    LayoutDialogApplyCouponBinding binding;
    Context context;
    private InputMethodManager inputMethodManager;

    public ApplyCouponDialog(Context context, ApplyCouponDialogInterface listener, Consultation consultation) {
        super(context, R.style.full_screen_dialog_without_animation);
        this.context = context;
        this.hostListener = listener;
        this.consultation = consultation;
    }

    private void setupListeners() {
        // Hidden until a request is sent, then shown until onApplyCouponEvents receives a reply.
        binding.progressBar.setVisibility(View.GONE);
        // Goes through onBackPressed, so this tap also hides the keyboard and reports the cancel
        // event.
        binding.imgProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.root.setClickable(true);
        // The root view acts as the submit control: its click checks the code, sends the request
        // and shows the progress bar.
        binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only spaces are stripped for this emptiness check; the code stored next keeps
                // the text exactly as typed.
                if (binding.etCode.getText().toString().replace(" ", "").equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.str_error_promo_code, Toast.LENGTH_SHORT).show();
                } else {
                    PaymentActivityUtil.couponCode = binding.etCode.getText().toString();
                    // The request reuses Coupon's fields: type carries the original amount, status
                    // the order id, amount the consult flag, title the patient id, validity the
                    // topic, end date the package id and start date the consult id.
                    Coupon coupon = new Coupon();
                    coupon.setType(PaymentDataHolder.getInstance().getOriginalAmount());
                    coupon.setStatus(PaymentActivityUtil.orderId);
                    if (Utilities.isConsultIdInvalid(consultation, PaymentDataHolder.getInstance().getPackageName())) {
                        coupon.setAmount("nonConsult");
                    } else {
                        coupon.setAmount("consult");
                    }
                    coupon.setTitle(ApplicationValues.currentPatient.getPatId());
                    coupon.setValidity(PaymentActivityUtil.topic);
                    // The end date stays unset when there is no package id.
                    if (PaymentDataHolder.getInstance() != null && PaymentDataHolder.getInstance().getPackageId() != null) {
                        coupon.setEndDate(PaymentDataHolder.getInstance().getPackageId());
                    }
                    coupon.setStartDate(PaymentDataHolder.getInstance().getConsultId());
                    coupon.setCode(PaymentActivityUtil.couponCode);
                    RestAPIUtilsV2.applyCoupon(coupon);
                    PaymentActivityUtil.logPaymentEvent("paymentAttempt", "couponCode", "consult:" + PaymentDataHolder.getInstance().getConsultId());

                    // A tracking failure is only logged, so the progress bar and the apply event
                    // below still happen.
                    try {
                        PaymentEvents.trackPaymentAttempted(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic,PaymentDataHolder.getInstance().getAmount() + "","PROMO_CODE" );
                    } catch (Exception e) {
                        Lg.logException(e);
                    }

                    binding.progressBar.setVisibility(View.VISIBLE);

                    EventReporterUtilities.reportEvent(eventApply, PaymentActivityUtil.couponCode, "", "ApplyCouponDialog");
                }
            }
        });
        binding.etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Slides the dialog content up when the code field gains focus and down when it
                // loses focus.
                if (hasFocus) {
                    ((ViewGroup) getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up_dialog));
                } else {
                    ((ViewGroup) getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_down));
                }
            }
        });
    }

    /**
     * Runs for every ApplyCouponEvent posted while registered; the progress bar is hidden first on
     * every path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyCouponEvents(ApplyCouponEvent event) {
        binding.progressBar.setVisibility(View.GONE);
        try {
            if (event != null && event.isSuccess()) {
                String response = event.getResponse();
                // If the response is null or empty, this stays "", so the parse below throws. The
                // outer catch shows a failure message: no callback fires and the dialog stays open.
                String couponPercent = "";
                double couponCap = 0;
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        // optDouble gives 0 when maximum is missing or not a number, and optString
                        // gives "" when discount is missing.
                        couponCap = responseObject.optDouble("maximum", 0);
                        couponPercent = responseObject.optString("discount");
                        // Rebuilds the payment data by copying every current PaymentDataHolder
                        // value except the discount percent, which takes the server's value.
                        new PaymentDataHolder.PaymentDataBuilder()
                                .setOriginalAmount(PaymentDataHolder.getInstance().getOriginalAmount())
                                .setAmount(PaymentDataHolder.getInstance().getAmount())
                                .setDiscountedAmount(PaymentDataHolder.getInstance().getDiscountedAmount())
                                .setWalletAmount(PaymentDataHolder.getInstance().getWalletAmount())
                                .setNetPaidAmount(PaymentDataHolder.getInstance().getNetPaidAmount())
                                .setCashbackAmount(PaymentDataHolder.getInstance().getCashbackAmount())
                                .setDiscountPercent(couponPercent)
                                .setConsultId(PaymentDataHolder.getInstance().getConsultId())
                                .setContentId(PaymentDataHolder.getInstance().getContentId())
                                .setPaymentType(PaymentDataHolder.getInstance().getPaymentType())
                                .setPackageId(PaymentDataHolder.getInstance().getPackageId())
                                .setPackageName(PaymentDataHolder.getInstance().getPackageName())
                                .setpackageDesc(PaymentDataHolder.getInstance().getpackageDesc())
                                .setPackageType(PaymentDataHolder.getInstance().getPackageType())
                                .build("ApplyCouponDialog");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Coupon application failed", Toast.LENGTH_SHORT).show();
                        // Returning here skips the callback and the applied event and leaves the
                        // dialog open.
                        return;
                    }
                }
                // Discount amount taken from the original amount. For example, discount "10" on
                // original "500" gives 10 * 500 / 100 = 50.0. Either value being non-numeric
                // throws, and the outer catch handles it. A coupon's maximum caps the amount.
                Double amount = PaymentActivityUtil.cappedCouponAmount(couponPercent, couponCap);
                // With no listener set, no callback is made, but the applied event is still
                // reported and the dialog still dismissed.
                if (couponListener != null) {
                    try {
                        couponListener.onCouponApplied(amount, Double.parseDouble(couponPercent));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If parsing the percent or the listener throws, it is called again with
                        // zeros; if that call also throws, the outer catch shows the toast and the
                        // dialog stays open.
                        couponListener.onCouponApplied(0.0, 0.0);
                    }
                }
                EventReporterUtilities.reportEvent(eventApplied, PaymentActivityUtil.couponCode, "", "ApplyCouponDialog");
                this.dismiss();
            } else {
                EventReporterUtilities.reportEvent(eventFailed, PaymentActivityUtil.couponCode, "", "ApplyCouponDialog");
                // The raw server response is shown in the field error. A null event throws here,
                // and the outer catch handles it.
                binding.etCode.setError("Coupon not applicable\n" + event.getResponse());
            }
        } catch (Exception e) {
           e.printStackTrace();
           Toast.makeText(context, "Coupon application failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Null if the lookup in onCreate failed; a failure while hiding the keyboard is
            // printed so the cancel is still reported.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(binding.etCode.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporterUtilities.reportEvent(eventCancelled, "", "", "ApplyCouponDialog");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, so this comes
        // first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_dialog_apply_coupon, null, false);
        this.setContentView(binding.getRoot());
        setCancelable(true);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The listeners use the binding, so they are attached only after inflation.
        setupListeners();
        try {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Asks for the keyboard to show whenever this window takes focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventReporterUtilities.reportEvent(eventShown, "", "", "ApplyCouponDialog");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Published at start so a reply handled while this dialog is visible reaches its own host.
        couponListener = hostListener;
        try {
            // Registration errors, such as registering twice, are printed and ignored.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            App.getEventBus().unregister(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Cleared only if it still holds this dialog's listener, so a listener another dialog set
        // in its own onStart is kept.
        if (couponListener == hostListener) {
            couponListener = null;
        }
    }
}
