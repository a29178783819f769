/*
 * Holds the seven views of the earn cash fragment layout and a bindable EarnCashFragment
 * reference. The protected constructor receives the views already cast and keeps them in public
 * final fields. The static inflate and bind methods create or attach an instance for
 * R.layout.fragment_earn_cash, taking DataBindingUtil's default component when none is given. A
 * subclass implements setFragment, and getFragment reads back what it stored.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.fragment.EarnCashFragment;

public abstract class FragmentEarnCashBinding extends ViewDataBinding {
    @NonNull
    public final CardView cvCoin;
    @NonNull
    public final CardView cvSurprisegift;
    @NonNull
    public final FrameLayout fmEarnCoins;
    @NonNull
    public final AppCompatImageView ivScratchCoin;
    @NonNull
    public final AppCompatImageView ivSpGift;
    @NonNull
    public final RelativeLayout rlCoin;
    @NonNull
    public final RelativeLayout rlSurpriseGift;
    /**
     * Null until setFragment stores a fragment; getFragment returns it as is.
     */
    @Bindable
    protected EarnCashFragment mFragment;

    protected FragmentEarnCashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cvCoin, CardView cvSurprisegift, FrameLayout fmEarnCoins
        , AppCompatImageView ivScratchCoin, AppCompatImageView ivSpGift
        , RelativeLayout rlCoin, RelativeLayout rlSurpriseGift) {
        // _localFieldCount goes to ViewDataBinding unchanged; FragmentEarnCashBindingImpl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvCoin = cvCoin;
        this.cvSurprisegift = cvSurprisegift;
        this.fmEarnCoins = fmEarnCoins;
        this.ivScratchCoin = ivScratchCoin;
        this.ivSpGift = ivSpGift;
        this.rlCoin = rlCoin;
        this.rlSurpriseGift = rlSurpriseGift;
    }

    public abstract void setFragment(@Nullable EarnCashFragment fragment);

    @Nullable
    public EarnCashFragment getFragment() {
        return mFragment;
    }

    @NonNull
    public static FragmentEarnCashBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEarnCashBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the layout is inflated with a null root and attachToRoot
        // false, and the returned root is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentEarnCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentEarnCashBinding>inflateInternal(inflater, R.layout.fragment_earn_cash, null, false, component);
    }
    @NonNull
    @Deprecated
    public static FragmentEarnCashBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_earn_cash with the given parent and flag and
        // returns the binding typed as FragmentEarnCashBinding.
        return ViewDataBinding.<FragmentEarnCashBinding>inflateInternal(inflater, R.layout.fragment_earn_cash, root, attachToRoot, component);
    }

    public static FragmentEarnCashBinding bind(@NonNull View view) {
        // Delegates to the deprecated overload with the default component. That overload binds the
        // view against R.layout.fragment_earn_cash and casts the result.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentEarnCashBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentEarnCashBinding)ViewDataBinding.bind(component, view, R.layout.fragment_earn_cash);
    }
}
