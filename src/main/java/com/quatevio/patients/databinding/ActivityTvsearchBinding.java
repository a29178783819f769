package com.quatevio.patients.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityTvsearchBinding implements ViewBinding {
    private ConstraintLayout rootView;

    /**
     * getRoot narrows ViewBinding's View return type to ConstraintLayout, sparing callers a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
