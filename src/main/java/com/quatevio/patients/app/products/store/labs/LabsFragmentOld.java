/*
 * Shows a fixed, in-code list of seven lab packages and turns taps into lab leads. A row tap opens
 * a three-choice dialog. Each choice looks up the package by position and calls requestLabAction,
 * which files the lead through StoreController.sendLabRequest with a type naming the choice.
 * Booking and talking to a representative then show a thank-you dialog whose confirm opens the
 * lab-test chat, while cancel files a low-priority lead with no dialog. Screen views, taps and
 * choices are reported to EventReporterUtilities and Analytics.
 */
package com.quatevio.patients.app.products.store.labs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.products.store.StoreController;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageModel;
import com.quatevio.patients.app.screens.ConfirmThreeActionDialog;
import com.quatevio.patients.app.selfhelp.SelfHelpConfirmDialog;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.EventReporterUtilities;

import java.util.ArrayList;

public class LabsFragmentOld extends Fragment {

    View rootView;
    RecyclerView recycler;
    LabsAdapterOld adapter;
    /**
     * Built in onCreateView and shared with the adapter; the dialog callbacks index this same
     * list, so positions coming from the adapter match the entries here.
     */
    ArrayList<LabsHealthPackageModel> labs;
    ImageView closeWarningImage;

