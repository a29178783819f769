/*
 * Exposes the RecyclerView held in rootView as this binding's root through the ViewBinding getRoot
 * method.
 */
package com.quatevio.patients.databinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutRecyclerViewSmeEdPreventionBinding implements ViewBinding {

    private RecyclerView rootView;

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

}
