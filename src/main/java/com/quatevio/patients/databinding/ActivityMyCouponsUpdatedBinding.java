/*
 * Declares the typed views of the wallet-style coupon screen: an AppBarLayout with a
 * CollapsingToolbarLayout and Toolbar, a wallet icon, a back button, a container, a
 * NestedScrollView, and a TabLayout with a ViewPager. The implementation subclass builds it from
 * its mapped slots, and the constructor stores each view in a public final field.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMyCouponsUpdatedBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final NestedScrollView contentScroll;
    @NonNull
    public final AppCompatImageView walletIcon;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameters follow the order of the subclass's casts, not the field order; the
     * containerLayout argument comes from slot 5.
     */
    protected ActivityMyCouponsUpdatedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , AppBarLayout appBar
        , NestedScrollView contentScroll
        , ImageView backButton
        , AppCompatImageView walletIcon
        , LinearLayout containerLayout
        , TabLayout tabLayout
        , CollapsingToolbarLayout toolbarLayout
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.contentScroll = contentScroll;
        this.backButton = backButton;
        this.walletIcon = walletIcon;
        this.containerLayout = containerLayout;
        this.tabLayout = tabLayout;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }
}
