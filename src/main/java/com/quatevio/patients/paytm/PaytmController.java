/*
 * Keeps the wallet payment session in static fields and offers helpers around it: event tracking,
 * the parameter map for an add-money request, a centered toast and opening the wallet screen.
 * PaytmInteractor.startPayment stores consultId, amount and topic before the flow opens. The
 * tracking and order-id code reads them later, so they carry whatever the last start stored.
 * Patient details come from ApplicationValues.currentPatient, which must be set before
 * buildPaymentParams or getCustomerId runs, or they throw NullPointerException.
 */
package com.quatevio.patients.paytm;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.paytm.views.PaytmWalletActivity;

import java.util.HashMap;

public class  PaytmController {

    /**
     * When set, openWalletActivity finishes this screen before launching a new one.
     */
    public static Activity walletActivity;
    public static String consultId;
    public static String ssoToken;
    public static double amount = 0;
    public static double netAmount = 0;
    public static String topic;
    public static String paymentMode;
    public static String phoneNumber;


    /**
     * Records a hardware back press twice, once through the sync event store and once through
     * analytics. Both are tagged with the current consult and topic.
     */
    public static void trackHardwareBack(String mElement, String mSubgroup, String subgroup) {
        RestAPIUtilsV2.saveEventForSync(new Event("HardwareBackClicked", mElement, mSubgroup, subgroup, consultId, topic));
        Analytics.logScreenEvent(mElement, "HardwareBackClicked", topic);
    }

    public static void trackEvent(String mElement, String mSubgroup, String subgroup, String type) {
        Event event = new Event(mElement, mSubgroup, subgroup, type, consultId, topic);
        RestAPIUtilsV2.saveEventForSync(event);
        Analytics.logScreenEvent(mSubgroup, mElement, topic);
    }

    /**
     * Same event shape as trackEvent, but with a fixed "ScreenOpened" type. The analytics side
     * sets an attribute instead of logging a screen event.
     */
    public static void trackScreenOpened(String mElement, String mSubgroup, String subgroup) {
        Event event = new Event("ScreenOpened", mElement, mSubgroup, subgroup, consultId, topic);
        RestAPIUtilsV2.saveEventForSync(event);
        Analytics.logCleverTapAttribute(mElement, topic);
    }


    public static HashMap<String, String> buildPaymentParams(double amt) {
        HashMap<String, String> paramMap = new HashMap<>();

        // The order id is the patient id, the consult id and the current epoch second joined by
        // underscores. Two calls in the same second for the same patient and consult give the same
        // id.
        paramMap.put("ORDER_ID", ApplicationValues.currentPatient.getId() + "_" + consultId + "_" + (int) (System.currentTimeMillis() / 1000));
        paramMap.put("REQUEST_TYPE", "ADD_MONEY");
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("CUST_ID", getCustomerId());
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail109");
        paramMap.put("WEBSITE", "ExampleWAP");
        // The amount is rounded up to a whole number, so 149.2 becomes "150" and 149.0 stays
        // "149".
        paramMap.put("TXN_AMOUNT", String.valueOf((int) Math.ceil(amt)));
        paramMap.put("THEME", "merchant");
        // Both values are inserted as they are, so a null token or a null phone number goes into
        // the map as null.
        paramMap.put("SSO_TOKEN", ssoToken);
        paramMap.put("MOBILE_NO", ApplicationValues.currentPatient.getPhonenumber());
        paramMap.put("EMAIL", ApplicationValues.currentPatient.getEmail());

        return paramMap;
    }

    public static void handleError(String error) {
    }



    public static void showToast(final String message) {
        try {
            // Toasts must be shown on the main thread. Posting to a main-looper handler lets any
            // thread call this, and the empty message only triggers handleMessage.
            Handler mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Toast toast = Toast.makeText(ApplicationValues.appContext, message, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            };
            mHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            // Failures while setting up the handler are logged, and the caller does not see them.
            Lg.logException(e);
        }
    }

    public static String getCustomerId() {
        // For example, a patient id of 42 gives "PAT_42".
        return "PAT_" + ApplicationValues.currentPatient.getId();
    }

    public static void showNetworkError() {
        showToast("Some error occurred. Please check your internet and try again!");
    }

    /**
     * The new screen starts from the given activity, not from walletActivity.
     */
    public static void openWalletActivity(Activity activity) {
        if (walletActivity != null) {
            walletActivity.finish();
        }
        Intent intent = new Intent(activity, PaytmWalletActivity.class);
        activity.startActivity(intent);
    }


}
