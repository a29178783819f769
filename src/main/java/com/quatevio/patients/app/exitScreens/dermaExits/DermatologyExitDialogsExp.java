/*
 * Shows an experimental full-screen dermatology dialog that opens in a preview state and reveals
 * demo content in a WebView only when the preview button is tapped. onCreate inflates the layout,
 * sends the create event, calls setupViews to wire the buttons, reports the shown event and then
 * calls Utilities.resetExitScreenFlags. The dismiss button goes through
 * DermatologyExitChatClickListener, while the close button reports its own event and dismisses.
 */
package com.quatevio.patients.app.exitScreens.dermaExits;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.databinding.CustomDermatologyExitDialogExpBinding;

public class DermatologyExitDialogsExp extends Dialog {
    private Activity activity;
    CustomDermatologyExitDialogExpBinding binding;
    DermatologyDialogType dialogType;
    DermatologyDialogSource dialogSource;

    /**
     * These enums are separate types from the same-named enums in DermatologyExitDialogs, so a
     * value of one cannot be passed where the other is expected.
     */
    public enum DermatologyDialogSource {
        CHAT, PAYMENT
    }

    public enum DermatologyDialogType {
        EXP
    }

    /**
     * Built during construction with this. The listener reads dialogSource only when clicked, and
     * by then the constructor has assigned it.
     */
    View.OnClickListener closeListener = new DermatologyExitChatClickListener(this);

    public DermatologyExitDialogsExp(Activity activity_, DermatologyDialogType dialogType, DermatologyDialogSource dialogSource) {
        super(activity_, R.style.full_screen_dialog);
        this.activity = activity_;
        this.dialogType = dialogType;
        this.dialogSource = dialogSource;
    }

    /**
     * Must run after onCreate assigns binding, because every statement dereferences it.
     */
    private void setupViews() {
        binding.dismissButton.setOnClickListener(closeListener);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    EventReporterUtilities.reportEvent("event_derma_exp_close", dialogSource.toString(), "", "DermatologyExitDialogsExp");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dismiss();
            }
        });

        // preview
        binding.contentLayout.setVisibility(View.GONE);
        // The dialog starts with the content and the WebView gone, so only the preview layout
        // shows until the button is tapped.
        binding.webView.setVisibility(View.GONE);
        binding.previewLayout.setVisibility(View.VISIBLE);

        binding.previewButton.setEventScreen("DermatologyExitDialogsExp");
        // The null check guards only setEventInfo; the reportEvent calls sit inside try blocks, so
        // a null source there is printed, not thrown.
        if (dialogSource != null) {
            binding.previewButton.setEventInfo(dialogSource.toString());
        }
        binding.previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.webView.setVisibility(View.VISIBLE);
                binding.previewLayout.setVisibility(View.GONE);

                // The WebView is configured and loaded only on tap. Wide viewport with overview
                // mode scales the loaded page to the screen width.
                binding.webView.getSettings().setLoadsImagesAutomatically(true);
                binding.webView.getSettings().setUseWideViewPort(true);
                binding.webView.getSettings().setLoadWithOverviewMode(true);
                binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                binding.webView.loadUrl("https://media.example/o/dermatology_exit%2FDermatology%20Demo.jpg?alt=media&token=DOWNLOAD_TOKEN");

                Toast.makeText(getContext(), "Please wait...", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.custom_dermatology_exit_dialog_exp, null, false);
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // This is outside any try, so dialogType is concatenated rather than dereferenced.
        Utilities.sendOnCreateEvent("TrustSystemDialog" + dialogType);
        setupViews();

        try {
            EventReporterUtilities.reportEvent("event_derma_exp_shown", dialogSource.toString(), "", "DermatologyExitDialogsExp");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Called on every creation, after the shown event is reported.
        Utilities.resetExitScreenFlags();
    }
}
