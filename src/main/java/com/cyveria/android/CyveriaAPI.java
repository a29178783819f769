package com.cyveria.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupWindow;

import com.cyveria.wom.ReferrerDetails;
import com.cyveria.wom.Tracker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Cyveria SDK.
 */
public class CyveriaAPI extends AVEnums {

    public static String appToken = null;
    public static String appId = null;
    public static String campaignKey = null;
    public static String sdkKey = null;
    public static String packageName = null;
    public static Premium premiumStatus = Premium.No;
    public static Bitmap logoBitmap = null;
    public static Bitmap bannerBitmap = null;
    public static Bitmap iconBitmap = null;
    public static Bitmap thumbnailBitmap = null;
    public static Bitmap shareBitmap = null;

    protected static String trackingParam1 = null;
    protected static String trackingParam2 = null;
    public static String trackingParam3 = null;
    public static String trackingParam4 = null;
    public static String clickId = null;
    public static String referralCode = null;

    /**
     * This is in milliseconds and defaults to 100.
     */
    public static long retryDelayMillis = 100;

    protected static CyveriaAPI instance;
    protected static String sessionToken = null;
    private static CustomLinkListner customLinkListner;
    public static UpdateReferrerKeyListner updateReferrerKeyListener;
    protected static UserEarningsListner userEarningsListener;
    protected static RewardClaimed rewardClaimedListener;
    protected static boolean rewardClaimPending;
    public static InitListner initListener;
    protected static RewardedDetailsListner rewardedDetailsListener;
    protected static UserCouponsListener userCouponsListener;
    protected static UserRewardDetailsListener userRewardDetailsListener;
    protected static UserInstance userInstance;
    protected static ReferrerDetailsListner referrerDetailsListener;
    public static CampaignReadyListner campaignReadyListener;
    public static CampaignReadyListner secondCampaignListener;
    public static CampaignReadyListner browserCampaignListener;
    public static CampaignTermsListner campaignTermsListener;
    public static UpdateUserDetailsListner updateUserDetailsListener;
    public static SubmitReferralCodeListner submitReferralCodeListener;
    protected static ConversionEventListner conversionEventListener;
    protected static ReferrerRewardListner referrerRewardListener;
    protected static FriendRewardListner friendRewardListener;

    static {
        // Created when the class loads, so the user-instance callbacks always receive this same
        // object.
        instance = new CyveriaAPI();
    }

    /**
     * Update referrer key.
     *
     * @param statsid    The statsid
     * @param completion The UpdateReferrerKeyListner
     */
    public static void updateReferrerKey(String statsid, UpdateReferrerKeyListner completion) {
        // This overwrites any pending listener, so only the latest caller is notified.
        updateReferrerKeyListener = completion;
        SdkCore.updateReferrerKey(statsid);
    }

    /**
     * Fetch Campaign terms
     *
     * @param type       The campaign type
     * @param completion The CampaignTermsListner
     */
    public static void fetchCampaignTerms(String type, CampaignTermsListner completion) {
        campaignTermsListener = completion;
        SdkCore.fetchCampaignTerms(type);
    }

    /**
     * Submit referral code.
     *
     * @param referralCode The Referral Code
     * @param completion   The SubmitReferralCodeListner
     */
    public static void submitReferralCode(String referralCode, SubmitReferralCodeListner completion) {
        submitReferralCodeListener = completion;
        SdkCore.submitReferralCode(referralCode);
    }

    /**
     * Fetch custom link.
     *
     * @param customKey  The custom key
     * @param completion The CustomLinkListner
     */
    public static void fetchCustomLink(String customKey, CustomLinkListner completion) {
        // This is a one-shot listener, cleared by notifyCustomLink after it fires.
        customLinkListner = completion;
        SdkCore.fetchCustomLink(customKey);
    }

    /**
     * Track event by passing event name and value.
     *
     * @param eventName the event name.
     * @param eventData the event value.
     */
    public static void trackEvent(String eventName, String eventData, String customEvent) {
        // The fourth argument to EventTracker.track is always null here.
        EventTracker.track(eventName, eventData, customEvent, null);
    }

    /**
     * Fetch rewarded details using userKey.
     *
     * @param completion The RewardedDetailsListner
     * @param userKey    The user key
     */
    public static void setRewardedDetailsListener(RewardedDetailsListner completion, String userKey) {
        rewardedDetailsListener = completion;
        SdkCore.fetchRewardedDetails(userKey);
    }

