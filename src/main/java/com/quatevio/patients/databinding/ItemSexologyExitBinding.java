/*
 * Stores the circular image and text view of an exit item, which the implementing binding passes
 * in from the inflated layout; no bindable variables are declared.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemSexologyExitBinding extends ViewDataBinding {
    public final CircleImageView imgSexologyExitItem;
    public final CustomSexyTextView txtSexologyExitItem;

    /**
     * Arguments are stored as given, image first and then text.
     */
    protected ItemSexologyExitBinding(Object obj, View view, int i, CircleImageView circleImageView, CustomSexyTextView customSexyTextView) {
        super(obj, view, i);
        this.imgSexologyExitItem = circleImageView;
        this.txtSexologyExitItem = customSexyTextView;
    }
}
