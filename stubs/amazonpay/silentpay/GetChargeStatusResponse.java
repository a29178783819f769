// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. The status of a charge, read from a result bundle ("transactionStatus",
// "transactionId" and the fields to verify).
package amazonpay.silentpay;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class GetChargeStatusResponse {
    public enum TransactionStatus { PENDING, SUCCESS, FAILURE }

    private final TransactionStatus status;
    private final Map<String, String> fields;

    private GetChargeStatusResponse(TransactionStatus status, Map<String, String> fields) {
        this.status = status;
        this.fields = fields;
    }

    /** The status a result bundle holds, or null. */
    public static GetChargeStatusResponse c(Bundle bundle) {
        if (bundle == null || bundle.getString("transactionStatus") == null) return null;
        Map<String, String> fields = new HashMap<>();
        for (String key : bundle.keySet()) fields.put(key, String.valueOf(bundle.get(key)));
        return new GetChargeStatusResponse(TransactionStatus.valueOf(bundle.getString("transactionStatus")), fields);
    }

    /** The response's fields, for the server to verify. */
    public Map<String, String> b() {
        return fields;
    }

    /** The payment provider's name for the report. */
    public String d() {
        return "AMAZON_PAY";
    }

    public TransactionStatus e() {
        return status;
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
