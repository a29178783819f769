// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code): reads incoming SMS and hands the first one-time password (4 to 8 digits) in a message body to
// its listener.
package com.lansaro.android.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    private static final Pattern OTP = Pattern.compile("\\b(\\d{4,8})\\b");

    private OtpReceivedListener otpReceivedListener;

    public void setOtpReceivedListener(OtpReceivedListener otpReceivedListener) {
        this.otpReceivedListener = otpReceivedListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpReceivedListener == null) {
            return;
        }
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            Matcher matcher = OTP.matcher(String.valueOf(message.getMessageBody()));
            if (matcher.find()) {
                otpReceivedListener.onOtpReceived(matcher.group(1));
                return;
            }
        }
    }

    public interface OtpReceivedListener {
        void onOtpReceived(String otp);
    }
}
