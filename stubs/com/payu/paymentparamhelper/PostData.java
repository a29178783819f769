// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. The outcome of building a request: a code (0 = ok), a status and the text (the post body, or
// the error).
package com.payu.paymentparamhelper;

public class PostData {
    private int code;
    private String status;
    private String result;

    /** The code: 0 when the request is ready, else the error's code. */
    public int a() {
        return code;
    }

    /** The post body, or the error message. */
    public String b() {
        return result;
    }

    public void c(int code) {
        this.code = code;
    }

    public void d(String result) {
        this.result = result;
    }

    public void e(String status) {
        this.status = status;
    }
}
