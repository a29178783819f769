/*
 * Wraps an inflated LinearLayout root to meet the ViewBinding contract; the static bind method is
 * the only way to create one.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivitySettingsBinding implements ViewBinding {

    private LinearLayout rootLayout;

    private ActivitySettingsBinding(LinearLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * The view must be a LinearLayout, or the cast throws ClassCastException.
     */
    public static ActivitySettingsBinding bind(View rootView) {
        return new ActivitySettingsBinding((LinearLayout) rootView);
    }
}