    /**
     * Fetch user coupons.
     *
     * @param completion The UserCouponsListener
     */
    public static void setUserCouponsListener(UserCouponsListener completion) {
        userCouponsListener = completion;
        SdkCore.fetchUserCoupons();
    }

    /**
     * Claim Reward
     *
     * @param activity   the activity object.
     * @param userKey    The User key
     * @param completion The RewardClaimed
     */
    public static void claimReward(final Context activity, String userKey, RewardClaimed completion) {
        // The listener is set before the user key is stored. Any exception is swallowed, so if the
        // claim fails to start, completion may never be called.
        try {
            rewardClaimedListener = completion;
            UserKeyStore.setUserKey(userKey);
            Tracker.claimReward(activity);
        } catch (Exception ignored) {
        }
    }

    /**
     * Init and register a campaign ready listener; a second call while the first is pending
     * uses the second slot.
     */
    public static void initWithCampaignListener(Activity context, GH campaignType, CampaignReadyListner completion) {
        // There are two slots. The first call fills campaignReadyListener, and every later call
        // while it is still set overwrites secondCampaignListener. A third pending listener is
        // therefore lost.
        if (campaignReadyListener == null) {
            campaignReadyListener = completion;
        } else {
            secondCampaignListener = completion;
        }
        SdkCore.initCampaign(context, campaignType);
    }

    /**
     * Init in browser mode with a campaign ready listener.
     */
    public static void initWithBrowserListener(Activity context, GH campaignType, CampaignReadyListner completion) {
        browserCampaignListener = completion;
        // Browser mode is switched on before init starts, so the init runs with it already
        // enabled.
        BrowserState.enabled = true;
        SdkCore.initBrowser(context, campaignType.name(), true);
    }

    /**
     * Set the dialog to show.
     */
    public static void setOverlayDialog(Dialog dialog) {
        Utils.PopupHolder.dialog = dialog;
    }

    /**
     * Set the popup window to show.
     */
    public static void setPopupWindow(PopupWindow popupWindow) {
        Utils.PopupHolder.popupWindow = popupWindow;
    }

    /**
     * @param context
     */
    public static void initSdk(Context context) {
        SdkCore.initialize(context, null);
    }

