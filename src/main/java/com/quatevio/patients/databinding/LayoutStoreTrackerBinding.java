/*
 * Gives typed access to the heading text and a WrapContentHeightViewPager in the store tracker
 * layout. The inflate methods load R.layout.layout_store_tracker through the data binding runtime,
 * and the constructor stores the two views the implementation subclass resolved.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.common.customViews.WrapContentHeightViewPager;

public abstract class LayoutStoreTrackerBinding extends ViewDataBinding {
    @NonNull
    public final CustomSexyTextView title;

    /**
     * This binding sets no pages or adapter on the pager.
     */
    @NonNull
    public final WrapContentHeightViewPager vpTracker;

    /**
     * Takes title before vpTracker; the implementation passes bindings[1] and then bindings[2] in
     * that order.
     */
    protected LayoutStoreTrackerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomSexyTextView title, WrapContentHeightViewPager vpTracker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.vpTracker = vpTracker;
    }

    @NonNull
    public static LayoutStoreTrackerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the inflateInternal result; an attachToRoot of true adds the inflated tree to root.
     */
    @Deprecated
    @NonNull
    public static LayoutStoreTrackerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (LayoutStoreTrackerBinding)ViewDataBinding.<LayoutStoreTrackerBinding>inflateInternal(inflater, R.layout.layout_store_tracker, root, attachToRoot, component);
    }
}
