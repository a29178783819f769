/*
 * Serves gold and silver store, upsell, survey, package and coupon data to screens. Text getters
 * check experiment metadata first, then fall back to the "899_copy" object inside the
 * GOLD_V88_EXPERIMENTS remote-config JSON, and return "" when neither has the key. Fetch methods
 * compare a stored timestamp with a one- or two-day window. When the cache is stale they run one
 * single-value Firebase read, save the result and a new timestamp through the private save
 * helpers, and report to a GoldInterface callback; otherwise they rebuild the model from
 * preferences. The save and load helpers must choose preference keys the same way, by language,
 * price tier, user type and renew flag, and the STORE_DATA_FETCHED flags are shared between the
 * store fetch and query methods.
 */
package com.quatevio.patients.app.gold.controller;

import android.content.Context;
import android.text.TextUtils;

import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.experiments.DAGoldExperimentController;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.gold.productMarketSurvey.model.ProductMarkeySurveyData;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldUpsellModel;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.GsonHelper;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and no instance state; every member is static, and all shared state lives in
 * SharedPrefApp preferences and ApplicationValues.
 */
public class GoldDataSourceController {

    /**
     * Only the key "coupon_code_text" (any case) is answered from GOLD_COUPON_AB_v2_4_06 metadata,
     * and only for users in that experiment. A language suffix is appended, so a Hindi locale
     * reads coupon_code_text_hi and every other locale reads coupon_code_text_en. Any exception
     * there is logged and control falls through to remote config.
     */
    public static String getCouponCodeText(String key) {

        if (key != null && key.equalsIgnoreCase("coupon_code_text") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("coupon_code_text" + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "_hi" : "_en"));

            } catch (Exception e) {
                Lg.logException(e);
            }
        }
        // Every other key, users outside the experiment, and failed experiment lookups all resolve
        // here with the same suffix: key "banner" on an English device reads 899_copy.banner_en. A
        // missing key or bad JSON is logged and the method returns "".
        try {
            return new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS")).getJSONObject("899_copy").getString(key + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "_hi" : "_en"));
        } catch (JSONException e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Unlike getCouponCodeText, no language suffix is added; the key is used exactly as given, so
     * gold_price_en and gold_price_hi are separate keys that the caller picks. Each listed key is
     * served from GOLD_COUPON_AB_v2_4_06 metadata when the user is in that experiment. The checks
     * are independent if-blocks, so a failed lookup is logged and the following checks, which
     * cannot match the same key, are passed over.
     */
    public static String getCouponValue(String key) {

        if (key != null && key.equalsIgnoreCase("coupon_code_amount") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("coupon_code_amount");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        if (key != null && key.equalsIgnoreCase("coupon_code_amount_silver") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("coupon_code_amount_silver");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        if (key != null && key.equalsIgnoreCase("coupon_code_silver") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("coupon_code_silver");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        if (key != null && key.equalsIgnoreCase("gold_price") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("gold_price");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }
        if (key != null && key.equalsIgnoreCase("gold_price_en") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("gold_price_en");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        if (key != null && key.equalsIgnoreCase("gold_price_hi") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("gold_price_hi");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        if (key != null && key.equalsIgnoreCase("silver_price") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("silver_price");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        if (key != null && key.equalsIgnoreCase("gold_99_price") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("gold_99_price");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        if (key != null && key.equalsIgnoreCase("coupon_code") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("coupon_code");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        if (key != null && key.equalsIgnoreCase("cta_button_text_gold") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("cta_button_text_gold");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        if (key != null && key.equalsIgnoreCase("cta_button_text_silver") && DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
            try {
                return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString("cta_button_text_silver");
            } catch (Exception e) {
                Lg.logException(e);
            }

        }

        // Unlisted keys, users outside the experiment, and listed keys whose experiment lookup
        // threw all end here and read 899_copy with the exact key. A JSONException yields "".
        try {
            return new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS")).getJSONObject("899_copy").getString(key);
        } catch (JSONException e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Reads a flag from the same 899_copy object. A missing key, a value that is not a boolean, or
     * unparsable remote-config JSON is logged and yields false.
     */
    public static boolean getV88ExperimentBoolean(String key) {
        try {
            JSONObject experimentJSON = new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS"));
            JSONObject looksJSON = experimentJSON.getJSONObject("899_copy");
            return looksJSON.getBoolean(key);
        } catch (JSONException e) {
            Lg.logException(e);
            e.printStackTrace();
        }
        return false;
    }

    // Tries the localized key first, then the plain key
    public static String getCouponTextOrDefault(String key) {
        // A null or empty key skips the experiment step entirely. For key "title" on an English
        // device the lookup order is: experiment title_en, experiment title, config title_en,
        // config title, and finally "". Each failed step is logged before the next one is tried.
        if (key != null && !key.equals("")) {
            if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
                try {
                    return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString(key + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "_hi" : "_en"));
                } catch (Exception e) {
                    Lg.logException(e);

                    try {
                        return DAExperimentController.getExperimentMetaJson(DAExperimentController.GOLD_COUPON_AB_v2_4_06).getString(key);
                    } catch (Exception e1) {
                        Lg.logException(e1);
                    }
                }
            }
        }
        try {
            return new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS")).getJSONObject("899_copy").getString(key + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "_hi" : "_en"));
        } catch (JSONException e) {
            Lg.logException(e);
            e.printStackTrace();
            try {
                return new JSONObject(ApplicationValues.remoteConfig.getString("GOLD_V88_EXPERIMENTS")).getJSONObject("899_copy").getString(key);
            } catch (JSONException e1) {
                Lg.logException(e1);
                e1.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Reads only GOLD_RENEWAL_DATA metadata through DAGoldExperimentController, never remote
     * config. The suffix is _hi only when the language is exactly lower-case "hi" (equals, not
     * equalsIgnoreCase). Not being in the experiment, null metadata or an empty key throws
     * nothing, so those cases return "" without trying the fallback.
     */
    public static String getRenewalDataString(String key) {
        String value = "";
        try {
            if (DAGoldExperimentController.iBelongToExperiment("GOLD_RENEWAL_DATA") && DAGoldExperimentController.getExperimentMetaJson("GOLD_RENEWAL_DATA") != null && !TextUtils.isEmpty(key)) {
                value = DAGoldExperimentController.getExperimentMetaJson("GOLD_RENEWAL_DATA").getString(key + "_" + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi") ? "hi" : "en"));
            }
        } catch (Exception e) {
            // Runs when anything in the try block throws, for example when key_en is absent from
            // the metadata; it retries with the bare key, and if that also throws, value stays "".
            try {
                value = DAGoldExperimentController.getExperimentMetaJson("GOLD_RENEWAL_DATA").getString(key);
            } catch (Exception e2) {
                Lg.logException(e2);
            }
        }
        return value;
    }

    /**
     * Stores the model as JSON under a per-language key and stamps the time under the matching
     * _TIME_ key. fetchUpsellFirstPay reads that time to judge freshness, and
     * loadUpsellModelFromPrefs reads the JSON.
     */
    private static void saveUpsellFirstPay(GoldUpsellModel upsellModel, boolean isHindi) {
        SharedPrefApp.saveDefaultString(isHindi ? "GOLD_UPSELL_FIRST_PAY_SCREEN_HI" : "GOLD_UPSELL_FIRST_PAY_SCREEN_EN", GoldUpsellModel.getJsonFromModel(upsellModel).toString());
        SharedPrefApp.saveLong(ApplicationValues.appContext, isHindi ? "GOLD_UPSELL_FIRST_PAY_SCREEN_TIME_HI" : "GOLD_UPSELL_FIRST_PAY_SCREEN_TIME_EN", System.currentTimeMillis());
    }

    /**
     * Renew and non-renew saves write the same 899 JSON slot, so the latest save wins. They differ
     * only in bookkeeping: renew sets STORE_DATA_FETCHED_RENEW and the _RENEW time key that
     * fetchRenewStoreData checks, while other saves set STORE_DATA_FETCHED and the plain time key
     * that fetchStoreData checks.
     */
    private static void saveStore899(GoldStoreModel storeModel, boolean isHindi, boolean isRenew) {
        SharedPrefApp.saveDefaultString(isHindi ? "GOLD_STORE_899_STRING_HIN" : "GOLD_STORE_899_STRING_ENG", GoldStoreModel.getJSONObjectFromModel(storeModel).toString());
        if (isRenew) {
            SharedPrefApp.saveDefaultBoolean("STORE_DATA_FETCHED_RENEW", true);
            SharedPrefApp.saveLong(ApplicationValues.appContext, isHindi ? "GOLD_STORE_899_STRING_TIME_HIN_RENEW" : "GOLD_STORE_899_STRING_TIME_ENG_RENEW", System.currentTimeMillis());
        } else {
            SharedPrefApp.saveDefaultBoolean("STORE_DATA_FETCHED", true);
            SharedPrefApp.saveLong(ApplicationValues.appContext, isHindi ? "GOLD_STORE_899_STRING_TIME_HIN" : "GOLD_STORE_899_STRING_TIME_ENG", System.currentTimeMillis());
        }
    }

    /**
     * Same layout as saveStore899 but with the 999 keys; renew and non-renew data again share one
     * JSON slot per language.
     */
    private static void saveStore999(GoldStoreModel storeModel, boolean isHindi, boolean isRenew) {
        SharedPrefApp.saveDefaultString(isHindi ? "GOLD_STORE_999_STRING_HIN" : "GOLD_STORE_999_STRING_ENG", GoldStoreModel.getJSONObjectFromModel(storeModel).toString());
        if (isRenew) {
            SharedPrefApp.saveDefaultBoolean("STORE_DATA_FETCHED_RENEW", true);
            SharedPrefApp.saveLong(ApplicationValues.appContext, isHindi ? "GOLD_STORE_999_STRING_TIME_HIN_RENEW" : "GOLD_STORE_999_STRING_TIME_ENG_RENEW", System.currentTimeMillis());
        } else {
            SharedPrefApp.saveDefaultBoolean("STORE_DATA_FETCHED", true);
            SharedPrefApp.saveLong(ApplicationValues.appContext, isHindi ? "GOLD_STORE_999_STRING_TIME_HIN" : "GOLD_STORE_999_STRING_TIME_ENG", System.currentTimeMillis());
        }
    }

    /**
     * Has no renew variant and always sets STORE_DATA_FETCHED; fetchStoreData calls it only on the
     * non-999 path for userType "new_user".
     */
    private static void saveStore99(GoldStoreModel storeModel, boolean isHindi) {
        SharedPrefApp.saveDefaultString(isHindi ? "GOLD_STORE_99_STRING_HIN" : "GOLD_STORE_99_STRING_ENG", GoldStoreModel.getJSONObjectFromModel(storeModel).toString());
        SharedPrefApp.saveDefaultBoolean("STORE_DATA_FETCHED", true);
        SharedPrefApp.saveLong(ApplicationValues.appContext, isHindi ? "GOLD_STORE_99_STRING_TIME_HIN" : "GOLD_STORE_99_STRING_TIME_ENG", System.currentTimeMillis());
    }

    /**
     * The model goes through Gson and is then parsed into a JSONObject. If that parse throws, for
     * example because Gson wrote "null" for a null model, the exception is logged and neither the
     * string nor the timestamp is written, so the earlier cache stays in place.
     */
    private static void saveProductSurvey(ProductMarkeySurveyData productMarkeySurveyData, boolean isHindi) {
        try {
            SharedPrefApp.saveDefaultString(isHindi ? "GOLD_PRODUCT_SURVEY_STRING_HIN" : "GOLD_PRODUCT_SURVEY_STRING_ENG", (new JSONObject(GsonHelper.getGson().toJson(productMarkeySurveyData))).toString());
            SharedPrefApp.saveLong(ApplicationValues.appContext, isHindi ? "GOLD_PRODUCT_SURVEY_STRING_TIME_HIN" : "GOLD_PRODUCT_SURVEY_STRING_TIME_ENG", System.currentTimeMillis());
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    /**
     * Begins with a freshly built model and returns it whenever anything throws. An empty or
     * missing preference makes new JSONObject("") throw, and every Throwable is swallowed here.
     */
    public static GoldUpsellModel loadUpsellModelFromPrefs(boolean isHindi) {
        GoldUpsellModel goldUpsellModel = new GoldUpsellModel();
        try {
            String upsellString = SharedPrefApp.getDefaultString(isHindi ? "GOLD_UPSELL_FIRST_PAY_SCREEN_HI" : "GOLD_UPSELL_FIRST_PAY_SCREEN_EN", "");
            JSONObject object = new JSONObject(upsellString);
            goldUpsellModel = GoldUpsellModel.getModelFromJson(object);
        } catch (Throwable t) {
        }
        return goldUpsellModel;
    }

    /**
     * Parses the stored string into a JSONObject first, then hands its text to Gson. Any
     * Throwable, including a missing entry, leaves the freshly built default in place.
     */
    private static ProductMarkeySurveyData loadProductSurveyFromPrefs(boolean isHindi) {
        ProductMarkeySurveyData surveyData = new ProductMarkeySurveyData();
        try {
            String surveyString = SharedPrefApp.getDefaultString(isHindi ? "GOLD_PRODUCT_SURVEY_STRING_HIN" : "GOLD_PRODUCT_SURVEY_STRING_ENG", "");
            JSONObject object = new JSONObject(surveyString);
            surveyData = GsonHelper.getGson().fromJson(object.toString(), ProductMarkeySurveyData.class);
        } catch (Throwable t) {
        }
        return surveyData;
    }

    /**
     * Chooses the key the same way as the save helpers. When is999 is true the 999 slot is always
     * used; otherwise "new_user" reads the 99 slot and any other userType, including the "" passed
     * by renew callers, reads the 899 slot. Example: Hindi, not 999, "new_user" reads
     * GOLD_STORE_99_STRING_HIN. A null userType throws, is swallowed, and returns the empty model.
     */
    private static GoldStoreModel loadStoreModelFromPrefs(boolean isHindi, boolean is999, String userType) {
        GoldStoreModel storeModel = new GoldStoreModel();
        try {
            if (userType.equalsIgnoreCase("new_user")) {
                String storeString = SharedPrefApp.getDefaultString(isHindi ? (is999 ? "GOLD_STORE_999_STRING_HIN" : "GOLD_STORE_99_STRING_HIN") : (is999 ? "GOLD_STORE_999_STRING_ENG" : "GOLD_STORE_99_STRING_ENG"), "");
                JSONObject object = new JSONObject(storeString);
                storeModel = GoldStoreModel.getModelFromJson(object);
            } else {
                String storeString = SharedPrefApp.getDefaultString(isHindi ? (is999 ? "GOLD_STORE_999_STRING_HIN" : "GOLD_STORE_899_STRING_HIN") : (is999 ? "GOLD_STORE_999_STRING_ENG" : "GOLD_STORE_899_STRING_ENG"), "");
                JSONObject object = new JSONObject(storeString);
                storeModel = GoldStoreModel.getModelFromJson(object);
            }
        } catch (Throwable t) {
        }
        return storeModel;
    }

    /**
     * Chooses one of four asset files from the gold flag and the language. Here only "en" (any
     * case) gets the English file and every other language gets the Hindi one, whereas the
     * Firebase methods below test for "hi" and default to English.
     */
    public static String readExperimentJsonFromAssets(Context context, boolean gold) {
        String json = null;
        try {
            InputStream is;
            if (gold) {
                if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("en"))
                    is = context.getAssets().open("quatevio_gold_experiment_en.json");
                else
                    is = context.getAssets().open("quatevio_gold_experiment_hi.json");
            } else {
                if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("en"))
                    is = context.getAssets().open("quatevio_silver_experiment_en.json");
                else
                    is = context.getAssets().open("quatevio_silver_experiment_hi.json");
            }

            // The buffer is sized by available() and filled by one read() call, and the bytes are
            // decoded as UTF-8. Any IOException from opening or reading makes the method return
            // null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Reads the health-packages asset the same way as readExperimentJsonFromAssets: "en" gets the
     * English file, any other language gets the Hindi one, and an IOException yields null.
     */
    public static String readHealthPackagesJson(Context context) {
        String json =null;
        try {
            InputStream is;
            if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("en"))
                is = context.getAssets().open("quatevio_health_packages_en.json");
            else
                is = context.getAssets().open("quatevio_health_packages_hi.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * isHindi chooses the cache and timestamp keys, while fetchUpsellFirstPayScreen picks its
     * Firebase path from the device language. A missing timestamp defaults to 0, so the first call
     * always goes to Firebase.
     */
    public static void fetchUpsellFirstPay(GoldCallbacks.GoldInterface goldInterface, boolean isHindi) {
        try {
            Long fetchedTimeMillis = SharedPrefApp.getLong2(ApplicationValues.appContext, isHindi ? "GOLD_UPSELL_FIRST_PAY_SCREEN_TIME_HI" : "GOLD_UPSELL_FIRST_PAY_SCREEN_TIME_EN", 0L);
            // Cached data is refreshed after one day
            if ((System.currentTimeMillis() - fetchedTimeMillis) > 86400000) {
                // Stale means more than 86,400,000 ms (24 h) since the last save. For example, a
                // save made 25 h ago gives 90,000,000, which is greater, so the data is fetched
                // again.
                fetchUpsellFirstPayScreen(new GoldCallbacks.GoldInterface<GoldUpsellModel>() {

                    @Override
                    public void dataFetched(GoldUpsellModel data) {
                        try {
                            // The caller is given the Firebase model before it is saved. If saving
                            // then throws, onError is also sent, so a caller can receive
                            // dataFetched followed by onError.
                            if (goldInterface != null) {
                                goldInterface.dataFetched(data);
                            }
                            saveUpsellFirstPay(data, isHindi);
                        } catch (Exception e) {
                            if (goldInterface != null) {
                                goldInterface.onError();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (goldInterface != null) {
                            goldInterface.onError();
                        }
                    }
                });

            } else {
                // The fresh-cache path answers synchronously with the parsed preference copy, and
                // does nothing when there is no listener.
                if (goldInterface != null) {
                    GoldUpsellModel upsellModel = loadUpsellModelFromPrefs(isHindi);
                    goldInterface.dataFetched(upsellModel);
                }
            }
        } catch (Exception e) {
            goldInterface.onError();
        }
    }

    /**
     * Only resolves the path and reads it; it saves nothing, because saving is done by the fetch
     * callbacks. Going offline ends the call with onError before any listener is attached. A
     * single-value listener fires at most once, with either onDataChange or onCancelled.
     */
    public static void queryStoreModel(boolean is999, GoldCallbacks.GoldInterface goldInterface, String userType, boolean isRenew) {
        Query query = getStoreQueryRef(is999, userType, isRenew);
        if (!Utilities.isNetworkConnected(ApplicationValues.appContext)) {
            if (goldInterface != null) {
                goldInterface.onError();
            }
            return;
        }
        if (query != null) {
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    try {
                        // No data at the resolved path clears both fetched flags, which forces the
                        // next fetchStoreData and fetchRenewStoreData calls to go to Firebase
                        // whatever their timestamps say.
                        if (dataSnapshot.getValue() == null) {

                            SharedPrefApp.saveDefaultBoolean("STORE_DATA_FETCHED", false);
                            SharedPrefApp.saveDefaultBoolean("STORE_DATA_FETCHED_RENEW", false);

                            if (goldInterface != null) {
                                goldInterface.onError();
                            }
                            return;
                        }
                        // Firebase maps the snapshot onto GoldStoreModel's bean properties; a
                        // mapping failure throws a runtime exception, which the catch below
                        // reports as onError.
                        GoldStoreModel data = dataSnapshot.getValue(GoldStoreModel.class);
                        if (goldInterface != null) {
                            goldInterface.dataFetched(data);
                        }

                    } catch (Exception e) {
                        if (goldInterface != null) {
                            goldInterface.onError();
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (goldInterface != null) {
                        goldInterface.onError();
                    }
                }
            });
        } else {
            // A null path, for example when getStoreQueryRef found no route, is reported as an
            // error rather than ignored.
            if (goldInterface != null) {
                goldInterface.onError();
            }
        }
    }

    /**
     * Unlike queryStoreModel there is no network check and no empty-node handling: a missing node
     * reaches dataFetched as null, because getValue returns null for an absent value.
     */
    public static void fetchProductSurveyData(GoldCallbacks.GoldInterface goldInterface) {
        Query query = GoldRoutesController.getProductMarketSurveyReference();
        if (query != null) {
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        ProductMarkeySurveyData data = dataSnapshot.getValue(ProductMarkeySurveyData.class);
                        if (goldInterface != null) {
                            goldInterface.dataFetched(data);
                        }
                    } catch (Exception e) {
                        if (goldInterface != null) {
                            goldInterface.onError();
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (goldInterface != null) {
                        goldInterface.onError();
                    }
                }
            });
        } else {
            if (goldInterface != null) {
                goldInterface.onError();
            }
        }
    }

    /**
     * Renew requests always use gold_renew_data/gold or /silver with the locale path appended.
     * Otherwise the gold chain is used for is999, or for "new_user" while in GOLD_ONE_MONTH_99,
     * and the silver chain is used in every other case. Each chain tries the experiment's meta
     * path, then the default experiment's meta path, then a fixed default path without the locale
     * part. Example: not renew, not 999, in GOLD_ONE_MONTH_99, userType "returning", in neither
     * silver experiment resolves to gold/gold_project_sexy/silver_default/.
     */
    public static DatabaseReference getStoreQueryRef(boolean is999, String userType, boolean isRenew) {

        if (isRenew) {
            if (is999) {
                return FireBaseHelpers.getReference(GoldRoutesController.appendLocalePath("gold/gold_renew_data/gold/"));
            } else {
                return FireBaseHelpers.getReference(GoldRoutesController.appendLocalePath("gold/gold_renew_data/silver/"));
            }
        }


        // Every path inside the inner try returns, so the outer catch only handles non-Exception
        // throwables, which fall through to the final return null.
        if (is999) {
            try {

                try {
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_STORE_PROJECTSEXY_EXPERIMENT)) {
                        return FireBaseHelpers.getReference(GoldRoutesController.appendLocalePath(DAExperimentController.getMeta(DAExperimentController.GOLD_STORE_PROJECTSEXY_EXPERIMENT)));
                    } else if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_STORE_PROJECTSEXY_DEFAULT)) {
                        return FireBaseHelpers.getReference(GoldRoutesController.appendLocalePath(DAExperimentController.getMeta(DAExperimentController.GOLD_STORE_PROJECTSEXY_DEFAULT)));
                    }

                    return FireBaseHelpers.getReference("gold/gold_project_sexy/gold_default/");
                } catch (Exception e) {
                    // If building a path throws, the route from GoldRoutesController keyed on
                    // is999 is returned instead.
                    return GoldRoutesController.getStoreReference(is999);
                }

            } catch (Throwable t) {

            }
        } else if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")) {

            // userType is dereferenced here outside any try, so a null value on this branch throws
            // to the caller.
            if (userType.equalsIgnoreCase("new_user")) {
                try {

                    try {
                        if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_STORE_PROJECTSEXY_EXPERIMENT)) {
                            return FireBaseHelpers.getReference(GoldRoutesController.appendLocalePath(DAExperimentController.getMeta(DAExperimentController.GOLD_STORE_PROJECTSEXY_EXPERIMENT)));
                        } else if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_STORE_PROJECTSEXY_DEFAULT)) {
                            return FireBaseHelpers.getReference(GoldRoutesController.appendLocalePath(DAExperimentController.getMeta(DAExperimentController.GOLD_STORE_PROJECTSEXY_DEFAULT)));
                        }

                        return FireBaseHelpers.getReference("gold/gold_project_sexy/gold_default/");
                    } catch (Exception e) {
                        // is999 is false on this branch, so this fallback asks
                        // GoldRoutesController for the non-999 route even though the gold
                        // experiments were the ones tried.
                        return GoldRoutesController.getStoreReference(is999);
                    }

                } catch (Throwable t) {

                }
            } else {

                // Users in GOLD_ONE_MONTH_99 who are not "new_user" get the same silver chain as
                // users outside that experiment.
                try {

                    try {
                        if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_SILVER_STORE_PROJECTSEXY_EXPERIMENT)) {
                            return FireBaseHelpers.getReference(GoldRoutesController.appendLocalePath(DAExperimentController.getMeta(DAExperimentController.GOLD_SILVER_STORE_PROJECTSEXY_EXPERIMENT)));
                        } else if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_SILVER_STORE_PROJECTSEXY_DEFAULT)) {
                            return FireBaseHelpers.getReference(GoldRoutesController.appendLocalePath(DAExperimentController.getMeta(DAExperimentController.GOLD_SILVER_STORE_PROJECTSEXY_DEFAULT)));
                        }

                        return FireBaseHelpers.getReference("gold/gold_project_sexy/silver_default/");
                    } catch (Exception e) {
                        return GoldRoutesController.getStoreReference(is999);
                    }

                } catch (Throwable t) {

                }


            }

        } else {
            // Non-999 users outside GOLD_ONE_MONTH_99 always get the silver chain, whatever their
            // userType.
            try {

                try {
                    if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_SILVER_STORE_PROJECTSEXY_EXPERIMENT)) {
                        return FireBaseHelpers.getReference(GoldRoutesController.appendLocalePath(DAExperimentController.getMeta(DAExperimentController.GOLD_SILVER_STORE_PROJECTSEXY_EXPERIMENT)));
                    } else if (DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_SILVER_STORE_PROJECTSEXY_DEFAULT)) {
                        return FireBaseHelpers.getReference(GoldRoutesController.appendLocalePath(DAExperimentController.getMeta(DAExperimentController.GOLD_SILVER_STORE_PROJECTSEXY_DEFAULT)));
                    }

                    return FireBaseHelpers.getReference("gold/gold_project_sexy/silver_default/");
                } catch (Exception e) {
                    return GoldRoutesController.getStoreReference(is999);
                }

            } catch (Throwable t) {

            }
        }
        return null;
    }

    /**
     * The path ends in "hi" only for a Hindi device language and "en" for every other language. An
     * empty node reaches dataFetched as null.
     */
    public static void fetchUpsellFirstPayScreen(GoldCallbacks.GoldInterface goldInterface) {
        Query query = FireBaseHelpers.getReference("gold/gold_upsell_first_pay_screen/" + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi" : "en"));
        if (query != null) {
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        GoldUpsellModel data = dataSnapshot.getValue(GoldUpsellModel.class);
                        if (goldInterface != null) {
                            goldInterface.dataFetched(data);
                        }
                    } catch (Exception e) {
                        if (goldInterface != null) {
                            goldInterface.onError();
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (goldInterface != null) {
                        goldInterface.onError();
                    }
                }
            });
        } else {
            if (goldInterface != null) {
                goldInterface.onError();
            }
        }
    }

    /**
     * A fetch happens when the timestamp is older than 24 h or when the global STORE_DATA_FETCHED
     * flag is false. That flag covers every tier and language, so one empty store node forces a
     * refetch for all of them. The time key is chosen by the same table as
     * loadStoreModelFromPrefs.
     */
    public static void fetchStoreData(GoldCallbacks.GoldInterface goldInterface, boolean isHindi, boolean is999, String userType, boolean isRenew) {
        // Any exception in this method, such as one caused by a null userType, ends the call
        // without a callback.
        try {
            Long fetchedTimeMillis = 0L;
            if (userType.equalsIgnoreCase("new_user")) {
                fetchedTimeMillis = SharedPrefApp.getLong2(ApplicationValues.appContext, isHindi ? (is999 ? "GOLD_STORE_999_STRING_TIME_HIN" : "GOLD_STORE_99_STRING_TIME_HIN") : (is999 ? "GOLD_STORE_999_STRING_TIME_ENG" : "GOLD_STORE_99_STRING_TIME_ENG"), 0L);
            } else {
                fetchedTimeMillis = SharedPrefApp.getLong2(ApplicationValues.appContext, isHindi ? (is999 ? "GOLD_STORE_999_STRING_TIME_HIN" : "GOLD_STORE_899_STRING_TIME_HIN") : (is999 ? "GOLD_STORE_999_STRING_TIME_ENG" : "GOLD_STORE_899_STRING_TIME_ENG"), 0L);
            }

            boolean isStoreFetched = SharedPrefApp.getDefaultBoolean("STORE_DATA_FETCHED", false);
            if ((System.currentTimeMillis() - fetchedTimeMillis) > 86400000 || !isStoreFetched) {
                queryStoreModel(is999, new GoldCallbacks.GoldInterface<GoldStoreModel>() {

                    @Override
                    public void dataFetched(GoldStoreModel data) {
                        try {
                            // A null model clears the fetched flag so the next call refetches, and
                            // the caller still receives whatever copy is already cached.
                            if (data == null) {
                                SharedPrefApp.saveDefaultBoolean("STORE_DATA_FETCHED", false);
                            } else {
                                // The save helper must match the slot that loadStoreModelFromPrefs
                                // reads: 999 always uses the 999 slot, "new_user" uses the 99
                                // slot, and everyone else uses the 899 slot.
                                if (is999) {
                                    saveStore999(data, isHindi, isRenew);
                                } else if (userType.equalsIgnoreCase("new_user")) {
                                    saveStore99(data, isHindi);
                                } else {
                                    saveStore899(data, isHindi, isRenew);
                                }
                            }
                            if (goldInterface != null) {
                                // The result is reloaded from preferences instead of passing data
                                // straight through, so fresh and cached answers have the same
                                // serialized round-trip shape.
                                goldInterface.dataFetched(loadStoreModelFromPrefs(isHindi, is999, userType));
                            }

                        } catch (Exception e) {
                            if (goldInterface != null) {
                                goldInterface.onError();
                            }
                        }

                    }

                    @Override
                    public void onError() {
                        if (goldInterface != null) {
                            goldInterface.onError();
                        }
                    }
                }, userType, isRenew);
            } else {
                if (goldInterface != null) {
                    GoldStoreModel storeModel = loadStoreModelFromPrefs(isHindi, is999, userType);
                    goldInterface.dataFetched(storeModel);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Freshness uses the _RENEW time keys and the STORE_DATA_FETCHED_RENEW flag, which are
     * separate from fetchStoreData's keys and flag. The userType "" sends loads to the 899 or 999
     * slot, and with isRenew true the query always goes to the renew path.
     */
    public static void fetchRenewStoreData(GoldCallbacks.GoldInterface goldInterface, boolean isHindi, boolean is999, boolean isRenew) {
        try {
            Long fetchedTimeMillis = SharedPrefApp.getLong2(ApplicationValues.appContext, isHindi ? (is999 ? "GOLD_STORE_999_STRING_TIME_HIN_RENEW" : "GOLD_STORE_899_STRING_TIME_HIN_RENEW") : (is999 ? "GOLD_STORE_999_STRING_TIME_ENG_RENEW" : "GOLD_STORE_899_STRING_TIME_ENG_RENEW"), 0L);

            boolean isStoreFetched = SharedPrefApp.getDefaultBoolean("STORE_DATA_FETCHED_RENEW", false);
            if ((System.currentTimeMillis() - fetchedTimeMillis) > 86400000 || !isStoreFetched) {
                queryStoreModel(is999, new GoldCallbacks.GoldInterface<GoldStoreModel>() {

                    @Override
                    public void dataFetched(GoldStoreModel data) {
                        try {
                            // With no "new_user" case here, non-999 renew data is always saved to
                            // the 899 slot, which is the slot the "" userType load reads next.
                            if (is999) {
                                saveStore999(data, isHindi, isRenew);
                            } else {
                                saveStore899(data, isHindi, isRenew);
                            }

                            if (goldInterface != null) {
                                goldInterface.dataFetched(loadStoreModelFromPrefs(isHindi, is999, ""));
                            }

                        } catch (Exception e) {
                            if (goldInterface != null) {
                                goldInterface.onError();
                            }
                        }

                    }

                    @Override
                    public void onError() {
                        if (goldInterface != null) {
                            goldInterface.onError();
                        }
                    }
                }, "", isRenew);
            } else {
                if (goldInterface != null) {
                    GoldStoreModel storeModel = loadStoreModelFromPrefs(isHindi, is999, "");
                    goldInterface.dataFetched(storeModel);
                }
            }
        } catch (Exception e) {
            // Unlike fetchStoreData, failures here are logged, but the caller still receives no
            // callback.
            Lg.logException(e);
        }

    }

    /**
     * Uses a two-day window (86,400,000 × 2 = 172,800,000 ms) and no fetched flag, so only the
     * timestamp decides whether to fetch.
     */
    public static void fetchProductSurvey(GoldCallbacks.GoldInterface goldInterface, boolean isHindi) {
        try {
            Long fetchedTimeMillis = SharedPrefApp.getLong2(ApplicationValues.appContext, isHindi ? "GOLD_PRODUCT_SURVEY_STRING_TIME_HIN" : "GOLD_PRODUCT_SURVEY_STRING_TIME_ENG", 0L);
            if ((System.currentTimeMillis() - fetchedTimeMillis) > 86400000 * 2) {
                fetchProductSurveyData(new GoldCallbacks.GoldInterface<ProductMarkeySurveyData>() {

                    @Override
                    public void dataFetched(ProductMarkeySurveyData data) {
                        try {
                            // If data is null, saveProductSurvey fails and keeps the old cache,
                            // and the caller is then given that older cached survey, or a default
                            // one.
                            saveProductSurvey(data, isHindi);
                            if (goldInterface != null) {
                                goldInterface.dataFetched(loadProductSurveyFromPrefs(isHindi));
                            }

                        } catch (Exception e) {
                            if (goldInterface != null) {
                                goldInterface.onError();
                            }
                        }

                    }

                    @Override
                    public void onError() {
                        if (goldInterface != null) {
                            goldInterface.onError();
                        }
                    }
                });
            } else {
                if (goldInterface != null) {
                    ProductMarkeySurveyData productMarkeySurveyData = loadProductSurveyFromPrefs(isHindi);
                    goldInterface.dataFetched(productMarkeySurveyData);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shares packageBaseInfoFetchedTime with fetchPackageLabInfo, so a fetch by either method
     * restarts the two-day window for both. Every child of health_packages/<en|hi> is scanned: id
     * 5006 is stored as goldPackageLabInfo and sent when isGoldPackage is true, and id 5014 is
     * stored as goldPackageOneMonth99LabInfo and sent otherwise. If neither id is present, or the
     * read is cancelled, the caller gets no callback.
     */
    public static void fetchGoldPackageLabInfo(GoldCallbacks.GoldInterface goldInterface, boolean isHindi, boolean isGoldPackage) {
        Long fetchedTimeMillis = SharedPrefApp.getLong2(ApplicationValues.appContext, "packageBaseInfoFetchedTime", 0L);
        if (System.currentTimeMillis() - fetchedTimeMillis > 86400000 * 2) {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference mReference = database.getReference().child("health_packages").child(!LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "en" : "hi");
            ValueEventListener listener = new ValueEventListener() {

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        Iterator iterator = dataSnapshot.getChildren().iterator();
                        while (iterator.hasNext()) {
                            LabsPackageItem item = ((DataSnapshot)iterator.next()).getValue(LabsPackageItem.class);
                            // Each item is marked as a PACKAGE before serialization, so the stored
                            // string carries that type.
                            item.setTypeVal(LabsPackageItem.LabsPackageItemType.PACKAGE);


                                if (item.getId() == 5006) {
                                    SharedPrefApp.saveDefaultString("goldPackageLabInfo", LabsPackageItem.labToString(item));
                                    if (goldInterface != null && isGoldPackage) {
                                        goldInterface.dataFetched(LabsPackageItem.labToString(item));
                                    }
                                }
                                if (item.getId() == 5014) {
                                    SharedPrefApp.saveDefaultString("goldPackageOneMonth99LabInfo", LabsPackageItem.labToString(item));
                                    if (goldInterface != null && !isGoldPackage) {
                                        goldInterface.dataFetched(LabsPackageItem.labToString(item));
                                    }
                                }

                        }
                        // The timestamp is written only after the whole loop finishes. An
                        // exception part-way, for example from a child that maps to null, skips
                        // it, so the next call fetches again.
                        SharedPrefApp.saveLong(ApplicationValues.appContext,
                                "packageBaseInfoFetchedTime", System.currentTimeMillis());
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            };

            mReference.addListenerForSingleValueEvent(listener);
        } else {
            if (goldInterface != null) {
                // The fresh path returns "" when that package was never stored.
                goldInterface.dataFetched(SharedPrefApp.getDefaultString(isGoldPackage ? "goldPackageLabInfo" : "goldPackageOneMonth99LabInfo", ""));
            }
        }
    }

    /**
     * Besides the two-day window, an empty silverPackageLabInfo or goldPackageLabInfo also forces
     * a fetch. Here isHindi selects what the caller receives: true sends both 5002 and 5014 (so
     * dataFetched can fire twice, in child order), and false sends 5006. All three ids are still
     * stored either way.
     */
    public static void fetchPackageLabInfo(GoldCallbacks.GoldInterface goldInterface, boolean isHindi) {
        Long fetchedTimeMillis = SharedPrefApp.getLong2(ApplicationValues.appContext, "packageBaseInfoFetchedTime", 0L);
        String infoNew = SharedPrefApp.getDefaultString("silverPackageLabInfo", "");
        String info999 = SharedPrefApp.getDefaultString("goldPackageLabInfo", "");
        if ((System.currentTimeMillis() - fetchedTimeMillis) > 86400000 * 2 || TextUtils.isEmpty(infoNew) || TextUtils.isEmpty(info999)) {
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference mReference = database.getReference().child("health_packages").child(!LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "en" : "hi");
            ValueEventListener listener = new ValueEventListener() {

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        Iterator iterator = dataSnapshot.getChildren().iterator();
                        while (iterator.hasNext()) {
                            LabsPackageItem item = ((DataSnapshot)iterator.next()).getValue(LabsPackageItem.class);
                            item.setTypeVal(LabsPackageItem.LabsPackageItemType.PACKAGE);


                            if (item.getId() == 5002) {
                                SharedPrefApp.saveDefaultString("silverPackageLabInfo", LabsPackageItem.labToString(item));
                                if (goldInterface != null && isHindi) {
                                    goldInterface.dataFetched(LabsPackageItem.labToString(item));
                                }
                            }

                            if (item.getId() == 5006) {
                                SharedPrefApp.saveDefaultString("goldPackageLabInfo", LabsPackageItem.labToString(item));
                                if (goldInterface != null && !isHindi) {
                                    goldInterface.dataFetched(LabsPackageItem.labToString(item));
                                }
                            }
                            if (item.getId() == 5014) {
                                SharedPrefApp.saveDefaultString("goldPackageOneMonth99LabInfo", LabsPackageItem.labToString(item));
                                if (goldInterface != null && isHindi) {
                                    goldInterface.dataFetched(LabsPackageItem.labToString(item));
                                }
                            }

                        }
                        SharedPrefApp.saveLong(ApplicationValues.appContext,
                                "packageBaseInfoFetchedTime", System.currentTimeMillis());
                    } catch (Exception e) {
                        Lg.logException(e);
                    }
                }
            };

            // The network check runs after the listener is attached, so an offline caller gets
            // onError at once while the attached listener is left in place.
            mReference.addListenerForSingleValueEvent(listener);

            if (!Utilities.isNetworkConnected(ApplicationValues.appContext) && goldInterface != null) {
                goldInterface.onError();
            }
        } else {
            if (goldInterface != null) {
                // Users of the one-month-99 experiment without any gold data get the 99 package
                if (DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")
                        && !GoldUserTypeController.isGoldUser()
                        && !GoldUserTypeController.isSilverUser()
                        && !GoldUserTypeController.isExpiredUser()
                        && GoldPreferences.getGoldPackageInfo() == null) {
                    // Within the one-month-99 case, isHindi true serves the 5014 string and false
                    // serves the 5006 string.
                    if (isHindi) {
                        goldInterface.dataFetched(SharedPrefApp.getDefaultString("goldPackageOneMonth99LabInfo", ""));
                    } else {
                        goldInterface.dataFetched(SharedPrefApp.getDefaultString("goldPackageLabInfo", ""));
                    }
                } else if (isHindi) {
                    // Outside that case, isHindi true serves the 5002 string and false serves the
                    // 5006 string; each is "" if never stored.
                    goldInterface.dataFetched(SharedPrefApp.getDefaultString("silverPackageLabInfo", ""));
                } else {
                    goldInterface.dataFetched(SharedPrefApp.getDefaultString("goldPackageLabInfo", ""));
                }
            }
        }
    }
}
