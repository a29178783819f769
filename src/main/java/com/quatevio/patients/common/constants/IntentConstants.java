/*
 * Keys appear in two blocks. The first defines each key once as a literal. The second copies those
 * fields into aliases so the same key can be referred to under several spellings, plus a few keys
 * that exist only under upper-case names. Every field is static but not final.
 */
package com.quatevio.patients.common.constants;

//this class will have all the keys that are being sent as part of intents
public class IntentConstants {

    /**
     * Extras are looked up by exact string, so each literal, whether it is EXTRA_ upper case or
     * plain camel case, must match what the reading screen passes to its get call.
     */
    public static String extraOpenedFromOffers = "EXTRA_OPENED_FROM_OFFERS";
    public static String extraGoHome = "EXTRA_GO_HOME";
    public static String extraIsMedTab = "EXTRA_IS_MED_TAB";
    public static String extraIsLabs = "EXTRA_IS_LABS";
    public static String extraIsFromOtherSource = "EXTRA_IS_FROM_OTHER_SOURCE";
    public static String source= "source";
    public static String pricingOptions ="pricingOptions";
    public static String doctorId = "doctorId";
    public static String consultationId = "consultationId";
    public static String msgId = "msgId";
    public static String topic = "topic";
    public static String couponCode = "COUPON_CODE";
    public static String selfCareTopic = "selfCareTopic";
    public static String age = "age";
    public static String sex = "sex";
    public static String consultationFees = "consultationFees";
    public static String quatevioOrderId = "quatevio_orderid";
    public static String consultFlag = "consult_flag";
    public static String consultationObject = "CONSULTATION_OBJECT";
    public static String extraIsPaid = "EXTRA_IS_PAID";
    public static String extraCurrentAmount = "EXTRA_CURRENT_AMOUNT";
    public static String extraPricingOption = "EXTRA_PRICING_OPTION";
    public static String extraHideGold = "EXTRA_HIDE_GOLD";

    /*
     * The same keys under the names that other screens use; where both names exist they share
     * one value, so sender and receiver agree.
     */
    public static String SOURCE = source;
    /**
     * Each alias copies its source field's value when the class initializes. Because nothing is
     * final, reassigning source later would leave SOURCE and EXTRA_SOURCE still holding "source".
     * For example, putExtra(EXTRA_SOURCE, x) on the sender and getStringExtra(source) on the
     * receiver both use "source".
     */
    public static String EXTRA_SOURCE = source;
    public static String DOCTOR_ID = doctorId;
    public static String CONSULTATION_ID = consultationId;
    public static String CONSULT_ID = consultationId;
    public static String EXTRA_CONSULTATION_ID = consultationId;
    public static String TOPIC = topic;
    public static String EXTRA_TOPIC = topic;
    public static String COUPON_CODE = couponCode;
    public static String EXTRA_COUPON_CODE = couponCode;
    public static String PRICING_OPTIONS = pricingOptions;
    public static String AGE = age;
    public static String EXTRA_AGE = age;
    public static String GENDER = sex;
    public static String EXTRA_SEX = sex;
    public static String CONSULTATION = consultationObject;
    public static String HAS_PAID = extraIsPaid;
    public static String AMOUNT = extraCurrentAmount;
    public static String ISMEDTAB = extraIsMedTab;
    public static String ORDER_ID = quatevioOrderId;
    /**
     * From here on, each key is its own literal and shares its value with no other field in this
     * class.
     */
    public static String IS_CONSULTATION_FLOW = "IS_CONSULTATION_FLOW";
    public static String REFERENCE_ID = "REFERENCE_ID";
    public static String COMING_FROM_NOTIFICATION = "COMING_FROM_NOTIFICATION";
    public static String EXTRA_DIRECT_CHAT = "EXTRA_DIRECT_CHAT";
    public static String IS_REFERRAL = "IS_REFERRAL";
    public static String SHOW_WALLET_BANNER = "SHOW_WALLET_BANNER";
    public static String PAYMENT_REFERENCE = "PAYMENT_REFERENCE";
}
