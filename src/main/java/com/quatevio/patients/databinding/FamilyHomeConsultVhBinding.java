/*
 * Base binding for the family_home_consult_vh layout. It holds two LinearLayout containers, a text
 * view and four grid ImageViews as final fields. A subclass passes the found views to the
 * constructor, and inflate builds the binding from the layout resource.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class FamilyHomeConsultVhBinding extends ViewDataBinding {
    public final LinearLayout familyConsultBottomContainer;
    public final LinearLayout familyConsultTopContainer;
    public final CustomSexyTextView familyConsultTv;
    public final ImageView familycareGrid1;
    public final ImageView familycareGrid2;
    public final ImageView familycareGrid3;
    public final ImageView familycareGrid4;

    /**
     * Forwards the component, root and local field count to ViewDataBinding before storing the
     * seven views unchanged.
     */
    protected FamilyHomeConsultVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         LinearLayout familyConsultBottomContainer, LinearLayout familyConsultTopContainer,
                                         CustomSexyTextView familyConsultTv, ImageView familycareGrid1, ImageView familycareGrid2,
                                         ImageView familycareGrid3, ImageView familycareGrid4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.familyConsultBottomContainer = familyConsultBottomContainer;
        this.familyConsultTopContainer = familyConsultTopContainer;
        this.familyConsultTv = familyConsultTv;
        this.familycareGrid1 = familycareGrid1;
        this.familycareGrid2 = familycareGrid2;
        this.familycareGrid3 = familycareGrid3;
        this.familycareGrid4 = familycareGrid4;
    }

    /**
     * Delegates to the four-argument form with DataBindingUtil's default component.
     */
    public static FamilyHomeConsultVhBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.family_home_consult_vh via inflateInternal; the cast throws
     * ClassCastException if that layout produces a different binding class.
     */
    @Deprecated
    public static FamilyHomeConsultVhBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                     Object bindingComponent) {
        return (FamilyHomeConsultVhBinding) ViewDataBinding.inflateInternal(inflater, R.layout.family_home_consult_vh,
                root, attachToRoot, bindingComponent);
    }
}
