/*
 * Gives typed access to the single heading text of the store partners layout. The inflate methods
 * load R.layout.layout_store_partners through the data binding runtime, and the constructor stores
 * the view the implementation subclass resolved.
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

public abstract class LayoutStorePartnersBinding extends ViewDataBinding {
    @NonNull
    public final CustomSexyTextView title;

    /**
     * Passes the component, root and observable field count up to ViewDataBinding before keeping
     * the title.
     */
    protected LayoutStorePartnersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomSexyTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    /**
     * Same as the four-argument overload, using DataBindingUtil's default component.
     */
    @NonNull
    public static LayoutStorePartnersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutStorePartnersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return (LayoutStorePartnersBinding)ViewDataBinding.<LayoutStorePartnersBinding>inflateInternal(inflater, R.layout.layout_store_partners, root, attachToRoot, component);
    }
}
