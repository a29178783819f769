package com.quatevio.patients.app.base;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A yes/no confirmation: the answer goes to the action click listener, then the dialog closes.
 */
public class BaseDefaultDialog extends AlertDialog {

    public BaseDefaultDialog(Context context, String title, String message, final IBaseDialogActionClick actionClick) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.yes), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                actionClick.onPositiveClick();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.no), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                actionClick.onNegativeClick();
            }
        });
    }
}
