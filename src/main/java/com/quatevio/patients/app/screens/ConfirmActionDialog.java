/*
 * Shows a dialog without a title that holds a message, an okay button and a cancel button, and
 * tells a ConfirmActionDialogInterface which button was pressed, passing the request code given at
 * construction. The setters only store button labels and cancel visibility, and onCreate applies
 * them once, so they must be called before the dialog is first shown. Each button calls the
 * listener first and then dismisses the dialog.
 */
package com.quatevio.patients.app.screens;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quatevio.patients.R;
import com.quatevio.patients.common.CustomGestaTextViewMedium;

public class ConfirmActionDialog extends Dialog {
    Activity activity;
    String message;

    /**
     * Shown by default; setCancelVisible(false) hides the cancel button with GONE, so it takes no
     * space.
     */
    boolean cancelVisible = true;
    Button okayButton;
    Button cancelButton;

    String okayButtonText;
    String cancelButtonText;
    CustomGestaTextViewMedium messageView;
    ConfirmActionDialogInterface listener;
    /**
     * Passed back unchanged in both callbacks, so one listener can tell several dialogs apart.
     */
    int requestCode;

    public ConfirmActionDialog(Activity activity, String message, int requestCode, ConfirmActionDialogInterface listener) {
        super(activity);
        this.activity = activity;
        this.message = message;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // refuses feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_action_confirm);
        // The back key can close the dialog, and that path calls neither listener method.
        setCancelable(true);

        messageView = findViewById(R.id.txt_confirm_action);
        messageView.setText(message);

        okayButton = findViewById(R.id.btn_confirm_action_okay);
        cancelButton = findViewById(R.id.btn_confirm_action_cancel);
        // A null or empty label keeps the text from the layout; the cancel label follows the same
        // rule.
        if(okayButtonText != null && okayButtonText.length() > 0){
            okayButton.setText(okayButtonText);
        }
        if(cancelButtonText != null && cancelButtonText.length() > 0){
            cancelButton.setText(cancelButtonText);
        }
        if(!cancelVisible) {
            cancelButton.setVisibility(View.GONE);
        }
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOkayClicked(requestCode);
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClicked(requestCode);
                dismiss();
            }
        });
    }

    public void setCancelText(String msg){
        this.cancelButtonText = msg;
    }

    public void setOkayText(String msg){
        this.okayButtonText = msg;
    }

    public void setCancelVisible(boolean cancelVisible){
        this.cancelVisible = cancelVisible;
    }

    public interface ConfirmActionDialogInterface {
        void onOkayClicked(int reqCode);
        void onCancelClicked(int reqCode);
    }
}
