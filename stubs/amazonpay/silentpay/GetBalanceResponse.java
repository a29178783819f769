// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. The balance reported in a result bundle ("balance").
package amazonpay.silentpay;

import android.os.Bundle;

public class GetBalanceResponse {
    public final String balance;

    private GetBalanceResponse(String balance) {
        this.balance = balance;
    }

    /** Reads the response from a result bundle; null when it holds none. */
    public static GetBalanceResponse a(Bundle bundle) {
        return bundle == null || !bundle.containsKey("balance") ? null : new GetBalanceResponse(bundle.getString("balance"));
    }

    public String b() {
        return balance;
    }
}
