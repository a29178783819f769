// Stand-in for the PayU SDK (com.payu.india / payuui / paymentparamhelper are not served). The app
// calls this SDK by the short member names of a shrunk build, so the stand-in carries those names;
// what each holds is read from the calls. Card helpers: the card's network from its number.
package com.payu.india.Payu;

public class PayuUtils {
    /** The card's network (VISA, MAST, AMEX, DINR, RUPAY, MAES), or "" when unknown. */
    public String g(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("[0-9]+")) return "";
        if (cardNumber.matches("^3[47].*")) return "AMEX";
        if (cardNumber.matches("^3(0[0-5]|[68]).*")) return "DINR";
        if (cardNumber.matches("^(508[5-9]|60(69|7[0-9]|8[0-9])|6521|6522).*")) return "RUPAY";
        if (cardNumber.startsWith("4")) return "VISA";
        if (cardNumber.matches("^(5[1-5]|2[2-7]).*")) return "MAST";
        if (cardNumber.matches("^(50|5[6-9]|6).*")) return "MAES";
        return "";
    }
}
