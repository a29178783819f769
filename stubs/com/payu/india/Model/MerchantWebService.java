// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. A call to the payment gateway's web service: key, command, argument, hash.
package com.payu.india.Model;

public class MerchantWebService {
    String key = "";
    String command = "";
    String var1 = "";
    String hash = "";

    public void q(String key) { this.key = key; }
    public void o(String command) { this.command = command; }
    public void r(String var1) { this.var1 = var1; }
    public void p(String hash) { this.hash = hash; }

    public String getKey() { return key; }
    public String getCommand() { return command; }
    public String getVar1() { return var1; }
    public String getHash() { return hash; }
}
