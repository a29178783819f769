/*
 * Keeps the details of the payment in progress as one process-wide, immutable snapshot, reached
 * through the static getInstance(). PaymentDataBuilder collects values one setter at a time or
 * from a saved Bundle. Its build() checks the consult and content ids, reports invalid ones as
 * analytics events, and then replaces the snapshot whatever the check found. The static
 * getWalletDetailsUDF*AsJson methods read that snapshot, plus a few other app-wide values, and
 * turn groups of its fields into small JSON strings. A builder must have run before they are read:
 * until then getInstance() returns null, the JSON methods throw internally and each of them
 * returns "{}".
 */
package com.quatevio.patients.app.payment.models;

import android.os.Bundle;
import android.text.TextUtils;

import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;

import org.json.JSONObject;

/**
 * Final, with a private constructor, so instances come only from PaymentDataBuilder.build by way
 * of initPaymentDataHolder.
 */
public final class PaymentDataHolder {
    //PLEASE ONLY ADD INTO THIS ENUM TO ADD NEW TYPES
    //DO NOT DELETE ANY IN ANY CASE.
    public enum PaymentType {
        /**
         * Constants are saved by name under SAVE_PAYMENT_TYPE and read back with
         * PaymentType.valueOf, so a renamed or removed constant makes restoring saved state throw
         * IllegalArgumentException.
         */
        CONSULTATION,
        PACKAGE,
        PRODUCT,
        NONCONSULT,
        DIETCHART,
        ADVANCECONSULT,
        PACKAGE_COD
    }

    //Save Keys for bundles.
    public static final String SAVE_ORIGINAL_AMOUNT = "SAVE_ORIGINAL_AMOUNT";
    /**
     * Each key is read back by buildFromBundle: SAVE_AMOUNT holds a double, SAVE_PAYMENT_TYPE
     * holds an enum constant's name, and all the others hold strings. No key exists for
     * cartDiscount or medsPayableAmt.
     */
    public static final String SAVE_AMOUNT = "SAVE_AMOUNT";
    public static final String SAVE_NET_PAID_AMOUNT = "SAVE_NET_PAID_AMOUNT";
    public static final String SAVE_DISCOUNTED_AMOUNT = "SAVE_DISCOUNTED_AMOUNT";
    public static final String SAVE_WALLET_AMOUNT = "SAVE_WALLET_AMOUNT";
    public static final String SAVE_CASHBACK_AMOUNT = "SAVE_CASHBACK_AMOUNT";
    public static final String SAVE_DISCOUNT_PERCENT = "SAVE_DISCOUNT_PERCENT";
    public static final String SAVE_CONSULT_ID = "SAVE_CONSULT_ID";
    public static final String SAVE_CONTENT_ID = "SAVE_CONTENT_ID";
    public static final String SAVE_PACKAGE_ID = "SAVE_PACKAGE_ID";
    public static final String SAVE_PACKAGE_NAME = "SAVE_PACKAGE_NAME";
    public static final String SAVE_PACKAGE_TYPE = "SAVE_PACKAGE_TYPE";
    public static final String SAVE_PACKAGE_DESC = "SAVE_PACKAGE_DESC";
    public static final String SAVE_PARENT_CONSULTATION_ID = "SAVE_PARENT_CONSULTATION_ID";
    public static final String SAVE_PAYMENT_TYPE = "SAVE_PAYMENT_TYPE";
    public static final String SAVE_TOPIC = "SAVE_TOPIC";
    public static final String SAVE_COUPON_AMOUNT = "SAVE_COUPON_AMOUNT";
    private static final String TAG="PaymentDataHolder";
    /**
     * The current snapshot. It is null before the first build and after resetPaymentDataHolder,
     * and each build swaps it for a new object rather than changing it, since every field below is
     * final.
     */
    private static PaymentDataHolder instance;
    private final String walletAmount;
    private final String cashbackAmount;
    private final String discountPercent;
    private final String netPaidAmount;
    private final String discountedAmount;
    private final String originalAmount;
    /**
     * The only amount kept as a number; the other money values stay as the strings the caller
     * passed in and are never parsed here.
     */
    private final Double amount;
    private final PaymentType paymentType;

    private final String consultId;
    private final String contentId;

    private final String packageId;
    private final String packageName;
    private final String packageType;
    private final String parentConsultationId;
    private final String packageDesc;

    /**
     * These two come only from the builder's setters. A restore from a Bundle leaves them at the
     * builder's 0.0 defaults unless they were set on the same builder.
     */
    private final Double cartDiscount;
    private final Double medsPayableAmt;
    private final String mtopic;
    private final String mCouponAmount;

