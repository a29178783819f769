/*
 * Implements ViewBinding for the select-city toolbar; getRoot returns the RelativeLayout stored in
 * rootView without looking anything up.
 */
package com.quatevio.patients.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the bindings to the toolbar_select_city_layout.xml file
 */
public final class ToolbarSelectCityLayoutBinding implements ViewBinding {
    private RelativeLayout rootView;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
