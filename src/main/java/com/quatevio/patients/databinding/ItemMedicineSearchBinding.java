/*
 * Implements ViewBinding with a single CardView field, rootView, which getRoot returns as stored;
 * no other views are held.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemMedicineSearchBinding implements ViewBinding {
    private CardView rootView;

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }
}