    /**
     * The parameter order must match the call in initPaymentDataHolder. Most parameters are
     * Strings, so two swapped arguments still compile and silently put values in the wrong fields.
     */
    private PaymentDataHolder(String originalAmount, Double amount, String discountedAmount, String walletAmount, String netPaidAmount, String cashbackAmount, String discountPercent, String consultId, String contentId, String packageId, String packageName, String packageType, String packageDesc, Double cartDiscount, Double medsPayableAmt, PaymentType paymentType, String parentConsultationId,String topic,String couponAmount) {
        this.originalAmount = originalAmount;
        this.amount = amount;
        this.discountedAmount = discountedAmount;
        this.walletAmount = walletAmount;
        this.netPaidAmount = netPaidAmount;
        this.cashbackAmount = cashbackAmount;
        this.discountPercent = discountPercent;
        this.consultId = consultId;
        this.contentId = contentId;
        this.paymentType = paymentType;
        this.packageId = packageId;
        this.packageName = packageName;
        this.packageType = packageType;
        this.cartDiscount = cartDiscount;
        this.medsPayableAmt = medsPayableAmt;
        this.packageDesc=packageDesc;
        this.parentConsultationId=parentConsultationId;
        this.mtopic=topic;
        this.mCouponAmount=couponAmount;
    }

    public enum PaymentModes{
        CARD,
        NETBANKING,
        WALLET,
        SIMPL,
        EPAY
    }

    /**
     * putOpt skips null values, so a missing consult id or payment type is left out of the JSON
     * instead of being written as null. A null snapshot or a null current patient throws, and the
     * catch returns "{}".
     */
    public static String getWalletDetailsUDF1AsJson(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("consultId", getInstance().getConsultId());
            jsonObject.putOpt("paymentType", getInstance().getPaymentType());
            jsonObject.putOpt("appVersion", "v2.4.95");
            jsonObject.putOpt("platform", ApplicationValues.platform);
            jsonObject.putOpt("patientId", ApplicationValues.currentPatient.getId());
            return jsonObject.toString();
        } catch (Exception e){
            e.printStackTrace();
        }

