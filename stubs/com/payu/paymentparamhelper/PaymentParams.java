// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. The fields of one payment. Two generations of the app call it: the older one by a..o, the
// newer one by the two-letter names.
package com.payu.paymentparamhelper;

import java.util.HashMap;
import java.util.Map;

public class PaymentParams {
    final Map<String, String> fields = new HashMap<>();

    private void put(String field, String value) {
        fields.put(field, value);
    }

    public String get(String field) {
        String value = fields.get(field);
        return value == null ? "" : value;
    }

    // older calls
    public void a(String key) { put("key", key); }
    public void b(String txnId) { put("txnid", txnId); }
    public void c(String amount) { put("amount", amount); }
    public void d(String productInfo) { put("productinfo", productInfo); }
    public void e(String firstName) { put("firstname", firstName); }
    public void f(String email) { put("email", email); }
    public void g(String successUrl) { put("surl", successUrl); }
    public void h(String failureUrl) { put("furl", failureUrl); }
    public void i(String hash) { put("hash", hash); }
    public void j(String udf1) { put("udf1", udf1); }
    public void k(String udf2) { put("udf2", udf2); }
    public void l(String udf3) { put("udf3", udf3); }
    public void m(String udf4) { put("udf4", udf4); }
    public void n(String udf5) { put("udf5", udf5); }
    public void o(String userCredentials) { put("user_credentials", userCredentials); }
    public void w(String bankCode) { put("bankcode", bankCode); }
    public String b() { return get("txnid"); }
    public String c() { return get("amount"); }
    public String d() { return get("productinfo"); }
    public String e() { return get("firstname"); }
    public String f() { return get("email"); }

    // newer calls
    public void A0(String key) { put("key", key); }
    public void m0(String amount) { put("amount", amount); }
    public void D0(String productInfo) { put("productinfo", productInfo); }
    public void x0(String firstName) { put("firstname", firstName); }
    public void u0(String email) { put("email", email); }
    public void H0(String txnId) { put("txnid", txnId); }
    public void G0(String successUrl) { put("surl", successUrl); }
    public void y0(String failureUrl) { put("furl", failureUrl); }
    public void z0(String hash) { put("hash", hash); }
    public void I0(String udf1) { put("udf1", udf1); }
    public void J0(String udf2) { put("udf2", udf2); }
    public void K0(String udf3) { put("udf3", udf3); }
    public void L0(String udf4) { put("udf4", udf4); }
    public void N0(String udf5) { put("udf5", udf5); }
    public void O0(String userCredentials) { put("user_credentials", userCredentials); }
    public void n0(String bankCode) { put("bankcode", bankCode); }
    public void p0(String cardNumber) { put("ccnum", cardNumber); }
    public void o0(String nameOnCard) { put("ccname", nameOnCard); }
    public void C0(String cardName) { put("card_name", cardName); }
    public void v0(String expiryMonth) { put("ccexpmon", expiryMonth); }
    public void w0(String expiryYear) { put("ccexpyr", expiryYear); }
    public void s0(String cvv) { put("ccvv", cvv); }
    public void r0(String cardToken) { put("store_card_token", cardToken); }
    public void F0(int storeCard) { put("store_card", String.valueOf(storeCard)); }
    public String t() { return get("firstname"); }
    public String p() { return get("email"); }
    public String G() { return get("productinfo"); }
    public String Z() { return get("txnid"); }
    public String r() { return get("ccnum").isEmpty() ? get("store_card_token") : get("ccnum"); }
    public String a0() { return get("udf1"); }
    public String c0() { return get("udf2"); }
    public String d0() { return get("udf3"); }
    public String f0() { return get("udf4"); }
    public String i0() { return get("udf5"); }
}