    // Method listeners
    private View.OnClickListener closeWarningListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads rootView, so this only works after onCreateView has inflated the layout; it
            // hides the warning card, and nothing in this class shows the card again.
            rootView.findViewById(R.id.labs_card_warning).setVisibility(View.GONE);
        }
    };

    LabsAdapterOld.LabsAdapterInterface adapterListener = new LabsAdapterOld.LabsAdapterInterface() {
        @Override
        public void onLabClick(int position) {
            // The dialog is shown before the analytics calls, so a failure in reporting cannot
            // stop it from appearing.
            requestServiceDialogForLabs(position);


            // Analytics
            try {
                // The title lookup and the report sit inside a try, so an exception here is
                // printed and click handling continues to the Analytics step.
                EventReporterUtilities.reportEvent("labsConfirmShow", labs.get(position).getLabTitle(),
                        String.valueOf(position), "LabsFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The position is bounds-checked because getAdapterPosition can be -1. The event name
            // is the title with spaces, parentheses, hyphens and plus signs removed, followed by
            // "LabsPackageClicked"; for example, "Vitamin D3 + Vitamin B12 (2 Lab tests)" gives
            // "VitaminD3VitaminB122LabtestsLabsPackageClicked".
            if (position > -1 && position < labs.size()) {
                Analytics.logScreenEvent("StoreLabs", labs.get(position).getLabTitle().replace(" ", "").replace("(", "")
                        .replace(")", "").replace("-", "").replace("+", "") + "LabsPackageClicked", "");
            }
        }

        // Taps on a row's buy frame do nothing on this screen; only whole-row taps lead anywhere.
        @Override
        public void onLabBuyClick(int position) {
        }
    };

    /**
     * The row position is handed to the dialog along with confirmDialogListener, whose three
     * actions below file a book, talk or low-priority lead for the package at the position they
     * receive.
     */
    private void requestServiceDialogForLabs(final int position) {
        ConfirmThreeActionDialog confirmThreeActionDialog = new ConfirmThreeActionDialog(getActivity(), "", position, confirmDialogListener);
        confirmThreeActionDialog.setFirstText("Book Now");
        confirmThreeActionDialog.setSecondText("Talk To Representative");
        confirmThreeActionDialog.setThirdText("Cancel");
        confirmThreeActionDialog.show();
    }

    /**
     * The lead is requested first. Whether the thank-you dialog appears depends only on isConfirm,
     * so it is shown even when sendLabRequest found no connection and only showed a toast.
     */
    private void requestLabAction(LabsHealthPackageModel labRequestModel, String type, boolean isConfirm) {
        StoreController.getInstance().sendLabRequest(labRequestModel, type);
        // If confirmed, show the second dialog
        if (isConfirm) {
            SelfHelpConfirmDialog selfHelpConfirmDialog = new SelfHelpConfirmDialog(getActivity(), "Our team will contact you very soon with all details. Thank you.");
            selfHelpConfirmDialog.setListener(selfHelpDialogListener);
            selfHelpConfirmDialog.show();
        }
    }


    // Listeners
   SelfHelpConfirmDialog.SelfHelpConfirmDialogInterface selfHelpDialogListener
           = new SelfHelpConfirmDialog.SelfHelpConfirmDialogInterface() {
       @Override
       public void onConfirmed() {
           // Runs when the user confirms the thank-you dialog and opens the chat for the lab-test
           // topic from the fragment's activity.
           HomeScreenNewActivity.openChatForTopic(getActivity(), "Book a Lab Test");
       }
   };

    ConfirmThreeActionDialog.ConfirmThreeActionDialogInterface confirmDialogListener
            = new ConfirmThreeActionDialog.ConfirmThreeActionDialogInterface() {
        @Override
        public void onFirstAction(int position) {
            // Book files a "bookButton" lead and shows the thank-you dialog, then reports
            // labsConfirmBook; the report is wrapped so that its failure cannot block the lead,
            // which has already been sent.
            LabsHealthPackageModel model = labs.get(position);
            requestLabAction(model, "bookButton", true);

            try {
                EventReporterUtilities.reportEvent("labsConfirmBook", labs.get(position).getLabTitle(),
                        String.valueOf(position), "LabsFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSecondAction(int position) {
            // Talk follows the same flow as book, using the "talkButton" type and the
            // labsConfirmCall event.
            LabsHealthPackageModel model = labs.get(position);
            requestLabAction(model, "talkButton", true);

            try {
                EventReporterUtilities.reportEvent("labsConfirmCall", labs.get(position).getLabTitle(),
                        String.valueOf(position), "LabsFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onThirdAction(int position) {
            // Cancel still files a lead, typed "lessPriority", but passes isConfirm as false so no
            // thank-you dialog appears.
            LabsHealthPackageModel model = labs.get(position);
            requestLabAction(model, "lessPriority", false);

            try {
                EventReporterUtilities.reportEvent("labsConfirmCancel", labs.get(position).getLabTitle(),
                        String.valueOf(position), "LabsFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    /**
     * Returns a new list with seven packages in display order on each call. Prices are display
     * strings that can contain commas, such as "1,600", and the discount is a whole-number percent
     * string that the adapter follows with "% Discount".
     */
    private ArrayList<LabsHealthPackageModel> buildLabList() {

        ArrayList<LabsHealthPackageModel> labModels = new ArrayList<>();

        LabsHealthPackageModel labsHealthPackageModel1 = new LabsHealthPackageModel();
        labsHealthPackageModel1.setLabTitle("Preventive Health Checkup");
        labsHealthPackageModel1.setLabDesc("Includes tests for - Complete Hemogram, Electrolytes, Iron deficiency, Diabetes, Lipid, Liver, Thyroid, Kidney, Pancreatic");
        labsHealthPackageModel1.setLabOriginalPrice("1,600");
        labsHealthPackageModel1.setLabPrice("999");
        labsHealthPackageModel1.setLabDiscount("37");
        labModels.add(labsHealthPackageModel1);

        LabsHealthPackageModel labsHealthPackageModel2 = new LabsHealthPackageModel();
        labsHealthPackageModel2.setLabTitle("Advanced Health Checkup (68 Lab tests)");
        labsHealthPackageModel2.setLabDesc("Includes tests for - Homocysteine, Complete hemogram, Diabetes, Electrolytes, Iron deficiency, Lipid, Liver, Pancreatic, Renal, Testosterone, Thyroid, Vitamin");
        labsHealthPackageModel2.setLabOriginalPrice("2,200");
        labsHealthPackageModel2.setLabPrice("1,450");
        labsHealthPackageModel2.setLabDiscount("34");
        labModels.add(labsHealthPackageModel2);

        LabsHealthPackageModel labsHealthPackageModel3 = new LabsHealthPackageModel();
        labsHealthPackageModel3.setLabTitle("Thyroid Profile (3 Lab tests)");
        labsHealthPackageModel3.setLabDesc("Includes these tests - T3, T4, TSH");
        labsHealthPackageModel3.setLabOriginalPrice("360");
        labsHealthPackageModel3.setLabPrice("250");
        labsHealthPackageModel3.setLabDiscount("30");
        labModels.add(labsHealthPackageModel3);

        LabsHealthPackageModel labsHealthPackageModel4 = new LabsHealthPackageModel();
        labsHealthPackageModel4.setLabTitle("Vitamin D3 + Vitamin B12 (2 Lab tests)");
        labsHealthPackageModel4.setLabDesc("Includes tests for - Vitamin D3, Vitamin B12");
        labsHealthPackageModel4.setLabOriginalPrice("930");
        labsHealthPackageModel4.setLabPrice("760");
        labsHealthPackageModel4.setLabDiscount("18");
        labModels.add(labsHealthPackageModel4);

        LabsHealthPackageModel labsHealthPackageModel5 = new LabsHealthPackageModel();
        labsHealthPackageModel5.setLabTitle("Complete Blood Count (CBC)");
        labsHealthPackageModel5.setLabDesc("Includes tests - Complete Blood Count (CBC)");
        labsHealthPackageModel5.setLabOriginalPrice("426");
        labsHealthPackageModel5.setLabPrice("355");
        labsHealthPackageModel5.setLabDiscount("17");
        labModels.add(labsHealthPackageModel5);

        LabsHealthPackageModel labsHealthPackageModel6 = new LabsHealthPackageModel();
        labsHealthPackageModel6.setLabTitle("Diabetes Test");
        labsHealthPackageModel6.setLabDesc("Includes tests - HbA1C Diabetes Test");
        labsHealthPackageModel6.setLabOriginalPrice("320");
        labsHealthPackageModel6.setLabPrice("250");
        labsHealthPackageModel6.setLabDiscount("21");
        labModels.add(labsHealthPackageModel6);


        LabsHealthPackageModel labsHealthPackageModel7 = new LabsHealthPackageModel();
        labsHealthPackageModel7.setLabTitle("Full Body Checkup (86 Lab Tests)");
        labsHealthPackageModel7.setLabDesc("Includes tests for - Cardiac risk markers, Arthritis, Diabetes, Electrolytes, Iron deficiency, Lipid, Liver, Testosterone, Thyroid, Complete hemogram, Vitamin, Wellness, Toxic elements, FT4, FT3");
        labsHealthPackageModel7.setLabOriginalPrice("3,800");
        labsHealthPackageModel7.setLabPrice("2,400");
        labsHealthPackageModel7.setLabDiscount("37");
        labModels.add(labsHealthPackageModel7);

        return labModels;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_labs, container, false);

        closeWarningImage = (ImageView) rootView.findViewById(R.id.img_labs_close_warn);
        closeWarningImage.setOnClickListener(closeWarningListener);

        // Set up the recycler view.
        recycler = (RecyclerView) rootView.findViewById(R.id.labs_recycler);
        // The layout manager and the adapter get the application context, not the activity.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // Build the labs
        labs = buildLabList();
        // The adapter receives adapterListener, which routes row taps back to this fragment.
        adapter = new LabsAdapterOld(getActivity().getApplicationContext(), labs, adapterListener);
        recycler.setAdapter(adapter);

        // Analytics
        EventReporterUtilities.reportEvent("labsScreenShown", "", "", "LabsFragment");

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on first creation, so returning to this screen records
        // the attribute again.
        Analytics.logCleverTapAttribute("StoreLabs", "");
    }


}
