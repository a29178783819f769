// The bundled SDK's own file (outside code, as given), kept in stubs/ beside the stand-ins that name it.
package com.lansaro.android.sdk;

import androidx.annotation.NonNull;

public class SimplTransactionAuthorization {


    private String mTransactionToken;


    public String getTransactionToken() {
        return mTransactionToken;
    }

    /**
     * Unlike the constructor, accepts any value, including null.
     */
    public void setTransactionToken(String transactionToken) {
        this.mTransactionToken = transactionToken;
    }


    public SimplTransactionAuthorization(@NonNull String transactionToken) {
        mTransactionToken = transactionToken;

    }

    /**
     * The output contains the full token value.
     */
    @Override
    public String toString() {
        return "SimplTransactionAuthorization{" +
                "mTransactionToken='" + mTransactionToken + '\'' +
                '}';
    }
}
