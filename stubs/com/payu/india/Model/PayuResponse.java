// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. The payment options and stored cards that the gateway reports, and the outcome.
package com.payu.india.Model;

import java.util.ArrayList;

public class PayuResponse {
    private ArrayList<PaymentDetails> creditCards;
    private ArrayList<PaymentDetails> debitCards;
    private ArrayList<PaymentDetails> netBanks;
    private ArrayList<PaymentDetails> cashCards;
    private ArrayList<PaymentDetails> ivr;
    private ArrayList<PaymentDetails> ivrDc;
    private ArrayList<PaymentDetails> wallets;
    private ArrayList<Emi> emi;
    private ArrayList<StoredCard> storedCards;
    private boolean upiIntentAvailable;
    private com.payu.paymentparamhelper.PostData responseStatus;

    public ArrayList<PaymentDetails> a() { return netBanks; }
    public ArrayList<StoredCard> b() { return storedCards; }
    /** Whether the UPI app option is offered. */
    public boolean c() { return upiIntentAvailable; }
    public void e(ArrayList<PaymentDetails> cashCards) { this.cashCards = cashCards; }
    public void f(ArrayList<PaymentDetails> creditCards) { this.creditCards = creditCards; }
    public void g(ArrayList<PaymentDetails> debitCards) { this.debitCards = debitCards; }
    public void j(ArrayList<Emi> emi) { this.emi = emi; }
    public void n(ArrayList<PaymentDetails> ivr) { this.ivr = ivr; }
    public void o(ArrayList<PaymentDetails> ivrDc) { this.ivrDc = ivrDc; }
    public void r(ArrayList<PaymentDetails> netBanks) { this.netBanks = netBanks; }
    public void u(ArrayList<PaymentDetails> wallets) { this.wallets = wallets; }
    public void z(com.payu.paymentparamhelper.PostData responseStatus) { this.responseStatus = responseStatus; }
    public void F(ArrayList<StoredCard> storedCards) { this.storedCards = storedCards; }
}
