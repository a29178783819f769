/*
 * Builds a subscription verification request, collects extra key/value params through chained
 * addParam calls, then hands everything to BaseSimplScreen when execute runs. The result listener
 * is stored on the Simpl singleton, and the request data travels as Intent extras. The screen is
 * launched only after any hashed-phone-number check passes.
 */
package com.lansaro.android.sdk;

import android.content.Context;
import android.content.Intent;

import com.lansaro.android.sdk.view.activity.BaseSimplScreen;

import java.util.ArrayList;

public final class SimplVerifySubscriptionUrlRequest {
    private Context mContext;
    private SimplUser mUser;
    private long mTransactionAmount;
    private String mMerchantId;

    private String mVerificationUrl;

    private ArrayList<SimplParam> mSimplParams;


    /**
     * Package-private, so requests come from inside the SDK package; the params list always starts
     * empty.
     */
    SimplVerifySubscriptionUrlRequest(Context context, SimplUser user,
                                   long transactionAmount, String verificationUrl, String merchantId) {
        mContext = context;
        mUser = user;
        mMerchantId = merchantId;
        mTransactionAmount = transactionAmount;
        mSimplParams = new ArrayList<>();
        mVerificationUrl = verificationUrl;
    }

    /**
     * Appends without checking for duplicate keys, keeping insertion order, and returns this so
     * calls can be chained.
     */
    public final SimplVerifySubscriptionUrlRequest addParam(final String key, final String value) {
        mSimplParams.add(SimplParam.create(key, value));
        return this;
    }

    public final void execute(SimplVerifySubscriptionListener verifySubscriptionListener) {
        // In hashed-phone-number mode, a param whose key exactly matches "phone_number" is
        // required; without one, this throws before the listener is registered or the screen
        // starts.
        if (Simpl.getInstance().isUsingHashedPhoneNumber()) {
            boolean phoneNumberAvailable = false;
            for (SimplParam simplParam : mSimplParams) {
                if (simplParam.getKey().contentEquals("phone_number")) {
                    phoneNumberAvailable = true;
                    break;
                }
            }
            if (!phoneNumberAvailable) {
                throw new RuntimeException("Please send actual phone number of the user in params while using hashed phone number mode.");
            }
        }
        // The listener goes on the singleton because an arbitrary listener object cannot travel as
        // an Intent extra.
        Simpl.getInstance().setGlobalSimplVerifySubscriptionListener(verifySubscriptionListener);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP
        // reuses an existing BaseSimplScreen in the task. The first_transaction value is read at
        // this moment.
        mContext.startActivity(new Intent(mContext, BaseSimplScreen.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("merchant_id", mMerchantId)
                .putExtra("first_transaction", Simpl.getInstance().getSession().getUserApproval().isFirstTransaction())
                .putExtra("transaction", new SimplTransaction(mUser, mTransactionAmount))
                .putExtra("verification_url", mVerificationUrl)
                .putExtra("params", mSimplParams));
    }
}
