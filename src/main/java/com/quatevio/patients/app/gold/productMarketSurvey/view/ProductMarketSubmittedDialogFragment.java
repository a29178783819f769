package com.quatevio.patients.app.gold.productMarketSurvey.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The thanks that follows a submitted product market survey.
 */
public class ProductMarketSubmittedDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("Thank you for your answers!")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
