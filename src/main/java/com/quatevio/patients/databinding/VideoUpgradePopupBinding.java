package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the video_upgrade_popup.xml file
 */
public final class VideoUpgradePopupBinding implements ViewBinding {
    private RelativeLayout rootView;

    /**
     * Returns the root as a RelativeLayout so no cast is needed.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
