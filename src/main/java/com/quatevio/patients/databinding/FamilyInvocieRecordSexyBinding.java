package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding exposing only its root CardView; it declares no child view fields.
 */
public final class FamilyInvocieRecordSexyBinding implements ViewBinding {
    private CardView root;

    @Override
    public CardView getRoot() {
        return root;
    }

}
