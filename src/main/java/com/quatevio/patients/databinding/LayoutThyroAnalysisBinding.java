/*
 * Implements ViewBinding with a CardView root, and getRoot returns whatever the private rootView
 * field holds.
 */
package com.quatevio.patients.databinding;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutThyroAnalysisBinding implements ViewBinding {
    private CardView rootView;

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
