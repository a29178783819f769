package com.payu.custombrowser.upiintent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class UPIUtil {
    
    public Payment getSupportedPayment(String postData) {
        if (postData != null) {
            String bankCode = this.getValuePostData(postData, "bankcode");
            // Returns the first Payment whose name matches bankcode ignoring case, otherwise null.
            for (Payment payment : Payment.values()) {
                if (!payment.getPaymentName().equalsIgnoreCase(bankCode)) continue;
                return payment;
            }
        }
        return null;
    }

    public String getUPIIntent(String payeeAddress, String payeeName, String amount, String transactionId, String transactionRef) {
        // Each value is URI-encoded so an '&' or '=' inside it cannot break the query.
        return "upi://pay?pa=" + Uri.encode(payeeAddress) + "&pn=" + Uri.encode(payeeName) + "&am=" + Uri.encode(amount) + "&tr=" + Uri.encode(transactionRef) + "&tid=" + Uri.encode(transactionId);
    }

    // Returns the value of the given key in "key=value&key=value" post data, or "" if absent.
    String getValuePostData(String postData, String key) {
        String[] pairs = postData.split("&");
        for (String pair : pairs) {
            // A value containing '=' is cut at that sign: "note=a=b" returns "a".
            String[] keyValue = pair.split("=");
            if (keyValue.length < 2) continue;
            if (!key.equalsIgnoreCase(keyValue[0])) continue;
            return keyValue[1];
        }
        return "";
    }

    public boolean isPaymentMethodSupported(Context context, Payment payment) {
        switch (payment) {
            case TEZ: {
                // Only TEZ is checked; below its minimum SDK it falls through to false.
                if (Build.VERSION.SDK_INT < payment.getMinSdk()) break;
                PackageManager packageManager = context.getPackageManager();
                try {
                    // A missing package throws NameNotFoundException, which signals that the app
                    // is not installed.
                    packageManager.getPackageInfo(payment.getPackageName(), 0);
                    return true;
                }
                catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        }
        return false;
    }
}
