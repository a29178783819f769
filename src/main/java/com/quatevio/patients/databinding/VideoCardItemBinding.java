package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the video_card_item.xml file
 */
public final class VideoCardItemBinding implements ViewBinding {
    private CardView rootView;

    /**
     * CardView return type lets callers use card methods on the root.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
