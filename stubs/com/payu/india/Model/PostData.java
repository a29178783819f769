// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. The PostData of the SDK's model package.
package com.payu.india.Model;

public class PostData extends com.payu.paymentparamhelper.PostData {
}
