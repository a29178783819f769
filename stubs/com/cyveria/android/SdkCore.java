// Stand-in for the missing classes of the bundled referral SDK (com.cyveria; outside code whose
// referral service can't be had): the SDK's engine. With no referral service, requests are sent nowhere and so
// no campaign, link, reward or coupon ever arrives; what the app sets up is kept.
package com.cyveria.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

class SdkCore {
    static Context appContext;
    static Activity activity;
    static final ReferrerRequest referrerRequest = new ReferrerRequest();
    private static String appKey;
    private static String campaignKey;

    /** The pending referrer-details request. */
    static class ReferrerRequest {
        Object callback;
    }

    static void initialize(Context context, Object listener) {
        appContext = context.getApplicationContext();
    }

    static void initCampaign(Activity context, AVEnums.GH campaignType) {
        activity = context;
        appContext = context.getApplicationContext();
    }

    static void initBrowser(Activity context, String campaignType, boolean browser) {
        initCampaign(context, null);
    }

    static void setAppKey(String key) {
        appKey = key;
    }

    static void setCampaignKey(String key) {
        campaignKey = key;
    }

    static void setCampaignDetails(Object campaign) {
    }

    static void setCampaignFlag(String appName, boolean shown) {
    }

    static void updateReferrerKey(String statsId) {
        offline("updateReferrerKey");
    }

    static void fetchCampaignTerms(String type) {
        offline("fetchCampaignTerms");
    }

    static void submitReferralCode(String code) {
        offline("submitReferralCode");
    }

    static void fetchCustomLink(String customKey) {
        offline("fetchCustomLink");
    }

    static void fetchRewardedDetails(String userKey) {
        offline("fetchRewardedDetails");
    }

    static void fetchUserCoupons() {
        offline("fetchUserCoupons");
    }

    static void fetchUserEarnings(Object campaign) {
        offline("fetchUserEarnings");
    }

    static void updateUserDetails(String firstName, String lastName, String email, String phone, String address,
                                  String birthDate, String gender, String city, String country) {
        if (appContext != null && email != null) new PrefsManager(appContext).putString("useremailid", email);
        offline("updateUserDetails");
    }

    static String getStoredReferralCode() {
        return appContext == null ? null : new PrefsManager(appContext).getString("referralcode");
    }

    static String getFriendReferralCode() {
        return appContext == null ? null : new PrefsManager(appContext).getString("friendreferralcode");
    }

    static boolean isTrackingEnabled() {
        return false;
    }

    static boolean isExistingUser() {
        return appContext != null && new PrefsManager(appContext).getString("userkey") != null;
    }

    private static void offline(String request) {
        Log.d("Cyveria", request + ": no referral service, nothing sent");
    }
}
