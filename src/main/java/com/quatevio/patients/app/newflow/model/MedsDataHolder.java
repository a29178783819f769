/*
 * Holds one process-wide set of values for a medicine order, all kept as strings: cart, patient,
 * contact, address, delivery, payment, reminder, discount and prescription details. Callers fill a
 * MedsDataBuilder and call build, which replaces the single static instance. Later code reads it
 * through getInstance and the getters. Every build starts from a new object, so fields left unset
 * on the builder come back null rather than keeping earlier values. After resetMedsDataHolder,
 * getInstance returns null until the next build, and transactionId is the only value that can
 * change on an existing instance.
 */
package com.quatevio.patients.app.newflow.model;

import com.quatevio.patients.common.Lg;

import org.json.JSONException;
import org.json.JSONObject;

public final class MedsDataHolder {

    private static final String TAG = "MedsDataHolder";

    /**
     * The one shared instance. It is null before the first build and again after
     * resetMedsDataHolder, so code that calls getInstance must handle null.
     */
    private static MedsDataHolder instance;

    /**
     * Every value is stored exactly as passed in. Nothing here parses or checks it, so age,
     * pincode, charges and discounts keep whatever format the caller used.
     */
    private String userCart;
    private String age;
    private String firstName;
    private String lastName;
    private String gender;
    private String paymentMode;
    private String addressCity;
    private String addressLine;
    private String landmark;
    private String pincode;
    private String contentId;
    private String email;
    private String patientId;
    private String phoneNumber;
    private String deliveryType;
    private String addressId;
    private String transactionId;
    private String reminderDuration;
    private String deliveryCharges;
    private String prePaymentCartId;
    private String discounts;
    private String prescriptionFilePaths;


    /**
     * Collects values before any holder exists. Each setter stores one value and returns the
     * builder so calls can be chained, and nothing becomes shared until build runs. The same
     * builder can be built more than once, and each build produces a new instance from its current
     * values.
     */
    public static class MedsDataBuilder {

        private String userCart;
        private String age;
        private String firstName;
        private String lastName;
        private String gender;
        private String paymentMode;
        private String addressCity;
        private String addressLine;
        private String landmark;
        private String pincode;
        private String contentId;
        private String email;
        private String patientId;
        private String phoneNumber;
        private String deliveryType;
        private String addressId;
        private String transactionId;
        private String reminderDuration;
        private String deliveryCharges;
        private String prePaymentCartId;
        private String discounts;
        private String prescriptionFilePaths;

        public MedsDataBuilder setUserCart(String userCart) {
            this.userCart = userCart;
            return this;
        }

        public MedsDataBuilder setAge(String age) {
            this.age = age;
            return this;
        }

        public MedsDataBuilder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public MedsDataBuilder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public MedsDataBuilder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public MedsDataBuilder setpaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
            return this;
        }

        public MedsDataBuilder setAddressCity(String addressCity) {
            this.addressCity = addressCity;
            return this;
        }

        public MedsDataBuilder setAddressLine(String addressLine) {
            this.addressLine = addressLine;
            return this;
        }

        public MedsDataBuilder setLandmark(String landmark) {
            this.landmark = landmark;
            return this;
        }

        public MedsDataBuilder setPincode(String pincode) {
            this.pincode = pincode;
            return this;
        }

        public MedsDataBuilder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public MedsDataBuilder setEmail(String email) {
            this.email = email;
            return this;
        }

        public MedsDataBuilder setpatientId(String patientId) {
            this.patientId = patientId;
            return this;
        }

