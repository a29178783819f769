/*
 * Bottom sheet offering camera, gallery and file upload options. onCreate reads visibility flags
 * from the fragment arguments. onCreateView then inflates the layout, routes every option's text
 * and row to the one click handler, and hides the text of options whose flag is false. onClick
 * dismisses the sheet and reports the chosen option as a numeric code to the listener set through
 * setDismissListener, so that listener has to be set before the user taps anything.
 */
package com.quatevio.patients.app.medicalRecords.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class UploadOptionPickerBottomDialog extends BaseRoundedBottomSheet implements View.OnClickListener {

    CustomSexyTextView cameraTextView, galleryTextView, filesTextView;
    RelativeLayout cameraLayout, galleryLayout, filesLayout;
    /**
     * While this is null, taps are ignored and the sheet stays open.
     */
    DialogDismissListener dismissListener;
    /**
     * Boxed flags default to true, and onCreate overwrites them only when arguments exist.
     */
    Boolean showCamera = true;
    Boolean showGallery = true;
    Boolean showFiles = true;

    /**
     * Receives 100, 101 or 102, following the codes in onClick.
     */
    public interface DialogDismissListener {
        void onOptionSelected(int option);
    }

    @Override
    public void onClick(View v) {
        if(dismissListener == null) {
            return;
        }
        // dismiss() is called before the listener runs, so the callback happens while the sheet is
        // closing.
        dismiss();
        // 100 = camera, 101 = gallery, 102 = files
        switch(v.getId()){

            // Each row and its text view map to the same code, so a tap on either gives the same
            // result. An id not listed here still dismisses the sheet but sends no callback.
            case R.id.rel_uploadFromCamera:
                dismissListener.onOptionSelected(100);
                break;
            case R.id.rel_uploadFromFiles:
                dismissListener.onOptionSelected(102);
                break;
            case R.id.rel_uploadFromGallery:
                dismissListener.onOptionSelected(101);
                break;
            case R.id.txtVw_uploadFromCamera:
                dismissListener.onOptionSelected(100);
                break;
            case R.id.txtVw_uploadFromFiles:
                dismissListener.onOptionSelected(102);
                break;
            case R.id.txtVw_uploadFromGallery:
                dismissListener.onOptionSelected(101);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // For any key that is not supplied, and when there are no arguments at all, the option
        // stays visible.
        if(args != null){
            showCamera = args.getBoolean("showUploadFromCamera", true);
            showGallery = args.getBoolean("showUploadFromGallery", true);
            showFiles = args.getBoolean("showUploadFromFiles", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_choose_upload_options, container, false);

        // These lookups cast straight to the custom view types, so the inflated layout must
        // contain all six ids with these view classes.
        cameraTextView = (CustomSexyTextView) view.findViewById(R.id.txtVw_uploadFromCamera);
        galleryTextView = (CustomSexyTextView) view.findViewById(R.id.txtVw_uploadFromGallery);
        filesTextView = (CustomSexyTextView) view.findViewById(R.id.txtVw_uploadFromFiles);

        cameraTextView.setOnClickListener(this);
        galleryTextView.setOnClickListener(this);
        filesTextView.setOnClickListener(this);

        cameraLayout = (RelativeLayout) view.findViewById(R.id.rel_uploadFromCamera);
        galleryLayout = (RelativeLayout) view.findViewById(R.id.rel_uploadFromGallery);
        filesLayout = (RelativeLayout) view.findViewById(R.id.rel_uploadFromFiles);

        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        filesLayout.setOnClickListener(this);

        // Only the text views are hidden; the surrounding rows keep their visibility and their
        // click listeners.
        if(!showCamera){
            cameraTextView.setVisibility(View.GONE);
        }
        if(!showFiles){
            filesTextView.setVisibility(View.GONE);
        }
        if(!showGallery){
            galleryTextView.setVisibility(View.GONE);
        }

        return view;
    }

    public void setDismissListener(DialogDismissListener listener){
        this.dismissListener = listener;
    }
}
