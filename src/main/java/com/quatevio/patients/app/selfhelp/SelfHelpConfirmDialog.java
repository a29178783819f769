/*
 * Shows a non-cancelable confirmation message with a spinner for 2.5 seconds, then replaces the
 * spinner with a tappable OK text. Tapping it calls the optional listener and dismisses the
 * dialog; the OK button itself stays hidden.
 */
package com.quatevio.patients.app.selfhelp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.CustomGestaTextViewMedium;

public class SelfHelpConfirmDialog extends Dialog {

    Activity activity;
    String content;

    TextView contentText;

    ProgressBar progressBar;
    Button okButton;
    TextView okText;

    SelfHelpConfirmDialogInterface listener;

    public SelfHelpConfirmDialog(Activity activity, String content) {
        super(activity);
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_self_help_confirm);

        // Back or outside taps cannot close it, so the OK text is the only way out.
        setCancelable(false);

        contentText = (CustomGestaTextViewMedium) findViewById(R.id.txt_sh_confirm_content);
        contentText.setText(content);

        progressBar = (ProgressBar) findViewById(R.id.pro_sh_confirm);
        okButton = (Button) findViewById(R.id.btn_sh_confirm_ok);
        okText = (CustomGestaTextViewMedium) findViewById(R.id.txt_sh_confirm_ok);

        okButton.setVisibility(View.GONE);
        okText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        // Posted to the main looper's handler; 2500 ms after creation the spinner hides and the OK
        // text appears.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                okText.setVisibility(View.VISIBLE);
            }
        }, 2500);

        okText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener is optional; without one the tap only dismisses.
                if (listener != null) {
                    listener.onConfirmed();
                }
                SelfHelpConfirmDialog.this.dismiss();
            }
        });

    }

    /**
     * Must be set before the user taps OK for onConfirmed to be delivered.
     */
    public void setListener(SelfHelpConfirmDialogInterface listener) {
        this.listener = listener;
    }

    public interface SelfHelpConfirmDialogInterface {
        void onConfirmed();
    }

}
