/*
 * Asks the user to confirm logging out and reports the choice to a LogoutDialogInterface, together
 * with the position given at construction, so one listener can tell several dialogs or rows apart.
 * Each button calls the listener first and then dismisses. Whether back press or an outside touch
 * can close the dialog comes from a field that the caller may change through setDialogCancelable
 * before the dialog is created.
 */
package com.quatevio.patients.common.dialogbox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quatevio.patients.R;

public class LogoutDialog extends Dialog {
    Button logoutButton;
    Button denyButton;
    Activity activity;

    String message;
    int position;
    /**
     * Both button handlers call it without a null check, so it must be non-null by the time either
     * button is pressed.
     */
    LogoutDialogInterface listener;
    String dialogTitle;
    String dialogMessage;
    /**
     * Defaults to true and is read only in onCreate.
     */
    boolean cancelable = true;

    /**
     * Callback for the two buttons; the position passed back is the one given to the constructor,
     * unchanged.
     */
    public interface LogoutDialogInterface {
        void onLogout(int position);

        void onDeny(int position);
    }


    public LogoutDialog(Activity activity, String message, int position, LogoutDialogInterface listener) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.position = position;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_logout);
        // When cancelable, back press or an outside touch closes the dialog without calling onLogout or onDeny.
        setCancelable(cancelable);
        logoutButton = findViewById(R.id.button_logout);
        denyButton = findViewById(R.id.button_deny);

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLogout(position);
                dismiss();
            }
        });

        denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeny(position);
                dismiss();
            }
        });
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    /**
     * Takes effect only if called before the dialog is first shown, because onCreate reads the
     * field once per instance.
     */
    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
