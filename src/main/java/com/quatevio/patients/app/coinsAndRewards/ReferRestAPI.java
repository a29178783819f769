/*
 * Sends referral JSON posts to the reward system endpoints, and all three methods return nothing.
 * requestBranchLink asks for a link for a campaign and hands the reply to the caller's callback.
 * sendPreReferral posts a phone number with the Branch referrer data and stores the
 * on_pre_referral_success preference when the reply reports success. postBranchReferral posts the
 * current patient's mobile, id and referrer data only while that preference is true, so a
 * successful pre call comes first. Exceptions in each method are logged and swallowed.
 */
package com.quatevio.patients.app.coinsAndRewards;

import android.text.TextUtils;

import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.analytics.BranchIOWrapper;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class ReferRestAPI {

    /**
     * The caller's callback receives the server's reply; if postJson throws, the exception is only
     * logged.
     */
    public static void requestBranchLink(String campaign, DANetworkInterface callBack) {
        JsonObject postParams = new JsonObject();
        postParams.addProperty("campaign", campaign);
        // Reads ApplicationValues.currentPatient, so a patient must be loaded before calling.
        postParams.addProperty(Utilities.patientIdKey, ApplicationValues.currentPatient.getPatId());
        try {
            App.getNetworkClient().postJson(
                    RestAPIUtilsV2.rewardSystemUrl + "referral/branch/link", postParams, callBack);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static void postBranchReferral() {
        try {
            // Posts only when the stored pre-referral flag is true, and the flag defaults to
            // false.
            if (SharedPrefApp.getDefaultBoolean("on_pre_referral_success", Boolean.FALSE)) {
                JsonObject postParams = new JsonObject();
                postParams.addProperty("mobile", ApplicationValues.currentPatient.getPhonenumber());
                postParams.addProperty(Utilities.patientIdKey, ApplicationValues.currentPatient.getPatId());
                // The referrer data goes out in its string form inside a string property, not as a
                // nested object.
                postParams.addProperty("data", BranchIOWrapper.getInstance().getReferrerData().toString());
                Lg.logDebug("BranchpostParams", "" + postParams);
                App.getNetworkClient().postJson(
                        RestAPIUtilsV2.rewardSystemUrl + "referral/branch/post", postParams, new DANetworkInterface() {
                            @Override
                            public void onResult(int requestType, Object data) {

                            }

                            @Override
                            public void onResponse(DANetworkResponse danetworkResponse) {
                                Lg.logDebug("Branch", "postSuccess" + danetworkResponse);
                            }

                            @Override
                            public void onError(int requestType) {

                            }
                        });
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    public static void sendPreReferral(String phoneNumber) {
        try {
            // Skips the request when the referrer data string is null, blank or empty JSON by
            // Utilities' check.
            if (!Utilities.isNullOrBlankOrEmptyJson(BranchIOWrapper.getInstance().getReferrerData().toString())) {
                JsonObject postParams = new JsonObject();
                postParams.addProperty("mobile", phoneNumber);
                postParams.addProperty("data", BranchIOWrapper.getInstance().getReferrerData().toString());
                App.getNetworkClient().postJson(
                        RestAPIUtilsV2.rewardSystemUrl + "referral/branch/pre", postParams, new DANetworkInterface() {
                            @Override
                            public void onResult(int requestType, Object data) {

                            }

                            @Override
                            public void onResponse(DANetworkResponse danetworkResponse) {
                                if (danetworkResponse != null) {
                                    if (!TextUtils.isEmpty(danetworkResponse.data)) {
                                        try {
                                            JSONObject resObj = new JSONObject(danetworkResponse.data);
                                            // Only a true success is saved, so a false reply never
                                            // overwrites an earlier true flag.
                                            if (resObj.optBoolean("success")) {
                                                SharedPrefApp.saveDefaultBoolean("on_pre_referral_success", resObj.optBoolean("success"));
                                            }
                                        } catch (Exception e) {
                                            Lg.logException(e);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(int requestType) {

                            }
                        });
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
