/*
 * Static lookups that turn remote config values and experiment membership into feature switches
 * and settings for other screens. Nearly every method wraps its lookup in a try block that logs
 * any exception and returns a fallback. The fallback is false for switches, "" for strings, 30 for
 * the VoIP timeout and a new LeaderBoardContent for the leaderboard. A few methods check
 * ApplicationValues.remoteConfig for null first; elsewhere a null config raises a
 * NullPointerException that the same catch turns into the fallback. The video consultation checks
 * combine a remote doctor allow-list with experiment membership. isGoldNodeEnabled maps each
 * GoldNode constant to a GoldExperimentController check.
 */
package com.quatevio.patients.common.podcontroller;

import android.text.TextUtils;

import com.quatevio.patients.app.coinsAndRewards.model.LeaderBoardContent;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.constants.FirebaseConstants;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalExperimentController {

    public static boolean isLocationRevampEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("LABS_LOCATION_REVAMP");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }
    public static boolean isRxLeadForNoPriceEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("LABS_RX_LEAD_FOR_NO_PRICE");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isRxRecommendationFlowEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("LAB_RX_RECOMMENDATION_FLOW");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isLabStoreCarouselEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("LAB_STORE_CAROUSAL");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }
    /**
     * The remote string is parsed as a JSONObject first, so an empty or non-object value throws
     * and returns the new default instance. Valid JSON is then re-serialised and mapped by Gson
     * onto LeaderBoardContent.
     */
    public static LeaderBoardContent getLeaderBoardContent(){
        LeaderBoardContent leaderBoardContent=new LeaderBoardContent();
        try {
            String leaderBoard=ApplicationValues.remoteConfig.getString(FirebaseConstants.leaderBoard);
            JSONObject jsonObject=new JSONObject(leaderBoard);

            return new Gson().fromJson(jsonObject.toString(), LeaderBoardContent.class);
        } catch (Exception e) {
            Lg.logException(e);
            return leaderBoardContent;
        }
    }


    public static boolean isNewLabStorePageEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("NEW_LAB_STORE_PAGE");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    /**
     * Returns whatever boolean is stored under the key held in FirebaseConstants.newRewardFeature,
     * so that constant decides which switch is read.
     */
    public static boolean isConsultationFlagEnabled(){
        try{
            return  ApplicationValues.remoteConfig.getBoolean(FirebaseConstants.newRewardFeature);
        }catch (Exception e){
            Lg.logException(e);
            return false;
        }
    }
    public static boolean isPaymentFlagEnabled(){
        try{
            return  ApplicationValues.remoteConfig.getBoolean(FirebaseConstants.showPaymentFailurePopup);
        }catch (Exception e){
            Lg.logException(e);
            return false;
        }
    }
    /**
     * Unlike most methods here, a null config returns false directly, with nothing thrown or
     * logged.
     */
    public static boolean isDefaultConfigFlagEnabled(){
        try{
            boolean isEnabled = false;
            if(ApplicationValues.remoteConfig != null) {
                isEnabled = ApplicationValues.remoteConfig.getBoolean(FirebaseConstants.bloodDonorRequest);
            }
            return  isEnabled;
        }catch (Exception e){
            Lg.logException(e);
            return false;
        }
    }
    /**
     * A null config skips the lookup and falls through to the final return false, as a caught
     * exception does.
     */
    public static boolean isOnboardingFlagEnabled(){
        try{
            if(ApplicationValues.remoteConfig != null) {
                return  ApplicationValues.remoteConfig.getBoolean(FirebaseConstants.upiIntegration);
            }
        }catch (Exception e){
            Lg.logException(e);
        }
        return  false;
    }

    /**
     * Delegates to isVideoConsultationAfterPaymentEligible, which already logs its own exceptions
     * and returns false.
     */
    public static boolean isVideoConsultationAfterPayment(String doctorId, String patientID) {
        try {
            return isVideoConsultationAfterPaymentEligible(doctorId, patientID);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }
    /**
     * Gold users always get false, and non-gold users get the result of
     * isVideoConsultationEligible.
     */
    public static boolean isVideoConsultationEligibleForNonGold(String doctorId, String patientId) {
        try {
            if(!GoldUserTypeController.isGold()){
                return isVideoConsultationEligible(doctorId,patientId);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    public static boolean isVideoConsultationEligible(String doctorId, String patientId) {
        try {
            boolean checkDoctorId = false;
            // TextUtils.isEmpty treats both null and "" as empty, and for these the doctor check
            // passes through the else branch.
            if (!TextUtils.isEmpty(doctorId)) {
                String doctorIds = ApplicationValues.remoteConfig.getString("VIDEO_CONSULTATION_DR_ID");
                JSONObject jsonObject = new JSONObject(doctorIds);
                // Example: doctorId "d7" with config {"doctorIds":["D7"]} matches because the
                // comparison ignores case. A config without a "doctorIds" key fails every
                // non-empty id.
                if (jsonObject.has("doctorIds")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("doctorIds");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String listedDoctorId = jsonArray.getString(i);
                            if (doctorId.equalsIgnoreCase(listedDoctorId)) {
                                checkDoctorId = true;
                                break;
                            }
                        }
                    }
                }
            }else {
                checkDoctorId = true;
            }
            // Both the doctor check and membership of patientId in SHOW_VIDEO_CONSULTATION must
            // hold for true.
            boolean checkExperimentGroup = DAExperimentController.iBelongToExperiment("SHOW_VIDEO_CONSULTATION", patientId);
            return (checkExperimentGroup && checkDoctorId);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    public static boolean isVideoConsultationAfterPaymentEligible(String doctorId, String patientId) {
        try {
            boolean checkDoctorId = false;
            // There is no else branch here, so a null or empty doctorId leaves checkDoctorId false
            // and the method returns false whatever the experiment says.
            if (!TextUtils.isEmpty(doctorId)) {
                String doctorIds = ApplicationValues.remoteConfig.getString("VIDEO_CONSULTATION_DR_ID");
                JSONObject jsonObject = new JSONObject(doctorIds);
                if (jsonObject.has("doctorIds")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("doctorIds");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String listedDoctorId = jsonArray.getString(i);
                            if (doctorId.equalsIgnoreCase(listedDoctorId)) {
                                checkDoctorId = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Membership is looked up even when the doctor check has already failed; the two
            // results are only combined on the return line.
            boolean checkExperimentGroup = DAExperimentController.iBelongToExperiment("SHOW_VIDEO_CONSULTATION_AFTER_PAYMENT", patientId);
            return (checkExperimentGroup && checkDoctorId);
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    public static boolean isBranchDeeplinkEnabled() {
        try {
            boolean isBranchDeeplinkEnabled=false;
            // A null config returns false without throwing.
            if(ApplicationValues.remoteConfig != null){
                isBranchDeeplinkEnabled=ApplicationValues.remoteConfig.getBoolean("BRANCH_DEEPLINK_ENABLE");
            }
            return isBranchDeeplinkEnabled;
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    /**
     * The value is returned as a raw string, and callers get "" when the read throws.
     */
    public static String  getMinNpsPlayStoreRating() {
        try {
            return ApplicationValues.remoteConfig.getString("MIN_NPS_PLYSTORE_RATING");
        } catch (Exception e) {
            Lg.logException(e);
            return "";
        }
    }

    public static String getVideoPermissionDeniedText() {
        try {
            return ApplicationValues.remoteConfig.getString("VIDEO_PERMISSION_DENIED_TEXT");
        } catch (Exception e) {
            Lg.logException(e);
            return "";
        }
    }

    public static String getVideoPermissionText() {
        try {
            return ApplicationValues.remoteConfig.getString("VIDEO_PERMISSION_TEXT");
        } catch (Exception e) {
            Lg.logException(e);
            return "";
        }
    }

    /**
     * Example: "45" gives 45, while "" or "4.5" throw NumberFormatException and give 30; a null
     * config gives 30 the same way.
     */
    public static int getVoipFcmTimeout(){
        try {
            return Integer.parseInt(ApplicationValues.remoteConfig.getString("VOIP_FCM_TIMEOUT"));
        } catch (Exception e) {
            Lg.logException(e);
            return 30;
        }
    }
    public static String getVoipPermissionDescription(){
        try {
            return ApplicationValues.remoteConfig.getString("VOIP_PERMISSION_DESCRIPTION");
        } catch (Exception e) {
            Lg.logException(e);
            return "";
        }
    }

    public static String getHideNewPaymentEmail(){
        try {
            return ApplicationValues.remoteConfig.getString("HIDE_NEW_PAYMENT_EMAIL");

        } catch (Exception e) {
            Lg.logException(e);
            return "";
        }
    }


    public static boolean isHideNewPaymentEmailPopupEnabled(){
        try{
            return  ApplicationValues.remoteConfig.getBoolean("HIDE_NEW_PAYMENT_EMAIL_POPUP");
        }catch (Exception e){
            Lg.logException(e);
        }
        return false;
    }


    public static boolean isLabStoreHelpBannerEnabled(){
        try{
            return  ApplicationValues.remoteConfig.getBoolean("LAB_STORE_HELP_BANNER");
        }catch (Exception e){
            Lg.logException(e);
        }
        return false;
    }

    public static boolean isLabStoreHelpFromBackButtonEnabled(){
        try{
            return  ApplicationValues.remoteConfig.getBoolean("LAB_STORE_HELP_FROM_BACK_BUTTON");
        }catch (Exception e){
            Lg.logException(e);
        }
        return false;
    }

    /**
     * Membership is checked without a patient id, unlike the video consultation checks, which pass
     * one.
     */
    public static boolean isVoipCallFromDoctorEnabled(){
        try{
            return  DAExperimentController.iBelongToExperiment(DAExperimentController.VOIP_CALL_FROM_DOCTOR);
        }catch (Exception e){
            Lg.logException(e);
        }
        return false;
    }

    public static boolean isDeviceTimeDiffEnabled(){
        try{
            return DAExperimentController.iBelongToExperiment("DEVICE_TIME_DIFF");
        }catch (Exception e){
            Lg.logException(e);
            }
            return  false;
    }



    /**
     * There is no try block here, so a null node throws NullPointerException from the switch. The
     * final false is reached only by a constant that has no case.
     */
    public static boolean isGoldNodeEnabled(final GoldNode node) {
        switch (node) {
            case Dialog_Pincode_Multiple:
                return GoldExperimentController.isPincodeConfigEnabled();

            case View_VerticalPackageSelector_GoldStore:
                return GoldExperimentController.isVertical899Enabled();

            case Activity_899vs999GoldStore_Base:
                return GoldExperimentController.isGoldStore899Enabled();


            // Uses GoldExperimentController's own check rather than
            // isProductMarketExperimentEnabled in this class, so the two results can differ.
            case Dialog_ProductMarketSurvey_HomeScreen:
                return GoldExperimentController.isProductMarketExperimentEnabled();

        }
        return false;
    }
    public static boolean isLocationPopupAskQueryEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("LOCATION_POPUP_ASKQUERY");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isPlayStoreRatingPopupEnabled()
    {
        try {
            return ApplicationValues.remoteConfig.getBoolean("SHOW_PLAYSTORE_RATING_POPUP");
        } catch (Exception e) {
            Lg.logException(e);
        }
        return false;
    }

    /**
     * Like the neighbouring getters keyed by FirebaseConstants, this returns the value under that
     * constant's key, so the constant decides which switch is read.
     */
    public static boolean isVoipFlagEnabled(){
        try{
            return ApplicationValues.remoteConfig.getBoolean(FirebaseConstants.chatDoctorBenefitCard);
        }catch (Exception e){
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isCallFlagEnabled(){
        try{
            return ApplicationValues.remoteConfig.getBoolean(FirebaseConstants.chatDoctorHowItWorkCard);
        }catch (Exception e){
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isRatingFlagEnabled(){
        try{
            return ApplicationValues.remoteConfig.getBoolean(FirebaseConstants.chatNewCustomerFeedbackCard);
        }catch (Exception e){
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isWaitingRoomTimerEnabled(){
        try{
            return ApplicationValues.remoteConfig.getBoolean("WAITING_ROOM_TIMER");
        }catch (Exception e){
            Lg.logException(e);
            return false;
        }
    }
    public static boolean isVideoFlagEnabled(){
        try{
            return ApplicationValues.remoteConfig.getBoolean(FirebaseConstants.followUpDoctorAvailable);
        }catch (Exception e){
            Lg.logException(e);
            return false;
        }
    }
    public static boolean isWaitingFlagEnabled(){
        try{
            return  ApplicationValues.remoteConfig.getBoolean(FirebaseConstants.showGoldAbuse);
        }catch (Exception e){
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isGoldLabsDiscountEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("GOLD_LABS_DISCOUNT_ENABLED_V81");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }
    public static boolean isQuateVioCashEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("LABS_ENABLE_QUATEVIO_CASH");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isPaymentConfirmationPopupEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("LABS_PAYMENT_CONFIRMATION_POPUP");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }
    /**
     * Reads a remote config boolean whose key comes from a DAExperimentController constant; it
     * does not test experiment membership through iBelongToExperiment.
     */
    public static boolean isPrePaymentFlowNewEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_PRE_PAYMENT_FLOW_NEW);

        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isRemoveSummaryScreenRxEnabled() {
        try {
            // Same as above: a config read keyed by a DAExperimentController constant, not a
            // membership check.
            return ApplicationValues.remoteConfig.getBoolean(DAExperimentController.LABS_REMOVE_SUMMARY_SCREEN_RX);

        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isTrustBuildingEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("TRUST_BUILDING_PROFILE");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isSpecialistInfoEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("SPECIALIST_INFO");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isTestimonialsEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("DOCTOR_CARD_TESTIMONIALS");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    /**
     * Reads PRODUCT_MARKET_SURVEY directly, which is a separate switch from the GoldNode product
     * survey case above.
     */
    public static boolean isProductMarketExperimentEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("PRODUCT_MARKET_SURVEY");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isPincodeFlowEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("LABS_PINCODE_FLOW");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isLocationHelperEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("LABS_LOCATION_HELPER");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }

    public static boolean isFollowUpExperimentEnabled() {
        try {
            return ApplicationValues.remoteConfig.getBoolean("CHAT_FOLLOW_UP");
        } catch (Exception e) {
            Lg.logException(e);
            return false;
        }
    }
}
