/*
 * Receives the WALLETBALANCE value through Gson as a double, which stays 0.0 when the key is
 * absent.
 */
package com.quatevio.patients.paytm.objects.wallet;

import com.google.gson.annotations.SerializedName;

public class CheckBalanceResponse {

    /*
    {
        "WALLETBALANCE": <Double>
    }
     */

    @SerializedName("WALLETBALANCE")
    public double walletBalance;

    public CheckBalanceResponse() {}

    public double getWalletBalance() {
        return walletBalance;
    }

}
