/*
 * Sends app events to the Branch SDK and exposes its referral data through one lazily created
 * shared wrapper. init must run before the other methods, because it creates the Branch instance
 * that every later Branch.getInstance() call reads. reInitSession then starts a session whose
 * callback is ignored. Each log method builds a BranchEvent with a fixed name or standard event,
 * adds string properties from its arguments or from ApplicationValues.currentPatient, and logs it
 * against ApplicationValues.appContext. Any exception inside a log method goes to Lg.logException
 * and that event is dropped, so callers never see a failure.
 */
package com.quatevio.patients.common.analytics;

import android.app.Activity;
import android.content.Context;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;
import io.branch.referral.util.LinkProperties;

import org.json.JSONObject;

public class BranchIOWrapper {
    /**
     * Volatile makes the double-checked locking in getInstance correct: a thread that sees a
     * non-null field also sees every write made by the finished constructor.
     */
    private static volatile BranchIOWrapper instance;
    private static final Object lock = new Object();
    /**
     * Session callback passed to initSession in reInitSession. It forwards to onReferralInit,
     * which does nothing, so referral results from a new session are not handled here and are only
     * read later through getReferrerData.
     */
    private Branch.BranchUniversalReferralInitListener referralListener = (branchUniversalObject, linkProperties, error) -> onReferralInit(branchUniversalObject, linkProperties, error);
    public static BranchIOWrapper getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if(instance==null){
            synchronized (lock) {
                if(instance==null){
                    instance = new BranchIOWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first-referring parameters that Branch keeps for this install. The debug log
     * fetches them in a separate call, so the logged value and the returned value come from two
     * lookups.
     */
    public JSONObject getReferrerData() {
        Lg.logDebug("BranchReferrerData", Branch.getInstance().getFirstReferringParams().toString());
        return Branch.getInstance().getFirstReferringParams();
    }

    // No-op: preparation is not needed.
    public void prepare(Context context) {
    }

    /**
     * getAutoInstance creates and registers the Branch singleton for the context. Its return value
     * is not kept, because later calls reach it through Branch.getInstance().
     */
    public void init(Context context) {
        Lg.logDebug("BranchEvents", "init");
        // Branch object initialization
        Branch.getAutoInstance(context);
    }

    /**
     * Needs an Activity and an earlier call to init. It passes the field listener, so the same
     * callback object is reused on every re-init.
     */
    public void reInitSession(Activity activity) {
        Lg.logDebug("BranchEvents", "reInitSession");
        Branch.getInstance().initSession(referralListener, activity);
    }

    /**
     * Ties the Branch events that follow to this user id.
     */
    public void setIdentity(String uid) {
        Lg.logDebug("BranchEvents", "setIdentity");
        Branch.getInstance().setIdentity(uid);
    }

    public void logTalkToDoctor(String source) {
        try {
            Lg.logDebug("BranchEvents", "logTalkToDoctorEvent");
            BranchEvent event = new BranchEvent("Talk_to_Doc");
            event.addCustomDataProperty("source", source);
            // Reads the global current patient. If that is null, the NullPointerException is
            // caught below and nothing is logged.
            event.addCustomDataProperty("patientid", ApplicationValues.currentPatient.getPatId());
            event.logEvent(ApplicationValues.appContext);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void logPhoneNumberSubmitted(String source) {
        try {
            Lg.logDebug("BranchEvents", "logPhoneNumberSubmittedEvent");
            BranchEvent event = new BranchEvent("Phone_number_submitted");
            event.addCustomDataProperty("source", source);
            event.addCustomDataProperty("phonenumber", ApplicationValues.currentPatient.getPhonenumber());
            event.logEvent(ApplicationValues.appContext);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void logAskQuestion(String source, String topicId, String gender, String age) {
        try {
            Lg.logDebug("BranchEvents", "logAskQuestionEvent");
            BranchEvent event = new BranchEvent("Question_Asked");
            event.addCustomDataProperty("source", source);
            event.addCustomDataProperty("topic", topicId);
            event.addCustomDataProperty("gender", gender);
            event.addCustomDataProperty("age", age);
            event.logEvent(ApplicationValues.appContext);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void logOtpVerified(String source) {
        try {
            Lg.logDebug("BranchEvents", "logOTPVerifiedEvent");
            // Uses the Branch standard COMPLETE_REGISTRATION event rather than a custom name, with
            // the phone number and patient id as custom data.
            BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
            event.addCustomDataProperty("source", source);
            event.addCustomDataProperty("phonenumber", ApplicationValues.currentPatient.getPhonenumber());
            event.addCustomDataProperty("patientid", ApplicationValues.currentPatient.getPatId());
            event.logEvent(ApplicationValues.appContext);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void logInitCheckOut(String source, String netPaidAmount) {
        try {
            Lg.logDebug("BranchEvents", "logInitCheckOutEvent");
            BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE);
            event.addCustomDataProperty("source", source);
            event.addCustomDataProperty("netPaidAmount", netPaidAmount);
            event.logEvent(ApplicationValues.appContext);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void logPaymentSuccess(String topic, String orderId, String netPaidAmount, String gateway, String data) {
        try {
            Lg.logDebug("BranchEvents", "logPaymentSuccess");
            BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
            event.addCustomDataProperty("topic", topic);
            // A null order id is sent as an empty string, so the property is always present.
            event.addCustomDataProperty("orderid", orderId == null ? "" : orderId);
            event.addCustomDataProperty("price", netPaidAmount);
            event.addCustomDataProperty("gateway", gateway);
            event.addCustomDataProperty("data", data);
            event.setCurrency(CurrencyType.INR);
            // Revenue is the amount parsed as a double, passed through Utilities.roundToDecimals
            // with 2, and tagged as INR. If netPaidAmount is null or not a number, parseDouble
            // throws and the catch logs it, so the whole purchase event is lost, not only the
            // revenue.
            event.setRevenue(Utilities.roundToDecimals(Double.parseDouble(netPaidAmount), 2));
            event.logEvent(ApplicationValues.appContext);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public void logPaymentScreenVisit(String source, String netPaidAmount,String orderId) {
        try {
            Lg.logDebug("BranchEvents", "logPaymentScreenVisit");
            BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO);
            event.addCustomDataProperty("source", source);
            event.addCustomDataProperty("netpaidamount", netPaidAmount);
            event.addCustomDataProperty("orderid", orderId == null ? "" : orderId);
            event.logEvent(ApplicationValues.appContext);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }


    // No-op: referral data from the session is not handled.
    private static void onReferralInit(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error) {
    }
}
