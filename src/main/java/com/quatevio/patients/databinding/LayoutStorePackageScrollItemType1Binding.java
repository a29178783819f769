/*
 * Gives typed access to the heading text and the package RecyclerView of the first store package
 * scroll layout. The inflate methods load R.layout.layout_store_package_scroll_item_type1 through
 * the data binding runtime, and the constructor only stores the views the implementation subclass
 * found.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutStorePackageScrollItemType1Binding extends ViewDataBinding {
    /**
     * This binding sets no adapter or layout manager on the list.
     */
    @NonNull
    public final RecyclerView rvPackage;

    @NonNull
    public final CustomSexyTextView title;

    protected LayoutStorePackageScrollItemType1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView rvPackage, CustomSexyTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvPackage = rvPackage;
        this.title = title;
    }

    /**
     * Delegates with DataBindingUtil's default component, which may be null.
     */
    @NonNull
    public static LayoutStorePackageScrollItemType1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Overload that takes an explicit component and casts the result of inflateInternal for the
     * fixed layout id.
     */
    @Deprecated
    @NonNull
    public static LayoutStorePackageScrollItemType1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutStorePackageScrollItemType1Binding)ViewDataBinding.<LayoutStorePackageScrollItemType1Binding>inflateInternal(inflater, R.layout.layout_store_package_scroll_item_type1, root, attachToRoot, component);
    }
}
