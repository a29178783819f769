/*
 * Handles referral and app sharing: reporting SMS referrals, sending a localized share message to
 * WhatsApp, storing whether an SMS referral was done, and building the store link that a share
 * carries.
 */
package com.quatevio.patients.app.helpers;

import android.app.Activity;
import android.net.Uri;

import com.quatevio.patients.app.coinsAndRewards.callbacks.OnFetchReferLinkCallback;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.newreferral.SocialAppItem;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;
import com.facebook.share.model.ShareLinkContent;

import java.util.HashMap;

public class ShareHelper {


    public static void shareReferral(final String shareText, final String referralCode){
        // Read before the asynchronous fetch, so the same contacts file name goes to both the
        // queued report and the immediate events.
        final String contactsFile = SharedPrefApp.getDefaultString("PREF_CONTACTS_FILE","");
        CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
        coinsRewardsDataController.fetchReferLinkByCode(referralCode, new OnFetchReferLinkCallback() {
            @Override
            public void onReferLinkFetched(SocialAppItem itemSelected,String message) {

                // Only a non-blank refer link message is queued for the SMS report; a failed fetch
                // does nothing.
                if(!Utilities.isNullOrBlankOrEmptyJson(message)) {
                    EventReporterUtilities.queueReport("sendReferralSMS", message, contactsFile, shareText);
                }

            }

            @Override
            public void onReferLinkFetchFailed() {

            }
        });

        HashMap<String,String> map = new HashMap<>();
        map.put("source",shareText);
        map.put("filename",contactsFile);

        // These events and the done flag are recorded at once, without waiting for the link fetch
        // to finish.
        EventReporterUtilities.reportEventWithMap("newReferrSmsDialogSend", ApplicationValues.currentPatient.getId(),shareText,map,shareText);
        EventReporterUtilities.reportEvent("newReferrFriendsClicked",ApplicationValues.currentPatient.getId(),shareText,shareText);
        setSmsReferralDone(true);
    }

    public static boolean isSmsReferralDone() {
        // Defaults to false until setSmsReferralDone stores a value.
        boolean val = SharedPrefApp.getBoolean2(ApplicationValues.appContext,"PREF_SMS_REFERRAL_DONE",Boolean.FALSE);
        return val;
    }

    public static void shareApp(Activity activity, String message, String referralCode){
        // Hindi users get the SOCIAL_SHARE_STR_HINDI remote config string; every other language
        // gets SOCIAL_SHARE_STR.
        String messagetoShare = (LocaleHelper.getLanguage2(activity).equalsIgnoreCase("hi")) ? ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR_HINDI") : ApplicationValues.remoteConfig.getString("SOCIAL_SHARE_STR");
        Utilities.shareReferralToWhatsapp(activity,messagetoShare,message,referralCode,"[link]");
    }

    public static void setSmsReferralDone(boolean done){
        SharedPrefApp.saveBoolean(ApplicationValues.appContext,"PREF_SMS_REFERRAL_DONE",done);
    }

    /** The app's store page with the sharing app as the referrer, the link that a share carries. */
    public static String getShareLink(String source) {
        // Example: source facebook gives ...&referrer=facebook, and null becomes an empty
        // referrer. Uri.encode percent-encodes reserved characters, turning a space into %20.
        return "https://play.google.com/store/apps/details?id=" + ApplicationValues.appContext.getPackageName()
                + "&referrer=" + Uri.encode(source == null ? "" : source);
    }

    /** The same link as a Facebook share. */
    public static ShareLinkContent getShareLinkContent() {
        return new ShareLinkContent.Builder().setContentUrl(Uri.parse(getShareLink("facebook"))).build();
    }
}
