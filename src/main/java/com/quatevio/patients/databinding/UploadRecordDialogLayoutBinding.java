/*
 * Implements ViewBinding for the upload-record dialog; getRoot returns the CardView kept in
 * rootView, and the class holds no child views.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the upload_record_dialog_layout.xml file
 */
public final class UploadRecordDialogLayoutBinding implements ViewBinding {
    private CardView rootView;

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
