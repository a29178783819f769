/*
 * Implements ViewBinding for a layout whose root is a CardView, returned from the private rootCard
 * field.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CustomSavedCardRowBinding implements ViewBinding {

    private CardView rootCard;

    @Override
    public CardView getRoot() {
        return rootCard;
    }

}
