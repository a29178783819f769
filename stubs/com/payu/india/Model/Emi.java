// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. One EMI option: its code, bank, title and gateway id.
package com.payu.india.Model;

public class Emi {
    private String bankCode;
    private String bank;
    private String title;
    private String pgId;

    public void c(String bankCode) { this.bankCode = bankCode; }
    public void e(String bank) { this.bank = bank; }
    public void f(String title) { this.title = title; }
    public void i(String pgId) { this.pgId = pgId; }
}
