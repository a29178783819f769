/*
 * Implements ViewBinding by returning the CardView kept in rootView from getRoot, without child
 * references.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutRationaleDialogTwoBinding implements ViewBinding {

    private CardView rootView;

    @Override
    public CardView getRoot() {
        return rootView;
    }

}
