/*
 * Returns the rootView field from getRoot, typed as CardView, so callers of this ViewBinding need
 * no cast.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Meds banner carousel item
 * */
public final class MedsBannerCarousalAdapterItemBinding implements ViewBinding {
    @NonNull
    private CardView rootView;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

}
