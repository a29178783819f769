// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. A request for the user's Amazon Pay balance.
package amazonpay.silentpay;

public class GetBalanceRequest {
    final String merchantId;
    final boolean sandbox;

    public GetBalanceRequest(String merchantId, boolean sandbox) {
        this.merchantId = merchantId;
        this.sandbox = sandbox;
    }
}
