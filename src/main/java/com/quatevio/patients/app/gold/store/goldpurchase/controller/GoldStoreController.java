/*
 * Loads gold-store content and the user's subscription status, and reports results through small
 * callback interfaces. Benefits, extended benefits and price comparison share one path. A load
 * method checks a per-language timestamp in shared preferences; when the cached copy is more than
 * a day old it reads the matching Firebase node once, passes the model to the caller, and then
 * caches it as JSON with a fresh timestamp. Otherwise it returns the cached JSON parsed back into
 * a model. Membership data and renewal icons are read from Firebase without caching, and
 * fetchSubscriptionDetails mirrors a package-info response into preferences before signalling its
 * caller.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.controller;

import android.text.TextUtils;

import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.model.GoldPackageInfo;
import com.quatevio.patients.app.gold.store.goldpurchase.model.BenefitsModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.BenefitsModel_v80;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldMembershipModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.app.gold.store.goldpurchase.model.PriceComparisonModel;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.payment.models.FbIconList;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GoldStoreController {


    /**
     * Preference keys for the benefits cache: the two string keys hold the serialized model per
     * language, and the two TIME keys hold the millisecond timestamp of the last successful write.
     */
    static String benefitsStringEngKey = "GOLD_BENEFITS_STRING_ENG" ;
    static String benefitsStringHinKey = "GOLD_BENEFITS_STRING_HIN";
    static String benefitsStringTimeEngKey = "GOLD_BENEFITS_STRING_TIME_ENG";
    static String benefitsStringTimeHinKey = "GOLD_BENEFITS_STRING_TIME_HIN";

    /**
     * Same pairing of content and timestamp keys, for the extended benefits card read by
     * loadBenefitsV80.
     */
    static String eBenefitsStringEngKey = "GOLD_eBENEFITS_STRING_ENG" ;
    static String eBenefitsStringHinKey = "GOLD_eBENEFITS_STRING_HIN";
    static String eBenefitsStringTimeEngKey = "GOLD_eBENEFITS_STRING_TIME_ENG";
    static String eBenefitsStringTimeHinKey = "GOLD_eBENEFITS_STRING_TIME_HIN";

    /**
     * Content and timestamp keys for the cached price comparison card used by loadPriceComparison.
     */
    static String comparisonEngKey = "GOLD_COMPARISON_ENG" ;
    static String comparisonHinKey = "GOLD_COMPARISON_HIN";
    static String comparisonEngTimeKey = "GOLD_COMPARISON_ENG_TIME";
    static String comparisonHinTimeKey = "GOLD_COMPARISON_HIN_TIME";




    /**
     * Callback for the whole store model; in this file only StoreDataListener invokes it.
     */
    public interface DataFetchCallback {
        void onStoreDataFetched(GoldStoreModel goldStoreModel);
        void onError();
    }


    /**
     * Listener for the original benefits card; loadBenefits wraps one around
     * fetchBenefitsFromFirebase to add caching on top of the raw Firebase read.
     */
    public interface BenefitsFetchCallback{
        void onError();
        void onBenefitsFetched(BenefitsModel benefitsModel);
    }

    /**
     * Generic result callback shared by the V80 benefits, price comparison and renewal-icon
     * loaders. T is whatever that loader produces; fetchRenewalIcons, for instance, delivers a
     * HashMap of tag to URL.
     */
    public interface DataFetchedCallback<T> {
        void dataFetched(T benefitsModelV80);
        void onError();
    }

    /**
     * Callback for fetchMembershipData, which never caches, so every call goes to Firebase.
     */
    public interface MembershipDataFetchCallback{
        void onError();
        void onMembershipFetched(GoldMembershipModel model);
    }


    /**
     * isHindi chooses only the cache and timestamp keys. The Firebase node itself is chosen from
     * the current app language inside fetchBenefitsFromFirebase.
     */
    public static void loadBenefits(BenefitsFetchCallback listener, boolean isHindi){
        try {
            // A missing timestamp reads as 0L, so its age equals the whole current epoch time and
            // the first call always fetches. A timestamp 23 hours old (82,800,000 ms) stays under
            // the 86,400,000 ms limit, so the cache is served.
            Long lastFetchTime = SharedPrefApp.getLong2(ApplicationValues.appContext,
                    isHindi ? benefitsStringTimeHinKey : benefitsStringTimeEngKey, 0L);
            // refresh from Firebase once a day, otherwise serve the cached copy
            if(System.currentTimeMillis() - lastFetchTime > 86400000L){
                // The wrapper forwards the result to the listener first and caches afterwards, so
                // the caller gets fresh data even when caching fails.
                fetchBenefitsFromFirebase(new BenefitsFetchCallback() {
                    @Override
                    public void onError() {
                        if(listener!=null){
                            listener.onError();
                        }

                    }

                    @Override
                    public void onBenefitsFetched(BenefitsModel benefitsModel) {
                        try {
                            if(listener!=null){
                                listener.onBenefitsFetched(benefitsModel);
                            }
                            // An exception from cacheBenefits lands in the catch, so the listener
                            // can receive onError after onBenefitsFetched. The timestamp is
                            // written only after the content is written, so a failed cache write
                            // means the next call fetches again.
                            cacheBenefits(benefitsModel,isHindi);
                        } catch (Exception e) {
                            if(listener!=null){
                                listener.onError();
                            }
                        }
                    }
                });
            }
            else if(listener!= null){
                // The cache path answers synchronously, before this method returns.
                // readCachedBenefits swallows read and parse errors and yields a
                // default-constructed model instead.
                listener.onBenefitsFetched(readCachedBenefits(isHindi));
            }
        } catch (Exception e) {
            // Catches failures from reading the timestamp or from starting the Firebase query.
            listener.onError();
        }
    }

    /**
     * Same day-long cache policy as loadBenefits, applied to the extended benefits card with its
     * own eBenefits keys. The listener is raw-typed and receives a BenefitsModel_v80.
     */
    public static void loadBenefitsV80(DataFetchedCallback listener, boolean isHindi){
        try {
            Long lastFetchTime = SharedPrefApp.getLong2(ApplicationValues.appContext,
                    isHindi ? eBenefitsStringTimeHinKey : eBenefitsStringTimeEngKey, 0L);
            if(System.currentTimeMillis() - lastFetchTime > 86400000L){
                fetchBenefitsV80(new DataFetchedCallback<BenefitsModel_v80>() {
                    @Override
                    public void dataFetched(BenefitsModel_v80 benefitsModelV80) {
                        try {
                            if(listener!=null){
                                listener.dataFetched(benefitsModelV80);
                            }
                            // As in loadBenefits, caching follows delivery, so a caching exception
                            // produces an onError after dataFetched has already been called.
                            cacheBenefitsV80(benefitsModelV80,isHindi);
                        } catch (Exception e) {
                            if(listener!=null){
                                listener.onError();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if(listener!=null){
                            listener.onError();
                        }

                    }
                });
            }
            else if(listener!= null){
                // Cache hit: the model is parsed from the eBenefits string for the requested
                // language, or is a default model when nothing parseable is stored.
                listener.dataFetched(readCachedBenefitsV80(isHindi));
            }
        } catch (Exception e) {
            listener.onError();
        }
    }



    /**
     * Price comparison card under the same policy, keyed by the comparison content and time keys.
     */
    public static void loadPriceComparison(DataFetchedCallback listener, boolean isHindi){
        try {
            Long lastFetchTime = SharedPrefApp.getLong2(ApplicationValues.appContext,
                    isHindi ? comparisonHinTimeKey : comparisonEngTimeKey, 0L);
            if(System.currentTimeMillis() - lastFetchTime > 86400000L){
                fetchPriceComparison(new DataFetchedCallback<PriceComparisonModel>() {
                    @Override
                    public void dataFetched(PriceComparisonModel priceComparisonModel) {
                        try {
                            if(listener!=null){
                                listener.dataFetched(priceComparisonModel);
                            }
                            // The timestamp is refreshed only here, after a successful fetch.
                            // Firebase errors leave the old timestamp in place, so the next call
                            // retries the fetch.
                            cachePriceComparison(priceComparisonModel,isHindi);
                        } catch (Exception e) {
                            if(listener!=null){
                                listener.onError();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if(listener!=null){
                            listener.onError();
                        }

                    }
                });
            }
            else if(listener!= null){
                // Returns the cached comparison, or a default PriceComparisonModel when the stored
                // string does not parse.
                listener.dataFetched(readCachedPriceComparison(isHindi));
            }
        } catch (Exception e) {
            listener.onError();
        }
    }






    /**
     * Posts the patient id, access token and a renewal flag to the package-info endpoint. It then
     * stores fair-usage texts, consult status, details and counts of matching packages, trial
     * flags, and the derived gold, basic and repeat status. onPackageInfoFetched is called only
     * after all those preferences are written.
     */
    public static void fetchSubscriptionDetails(final PaymentGoldUpsellController.FetchCallback listener){

                // ApplicationValues.currentPatient must be non-null here, because its id is read
                // before any request is made.
                List param = new ArrayList<>();
                param.add(new BasicNameValuePair(Utilities.patientIdKey, ApplicationValues.currentPatient.getId()));
                param.add(new BasicNameValuePair("access_token", SharedPrefApp.getDefaultString("access_token", "")));
                // The renewal flag is sent as the string form of true.
                param.add(new BasicNameValuePair(Utilities.displayRenewalKey, String.valueOf(true)));

                try {
                    // Response handling runs inside the callbacks; the outer catch covers only
                    // failures while building or sending the request.
                    App.getNetworkClient().postWithParams(RestAPIUtilsV2.packageInfoUrl, param, new DANetworkInterface() {
                        @Override

                        public void onResponse(DANetworkResponse response) {
                            if (response == null && listener != null) {
                                listener.onError();
                                return;
                            }
                            try {
                                JSONObject json = new JSONObject(response.data);
                                // getJSONArray throws when "data" is absent, which skips every
                                // preference write below.
                                JSONArray jsonArray = json.getJSONArray("data");
                                json = new JSONObject(response.data);
                                //saving fair usage text in preferences
                                if (json.has("fairUsageTitle")) {
                                    GoldPreferences.setFairUsageTitle(json.getString("fairUsageTitle"));
                                }
                                // Each fair-usage field is written only when present, so an absent
                                // field keeps whatever was stored before.
                                if (json.has("fairUsageText")) {
                                    GoldPreferences.setFairUsageText(json.getString("fairUsageText"));
                                }

                                //extract boolean value from response
                                if (json.has("consultStatus")) {
                                    GoldPreferences.setConsultStatus(json.getBoolean("consultStatus"));
                                } else { // default to true when the value is absent
                                    GoldPreferences.setConsultStatus(true);
                                }
                                // The status flags accumulate across the array. For example,
                                // entries [active basic, active gold] first set isBasic (when the
                                // other controller reports not gold); then the gold entry sets
                                // isGold and clears isBasic. Once hasRepeat is set, it stays true.
                                boolean isGold = false;
                                boolean hasRepeat = false;
                                boolean isBasic = false;
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject data = jsonArray.getJSONObject(i);
                                    if (data.has("type")) {
                                        String packageType = data.getString("type");
                                        // For matching packages, the full entry JSON, saved amount
                                        // and used/total counts are stored. getString and
                                        // getJSONObject throw if savedAmount or count is absent,
                                        // which ends the loop at that entry.
                                        if (!TextUtils.isEmpty(packageType) && packageType.toLowerCase().contains("gold") || packageType.toLowerCase().contains("basic")|| packageType.toLowerCase().contains("goldTrail") || packageType.equalsIgnoreCase("silverAutoDebit") ) {
                                            SharedPrefApp.saveDefaultString("GOLD_DETAILS", data.toString());
                                            GoldPreferences.setStringPref("GOLD_SAVEDAMOUNT", data.getString("savedAmount"));
                                            GoldPreferences.setStringPref("GOLD_USED", "" + data.getJSONObject("count").getInt("used"));
                                            GoldPreferences.setStringPref("GOLD_TOTAL", "" + data.getJSONObject("count").getInt("total"));

                                            // Only the exact types gold, basic or silverAutoDebit
                                            // clear the trial-subscription flag; a goldTrail entry
                                            // sets it to true further down.
                                            if (packageType.toLowerCase().equalsIgnoreCase("gold") || packageType.toLowerCase().equalsIgnoreCase("basic") || packageType.toLowerCase().equalsIgnoreCase("silverAutoDebit"))
                                                SharedPrefApp.commitBoolean("FREE_TRAIL_GOLD_SHOW_SUBSCRIPTION", false);
                                            // GOLD_99_SUBSCRIPTION is rewritten for each matching
                                            // entry, so its final value comes from the last
                                            // matching entry: it is true only if that entry is
                                            // silverAutoDebit with active equal to "true".
                                            if(packageType.equalsIgnoreCase("silverAutoDebit") && data.getString("active").equalsIgnoreCase(String.valueOf(true))){
                                                SharedPrefApp.commitBoolean("GOLD_99_SUBSCRIPTION",true);
                                            }else{
                                                SharedPrefApp.commitBoolean("GOLD_99_SUBSCRIPTION",false);
                                            }
                                        }
                                        // The branches test the type in this order: basic,
                                        // goldTrail, any other gold, then silverAutoDebit. The
                                        // first match wins, so a type containing both basic and
                                        // gold is handled as basic.
                                        if (data.getString("type").toLowerCase().contains("basic")) {
                                            // This GoldUserTypeController is the class in the
                                            // gold.controller package, not the enum holder in this
                                            // package; its isGold() must be false for isBasic to
                                            // become true.
                                            isBasic = data.getString("active").equalsIgnoreCase(String.valueOf(true)) && !com.quatevio.patients.app.gold.controller.GoldUserTypeController.isGold();

                                        } else if (data.getString("type").toLowerCase().equalsIgnoreCase("goldTrail")) {
                                            isGold = data.getString("active").equalsIgnoreCase(String.valueOf(true));
                                            if (isGold)
                                                isBasic = false;
                                            // Any goldTrail entry, active or not, sets the trial
                                            // flag. The cancel-clicked flag is set as well when
                                            // the top-level trail object has status false.
                                            SharedPrefApp.commitBoolean("FREE_TRAIL_GOLD_SHOW_SUBSCRIPTION", true);
                                            if (json.has("trail") && json.getJSONObject("trail") != null && !json.getJSONObject("trail").getBoolean("status")) {
                                                SharedPrefApp.commitBoolean("FREE_TRAIL_GOLD_SHOW_CANCLE_SUBSCRIPTION_CLICKED", true);
                                            }
                                        } else if (data.getString("type").toLowerCase().contains("gold")) {
                                            isGold = data.getString("active").equalsIgnoreCase(String.valueOf(true));
                                            if (isGold)
                                                isBasic = false;
                                        } else if (data.getString("type").toLowerCase().equalsIgnoreCase("silverAutoDebit")) {
                                            isGold = data.getString("active").equalsIgnoreCase(String.valueOf(true));
                                            if (isGold)
                                                isBasic = false;
                                        }
                                        // The check is case-sensitive: a type with "Repeat"
                                        // capitalised does not set hasRepeat.
                                        if (data.getString("type").contains("repeat"))
                                            hasRepeat = true;

                                    }

                                    // Any entry with a non-empty subscriptionAddressList marks a
                                    // pincode as stored. Nothing in this method sets that flag
                                    // back to false.
                                    if (data.has("subscriptionAddressList")) {
                                        try {
                                            JSONArray addressArray = data.getJSONArray("subscriptionAddressList");
                                            if (addressArray != null && addressArray.length() > 0) {
                                                SharedPrefApp.saveBoolean(ApplicationValues.appContext, "gold_pincode_stored", true);
                                            }
                                        } catch (Exception e) {
                                            Lg.logException(e);
                                        }
                                    }
                                    // Runs once per array element with the flags gathered so far,
                                    // so the last call carries the status derived from the whole
                                    // array. An empty array makes no call at all.
                                    PaymentGoldUpsellController.saveUserStatus(isGold, hasRepeat, isBasic, false);
                                }

                                if (listener != null)
                                    listener.onPackageInfoFetched();

                            } catch (Exception e) {
                                Lg.logException(e);
                            }


                        }

                        @Override
                        public void onError(int status) {
                            if (listener != null)
                                listener.onError();

                        }

                        @Override
                        public void onResult(int responseId, Object object) {
                        }
                    });
                }catch ( Exception e){
                    if (listener != null)
                    listener.onError();
                }
            }




    /**
     * Reads the benefits node for the current app language once. An empty node yields a null
     * model, which is still passed to onBenefitsFetched.
     */
    public static void fetchBenefitsFromFirebase(BenefitsFetchCallback listener){
        // The language segment is "hi/" only for a language code of hi; every other language uses
        // "en/".
        Query mQuery =  FireBaseHelpers.getReference("gold/gold_benefits/"+(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ?  "hi/": "en/"));
        // A null reference reports onError synchronously, before this method returns.
        if(mQuery!=null){
            mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // getValue maps the snapshot fields onto BenefitsModel; a mapping
                        // exception becomes onError.
                        BenefitsModel benefitsModel = dataSnapshot.getValue(BenefitsModel.class);
                        if(listener!=null){
                            listener.onBenefitsFetched(benefitsModel);
                        }

                    } catch (Exception e) {
                        if(listener!=null){
                            listener.onError();
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if(listener!=null){
                        listener.onError();
                    }
                }
            });
        }
        else{
            if(listener!= null){
                listener.onError();
            }
        }
    }

    /**
     * Returns the default model when the cache is empty or unparsable. Throwable is caught, so
     * even errors raised by getModelFromJson fall back to the default.
     */
    public static BenefitsModel readCachedBenefits(boolean isHindi){
        BenefitsModel model = new BenefitsModel();
        try {
            String jsonString = SharedPrefApp.getDefaultString(isHindi ? benefitsStringHinKey : benefitsStringEngKey, "");
            model = BenefitsModel.getModelFromJson(new JSONObject(jsonString));

        } catch (Throwable e) {

        }
        return model;
    }

    /**
     * Same fallback rule as readCachedBenefits, reading the eBenefits key for the requested
     * language.
     */
    public static BenefitsModel_v80 readCachedBenefitsV80(boolean isHindi){
        BenefitsModel_v80 model = new BenefitsModel_v80();
        try {
            String jsonString = SharedPrefApp.getDefaultString(isHindi ? eBenefitsStringHinKey : eBenefitsStringEngKey, "");
            model = BenefitsModel_v80.getModelFromJson(new JSONObject(jsonString));

        } catch (Throwable e) {

        }
        return model;
    }



    /**
     * Writes the content before the timestamp. If serialization throws, neither key changes and
     * the next load fetches again.
     */
    public static void cacheBenefits(BenefitsModel model, boolean isHindi){
        JSONObject jsonObject = BenefitsModel.getJSONObjectFromModel(model);
        SharedPrefApp.saveDefaultString(isHindi ? benefitsStringHinKey : benefitsStringEngKey, jsonObject.toString());
        SharedPrefApp.saveLong(ApplicationValues.appContext,
                isHindi ? benefitsStringTimeHinKey : benefitsStringTimeEngKey, System.currentTimeMillis());
    }

    /**
     * Same write order as cacheBenefits, into the eBenefits content and time keys.
     */
    public static void cacheBenefitsV80(BenefitsModel_v80 model, boolean isHindi){
        JSONObject jsonObject = BenefitsModel_v80.getJSONObjectFromModel(model);
        SharedPrefApp.saveDefaultString(isHindi ? eBenefitsStringHinKey : eBenefitsStringEngKey, jsonObject.toString());
        SharedPrefApp.saveLong(ApplicationValues.appContext,
                isHindi ? eBenefitsStringTimeHinKey : eBenefitsStringTimeEngKey, System.currentTimeMillis());
    }

    /**
     * Same write order as cacheBenefits, into the comparison content and time keys.
     */
    public static void cachePriceComparison(PriceComparisonModel model, boolean isHindi){
        JSONObject jsonObject = PriceComparisonModel.getJSONObjectFromModel(model);
        SharedPrefApp.saveDefaultString(isHindi ? comparisonHinKey : comparisonEngKey, jsonObject.toString());
        SharedPrefApp.saveLong(ApplicationValues.appContext,
                isHindi ? comparisonHinTimeKey : comparisonEngTimeKey, System.currentTimeMillis());
    }


    /**
     * Same fallback rule as readCachedBenefits, giving a default PriceComparisonModel when parsing
     * fails.
     */
    public static PriceComparisonModel readCachedPriceComparison(boolean isHindi){
        PriceComparisonModel model = new PriceComparisonModel();
        try {
            String jsonString = SharedPrefApp.getDefaultString(isHindi ? comparisonHinKey : comparisonEngKey, "");
            model = PriceComparisonModel.getModelFromJson(new JSONObject(jsonString));

        } catch (Throwable e) {

        }
        return model;
    }


    /**
     * Reads the priceComparisonCard child under the same store node that fetchBenefitsV80 uses,
     * with the language segment taken from the app locale.
     */
    public static void fetchPriceComparison(DataFetchedCallback listener) {

        Query mQuery = FireBaseHelpers.getReference("gold/gold_store_type_v82_odd/" + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ? "hi/" : "en/") + "/priceComparisonCard/");
        if (mQuery != null) {
            mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // An empty node maps to null, which is still passed to dataFetched and
                        // then to cachePriceComparison by the loader.
                        PriceComparisonModel model = dataSnapshot.getValue(PriceComparisonModel.class);
                        if (listener != null) {
                            listener.dataFetched(model);
                        }

                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
    }


    /**
     * Reads the elaborateBenefitsCard child of the same node once; an absent reference reports
     * onError immediately.
     */
    public static void fetchBenefitsV80(DataFetchedCallback listener){
        Query mQuery =  FireBaseHelpers.getReference("gold/gold_store_type_v82_odd/"+(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ?  "hi/": "en/")+ "/elaborateBenefitsCard/");
        if(mQuery!=null){
            mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        BenefitsModel_v80 benefitsModel = dataSnapshot.getValue(BenefitsModel_v80.class);
                        if(listener!=null){
                            listener.dataFetched(benefitsModel);
                        }

                    } catch (Exception e) {
                        if(listener!=null){
                            listener.onError();
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if(listener!=null){
                        listener.onError();
                    }
                }
            });
        }
        else{
            if(listener!= null){
                listener.onError();
            }
        }
    }

    /**
     * Chooses one of three membership-page paths, then reads it once without caching. The default
     * path depends on basic-gold status and language. A stored package id of "5002" switches to
     * the gold_basic_899 node; otherwise, membership in the coupon experiment switches to the
     * experiment subtree.
     */
    public static void fetchMembershipData(final MembershipDataFetchCallback listener){
        final String firebasePath = "gold/gold_membership_page/" + (com.quatevio.patients.app.gold.controller.GoldUserTypeController.isBasicGold() ? "gold_basic/" : "gold/") + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ?  "hi/": "en/");
        // tempFirebasePath starts as the default, so an exception while checking the package or
        // the experiment still leaves a usable path.
        String tempFirebasePath  = firebasePath;
        try{
        GoldPackageInfo mGoldPackageInfo = GoldPreferences.getGoldPackageInfo();
        // The package check runs first, so it takes precedence over the experiment path when both
        // would apply.
        if (mGoldPackageInfo != null && mGoldPackageInfo.getPackageId()!=null && mGoldPackageInfo.getPackageId().equals("5002")){
            tempFirebasePath = "gold/gold_membership_page/"+"gold_basic_899"+"/"+(LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ?  "hi/": "en/");

        }else if(DAExperimentController.iBelongToExperiment(DAExperimentController.GOLD_COUPON_AB_v2_4_06)) {
        tempFirebasePath = "gold/gold_membership_page/"+"gold_membership_page_experiment/"+ (com.quatevio.patients.app.gold.controller.GoldUserTypeController.isBasicGold() ? "gold_basic/" : "gold/") + (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi") ?  "hi/": "en/");
        }
        }catch (Exception e){
            Lg.logException(e);
        }
        Query mQuery = FireBaseHelpers.getReference(tempFirebasePath);
        if(mQuery!=null){
            mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        GoldMembershipModel model = dataSnapshot.getValue(GoldMembershipModel.class);
                        if(listener!=null){
                            listener.onMembershipFetched(model);
                        }

                    } catch (Exception e) {
                        if(listener!=null){
                            listener.onError();
                        }
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if(listener!=null){
                        listener.onError();
                    }
                }
            });
        }
        else{
            if(listener!= null){
                listener.onError();
            }
        }
    }


    public static void fetchRenewalIcons(DataFetchedCallback listener) {
        // Each child under gold/gold_renewal is read as an FbIconList and stored as tag to URL.
        // When two children share a tag, the later one in iteration order keeps its URL.
        Query mQuery = FireBaseHelpers.getReference("gold/gold_renewal/");
        // A new map is created per call and handed to the listener only after every child has been
        // read.
        final HashMap<String, String> map = new HashMap<>();
        if (mQuery != null) {
            mQuery.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            FbIconList model = child.getValue(FbIconList.class);
                            // Any exception while reading a child discards the partial map and
                            // calls onError instead.
                            map.put(model.getTag(), model.getUrl());
                        }

                        if (listener!=null){
                            listener.dataFetched(map);
                        }

                    } catch (Exception e) {
                        if (listener!=null)
                        listener.onError();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (listener!=null)
                        listener.onError();

                }
            });
}else{
if (listener!=null)
        listener.onError();

        }

        }

        /**
         * Builds a one-line summary that starts with the patient id. Each later field is appended,
         * with its label and a leading comma, only when it is non-empty. For example, patId "12",
         * empty consultId, mobile and email, and abTesting "gold" give "PatId: 12, PackageType:
         * gold".
         */
        public static String buildPaymentLogInfo(String patId,String consultId,String mobileNumber,String emailId,String abTesting){
            StringBuilder logMessage=new StringBuilder();
            logMessage.append("PatId: ").append(patId);
            logMessage.append(TextUtils.isEmpty(consultId)?"":", ConsultId: "+consultId);
            logMessage.append(TextUtils.isEmpty(mobileNumber)?"":", MobileNumber: "+mobileNumber);
            logMessage.append(TextUtils.isEmpty(emailId)?"":", EmailID: "+emailId);
            logMessage.append(TextUtils.isEmpty(abTesting)?"":", PackageType: "+abTesting);
            return logMessage.toString();
        }

        /**
         * Same format as buildPaymentLogInfo, but the patient id comes from
         * ApplicationValues.currentPatient, which must be non-null. userType is labelled Source.
         */
        public static String buildRedirectInfo(String consultId,String userType,String redirectReason){
            StringBuilder logMessage=new StringBuilder();
            logMessage.append("PatId: ").append(ApplicationValues.currentPatient.getId());
            logMessage.append(TextUtils.isEmpty(consultId)?"":", ConsultId: "+consultId);
            logMessage.append(TextUtils.isEmpty(userType)?"":", Source: "+userType);
            logMessage.append(TextUtils.isEmpty(redirectReason)?"":", RedirectReason: "+redirectReason);
            return logMessage.toString();
        }

    /**
     * Adapts a Firebase value event to DataFetchCallback. The package-private callback field must
     * be assigned before the event fires; if it is null, the result is not delivered anywhere.
     */
    static class StoreDataListener implements ValueEventListener {
        GoldStoreController.DataFetchCallback callback;

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            try {
                // An empty node maps to a null model that is still delivered; mapping exceptions
                // turn into onError.
                GoldStoreModel goldStoreModel = dataSnapshot.getValue(GoldStoreModel.class);
                GoldStoreController.DataFetchCallback dataFetchCallback = this.callback;
                if (dataFetchCallback != null) {
                    dataFetchCallback.onStoreDataFetched(goldStoreModel);
                }
            } catch (Exception e) {
                GoldStoreController.DataFetchCallback dataFetchCallback2 = this.callback;
                if (dataFetchCallback2 != null) {
                    dataFetchCallback2.onError();
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            GoldStoreController.DataFetchCallback dataFetchCallback = this.callback;
            if (dataFetchCallback != null) {
                dataFetchCallback.onError();
            }
        }
    }
}