    /**
     * get user key
     */
    public String getUserKey() {
        // Returns null until SdkCore.appContext is set, and also on any error.
        try {
            if (SdkCore.appContext != null) {
                PrefsManager sharedPreferencesManager = new PrefsManager(SdkCore.appContext);
                return sharedPreferencesManager.getString("userkey");
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * is referrer user
     */
    public boolean isReferrerUser() {
        // Returns false until SdkCore.appContext is set, and also on any error.
        try {
            if (SdkCore.appContext != null) {
                PrefsManager sharedPreferencesManager = new PrefsManager(SdkCore.appContext);
                return sharedPreferencesManager.getBoolean("isreferrereduser");
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * set user instance
     */
    public static void setUserInstance(Context activity, UserInstance completion) {
        // The context passed here becomes SdkCore.appContext, which getUserKey and isReferrerUser
        // read.
        SdkCore.appContext = activity;
        userInstance = completion;
        // Delivers the instance at once if a user key exists in UserKeyStore or in prefs, or if no
        // session is initializing. Otherwise the listener waits for flushUserInstance. A second
        // call before then replaces the waiting listener.
        if (!TextUtils.isEmpty(UserKeyStore.getUserKey()) || !TextUtils.isEmpty(instance.getUserKey()) || !SessionState.initializing) {
            flushUserInstance();
        }
    }

    /**
     * flush user instance
     */
    protected static void flushUserInstance() {
        // This fires once: the listener is cleared so a later flush does nothing. The same static
        // instance is always the one handed over.
        if (userInstance != null) {
            userInstance.onInstanceReady(instance);
            userInstance = null;
        }
    }

    /**
     * Builder for user details.
     */
    public static class UserDetails {
        /**
         * All fields are static, so every builder reference shares one set of values. Values
         * persist across submit calls until they are overwritten or reset.
         */
        static UserDetails instance;
        private static String firstName = null;
        private static String lastName = null;
        private static String email = null;
        private static String phone = null;
        private static String gender = null;
        private static String birthDate = null;
        private static String address = null;
        private static String city = null;
        private static String country = null;

        protected static boolean emailOptIn = false;
        protected static boolean optInSet = false;

        static {
            instance = new UserDetails();
        }

        /**
         * get a refreshed instance
         *
         * @return UserDetails instance
         */
        public static UserDetails reset(Context context) {
            // Every field goes back to its default, so an earlier user's details are not sent
            // again. The context is not used.
            firstName = lastName = email = phone = gender = birthDate = address = city = country = null;
            optInSet = false;
            return instance;
        }

        /**
         * Set the user's first name.
         *
         * @param firstName User details - First name. default null.
         * @return the UserDetails instance
         */
        public UserDetails setFirstName(String firstName) {
            UserDetails.firstName = firstName;
            return instance;
        }

        /**
         * Set the opt-in flag.
         *
         * @param emailOptIn the opt-in value.
         * @return the user details instance
         */
        public UserDetails setEmailOptIn(boolean emailOptIn) {
            UserDetails.emailOptIn = emailOptIn;
            // optInSet records that the caller chose a value explicitly, so false set on purpose
            // can be told apart from the default false.
            UserDetails.optInSet = true;
            return instance;
        }

        public void submit(UpdateUserDetailsListner completion) {
            updateUserDetailsListener = completion;
            // Fields never set are sent as null. The listener is replaced by each submit and
            // cleared after it fires.
            SdkCore.updateUserDetails(firstName, lastName, email, phone, address, birthDate, gender, city, country);
        }

        /**
         * Set the user's last name.
         *
         * @param lastName User details - Last name. default null.
         * @return the UserDetails instance
         */
        public UserDetails setLastName(String lastName) {
            UserDetails.lastName = lastName;
            return instance;
        }

        /**
         * Set the user's email.
         *
         * @param email User details - email. default null
         * @return the UserDetails instance
         */
        public UserDetails setEmail(String email) {
            UserDetails.email = email;
            return instance;
        }
    }

    /**
     * get user email
     */
    public static String getUserEmail(Context context) {
        if (context != null) {
            String userEmail = new PrefsManager(context).getString("useremailid");
            // A stored empty string is reported as null.
            if (!TextUtils.isEmpty(userEmail)) return userEmail;
        }
        return null;
    }

    /**
     * get referral code
     */
    public static String getStoredReferralCode() {
        // Errors are swallowed and turn into null. The same applies to getFriendReferralCode.
        try {
            return SdkCore.getStoredReferralCode();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * get friend referral code
     */
    public static String getFriendReferralCode() {
        try {
            return SdkCore.getFriendReferralCode();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * @return whether tracking is enabled, false on error
     */
    public static boolean isTrackingEnabled() {
        // Errors are reported as false, which a caller cannot tell apart from a real false.
        try {
            return SdkCore.isTrackingEnabled();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * @return whether the user is an existing user, false on error
     */
    public static boolean isExistingUser() {
        try {
            return SdkCore.isExistingUser();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * @param context
     * @return the referral count
     */
    public static int getReferralCount(Activity context) {
        return Utils.getReferralCount(context);
    }

    /**
     * @param context
     * @return whether the GET_ACCOUNTS permission is granted
     */
    public static boolean hasAccountsPermission(Context context) {
        return Utils.hasPermission(context, "android.permission.GET_ACCOUNTS");
    }

    /**
     * @param context
     */
    public static boolean isSupported(Context context) {
        return Utils.isSupported(context);
    }

    /**
     * @param appKey
     */
    public static void setAppKey(String appKey) {
        SdkCore.setAppKey(appKey);
    }

    // Campaign Methods

    /**
     * @param campaignDetails
     */
    public static void setCampaignDetails(CampaignDetails campaignDetails) {
        SdkCore.setCampaignDetails(campaignDetails);
    }

    public static void setCampaignKey(String campaignKey) {
        SdkCore.setCampaignKey(campaignKey);
    }

    // User Methods

    /**
     * Fetch user earnings.
     */
    public static void fetchUserEarnings(CampaignDetails details, UserEarningsListner completion) {
        userEarningsListener = completion;
        SdkCore.fetchUserEarnings(details);
    }

    /**
     * Parse the install referrer and store click id and referral code.
     *
     * @param context
     * @param strReferrer
     */
    public static void handleReferrerBroadcast(Context context, String strReferrer) {
        // Returns quietly on a null or empty referrer, and also when UTF-8 decoding fails, so
        // nothing is stored in those cases. The referrer is decoded once, then split into pairs on
        // "&" and each pair on "=".
        if (strReferrer == null || strReferrer.length() == 0) return;
        try {
            strReferrer = URLDecoder.decode(strReferrer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        try {
            Log.i("CyveRiaSDK : ", "Referrer Details from broadcast: " + strReferrer);
            String[] split = strReferrer.split("&");
            for (String s : split) {
                // Only the text between the first and second "=" is kept as the value. A pair with
                // no "=" is skipped.
                String[] data = s.split("=");
                if (data.length > 1) {
                    if (data[0].equals("avclk") && !TextUtils.isEmpty(data[1])) {
                        // The avclk value is split on "-": the first part is the click id and the
                        // second is the referral code. For example, "avclk=abc-XYZ&utm=1" gives
                        // clickId "abc" and referralCode "XYZ". "avclk=abc-" gives only "abc",
                        // because split drops the trailing empty part.
                        String[] refData = data[1].trim().split("-");
                        if (refData.length > 0 && !TextUtils.isEmpty(refData[0])) {
                            clickId = refData[0].trim();
                            if (refData.length > 1) {
                                referralCode = refData[1].trim();
                            }
                            PrefsManager sharedPreferencesManager = new PrefsManager(context);
                            sharedPreferencesManager.putString("statsid", refData[0].trim());
                            Log.i("CyveRiaSDK : ", "AV Received Referrer " + strReferrer);
                            Log.i("CyveRiaSDK : ", "AV Received ClickID " + clickId);
                            // This replaces any UpdateReferrerKeyListner a caller registered
                            // earlier. Only this logging listener gets the result.
                            updateReferrerKey(refData[0], new UpdateReferrerKeyListner() {
                                @Override
                                public final void onReferrerKeyUpdated(boolean status) {
                                    if (status) {
                                        try {
                                            Log.i("CyveRiaSDK : ", "AV Updated ClickID");
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            });
                        }
                        // The referral code is written to prefs only when it is non-empty, while
                        // the field above is set even when it is blank.
                        if (refData.length > 1 && !TextUtils.isEmpty(refData[1])) {
                            PrefsManager sharedPreferencesManager = new PrefsManager(context);
                            sharedPreferencesManager.putString("referralcode", refData[1].trim());
                            Log.i("CyveRiaSDK : ", "AV Received ReferralCode " + refData[1]);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Capture install.
     */
    public static void trackInstall(String channel, ComponentName comp, Context context) {
        // The four tracking params are read at call time. setReferrerChannel only changes the
        // first one.
        Tracker.trackEvent(channel, comp, context, trackingParam1, trackingParam2, trackingParam3, trackingParam4);
    }

    /**
     * @param context
     */
    public static void trackCopyClick(Context context) {
        // This goes through trackInstall with the channel "copyclicked" and no component.
        trackInstall("copyclicked", null, context);
    }

    public static void setReferrerChannel(String channel) {
        trackingParam1 = channel;
    }

    /**
     * Notify the campaign ready listeners on the UI thread.
     */
    protected static void notifyCampaignReady(final CampaignDetails campaign) {
        try {
            if (SdkCore.activity != null) {
                // Listeners run on the UI thread and are cleared after they fire, so each one
                // hears at most one campaign. If SdkCore.activity is null, nothing runs and both
                // slots stay registered.
                SdkCore.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (campaignReadyListener != null) {
                            campaignReadyListener.onCampaignReady(campaign);
                            campaignReadyListener = null;
                        }
                        if (secondCampaignListener != null) {
                            secondCampaignListener.onCampaignReady(campaign);
                            secondCampaignListener = null;
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Notify the browser campaign listener on the UI thread.
     *
     * @param campaign
     */
    protected static void notifyCampaignReadyBrowser(final CampaignDetails campaign) {
        try {
            if (SdkCore.activity != null) {
                SdkCore.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (browserCampaignListener != null) {
                            browserCampaignListener.onCampaignReady(campaign);
                            // After delivery, the campaign flag for the campaign's appName is set
                            // to false. A null campaign skips this step.
                            browserCampaignListener = null;
                            if (campaign != null) {
                                SdkCore.setCampaignFlag(campaign.appName, false);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param earnings
     */
    protected static void notifyUserEarnings(String earnings) {
        // This listener stays registered and fires on every notification until it is replaced. The
        // same holds for the campaign terms, reward, coupon, conversion and rewarded-details
        // listeners below.
        if (userEarningsListener != null) {
            userEarningsListener.onUserEarnings(earnings);
        }
    }

    /**
     * @param custom
     */
    protected static void notifyCustomLink(boolean custom) {
        // This is a one-shot listener, cleared after it is called.
        if (customLinkListner != null) {
            customLinkListner.onCustomLink(custom);
            customLinkListner = null;
        }
    }

    /**
     * notify referrerkey updated
     */
    protected static void notifyReferrerKeyUpdated(boolean success) {
        // This is a one-shot listener. handleReferrerBroadcast registers its own listener here,
        // which replaces any earlier one.
        if (updateReferrerKeyListener != null) {
            updateReferrerKeyListener.onReferrerKeyUpdated(success);
            updateReferrerKeyListener = null;
        }
    }

    /**
     * notify referrer reward
     */
    protected static void notifyReferrerReward(JSONObject referrerdetails) {
        if (referrerRewardListener != null) {
            referrerRewardListener.onReferrerReward(referrerdetails);
        }
    }

    /**
     * notify reward claimed
     */
    protected static void notifyRewardClaimed(boolean success, String errorStr) {
        // This listener is not cleared, so every later claim result reaches it. rewardClaimPending
        // is reset only when a listener is registered.
        if (rewardClaimedListener != null) {
            rewardClaimedListener.onRewardClaimed(success, errorStr);
            rewardClaimPending = false;
        }
    }

    /**
     * notify friend reward
     */
    protected static void notifyFriendReward(JSONObject friendrewarddetails) {
        if (friendRewardListener != null) {
            friendRewardListener.onFriendReward(friendrewarddetails);
        }
    }

    /**
     * notify init
     */
    protected static void notifyInit(boolean isReferred, JSONObject userrewarddetails) {
        if (initListener != null) {
            // Missing keys are added only when the user is referred and details are present.
            // Existing keys are never overwritten, and the caller's JSONObject is changed in
            // place. A failed put is ignored and onInit still runs.
            if (isReferred && userrewarddetails != null) {
                try {
                    if (!userrewarddetails.has("hasReferrer")) {
                        userrewarddetails.put("hasReferrer", instance.isReferrerUser());
                    }
                    if (!userrewarddetails.has("isExistingUser")) {
                        userrewarddetails.put("isExistingUser", isExistingUser());
                    }
                    if (!userrewarddetails.has("friendReferralCode")) {
                        userrewarddetails.put("friendReferralCode", getStoredReferralCode());
                    }
                } catch (Exception ignored) {
                }
            }
            initListener.onInit(isReferred, userrewarddetails);
            // onInit fires once per registered listener.
            initListener = null;
        }
    }

    /**
     * notify submit referral code
     */
    protected static void notifySubmitReferralCode(boolean success) {
        if (submitReferralCodeListener != null) {
            submitReferralCodeListener.onReferralCodeSubmitted(success);
            submitReferralCodeListener = null;
        }
    }

    /**
     * @param campaigndetails
     */
    protected static void notifyCampaignTerms(boolean isFound, String campaigndetails) {
        if (campaignTermsListener != null) {
            campaignTermsListener.onCampaignTerms(isFound, campaigndetails);
        }
    }

    /**
     * @param userRewardDetails
     */
    protected static void notifyUserRewardDetails(JSONObject userRewardDetails) {
        if (userRewardDetailsListener != null) {
            userRewardDetailsListener.onUserRewardDetails(userRewardDetails);
        }
    }

    /**
     * @param rewardedDetails
     */
    protected static void notifyRewardedDetails(UserRewardDetails rewardedDetails) {
        if (rewardedDetailsListener != null) {
            rewardedDetailsListener.onRewardedDetails(rewardedDetails);
        }
    }

    /**
     * @param isRewarded
     * @param couponDeatils
     */
    protected static void notifyUserCoupons(boolean isRewarded, List<CouponDetails> couponDeatils) {
        if (userCouponsListener != null) {
            userCouponsListener.onUserCoupons(isRewarded, couponDeatils);
            // userCouponsListener stays registered and is called again on later coupon
            // notifications.
        }
    }

    /**
     * notify refferer details
     */
    public static void notifyReferrerDetails(ReferrerDetails referrerDetails) {
        try {
            if (referrerDetailsListener != null) {
                referrerDetailsListener.onReferrerDetails(referrerDetails);
                // Clearing the request callback as well stops a later response from reaching a new
                // listener through it. Any exception is printed, not rethrown.
                referrerDetailsListener = null;
                SdkCore.referrerRequest.callback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param userRewardInfo
     */
    public static void notifyConversionEvent(JSONObject userRewardInfo) {
        if (conversionEventListener != null) {
            conversionEventListener.onConversionEvent(userRewardInfo);
        }
    }

    /**
     * user details updated
     */
    protected static void notifyUserDetailsUpdated(boolean success) {
        if (updateUserDetailsListener != null) {
            updateUserDetailsListener.onUserDetailsUpdated(success);
            updateUserDetailsListener = null;
        }
    }

    /**
     * Reward Claimed Listener for claimReward()
     */
    public interface RewardClaimed {
        /**
         * On reward claimed.
         *
         * @param isClaimed <tt>true</tt> if the reward is claimed
         * @param error     the error
         */
        void onRewardClaimed(boolean isClaimed, String error);
    }

    public interface InitListner {
        /**
         * on init
         *
         * @param isReferred          Specifies whether the user is referred or not
         * @param userRewardsDetails  The init details
         */
        void onInit(boolean isReferred, JSONObject userRewardsDetails);
    }

    public interface CampaignTermsListner {

        /**
         * @param isExists       Specifies whether the campaign terms exist
         * @param CampaignDetils The campaign terms
         */
        void onCampaignTerms(boolean isExists, String CampaignDetils);
    }

    public interface UpdateReferrerKeyListner {

        /**
         * @param status Returns true if successfully updated else false.
         */
        void onReferrerKeyUpdated(boolean status);
    }

    public interface UpdateUserDetailsListner {

        /**
         * @param status Returns true if successfully updated else false.
         */
        void onUserDetailsUpdated(boolean status);
    }

    public interface SubmitReferralCodeListner {

        /**
         * @param status Returns true if successfully updated else false.
         */
        void onReferralCodeSubmitted(boolean status);
    }

    public interface CampaignReadyListnerSDK {

        /**
         * @param campaignId Campaign ID
         */
        void onCampaignReadySdk(String campaignId);
    }

    public interface CampaignReadyListner {

        /**
         * Return (campaign details)
         *
         * @param campaignDetails the campaign details
         */
        void onCampaignReady(CampaignDetails campaignDetails);
    }

    public interface CustomLinkListner {

        /**
         * Return (custom link)
         *
         * @param custom custom link
         */
        void onCustomLink(boolean custom);
    }

    public interface UserEarningsListner {

        /**
         * Return (details about a user rewards)
         *
         * @param details details about a user rewards
         */
        void onUserEarnings(String details);
    }

    public interface UserRewardDetailsListener {

        /**
         * Return (details about a user rewards)
         *
         * @param details details about a user rewards
         */
        void onUserRewardDetails(JSONObject details);
    }

    public interface UserInstance {

        /**
         * Return Cyveria instance
         *
         * @param cyveria Cyveria instance
         */
        void onInstanceReady(CyveriaAPI cyveria);
    }

    public interface RewardedDetailsListner {

        /**
         * @param rewardedDetails rewarded details.
         */
        void onRewardedDetails(UserRewardDetails rewardedDetails);
    }

    public interface UserCouponsListener {
        /**
         * @param isRewarded    the status
         * @param couponDetails the coupons
         */
        void onUserCoupons(boolean isRewarded, List<CouponDetails> couponDetails);
    }

    public interface ReferrerDetailsListner {
        /**
         * @param referrerDetails the referrer details
         */
        void onReferrerDetails(ReferrerDetails referrerDetails);
    }

    public interface ReferrerRewardListner {
        /**
         * @param referrerDetails the referrer reward details
         */
        void onReferrerReward(JSONObject referrerDetails);
    }

    public interface FriendRewardListner {
        /**
         * @param friendrewarddetails meta data of reward
         */
        void onFriendReward(JSONObject friendrewarddetails);
    }
}