        return "{}";
    }

    /**
     * Builds the topic and content id object. The topic comes from the locally stored consultation
     * whose server id matches the snapshot's consult id, and it is added only when that row and
     * its topic both exist.
     */
    public static String getWalletDetailsUDF2AsJson(){
        try {
            JSONObject jsonObject = new JSONObject();
            Consultation consultation = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(getInstance().getConsultId());
            if (consultation != null && consultation.getTopic() != null) {
                jsonObject.putOpt("topic", consultation.getTopic());
            }
            // Calling equals on getPaymentType() throws if no payment type was set; the whole
            // method then returns "{}" and the consultation topic found above is dropped too.
            if(getInstance().getPaymentType().equals(PaymentType.PACKAGE) && LabsHealthPackageDataHolder.getInstance() != null){
                LabsHealthPackageModel model = LabsHealthPackageDataHolder.getInstance().getItem();
                String prefix="";
                // Picks the prefix from the lab package type: 1 gives "labSelfServe_", 2 gives
                // "healthPackage_", and any other value keeps "".
                if(model.getPackageType()==1)
                    prefix="labSelfServe_";
                else if(model.getPackageType()==2)
                    prefix="healthPackage_";

                // Runs after the consultation lookup, so for packages this overwrites any
                // consultation topic. An empty prefix is still written, because putOpt only skips
                // null.
                jsonObject.putOpt("topic", prefix);
            }
            jsonObject.putOpt("contentId", getInstance().getContentId());
            return jsonObject.toString();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "{}";
    }

    /**
     * The snapshot's original amount is written under the key "paymentAmount". The values are the
     * stored strings, so a value such as "499.00" is sent exactly as given.
     */
    public static String getWalletDetailsUDF3AsJson(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("paymentAmount", getInstance().getOriginalAmount());
            jsonObject.putOpt("discountedAmount", getInstance().getDiscountedAmount());
            jsonObject.putOpt("walletAmount", getInstance().getWalletAmount());
            jsonObject.putOpt("netPaidAmount", getInstance().getNetPaidAmount());
            return jsonObject.toString();
        } catch (Exception e){
            e.printStackTrace();
        }
        return "{}";
    }

    public static String getWalletDetailsUDF4AsJson(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("cashbackAmount", getInstance().getCashbackAmount());
            jsonObject.putOpt("discountPercent", getInstance().getDiscountPercent());
            // Read from the static field in PaymentActivityUtil when this method is called, not
            // from the snapshot, so it reflects whatever coupon is current at that moment.
            jsonObject.putOpt("couponCode", PaymentActivityUtil.couponCode);
            jsonObject.putOpt("type","Payment");
            return jsonObject.toString();
        } catch (Exception e){
            e.printStackTrace();
        }

        return "{}";
    }
    public static String getWalletDetailsUDF5AsJson()
    {
        try{
            JSONObject jsonObject = new JSONObject();
            // The inner catch keeps whatever was added before a failure. With no snapshot, the
            // first getInstance() call throws, and the empty object serializes to "{}".
            try
            {
                jsonObject.putOpt("package_id", getInstance().getPackageId());
                jsonObject.putOpt("package_name", getInstance().getPackageName());
                jsonObject.putOpt("package_type",getInstance().getPackageType());
            }catch (Exception e){
                e.printStackTrace();
            }
            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "{}";
    }

    /**
     * Clears the old snapshot first, so if building the new one threw, getInstance() would return
     * null rather than the previous payment's data.
     */
    private static void initPaymentDataHolder(String originalAmount, Double amount, String discountedAmount, String walletAmount, String netPaidAmount, String cashbackAmount, String discountPercent, String consultId, String contentId, String packageId, String packageName, String packageType, String packageDesc, Double cartDiscount, Double medsPayableAmt, PaymentType paymentType, String parentConsultationId,String topic,String couponAmount) {
        try{
            resetPaymentDataHolder("");
            instance = new PaymentDataHolder(originalAmount, amount, discountedAmount, walletAmount, netPaidAmount, cashbackAmount, discountPercent, consultId, contentId, packageId, packageName, packageType, packageDesc, cartDiscount, medsPayableAmt, paymentType, parentConsultationId,topic,couponAmount);
        }catch(Exception ex){
            Lg.d(ex);
        }
    }

    @SuppressWarnings("unused")
    public static void resetPaymentDataHolder(String tag) {
        try{
            instance = null;
        }catch(Exception ex){
            Lg.d(ex);
        }
    }

    /**
     * Returns null until a builder has run; callers reading fields directly must check for that.
     */
    public static PaymentDataHolder getInstance() {
        return instance;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getCartDiscount() {
        return cartDiscount;
    }

    public String getCashbackAmount() {
        return cashbackAmount;
    }

    public String getConsultId() {
        return consultId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getCouponAmount() {return mCouponAmount;}

    public String getDiscountPercent() {
        return discountPercent;
    }

    public String getDiscountedAmount() {
        return discountedAmount;
    }

    public Double getMedsPayableAmt() {
        return medsPayableAmt;
    }

    public String getNetPaidAmount() {
        return netPaidAmount;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getParentConsultationId() {
        return parentConsultationId;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public String getTopic() {return mtopic;}

    public String getWalletAmount() {
        return walletAmount;
    }

    public String getpackageDesc() {
        return packageDesc;
    }

    /**
     * Lists the string fields and amount, but leaves out paymentType, cartDiscount and
     * medsPayableAmt.
     */
    @Override
    public String toString() {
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
                ", parentConsultationId='" + parentConsultationId + '\'' +
                ", mTopic='" + mtopic + '\'' +
                ", mCouponAmount='" + mCouponAmount + '\'' +
                '}';
    }

    /**
     * A mutable staging area. Its fields are not cleared by build, so the same builder can build,
     * have a few values changed and build again, carrying every other value forward.
     */
    public static class PaymentDataBuilder {

        private String originalAmount;
        private String discountedAmount;
        private String walletAmount;
        private String netPaidAmount;
        private String cashbackAmount;
        private String discountPercent;
        private String consultId;
        private String contentId;
        private PaymentType paymentType;
        private String packageId;
        private String packageName;
        private String packageType;
        private String parentConsultationId;
        private String packageDesc;
        private String mtopic;

        private String mCouponAmount;

        /**
         * cartDiscount and medsPayableAmt start at 0.0 and so are never null in a built snapshot;
         * amount has no default and stays null unless set.
         */
        private Double cartDiscount = 0.0;
        private double medsPayableAmt = 0.0;
        private Double amount;

        /**
         * The tag only labels the analytics events; the snapshot is always rebuilt at the end,
         * whether or not the ids pass the check.
         */
        public void build(String tag) {
            try {
                boolean validConsult = false;
                boolean validContent = false;

                try {
                    // An id counts as invalid when it is null or empty, or equals, ignoring case,
                    // "0", "00", "0.0", a single space, "nan", "undefined" or "null". For example,
                    // "NULL" matches "null", so validConsult becomes false.
                    validConsult = !(TextUtils.isEmpty(consultId)
                            || "0".equalsIgnoreCase(consultId) || "00".equalsIgnoreCase(consultId)
                            || "0.0".equalsIgnoreCase(consultId) || " ".equalsIgnoreCase(consultId)
                            || "nan".equalsIgnoreCase(consultId) || "undefined".equalsIgnoreCase(consultId)
                            || "null".equalsIgnoreCase(consultId));
                } catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    validContent = !(TextUtils.isEmpty(contentId)
                            || "0".equalsIgnoreCase(contentId) || "00".equalsIgnoreCase(contentId)
                            || "0.0".equalsIgnoreCase(contentId) || " ".equalsIgnoreCase(contentId)
                            || "nan".equalsIgnoreCase(contentId) || "undefined".equalsIgnoreCase(contentId)
                            || "null".equalsIgnoreCase(contentId));
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Invalid ids are only reported, once each, with the caller's tag. For example,
                // build("checkout") with consultId "0" reports "invalidConsultId" and still stores
                // "0" in the snapshot.
                if(!validConsult){
                    EventReporterUtilities.reportEvent("invalidConsultId",tag,"",TAG);
                }

                if(!validContent){
                    EventReporterUtilities.reportEvent("invalidContentId",tag,"",TAG);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            initPaymentDataHolder(originalAmount, amount, discountedAmount, walletAmount, netPaidAmount, cashbackAmount, discountPercent, consultId, contentId, packageId, packageName, packageType, packageDesc, cartDiscount, medsPayableAmt, paymentType, parentConsultationId,mtopic,mCouponAmount);
        }

        /**
         * A null bundle does nothing at all, not even a build. Only keys that are present
         * overwrite builder values; absent keys keep whatever the builder already held.
         */
        public void buildFromBundle(Bundle bundle) {
            if (bundle != null) {

                if (bundle.containsKey(SAVE_ORIGINAL_AMOUNT))
                    setOriginalAmount(bundle.getString(SAVE_ORIGINAL_AMOUNT, ""));

                if (bundle.containsKey(SAVE_AMOUNT))
                    setAmount(bundle.getDouble(SAVE_AMOUNT, 0.0));

                if (bundle.containsKey(SAVE_NET_PAID_AMOUNT))
                    setNetPaidAmount(bundle.getString(SAVE_NET_PAID_AMOUNT, ""));

                if (bundle.containsKey(SAVE_DISCOUNTED_AMOUNT))
                    setDiscountedAmount(bundle.getString(SAVE_DISCOUNTED_AMOUNT, ""));

                if (bundle.containsKey(SAVE_WALLET_AMOUNT))
                    setWalletAmount(bundle.getString(SAVE_WALLET_AMOUNT, ""));

                if (bundle.containsKey(SAVE_CASHBACK_AMOUNT))
                    setCashbackAmount(bundle.getString(SAVE_CASHBACK_AMOUNT, ""));

                if (bundle.containsKey(SAVE_DISCOUNT_PERCENT))
                    setDiscountPercent(bundle.getString(SAVE_DISCOUNT_PERCENT, ""));

                // A stored empty string is passed to setConsultId, which ignores empty input, so
                // the builder keeps any consult id it already had.
                if (bundle.containsKey(SAVE_CONSULT_ID))
                    setConsultId(bundle.getString(SAVE_CONSULT_ID, ""));

                // The same as the consult id: an empty stored value leaves the current content id
                // unchanged.
                if (bundle.containsKey(SAVE_CONTENT_ID))
                    setContentId(bundle.getString(SAVE_CONTENT_ID, ""));

                if (bundle.containsKey(SAVE_PACKAGE_ID))
                    setPackageId(bundle.getString(SAVE_PACKAGE_ID, ""));

                if (bundle.containsKey(SAVE_PACKAGE_NAME))
                    setPackageName(bundle.getString(SAVE_PACKAGE_NAME, ""));

                if (bundle.containsKey(SAVE_PACKAGE_TYPE))
                    setPackageType(bundle.getString(SAVE_PACKAGE_TYPE, ""));

                if(bundle.containsKey(SAVE_PACKAGE_DESC))
                    setpackageDesc(bundle.getString(SAVE_PACKAGE_DESC,""));

                if (bundle.containsKey(SAVE_PAYMENT_TYPE))
                    setPaymentType(PaymentType.valueOf(bundle.getString(SAVE_PAYMENT_TYPE, PaymentType.CONSULTATION.toString())));

                if (bundle.containsKey(SAVE_PAYMENT_TYPE))
                    setPaymentType(PaymentType.valueOf(bundle.getString(SAVE_PAYMENT_TYPE,PaymentType.PACKAGE_COD.toString())));

                if(bundle.containsKey(SAVE_PARENT_CONSULTATION_ID))
                    setParentConsultationId(bundle.getString(SAVE_PARENT_CONSULTATION_ID,""));


                if(bundle.containsKey(SAVE_TOPIC))
                    setTopic(bundle.getString(SAVE_TOPIC,""));

                if(bundle.containsKey(SAVE_COUPON_AMOUNT))
                    setCouponAmount(bundle.getString(SAVE_COUPON_AMOUNT,""));
                // Builds at once with a fixed tag, so invalid-id events raised during a restore
                // can be told apart from those raised by other callers.
                build("PaymentDataHolder 441");
            }
        }


        /**
         * Null or empty input is ignored and the earlier value kept, so this setter cannot clear
         * an id once one has been set. A non-empty value is stored as a new String copy.
         */
        public PaymentDataHolder.PaymentDataBuilder setConsultId(String consultId) {
            if (!TextUtils.isEmpty(consultId)) {
                this.consultId = new String(consultId);
            }
            return this;
        }

        public PaymentDataHolder.PaymentDataBuilder setContentId(String contentId) {
            if (!TextUtils.isEmpty(contentId)) {
                this.contentId = new String(contentId);
            }
            return this;
        }

        /**
         * Unlike the id and topic setters, this and the other plain setters store null or empty
         * values as given, overwriting what was there.
         */
        public PaymentDataHolder.PaymentDataBuilder setOriginalAmount(String originalAmount) {
            this.originalAmount = originalAmount;
            return this;
        }

        /**
         * Null or empty input is ignored, the same as setConsultId, so a topic already set on this
         * builder cannot be cleared.
         */
        public PaymentDataHolder.PaymentDataBuilder setTopic(String topic) {
            if (!TextUtils.isEmpty(topic)) {
                this.mtopic = new String(topic);
            }
            return this;
        }

        /**
         * Takes a boxed Double, so null is accepted and stored as it is.
         */
        public PaymentDataHolder.PaymentDataBuilder setAmount(Double amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Takes a primitive double, which is boxed into the Double field, so this setter can never
         * make cartDiscount null.
         */
        public PaymentDataHolder.PaymentDataBuilder setCartDiscount(double cartDiscount1) {
            cartDiscount = cartDiscount1;
            return this;

        }

        public PaymentDataHolder.PaymentDataBuilder setCashbackAmount(String cashbackAmount) {
            this.cashbackAmount = cashbackAmount;
            return this;
        }

        public PaymentDataHolder.PaymentDataBuilder setCouponAmount(String couponAmount) {
            this.mCouponAmount = couponAmount;
            return this;
        }

        public PaymentDataHolder.PaymentDataBuilder setDiscountPercent(String discountPercent) {
            this.discountPercent = discountPercent;
            return this;
        }

        public PaymentDataHolder.PaymentDataBuilder setDiscountedAmount(String discountedAmount) {
            this.discountedAmount = discountedAmount;
            return this;
        }

        /**
         * Stored in a primitive double field, which the constructor call boxes into the snapshot's
         * Double.
         */
        public PaymentDataHolder.PaymentDataBuilder setMedsPayableAmt(double medsPayableAmt1) {
            this.medsPayableAmt = medsPayableAmt1;
            return this;

        }

        public PaymentDataHolder.PaymentDataBuilder setNetPaidAmount(String netPaidAmount) {
            this.netPaidAmount = netPaidAmount;
            return this;
        }

        public PaymentDataHolder.PaymentDataBuilder setPackageId(String packageId) {
            this.packageId = packageId;
            return this;
        }

        public PaymentDataHolder.PaymentDataBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public PaymentDataHolder.PaymentDataBuilder setPackageType(String packageType) {
            this.packageType = packageType;
            return this;
        }

        public PaymentDataHolder.PaymentDataBuilder setParentConsultationId(String parentConsultationId) {
            this.parentConsultationId = parentConsultationId;
            return this;
        }

        public PaymentDataHolder.PaymentDataBuilder setPaymentType(PaymentType paymentType) {
            this.paymentType = paymentType;
            return this;
        }

        public PaymentDataHolder.PaymentDataBuilder setWalletAmount(String walletAmount) {
            this.walletAmount = walletAmount;
            return this;
        }

        public PaymentDataBuilder setpackageDesc(String packageDesc) {
            this.packageDesc = packageDesc;
            return this;
        }

    }
}
