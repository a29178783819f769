/*
 * Turns lab-package results from LabStoreRepository into LiveData flags and fields that a screen
 * can observe. loadPackages and loadPackagesForPincode start a fetch and pass this ViewModel as
 * the callback, so each result comes back through one of the four listener methods. A category
 * result is kept in labPackageDetail and reported through packageLoaded. A store-page result
 * decides whether the first package has a single vendor, sets singleVendor and
 * singleVendorAvailable to match, and shares the response and package id through the
 * LabsHealthPackageDataHolder singleton.
 */
package com.quatevio.patients.app.products.store.labs.newLabstore.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabPackageDetailResponse;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreRepository;

public class NewLabStoreViewModel extends ViewModel implements LabStoreRepository.OnCategoryListFetchedFromAPI, LabStoreRepository.OnMultiplePackageListFetchedFromAPIForStorePage{

    public MutableLiveData<Boolean> packageLoaded ;
    public MutableLiveData<Boolean> fetchFailed;
    public MutableLiveData<Boolean> singleVendorAvailable;
    /**
     * Set only when a non-null category result arrives, so observers should read it after
     * packageLoaded turns true.
     */
    public LabPackageDetailResponse labPackageDetail;
    /**
     * Plain copy of the last value posted to singleVendorAvailable, so it can be read without
     * observing; it stays false until a store-page result arrives.
     */
    public boolean singleVendor = false;

    public NewLabStoreViewModel(){
        packageLoaded = new MutableLiveData<>();
        fetchFailed = new MutableLiveData<>();
        singleVendorAvailable = new MutableLiveData<>();



    }
    @Override
    public void onCategoryListFetched(LabPackageDetailResponse labPackageDetailResponse) {
        // A null response is routed through onCategoryListFetchFailed, so observers of packageLoaded see false
        // rather than nothing.
        if (labPackageDetailResponse!=null){
            labPackageDetail = labPackageDetailResponse;
            // MutableLiveData.setValue must run on the main thread, so the repository has to
            // deliver this callback there.
            packageLoaded.setValue(true);
        }
        else{
            onCategoryListFetchFailed();
        }

    }

    @Override
    public void onCategoryListFetchFailed() {
        packageLoaded.setValue(false);

    }

    @Override
    public void onStorePagePackageListFetchFailed() {

    }

    @Override
    public void onStorePagePackageListFetched(LabPackageDetailResponse labPackageDetailResponse) {
        try {
            // Only a success code of 1 is processed; any other code goes to the fetchFailed
            // branch.
            if (labPackageDetailResponse.getSuccess() == 1 ) {
                if (LabsHealthPackageDataHolder.getInstance() != null) {
                    LabsHealthPackageDataHolder.getInstance().setLabPackageDetailResponseFromLabStoreActivity(labPackageDetailResponse);
                }
                // An empty data list leaves both vendor flags and the holder's package id
                // unchanged.
                if (labPackageDetailResponse.getData().size() > 0) {
                    if (labPackageDetailResponse.getData().get(0).getPackageId() != null) {
                           // Only the first package's first pincode mapping is checked: 2 or more
                           // vendor mappings mean several vendors, while 0 or 1 counts as a single
                           // vendor.
                           if(labPackageDetailResponse.getData().get(0).getLabPackagePincodeMappings().get(0).getLabPackageVendorPincodeMappings().size() > 1){
                               singleVendor = false;
                               singleVendorAvailable.setValue(false);
                           }else {
                               singleVendorAvailable.setValue(true);
                               singleVendor = true;
                               // The id is stored as text, so a package id of 42 is saved as "42".
                               LabsHealthPackageDataHolder.getInstance().setPackageId(String.valueOf(labPackageDetailResponse.getData().get(0).getPackageId()));

                           }


                    }
                    else {
                        singleVendor = false;
                        singleVendorAvailable.setValue(false);


                    }
                }

            }
            else {
                fetchFailed.setValue(false);

            }

        }
        catch (Exception e){
            // Any exception ends here, for example null data, or an empty pincode-mapping list
            // where get(0) throws IndexOutOfBoundsException.
            fetchFailed.setValue(false);
        }
    }
    public void loadPackages(){
        // The result comes back through onCategoryListFetched or onCategoryListFetchFailed on this
        // instance.
        LabStoreRepository.getInstance().fetchCategoryList(this,false);
    }
    public void loadPackagesForPincode(String pincode){
        LabStoreRepository.getInstance().fetchMultiplePackageListForStore(pincode,this);
    }
}
