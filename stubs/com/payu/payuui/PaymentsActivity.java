// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. The payment page under its older package name; it behaves as the newer one.
package com.payu.payuui;

public class PaymentsActivity extends com.payu.payuui.Activity.PaymentsActivity {
}
