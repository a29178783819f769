/*
 * Drives a lab health package detail screen by asking LabStoreRepository for data and receiving
 * the answers through the repository's callback interfaces. The single-package path runs
 * fetchPackageDetail, then onPackageDetailFetched, then populateHealthPackage. That copies the
 * first package in the response into the shared LabsHealthPackageDataHolder singleton and reports
 * through packageLoaded. The store-list path runs fetchPackageList, then
 * onStorePagePackageListFetched, and reports through packageEligible. Taps in the included-tests
 * list and its carousel are turned into LiveData values. The holder is shared state, so the
 * package id it holds when fetchPackageDetail runs decides what is requested.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.adapters.LabPackageIncludedTestsAdapter;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.labtestitemcarousel.CardFragment;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.CollapsibleItemModel;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.HowDoesItWork;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.Datum;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabPackageDetailResponse;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabPackageProfileMapping;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabProfileTestMapping;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreRepository;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as listener for the tests adapter, the carousel card and both repository
 * callbacks, so every result lands on the LiveData fields below, which the screen observes.
 */
public class LabsHealthPackageDetailV2ViewModel extends ViewModel implements LabPackageIncludedTestsAdapter.onTapIncludedLabTestCardListener, CardFragment.onTapCloseLabIncludedTestCarouselItemListener, LabStoreRepository.OnPackageDetailFetchedFromAPI, LabStoreRepository.OnMultiplePackageListFetchedFromAPIForStorePage {

    /**
     * Index of the included-test card the user tapped, set from onTestCardTapped.
     */
    public MutableLiveData<Integer> carouselPosition = new MutableLiveData<>();
    /**
     * Set to true only by onCloseTapped; nothing else in this class writes it.
     */
    public MutableLiveData<Boolean> fetchStarted = new MutableLiveData<>();
    /**
     * True after populateHealthPackage fills the holder from a fresh fetch; false when the
     * response is unsuccessful, empty or throws, or when the fetch fails.
     */
    public MutableLiveData<Boolean> packageLoaded = new MutableLiveData<>();
    /**
     * This class only ever sets it to false, when the list response is not successful or its
     * handling throws.
     */
    public MutableLiveData<Boolean> errorState = new MutableLiveData<>();
    public MutableLiveData<Boolean> packageEligible = new MutableLiveData<>();
    /**
     * Sent with every package detail request; starts empty, so the caller must assign it before
     * fetchPackageDetail.
     */
    public String pincode = "";
    /**
     * Id of the first package in the last response that populateHealthPackage fully processed.
     */
    public int packageId;

    /**
     * Handles the store-page list result: it saves the response in the holder, then decides
     * eligibility from the first package's vendor mappings.
     */
    @Override
    public void onStorePagePackageListFetched(LabPackageDetailResponse response) {
        try {
            if (response.getSuccess() == 1) {

                if (LabsHealthPackageDataHolder.getInstance() != null) {

                    // The response is stored before the data is checked, so the holder is updated
                    // even when the list is empty.
                    LabsHealthPackageDataHolder.getInstance().setLabPackageDetailResponseFromLabStoreActivity(response);
                }
                // An empty data list leaves packageEligible unchanged.
                if (response.getData().size() > 0) {

                    if (response.getData().get(0).getPackageId() != null) {

                        // Only the first pincode mapping is read. With two vendor mappings the
                        // package is not eligible. With one or zero it is eligible, and an id of
                        // 42 would be stored as "42".
                        if (response.getData().get(0).getLabPackagePincodeMappings().get(0).getLabPackageVendorPincodeMappings().size() > 1) {
                            packageEligible.setValue(false);
                        } else {
                            packageEligible.setValue(true);
                            LabsHealthPackageDataHolder.getInstance().setPackageId(String.valueOf(response.getData().get(0).getPackageId()));
                        }
                    } else {
                        packageEligible.setValue(false);
                    }
                }
            } else {
                errorState.setValue(false);
            }
        } catch (Exception ignored) {
            errorState.setValue(false);

        }
    }

    /**
     * With a non-empty serviceTypeId, this clears the holder's package id, age bracket and domain
     * first. The result comes back through onPackageDetailFetched or onPackageDetailFetchFailed.
     */
    public void fetchPackageDetail(String domainId, String serviceTypeId) {

        if (!TextUtils.isEmpty(serviceTypeId)) {

            LabsHealthPackageDataHolder.getInstance().setPackageId("");
            LabsHealthPackageDataHolder.getInstance().setAgebracket("");
            LabsHealthPackageDataHolder.getInstance().setPackageDomain("");
            LabsHealthPackageDataHolder.getInstance().setPackageId("");
        }

        // The package id is read after the reset above, so a request with a service type sends an
        // empty id; without one, the id already in the holder is sent.
        LabStoreRepository.getInstance()
                .fetchPackageDetail(pincode, LabsHealthPackageDataHolder.getInstance().getPackageId(), this, domainId, serviceTypeId);
    }

