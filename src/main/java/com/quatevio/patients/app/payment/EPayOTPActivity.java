/*
 * Runs the OTP step of an ePay payment: on opening it asks the server for an OTP, then lets the
 * patient type it, accept the terms and submit it for verification. The verdict comes back as an
 * EPayEvent on the app event bus, and onEPayEvents picks the outcome: success closes with
 * RESULT_OK, an OTP mismatch keeps the screen open for another try, and a payment failure closes
 * with RESULT_CANCELED. Success and failure are both recorded through reportPaymentSuccess or
 * reportPaymentFail. These send analytics events and a PayDetails record to RestAPIUtilsV2. The
 * activity reads shared static state it does not own: the token and session id in
 * PaymentActivityUtil, the PaymentDataHolder singleton, and ApplicationValues.currentPatient.
 */
package com.quatevio.patients.app.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.payment.events.EPayEvent;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.PayDetails;
import com.quatevio.patients.common.PaymentEvents;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EPayOTPActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText otpInput;
    private TextView otpMessageView;
    private TextView phoneNumberView;
    private Button verifyButton;
    private TextView sendAgainView;
    private CheckBox disclaimerCheckBox;
    private TextView termsView;
    /**
     * Shown by submitOtp and dismissed only in onEPayEvents. It is not cancelable, so after a
     * submit the patient is blocked until some EPayEvent arrives.
     */
    ProgressDialog progressDialog;

    /**
     * Public static and mutable; used as the screen tag in the event reports and analytics bundles
     * below.
     */
    public static String screenName = "EPayOTPActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epay_otp_activity);
        // Reported once per creation, so a recreated activity reports the screen again and also
        // requests a fresh OTP.
        EventReporterUtilities.reportEvent("EPayOTPScreen", PaymentActivityUtil.paymentToken,PaymentActivityUtil.paymentSessionId,"EPayOTPActivity");
        // The OTP is requested before any views are looked up. Its reply is only delivered to this
        // screen while it is registered on the bus, from onStart until onDestroy.
        requestOtp();
        Toolbar toolbar = null;
        // If the toolbar lookup or styling throws, the catch lets the rest of onCreate run and the
        // screen works without a toolbar.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar_epay_otp);
            toolbar.setTitle("Pay After Consultation");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.logScreenEvent("EPayOTPActivity", "BackClicked", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Finishes without calling setResult, so the caller receives Android's default
                    // RESULT_CANCELED, as it does for a payment failure.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        otpMessageView=(TextView)findViewById(R.id.otp_message);
        phoneNumberView=(TextView)findViewById(R.id.phone_number);
        otpMessageView.setText("Please enter the otp sent to your mobile number ");
        // Requires ApplicationValues.currentPatient to be non-null here. The stored number is
        // shown after a fixed +91- prefix.
        phoneNumberView.setText("+91-"+ ApplicationValues.currentPatient.getPhonenumber());
        otpInput = (EditText) findViewById(R.id.otp);
        disclaimerCheckBox = (CheckBox) findViewById(R.id.cb_epay_disclaimer);
        verifyButton = (Button) findViewById(R.id.btn_epay_verify);
        verifyButton.setOnClickListener(this);

        sendAgainView = (TextView) findViewById(R.id.send_again);
        sendAgainView.setPaintFlags(sendAgainView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        sendAgainView.setOnClickListener(this);

        termsView = (TextView) findViewById(R.id.tv_terms);
        // The terms string is parsed as HTML and given a link movement method, so links inside it
        // are tappable. The click listener below also opens a fixed policy page in an external
        // viewer.
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        termsView.setText(Html.fromHtml(getResources().getString(R.string.terms_and_condition)));
        termsView.setTypeface(ApplicationValues.captionTypeface);
        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String url = "https://policies.example/privacypolicy.html";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Created last in onCreate. Bus registration happens in onStart, which runs after this, so
        // onEPayEvents always finds the dialog non-null.
        progressDialog=new ProgressDialog(this);
    }

    /**
     * Each call sends a new request with the current payment token. It is used both on creation
     * and for "send again", with no limit on repeats.
     */
    private void requestOtp() {
        RestAPIUtilsV2.requestEpayPayment(PaymentActivityUtil.paymentToken);
    }

    @Override
    public void onBackPressed() {
        // Super runs first and closes the screen without a result, so the caller sees
        // RESULT_CANCELED. This report carries the patient id where other reports carry the
        // session id.
        super.onBackPressed();
        EventReporterUtilities.reportEvent("onBackPressed","", ApplicationValues.currentPatient.getPatId(), EPayOTPActivity.screenName);
    }

    /**
     * Checks the disclaimer before the OTP text. For example, an unchecked box with any OTP only
     * shows the terms toast, and a checked box with an empty field shows the invalid-OTP toast.
     * Only a checked box with non-empty text reaches the server.
     */
    private void submitOtp() {

        if (disclaimerCheckBox.isChecked()) {
            // isEmpty does not trim, so a field holding only spaces is treated as an OTP and
            // submitted.
            if (otpInput.getText().toString().isEmpty()) {
                Toast.makeText(ApplicationValues.appContext, "Invalid OTP, please try again", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.setTitle("Payment in progress");
                progressDialog.setCancelable(false);
                // From here the dialog stays up until onEPayEvents runs. If no event ever arrives,
                // the patient cannot dismiss it.
                progressDialog.show();
                EventReporterUtilities.reportEvent("EPaySubmitOTP", PaymentActivityUtil.paymentToken,PaymentActivityUtil.paymentSessionId,"EPayOTPActivity");
                RestAPIUtilsV2.verifyEpayOtp(otpInput.getText().toString(), PaymentActivityUtil.paymentToken,PaymentActivityUtil.paymentSessionId);
            }
        } else {
            Toast.makeText(ApplicationValues.appContext, "Please agree to the terms and conditions", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_epay_verify:
                submitOtp();
                break;
            case R.id.send_again:
                EventReporterUtilities.reportEvent("EPayReSendOTP", PaymentActivityUtil.paymentToken,PaymentActivityUtil.paymentSessionId,"EPayOTPActivity");
                requestOtp();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEPayEvents(EPayEvent event) {
        // Dismisses before checking the type, so every event type clears the dialog. That includes
        // a type none of the branches handle, which then leaves the screen as it is.
        progressDialog.dismiss();
        Intent intent = new Intent();
        // The result intent carries no extras; callers get only the result code.
        if (event.getType() == EPayEvent.EPayEventType.VERIFY_OTP_SUCCESS) {
            reportPaymentSuccess();
            setResult(Activity.RESULT_OK, intent);
            EPayOTPActivity.this.finish();
        } else if (event.getType() == EPayEvent.EPayEventType.VERIFY_OTP_FAIL) {
            EventReporterUtilities.reportEvent("otpVerificationFailed","",ApplicationValues.currentPatient.getPatId(),screenName);
            reportPaymentFail();
            otpInput.setError("OTP Verification failed. Please retry again");
        } else if(event.getType() == EPayEvent.EPayEventType.EPAY_FAIL) {
            reportPaymentFail();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registration here pairs with unregister in onDestroy. EventBus throws on a second
            // register of the same object, which this catch absorbs.
            App.getEventBus().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregisters before super.onDestroy, so no event is delivered to a destroyed
            // activity's views.
            App.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Builds one Event and one PayDetails from PaymentDataHolder and PaymentActivityUtil, then
     * logs and hands them off. The two Facebook logging blocks are wrapped in try, so an analytics
     * failure does not stop the result from being sent on.
     */
    private void reportPaymentSuccess() {

        final Event eventObj = new Event();
        eventObj.setEventType("paymentSuccess"); //NON-NLS
        eventObj.setInfo("payment"); //NON-NLS
        eventObj.setScreen("ePayPayment"); //NON-NLS

        try {
            // Log purchases
            // This will log an in-app purchase in the Facebook Analytics
            AppEventsLogger fbAppEventsLogger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            // The Event's element is never set in this method, so the "element" entries carry
            // whatever Event holds by default.
            Bundle fbParams = new Bundle();

            fbParams.putString("element", eventObj.getElement());
            fbParams.putString("eventType", eventObj.getEventType());
            fbParams.putString("info", eventObj.getInfo());
            fbParams.putString("screen", screenName);
            fbAppEventsLogger.logEvent(eventObj.getEventType(), fbParams);

            // The net paid amount is turned into text and parsed as a long. A value of 499 logs a
            // purchase of 499 INR. A value with a fraction, such as 499.5, throws
            // NumberFormatException. The catch then skips only the purchase log, and the logEvent
            // call above has already run.
            fbAppEventsLogger.logPurchase(BigDecimal.valueOf(Long.parseLong(PaymentDataHolder.getInstance().getNetPaidAmount()+""))
                    , Currency.getInstance("INR"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Map<String, String> logData;

            logData = new HashMap<String, String>();
            logData.put("element", eventObj.getElement());
            logData.put("eventType", eventObj.getEventType());
            logData.put("info", eventObj.getInfo());
            logData.put("screen", screenName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each setter stores a PaymentDataHolder value under the field name it is given. The same
        // pairing appears in reportPaymentFail, and both need to change together so success and
        // fail records stay alike.
        PayDetails details = new PayDetails();
        details.setAmount(PaymentDataHolder.getInstance().getConsultId());
        details.setProductName(ApplicationValues.currentPatient.getPatId());
        details.setCurrency(PaymentDataHolder.getInstance().getContentId());
        details.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
        details.setOrderType(PaymentModesFragment.payTopic);
        details.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
        details.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
        details.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
        details.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
        details.setOrderId(PaymentActivityUtil.couponCode);
        details.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());
        details.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
        details.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
        details.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
        details.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
        try {
            details.setOrderId(PaymentActivityUtil.couponCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The description holds the payment token; only the success path sets it. The merchant key
        // holds the current time in milliseconds as text.
        details.setSource(PayDetails.Source.ePay);
        details.setPaymentStatus(PayDetails.PaymentStatus.success);
        details.setDescription(PaymentActivityUtil.paymentToken);
        details.setMerchantKey(System.currentTimeMillis() + "");

        // These two calls sit outside any try block. An exception from either leaves onEPayEvents
        // before setResult and finish run.
        RestAPIUtilsV2.saveEventForSync(eventObj);
        RestAPIUtilsV2.handlePaymentResult(details);

        // Runs after the result has already been handed off. The inner try means a
        // trackPaymentComplete failure is logged through Lg without undoing the payDetailsSuccess
        // event logged just before it.
        try {
            // Logging a complex event in Facebook Analytics
            AppEventsLogger facebook = AppEventsLogger.newLogger(ApplicationValues.appContext);
            Bundle params = new Bundle();

            params.putString("consultationId", PaymentDataHolder.getInstance().getConsultId());
            params.putString("topic", PaymentModesFragment.payTopic);
            params.putString("patientId", ApplicationValues.currentPatient.getPatId());
            params.putString("contentId", PaymentDataHolder.getInstance().getContentId() + "");
            params.putString("paymentAmount", PaymentDataHolder.getInstance().getOriginalAmount() + "");
            params.putString("discountedAmount", PaymentDataHolder.getInstance().getDiscountedAmount() + "");
            params.putString("walletAmount", PaymentDataHolder.getInstance().getWalletAmount() + "");
            params.putString("netPaidAmount", PaymentDataHolder.getInstance().getNetPaidAmount() + "");
            params.putString("cashbackAmount", PaymentDataHolder.getInstance().getCashbackAmount() + "");
            params.putString("couponCode", PaymentActivityUtil.couponCode + "");
            params.putString("discountPercentage", PaymentDataHolder.getInstance().getDiscountPercent() + "");
            params.putString("source", PayDetails.Source.ePay.toString());
            params.putString("setPaymentStatus", "paymentSuccess");
            params.putString("setTrasactionDate", System.currentTimeMillis() + "");

            facebook.logEvent("payDetailsSuccess", params); //NON-NLS

            try {
                PaymentEvents.trackPaymentComplete(PaymentDataHolder.getInstance().getConsultId(), PaymentActivityUtil.topic, PaymentDataHolder.getInstance().getAmount() + "", "EPAY", PaymentDataHolder.getInstance().getPackageId());
            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Called for both VERIFY_OTP_FAIL and EPAY_FAIL. It records the same payment data as the
     * success path, but with a fail status and "fail" event names.
     */
    private void reportPaymentFail() {
        final Event eventObj = new Event();
        eventObj.setEventType("paymentFail"); //NON-NLS
        eventObj.setInfo("payment"); //NON-NLS
        eventObj.setScreen("ePayPayment"); //NON-NLS

        Map<String, String> logData;
        try {
            AppEventsLogger fbAppEventsLogger = AppEventsLogger.newLogger(ApplicationValues.appContext);
            Bundle fbParams = new Bundle();
            fbParams.putString("element", eventObj.getElement());
            fbParams.putString("eventType", eventObj.getEventType());
            fbParams.putString("info", eventObj.getInfo());
            fbParams.putString("screen", screenName);
            fbAppEventsLogger.logEvent(eventObj.getEventType(), fbParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            logData = new HashMap<String, String>();
            logData.put("element", eventObj.getElement());
            logData.put("eventType", eventObj.getEventType());
            logData.put("info", eventObj.getInfo());
            logData.put("screen", screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On this path the event is queued before PayDetails is built, and handlePaymentResult
        // runs last, after the Facebook logging. That order is the reverse of
        // reportPaymentSuccess.
        RestAPIUtilsV2.saveEventForSync(eventObj);
        PayDetails details = new PayDetails();
        details.setAmount(PaymentDataHolder.getInstance().getConsultId());
        details.setOrderType(PaymentModesFragment.payTopic);
        details.setProductName(ApplicationValues.currentPatient.getPatId());
        details.setCurrency(PaymentDataHolder.getInstance().getContentId());
        details.setSource(PayDetails.Source.ePay);
        details.setCardType(String.valueOf(PaymentDataHolder.getInstance().getOriginalAmount()));
        details.setEmail(PaymentDataHolder.getInstance().getDiscountedAmount());
        details.setPaymentId(PaymentDataHolder.getInstance().getWalletAmount());
        details.setResponseCode(PaymentDataHolder.getInstance().getNetPaidAmount());
        details.setTransactionId(PaymentDataHolder.getInstance().getCashbackAmount());
        details.setOrderId(PaymentActivityUtil.couponCode);
        details.setBankName(PaymentDataHolder.getInstance().getDiscountPercent());
        details.setErrorMessage(PaymentDataHolder.getInstance().getPackageId());
        details.setStatusMessage(PaymentDataHolder.getInstance().getPackageType());
        details.setErrorCode(PaymentDataHolder.getInstance().getPackageName());
        details.setMerchantId(PaymentDataHolder.getInstance().getpackageDesc());
        try {
            details.setOrderId(PaymentActivityUtil.couponCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No description is set here, so a fail record carries no payment token.
        details.setPaymentStatus(PayDetails.PaymentStatus.fail);
        details.setMerchantKey(System.currentTimeMillis() + "");

        try {

            AppEventsLogger facebook = AppEventsLogger.newLogger(ApplicationValues.appContext);
            Bundle params = new Bundle();

            params.putString("consultationId", PaymentDataHolder.getInstance().getConsultId());
            params.putString("topic", PaymentModesFragment.payTopic);
            params.putString("patientId", ApplicationValues.currentPatient.getPatId());
            params.putString("contentId", PaymentDataHolder.getInstance().getContentId() + "");
            params.putString("paymentAmount", PaymentDataHolder.getInstance().getOriginalAmount() + "");
            params.putString("discountedAmount", PaymentDataHolder.getInstance().getDiscountedAmount() + "");
            params.putString("walletAmount", PaymentDataHolder.getInstance().getWalletAmount() + "");
            params.putString("netPaidAmount", PaymentDataHolder.getInstance().getNetPaidAmount() + "");
            params.putString("cashbackAmount", PaymentDataHolder.getInstance().getCashbackAmount() + "");
            params.putString("couponCode", PaymentActivityUtil.couponCode + "");
            params.putString("discountPercentage", PaymentDataHolder.getInstance().getDiscountPercent() + "");
            params.putString("source", PayDetails.Source.ePay.toString());
            params.putString("setPaymentStatus", "paymentFail");
            params.putString("setTrasactionDate", System.currentTimeMillis() + "");

            facebook.logEvent("payDetailsFail", params); //NON-NLS
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestAPIUtilsV2.handlePaymentResult(details);

    }
}
