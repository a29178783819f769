// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. A card that the gateway keeps for the user.
package com.payu.india.Model;

public class StoredCard {
    private String nameOnCard;
    private String cardName;
    private String expiryYear;
    private String expiryMonth;
    private String cardType;
    private String cardToken;
    private boolean expired;
    private String cardMode;
    private String maskedCardNumber;
    private String cardBrand;
    private String cardBin;
    private String isDomestic;

    public String a() { return cardBrand; }
    public String b() { return nameOnCard; }
    public String c() { return cardToken; }
    public String d() { return expiryMonth; }
    public String e() { return expiryYear; }
    public String f() { return maskedCardNumber; }
    public void g(String cardBin) { this.cardBin = cardBin; }
    public void h(String cardBrand) { this.cardBrand = cardBrand; }
    public void i(String cardMode) { this.cardMode = cardMode; }
    public void j(String cardName) { this.cardName = cardName; }
    public void k(String cardToken) { this.cardToken = cardToken; }
    public void l(String cardType) { this.cardType = cardType; }
    public void n(String expiryMonth) { this.expiryMonth = expiryMonth; }
    public void o(String expiryYear) { this.expiryYear = expiryYear; }
    public void p(String isDomestic) { this.isDomestic = isDomestic; }
    public void q(boolean expired) { this.expired = expired; }
    public void s(String maskedCardNumber) { this.maskedCardNumber = maskedCardNumber; }
    public void t(String nameOnCard) { this.nameOnCard = nameOnCard; }
}
