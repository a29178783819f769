package com.quatevio.patients.common.dialogbox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

/**
 * Asks a patient who was not satisfied with the help chat what went wrong, and reports the answer
 * with the screen it was asked on.
 */
public class CustomerFeedbackDialogFragment extends DialogFragment {

    private static final String ARG_SCREEN = "screen";

    public static CustomerFeedbackDialogFragment newInstance(String screen) {
        CustomerFeedbackDialogFragment fragment = new CustomerFeedbackDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SCREEN, screen);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText feedback = new EditText(requireContext());
        feedback.setHint("Tell us what went wrong");
        final String screen = requireArguments().getString(ARG_SCREEN);
        return new AlertDialog.Builder(requireContext())
                .setTitle("Your feedback")
                .setView(feedback)
                .setPositiveButton("Submit", (dialog, which) -> EventReporterUtilities.reportEvent("HelpChatCustomerFeedback",
                        ApplicationValues.currentPatient.getId(), feedback.getText().toString(), screen))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
