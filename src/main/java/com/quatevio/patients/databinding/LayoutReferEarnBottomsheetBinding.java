/*
 * Base binding type that exposes six views as public final fields: a custom text view, a CardView,
 * an ExpandableHeightGridView, two RelativeLayouts and a plain View. Its protected constructor
 * passes the binding component, root and local field count to ViewDataBinding. It then stores each
 * view as given, so a subclass must supply them in the parameter order shown.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.newreferral.ExpandableHeightGridView;

public abstract class LayoutReferEarnBottomsheetBinding extends ViewDataBinding {

    @NonNull
    public final CustomSexyTextView btnReferNow;

    @NonNull
    public final CardView cardBtnReferNow;

    @NonNull
    public final ExpandableHeightGridView gridView;

    @NonNull
    public final RelativeLayout layoutContent;

    /**
     * Declared as a plain View, so callers get only View methods unless they cast it.
     */
    @NonNull
    public final View layoutReferSplitter;

    @NonNull
    public final RelativeLayout referNowLayout;

    protected LayoutReferEarnBottomsheetBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CustomSexyTextView btnReferNow, CardView cardBtnReferNow,
            ExpandableHeightGridView gridView, RelativeLayout layoutContent,
            View layoutReferSplitter, RelativeLayout referNowLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnReferNow = btnReferNow;
        this.cardBtnReferNow = cardBtnReferNow;
        this.gridView = gridView;
        this.layoutContent = layoutContent;
        this.layoutReferSplitter = layoutReferSplitter;
        this.referNowLayout = referNowLayout;
    }

}
