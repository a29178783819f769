/*
 * Shows the medicines store screen: it inflates its layout, hooks three tappable areas to click
 * listeners and reports a shown event once the view is built. The upload button opens
 * UploadPrescriptionActivity. The consult area opens AskQuery for the topic "layoutConsultClick".
 * The warning area opens the existing chat for the medicines topic through HomeScreenActivity.
 * Each handler reports its own event through EventReporterUtilities, and the screen is tracked
 * again on every resume.
 */
package com.quatevio.patients.app.products.store.medicines;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.AskQuery;
import com.quatevio.patients.app.screens.HomeScreenActivity;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;

import java.util.HashMap;

public class MedicineFragment extends androidx.fragment.app.Fragment {


    View rootView;
    /**
     * Assigned in onCreateView and read later by warningClickListener, so it stays null until the
     * view has been created.
     */
    Activity activity;
    Button uploadPrescriptionButton;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a screen this fragment launched records the
        // screen view again.
        Analytics.trackScreen("StoreMedicines", "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_medicines, container, false);
        // Cached because warningClickListener reads this field instead of calling getActivity()
        // when the tap happens.
        activity = getActivity();


        uploadPrescriptionButton = (Button) rootView.findViewById(R.id.btn_upload_prescription);
        uploadPrescriptionButton.setTypeface(ApplicationValues.headingTypeface);
        // The listener fields are set by field initializers during construction, so they are
        // already non-null when onCreateView wires them here.
        uploadPrescriptionButton.setOnClickListener(uploadPrescriptionClickListener);
        LinearLayout consultDoctorLayout = (LinearLayout) rootView.findViewById(R.id.layout_medicines_consult);
        consultDoctorLayout.setOnClickListener(consultClickListener);
        FrameLayout warningFrameLayout = (FrameLayout) rootView.findViewById(R.id.layout_medicines_warning);
        warningFrameLayout.setOnClickListener(warningClickListener);
        EventReporterUtilities.reportEvent("medicinesScreenShown", "", "", "MedicineFragment");
        return rootView;
    }

    View.OnClickListener uploadPrescriptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Analytics.trackEvent("StoreMedicines", "UploadPrescriptionClicked", "");
            getActivity().startActivity(new Intent(getActivity(), UploadPrescriptionActivity.class));
            EventReporterUtilities.reportEvent("medicinesUploadClicked", "", "", "MedicineFragment");

        }
    };

    View.OnClickListener consultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Analytics.trackEvent("StoreMedicines", "ConsultMDDoctorNowClicked", "");
            HashMap<String, String> props = new HashMap<>();
            props.put("screen", "MedicineFragment");
            props.put("source", "layoutConsultClick");
            AskQuery.launchForTopic(getActivity(), "layoutConsultClick", false);
            EventReporterUtilities.reportEvent("medicinesAskQueryClicked", "", "", "MedicineFragment");

        }
    };

    View.OnClickListener warningClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A failure while opening the chat is logged through Lg and swallowed. The
            // medicinesSeeOrders event is then skipped, but the tap does not crash the screen.
            try {
                // Uses the application context taken from the cached activity, not the activity
                // itself.
                HomeScreenActivity.openChatForTopicExisting(activity.getApplicationContext(), "Buy Medicines & Health Products");
                EventReporterUtilities.reportEvent("medicinesSeeOrders", "", "", "MedicineFragment");
            } catch (Exception ex) {
                Lg.logException(ex);
            }
        }
    };
}
