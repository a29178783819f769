// Stand-in for the missing classes of the bundled Amazon Pay silent-pay SDK (outside code; its
// service can't be had). The app calls them by the short member names of a shrunk build, so they
// carry those names. The outcome of a charge, carried in an Intent ("PROCESS_CHARGE_STATUS",
// "transactionId" and the response fields to verify).
package amazonpay.silentpay;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ProcessChargeResponse {
    public enum Status { COMPLETED, CANCELLED }

    private final Status status;
    private final String transactionId;
    private final Map<String, String> fields;

    private ProcessChargeResponse(Status status, String transactionId, Map<String, String> fields) {
        this.status = status;
        this.transactionId = transactionId;
        this.fields = fields;
    }

    /** The response an Intent carries, or null. */
    public static ProcessChargeResponse e(Intent data) {
        if (data == null || data.getExtras() == null || !data.hasExtra("PROCESS_CHARGE_STATUS")) return null;
        Bundle extras = data.getExtras();
        Map<String, String> fields = new HashMap<>();
        for (String key : extras.keySet()) fields.put(key, String.valueOf(extras.get(key)));
        return new ProcessChargeResponse((Status) extras.getSerializable("PROCESS_CHARGE_STATUS"),
                extras.getString("transactionId"), fields);
    }

    /** The response's fields, for the server to verify. */
    public Map<String, String> b() {
        return fields;
    }

    public Status f() {
        return status;
    }

    public String g() {
        return transactionId;
    }
}
