/*
 * Shows a bottom sheet with a banner image, a proceed button and an underlined cancel link. Its
 * content and Callback must be set through setPopupContent or setPopupContentWithData before the
 * view is created. bindViews applies these values in onCreateView. Each button notifies the
 * callback, if there is one, and then dismisses the sheet; proceed also passes callbackData back.
 */
package com.quatevio.patients.app.newflow;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quatevio.patients.R;
import com.quatevio.patients.common.ApplicationValues;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class MedsBackButtonPopup extends BottomSheetDialogFragment {

    /**
     * These values live only in fields, not in fragment arguments, so they must be set on the
     * instance that is shown.
     */
    private Callback callback;
    private String bannerUrl;
    private String proceedText;
    private String cancelText;
    /**
     * Stays null unless setPopupContentWithData sets it; onProceed then receives null.
     */
    private String callbackData;

    public interface Callback {
        void onProceed(String data);
        void onCancel();
    }

    private void bindViews(View view) {
        {
            ImageView banner;
            banner = view.findViewById(R.id.meds_popup_banner);
            // Loads through the application context rather than the fragment.
            Glide.with(ApplicationValues.appContext)
                    .load(bannerUrl)
                    .into(banner);
        }

        {
            Button proceed = view.findViewById(R.id.button_proceed);
            proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback the sheet still dismisses.
                    if (callback != null) callback.onProceed(callbackData);
                    MedsBackButtonPopup.this.dismiss();
                }
            });
            proceed.setText(proceedText);
        }

        {
            TextView cancel = view.findViewById(R.id.button_cancel);
            cancel.setText(cancelText);
            // Adds underlining while keeping the existing paint flags.
            cancel.setPaintFlags(cancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onCancel();
                    MedsBackButtonPopup.this.dismiss();
                }
            });
        }
    }

    /**
     * Leaves callbackData unchanged, so a value set by an earlier setPopupContentWithData call is
     * still passed to onProceed.
     */
    public void setPopupContent(Callback callback, String bannerUrl, String proceedText, String cancelText) {
        this.callback = callback;
        this.bannerUrl = bannerUrl;
        this.proceedText = proceedText;
        this.cancelText = cancelText;
    }

    public void setPopupContentWithData(Callback callback, String data, String bannerUrl, String proceedText, String cancelText) {
        this.callback = callback;
        this.callbackData = data;
        this.bannerUrl = bannerUrl;
        this.proceedText = proceedText;
        this.cancelText = cancelText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_meds_backbutton_popup, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public int getTheme() {
        return R.style.BaseBottomSheetDialog;
    }

}
