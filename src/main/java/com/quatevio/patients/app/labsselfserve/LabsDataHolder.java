/*
 * Holds the data of one labs order flow in a single static instance with final fields: test name,
 * lead, payment and order ids, patients, wallet flag, result messages and a payment Bundle.
 * Callers fill a LabsDataBuilder through chained setters and then call build. build clears the old
 * instance and stores a new one. getInstance hands that object out until resetLabsDataHolder sets
 * it back to null, so readers must handle null before the first build and after a reset. toString
 * renders every field into one JSON object string.
 */
package com.quatevio.patients.app.labsselfserve;

import android.os.Bundle;

import com.quatevio.patients.app.patientdetails.LabTempPatientData;
import com.quatevio.patients.app.patientdetails.models.LabPatientDetails;
import com.quatevio.patients.common.Lg;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LabsDataHolder {

    private static final String TAG = "LabsDataHolder";
    private final String testname;
    private final long leadid;
    private final long paymentId;
    private final long orderId;
    private final int count;
    private final String topic;
    private final String pincode;
    private final String doctorId;
    private final LabsType labsType;
    /**
     * Stored exactly as the builder passed it, with no copy. The final modifier fixes only the
     * reference, so the list and its items can still change through getPatientDetails.
     */
    private final List<LabPatientDetails> patientDetails;
    private final LabTempPatientData labTempPatientData;
    private final Boolean walletApplied;
    private final String failedMessage;
    private final String successMessage;
    private final Bundle paymentBundle;

    /**
     * The one shared holder. It is null until build runs and null again after resetLabsDataHolder,
     * and getInstance returns it as is.
     */
    private static LabsDataHolder instance = null;

    @Override
    public String toString() {
        // Each field goes in under its own name. patientDetails is first turned into a Gson JSON
        // string, so in the output it appears as a quoted, escaped string rather than a nested
        // array.
        JSONObject objJson = new JSONObject();
        try {
            Gson gson = new Gson();
            String json = gson.toJson(patientDetails);

            objJson.put("testname", testname);
            objJson.put("leadid", leadid);
            objJson.put("paymentId", paymentId);
            objJson.put("orderId", orderId);
            objJson.put("count", count);
            objJson.put("topic", topic);
            objJson.put("pincode", pincode);
            objJson.put("doctorId", doctorId);
            objJson.put("labsType", labsType);
            objJson.put("patientDetails", json);
            objJson.put("labTempPatientData", labTempPatientData);
            objJson.put("walletApplied", walletApplied);
            objJson.put("failedMessage", failedMessage);
            objJson.put("successMessage", successMessage);
            objJson.put("paymentBundle", paymentBundle);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return objJson.toString();
    }

    public enum ModifyType {
        EDIT,
        ADD
    }

    public enum LabsType {
        RX,
        STORE,
        ADMIN
    }

    /**
     * Each setter returns this, so a whole holder can be described in one chained expression. Any
     * field never set keeps the Java default, null for objects and 0 for numbers, and reaches the
     * holder that way.
     */
    public static class LabsDataBuilder {

        private String testname;
        private long leadid;
        private long paymentId;
        private long orderId;
        private int count;
        private String topic;
        private String pincode;
        private String doctorId;
        private LabsType labsType;
        private List<LabPatientDetails> patientDetails;
        private LabTempPatientData labTempPatientData;
        private Boolean walletApplied;
        private String failedMessage;
        private String successMessage;
        private Bundle paymentBundle;

        public LabsDataBuilder() {
        }

        public LabsDataBuilder setTestname(String testname) {
            this.testname = testname;
            return this;
        }

        public LabsDataBuilder setLeadid(long leadid) {
            this.leadid = leadid;
            return this;
        }

        public LabsDataBuilder setPaymentId(long paymentId) {
            this.paymentId = paymentId;
            return this;
        }

        public LabsDataBuilder setOrderId(long orderId) {
            this.orderId = orderId;
            return this;
        }

        public LabsDataBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public LabsDataBuilder setTopic(String topic) {
            this.topic = topic;
            return this;
        }

        public LabsDataBuilder setPincode(String pincode) {
            this.pincode = pincode;
            return this;
        }

        public LabsDataBuilder setDoctorId(String doctorId) {
            this.doctorId = doctorId;
            return this;
        }

        public LabsDataBuilder setLabsType(LabsType labsType) {
            this.labsType = labsType;
            return this;
        }

        public LabsDataBuilder setPatientDetails(List<LabPatientDetails> patientDetails) {
            this.patientDetails = patientDetails;
            return this;
        }

        public LabsDataBuilder setLabTempPatientData(LabTempPatientData labTempPatientData) {
            this.labTempPatientData = labTempPatientData;
            return this;
        }

        public LabsDataBuilder setWalletApplied(Boolean walletApplied) {
            this.walletApplied = walletApplied;
            return this;
        }

        public LabsDataBuilder setFailedMessage(String failedMessage) {
            this.failedMessage = failedMessage;
            return this;
        }

        public LabsDataBuilder setSuccessMessage(String successMessage) {
            this.successMessage = successMessage;
            return this;
        }

        public LabsDataBuilder setPaymentBundle(Bundle paymentBundle) {
            this.paymentBundle = paymentBundle;
            return this;
        }

        /**
         * Returns nothing. The result replaces the static instance and is read back with
         * LabsDataHolder.getInstance. The builder keeps its values, so a second call stores a
         * fresh holder with the same data.
         */
        public void build(String BuildString) {

            initLabsDataHolder(testname, leadid, paymentId, orderId, count, topic, pincode, doctorId, labsType, patientDetails, labTempPatientData, walletApplied, failedMessage, successMessage, paymentBundle);
        }

    }

    private LabsDataHolder() {
        this.testname = "";
        this.leadid = 0L;
        this.paymentId = 0L;
        this.orderId = 0L;
        this.count = 0;
        this.topic = "";
        this.pincode = "";
        this.doctorId = "";
        this.labsType = LabsType.valueOf("");
        this.patientDetails = new ArrayList<>();
        this.labTempPatientData = null;
        this.walletApplied = false;
        this.failedMessage = "";
        this.successMessage = "";
        this.paymentBundle = new Bundle();
    }

    /**
     * Assigns each argument as given, with no checks, so nulls and zeros pass straight through to
     * the getters.
     */
    private LabsDataHolder(String testname, long leadid, long paymentId, long orderId, int count, String topic, String pincode, String doctorId, LabsType labsType, List<LabPatientDetails> patientDetails, LabTempPatientData labTempPatientData, Boolean walletApplied, String failedMessage, String successMessage, Bundle paymentBundle) {
        this.testname = testname;
        this.leadid = leadid;
        this.paymentId = paymentId;
        this.orderId = orderId;
        this.count = count;
        this.topic = topic;
        this.pincode = pincode;
        this.doctorId = doctorId;
        this.labsType = labsType;
        this.patientDetails = patientDetails;
        this.labTempPatientData = labTempPatientData;
        this.walletApplied = walletApplied;
        this.failedMessage = failedMessage;
        this.successMessage = successMessage;
        this.paymentBundle = paymentBundle;
    }

    /**
     * Clears the current instance before constructing the new one. Any exception is logged through
     * Lg and swallowed, which leaves instance null rather than holding the previous value.
     */
    private static void initLabsDataHolder(String testname, long leadid, long paymentId, long orderId, int count, String topic, String pincode, String doctorId, LabsType labsType, List<LabPatientDetails> patientDetails, LabTempPatientData labTempPatientData, Boolean walletApplied, String failedMessage, String successMessage, Bundle paymentBundle) {
        try {
            resetLabsDataHolder("");
            instance = new LabsDataHolder(testname, leadid, paymentId, orderId, count, topic, pincode, doctorId, labsType, patientDetails, labTempPatientData, walletApplied, failedMessage, successMessage, paymentBundle);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * After this, getInstance returns null until the next build.
     */
    public static void resetLabsDataHolder(String whichHolder) {
        try {
            instance = null;
        } catch (Exception e) {
            Lg.logException(e);
        }
    }


    /**
     * Creates nothing; it returns null before the first build and after a reset, so each caller
     * has to check.
     */
    public static LabsDataHolder getInstance() {
        return instance;
    }

    public String getTestname() {
        return testname;
    }

    public long getLeadid() {
        return leadid;
    }

    public long getPaymentId() {
        return paymentId;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getCount() {
        return count;
    }

    public String getTopic() {
        return topic;
    }

    public String getPincode() {
        return pincode;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public LabsType getLabsType() {
        return labsType;
    }

    public List<LabPatientDetails> getPatientDetails() {
        return patientDetails;
    }

    public LabTempPatientData getLabTempPatientData() {
        return labTempPatientData;
    }

    /**
     * This is boxed, so it is null when the builder never set it, and unboxing it to boolean would
     * then throw.
     */
    public Boolean getWalletApplied() {
        return walletApplied;
    }

    public String getFailedMessage() {
        return failedMessage;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public Bundle getPaymentBundle() {
        return paymentBundle;
    }

    /**
     * Returns this same holder, not a copy.
     */
    public LabsDataHolder getObject() {
        return this;
    }

}
