/*
 * View binding wrapper whose root is a CardView; getRoot returns the rootView field exactly as it
 * is stored.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutNetBankingContainerBinding implements ViewBinding {

    private CardView rootView;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

}
