/*
 * Reads and refreshes the patient's gold-membership state and the content shown around it on the
 * payment screen. The synchronous getters build display strings and flags from two JSON sources.
 * One is the GOLD_DETAILS package object that fetchGoldPackageInfo saves in shared preferences.
 * The other is a remote config JSON that is re-read on every call. The asynchronous fetchers
 * either read a language-specific Firebase node ('hi/' when the app language is Hindi, otherwise
 * 'en/') or POST to the backend, and each reports through its own small callback interface.
 * Payment cards and package info carry last-pull timestamps in preferences, so they are
 * re-requested at most once per 172800000 ms unless the caller bypasses that check. Getters that
 * read GOLD_DETAILS only return values after fetchGoldPackageInfo has succeeded at least once.
 */
package com.quatevio.patients.app.payment.goldupsell;

import android.text.TextUtils;

import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.store.goldpurchase.model.PriceComparisonModel;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.models.DoctorProfileGoldCardModel;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentGoldUpsellController {

    /**
     * fetchPaymentCards uses this callback, and on success the list it passes always holds exactly
     * one card, either freshly read from Firebase or loaded from the cache.
     */
    public interface FirebaseFetchCallback {
        void onCardsFetched(ArrayList<GoldUpsellCardModel> cards);

        void onError();

    }

    public interface GoldPackageFetchFirebaseCallback {
    }

    /**
     * fetchDoctorProfileCard reports through this callback. The model is whatever Firebase maps
     * from the node, so it is null when the node holds no data.
     */
    public interface DoctorProfileDetailsFetchFirebaseCallback {
        void onDoctorProfileFetched(DoctorProfileGoldCardModel model);

        void onError();
    }

    /**
     * onPackageInfoFetched carries no data because fetchGoldPackageInfo writes its results into
     * shared preferences. It also fires when the fetch is skipped entirely, so callers should read
     * the stored state rather than assume fresh data.
     */
    public interface FetchCallback {
        void onPackageInfoFetched();

        void onError();

    }

    /**
     * The result string has two shapes. Requests made with goldUpsell set return the whole raw
     * 'data' JSON text, and all other requests return only its 'amount' value.
     */
    public interface LastPaidFetchCallback {
        void onLastPaidFetched(String result);

        void onError();

    }

    /**
     * Each of the three strings comes from the response's 'data' object and falls back to "0" when
     * its key is absent.
     */
    public interface DiscountWalletDetailsFetchCallback {
        void onWalletDetailsFetched(String amount, String cashBackUser, String walletAmount);

        void onError();

    }

    /**
     * fetchPriceComparison reports through this callback. The model is mapped by Firebase from the
     * language-specific price comparison node.
     */
    public interface GoldPriceComparisonFetchCallback {
        void onPriceComparisonFetched(PriceComparisonModel model);

        void onError();
    }

    public enum UserType {
        GOLD,
        GOLD_BASIC,
        REPEAT,
        NONE
    }

    /**
     * Reformats GOLD_DETAILS.endsAt from the pattern yyyy-MM-dd'T'HH:mm:ss into "dd MMM yyyy". Any
     * failure returns "", including a missing key, a parse error or an empty GOLD_DETAILS.
     */
    public static String getEndDate() {
        try {
            String endsAt = getGoldDetails().getString("endsAt");
            // The parser uses the device's default locale and time zone. The output formatter is
            // pinned to English, so month abbreviations stay English even in Hindi.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(simpleDateFormat.parse(endsAt));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Chooses the remote-config key by language: "hi" selects gold_banner_url_hindi and any other
     * language selects gold_banner_url_english. A missing key returns "".
     */
    public static String getGoldBannerUrl() {
        String url = "";
        try {
            String key = "gold_banner_url";
            if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
                key = key + "_hindi";
            } else {
                key = key + "_english";
            }
            url = getPriceCardDetails().getString(key);
            return url;
        } catch (JSONException e) {
            return url;
        }
    }

    /**
     * Inserts a space after the third character of the patient id, so "ABC1234" becomes "ABC
     * 1234". Ids of three characters or fewer, or null ids, are returned unchanged.
     */
    public static String getFormattedPatId() {
        try {
            String patId = ApplicationValues.currentPatient.getPatId();
            if (ApplicationValues.currentPatient.getPatId() != null && ApplicationValues.currentPatient.getPatId().length() > 3) {
                return patId.substring(0, 3) + " " + patId.substring(3, patId.length());
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        // Reached when the id is too short or null, or after an exception has been logged. The raw
        // id is returned in each of these cases.
        return ApplicationValues.currentPatient.getPatId();
    }

    public static String getGoldFamilyUrl() {
        try {
            return getPriceCardDetails().getString("gold_family_url");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Parses the package object last stored by fetchGoldPackageInfo. When nothing is stored or the
     * text is not valid JSON, it returns an empty object, so callers' getString/getInt calls throw
     * JSONException and drop to their own defaults.
     */
    public static JSONObject getGoldDetails() {
        String defaultString = SharedPrefApp.getDefaultString("GOLD_DETAILS", "");
        JSONObject emptyJson = new JSONObject();
        try {
            return new JSONObject(defaultString);
        } catch (JSONException e) {
            return emptyJson;
        }
    }

    /**
     * Re-reads the remote-config value on every call. Catching Throwable means even an unavailable
     * remoteConfig yields an empty object, so every show_* flag reads as false and every URL reads
     * as "".
     */
    private static JSONObject getPriceCardDetails() {
        JSONObject emptyJson = new JSONObject();
        try {
            return new JSONObject(ApplicationValues.remoteConfig.getString("CLEAN_PRICE_CARD_DETAILS"));
        } catch (Throwable e) {
            return emptyJson;
        }
    }

    /**
     * A non-empty GOLD_SAVEDAMOUNT preference is returned verbatim. Otherwise savedAmount is
     * formatted, so 1200 becomes "₹1200 /-". When savedAmount is missing, the text falls back to
     * getUsedAmountText.
     */
    public static String getSavedAmountText() {
        try {
            String pref = GoldPreferences.getStringPref("GOLD_SAVEDAMOUNT");
            if (!pref.equals("")) {
                return pref;
            }
            return "\u20b9" + getGoldDetails().getInt("savedAmount") + " /-";
        } catch (JSONException e) {
            return getUsedAmountText();
        }
    }

    public static String getStartDate() {
        try {
            String startsAt = getGoldDetails().getString("startsAt");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(simpleDateFormat.parse(startsAt));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Multiplies count.used by 250, so a used count of 3 gives "₹750 /-". A missing count object
     * or used key gives "".
     */
    public static String getUsedAmountText() {
        try {
            return "\u20b9" + (250 * getGoldDetails().getJSONObject("count").getInt("used")) + " /-";
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The GOLD_USED preference wins when it is non-empty. Otherwise count.used from GOLD_DETAILS
     * is turned into text, and if that is missing the result is "".
     */
    public static String getUsedCountText() {
        String usedCount = "";
        try {
            String pref = GoldPreferences.getStringPref("GOLD_USED");
            if (!pref.equals("")) {
                return pref;
            }
            usedCount = "" + getGoldDetails().getJSONObject("count").getInt("used");
        } catch (JSONException e) {
        }
        return usedCount;
    }

    // Firebase cards are refreshed at most once every two days per language
    private static boolean isFirebasePullStale() {
        // Reads the same per-language key that fetchPaymentCards stamps. With no stored timestamp
        // the default 0 makes the difference huge, so the cards count as stale. The comparison
        // uses <=, so a difference of exactly 172800000 ms still counts as fresh.
        long currentTimeMillis = System.currentTimeMillis();
        String prefKey = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "PREF_LASTFIREBASE_HI_PULL" : "PREF_LASTFIREBASE_ENG_PULL";
        if (currentTimeMillis - SharedPrefApp.getLong2(ApplicationValues.appContext, prefKey, 0L) <= 172800000L) {
            return false;
        }
        return true;
    }

    /**
     * Reads the JSON that cacheCardModel wrote for this language. A missing preference yields
     * "{}". Any parse or mapping failure returns the freshly constructed model instead.
     */
    private static GoldUpsellCardModel loadCachedCard(boolean isHindi) {
        GoldUpsellCardModel goldUpsellCardModel = new GoldUpsellCardModel();
        try {
            String prefKey = isHindi ? "PREF_GOLDCARD_HI" : "PREF_GOLDCARD_ENG";
            String defaultString = SharedPrefApp.getDefaultString(prefKey, "{}");
            goldUpsellCardModel = GoldUpsellCardModel.getCardObject(new JSONObject(defaultString));
        } catch (Throwable e) {
        }
        return goldUpsellCardModel;
    }

    /**
     * A useCache of false always forces a fetch. Otherwise a fetch is needed when the cached card
     * has no type (null or empty) or when the language's pull timestamp is stale. The null checks
     * run before getType is called.
     */
    private static boolean isCardFetchNeeded(boolean useCache, GoldUpsellCardModel goldUpsellCardModel) {
        if (!useCache) {
            return true;
        }
        if (goldUpsellCardModel == null || goldUpsellCardModel.getType() == null || goldUpsellCardModel.getType().equals("") || isFirebasePullStale()) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same 172800000 ms window to PREF_LASTPACKAGEINFOAPI_PULL. fetchGoldPackageInfo
     * stamps that key before it sends its request.
     */
    private static boolean isPackageInfoStale() {
        if (System.currentTimeMillis() - SharedPrefApp.getLong2(ApplicationValues.appContext, "PREF_LASTPACKAGEINFOAPI_PULL", 0L) <= 172800000L) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when show_gold_banner is absent or the remote config JSON could not be read.
     */
    public static boolean shouldShowGoldBanner() {
        try {
            return getPriceCardDetails().getBoolean("show_gold_banner");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Both conditions must hold: the user is gold according to GoldUserTypeController, and the
     * SHOW_GOLD_BANNERS remote flag is on.
     */
    public static boolean isGoldBannerEnabled() {
        return GoldUserTypeController.isGold() && ApplicationValues.remoteConfig.getBoolean("SHOW_GOLD_BANNERS");
    }

    /**
     * Returns true unless the user is both gold and a repeat user. With checkStale, the package
     * info must also be stale. For example, a non-gold user whose info was pulled an hour ago gets
     * false when checkStale is set and true when it is not.
     */
    private static boolean shouldShowGoldUpsell(boolean checkStale) {
        if (checkStale) {
            return (!GoldUserTypeController.isGold() || !GoldUserTypeController.isRepeatUser()) && isPackageInfoStale();
        }
        return !GoldUserTypeController.isGold() || !GoldUserTypeController.isRepeatUser();
    }

    public static boolean shouldShowGoldFamilyImage() {
        try {
            return getPriceCardDetails().getBoolean("show_gold_family_image");
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean shouldShowIsoImage() {
        try {
            return getPriceCardDetails().getBoolean("show_iso_image");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Only non-gold repeat users qualify, and only while the
     * SHOW_SCROLLING_GOLDBANNERS_REPEAT_USERS remote flag is on.
     */
    public static boolean shouldShowScrollingRepeatBanners() {
        if (!GoldUserTypeController.isGold() && GoldUserTypeController.isRepeatUser() && ApplicationValues.remoteConfig.getBoolean("SHOW_SCROLLING_GOLDBANNERS_REPEAT_USERS")) {
            return true;
        }
        return false;
    }

    /**
     * Compares iso_image_type case-insensitively, so both "White" and "WHITE" count. A missing key
     * gives false.
     */
    public static boolean isIsoImageWhite() {
        boolean isWhite = false;
        try {
            if (getPriceCardDetails().getString("iso_image_type").equalsIgnoreCase("white")) {
                isWhite = true;
            }
            return isWhite;
        } catch (JSONException e) {
            return isWhite;
        }
    }

    /**
     * The first-time-repeat check must read PREF_IS_USER_REPEAT before the writes at the end
     * overwrite it. If the stored value was already repeat, the first-time flag is cleared.
     * Otherwise it is set only when the new status is neither gold nor basic gold, and in every
     * other case it is left unchanged. The isRepeat argument is not consulted for this flag.
     */
    public static void saveUserStatus(Boolean isGold, Boolean isRepeat, Boolean isBasicGold, boolean checkFirstTimeRepeat) {
        if (checkFirstTimeRepeat) {
            if (SharedPrefApp.getBoolean2(ApplicationValues.appContext, "PREF_IS_USER_REPEAT", Boolean.valueOf(false))) {
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_FIRSTTIMEREPEAT", Boolean.valueOf(false));
            } else if (!isGold.booleanValue() && !isBasicGold.booleanValue()) {
                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_FIRSTTIMEREPEAT", Boolean.valueOf(true));
            }
        }
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_IS_USER_GOLD", isGold);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_IS_BASICGOLD", isBasicGold);
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "PREF_IS_USER_REPEAT", isRepeat);
    }

    /**
     * Serialises the model into the language-specific key that loadCachedCard reads back.
     */
    private static void cacheCardModel(boolean isHindi, GoldUpsellCardModel goldUpsellCardModel) {
        JSONObject cardObject = GoldUpsellCardModel.getJSONObject(goldUpsellCardModel);

        SharedPrefApp.saveString(ApplicationValues.appContext, isHindi ? "PREF_GOLDCARD_HI" : "PREF_GOLDCARD_ENG", cardObject.toString());
    }

    /**
     * When a fetch is needed, the language's pull timestamp is saved before the request is sent. A
     * failed or cancelled read therefore still restarts the staleness window, although an empty
     * cached card forces another fetch on the next call. A successful read overwrites the cached
     * card before the callback runs.
     */
    public static void fetchPaymentCards(final boolean useCache, final FirebaseFetchCallback callback) {
        boolean isHindi = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi");
        final ArrayList cards = new ArrayList();
        GoldUpsellCardModel cachedCard = loadCachedCard(isHindi);
        if (isCardFetchNeeded(useCache, cachedCard)) {
            String pref;
            new StringBuilder("Firebase fetch called =>").append(getPaymentCardsPath());
            if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
                pref = "PREF_LASTFIREBASE_HI_PULL";
            } else {
                pref = "PREF_LASTFIREBASE_ENG_PULL";
            }
            SharedPrefApp.saveLong(ApplicationValues.appContext, pref, System.currentTimeMillis());
            Query reference = FireBaseHelpers.getReference(getPaymentCardsPath());
            if (reference != null) {
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // Firebase maps the node onto the model class. A mapping exception
                            // lands in the catch block and is reported as onError.
                            GoldUpsellCardModel goldUpsellCardModel = dataSnapshot.getValue(GoldUpsellCardModel.class);
                            PaymentGoldUpsellController.cacheCardModel(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi"), goldUpsellCardModel);
                            cards.add(goldUpsellCardModel);
                            if (callback != null) {
                                callback.onCardsFetched(cards);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }
        } else {
            // The cached path invokes the callback synchronously, before fetchPaymentCards
            // returns. The Firebase path invokes it later from the listener.
            cards.add(cachedCard);
            if (callback != null) {
                callback.onCardsFetched(cards);
            }
        }
    }

    /**
     * Yields "payment_screen_cards/hi/" for Hindi and "payment_screen_cards/en/" for every other
     * language.
     */
    private static String getPaymentCardsPath() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("payment_screen_cards/");
        stringBuilder.append(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi/" : "en/");
        return stringBuilder.toString();
    }

    /**
     * Yields "doctor_profile_card/hi/" for Hindi and "doctor_profile_card/en/" for every other
     * language, following the same rule as the payment-card path.
     */
    public static String getDoctorProfileCardPath() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("doctor_profile_card/");
        stringBuilder.append(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi/" : "en/");
        return stringBuilder.toString();
    }

    /**
     * Performs a single uncached read, so each call hits Firebase. There is no timestamp or
     * preference involved.
     */
    public static void fetchDoctorProfileCard(final DoctorProfileDetailsFetchFirebaseCallback callback) {
        Query reference = FireBaseHelpers.getReference(getDoctorProfileCardPath());
        if (reference != null) {
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        DoctorProfileGoldCardModel doctorProfileGoldCardModel = dataSnapshot.getValue(DoctorProfileGoldCardModel.class);
                        if (callback != null) {
                            callback.onDoctorProfileFetched(doctorProfileGoldCardModel);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        }
    }

    /**
     * Skipped users get onPackageInfoFetched immediately and their stored state stays unchanged.
     * Otherwise the pull timestamp is stamped first and the response updates GOLD_DETAILS, the
     * fair-usage texts, the consult status and the gold/basic/repeat flags, all before the
     * callback fires.
     */
    public static void fetchGoldPackageInfo(boolean checkStale, final FetchCallback callback, final boolean checkFirstTimeRepeat, boolean includeAddress) {
        if (!shouldShowGoldUpsell(checkStale)) {
            if (callback != null) {
                callback.onPackageInfoFetched();
            }
            return;
        }
        SharedPrefApp.saveLong(ApplicationValues.appContext, "PREF_LASTPACKAGEINFOAPI_PULL", System.currentTimeMillis());
        List params = new ArrayList();
        // The address flag is sent only when includeAddress is set. The response may then carry
        // subscriptionAddressList, which the loop below checks.
        if (includeAddress) {
            params.add(new BasicNameValuePair(Utilities.addressFieldKey, "true"));
        }
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("access_token", SharedPrefApp.getDefaultString("access_token", "")));
        params.add(new BasicNameValuePair(Utilities.displayRenewalKey, "true"));
        try {
            App.getNetworkClient().postWithParams(RestAPIUtilsV2.packageInfoUrl, params, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse response) {
                    if (response == null && callback != null) {
                        callback.onError();
                        return;
                    }
                    try {
                        boolean isRepeat = false;
                        // Fair-usage texts are stored only when present, so older values survive
                        // responses without them. consultStatus defaults to true when it is
                        // absent.
                        JSONObject responseJson = new JSONObject(response.data);
                        if (responseJson.has("fairUsageTitle")) {
                            GoldPreferences.setFairUsageTitle(responseJson.getString("fairUsageTitle"));
                        }
                        if (responseJson.has("fairUsageText")) {
                            GoldPreferences.setFairUsageText(responseJson.getString("fairUsageText"));
                        }
                        if (responseJson.has("consultStatus")) {
                            GoldPreferences.setConsultStatus(responseJson.getBoolean("consultStatus"));
                        } else {
                            GoldPreferences.setConsultStatus(true);
                        }
                        // Each package that matches a type branch overwrites GOLD_DETAILS and, for
                        // the gold-like branches, isGoldActive. The last matching package in the
                        // array therefore decides both. For example, [gold active "true",
                        // silverAutoDebit active "false"] ends with isGoldActive false.
                        JSONArray packages = new JSONObject(response.data).getJSONArray("data");
                        boolean isGoldActive = false;
                        boolean isBasicGold = false;
                        for (int i = 0; i < packages.length(); i++) {
                            JSONObject packageObject = packages.getJSONObject(i);
                            if (packageObject.has("type")) {
                                // The branch order matters. "basic" is tested first, so any type
                                // containing it counts as basic even if it also contains "gold".
                                // goldTrail is matched exactly before the generic "gold" substring
                                // test, which it would also satisfy. silverAutoDebit is reached
                                // only for types without "gold".
                                if (packageObject.getString("type").toLowerCase().contains("basic")) {
                                    // Basic gold counts only when GoldUserTypeController.isGold()
                                    // is false at this point. saveUserStatus runs only after the
                                    // loop, so this value reflects the state before this response.
                                    isBasicGold = packageObject.getString("active").equalsIgnoreCase("true") && !GoldUserTypeController.isGold();
                                    SharedPrefApp.saveDefaultString("GOLD_DETAILS", packageObject.toString());
                                } else if (packageObject.getString("type").toLowerCase().equalsIgnoreCase("goldTrail")) {
                                    isGoldActive = packageObject.getString("active").equalsIgnoreCase("true");
                                    if (isGoldActive) {
                                        isBasicGold = false;
                                    }
                                    SharedPrefApp.saveDefaultString("GOLD_DETAILS", packageObject.toString());
                                    // Set to true whenever a goldTrail package is present, whether
                                    // or not it is active.
                                    SharedPrefApp.commitBoolean("FREE_TRAIL_GOLD_SHOW_SUBSCRIPTION", Boolean.valueOf(true));
                                } else {
                                    if (packageObject.getString("type").toLowerCase().contains("gold")) {
                                        isGoldActive = packageObject.getString("active").equalsIgnoreCase("true");
                                        if (isGoldActive) {
                                            isBasicGold = false;
                                        }
                                        SharedPrefApp.saveDefaultString("GOLD_DETAILS", packageObject.toString());
                                    } else if (packageObject.getString("type").toLowerCase().equalsIgnoreCase("silverAutoDebit")) {
                                        isGoldActive = packageObject.getString("active").equalsIgnoreCase("true");
                                        if (isGoldActive) {
                                            isBasicGold = false;
                                        }
                                        SharedPrefApp.saveDefaultString("GOLD_DETAILS", packageObject.toString());
                                        // GOLD_99_SUBSCRIPTION mirrors the package's active flag,
                                        // so an inactive silverAutoDebit package clears it.
                                        if (packageObject.getString("active").equalsIgnoreCase("true")) {
                                            SharedPrefApp.commitBoolean("GOLD_99_SUBSCRIPTION", Boolean.valueOf(true));
                                        } else {
                                            SharedPrefApp.commitBoolean("GOLD_99_SUBSCRIPTION", Boolean.valueOf(false));
                                        }
                                    }
                                }
                                // This test is case-sensitive on the raw type and runs for every
                                // typed package regardless of the branch above. Once true,
                                // isRepeat stays true for the rest of the response.
                                if (packageObject.getString("type").contains("repeat")) {
                                    isRepeat = true;
                                }
                            }
                            // A non-empty address list sets gold_pincode_stored to true, and
                            // nothing here ever resets it to false. The inner try keeps a
                            // malformed list from aborting the whole response.
                            if (packageObject.has("subscriptionAddressList")) {
                                try {
                                    JSONArray addressList = packageObject.getJSONArray("subscriptionAddressList");
                                    if (addressList != null && addressList.length() > 0) {
                                        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "gold_pincode_stored", Boolean.valueOf(true));
                                    }
                                } catch (Exception e) {
                                    Lg.logException(e);
                                }
                            }
                        }
                        // Status flags are saved only after every package has been examined, so
                        // the callback sees the final combined state.
                        PaymentGoldUpsellController.saveUserStatus(Boolean.valueOf(isGoldActive), Boolean.valueOf(isRepeat), Boolean.valueOf(isBasicGold), checkFirstTimeRepeat);
                        if (callback != null) {
                            callback.onPackageInfoFetched();
                        }
                    } catch (Exception e2) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                }

                @Override
                public void onResult(int status, Object result) {
                }

                @Override
                public void onError(int errorCode) {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Posts to the same endpoint as fetchLastPaidAmount. consultationId is added only when it is
     * non-null. The 'data' field is read as a string and parsed again, so it may be either a
     * nested object or text encoding one.
     */
    public static void fetchDiscountWallet(String consultationId, final DiscountWalletDetailsFetchCallback discountWalletDetailsFetchCallback) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("access_token", SharedPrefApp.getDefaultString("access_token", "")));
        if (consultationId != null) {
            params.add(new BasicNameValuePair("consultationId", consultationId));
        }
        try {
            App.getNetworkClient().postWithParams(RestAPIUtilsV2.consultFetchAmountUrl, params, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse response) {
                    if (response == null && discountWalletDetailsFetchCallback != null) {
                        discountWalletDetailsFetchCallback.onError();
                        return;
                    }
                    try {
                        String amount = new JSONObject(new JSONObject(response.data).getString("data")).optString("amount", "0");
                        String cashBackUser = new JSONObject(new JSONObject(response.data).getString("data")).optString("cashBackUser", "0");
                        String walletAmount = new JSONObject(new JSONObject(response.data).getString("data")).optString("walletAmount", "0");
                        if (discountWalletDetailsFetchCallback != null) {
                            discountWalletDetailsFetchCallback.onWalletDetailsFetched(amount, cashBackUser, walletAmount);
                        }
                    } catch (Exception e) {
                        if (discountWalletDetailsFetchCallback != null) {
                            discountWalletDetailsFetchCallback.onError();
                        }
                    }
                }

                @Override
                public void onResult(int status, Object result) {
                }

                @Override
                public void onError(int errorCode) {
                    if (discountWalletDetailsFetchCallback != null) {
                        discountWalletDetailsFetchCallback.onError();
                    }
                }
            });
        } catch (Exception e) {
            if (discountWalletDetailsFetchCallback != null) {
                discountWalletDetailsFetchCallback.onError();
            }
        }
    }

    /**
     * The goldUpsell parameter is sent only when it is true, so false requests look the same as
     * those from fetchDiscountWallet. consultationId is likewise optional.
     */
    public static void fetchLastPaidAmount(String consultationId, final LastPaidFetchCallback lastPaidFetchCallback, final boolean goldUpsell) {
        List params = new ArrayList();
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("access_token", SharedPrefApp.getDefaultString("access_token", "")));
        if (consultationId != null) {
            params.add(new BasicNameValuePair("consultationId", consultationId));
        }
        if (goldUpsell) {
            params.add(new BasicNameValuePair("goldUpsell", String.valueOf(goldUpsell)));
        }
        try {
            App.getNetworkClient().postWithParams(RestAPIUtilsV2.consultFetchAmountUrl, params, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse response) {
                    if (response == null && lastPaidFetchCallback != null) {
                        lastPaidFetchCallback.onError();
                        return;
                    }
                    try {
                        // Upsell requests with valid JSON store displayUpsell, defaulting to
                        // false, and hand back the whole 'data' text rather than just the amount.
                        if (goldUpsell && response != null && !TextUtils.isEmpty(response.data) && Utilities.isValidJson(response.data)) {
                            String lastPaidData = new JSONObject(response.data).optString("data");
                            GoldPreferences.setRenewGoldSelected(new JSONObject(new JSONObject(response.data).optString("data")).optBoolean("displayUpsell", false));
                            if (lastPaidFetchCallback != null) {
                                lastPaidFetchCallback.onLastPaidFetched(lastPaidData);
                            }
                        } else if (response == null || TextUtils.isEmpty(response.data)) {
                            if (lastPaidFetchCallback != null) {
                                lastPaidFetchCallback.onError();
                            }
                        } else {
                            // Non-upsell requests require data.amount. When it is missing,
                            // getString throws and the request ends in onError.
                            String lastPaidAmount = new JSONObject(new JSONObject(response.data).getString("data")).getString("amount");
                            if (lastPaidFetchCallback != null) {
                                lastPaidFetchCallback.onLastPaidFetched(lastPaidAmount);
                            }
                        }
                    } catch (Exception e) {
                        if (lastPaidFetchCallback != null) {
                            lastPaidFetchCallback.onError();
                        }
                    }
                }

                @Override
                public void onResult(int status, Object result) {
                }

                @Override
                public void onError(int errorCode) {
                    if (lastPaidFetchCallback != null) {
                        lastPaidFetchCallback.onError();
                    }
                }
            });
        } catch (Exception e) {
            if (lastPaidFetchCallback != null) {
                lastPaidFetchCallback.onError();
            }
        }
    }

    /**
     * Fire-and-forget variant of the upsell amount request with no callback. The preference
     * changes only when success equals 1, the body is valid JSON, and 'data' contains
     * displayUpsell. Failures are logged or ignored.
     */
    public static void updateGoldUpsellPreference() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
        params.add(new BasicNameValuePair("access_token", SharedPrefApp.getDefaultString("access_token", "")));
        params.add(new BasicNameValuePair("goldUpsell", "true"));
        try {
            App.getNetworkClient().postWithParams(RestAPIUtilsV2.consultFetchAmountUrl, params, new DANetworkInterface() {
                @Override
                public void onResponse(DANetworkResponse response) {

                    try {
                        if (!(response == null || response.success != 1 || TextUtils.isEmpty(response.data) || !Utilities.isValidJson(response.data))) {
                            JSONObject data = new JSONObject(new JSONObject(response.data).optString("data"));
                            if (data.has("displayUpsell")) {
                                GoldPreferences.setRenewGoldSelected(data.optBoolean("displayUpsell", false));
                            }
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }

                @Override
                public void onResult(int status, Object result) {
                }

                @Override
                public void onError(int errorCode) {

                }
            });
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Reads "gold/price_comparison_for_family_flow/" followed by "hi/" or "en/". A null Firebase
     * reference is reported as onError.
     */
    public static void fetchPriceComparison(final GoldPriceComparisonFetchCallback callback) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("gold/price_comparison_for_family_flow/");
        String languagePath = LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi/" : "en/";
        stringBuilder.append(languagePath);
        Query reference = FireBaseHelpers.getReference(stringBuilder.toString());
        if (reference != null) {
            reference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        PriceComparisonModel priceComparisonModel = dataSnapshot.getValue(PriceComparisonModel.class);
                        if (callback != null) {
                            callback.onPriceComparisonFetched(priceComparisonModel);
                        }
                    } catch (Exception e) {

                        if (callback != null) {
                            callback.onError();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });
        } else if (callback != null) {
            callback.onError();
        }
    }

}
