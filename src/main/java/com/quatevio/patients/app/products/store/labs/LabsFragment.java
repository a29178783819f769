/*
 * Shows a fixed catalogue of seven lab test packages in a list and turns a tap on one into a
 * three-way choice: book, talk to a representative or cancel. The packages field is built once in
 * onCreateView and shared with the adapter. Adapter callbacks and dialog callbacks use the same
 * positions to index into it. Each choice hands the chosen package and a source tag to the
 * StoreController singleton. Book and talk also show a confirmation dialog whose confirm button
 * opens a chat on booking a lab test. Most steps also send an analytics or event report.
 */
package com.quatevio.patients.app.products.store.labs;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.products.store.StoreController;
import com.quatevio.patients.app.screens.ConfirmThreeActionDialog;
import com.quatevio.patients.app.screens.HomeScreenActivity;
import com.quatevio.patients.app.selfhelp.SelfHelpConfirmDialog;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

import java.util.ArrayList;

public class LabsFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    LabsAdapter adapter;
    ArrayList<LabPackageModel> packages;
    ImageView closeButton;
    /**
     * Hides the warning card in the inflated layout; this relies on rootView, which onCreateView
     * sets before the close button gets this listener.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            rootView.findViewById(R.id.labs_card_warning).setVisibility(View.GONE);
        }
    };

    /**
     * Only onItemClick does any work; a tap on the buy frame reaches onBuyClick, which returns
     * without acting.
     */
    LabsAdapter.LabsAdapterInterface adapterListener = new LabsAdapter.LabsAdapterInterface() {
        @Override
        public void onItemClick(int pos) {
            // The row position goes to the dialog, and confirmListener's callbacks use the
            // position they receive to look up the same package.
            ConfirmThreeActionDialog dialog = new ConfirmThreeActionDialog(getActivity(), "", pos, confirmListener);
            dialog.setFirstText("Book Now");
            dialog.setSecondText("Talk To Representative");
            dialog.setThirdText("Cancel");
            dialog.show();
            // The dialog is already showing before this lookup. If pos is out of range, for
            // example -1, packages.get throws, and the exception is printed here, so the click
            // handler still reaches the analytics step.
            try {
                EventReporterUtilities.reportEvent("labsConfirmShow", packages.get(pos).getTitle(), String.valueOf(pos), "LabsFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This bounds check lets an invalid position skip only the Analytics event. The event
            // name is the title with spaces, parentheses, hyphens and plus signs removed, plus a
            // suffix. For example, "Thyroid Profile (3 Lab tests)" becomes
            // "ThyroidProfile3LabtestsLabsPackageClicked".
            if (pos > -1 && pos < packages.size()) {
                Analytics.logEvent("StoreLabs", packages.get(pos).getTitle().replace(" ", "").replace("(", "").replace(")", "").replace("-", "").replace("+", "") + "LabsPackageClicked", "");
            }
        }

        @Override
        public void onBuyClick(int pos) {
        }
    };

    ConfirmThreeActionDialog.ConfirmThreeActionDialogInterface confirmListener = new ConfirmThreeActionDialog.ConfirmThreeActionDialogInterface() {
        @Override
        public void onFirstAction(int pos) {
            LabPackageModel labPackageModel = packages.get(pos);
            // The "bookButton" tag records which choice selected the package; true makes
            // selectPackage show the follow-up dialog.
            selectPackage(labPackageModel, "bookButton", true);
            try {
                EventReporterUtilities.reportEvent("labsConfirmBook", packages.get(pos).getTitle(), String.valueOf(pos), "LabsFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSecondAction(int pos) {
            LabPackageModel labPackageModel = packages.get(pos);
            selectPackage(labPackageModel, "talkButton", true);

            try {
                EventReporterUtilities.reportEvent("labsConfirmCall", packages.get(pos).getTitle(), String.valueOf(pos), "LabsFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onThirdAction(int pos) {
            LabPackageModel labPackageModel = packages.get(pos);
            // Cancel still records the package with StoreController, under the "lessPriority" tag,
            // but passes false so no follow-up dialog appears.
            selectPackage(labPackageModel, "lessPriority", false);

            try {
                EventReporterUtilities.reportEvent("labsConfirmCancel", packages.get(pos).getTitle(), String.valueOf(pos), "LabsFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    SelfHelpConfirmDialog.SelfHelpConfirmDialogInterface selfHelpListener = new SelfHelpConfirmDialog.SelfHelpConfirmDialogInterface() {
        @Override
        public void onConfirmed() {
            // Opens the chat with the application-wide context from ApplicationValues, not this
            // fragment's activity.
            HomeScreenActivity.openChatForTopicExisting(ApplicationValues.appContext, "Book a Lab Test");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen counts again.
        Analytics.logEvent("StoreLabs", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_labs, container, false);

        closeButton = (ImageView) rootView.findViewById(R.id.img_labs_close_warn);
        closeButton.setOnClickListener(closeClickListener);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.labs_recycler);
        // The list is built before the adapter because the adapter and both listeners all read the
        // same packages reference.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        packages = createPackages();
        adapter = new LabsAdapter(getActivity().getApplicationContext(), packages, adapterListener);
        recyclerView.setAdapter(adapter);

        // Sent once per view creation, so recreating the view (for example on rotation) reports
        // again, unlike the per-resume Analytics call above.
        EventReporterUtilities.reportEvent("labsScreenShown", "", "", "LabsFragment");
        return rootView;
    }

    /**
     * Each call builds a new list of seven packages in display order. Prices keep their thousands
     * separators, such as "1,600", and each discount is a percentage typed in directly, not
     * computed from the two prices. Pickup and report text come from the model's constructor
     * defaults.
     */
    private ArrayList<LabPackageModel> createPackages()
    {
        ArrayList<LabPackageModel> packageModels = new ArrayList<>();

        // 1
        LabPackageModel labPackageModel = new LabPackageModel();
        labPackageModel.setTitle("Preventive Health Checkup");
        labPackageModel.setDescription("Includes tests for - Complete Hemogram, Electrolytes, Iron deficiency, Diabetes, Lipid, Liver, Thyroid, Kidney, Pancreatic");
        labPackageModel.setOriginalPrice("1,600");
        labPackageModel.setPrice("999");
        labPackageModel.setDiscount("37");
        packageModels.add(labPackageModel);

        // 2
        labPackageModel = new LabPackageModel();
        labPackageModel.setTitle("Advanced Health Checkup (68 Lab tests)");
        labPackageModel.setDescription("Includes tests for - Homocysteine, Complete hemogram, Diabetes, Electrolytes, Iron deficiency, Lipid, Liver, Pancreatic, Renal, Testosterone, Thyroid, Vitamin");
        labPackageModel.setOriginalPrice("2,200");
        labPackageModel.setPrice("1,450");
        labPackageModel.setDiscount("34");
        packageModels.add(labPackageModel);

        // 3
        labPackageModel = new LabPackageModel();
        labPackageModel.setTitle("Thyroid Profile (3 Lab tests)");
        labPackageModel.setDescription("Includes these tests - T3, T4, TSH");
        labPackageModel.setOriginalPrice("360");
        labPackageModel.setPrice("250");
        labPackageModel.setDiscount("30");
        packageModels.add(labPackageModel);

        // 4
        labPackageModel = new LabPackageModel();
        labPackageModel.setTitle("Vitamin D3 + Vitamin B12 (2 Lab tests)");
        labPackageModel.setDescription("Includes tests for - Vitamin D3, Vitamin B12");
        labPackageModel.setOriginalPrice("930");
        labPackageModel.setPrice("760");
        labPackageModel.setDiscount("18");
        packageModels.add(labPackageModel);

        // 5
        labPackageModel = new LabPackageModel();
        labPackageModel.setTitle("Complete Blood Count (CBC)");
        labPackageModel.setDescription("Includes tests - Complete Blood Count (CBC)");
        labPackageModel.setOriginalPrice("426");
        labPackageModel.setPrice("355");
        labPackageModel.setDiscount("17");
        packageModels.add(labPackageModel);

        // 6
        labPackageModel = new LabPackageModel();
        labPackageModel.setTitle("Diabetes Test");
        labPackageModel.setDescription("Includes tests - HbA1C Diabetes Test");
        labPackageModel.setOriginalPrice("320");
        labPackageModel.setPrice("250");
        labPackageModel.setDiscount("21");
        packageModels.add(labPackageModel);

        // 7
        labPackageModel = new LabPackageModel();
        labPackageModel.setTitle("Full Body Checkup (86 Lab Tests)");
        labPackageModel.setDescription("Includes tests for - Cardiac risk markers, Arthritis, Diabetes, Electrolytes, Iron deficiency, Lipid, Liver, Testosterone, Thyroid, Complete hemogram, Vitamin, Wellness, Toxic elements, FT4, FT3");
        labPackageModel.setOriginalPrice("3,800");
        labPackageModel.setPrice("2,400");
        labPackageModel.setDiscount("37");
        packageModels.add(labPackageModel);

        return packageModels;
    }

    /**
     * Must run while the fragment is attached, since getActivity supplies the dialog's context.
     * The package and tag always go to StoreController. When showHelpDialog is true, a fixed
     * thank-you message is shown, and its confirm button triggers selfHelpListener's chat.
     */
    final void selectPackage(LabPackageModel labPackageModel, String selectedFrom, boolean showHelpDialog)
    {
        StoreController.getInstance().addPackage(labPackageModel, selectedFrom);
        if (showHelpDialog) {
            SelfHelpConfirmDialog dialog = new SelfHelpConfirmDialog(getActivity(), "Our team will contact you very soon with all details. Thank you.");
            dialog.setListener(selfHelpListener);
            dialog.show();
        }
    }
}
