// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. Builds the form body that the payment page is opened with, after checking
// the fields that the payment mode needs (CC: the card; NB: the bank).
package com.payu.india.PostParams;

import android.net.Uri;

import com.payu.india.Model.PostData;
import com.payu.paymentparamhelper.PaymentParams;

public class PaymentPostParams {
    static final int INVALID_CARD = 5008;
    static final int MISSING_FIELD = 5014;

    private static final String[] COMMON = {"key", "txnid", "amount", "productinfo", "firstname", "email",
            "surl", "furl", "hash", "udf1", "udf2", "udf3", "udf4", "udf5", "user_credentials"};
    private static final String[] CARD = {"ccnum", "ccname", "ccvv", "ccexpmon", "ccexpyr", "store_card",
            "store_card_token", "card_name"};

    private final PaymentParams params;
    private final String mode;

    public PaymentPostParams(PaymentParams params, String mode) {
        this.params = params;
        this.mode = mode;
    }

    public com.payu.paymentparamhelper.PostData r() {
        PostData postData = new PostData();
        for (String field : new String[]{"key", "txnid", "amount", "surl", "furl"}) {
            if (params.get(field).isEmpty()) return error(postData, MISSING_FIELD, field + " is missing");
        }
        Uri.Builder body = new Uri.Builder();
        for (String field : COMMON) body.appendQueryParameter(field, params.get(field));
        body.appendQueryParameter("pg", mode);
        if ("CC".equals(mode)) {
            boolean token = !params.get("store_card_token").isEmpty();
            if (!token && !luhn(params.get("ccnum"))) return error(postData, INVALID_CARD, "Invalid card number");
            if (params.get("ccvv").isEmpty() || (!token && (params.get("ccexpmon").isEmpty() || params.get("ccexpyr").isEmpty()))) {
                return error(postData, INVALID_CARD, "Invalid card details");
            }
            body.appendQueryParameter("bankcode", "CC");
            for (String field : CARD) body.appendQueryParameter(field, params.get(field));
        } else {
            if ("NB".equals(mode) && params.get("bankcode").isEmpty()) return error(postData, MISSING_FIELD, "bankcode is missing");
            body.appendQueryParameter("bankcode", params.get("bankcode").isEmpty() ? mode : params.get("bankcode"));
        }
        postData.c(0);
        postData.e("SUCCESS");
        postData.d(body.build().getEncodedQuery());
        return postData;
    }

    /** The same as r(), as the older calls name it. */
    public PostData a() {
        return (PostData) r();
    }

    private static PostData error(PostData postData, int code, String message) {
        postData.c(code);
        postData.e("ERROR");
        postData.d(message);
        return postData;
    }

    static boolean luhn(String number) {
        if (!number.matches("[0-9]{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
