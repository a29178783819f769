package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root RelativeLayout, with no child view fields.
 */
public final class ActivityThyroAnalysisBinding implements ViewBinding {

    private RelativeLayout rootLayout;

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
