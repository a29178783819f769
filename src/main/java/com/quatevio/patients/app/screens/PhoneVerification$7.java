/*
 * Receives incoming SMS broadcasts and uses the first PDU's body when it contains "QuateVio". The
 * text after the first colon is stored as the screen's verificationCode. A PhoneVerification$7$1
 * is then posted to the activity's UI thread to compare the code and update the screen. The thread
 * given at construction is kept only so that runnable can start it after a match.
 */
package com.quatevio.patients.app.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

class PhoneVerification$7 extends BroadcastReceiver
{
    final PhoneVerification verification;
    final Thread thread;

    PhoneVerification$7(PhoneVerification phoneverification, Thread thread1)
    {
        verification = phoneverification;
        thread = thread1;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts with any other action are ignored.
        if(intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
        {
            Bundle bundle = intent.getExtras();
            // The "pdus" extra holds an array of raw PDU byte arrays, and without it nothing is
            // read.
            if(bundle != null && bundle.containsKey("pdus"))
            {
                // only the first PDU of the incoming SMS is read
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[])((Object[])bundle.get("pdus"))[0]);
                smsMessage.getOriginatingAddress();
                String messageBody = smsMessage.getMessageBody();
                if(messageBody.contains("QuateVio"))
                {
                    // the code follows the first colon of the message
                    verification.verificationCode = messageBody.substring(messageBody.indexOf(":") + 1, messageBody.length());
                    try
                    {
                        // An exception while posting the check is logged to Crashlytics and not
                        // rethrown.
                        verification.activity.runOnUiThread(new PhoneVerification$7$1(this, context));
                    }
                    catch(Exception exception)
                    {
                        Crashlytics.logException(exception);
                        Log.i("---", "Exception in thread");
                        exception.printStackTrace();
                    }
                }
            }
        }
    }
}