        public MedsDataBuilder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public MedsDataBuilder setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
            return this;
        }

        public MedsDataBuilder setAddressId(String addressId) {
            this.addressId = addressId;
            return this;
        }

        public MedsDataBuilder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public MedsDataBuilder setReminderDuration(String reminderDuration) {
            this.reminderDuration = reminderDuration;
            return this;
        }

        public MedsDataBuilder setDeliveryCharges(String deliveryCharges) {
            this.deliveryCharges = deliveryCharges;
            return this;
        }

        public MedsDataBuilder setPrePaymentCartId(String prePaymentCartId) {
            this.prePaymentCartId = prePaymentCartId;
            return this;
        }

        public MedsDataBuilder setDiscounts(String discounts) {
            this.discounts = discounts;
            return this;
        }

        public MedsDataBuilder setPrescriptionFilePaths(String prescriptionFilePaths) {
            this.prescriptionFilePaths = prescriptionFilePaths;
            return this;
        }

        /**
         * Publishes the collected values as the new shared instance. Example: new
         * MedsDataBuilder().setFirstName("X").setPincode("560001").build(t) makes
         * getInstance().getFirstName() return "X" and getPincode() return "560001", with every
         * other getter null. A later build that sets only setEmail makes getFirstName() null
         * again.
         */
        public void build(String tag) {
            MedsDataHolder.initMedsDataHolder(userCart, age, firstName, lastName, gender,
                    paymentMode, addressCity, addressLine, landmark, pincode, contentId, email, patientId,
                    phoneNumber, deliveryType, addressId, transactionId, reminderDuration,
                    deliveryCharges, prePaymentCartId, discounts, prescriptionFilePaths);
        }
    }

    /**
     * Private, so instances come only from initMedsDataHolder. It copies 22 arguments in the same
     * order as the field list. A new field must be added to this signature, to the builder and to
     * both calls that pass these arguments, each in the matching position.
     */
    private MedsDataHolder(String userCart, String age, String firstName, String lastName,
                   String gender, String paymentMode, String addressCity, String addressLine,
                   String landmark, String pincode, String contentId, String email, String patientId,
                   String phoneNumber, String deliveryType, String addressId, String transactionId,
                   String reminderDuration, String deliveryCharges, String prePaymentCartId,
                    String discounts, String prescriptionFilePaths) {

        this.userCart = userCart;
        this.age = age;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.paymentMode = paymentMode;
        this.addressCity = addressCity;
        this.addressLine = addressLine;
        this.landmark = landmark;
        this.pincode = pincode;
        this.contentId = contentId;
        this.email = email;
        this.patientId = patientId;
        this.phoneNumber = phoneNumber;
        this.deliveryType = deliveryType;
        this.addressId = addressId;
        this.transactionId = transactionId;
        this.reminderDuration = reminderDuration;
        this.deliveryCharges = deliveryCharges;
        this.prePaymentCartId = prePaymentCartId;
        this.discounts = discounts;
        this.prescriptionFilePaths = prescriptionFilePaths;
    }

    /**
     * Clears the old instance first and then assigns the new one. If the constructor threw, the
     * exception would go to Lg.d and getInstance would return null rather than the earlier data.
     */
    private static void initMedsDataHolder(String userCart, String age, String firstName, String lastName,
                                   String gender, String paymentMode, String addressCity, String addressLine,
                                   String landmark, String pincode, String contentId, String email, String patientId,
                                   String phoneNumber, String deliveryType, String addressId, String transactionId,
                                   String reminderDuration, String deliveryCharges, String prePaymentCartId,
                                   String discounts, String prescriptionFilePaths) {
        try{
            resetMedsDataHolder("");
            instance = new MedsDataHolder(userCart, age, firstName, lastName, gender, paymentMode,
                    addressCity, addressLine, landmark, pincode, contentId, email, patientId,
                    phoneNumber, deliveryType, addressId, transactionId, reminderDuration,
                    deliveryCharges, prePaymentCartId, discounts, prescriptionFilePaths);
        }catch(Exception e){
            Lg.d(e);
        }
    }

    /**
     * Clears only the static reference. A holder that a caller fetched earlier keeps its values,
     * while getInstance returns null from now on.
     */
    public static void resetMedsDataHolder(String tag){
        try{
            instance = null;
        }catch(Exception e){
            Lg.d(e);
        }
    }

    /**
     * Builds a JSON string from the fields listed below, under the keys written there. With
     * org.json, putting a null value removes that key, so unset fields are left out. For example,
     * a holder with only firstName "X" gives {"firstName":"X"}.
     */
    @Override
    public String toString() {

        JSONObject jsonObject = new JSONObject();

        try{
            jsonObject.put("userCart", userCart);
            jsonObject.put("age", age);
            jsonObject.put("firstName", firstName);
            jsonObject.put("lastName",lastName);
            jsonObject.put("gender", gender);
            jsonObject.put("paymentMode", paymentMode);
            jsonObject.put("addressCity", addressCity);
            jsonObject.put("addressList", addressLine);
            jsonObject.put("landmark", landmark);
            jsonObject.put("pincode", pincode);
            jsonObject.put("contentId", contentId);
            jsonObject.put("email", email);
            jsonObject.put("patientId", patientId);
            jsonObject.put("phoneNumber", phoneNumber);
            jsonObject.put("transactionId", transactionId);
            jsonObject.put("reminderDuration", reminderDuration);
            jsonObject.put("deliveryCharges", deliveryCharges);
            jsonObject.put("prePaymentCartId", prePaymentCartId);
            jsonObject.put("discounts", discounts);
            jsonObject.put("prescriptionFilePaths", prescriptionFilePaths);

        }catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Returns the current shared instance or null. A later build replaces the static reference,
     * but an object fetched earlier keeps its own values, so keep the returned reference when
     * reading several getters.
     */
    public static MedsDataHolder getInstance() {
        return instance;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public String getAge() {
        return age;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getDiscounts() {
        return discounts;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Returns this same object, not a copy.
     */
    public MedsDataHolder getObject() {
        return this;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPrePaymentCartId() {
        return prePaymentCartId;
    }

    public String getPrescriptionFilePaths() {
        return prescriptionFilePaths;
    }

    public String getReminderDuration() {
        return reminderDuration;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUserCart() {
        return userCart;
    }

    /**
     * The only setter on the holder. It lets transactionId be filled in after build without a
     * rebuild, which would reset every field not set on the new builder.
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
