/*
 * Gathers a merchant id, payment URL, user and extra key/value params, then `execute` opens
 * `BaseSimplScreen` with all of them as Intent extras. `addParam` returns the same request, so
 * calls can be chained before `execute`. `execute` also registers the listener on the `Simpl`
 * singleton before the screen starts.
 */
package com.lansaro.android.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lansaro.android.sdk.view.activity.BaseSimplScreen;

import java.util.ArrayList;

public class SimplPaymentUrlRequest {

    @NonNull
    private String mMerchantId;
    @NonNull
    private Context mContext;
    @NonNull
    private String mPaymentUrl;
    @NonNull
    private ArrayList<SimplParam> mSimplParams = new ArrayList<>();
    @NonNull
    private SimplUser mUser;

    public SimplPaymentUrlRequest(@NonNull Context context, @NonNull SimplUser user, @NonNull String merchantId, @NonNull String paymentUrl) {
        mContext = context;
        mUser = user;
        mMerchantId = merchantId;
        mPaymentUrl = paymentUrl;
    }

    public SimplPaymentUrlRequest addParam(@NonNull String key, @NonNull String value) {
        mSimplParams.add(SimplParam.create(key, value));
        return this;
    }

    public void execute(@NonNull SimplPaymentDueListener listener) {
        // In hashed phone number mode, a param keyed exactly "phone_number" must be present; a key
        // like "Phone_number" does not match. Otherwise the exception is thrown before any
        // listener is set or activity started.
        if (Simpl.getInstance().isUsingHashedPhoneNumber()) {
            boolean isPhoneNumberPresent = false;
            for (SimplParam simplParam : mSimplParams) {
                if (simplParam.getKey().contentEquals("phone_number")) {
                    isPhoneNumberPresent = true;
                    break;
                }
            }

            if (!isPhoneNumberPresent) {
                throw new RuntimeException("Please send actual phone number of the user in params while using hashed phone number mode.");
            }
        }
        // The listener is stored globally rather than passed in the Intent, so each later
        // `execute` replaces it.
        Simpl.getInstance().setGlobalPaymentDueListener(listener);
        // `FLAG_ACTIVITY_NEW_TASK` lets a non-Activity context such as an application context
        // start the screen. The params list goes in as Parcelable `SimplParam` entries.
        mContext.startActivity(new Intent(mContext, BaseSimplScreen.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("merchant_id", mMerchantId)
                .putExtra("first_transaction", Simpl.getInstance().getSession().getUserApproval().isFirstTransaction())
                .putExtra("transaction", new SimplTransaction(mUser, 0L))
                .putExtra("redirection_url", mPaymentUrl)
                .putExtra("params", mSimplParams));
    }
}
