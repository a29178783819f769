/*
 * Holds the views of a lab package date-and-time selection layout: a root layout and a content
 * layout, three text views, three icons, and two included bindings, one for the toolbar and one
 * for a times layout. The protected constructor receives each one already located and stores it in
 * a final public field. The class declares no bindable variable or setter, so it carries no data
 * to rebind.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLabPackageSelectDateTimeBinding extends ViewDataBinding {
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView firstText;
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView centerIcon;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView primaryText;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ImageView rightIcon;
    public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView secondText;
    public final com.quatevio.patients.databinding.LayoutLabPackageTimesBinding timesLayoutBinding;
    public final com.quatevio.patients.databinding.ToolbarBaseBindingBinding toolbarBase;
    public final android.widget.RelativeLayout contentLayout;

    /**
     * The parameter order is the contract a subclass must follow when it passes views
     * positionally. timesLayoutBinding and toolbarBase are bindings of included layouts rather
     * than views, so their own views are reached through them.
     */
    protected ActivityLabPackageSelectDateTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView primaryText, android.widget.ImageView leftIcon, android.widget.ImageView centerIcon, android.widget.ImageView rightIcon, com.quatevio.patients.databinding.LayoutLabPackageTimesBinding timesLayoutBinding, android.widget.RelativeLayout contentLayout, com.quatevio.patients.databinding.ToolbarBaseBindingBinding toolbarBase, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView firstText, com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.timesLayoutBinding = timesLayoutBinding;
        this.contentLayout = contentLayout;
        this.toolbarBase = toolbarBase;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
