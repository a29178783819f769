/*
 * Declares the three contracts of the home screen: a view that receives each section's data, a
 * listener for taps and actions on those sections, and a repository that supplies the data.
 * HomeScreenNewViewModel reads from a HomeScreenRepository and forwards each result to a
 * HomeScreenNewView. The repository's value-returning methods answer directly, while the
 * callback-style ones may answer at once or later through the callbacks package.
 */
package com.quatevio.patients.app.homescreennewmvvm.viewmodel;

import android.content.res.TypedArray;

import com.quatevio.patients.app.base.IBaseView;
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
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsPackageItem;
import com.quatevio.patients.app.selfhelp.data.RiskTest;

import java.util.ArrayList;
import java.util.List;

public class HomeScreenNewContract {

    /**
     * Receives one section at a time; HomeScreenNewViewModel calls each show method when the
     * matching repository read or callback completes, so sections can arrive in any order.
     */
    public interface HomeScreenNewView extends IBaseView{
        void showFirebaseData(HomeScreenFirebaseData response);
        void showRiskTests(ArrayList<RiskTest> riskTests);
        void showBlogs(ArrayList<Blog> blogs);
        /**
         * Gets back the same consultation that was checked, so the view can tell which
         * consultation the flag belongs to.
         */
        void showDoctorAssigned(boolean isAssigned,Consultation consultation);
        void showGoldTopCard(HomeScreenGoldTopCard response);
        void showLabPackages(ArrayList<LabsPackageItem> packages);
        void showConsultations(ArrayList<Consultation> response);
    }
    /**
     * Events raised by taps on home screen items; banner callbacks receive the tapped banner
     * model, so its data travels with the event.
     */
    public interface HomeScreenItemClickListener{
        void onConsultationClicked(Consultation consultation);
        void onSeeAllClicked();
        void onStartConsultClicked();
        void onHelpClicked();

        void onConsultationItemClicked(Consultation consultation, int adapterPosition);

        void onLinkClicked(String link, String title);

        void onFamilyConsultClicked();

        void onGoldCardClicked();

        void onGoldBannerClicked(HomeScreenImageBanner goldBanner);

        void onOpdBannerClicked(HomeScreenImageBanner opdBanner);
        void onReferralBannerClicked(HomeScreenImageBanner referralBanner);

        void onLabBannerClicked(HomeScreenImageBanner labBanner);

        void onMedBannerClicked(HomeScreenImageBanner medBanner);

        void onRiskTestClicked(RiskTest riskTest);

        void onPackagesViewAllClicked();

        void onLabPackageClicked(LabsPackageItem packageItem);

        void onBlogsViewAllClicked();

        void onBlogClicked(Blog blog);

        void onRetryClicked();
        void onMedicineClicked();
        void onRiskTestAction(RiskTest riskTest, Object eventAction);

        void onRiskTestOpened(RiskTest riskTest);
    }
    /**
     * Value-returning methods parse configuration on the calling thread. Methods taking a callback
     * may answer at once from local data, or later after a task or network read finishes, as
     * HomeScreenRepositoryImpl does.
     */
    public interface HomeScreenRepository {
        HomeScreenFirebaseData fetchFirebaseData();


        /**
         * The four inputs are read by index in step. HomeScreenRepositoryImpl recycles iconList,
         * so callers must not touch it afterwards.
         */
        ArrayList<RiskTest> buildRiskTests(String[] titleList, String[] subtitleList, String[] colorList, TypedArray iconList);

        void checkDoctorAssigned(Consultation consultation, DoctorAssignedForConsultationCallBack callBack);

        void fetchBlogs(String language, BlogsFetchCompleted blogsFetchCompleted);

        void fetchLabTestPackages(LabTestPackagesFetchCompleted labTestPackagesFetchCompleted);

        void fetchConsultations(ConsultationsFetchCompleted consultationsFetchCompleted);

        HomeScreenGoldTopCard fetchGoldTopCard();

        List<HomeScreenFamilyStartConsult> fetchFamilyStartConsults();
    }
}
