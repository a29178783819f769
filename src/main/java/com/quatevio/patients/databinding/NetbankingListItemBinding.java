/*
 * Exposes a CardView root through ViewBinding; getRoot returns the private rootView field
 * unchanged.
 */
package com.quatevio.patients.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class NetbankingListItemBinding implements ViewBinding {
    @NonNull
    private CardView rootView;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

}
