/*
 * Immutable holder of payment amounts, identifiers and a payment type. Every field is final and
 * set only in the private constructor, which assigns fixed defaults, so instances can be created
 * only inside this class. Nested enums name payment types, package types and payment modes.
 */
package com.quatevio.patients.app.labsselfserve.dependency.payment;

public class PaymentDataHolder {


    private final String originalAmount;
    /**
     * Only amount is numeric, and as a Double it prints via toString, so 150.00 appears as
     * amount=150.0, unquoted unlike the String fields.
     */
    private final Double amount;
    private final String discountedAmount;
    private final String walletAmount;
    private final String netPaidAmount;
    private final String cashbackAmount;
    private final String discountPercent;
    private final String consultId;
    private final String contentId;
    private final String packageId;
    private final String packageName;
    private final String packageType;
    private final String packageDesc;
    private final PaymentType paymentType;

    /**
     * Amounts and identifiers start empty, except cashbackAmount and discountPercent, which start
     * as "0", amount, which starts at 150.00, and paymentType, which starts as CONSULTATION.
     */
    private PaymentDataHolder() {
        this.originalAmount = "";
        this.amount = 150.00;
        this.discountedAmount = "";
        this.walletAmount = "";
        this.netPaidAmount = "";
        this.cashbackAmount = "0";
        this.discountPercent = "0";
        this.consultId = "";
        this.contentId = "";
        this.packageId = "";
        this.packageName = "";
        this.packageType = "";
        this.packageDesc = "";
        this.paymentType = PaymentType.CONSULTATION;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an empty value shows as packageId=''.
        return "PaymentDataHolder{" +
                "originalAmount='" + originalAmount + '\'' +
                ", amount=" + amount +
                ", discountedAmount='" + discountedAmount + '\'' +
                ", walletAmount='" + walletAmount + '\'' +
                ", netPaidAmount='" + netPaidAmount + '\'' +
                ", cashbackAmount='" + cashbackAmount + '\'' +
                ", discountPercent='" + discountPercent + '\'' +
                ", consultId='" + consultId + '\'' +
                ", contentId='" + contentId + '\'' +
                ", packageId='" + packageId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", packageType='" + packageType + '\'' +
                ", packageDesc='" + packageDesc + '\'' +
                '}';
    }

    public static class PaymentDataBuilder {
    }

   public enum PaymentType {
        CONSULTATION,
        PACKAGE,
        PRODUCT,
        NONCONSULT,
        DIETCHART,
        ADVANCECONSULT
    }

   public enum PackageType {
       FIREBASE,
       CUSTOM
   }

    public enum PaymentModes {
        CARD,
        NETBANKING,
        WALLET,
        SIMPL,
        EPAY
    }


}
