/*
 * A bottom-anchored dialog that lets the user choose where a prescription comes from: camera,
 * gallery or files. Each choice dismisses the dialog and reports a fixed code to the listener: 100
 * for camera, 101 for gallery and 102 for files. The close icon only dismisses. The caller decides
 * what each code does.
 */
package com.quatevio.patients.app.screens.medicines;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatevio.patients.R;

public class UploadPrescriptionDialog extends Dialog implements View.OnClickListener {
    Context context;
    boolean enableUpload;
    RelativeLayout cameraLayout;
    RelativeLayout galleryLayout;
    RelativeLayout filesLayout;
    ImageView closeImageView;
    DialogDismissListener dismissListener;

    /**
     * Configures the window in the constructor (bottom gravity, full width, slide-up animation) so
     * the layout set in onCreate shows with these settings.
     */
    public UploadPrescriptionDialog(Context context, DialogDismissListener dismissListener, boolean enableUpload) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.dismissListener = dismissListener;
        this.enableUpload = enableUpload;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.dialog_bottomToTopAnimation);
    }

    private void bindViews() {
        cameraLayout = (RelativeLayout) findViewById(R.id.rel_uploadFromCamera);
        galleryLayout = (RelativeLayout) findViewById(R.id.rel_uploadFromGallery);
        filesLayout = (RelativeLayout) findViewById(R.id.rel_uploadFromFiles);
        closeImageView = (ImageView) findViewById(R.id.close_image_view);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        filesLayout.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap, the close icon included, is ignored and the dialog stays
        // open.
        if (dismissListener == null) return;
        // Dismisses first for every handled view, so the listener runs after the dialog is already
        // closing.
        dismiss();
        switch (v.getId()) {
            case R.id.rel_uploadFromCamera:
                dismissListener.onUploadOptionSelected(100);
                break;
            case R.id.rel_uploadFromGallery:
                dismissListener.onUploadOptionSelected(101);
                break;
            case R.id.rel_uploadFromFiles:
                dismissListener.onUploadOptionSelected(102);
                break;
            case R.id.close_image_view:
                // Close sends no option code; calling dismiss again here has no further effect on
                // a dialog that is already dismissed.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_medicines_upload_prescription);
        bindViews();
    }

    /**
     * The listener receives the numeric code of the chosen source, 100, 101 or 102, and is not
     * called when the dialog is only closed.
     */
    public interface DialogDismissListener {
        void onUploadOptionSelected(int option);
    }
}
