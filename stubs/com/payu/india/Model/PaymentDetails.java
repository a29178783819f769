// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. One payment option, e.g. a bank: its code, id, name and gateway id.
package com.payu.india.Model;

public class PaymentDetails {
    private String bankCode;
    private String bankId;
    private String bankName;
    private String pgId;

    public String a() { return bankCode; }
    public String b() { return bankName; }
    public void d(String bankCode) { this.bankCode = bankCode; }
    public void f(String bankId) { this.bankId = bankId; }
    public void g(String bankName) { this.bankName = bankName; }
    public void i(String pgId) { this.pgId = pgId; }
}
