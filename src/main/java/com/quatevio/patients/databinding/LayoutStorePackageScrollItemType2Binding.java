/*
 * Gives typed access to the heading text and the package RecyclerView of the second store package
 * scroll layout. The inflate methods load R.layout.layout_store_package_scroll_item_type2 through
 * the data binding runtime, and the constructor keeps the views the implementation subclass
 * resolved.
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

public abstract class LayoutStorePackageScrollItemType2Binding extends ViewDataBinding {
    /**
     * No adapter or layout manager is assigned to this list by the binding.
     */
    @NonNull
    public final RecyclerView rvPackage;

    @NonNull
    public final CustomSexyTextView title;

    protected LayoutStorePackageScrollItemType2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView rvPackage, CustomSexyTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvPackage = rvPackage;
        this.title = title;
    }

    /**
     * Uses DataBindingUtil's default component, which may be null, and forwards to the
     * four-argument overload.
     */
    @NonNull
    public static LayoutStorePackageScrollItemType2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Overload with an explicit component; the cast fits because inflateInternal builds the
     * binding registered for this layout id.
     */
    @Deprecated
    @NonNull
    public static LayoutStorePackageScrollItemType2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutStorePackageScrollItemType2Binding)ViewDataBinding.<LayoutStorePackageScrollItemType2Binding>inflateInternal(inflater, R.layout.layout_store_package_scroll_item_type2, root, attachToRoot, component);
    }
}
