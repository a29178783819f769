// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. The gateway's payment page. There is no gateway here, so the payment is
// cancelled: the screen closes at once with RESULT_CANCELED. Only a test's own call to
// answerNext gives another answer, for the next payment.
package com.payu.payuui.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentsActivity extends Activity {
    private static int nextResultCode = RESULT_CANCELED;
    private static String nextPayuResponse;

    /** For tests: the result (and the "payu_response" JSON) that the next payment ends with. */
    public static void answerNext(int resultCode, String payuResponse) {
        nextResultCode = resultCode;
        nextPayuResponse = payuResponse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (nextPayuResponse != null) data.putExtra("payu_response", nextPayuResponse);
        setResult(nextResultCode, data);
        nextResultCode = RESULT_CANCELED;
        nextPayuResponse = null;
        finish();
    }
}
