// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. There is no payment gateway here to ask, so the listener hears, on the main
// thread, that nothing could be fetched: no stored cards and no banks.
package com.payu.india.Tasks;

import android.os.Handler;
import android.os.Looper;

import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;

public class GetPaymentRelatedDetailsTask {
    private final PaymentRelatedDetailsListener listener;

    public GetPaymentRelatedDetailsTask(PaymentRelatedDetailsListener listener) {
        this.listener = listener;
    }

    public void execute(PayuConfig... configs) {
        PayuResponse response = new PayuResponse();
        PostData status = new PostData();
        status.c(5019);
        status.e("ERROR");
        status.d("Payment gateway not reachable");
        response.z(status);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentRelatedDetailsResponse(response));
    }
}
