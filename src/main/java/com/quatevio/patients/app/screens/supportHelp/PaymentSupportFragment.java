/*
 * Shows the how-to-pay screen and reports an event when the fragment is created and when either of
 * its two buttons is clicked. Talk to support opens a support chat, and understood returns to the
 * home screen. Every report reads ApplicationValues.currentPatient, so a patient must be set
 * before this fragment is created.
 */
package com.quatevio.patients.app.screens.supportHelp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quatevio.patients.R;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.screens.BaseFragment;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;

public class PaymentSupportFragment extends BaseFragment implements View.OnClickListener {

    Button talkSupportButton, understoodButton;
    Context context;

    @Override
    public void onClick(View v) {
        // Both buttons share this fragment as listener, so the view id picks the action.
        switch (v.getId()) {
            case R.id.btn_talk_support:
                ConsultationController.getInstance().openChatForTopicFromActivity(getActivity(), "QuateVio Help");
                EventReporterUtilities.reportEvent("how_to_pay_talk_to_support", ApplicationValues.currentPatient.getId(), "", "PaymentSupport");
                break;
            case R.id.btn_understood:
                Utilities.openHomeScreen(getActivity());
                EventReporterUtilities.reportEvent("how_to_pay_i_understood", ApplicationValues.currentPatient.getId(), "", "PaymentSupport");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Reported once per fragment creation, before the view is built.
        EventReporterUtilities.reportEvent("helpSupportScreenShown", ApplicationValues.currentPatient.getId(), "", "PaymentSupport");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_how_to_pay, container, false);

        talkSupportButton = view.findViewById(R.id.btn_talk_support);
        understoodButton = view.findViewById(R.id.btn_understood);

        // Listeners are set on each newly inflated view, so a view rebuilt after recreation is
        // wired again.
        talkSupportButton.setOnClickListener(this);
        understoodButton.setOnClickListener(this);
        return view;
    }
}
