/*
 * Decides, from remote config JSON and the current patient's id, whether a patient falls into a
 * per-topic pricing bucket or the sexology experiment, and which consult popup or single-pay offer
 * to show. getExperimentItem supplies the topic's config item to shouldShowConsultPopup and
 * getPrice1x. The should* checks combine those answers with the gold and repeat flags and the list
 * of seen consults. showSexologyConsultPopup records the consult id as seen before opening the
 * dialog, so later checks for that consult move from the popup path to the single-pay path.
 * triggerSinglePayPayment builds payment data from the chosen pricing option and opens the payment
 * screen.
 */
package com.quatevio.patients.app.gold.controller;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.app.gold.view.TrySingleSexologyConsultDialogFragmet;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.payment.PaymentActivityUtil;
import com.quatevio.patients.app.payment.models.PaymentDataHolder;
import com.quatevio.patients.app.payment.models.PricingOption;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldSexologyExperimentController {
    /**
     * Remote config key whose JSON object holds a data array of per-topic items with topic, start,
     * end, mod, price1x and showConsultPopup fields.
     */
    static String experimentKey = "V91_2X_PRICES_EXPERIMENT";


    /**
     * Shared preference key for the comma-separated consult ids whose popup has already been
     * shown.
     */
    static String consultPopupSeenPref = "CONSULT_ID_POPUP_SEEN";
    static String topicKey = "topic";
    static String startKey = "start";
    static String endKey = "end";
    static String modKey = "mod";
    static String price1xKey = "price1x";
    static String showConsultPopupKey = "showConsultPopup";

    /**
     * Returns the first item whose topic matches case-insensitively, but only if the patient is in
     * that item's bucket; any parse or config error yields null.
     */
    public static JSONObject getExperimentItem(String topic) {

        try {
            JSONObject remoteJson = new JSONObject(ApplicationValues.remoteConfig.getString(experimentKey));

            JSONArray items = remoteJson.getJSONArray("data");

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String itemTopic = item.getString(topicKey);
                if (itemTopic.equalsIgnoreCase(topic)) {
                    if (isPatientInBucket(item)) {
                        return item;
                    }
                    // The first matching topic decides the result, so a match outside the bucket
                    // returns null without checking later items with the same topic.
                    return null;
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    // The patient is in the bucket when patId % mod falls within [start, end]
    public static boolean isPatientInBucket(JSONObject item) {
        boolean isExpId = false;
        try {
            int patId = Integer.parseInt(ApplicationValues.currentPatient.getPatId());
            int modid = item.getInt(modKey);
            int endInt = item.getInt(endKey);
            int startInt = item.getInt(startKey);
            // For example, patId 1234 with mod 10 gives 4, so start 0 and end 4 include the
            // patient while start 5 and end 9 do not. A missing field, a non-numeric patient id or
            // a mod of zero throws and leaves the result false.
            if ((patId % modid) >= startInt && (patId % modid) <= endInt)
                isExpId = true;

        } catch (Exception ignored) {

        }
        return isExpId;
    }

    public static boolean isInSexologyExperiment() {
        try {
            JSONObject remoteJson = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V89_EXPERIMENTS"));
            String expResp = remoteJson.getString("sexologyExperiment");

            // The sexologyExperiment value is itself a JSON string, so it is parsed a second time.
            JSONObject expRespJson = new JSONObject(expResp);
            int expStart = expRespJson.getInt("expStart");
            int expEnd = expRespJson.getInt("expEnd");
            int expPlanId = 40;
            boolean isExpId = false;
            // The modulus is fixed at 40 here rather than read from config: for patId 1234, 1234 %
            // 40 is 34, which falls in an expStart to expEnd range of 30 to 39.
            if (Integer.parseInt(ApplicationValues.currentPatient.getPatId()) % expPlanId >= expStart && Integer.parseInt(ApplicationValues.currentPatient.getPatId()) % expPlanId <= expEnd)
                isExpId = true;

            return isExpId;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Only sexology topics qualify, and only through the experiment when the topic's config item
     * does not enable showConsultPopup. The patient must also be neither repeat nor gold, the
     * option must have no package id, and the popup must not yet have been seen for this consult.
     */
    public static boolean shouldShowSexologyPopup(String topic, PricingOption buyOption, String consultId) {
        if (!isSexologyTopic(topic)) return false;
        boolean showPopup = false;
        if (isInSexologyExperiment() && !shouldShowConsultPopup(topic)) {

            if (!GoldUserTypeController.isRepeatUser()
                    && !GoldUserTypeController.isGold()
                    && isPackageIdEmpty(buyOption) && !isConsultPopupSeen(consultId)
            )
                showPopup = true;
        }


        return showPopup;
    }

    /**
     * Counterpart to the popup checks: true only once the popup for this consult has been seen,
     * for non-repeat, non-gold patients with no package id who are in either the topic config or
     * the sexology experiment. Unlike shouldShowSexologyPopup, it does not test whether the topic
     * is a sexology topic.
     */
    public static boolean shouldShowSinglePayOffer(String topic, String consultId, PricingOption buyOption) {
        if (!GoldUserTypeController.isRepeatUser()
                && !GoldUserTypeController.isGold()
                && isPackageIdEmpty(buyOption)
                && (shouldShowConsultPopup(topic) || isInSexologyExperiment())
                && isConsultPopupSeen(consultId)) return true;
        return false;
    }

    /**
     * Gate used by showSexologyConsultPopup. It ignores the pricing option and accepts either a
     * topic item with showConsultPopup or a sexology topic in the experiment, as long as the
     * consult has not been seen.
     */
    public static boolean shouldShowPopupForConsult(String topic, String consultId) {
        if (!GoldUserTypeController.isRepeatUser()
                && !GoldUserTypeController.isGold()
                && (shouldShowConsultPopup(topic) || (isInSexologyExperiment() && isSexologyTopic(topic)))
                && (!isConsultPopupSeen(consultId)))
            return true;
        return false;
    }

    /**
     * Returns true only when the dialog was shown, which needs an India-country user and a passing
     * shouldShowPopupForConsult; otherwise nothing is saved and the result is false.
     */
    public static boolean showSexologyConsultPopup(final AppCompatActivity activity, String consultId, final String topic, final boolean showOnly) {
        if (Utilities.isIndiaCountry()) {
            if (!shouldShowPopupForConsult(topic, consultId)) return false;

            // The id is saved before the dialog opens, so a second call for the same consult fails
            // the seen check. The stored value grows like ,12,34 and isConsultPopupSeen skips the
            // leading empty entry. If the activity is not a ChatScreen, the cast throws after the
            // save and the exception is swallowed, so the dialog still opens.
            try {
                // Seen consult ids are kept as a comma-separated list
                SharedPrefApp.saveDefaultString(GoldSexologyExperimentController.consultPopupSeenPref, SharedPrefApp.getDefaultString(GoldSexologyExperimentController.consultPopupSeenPref, "") + "," + consultId);
                ((ChatScreen) activity).refresh();
            } catch (Exception ex) {

            }
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


            // When showOnly is false, dismissing the dialog also finishes the host activity,
            // unless it is already finishing.
            TrySingleSexologyConsultDialogFragmet dialogFragment = TrySingleSexologyConsultDialogFragmet.newInstance(consultId, topic, new TrySingleSexologyConsultDialogFragmet.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!showOnly) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }
            });
            dialogFragment.show(fragmentTransaction, "dialog");
            return true;
        }
        return false;
    }

    public static void triggerSinglePayPayment(Activity activity, PricingOption buyOption, String consultId, Message mMessage,
                                               String planType, String topic) {
        // A null option starts no payment and reports no event.
        if (null == buyOption) return;
        String payAmount = String.valueOf(buyOption.getAmount());
        String packageName = buyOption.getPackageName();
        String packageType = buyOption.getPackageType();
        String packageId = buyOption.getPackageId();
        try {


            PaymentDataHolder.PaymentType paymentType = PaymentDataHolder.PaymentType.CONSULTATION;
            // A consult id of "0" marks a payment that is not tied to a consultation; an empty id
            // or any other id stays CONSULTATION.
            if (!TextUtils.isEmpty(consultId) && consultId.equals("0")) {

                paymentType = PaymentDataHolder.PaymentType.NONCONSULT;
            }

            // The option's amount fills the original, net and discounted amounts alike, with zero
            // cashback and zero discount, so no reduction is applied.
            new PaymentDataHolder.PaymentDataBuilder()
                    .setOriginalAmount(payAmount)
                    .setAmount(Double.valueOf(payAmount))
                    .setNetPaidAmount(payAmount)
                    .setDiscountedAmount(payAmount)
                    .setWalletAmount("")
                    .setCashbackAmount("0")
                    .setDiscountPercent("0")
                    .setConsultId(consultId)
                    .setContentId(mMessage.getServerMessageId())
                    .setPaymentType(paymentType)
                    .setPackageName(packageName)
                    .setPackageType(packageType)
                    .setPackageId(packageId)
                    .build("SingleSexologyConsultPopup");

            PaymentActivityUtil.startPaymentActivity(planType, activity, "", "Pay Now", topic, mMessage.getDoctorId(), "SingleSexologyConsultPopup", true);
            // The click event is reported only after the payment screen has been launched, and its
            // payload carries no amount.
            EventReporterUtilities.reportEvent("SingleSexologyConsultPopup", "CTAClicked", buildEventPayload(consultId, topic, null), "PriceInfoOptions");
        } catch (Exception e) {
            // Any failure while building the data, launching the screen or building the payload
            // lands here, and the click is still reported, but with an empty payload.
            EventReporterUtilities.reportEvent("SingleSexologyConsultPopup", "CTAClicked", "", "PriceInfoOptions");
        }
    }

    /**
     * Null arguments are left out, so three nulls produce {}.
     */
    public static String buildEventPayload(String consultId, String topic, String amount) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (consultId != null) {
            jsonObject.put("consultId", consultId);
        }
        if (topic != null) {
            jsonObject.put("topic", topic);
        }
        if (amount != null) {
            jsonObject.put("amount", amount);
        }
        return jsonObject.toString();
    }

    public static boolean isSexologyTopic(String topic) {
        // A case-insensitive substring test, so topics such as Sexology or SEXUAL HEALTH both
        // match.
        return topic.toLowerCase().contains("sex");
    }

    /**
     * Checks the comma-separated list written in showSexologyConsultPopup. A null or empty
     * consultId returns false.
     */
    public static boolean isConsultPopupSeen(String consultId) {
        try {
            String consultList = SharedPrefApp.getDefaultString(consultPopupSeenPref, "");
            for (String seenId : consultList.split(",")) {
                if (!seenId.isEmpty() && seenId.equals(consultId)) return true;
            }
        } catch (Exception ignored) {

        }

        return false;
    }

    public static boolean shouldShowConsultPopup(String topic) {
        try {
            // When the topic has no item or the patient is outside its bucket, getExperimentItem
            // returns null, and the resulting exception is caught so the answer is false.
            return getExperimentItem(topic).getBoolean(showConsultPopupKey);
        } catch (Exception ignored) {

        }
        return false;
    }


    public static String getPrice1x(String topic) {
        try {
            // Uses the same lookup as shouldShowConsultPopup, but returns null rather than false
            // when there is no item or no price1x.
            return getExperimentItem(topic).getString(price1xKey);
        } catch (Exception ignored) {

        }
        return null;
    }

    private static boolean isPackageIdEmpty(PricingOption buyOption) {
        // A whitespace-only package id counts as empty, so options that carry a package are kept
        // off the popup and single-pay paths.
        return (buyOption.getPackageId() == null || buyOption.getPackageId().trim().equals(""));
    }

    public static String getSexologySpecialPrice() {
        try {
            // Returns sexology_special_price from GOLD_V91_EXPERIMENTS, or null if the config is
            // missing or cannot be parsed.
            JSONObject remoteJson = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V91_EXPERIMENTS"));
            return remoteJson.getString("sexology_special_price");
        } catch (Exception ignored) {

        }
        return null;
    }

    public static boolean isSexologySpecialPriceShown() {
        try {
            JSONObject remoteJson = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V91_EXPERIMENTS"));
            // Odd and even users read separate flags, chosen by Utilities.isOddUser; missing
            // config yields false.
            return remoteJson.getBoolean(Utilities.isOddUser() ? "show_sexology_special_price_odd" : "show_sexology_special_price_even");
        } catch (Exception ignored) {

        }
        return false;
    }
}
