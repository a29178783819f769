/*
 * Shows three reusable permission dialogs built from layouts. showPermissionDialog is the entry
 * point: Allow hands control to the listener, while Deny opens a second alert that offers Allow
 * once more or simply closes. showFinalPermissionDialog stands alone and only offers a close
 * button.
 */
package com.quatevio.patients.voip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;

public class DialogHelper {

    private Dialog permissionDialog;
    private Dialog alertDialog;
    private Dialog finalPermissionDialog;
    private Context context;

    /**
     * All three dialogs are created up front on this context and reused on every show call;
     * showing a Dialog needs an Activity context, since an application context has no window
     * token.
     */
    public DialogHelper(Context context) {
        this.context = context;
        this.permissionDialog = new Dialog(this.context);
        this.alertDialog = new Dialog(this.context);
        this.finalPermissionDialog = new Dialog(this.context);

    }


    /**
     * Second chance after a denial, reached only from the permission dialog's Deny button; Deny
     * here ends the flow with no callback.
     */
    private void showAlertDialog(final AllowOrDenyListener allowOrDenyListener) {
        // Each show call dismisses a visible copy, then resets the content view and rebinds the
        // buttons, so only the latest listener is used.
        if (alertDialog.isShowing())
            alertDialog.dismiss();
        alertDialog.setContentView(R.layout.layout_permission_dialog);
        AppCompatTextView textView = alertDialog.findViewById(R.id.permissiontext);
        textView.setText(context.getResources().getString(R.string.Voip_Alert));
        Button btnDeny = alertDialog.findViewById(R.id.button_deny);
        Button btnAllow = alertDialog.findViewById(R.id.button_allow);
        btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (allowOrDenyListener != null)
                    allowOrDenyListener.onAllowButtonClick();
            }
        });
        alertDialog.show();
    }

    public void showPermissionDialog(final AllowOrDenyListener allowOrDenyListener) {
        if (permissionDialog.isShowing())
            permissionDialog.dismiss();
        permissionDialog.setContentView(R.layout.layout_permission_dialog);
        AppCompatTextView textView = permissionDialog.findViewById(R.id.permissiontext);
        // Text comes from the experiment controller with every double quote removed, e.g. "Allow
        // access" in quotes shows as Allow access.
        textView.setText(GlobalExperimentController.getVoipPermissionDescription().replace("\"", ""));
        Button btnDeny = permissionDialog.findViewById(R.id.button_deny);
        Button btnAllow = permissionDialog.findViewById(R.id.button_allow);
        btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();

                // With a null listener, Deny just closes, since the alert's Allow would have
                // nothing to call.
                if (allowOrDenyListener != null)

                    showAlertDialog(allowOrDenyListener);
            }
        });
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                if (allowOrDenyListener != null)
                    allowOrDenyListener.onAllowButtonClick();
            }
        });
        permissionDialog.show();
    }

    /**
     * Close only dismisses; nothing is reported back to a caller.
     */
    public void showFinalPermissionDialog() {
        if (finalPermissionDialog.isShowing())
            finalPermissionDialog.dismiss();
        finalPermissionDialog.setContentView(R.layout.final_permission_request_layout);
        AppCompatTextView textView = finalPermissionDialog.findViewById(R.id.text1);
        textView.setText(context.getResources().getString(R.string.Voip_Permission_Deny_Alert));
        Button btnDeny = finalPermissionDialog.findViewById(R.id.button_close);
        btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPermissionDialog.dismiss();
            }
        });
        finalPermissionDialog.show();
    }
}
