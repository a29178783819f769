/*
 * Declares the view-holding base for the scratch coin row layout: four non-null view fields and a
 * bindable YourScratchCoinsAdapter. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.adapter_your_scratch_coins. When the caller gives no component, DataBindingUtil's
 * default component is used. A subclass supplies setAdapter and passes the views through the
 * protected constructor.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.adapter.YourScratchCoinsAdapter;

public abstract class AdapterYourScratchCoinsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivCenterIcon;
    @NonNull
    public final AppCompatImageView ivEmptyCoin;
    @NonNull
    public final CustomSexyTextView tvCoinTitle;
    @NonNull
    public final CustomSexyTextView tvCoinValue;
    /**
     * Stored by the subclass's setAdapter and returned as is by getAdapter; it stays null until a
     * value is set.
     */
    @Bindable
    protected YourScratchCoinsAdapter mAdapter;

    protected AdapterYourScratchCoinsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivCenterIcon, AppCompatImageView ivEmptyCoin, CustomSexyTextView tvCoinTitle
        , CustomSexyTextView tvCoinValue) {
        // _localFieldCount goes straight to ViewDataBinding; AdapterYourScratchCoinsBindingImpl
        // passes 0 because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCenterIcon = ivCenterIcon;
        this.ivEmptyCoin = ivEmptyCoin;
        this.tvCoinTitle = tvCoinTitle;
        this.tvCoinValue = tvCoinValue;
    }

    public abstract void setAdapter(@Nullable YourScratchCoinsAdapter adapter);

    @Nullable
    public YourScratchCoinsAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AdapterYourScratchCoinsBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload, keeping the caller's parent and attach choice
        // and adding the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterYourScratchCoinsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the deprecated overload inflates with a null root and
        // attachToRoot false. The row's layout parameters are therefore not resolved against any
        // parent, and the returned root is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdapterYourScratchCoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AdapterYourScratchCoinsBinding>inflateInternal(inflater, R.layout.adapter_your_scratch_coins, null, false, component);
    }
    @NonNull
    @Deprecated
    public static AdapterYourScratchCoinsBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AdapterYourScratchCoinsBinding>inflateInternal(inflater, R.layout.adapter_your_scratch_coins, root, attachToRoot, component);
    }

    public static AdapterYourScratchCoinsBinding bind(@NonNull View view) {
        // Fetches the default component the same way inflate does. The deprecated overload then
        // binds the view against R.layout.adapter_your_scratch_coins and casts the result.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterYourScratchCoinsBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdapterYourScratchCoinsBinding)ViewDataBinding.bind(component, view, R.layout.adapter_your_scratch_coins);
    }
}
