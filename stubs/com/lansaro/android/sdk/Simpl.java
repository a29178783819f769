// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code whose service can't be had): there is no pay-later service here, so no user is approved and no transaction
// is authorized (unpaid). Answers come on the main thread.
package com.lansaro.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansaro.android.sdk.model.UserApproval;

public class Simpl {
    private static Simpl instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SimplSession session = new SimplSession();
    private SimplPaymentDueListener globalPaymentDueListener;
    private SimplVerifySubscriptionListener globalVerifySubscriptionListener;

    private Simpl() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new Simpl();
    }

    public static synchronized Simpl getInstance() {
        if (instance == null) throw new IllegalStateException("Simpl.init was not called");
        return instance;
    }

    public void runInSandboxMode() {
    }

    public boolean isUsingHashedPhoneNumber() {
        return false;
    }

    /** The service sets no flags here: there is no pay-later service to send them. */
    public int[] getFlags() {
        return new int[0];
    }

    public SimplSession getSession() {
        return session;
    }

    public UserApprovalRequest isUserApproved(SimplUser user) {
        return new UserApprovalRequest(user);
    }

    public TransactionAuthorizationRequest authorizeTransaction(Context context, int amountInPaise) {
        return new TransactionAuthorizationRequest();
    }

    public void setGlobalPaymentDueListener(SimplPaymentDueListener listener) {
        globalPaymentDueListener = listener;
    }

    public SimplPaymentDueListener getGlobalPaymentDueListener() {
        return globalPaymentDueListener;
    }

    public void setGlobalSimplVerifySubscriptionListener(SimplVerifySubscriptionListener listener) {
        globalVerifySubscriptionListener = listener;
    }

    public SimplVerifySubscriptionListener getGlobalVerifySubscriptionListener() {
        return globalVerifySubscriptionListener;
    }

    public class UserApprovalRequest {
        private final SimplUser user;

        UserApprovalRequest(SimplUser user) {
            this.user = user;
        }

        public void execute(final SimplUserApprovalListenerV2 listener) {
            session.setSimplUser(user);
            session.setUserApproval(new UserApproval(false));
            main.post(() -> listener.onSuccess(false, null, false));
        }
    }

    public class TransactionAuthorizationRequest {
        public void execute(final SimplAuthorizeTransactionListener listener) {
            main.post(() -> listener.onError(new Exception("The transaction is not authorized")));
        }
    }
}
