/*
 * Shared string keys. LazyPayHelpers reads three of them from a Bundle: AMOUNT, CONSULTATION_ID
 * and TRANSACTION_ID.
 */
package com.quatevio.patients.app.lazypay.model;

public class LazyPayConstants {
    /**
     * Static but not final, so any assignment changes the key for every reader. Whoever fills a
     * Bundle and whoever reads it must see the same value.
     */
    public static String AMOUNT = "AMOUNT";
    public static String CONSULT = "CONSULT";
    public static String CONSULTATION_ID = "consultationId";
    public static String CONTENT_ID = "contentId";
    public static String DISCOUNTED_AMOUNT = "discountedAmount";
    public static String ELIGIBILITY_ID = "eligibilityId";
    public static String LANGUAGE_CODE = "languageCode";
    public static String ORDER_ID = "orderId";
    public static String PATIENT_ID = "patientId";
    public static String TRANSACTION_ID = "transactionId";
}
