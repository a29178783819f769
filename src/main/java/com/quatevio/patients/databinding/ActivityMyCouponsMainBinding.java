/*
 * Declares the typed views of the collapsing-header coupon screen: an AppBarLayout with a
 * CollapsingToolbarLayout and Toolbar, a header with icons, a title row, a NestedScrollView, and a
 * TabLayout with a ViewPager. The implementation subclass supplies them from its mapped slots, and
 * the constructor stores each one in a public final field.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMyCouponsMainBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final NestedScrollView contentScroll;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final ImageView giftsIcon;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ImageView toolbarBackIcon;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final CustomSexyTextView titleText;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Parameters follow the order of the subclass's casts, not the order of the fields, so adding
     * or moving a view means changing both lists together.
     */
    protected ActivityMyCouponsMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , AppBarLayout appBar
        , NestedScrollView contentScroll
        , AppCompatImageView backButton
        , ImageView giftsIcon
        , ImageView toolbarBackIcon
        , RelativeLayout titleLayout
        , LinearLayout headerLayout
        , TabLayout tabLayout
        , CustomSexyTextView titleText
        , CollapsingToolbarLayout toolbarLayout
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.contentScroll = contentScroll;
        this.backButton = backButton;
        this.giftsIcon = giftsIcon;
        this.toolbarBackIcon = toolbarBackIcon;
        this.titleLayout = titleLayout;
        this.headerLayout = headerLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }
}
