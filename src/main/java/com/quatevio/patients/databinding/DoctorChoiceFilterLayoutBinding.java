/*
 * Holds a CoordinatorLayout root field and returns it unchanged from getRoot, narrowing the
 * ViewBinding return type to CoordinatorLayout.
 */
package com.quatevio.patients.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class DoctorChoiceFilterLayoutBinding implements ViewBinding {
    private CoordinatorLayout root;

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

}
