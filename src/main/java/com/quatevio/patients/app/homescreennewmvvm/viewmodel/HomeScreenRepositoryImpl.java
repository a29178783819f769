/*
 * Supplies the home screen's data from several sources. Remote config JSON gives the banners, the
 * ordering, the gold top card and the family consult entries. Local blog and consultation tables
 * give stored content, and background tasks fetch chat messages or refresh consultations. Lab
 * packages come from either the new lab store or the Firebase Realtime Database. The remote config
 * readers catch and log any exception and return a default-constructed object or an empty list.
 * Callback methods answer at once when local data exists; otherwise they hand the callback to a
 * task or listener that calls it later.
 */
package com.quatevio.patients.app.homescreennewmvvm.viewmodel;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.asyncTasks.RefreshConsultsTask;
import com.quatevio.patients.app.chat.FetchMessagesAsyncTask;
import com.quatevio.patients.app.gold.controller.GoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.BlogsFetchCompleted;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.ConsultationsFetchCompleted;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.DoctorAssignedForConsultationCallBack;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.LabTestPackagesFetchCompleted;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenFamilyStartConsult;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenFirebaseData;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenGoldTopCard;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenImageBanner;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Message;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.ormlight.ConsultationPaginationHelper;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreRepository;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.LabStoreOrderingData;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.StoreGridPackageData;
import com.quatevio.patients.app.selfhelp.data.RiskTest;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppConstants;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.common.constants.FirebaseConstants;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenRepositoryImpl implements HomeScreenNewContract.HomeScreenRepository {
    /**
     * Title of the most recently fetched store grid, written from the store grid callback in
     * fetchLabTestPackages. Being static, it is shared by every instance and keeps its value
     * across fetches; it stays empty until a grid with data arrives.
     */
    public static String storeGridTitle = "";

    /**
     * Maps the app language code to the language name passed to BlogDatabaseManager: "hi" in any
     * letter case selects Hindi, and every other code selects English. language must be non-null
     * or equalsIgnoreCase throws.
     */
    private ArrayList<Blog> loadBlogsByLanguage(String language) {
        ArrayList<Blog> blogs = new ArrayList<>();
        if (language.equalsIgnoreCase("hi")) {
            blogs.addAll(BlogDatabaseManager.getInstance().getBlogByLanguage("Hindi"));
        } else {
            blogs.addAll(BlogDatabaseManager.getInstance().getBlogByLanguage("English"));
        }
        return blogs;
    }

    /**
     * Fills fields in order: ordering first, then the gold, opd, lab, med and referral banners.
     * The first missing banner key makes getJSONObject throw, which ends parsing, so earlier
     * fields stay set and later ones stay unset. For example, with only labBanner absent, the
     * response has ordering, goldBanner and opdBanner but no lab, med or referral banner. A config
     * string that is not a JSON object leaves every field unset.
     */
    @Override
    public HomeScreenFirebaseData fetchFirebaseData() {
        HomeScreenFirebaseData response = new HomeScreenFirebaseData();
        try {
            String data = ApplicationValues.remoteConfig.getString(FirebaseConstants.newHomeScreenOrdering);
            JSONObject object = new JSONObject(data);
            ArrayList<String> orderingList = new ArrayList<>();
            // A missing ordering array still sets an empty list on the response.
            if (object.has("ordering")) {

                JSONArray jsonArray = object.getJSONArray("ordering");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        orderingList.add(jsonArray.getString(i));
                    }
                }
            }
            response.setOrdering(orderingList);
            response.setGoldBanner(HomeScreenImageBanner.getModelFromJson(object.getJSONObject("goldBanner")));
            response.setOpdBanner(HomeScreenImageBanner.getModelFromJson(object.getJSONObject("opdBanner")));
            response.setLabBanner(HomeScreenImageBanner.getModelFromJson(object.getJSONObject("labBanner")));
            response.setMedBanner(HomeScreenImageBanner.getModelFromJson(object.getJSONObject("medBanner")));
            response.setReferralBanner(HomeScreenImageBanner.getModelFromJson(object.getJSONObject("referralBanner")));
        } catch (Exception e) {
            Lg.d(e);
        }
        return response;
    }

    /**
     * Chooses one section of the GOLD_TOP_CARD config by the user's gold state. It builds the card
     * only when both the root and that section have isRunning true. Otherwise, or on any exception
     * such as a missing section key, the empty card created above is returned.
     */
    @Override
    public HomeScreenGoldTopCard fetchGoldTopCard() {
        HomeScreenGoldTopCard response = new HomeScreenGoldTopCard();
        try {
            String remoteCard = ApplicationValues.remoteConfig.getString("GOLD_TOP_CARD");
            JSONObject object = new JSONObject(remoteCard);
            if (object.has("isRunning") && object.getBoolean("isRunning")) {
                JSONObject dataObject;
                // Users who are neither gold nor basic gold see an expiry card only if three
                // things hold: the basic-gold preference is active, a stored package end date
                // exists and Utilities.isExpiredDate returns true for it. Everyone else in this
                // branch gets NON_GOLD_USER. Example: not gold, preference active, end date
                // expired, not renewable and zero-discount renewal running selects
                // ZERO_COUPON_EXPIRY_USER.
                if (!(GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold())) {
                    if (GoldUserTypeController.isBasicGoldPrefActive() && GoldPreferences.getGoldPackageInfo() != null && GoldPreferences.getGoldPackageInfo().getEndsAt() != null && Utilities.isExpiredDate(GoldPreferences.getGoldPackageInfo().getEndsAt())) {
                        // Expiry sections follow one precedence: renewable users get
                        // EXPIRY_SILVER_USER, then the zero-discount renewal experiment selects
                        // ZERO_COUPON_EXPIRY_USER, and anyone else gets EXPIRY_USER.
                        if (GoldPreferences.isRenewable()) {
                            dataObject = object.getJSONObject("EXPIRY_SILVER_USER");
                            if (dataObject.has("isRunning") && dataObject.getBoolean("isRunning")) {
                                response = HomeScreenGoldTopCard.getDataFromGoldTopDataJson(dataObject);
                            }
                        } else if (GoldExperimentController.isGoldRenewalZeroDiscountRunning()) {
                            dataObject = object.getJSONObject("ZERO_COUPON_EXPIRY_USER");
                            if (dataObject.has("isRunning") && dataObject.getBoolean("isRunning")) {
                                response = HomeScreenGoldTopCard.getDataFromGoldTopDataJson(dataObject);
                            }
                        } else {
                            dataObject = object.getJSONObject("EXPIRY_USER");
                            if (dataObject.has("isRunning") && dataObject.getBoolean("isRunning")) {
                                response = HomeScreenGoldTopCard.getDataFromGoldTopDataJson(dataObject);
                            }
                        }

                    } else {
                        dataObject = object.getJSONObject("NON_GOLD_USER");
                        if (dataObject.has("isRunning") && dataObject.getBoolean("isRunning")) {
                            response = HomeScreenGoldTopCard.getDataFromGoldTopDataJson(dataObject);
                        }
                    }
                } else if (GoldUserTypeController.isBasicGoldPrefActive()) {
                    if (GoldPreferences.isRenewable()) {
                        dataObject = object.getJSONObject("EXPIRY_SILVER_USER");
                        if (dataObject.has("isRunning") && dataObject.getBoolean("isRunning")) {
                            response = HomeScreenGoldTopCard.getDataFromGoldTopDataJson(dataObject);
                        }
                    } else if (GoldExperimentController.isGoldRenewalZeroDiscountRunning()) {
                        dataObject = object.getJSONObject("ZERO_COUPON_EXPIRY_USER");
                        if (dataObject.has("isRunning") && dataObject.getBoolean("isRunning")) {
                            response = HomeScreenGoldTopCard.getDataFromGoldTopDataJson(dataObject);
                        }
                    } else {
                        dataObject = object.getJSONObject("EXPIRY_USER");
                        if (dataObject.has("isRunning") && dataObject.getBoolean("isRunning")) {
                            response = HomeScreenGoldTopCard.getDataFromGoldTopDataJson(dataObject);
                        }
                    }
                } else {
                    // Gold or basic-gold users without the active basic-gold preference end up
                    // here.
                    dataObject = object.getJSONObject("GOLD_USER");
                    if (dataObject.has("isRunning") && dataObject.getBoolean("isRunning")) {
                        response = HomeScreenGoldTopCard.getDataFromGoldTopDataJson(dataObject);
                    }
                }
            }
        } catch (Exception e) {
            Lg.d(e);
        }
        return response;
    }

    /**
     * Builds entries in the fixed order MEN, WOMEN, PARENTS, CHILD and skips absent keys. Example:
     * isRunning true with only WOMEN and CHILD present gives two entries in that order. A missing
     * root isRunning throws and yields an empty list; an exception in a later section keeps the
     * entries already added.
     */
    @Override
    public List<HomeScreenFamilyStartConsult> fetchFamilyStartConsults() {
        List<HomeScreenFamilyStartConsult> families = new ArrayList<>();
        JSONObject dataObject;
        try {
            String data = ApplicationValues.remoteConfig.getString("FAMILY_START_CONSULT_HOMESCREEN");
            JSONObject object = new JSONObject(data);
            if (object.getBoolean("isRunning")) {
                if (object.has("MEN")) {
                    dataObject = object.getJSONObject("MEN");
                    families.add(HomeScreenFamilyStartConsult.getFamilyStartConsultData(dataObject));
                }
                if (object.has("WOMEN")) {
                    dataObject = object.getJSONObject("WOMEN");
                    families.add(HomeScreenFamilyStartConsult.getFamilyStartConsultData(dataObject));
                }
                if (object.has("PARENTS")) {
                    dataObject = object.getJSONObject("PARENTS");
                    families.add(HomeScreenFamilyStartConsult.getFamilyStartConsultData(dataObject));
                }
                if (object.has("CHILD")) {
                    dataObject = object.getJSONObject("CHILD");
                    families.add(HomeScreenFamilyStartConsult.getFamilyStartConsultData(dataObject));
                }
            }
        } catch (Exception e) {
            Lg.d(e);
            e.printStackTrace();
        }
        return families;
    }

    /**
     * Answers from the local consultation table when it has rows; otherwise it starts
     * RefreshConsultsTask, so the callback runs either before return or after the task. Both paths
     * hand the callback a new list rather than the helper's or the task's own list.
     */
    @Override
    public void fetchConsultations(ConsultationsFetchCompleted consultationsFetchCompleted) {
        ConsultationPaginationHelper paginationHelper = ConsultationDatabaseManager.getInstance().getAllConsultations_v2FromStart(0, 0, 0, AppConstants.readTimeout);
        // The unread check gets null instead of an empty list. Its result is saved under
        // allConsultationUnread on each call, before the empty-list decision, so the flag is
        // written even when the refresh task starts.
        boolean hasUnread = ConsultationDatabaseManager.getInstance().isUnreadCount((paginationHelper.consultationList != null && paginationHelper.consultationList.size() > 0) ? paginationHelper.consultationList: null);
        SharedPrefApp.saveDefaultBoolean("allConsultationUnread", hasUnread);
        if (paginationHelper.consultationList == null || paginationHelper.consultationList.size() <= 0) {
            // The listener is attached before executeOnExecutor so the task has somewhere to
            // deliver its result. The thread pool executor lets it run alongside other AsyncTasks
            // instead of queueing on the serial executor.
            RefreshConsultsTask refreshConsultsTask = new RefreshConsultsTask();
            refreshConsultsTask.setFetchListener(new ConsultationsFetchCompleted() {

                @Override
                public void onConsultationsFetched(ArrayList<Consultation> consultationList) {
                    consultationsFetchCompleted.onConsultationsFetched(new ArrayList<>(consultationList));
                }
            });
            refreshConsultsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            consultationsFetchCompleted.onConsultationsFetched(new ArrayList<>(paginationHelper.consultationList));
        }
    }

    /**
     * Builds exactly two risk tests from index 0 and 1 of each input, so each array must hold at
     * least two entries and each color must be a string Color.parseColor accepts, or the call
     * throws. A missing icon falls back to img_slider_placeholder. Index 0 gets the id Depression
     * Self Test and index 1 Thyroid Self Test.
     */
    @Override
    public ArrayList<RiskTest> buildRiskTests(String[] titleList, String[] subtitleList, String[] colorList, TypedArray iconList) {
        ArrayList<RiskTest> riskTests = new ArrayList<>();
        riskTests.clear();
        for (int i = 0; i < 2; i++) {
            RiskTest riskTest = new RiskTest();
            riskTest.setTitle(titleList[i]);
            riskTest.setSubtitle(subtitleList[i]);
            riskTest.setColor(Color.parseColor(colorList[i]));
            riskTest.setIconRes(iconList.getResourceId(i, R.drawable.img_slider_placeholder));

            switch (i) {
                case 0:
                    riskTest.setId("Depression Self Test");
                    break;
                case 1:
                    riskTest.setId("Thyroid Self Test");
                    break;
                case 2:
                    riskTest.setId("Diabetes Self Test");
                    break;
                case 3:
                    riskTest.setId("Cardiac Risk Self Test");
                    break;
                case 4:
                    riskTest.setId("Overall Health Check");
                    break;
            }
            riskTests.add(riskTest);
        }
        // Releases the TypedArray, so the caller must not read iconList afterwards; this is
        // reached only if the loop finished without an exception.
        iconList.recycle();
        return riskTests;
    }

    /**
     * Loads the consultation's messages with FetchMessagesAsyncTask and reports whether any of
     * them marks an assigned doctor. The result arrives through the task's listener, not on
     * return.
     */
    @Override
    public void checkDoctorAssigned(Consultation consultation, DoctorAssignedForConsultationCallBack doctorAssignedForConsultationCallBack) {
        FetchMessagesAsyncTask fetchMessagesAsyncTask = new FetchMessagesAsyncTask(consultation);
        fetchMessagesAsyncTask.execute();
        fetchMessagesAsyncTask.setOnMessageListFetchedListener(new FetchMessagesAsyncTask.OnMessageListFetchedListener() {

            @Override
            public void onMessageListFetchingInProgress() {

            }

            @Override
            public void onMessageListFetched(ArrayList<Message> messages, int unreadCount) {
                boolean doctorAssigned = false;
                // A dynamic message of type "cardview" marks an assigned doctor
                for (Message message : messages) {
                    if (message.getType() == Message.Type.DYNAMICMESSAGE) {
                        try {
                            String param = "";
                            // Literal contentMeta text of null or undefined is skipped like an
                            // empty value. The params field is read as text and parsed again as
                            // JSON, and only its type is compared; for example, params holding
                            // {"type":"CardView"} counts as assigned because case is ignored.
                            if (!TextUtils.isEmpty(message.getContentMeta()) && !message.getContentMeta().equalsIgnoreCase("null") && !message.getContentMeta().equalsIgnoreCase("undefined")) {
                                JSONObject jObj = new JSONObject(message.getContentMeta());
                                if (!TextUtils.isEmpty(jObj.optString("params"))) {
                                    JSONObject paramObj = new JSONObject(jObj.optString("params"));
                                    param = paramObj.optString("type", "");
                                }
                            }
                            if (!TextUtils.isEmpty(param) && param.equalsIgnoreCase("cardview")) {
                                doctorAssigned = true;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.d(e);
                        }
                    }
                }
                // Gets false when no message matched, including when there are no dynamic messages
                // at all.
                doctorAssignedForConsultationCallBack.onDoctorAssigned(doctorAssigned);
            }
        });
    }

    /**
     * Serves blogs from the local table whenever it has any rows, filtered by language, and the
     * callback then runs before this method returns. Only an empty table triggers the network
     * fetch, which receives the caller's callback directly.
     */
    @Override
    public void fetchBlogs(String language, BlogsFetchCompleted blogsFetchCompleted) {
        if (BlogDatabaseManager.getInstance().getBlogCount() > 0) {
            blogsFetchCompleted.onBlogsFetched(loadBlogsByLanguage(language));
        } else {
            RestAPIUtilsV2.fetchBlogs(blogsFetchCompleted);
        }
    }

    /**
     * Picks the lab package source by the new lab store experiment and reports through
     * packagesCallback, passing an empty list when configuration is missing or the fetch fails.
     */
    @Override
    public void fetchLabTestPackages(LabTestPackagesFetchCompleted labTestPackagesFetchCompleted) {

        LabTestPackagesFetchCompleted packagesCallback = new LabTestPackagesFetchCompleted() {

            @Override
            public void onLabTestPackagesFetched(ArrayList<LabsPackageItem> labTestPackages) {
                labTestPackagesFetchCompleted.onLabTestPackagesFetched(labTestPackages);
            }
        };
        String language;
        // Only an app language of hi selects Hindi; any other locale uses the English paths.
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equalsIgnoreCase("hi")) {
            language = "Hindi";
        } else {
            language = "English";
        }
        if (GlobalExperimentController.isNewLabStorePageEnabled()) {
            ArrayList labTestPackages = new ArrayList<>();
            List<LabStoreOrderingData> orderingDataArrayList = LabStoreRepository.getInstance().getOrderingData();
            if (orderingDataArrayList != null && orderingDataArrayList.size() > 0) {
                String dbUrl = null;
                String key = null;
                // The loop has no break, so when several STORE_GRID entries exist, the last one's
                // dbUrl and key are used.
                for (int i = 0; i < orderingDataArrayList.size(); i++) {
                    if (orderingDataArrayList.get(i) != null && orderingDataArrayList.get(i).getType() != null) {
                        if (orderingDataArrayList.get(i).getType().equals(LabStoreOrderingData.Type.STORE_GRID)) {
                            dbUrl = orderingDataArrayList.get(i).getDbUrl();
                            key = orderingDataArrayList.get(i).getKey();
                        }
                    }
                }
                // With no STORE_GRID entry there is nothing to fetch, so an empty list is reported
                // synchronously.
                if (key == null) {
                    packagesCallback.onLabTestPackagesFetched(labTestPackages);
                    return;
                }
                // Appends the language segment; for example, key packages becomes packages/en/ for
                // English or packages/hi/ for Hindi.
                if (!language.equals("Hindi")) {
                    key = key + "/" + "en" + "/";
                } else {
                    key = key + "/" + "hi" + "/";
                }

                LabStoreRepository.getInstance().fetchStoreGrid(dbUrl, key, new LabStoreRepository.StoreGridCallBack() {
                    @Override
                    public void onStoreGridDataFetched(StoreGridPackageData storeGridPackageData) {
                        try {
                            if (storeGridPackageData != null) {
                                // The title is stored before the callback, so it is already set
                                // when the callback runs.
                                storeGridTitle = storeGridPackageData.getTitle();
                                labTestPackages.addAll(storeGridPackageData.getDataList());
                                packagesCallback.onLabTestPackagesFetched(labTestPackages);

                            } else {
                                packagesCallback.onLabTestPackagesFetched(labTestPackages);
                            }
                        } catch (Exception e) {
                            Lg.d(e);
                        }

                    }

                    @Override
                    public void onStoreGridFetchFailed() {
                        // A failed store grid fetch still reports the empty list.
                        packagesCallback.onLabTestPackagesFetched(labTestPackages);
                    }
                });
            } else {
                packagesCallback.onLabTestPackagesFetched(labTestPackages);
            }


        } else {

            // Builds the Firebase path from an optional gold prefix and a language folder; for
            // example, with the gold labs discount on and English, the path is
            // gold/preventive_lab_packages/en/.
            String labTestsReference = "preventive_lab_packages/";
            if (GlobalExperimentController.isGoldLabsDiscountEnabled()) {
                labTestsReference = "gold/preventive_lab_packages/";
            }
            if ("Hindi".equalsIgnoreCase(language)) {
                labTestsReference += "hi/";
            } else {
                labTestsReference += "en/";
            }
            Query query = FireBaseHelpers.getReference(labTestsReference);
            // When no reference is returned, no listener is added and packagesCallback is not
            // called.
            if (query != null) {
                // A single-value listener reads the node once and is then removed, so later
                // database changes do not reach the callback.
                query.addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read reports an empty list before logging the error.
                        packagesCallback.onLabTestPackagesFetched(new ArrayList<LabsPackageItem>());
                        Lg.d(databaseError.toException());
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            ArrayList<LabsPackageItem> labTestPackages = new ArrayList<>();
                            Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                            for (DataSnapshot child : children) {
                                try {
                                    LabsPackageItem labPackage = child.getValue(LabsPackageItem.class);
                                    // Only items typed PACKAGE get packageType, read separately as
                                    // an Integer from that child node.
                                    if (labPackage.getType().equals(LabsPackageItem.LabsPackageItemType.PACKAGE.name())) {
                                        labPackage.setPackageType(child.child("packageType").getValue(Integer.class));
                                    }
                                    labTestPackages.add(labPackage);
                                    // Stops after the third added item, so at most three packages
                                    // are reported; with five valid children the loop breaks once
                                    // the list size reaches three. A child that fails to map is
                                    // logged and does not count toward the three.
                                    if (labTestPackages.size() > 2) {
                                        break;
                                    }
                                } catch (Exception e) {

                                    Lg.d(e);
                                }
                            }
                            packagesCallback.onLabTestPackagesFetched(labTestPackages);
                        } catch (Exception e) {
                            Lg.d(e);
                        }

                    }
                });
            }
        }

    }
}