    @Override
    public void onTestCardTapped(int position) {

        carouselPosition.setValue(position);

    }

    @Override
    public void onCloseTapped() {
        fetchStarted.setValue(true);
    }

    /**
     * Copies the first package of a successful response into a new LabsPackageItem in the holder.
     * isBackCalled set to true refills the holder without touching packageLoaded.
     */
    public void populateHealthPackage(LabPackageDetailResponse response, boolean isBackCalled) {

        try {
            if (response.getSuccess() == 1) {

                List<Datum> dataList = response.getData();

                if (dataList.size() > 0) {

                    LabsHealthPackageDataHolder.getInstance().setLabPackageDetailResponseFromLabStoreActivity(response);
                    // A new item replaces any earlier one, so fields not set below keep
                    // LabsPackageItem's defaults.
                    LabsHealthPackageDataHolder.getInstance().setItem(new LabsPackageItem());
                    LabsHealthPackageDataHolder.getInstance().getItem().setLabTitle(dataList.get(0).getPackageTitle().trim());
                    // Price, MRP, gold price and vendor all come from the first vendor mapping of
                    // the first pincode mapping.
                    LabsHealthPackageDataHolder.getInstance().getItem().setLabPrice(String.valueOf(dataList.get(0).getLabPackagePincodeMappings().get(0).getLabPackageVendorPincodeMappings().get(0).getLabPrice()));
                    LabsHealthPackageDataHolder.getInstance().getItem().setLabOriginalPrice(String.valueOf(dataList.get(0).getLabPackagePincodeMappings().get(0).getLabPackageVendorPincodeMappings().get(0).getMrp()));
                    LabsHealthPackageDataHolder.getInstance().getItem().setGoldPrice(String.valueOf(dataList.get(0).getLabPackagePincodeMappings().get(0).getLabPackageVendorPincodeMappings().get(0).getGoldPrice()));
                    LabsHealthPackageDataHolder.getInstance().getItem().getDetail().setNoOfUsages(String.valueOf(dataList.get(0).getNoOfTests()));
                    LabsHealthPackageDataHolder.getInstance().getItem().setPackageBannerUrl(dataList.get(0).getBannerImageUrl());
                    LabsHealthPackageDataHolder.getInstance().getItem().getDetail().setShowCTA(true);
                    LabsHealthPackageDataHolder.getInstance().getItem().setPackageType(1);
                    LabsHealthPackageDataHolder.getInstance().getItem().setId(dataList.get(0).getPackageId());
                    LabsHealthPackageDataHolder.getInstance().getItem().getDetail().setId(dataList.get(0).getPackageId());
                    LabsHealthPackageDataHolder.getInstance().getItem().setTopic(dataList.get(0).getPackageTitle());
                    LabsHealthPackageDataHolder.getInstance().getItem().getDetail().setTitle(dataList.get(0).getPackageName());
                    LabsHealthPackageDataHolder.getInstance().getItem().getDetail().setDesc(dataList.get(0).getDescription());
                    LabsHealthPackageDataHolder.getInstance().setDocsPackageId(String.valueOf(dataList.get(0).getDocsPackageId()));
                    LabsHealthPackageDataHolder.getInstance().setVendorId(String.valueOf(dataList.get(0).getLabPackagePincodeMappings().get(0).getLabPackageVendorPincodeMappings().get(0).getVendor().getId()));
                    LabsHealthPackageDataHolder.getInstance().setVendorName(String.valueOf(dataList.get(0).getLabPackagePincodeMappings().get(0).getLabPackageVendorPincodeMappings().get(0).getVendor().getVendorName()));

                    // Each optional field has its own try, so a failure loses only that field and
                    // does not abort the whole package; the show flags fall back to false.
                    try {
                        LabsHealthPackageDataHolder.getInstance().getItem().getDetail().setShowHowWillItWork(dataList.get(0).isShowHowWillItWork());
                    } catch (Exception e) {
                        Lg.d(e);
                        if (LabsHealthPackageDataHolder.getInstance().getItem() != null && LabsHealthPackageDataHolder.getInstance().getItem().getDetail() != null) {
                            LabsHealthPackageDataHolder.getInstance().getItem().getDetail().setShowHowWillItWork(false);
                        }
                    }
                    try {
                        LabsHealthPackageDataHolder.getInstance().getItem().getDetail().setShowWhyShouldIdo(dataList.get(0).isShowWhyShouldIDo());
                    } catch (Exception e) {
                        Lg.d(e);
                        if (LabsHealthPackageDataHolder.getInstance().getItem() != null && LabsHealthPackageDataHolder.getInstance().getItem().getDetail() != null) {
                            LabsHealthPackageDataHolder.getInstance().getItem().getDetail().setShowWhyShouldIdo(false);
                        }
                    }
                    // If these fail, the holder keeps whatever B2B and vendor prices it held
                    // before.
                    try {
                        LabsHealthPackageDataHolder.getInstance().setB2bprice(String.valueOf(dataList.get(0).getLabPackagePincodeMappings().get(0).getLabPackageVendorPincodeMappings().get(0).getB2bprice()));
                        LabsHealthPackageDataHolder.getInstance().setVendorprice(String.valueOf(dataList.get(0).getLabPackagePincodeMappings().get(0).getLabPackageVendorPincodeMappings().get(0).getVendorprice()));
                    } catch (Exception e) {
                        Lg.d(e);

                    }
                    try {
                        LabsHealthPackageDataHolder.getInstance().getItem().setPackageTag(dataList.get(0).getPackageTag());
                        // The preparation text is taken from the first test of the first profile
                        // only.
                        LabsHealthPackageDataHolder.getInstance().getItem().setPreparationRequired(dataList.get(0).getLabPackageProfileMappings().get(0).getLabProfile().getLabProfileTestMappings().get(0).getLabTest().getPrecautions());
                        LabsHealthPackageDataHolder.getInstance().getItem().setLabDesc(dataList.get(0).getDescription());


                    } catch (Exception e) {
                        Lg.d(e);
                    }


                    // Builds one collapsible entry per profile. An exception here is not caught
                    // locally, so it reaches the outer catch and reports packageLoaded false.
                    ArrayList<CollapsibleItemModel> collapsibleItemModelList = new ArrayList<>();

                    for (LabPackageProfileMapping item : dataList.get(0).getLabPackageProfileMappings()) {

                        CollapsibleItemModel collapsibleItemModel = new CollapsibleItemModel();

                        collapsibleItemModel.setIcon(item.getLabProfile().getIconUrl());
                        String desc = "";
                        for (LabProfileTestMapping testItem : item.getLabProfile().getLabProfileTestMappings()) {
                            // Each test name is followed by ", ", so tests A and B give "A, B, "
                            // and a test count of 2.
                            desc += testItem.getLabTest().getName() + ", ";

                        }

                        collapsibleItemModel.setDesc(desc);
                        collapsibleItemModel.setNoOfTest(item.getLabProfile().getLabProfileTestMappings().size());
                        collapsibleItemModel.setTitle(item.getLabProfile().getName());
                        collapsibleItemModelList.add(collapsibleItemModel);
                    }

                    LabsHealthPackageDataHolder.getInstance().getItem().getDetail().setWhatWillIget(collapsibleItemModelList);
                    try {
                        ArrayList<String> whyShouldIBook = new ArrayList<>();
                        // A missing list becomes an empty list rather than null.
                        if (dataList.get(0).getWhyShouldIBook() != null) {
                            whyShouldIBook.addAll(dataList.get(0).getWhyShouldIBook());
                        }
                        LabsHealthPackageDataHolder.getInstance().getItem().setWhyShouldIBook(whyShouldIBook);
                    } catch (Exception e) {
                        Lg.d(e);

                    }
                    try {
                        ArrayList<HowDoesItWork> howDoesItWork = new ArrayList<>();
                        if (dataList.get(0).getHowDoesItWork() != null) {

                            // Each step is copied into a new HowDoesItWork with title, icon and
                            // description only.
                            for (HowDoesItWork item : dataList.get(0).getHowDoesItWork()) {
                                HowDoesItWork h = new HowDoesItWork();
                                h.setTitle(item.getTitle());
                                h.setIcon(item.getIcon());
                                h.setDesc(item.getDesc());
                                howDoesItWork.add(h);
                            }

                        }
                        LabsHealthPackageDataHolder.getInstance().getItem().setHowDoesItWork(howDoesItWork);
                    } catch (Exception e) {
                        Lg.d(e);
                    }


                    // This is set only after every earlier step succeeds.
                    packageId = response.getData().get(0).getPackageId();

                    // A back-navigation refill updates the holder silently, without re-triggering
                    // observers.
                    if (!isBackCalled) {
                        packageLoaded.setValue(true);
                    }

                } else {
                    if (!isBackCalled)
                        packageLoaded.setValue(false);
                }
            } else {
                if (!isBackCalled)
                    packageLoaded.setValue(false);
            }
        } catch (Exception e) {
            Lg.d(e);
            if (!isBackCalled)
                packageLoaded.setValue(false);

        }
    }

    /**
     * A failed detail request always reports false, because no isBackCalled check applies here.
     */
    @Override
    public void onPackageDetailFetchFailed() {
        packageLoaded.setValue(false);
    }

    /**
     * Results of a fresh fetch always update packageLoaded.
     */
    @Override
    public void onPackageDetailFetched(LabPackageDetailResponse response) {
        populateHealthPackage(response, false);
    }

    /**
     * A failed list fetch leaves every LiveData value unchanged.
     */
    @Override
    public void onStorePagePackageListFetchFailed() {

    }

    /**
     * This uses the pincode argument, not the pincode field; the result arrives in
     * onStorePagePackageListFetched.
     */
    public void fetchPackageList(String pincode) {

        LabStoreRepository.getInstance().fetchMultiplePackageListForStore(pincode, this);
    }
}
