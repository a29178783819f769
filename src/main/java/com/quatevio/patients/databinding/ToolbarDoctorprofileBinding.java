package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_doctorprofile.xml file
 */
public final class ToolbarDoctorprofileBinding implements ViewBinding {
    private CardView rootView;

    /**
     * CardView return type lets callers reach card styling without casting.
     */
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
