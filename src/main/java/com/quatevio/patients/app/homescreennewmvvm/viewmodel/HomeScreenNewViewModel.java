/*
 * Connects the home screen repository to the view: loadHomeScreen and the other load and update
 * methods call HomeScreenRepositoryImpl and pass each result to the view, either straight away or
 * from the repository callback. Lab package details take a separate path: fetchLabCategories asks
 * LabStoreRepository, and the answer lands in labPackageDetail and resultLiveData rather than in
 * the view.
 */
package com.quatevio.patients.app.homescreennewmvvm.viewmodel;

import android.content.res.TypedArray;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.quatevio.patients.app.base.BaseViewModel;
import com.quatevio.patients.app.base.IBaseDataModel;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.BlogsFetchCompleted;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.ConsultationsFetchCompleted;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.DoctorAssignedForConsultationCallBack;
import com.quatevio.patients.app.homescreennewmvvm.callbacks.LabTestPackagesFetchCompleted;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenFamilyStartConsult;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenFirebaseData;
import com.quatevio.patients.app.homescreennewmvvm.model.HomeScreenGoldTopCard;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel.LabPackageDetailResponse;
import com.quatevio.patients.app.products.store.labs.newLabstore.LabStoreRepository;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushes repository data to the view. It also receives lab package detail results from
 * LabStoreRepository through onCategoryListFetched and onCategoryListFetchFailed.
 */
public class HomeScreenNewViewModel extends BaseViewModel<HomeScreenNewContract.HomeScreenNewView> implements LabStoreRepository.OnCategoryListFetchedFromAPI {

    /**
     * Last non-null response passed to onCategoryListFetched; read it after resultLiveData turns
     * true. A later failure does not clear it.
     */
    public LabPackageDetailResponse labPackageDetail;
    private HomeScreenNewContract.HomeScreenRepository repository;
    /**
     * Holds true after a non-null lab package detail is stored in labPackageDetail. Holds false
     * after onCategoryListFetchFailed or a null response. LiveData.setValue must be called on the main thread.
     */
    public MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();


    public HomeScreenNewViewModel(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        // Each view model creates its own repository instance; HomeScreenRepositoryImpl keeps no
        // per-instance fields.
        repository = new HomeScreenRepositoryImpl();
    }

    @Override
    public void onCategoryListFetched(LabPackageDetailResponse response) {
        if (response != null) {
            // labPackageDetail is assigned before posting, so if setValue throws, the new response
            // stays stored even though the exception is logged and reported as a failure.
            try {
                labPackageDetail = response;
                resultLiveData.setValue(true);
            } catch (Exception e) {
                Lg.d(e);
                onCategoryListFetchFailed();
            }
        } else
            onCategoryListFetchFailed();
    }

    /**
     * The risk tests are built and shown synchronously before any fetch starts, and buildRiskTests
     * recycles iconList, so the caller cannot reuse it after this call. Blogs may come back at
     * once from the local database or later from the network.
     */
    public void loadHomeScreen(String language, String[] titleList, String[] subtitleList, String[] colorList, TypedArray iconList) {
        view.showRiskTests(repository.buildRiskTests(titleList, subtitleList, colorList, iconList));
        repository.fetchBlogs(language, new BlogsFetchCompleted() {
            @Override
            public void onBlogsFetched(ArrayList<Blog> blogs) {
                view.showBlogs(blogs);
            }
        });
        // Repository lab packages are requested only when the marketplace API flow is off; when it
        // is on, this method shows no lab packages.
        if (!DAExperimentController.isLabsMarketplacAPIFlowEnabled()) {
            repository.fetchLabTestPackages(new LabTestPackagesFetchCompleted() {
                @Override
                public void onLabTestPackagesFetched(ArrayList<LabsPackageItem> labsPackageItems) {
                    view.showLabPackages(labsPackageItems);
                }
            });
        }

    }

    @Override
    public void onCategoryListFetchFailed() {
        resultLiveData.setValue(false);
    }

    public void updateFirebaseData() {
        // Parses remote config on the calling thread; a parse failure still yields a response
        // object, possibly only partly filled.
        HomeScreenFirebaseData response = repository.fetchFirebaseData();
        view.showFirebaseData(response);
    }

    public void updateGoldTopCard() {
        HomeScreenGoldTopCard response = repository.fetchGoldTopCard();
        view.showGoldTopCard(response);
    }

    /**
     * The callback captures the consultation and hands it back with the flag, so results of
     * overlapping checks can be told apart.
     */
    public void requestDoctorAssignment(Consultation consultation) {
        repository.checkDoctorAssigned(consultation, new DoctorAssignedForConsultationCallBack() {
            @Override
            public void onDoctorAssigned(boolean isDoctorAssigned) {
                view.showDoctorAssigned(isDoctorAssigned, consultation);
            }
        });
    }

    public void fetchLabCategories() {
        // Passes this view model as the listener, so results return through onCategoryListFetched or
        // onCategoryListFetchFailed.
        LabStoreRepository.getInstance().fetchCategoryList(HomeScreenNewViewModel.this, true);
    }

    public void loadConsultations() {
        // The callback runs before this returns when the local database already holds
        // consultations, otherwise after RefreshConsultsTask finishes.
        repository.fetchConsultations(new ConsultationsFetchCompleted() {
            @Override
            public void onConsultationsFetched(ArrayList<Consultation> consultationList) {
                view.showConsultations(consultationList);
            }
        });
    }

    @Override
    protected void handleResponse(IBaseDataModel response) {

    }

    @Override
    protected void resetState() {

    }

    /**
     * Re-reads and parses remote config on every call and, unlike updateGoldTopCard, does not
     * notify the view.
     */
    public HomeScreenGoldTopCard getGoldTopCard() {
        return repository.fetchGoldTopCard();
    }

    /**
     * Returns the family entries without touching the view; an empty list means the config was
     * absent, not running or failed to parse.
     */
    public List<HomeScreenFamilyStartConsult> getFamilyStartConsults() {
        return repository.fetchFamilyStartConsults();
    }
}
