// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. A request that the app's server encrypted: payload, key and iv.
package amazonpay.silentpay;

public class EncryptedRequest {
    final String payload;
    final String key;
    final String iv;
    final boolean sandbox;

    public EncryptedRequest(String payload, String key, String iv, boolean sandbox) {
        this.payload = payload;
        this.key = key;
        this.iv = iv;
        this.sandbox = sandbox;
    }
}
