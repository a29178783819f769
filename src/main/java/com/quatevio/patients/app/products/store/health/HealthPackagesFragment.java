/*
 * Shows a fixed list of nine health packages, built in code by buildPackages, in a RecyclerView.
 * Tapping an item opens a Yes/No dialog that carries the item's position. confirmListener then
 * resolves that position against the same packages list. On Yes, the weight-loss package starts
 * self-help weight management, other non-dummy packages are sent to StoreController with a
 * thank-you dialog, and dummy packages are only reported. packages must be filled in onCreateView
 * before any listener runs, because both listeners index it by position. Analytics and
 * EventReporterUtilities events are sent at each step.
 */
package com.quatevio.patients.app.products.store.health;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatevio.patients.R;
import com.quatevio.patients.app.products.store.StoreController;
import com.quatevio.patients.app.screens.ConfirmActionDialog;
import com.quatevio.patients.app.selfhelp.SelfHelpConfirmDialog;
import com.quatevio.patients.app.selfhelp.SelfHelpController;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.EventReporterUtilities;

import java.util.ArrayList;

public class HealthPackagesFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    HealthPackagesAdapter adapter;
    ArrayList<HealthPackageModel> packages;

    final String dietExerciseEvent = "event_dummy_preg_diet_n_exercise";
    final String dietChartEvent = "EVENT_DUMMY_PREG_DIET_CHART";
    final String pregExerciseEvent = "event_dummy_preg_exercise";
    final String childVaccinationEvent = "event_dummy_child_vaccination";
    /**
     * packageEvent is the event name reported when a package flagged as dummy is confirmed.
     */
    final String packageEvent = "event_dummy_package";

    /**
     * Runs on every resume, so returning to this screen tracks it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen("StoreHealthPackages", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_health_packages, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_health_pacakges);

        // LinearLayoutManager lays the items out as a vertical list by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // Both listeners look up models by position in this same list that is handed to the
        // adapter, so the adapter's positions must match its order.
        packages = buildPackages();
        adapter = new HealthPackagesAdapter(getActivity().getApplicationContext(), packages, itemListener);
        recyclerView.setAdapter(adapter);

        // Reported once per view creation, which differs from the screen tracking in onResume.
        EventReporterUtilities.reportEvent("healthScreenShown", "", "", "HealthPackagesFragment");

        return rootView;
    }

    /**
     * Created as a field initializer when the fragment is constructed, so it already exists when
     * onCreateView passes it to the adapter.
     */
    HealthPackagesAdapter.HealthPackagesInterface itemListener = new HealthPackagesAdapter.HealthPackagesInterface() {
        @Override
        public void onPackageClick(int position) {

            // The position is handed to the dialog so that onOkayClicked and onCancelClicked
            // receive it back.
            ConfirmActionDialog dialog = new ConfirmActionDialog(getActivity(), "Are you interested to know more about this package?", position, confirmListener);
            dialog.setOkayText("Yes");
            dialog.setCancelText("No");
            dialog.show();

            EventReporterUtilities.reportEvent("healthKnowMoreClicked", packages.get(position).getTitle(), "", "HealthPackagesFragment");

            if(position > -1 && position < packages.size()) {
                // title without spaces and punctuation, used as the analytics event name
                String p = packages.get(position).getTitle().replace(" ", "").replace("-", "").replace("/", "").replace("(", "").replace(")", "").replace(".", "");
                // For example, "24/7 Pregnancy Helpline Package (6 Months)" becomes
                // "247PregnancyHelplinePackage6Months", and the logged event is that text followed
                // by "HealthPackageClicked".
                Analytics.logEvent("StoreHealthPackages", p + "HealthPackageClicked", "");
            }
        }
    };

    ConfirmActionDialog.ConfirmActionDialogInterface confirmListener = new ConfirmActionDialog.ConfirmActionDialogInterface() {
        @Override
        public void onOkayClicked(int position) {
            // Looks up the model by the position the dialog returned, in the list built in
            // onCreateView.
            HealthPackageModel model = packages.get(position);

            if(model.isDummy() == false) {

                // The match uses the exact title text from buildPackages, so a title change must
                // be made in both places. This branch neither requests the package nor reports
                // healthConfirmOkay.
                if(model.getTitle().equals("Diet Chart to Lose Weight")) {
                    SelfHelpController.getInstance(getActivity(), null).startWeightManagement();
                } else {
                    requestPackage(model);
                    EventReporterUtilities.reportEvent("healthConfirmOkay", model.getTitle(), "", "HealthPackagesFragment");
                }
            } else {
                // Dummy packages only report the event and show a thank-you dialog. Nothing is
                // sent to StoreController.
                EventReporterUtilities.reportEvent(packageEvent, model.getTitle(), "", "HealthPackagesFragment");
                SelfHelpConfirmDialog confirmDialog = new SelfHelpConfirmDialog(getActivity(), "Thanks for your interest! We will get back to you.");
                confirmDialog.show();
            }
        }

        @Override
        public void onCancelClicked(int position) {
            // Cancelling only reports an event. No request is made.
            EventReporterUtilities.reportEvent("healthConfirmCancel", packages.get(position).getTitle(), "", "HealthPackagesFragment");
        }
    };

    /**
     * Builds nine packages in display order. buildPackages sets no dummy flag. Prices and discount
     * percents are stored as literal strings and are not computed: 1476 reduced to 1237.2 is
     * listed as "16" (1237.2 / 1476 ≈ 0.838, about 16% off), and 99 to 49 is listed as "50".
     */
    private ArrayList<HealthPackageModel> buildPackages() {
        ArrayList<HealthPackageModel> packages = new ArrayList<>();

        HealthPackageModel p;
        p = new HealthPackageModel();
        p.setTitle("Diet Chart to Lose Weight");
        p.setDescription("- Diet plan from 9 years experienced Dietitian \n- Lose 1-3 Kg in a week");
        p.setDoctorName("Dr. Meera Joshi");
        p.setDoctorQualification("MSc, PhD Nutrition");
        p.setOriginalPrice("99");
        p.setDiscountedPrice("49");
        p.setDiscountPercent("50");
        p.setImageUrl("https://assets.example/products/diet_chart_women.png");
        packages.add(p);

        p = new HealthPackageModel();
        p.setTitle("Annual Diabetes Package");
        p.setDescription("- 4 consultations with specialist doctor with 21 years experience.");
        p.setDoctorName("Dr. Kavita Nair");
        p.setDoctorQualification("MBBS, DCH");
        p.setOriginalPrice("396");
        p.setDiscountedPrice("277.2");
        p.setDiscountPercent("30");
        p.setImageUrl("https://assets.example/profile_images/387.jpg");
        packages.add(p);

        p = new HealthPackageModel();
        p.setTitle("Annual Diabetes Package with Lab Tests");
        p.setDescription("- 4 consultations with specialist doctor with 21 years experience. \n- 3 HbA1c Tests (quarterly) by Thyrocare (Free Home Pickup)");
        p.setDoctorName("Dr. Kavita Nair");
        p.setDoctorQualification("MBBS, DCH");
        p.setOriginalPrice("1476");
        p.setDiscountedPrice("1237.2");
        p.setDiscountPercent("16");
        p.setImageUrl("https://assets.example/profile_images/387.jpg");
        packages.add(p);

        p = new HealthPackageModel();
        p.setTitle("Semi-annual Psychology Counselling Package");
        p.setDescription("- 6 consultations with Psychologist with 9 years experience");
        p.setDoctorName("Dr. Arun Mehta");
        p.setDoctorQualification("MBBS, MD (Psychiatry)");
        p.setOriginalPrice("1794");
        p.setDiscountedPrice("1255.8");
        p.setDiscountPercent("30");
        p.setImageUrl("https://assets.example/profile_images/584.jpg");
        packages.add(p);

        p = new HealthPackageModel();
        p.setTitle("Annual Psychology Counselling Package");
        p.setDescription("- 12 consultations with Psychologist with 9 years experience");
        p.setDoctorName("Dr. Arun Mehta");
        p.setDoctorQualification("MBBS, MD (Psychiatry)");
        p.setOriginalPrice("3588");
        p.setDiscountedPrice("2511");
        p.setDiscountPercent("30");
        p.setImageUrl("https://assets.example/profile_images/584.jpg");
        packages.add(p);

        p = new HealthPackageModel();
        p.setTitle("24/7 Pregnancy Helpline Package (6 Months)");
        p.setDescription("- Unlimited consultations over phone/chat with MD doctors, specialising in pregnancy care, 24/7 within 5 minutes.");
        p.setDoctorName("Access to all MD Doctors on MediConnect");
        p.setDoctorQualification("");
        p.setOriginalPrice("3000");
        p.setDiscountedPrice("999");
        p.setDiscountPercent("66");
        p.setImageUrl("https://assets.example/profile_images/690.jpeg");
        packages.add(p);

        p = new HealthPackageModel();
        p.setTitle("Semi Annual Health Package for Senior Citizens.");
        p.setDescription("- 12 consultations. 24/7. MD Doctors within 5 minutes.");
        p.setDoctorName("Access to all MD Doctors on MediConnect");
        p.setDoctorQualification("");
        p.setOriginalPrice("1188");
        p.setDiscountedPrice("831");
        p.setDiscountPercent("30");
        p.setImageUrl("https://assets.example/profile_images/690.jpeg");
        packages.add(p);

        p = new HealthPackageModel();
        p.setTitle("Annual Thyroid Cure Package");
        p.setDescription("- 4 consultations with MD doctor.");
        p.setDoctorName("Dr. Priya Desai");
        p.setDoctorQualification("MBBS, DNB family medicine");
        p.setOriginalPrice("396");
        p.setDiscountedPrice("277");
        p.setDiscountPercent("30");
        p.setImageUrl("https://assets.example/profile_images/389.jpg");
        packages.add(p);

        p = new HealthPackageModel();
        p.setTitle("Semi Annual Health Package for College Students");
        p.setDescription("- 12 consultations. 24/7. MD Doctors within 5 minutes.");
        p.setDoctorName("Access to all MD Doctors on MediConnect");
        p.setDoctorQualification("");
        p.setOriginalPrice("1188");
        p.setDiscountedPrice("831");
        p.setDiscountPercent("30");
        p.setImageUrl("https://assets.example/profile_images/690.jpeg");
        packages.add(p);

        return packages;
    }

    /**
     * Passes the model to the StoreController singleton and shows the thank-you dialog
     * immediately, without waiting for any result from the request.
     */
    final void requestPackage(HealthPackageModel pack) {
        StoreController.getInstance().requestHealthPackage(pack);

        SelfHelpConfirmDialog confirmDialog = new SelfHelpConfirmDialog(getActivity(), "Our team will call you very soon with all details. Thank You.");
        confirmDialog.show();
    }
}
