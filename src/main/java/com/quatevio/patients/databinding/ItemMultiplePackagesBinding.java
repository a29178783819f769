/*
 * Declares the view fields and two bindable variables, position and view model, for a package list
 * item. The constructor only stores the views it is given, and the implementing subclass supplies
 * setPosition and setViewModel, whose stored values the getters read back.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.labsselfserve.viewmodels.MultiplePackagesViewModel;

public abstract class ItemMultiplePackagesBinding extends ViewDataBinding {
    public final CustomSexyTextView btnDetails;
    public final ImageView icon1;
    public final ImageView icon2;
    public final LinearLayout layoutPackage;
    /**
     * Index of the row's entry in the view model's item list; the implementing binding reads it to
     * pick the item and passes it back with clicks.
     */
    @Bindable
    protected Integer mPosition;
    @Bindable
    protected MultiplePackagesViewModel mViewModel;
    public final CustomSexyTextView tvOriginalPrice;
    public final CustomSexyTextView tvPickupType;
    public final CustomSexyTextView tvPrice;
    public final CustomSexyTextView tvVendor;

    public abstract void setPosition(Integer num);

    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setViewModel(MultiplePackagesViewModel multiplePackagesViewModel);

    public MultiplePackagesViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Parameters arrive in an order that differs from the field order, e.g. layoutPackage first
     * and tvOriginalPrice last. The implementing binding passes mapped views in exactly this
     * order, and several share the CustomSexyTextView type, so a swapped argument would still
     * compile but bind the wrong view.
     */
    protected ItemMultiplePackagesBinding(Object obj, View view, int i, LinearLayout linearLayout, ImageView imageView, ImageView imageView2, CustomSexyTextView customSexyTextView, CustomSexyTextView customSexyTextView2, CustomSexyTextView customSexyTextView3, CustomSexyTextView customSexyTextView4, CustomSexyTextView customSexyTextView5) {
        super(obj, view, i);
        this.layoutPackage = linearLayout;
        this.icon1 = imageView;
        this.icon2 = imageView2;
        this.btnDetails = customSexyTextView;
        this.tvPickupType = customSexyTextView2;
        this.tvVendor = customSexyTextView3;
        this.tvPrice = customSexyTextView4;
        this.tvOriginalPrice = customSexyTextView5;
    }
}
