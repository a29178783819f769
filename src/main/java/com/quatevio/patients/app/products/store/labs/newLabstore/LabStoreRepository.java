/*
 * Fetches lab-store content from two sources: one-shot reads of Firebase Realtime Database paths
 * (carousel banners, localized package lists, the store grid and the pincode list), and Retrofit
 * calls whose request is a Gson JsonObject (package detail, package lists and categories). Each
 * fetch is asynchronous and reports through a caller-supplied callback interface declared near the
 * end of the class. Retrofit results are observed on the Android main thread. The network request
 * bodies read shared state from ApplicationValues.currentPatient and the
 * LabsHealthPackageDataHolder singleton, so both must be filled before those fetches are called.
 * The store ordering list is cached in shared preferences and refreshed from remote config at most
 * once a day.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore;

import android.text.TextUtils;

import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.labsselfserve.network.APIInterface;
import com.quatevio.patients.app.products.store.StoreActivity;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabPackageDetailResponse;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.LabStoreOrderingData;
import com.quatevio.patients.app.products.store.labs.newLabstore.models.StoreGridPackageData;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.customViews.labscarousal.LabCarousalDataItem;
import com.quatevio.patients.networkService.interceptors.AddCookiesInterceptor;
import com.quatevio.patients.networkService.interceptors.ReceivedCookiesInterceptor;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LabStoreRepository {
    /**
     * Created lazily by getInstance on first use and returned unchanged on every later call.
     */
    private static LabStoreRepository instance;
    /**
     * Only getOrderingData uses this instance; the category fetch builds its own Gson when
     * caching.
     */
    private Gson gson = new Gson();

    public static LabStoreRepository getInstance() {
        if (instance == null) {
            instance = new LabStoreRepository();
        }
        return instance;
    }

    /**
     * Builds a new OkHttpClient and Retrofit on every call, and each network fetch below calls it,
     * so fetches share no client, connection pool or dispatcher.
     */
    public static Retrofit createRetrofit() {
        Dispatcher dispatcher = new Dispatcher();
        // Caps this client at 64 concurrent requests overall and 5 per host; excess calls queue in
        // the dispatcher.
        dispatcher.setMaxRequests(64);
        dispatcher.setMaxRequestsPerHost(5);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Both interceptors receive the application context, so ApplicationValues.appContext must
        // be set before any fetch runs.
        httpClient.addInterceptor(new ReceivedCookiesInterceptor(ApplicationValues.appContext));
        httpClient.addInterceptor(new AddCookiesInterceptor(ApplicationValues.appContext));
        httpClient.dispatcher(dispatcher);
        // The connect and read timeouts are each 59 seconds; a stalled request reaches the
        // observer's onError after that and maps to the matching failure callback.
        httpClient.connectTimeout(59, TimeUnit.SECONDS).readTimeout(59, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();
        return new Retrofit.Builder()
                .baseUrl("https://www.healthstore.example/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Reads the fixed path "lab_store_carousal" once and maps each child, in snapshot order, to a
     * LabCarousalDataItem; an empty node yields an empty list rather than a failure. If
     * getDatabaseReference returns null, no callback fires at all.
     */
    public void fetchCarousalData(StoreActivity.StoreCarousalDataCallback callback) {
        DatabaseReference dataRef = getDatabaseReference("lab_store_carousal");
        if (dataRef != null) {
            dataRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<LabCarousalDataItem> carousalDataList = new ArrayList<>();
                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        // getValue returns null for a child with no value, and that null is still
                        // added to the list.
                        LabCarousalDataItem carousalDataItem = childSnapshot.getValue(LabCarousalDataItem.class);
                        carousalDataList.add(carousalDataItem);
                    }

                    if (callback != null) {
                        callback.onBannersLoaded(carousalDataList);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (callback != null) {
                        callback.onBannersFailed();
                    }
                }
            });
        }
    }

    /**
     * Same read-and-map flow as fetchCarousalData, but against a caller-chosen path, so one
     * callback type serves several banner locations.
     */
    void fetchCarousalDataForKey(String basePath, StoreActivity.StoreCarousalDataCallback callback) {
        DatabaseReference dataRef = getDatabaseReference(basePath);
        if (dataRef != null) {
            dataRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<LabCarousalDataItem> carousalDataList = new ArrayList<>();
                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        LabCarousalDataItem carousalDataItem = childSnapshot.getValue(LabCarousalDataItem.class);
                        carousalDataList.add(carousalDataItem);
                    }

                    if (callback != null) {
                        callback.onBannersLoaded(carousalDataList);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (callback != null) {
                        callback.onBannersFailed();
                    }
                }
            });
        }
    }

    /**
     * Wraps the Firebase lookup so that any exception, such as an invalid path, is printed and
     * turned into a null return; every caller here checks for null and then silently skips the
     * read.
     */
    public DatabaseReference getDatabaseReference(String basePath) {
        DatabaseReference databaseReference = null;
        try {
            databaseReference = FirebaseDatabase.getInstance().getReference(basePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return databaseReference;
    }

    /**
     * Picks the localized subtree from the app language: "hi", compared case-insensitively, reads
     * "labs_all_packages_list/hi/", and any other value reads ".../en/". For example "HI" becomes
     * Hindi and "fr" falls back to English.
     */
    public void fetchAllPackagesList(MultiplePackageListCallBack callback) {
        String current = LocaleHelper.getLanguage2(ApplicationValues.appContext);
        String selectedLang = current.equalsIgnoreCase("hi") ? "Hindi" : "English";
        String basePath;
        if (!selectedLang.equals("Hindi")) {
            basePath = "labs_all_packages_list" + "/" + "en" + "/";
        } else {
            basePath = "labs_all_packages_list" + "/" + "hi" + "/";
        }

        DatabaseReference allPackageRef = getDatabaseReference(basePath);
        if (allPackageRef != null) {
            allPackageRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<LabsPackageItem> labsPackageItemList = new ArrayList<>();
                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        // Each child becomes one LabsPackageItem in snapshot order; an unmappable
                        // child throws out of onDataChange, because no try block surrounds this
                        // loop.
                        LabsPackageItem packageItem = childSnapshot.getValue(LabsPackageItem.class);
                        labsPackageItemList.add(packageItem);
                    }

                    if (callback != null) {
                        callback.onAllPackagesFetched(labsPackageItemList);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (callback != null) {
                        callback.onAllPackagesFetchFailed();
                    }
                }
            });
        }
    }

    /**
     * Asks for one package's details through the same endpoint as the list fetches, told apart
     * only by identifier "packageDetails". The package id and domain come from
     * LabsHealthPackageDataHolder, not from the parameters.
     */
    public void fetchPackageDetail(String pincode, String storeName, OnPackageDetailFetchedFromAPI callback, String vendorId, String slug) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("language", LocaleHelper.getLanguageName());
        jsonObject.addProperty("patientId", ApplicationValues.currentPatient.getId());
        jsonObject.addProperty("identifier", "packageDetails");
        jsonObject.addProperty("pincode", pincode);
        jsonObject.addProperty("packageId", LabsHealthPackageDataHolder.getInstance().getPackageId());
        // vendorId and slug are added only when non-null and non-empty; otherwise the keys are
        // left out of the request entirely.
        if (!TextUtils.isEmpty(vendorId)) {
            jsonObject.addProperty("vendorId", vendorId);
        }
        if (!TextUtils.isEmpty(slug)) {
            jsonObject.addProperty("slug", slug);
        }
        jsonObject.addProperty("packageDomain", LabsHealthPackageDataHolder.getInstance().getPackageDomain());

        APIInterface apiInterface = createRetrofit().create(APIInterface.class);
        // The result is delivered only through onNext; onComplete does nothing, and onError maps
        // every throwable, network or parse, to the single failure callback.
        DisposableObserver<LabPackageDetailResponse> disposableobserver =
                apiInterface.getLabMultiplePackageList(jsonObject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<LabPackageDetailResponse>() {
                            @Override
                            public void onNext(LabPackageDetailResponse labPackageDetailResponse) {
                                if (callback != null) {
                                    callback.onPackageDetailFetched(labPackageDetailResponse);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onPackageDetailFetchFailed();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Sends identifier "packageList" with every filter (category, age bracket, gender, domain,
     * package id, design type) read from the holder at call time. Gson's addProperty stores a null
     * string as JSON null, so unset holder fields are sent as null instead of being dropped as
     * vendorId and slug are above.
     */
    public void fetchMultiplePackageList(String pincode, OnMultiplePackageListFetchedFromAPI callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("language", LocaleHelper.getLanguageName());
        jsonObject.addProperty("patientId", ApplicationValues.currentPatient.getId());
        jsonObject.addProperty("identifier", "packageList");
        jsonObject.addProperty("pincode", pincode);
        jsonObject.addProperty("categoryId", LabsHealthPackageDataHolder.getInstance().getCategoryId());
        jsonObject.addProperty("ageBracket", LabsHealthPackageDataHolder.getInstance().getAgebracket());
        jsonObject.addProperty("gender", LabsHealthPackageDataHolder.getInstance().getGender());
        jsonObject.addProperty("packageDomain", LabsHealthPackageDataHolder.getInstance().getPackageDomain());
        jsonObject.addProperty("packageId", LabsHealthPackageDataHolder.getInstance().getPackageId());
        jsonObject.addProperty("designType", LabsHealthPackageDataHolder.getInstance().getDesignType());


        APIInterface apiInterface = createRetrofit().create(APIInterface.class);
        DisposableObserver<LabPackageDetailResponse> disposableobserver =
                apiInterface.getLabMultiplePackageList(jsonObject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<LabPackageDetailResponse>() {
                            @Override
                            public void onNext(LabPackageDetailResponse labPackageDetailResponse) {
                                if (callback != null) {
                                    callback.onMultiplePackageListFetched(labPackageDetailResponse);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onMultiplePackageListFetchFailed();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Builds a request identical to fetchMultiplePackageList's and hits the same endpoint; only
     * the callback interface differs, so the store page can listen separately from other screens.
     */
    public void fetchMultiplePackageListForStore(String pincode, OnMultiplePackageListFetchedFromAPIForStorePage callback) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("language", LocaleHelper.getLanguageName());
        jsonObject.addProperty("patientId", ApplicationValues.currentPatient.getId());
        jsonObject.addProperty("identifier", "packageList");
        jsonObject.addProperty("pincode", pincode);
        jsonObject.addProperty("categoryId", LabsHealthPackageDataHolder.getInstance().getCategoryId());
        jsonObject.addProperty("ageBracket", LabsHealthPackageDataHolder.getInstance().getAgebracket());
        jsonObject.addProperty("gender", LabsHealthPackageDataHolder.getInstance().getGender());
        jsonObject.addProperty("packageDomain", LabsHealthPackageDataHolder.getInstance().getPackageDomain());
        jsonObject.addProperty("packageId", LabsHealthPackageDataHolder.getInstance().getPackageId());
        jsonObject.addProperty("designType", LabsHealthPackageDataHolder.getInstance().getDesignType());

        APIInterface apiInterface = createRetrofit().create(APIInterface.class);
        DisposableObserver<LabPackageDetailResponse> disposableobserver =
                apiInterface.getLabMultiplePackageList(jsonObject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<LabPackageDetailResponse>() {
                            @Override
                            public void onNext(LabPackageDetailResponse labPackageDetailResponse) {
                                if (callback != null) {
                                    callback.onStorePagePackageListFetched(labPackageDetailResponse);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null) {
                                    callback.onStorePagePackageListFetchFailed();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Fetches the category list; when isGridWise is true the request also carries designType
     * "grid". Precondition: callback must be non-null, because both outcomes call it without a
     * check.
     */
    public void fetchCategoryList(OnCategoryListFetchedFromAPI callback, final boolean isGridWise) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("language", LocaleHelper.getLanguageName());
        jsonObject.addProperty("patientId", ApplicationValues.currentPatient.getId());
        if (isGridWise) {
            jsonObject.addProperty("designType", "grid");
        }
        APIInterface apiInterface = createRetrofit().create(APIInterface.class);
        DisposableObserver<LabPackageDetailResponse> disposableobserver =
                apiInterface.getLabStoreCategory(jsonObject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<LabPackageDetailResponse>() {
                            @Override
                            public void onNext(LabPackageDetailResponse labPackageDetailResponse) {
                                // Only the non-grid response is cached, as JSON under
                                // "LABS_CATEGORY_LIST", so a grid fetch never replaces the stored
                                // list; a null response is passed on but not saved.
                                if (!isGridWise && labPackageDetailResponse != null) {
                                    SharedPrefApp.saveDefaultString("LABS_CATEGORY_LIST", new Gson().toJson(labPackageDetailResponse));
                                }
                                callback.onCategoryListFetched(labPackageDetailResponse);
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                callback.onCategoryListFetchFailed();
                            }
                        });
    }

    /**
     * synchronized covers only building the reference and registering the listener, because the
     * result arrives later in onDataChange outside the lock. The pincode argument plays no part in
     * the read.
     */
    public synchronized void fetchStoreGrid(String pincode, String databasePath, StoreGridCallBack callback) {
        DatabaseReference dataRef = getDatabaseReference(databasePath);
        if (dataRef != null) {
            dataRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    StoreGridPackageData gridPackageData = null;
                    try {
                        // The whole node maps to one StoreGridPackageData; if mapping throws, the
                        // exception is logged and onStoreGridDataFetched receives null, so
                        // implementations must handle a null grid as well as
                        // onStoreGridFetchFailed.
                        gridPackageData = dataSnapshot.getValue(StoreGridPackageData.class);
                    } catch (Exception e) {
                        Lg.logException(e);
                    }

                    if (callback != null) {
                        callback.onStoreGridDataFetched(gridPackageData);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (callback != null) {
                        callback.onStoreGridFetchFailed();
                    }
                }
            });
        }
    }

    /**
     * Reads "labs_pincode_list" once and delivers each child's string value. The list is created
     * per call and captured by the listener, so concurrent calls never share it.
     */
    public synchronized void fetchPincodeList(PincodeListCallBack callback) {
        final List<String> pinCodeList = new ArrayList<>();
        DatabaseReference pinRef = getDatabaseReference("labs_pincode_list");
        if (pinRef != null) {
            pinRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Pins are added one by one, so if a child fails to convert partway, the ones
                    // collected before it are kept and still delivered after the exception is
                    // logged.
                    pinCodeList.clear();
                    try {
                        for (DataSnapshot pinDataSnapshot : dataSnapshot.getChildren()) {
                            String pin = pinDataSnapshot.getValue(String.class);
                            pinCodeList.add(pin);
                        }
                    } catch (Exception e) {
                        Lg.logException(e);
                    }

                    if (callback != null) {
                        callback.onPincodeListFetched(pinCodeList);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On failure the (empty) list is still delivered
                    if (callback != null) {
                        callback.onPincodeListFetched(pinCodeList);
                    }
                }
            });
        }
    }

    /**
     * Receives the localized list from fetchAllPackagesList, or a failure only when the Firebase
     * read is cancelled.
     */
    public interface MultiplePackageListCallBack {
        void onAllPackagesFetched(List<LabsPackageItem> labsPackageItemList);

        void onAllPackagesFetchFailed();
    }

    /**
     * onStoreGridDataFetched can receive null when the node cannot be mapped; only a cancelled
     * read calls onStoreGridFetchFailed.
     */
    public interface StoreGridCallBack {
        void onStoreGridDataFetched(StoreGridPackageData gridPackageData);

        void onStoreGridFetchFailed();
    }

    /**
     * One method covers success and failure alike, so an empty list can mean either an empty node
     * or a cancelled read.
     */
    public interface PincodeListCallBack {
        void onPincodeListFetched(List<String> pinCodeList);
    }

    /**
     * Implemented by callers of fetchPackageDetail; the failure method carries no error detail.
     */
    public interface OnPackageDetailFetchedFromAPI {
        void onPackageDetailFetched(LabPackageDetailResponse detailResponse);

        void onPackageDetailFetchFailed();
    }

    /**
     * Shares the LabPackageDetailResponse type with the other API callbacks, since every one of
     * those endpoints parses to it.
     */
    public interface OnMultiplePackageListFetchedFromAPI {
        void onMultiplePackageListFetched(LabPackageDetailResponse labPackageDetailResponse);

        void onMultiplePackageListFetchFailed();
    }

    /**
     * Kept separate from OnMultiplePackageListFetchedFromAPI so one class can listen to both list
     * fetches with distinct methods.
     */
    public interface OnMultiplePackageListFetchedFromAPIForStorePage {
        void onStorePagePackageListFetched(LabPackageDetailResponse labPackageDetailResponse);

        void onStorePagePackageListFetchFailed();
    }

    /**
     * Called for both grid and non-grid category fetches; only non-grid responses are also cached.
     */
    public interface OnCategoryListFetchedFromAPI {
        void onCategoryListFetched(LabPackageDetailResponse labPackageDetailResponse);

        void onCategoryListFetchFailed();
    }

    /**
     * Returns the store section ordering, parsed from JSON cached in shared preferences. The keys
     * are spelled "LABS_ODERING" and "LABS_ODERING_TIME", and reads and writes must use that same
     * spelling. Any exception, including malformed JSON, is logged and yields an empty list.
     */
    public List<LabStoreOrderingData> getOrderingData() {
        List<LabStoreOrderingData> orderModelList = new ArrayList<>();
        try {
            // The default of 0 makes the age check pass on first run, since the current time minus
            // 0 is far more than a day.
            long orderTime = SharedPrefApp.getLong2(ApplicationValues.appContext, "LABS_ODERING_TIME", 0L);
            String orderJson = SharedPrefApp.getString2(ApplicationValues.appContext, "LABS_ODERING", "");

            // renew the order in 1 day duration
            if (System.currentTimeMillis() - orderTime > 86400000L || TextUtils.isEmpty(orderJson)) {
                // Refreshes when the cache is older than 86,400,000 ms (24 hours) or empty. For
                // example, a timestamp saved 90,000,000 ms ago is stale, so remote config is read
                // and both the JSON and a new timestamp are saved; one saved 3,600,000 ms ago is
                // reused.
                String defaultOrderFromConfig = ApplicationValues.remoteConfig.getString("LAB_STORE_ORDERING_GENERAL_V2");
                orderJson = defaultOrderFromConfig;
                // The remote value is saved even when empty, so an empty config leaves an empty
                // cache that is fetched again on every call.
                SharedPrefApp.saveString(ApplicationValues.appContext, "LABS_ODERING", defaultOrderFromConfig);
                SharedPrefApp.saveLong(ApplicationValues.appContext, "LABS_ODERING_TIME", System.currentTimeMillis());
            }

            if (!TextUtils.isEmpty(orderJson)) {
                // The TypeToken keeps the generic element type so Gson builds LabStoreOrderingData
                // objects instead of maps; an empty string skips parsing and returns the empty
                // list.
                orderModelList = gson.fromJson(orderJson, new TypeToken<List<LabStoreOrderingData>>() {
                }.getType());
            }
        } catch (Exception e) {
            Lg.logException(e);
            orderModelList = new ArrayList<>();
        }
        return orderModelList;
    }
}
