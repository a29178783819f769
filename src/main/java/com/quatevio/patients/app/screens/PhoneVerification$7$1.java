/*
 * Runs once the incoming SMS code is known and checks it against the stored verification code. On
 * a match it stops the screen's timer and hides the waiting, progress and timer views in favour of
 * the verified view. It then saves the verified flag, phone number and name to shared preferences
 * and reports two analytics events timed from the screen's startTime. Finally it starts the thread
 * handed to the receiver and syncs the user. It reads and writes fields of the PhoneVerification
 * screen that the enclosing receiver filled in.
 */
package com.quatevio.patients.app.screens;

import android.content.Context;
import android.text.TextUtils;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.RestAPIUtils;
import com.quatevio.patients.logging.SharedPrefApp;
import com.quatevio.patients.logging.UserData;

import org.json.JSONObject;

class PhoneVerification$7$1 implements Runnable
{
    final Context context;
    /**
     * The receiver gives access to both the screen and the thread to start after a successful
     * match.
     */
    final PhoneVerification$7 receiver;

    PhoneVerification$7$1(PhoneVerification$7 phoneverification$7, Context context1)
    {
        receiver = phoneverification$7;
        context = context1;
    }

    @Override
    public void run()
    {
        // The received code goes through UserData.formatCode before a case-insensitive comparison.
        // An empty, null or non-matching code leaves every view and preference unchanged, with no
        // retry here.
        if(receiver.verification.verificationCode != null && !TextUtils.isEmpty(receiver.verification.verificationCode) && UserData.formatCode(receiver.verification.verificationCode).equalsIgnoreCase(UserData.getVerificationCode(context)))
        {
            // The timer is cancelled only when one exists.
            if(receiver.verification.timer != null)
                receiver.verification.timer.cancel();
            // A visibility of 8 is View.GONE and 0 is View.VISIBLE, so only the verified view
            // stays shown.
            receiver.verification.waitingView.setVisibility(8);
            receiver.verification.progressView.setVisibility(8);
            receiver.verification.timerView.setVisibility(8);
            receiver.verification.verifiedView.setVisibility(0);
            receiver.verification.codeView.setText(receiver.verification.verificationCode);
            SharedPrefApp.putValue(receiver.verification.getApplicationContext(), "isVerified", Boolean.valueOf(true));
            // Both events use verifiedTime minus startTime in milliseconds; for example, a start
            // of 1000 and a verification at 13500 give "12500".
            receiver.verification.verifiedTime = System.currentTimeMillis();
            SharedPrefApp.putValue(receiver.verification.getApplicationContext(), "verifiedPhoneNumber", ApplicationValues.user.getPhonenumber());
            SharedPrefApp.putValue(receiver.verification.getApplicationContext(), "verifiedName", ApplicationValues.user.getName());
            JSONObject jsonobject = null;
            // A failure while building the JSON is only printed, and the second event still sends
            // whatever the object holds.
            try
            {
                jsonobject = new JSONObject();
                jsonobject.put("eventType", "Phone number verified");
                jsonobject.put("time", (new StringBuilder()).append("").append(receiver.verification.verifiedTime - receiver.verification.startTime).toString());
                jsonobject.put("code", receiver.verification.verificationCode);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            // If no phoneType preference is stored, "A" is sent.
            EventReporterUtilities.reportEvent("PhoneNumberVerification_onPhoneVerifiedTime", SharedPrefApp.getString(receiver.verification.getApplicationContext(), "phoneType", "A"), (new StringBuilder()).append("").append(receiver.verification.verifiedTime - receiver.verification.startTime).toString(), "PhoneVerification");
            EventReporterUtilities.reportEvent("PhoneNumberVerification_onPhoneVerified", SharedPrefApp.getString(receiver.verification.getApplicationContext(), "phoneType", "A"), (new StringBuilder()).append("").append(jsonobject).toString(), "PhoneVerification");
            receiver.thread.start();
            RestAPIUtils.syncUser(receiver.verification.getApplicationContext());
        }
    }
}
