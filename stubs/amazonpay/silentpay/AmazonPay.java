// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. There is no Amazon Pay service here: the user has not authorized it, so
// a balance request fails with an auth error; authorizing is cancelled (APayActivity); a charge
// is cancelled (the cancel PendingIntent is sent); and a charge's status is a failure.
package amazonpay.silentpay;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsIntent;

public class AmazonPay {
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** Asks for the balance. */
    public static void c(Context context, GetBalanceRequest request, final APayCallback callback) {
        final APayError error = new APayError(APayError.ErrorType.AUTH_ERROR, "Amazon Pay is not authorized",
                new APayError.AuthError(APayError.AuthErrorType.NOT_AUTHORIZED, "Amazon Pay is not authorized"));
        main.post(() -> callback.onError(error));
    }

    /** The intent that starts the authorization. */
    public static Intent b(Context context, CustomTabsIntent customTabsIntent) {
        return new Intent(context, APayActivity.class);
    }

    /** Charges the payment; it is cancelled. */
    public static void e(Context context, CustomTabsIntent customTabsIntent, PendingIntent completionIntent,
                         PendingIntent cancelIntent, EncryptedRequest request) {
        try {
            cancelIntent.send(context, 0, new Intent().putExtra("PROCESS_CHARGE_STATUS", ProcessChargeResponse.Status.CANCELLED));
        } catch (PendingIntent.CanceledException e) {
            LogUtils.logError("AmazonPay", "cancel intent gone", e);
        }
    }

    /** Asks for a charge's status; no charge went through. */
    public static void d(Context context, EncryptedRequest request, final APayCallback callback) {
        final Bundle status = new Bundle();
        status.putString("transactionStatus", GetChargeStatusResponse.TransactionStatus.FAILURE.name());
        main.post(() -> callback.onSuccess(status));
    }
}
