// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. Builds the form body of a web-service call; the hash must be there.
package com.payu.india.PostParams;

import android.net.Uri;

import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PostData;

public class MerchantWebServicePostParams {
    private final MerchantWebService service;

    public MerchantWebServicePostParams(MerchantWebService service) {
        this.service = service;
    }

    public com.payu.paymentparamhelper.PostData p() {
        PostData postData = new PostData();
        if (service.getHash() == null || service.getHash().isEmpty() || service.getKey().isEmpty()) {
            postData.c(PaymentPostParams.MISSING_FIELD);
            postData.e("ERROR");
            postData.d("Hash or key is missing");
            return postData;
        }
        postData.c(0);
        postData.e("SUCCESS");
        postData.d(new Uri.Builder().appendQueryParameter("key", service.getKey())
                .appendQueryParameter("command", service.getCommand())
                .appendQueryParameter("var1", service.getVar1())
                .appendQueryParameter("hash", service.getHash()).build().getEncodedQuery());
        return postData;
    }
}
