/*
 * Wraps a layout whose root is a ConstraintLayout and exposes it through getRoot; bind casts the
 * given view directly, so a root of any other type throws ClassCastException.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityTvsearchBinding implements ViewBinding {
    private ConstraintLayout rootView;

    private ActivityTvsearchBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityTvsearchBinding bind(View rootView) {
        return new ActivityTvsearchBinding((ConstraintLayout) rootView);
    }
}
