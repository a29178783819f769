/*
 * Holds string keys as public static fields, so callers can refer to one shared field instead of
 * repeating the literal. The fields are not final, so any code can reassign them at runtime, and
 * every later reader then sees the new value. A blank line splits them into two groups, and each
 * key in the second group starts with CHAT_.
 */
package com.quatevio.patients.common.constants;

public class FirebaseConstants {

    public static String upiIntegration = "UPI_INTEGRATION";
    public static String newHomeScreenOrdering = "NEW_HOME_SCREEN_ORDERING";
    public static String bloodDonorRequest = "BLOOD_DONAR_REQUEST";
    public static String leaderBoard = "LEADER_BOARD";
    public static String followUpDoctorAvailable = "FOLLOW_UP_DOCTOR_AVAILABLE";
    public static String showPaymentFailurePopup = "SHOW_PAYMENT_FAILURE_POPUP";
    public static String showGoldAbuse = "SHOW_GOLD_ABUSE";
    public static String newRewardFeature = "NEW_REWARD_FEATURE";

    public static String chatDoctorHowItWorkCard = "CHAT_DOCTOR_HOWITWORK_CARD";
    public static String chatDoctorBenefitCard = "CHAT_DOCTOR_BENEFIT_CARD";
    public static String chatNewCustomerFeedbackCard = "CHAT_NEW_CUSTOMER_FEEDBACK_CARD";
    public static String chatDoctorTestimonialHi = "CHAT_DOCTOR_TESTIMONIAL_HI";
    public static String chatDoctorTestimonialEn = "CHAT_DOCTOR_TESTIMONIAL_EN";
}
