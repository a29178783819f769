/*
 * Implements ViewBinding for a search row item; getRoot hands back the ConstraintLayout stored in
 * rootView, with no child view fields.
 */
package com.quatevio.patients.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the tv_search_row_item.xml file
 */
public final class TvSearchRowItemBinding implements ViewBinding {
    private ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
