package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the patient that what they asked for in the chat has been sent.
 */
public class GeneralDialogBox {

    private final Activity activity;

    public GeneralDialogBox(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage("Your request has been sent.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
