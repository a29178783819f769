/*
 * Screen with a collapsing app bar over a two-page pager joined to a tab strip. onCreate inflates
 * the binding, then initViews calls initToolbar. initToolbar wires the app-bar offset listener,
 * attaches MyCouponPagerAdapter to the pager and links the tabs to it. It then gives each tab a
 * custom text view and recolours the labels on selection. The binding field must be set before
 * initToolbar runs, since every step reads it, and TAB_TITLES sets both the page count and the tab
 * labels.
 */
package com.quatevio.patients.app.mycoupons.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.app.mycoupons.ui.fragment.CouponFragment;
import com.quatevio.patients.app.mycoupons.ui.fragment.GiftCardFragment;
import com.quatevio.patients.databinding.ActivityMyCouponsMainBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * This class holds the Coupon and Gift card section.
 */
public class MyCouponsMainActivity extends AppCompatActivity {

    /**
     * Order must match getItem's cases: index 0 is the coupon page and index 1 the gift card page,
     * and the array length is what getCount returns.
     */
    public static final String[] TAB_TITLES = new String[] {
            "Coupons",
            "Gift Card"
    };

    interface TabIndex {

    }

    ActivityMyCouponsMainBinding binding;

    /**
     * Starts this screen from the given activity with a plain explicit intent that carries no
     * extras.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyCouponsMainActivity.class);
        activity.startActivity(intent);
    }

    protected void initToolbar() {
        binding.appBar.addOnOffsetChangedListener((appBarLayout, offset) -> {
            // The offset is 0 when fully expanded and falls to minus the total scroll range when
            // collapsed; with a range of 300, an offset of -300 gives 300 - 300 = 0, so only the
            // fully collapsed state takes this branch.
            if (Math.abs(offset) - appBarLayout.getTotalScrollRange() == 0) {
                // Collapsed
                binding.titleText.setVisibility(View.VISIBLE);
                binding.toolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.tc_black));
                binding.toolbarLayout.setTitle(getResources().getString(R.string.coupons_and_gift_card));
                binding.toolbarLayout.setCollapsedTitleTypeface(FontUtils.getTypeface(FontUtils.FONT_STYLE_ONE, this));
            } else {
                // Expanded
                binding.titleText.setVisibility(View.GONE);
                // A single-space title leaves the collapsing layout with no visible text while it
                // is expanded.
                binding.toolbarLayout.setTitle(" ");
            }
        });
        MyCouponPagerAdapter myCouponPagerAdapter = new MyCouponPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(myCouponPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the loop below
        // must run after it to find those tabs.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets its own inflated text view, and the label the tab took from
                // getPageTitle is copied onto it.
                CustomSexyTextView sexyTextView = (CustomSexyTextView) LayoutInflater.from(this).inflate(R.layout.mycoupon_tab_layout_custom_view, null);
                tab.setCustomView(sexyTextView);
                sexyTextView.setText(tab.getText());
            }
        }

        // Selecting a tab moves the pager to that position and turns its label green, while the
        // tab losing selection goes back to black.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
                // getCustomView is null for any tab the loop above skipped, hence the null checks
                // in both callbacks.
                CustomSexyTextView sexyTextView = (CustomSexyTextView) tab.getCustomView();
                if (sexyTextView != null) {
                    sexyTextView.setTextColor(getResources().getColor(R.color.mc_green));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CustomSexyTextView sexyTextView = (CustomSexyTextView) tab.getCustomView();
                if (sexyTextView != null) {
                    sexyTextView.setTextColor(getResources().getColor(R.color.tc_black));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The gifts icon behaves like the back button.
        binding.giftsIcon.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the generated binding that initViews and every later step read.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_coupons_main);
        initViews();
    }

    protected void initViews() {
        initToolbar();
    }

    public class MyCouponPagerAdapter extends FragmentPagerAdapter {

        MyCouponPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: return CouponFragment.newInstance();
                case 1: return GiftCardFragment.newInstance();
                // Not reached through the pager, because getCount returns 2 and so only positions
                // 0 and 1 are requested.
                default: return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Falls back to the first title when the position is past the end; for example,
            // position 5 with two titles returns "Coupons".
            String pageTitle = TAB_TITLES[0];
            if (position < TAB_TITLES.length) {
                pageTitle = TAB_TITLES[position];
            }

            return pageTitle;
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

    }
}
