/*
 * Hosts the refer-and-earn screen: a collapsing app bar over two tabs backed by a ViewPager, with
 * back and FAQ buttons. onCreate inflates the data-binding layout and then calls initToolbar,
 * which reads binding throughout, so it can only run after binding is set.
 * ReferAndEarnPagerAdapter supplies one fragment per entry of tabTitles and labels each tab from
 * that array. The tab loop copies those labels into custom text views, and the selection listener
 * switches their colour between green and black.
 */
package com.quatevio.patients.app.coinsAndRewards.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.common.BaseActivity;
import com.quatevio.patients.common.constants.IntentConstants;
import com.quatevio.patients.databinding.ActivityCoinsAndRewardsNewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class CoinsAndRewardsActivityNew extends BaseActivity {

    // Order must match the fragments returned by ReferAndEarnPagerAdapter.getItem
    public static final String[] tabTitles = new String[]{"Refer Friends", "Special Referral"};
    private ActivityCoinsAndRewardsNewBinding binding;

    /**
     * Opens this screen, passing the source as an intent extra.
     *
     * @param activity the launching activity
     * @param source   where the screen was opened from
     */
    public static void launch(Activity activity, String source) {
        final Intent intent = new Intent(activity, CoinsAndRewardsActivityNew.class);
        intent.putExtra(IntentConstants.source, source);
        // FLAG_ACTIVITY_CLEAR_TOP: if this activity is already in the task, the activities above
        // it are finished rather than a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    protected void initToolbar() {
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                        @Override
                        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                            // The title shows only when the bar is fully collapsed, where the
                            // absolute offset equals the total scroll range. With a range of 300,
                            // an offset of -300 gives 300 - 300 = 0 and sets the title, while -120
                            // gives -180 and clears both titles.
                            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                                binding.collapsingToolbar.setTitle(getResources().getString(R.string.quatevio_refer_earn));
                            } else {
                                binding.collapsingToolbar.setTitle("");
                                binding.toolbar.setTitle("");
                            }
                        }
                    });

        ReferAndEarnPagerAdapter referAndEarnPagerAdapter = new ReferAndEarnPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(referAndEarnPagerAdapter);
        // setupWithViewPager creates one tab per adapter page and labels each from getPageTitle,
        // so the loop below sees both titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Replaces each tab's default view with the inflated custom text view and copies the tab's
        // text into it, so the label survives the swap; tabs that getTabAt returns as null are
        // skipped.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                CustomSexyTextView tabView = (CustomSexyTextView) LayoutInflater.from(CoinsAndRewardsActivityNew.this).inflate(R.layout.referearn_tab_layout_custom_view, null);
                tab.setCustomView(tabView);
                tabView.setText(tab.getText());
            }
        }

        // The custom view may be null for a tab the loop skipped, hence the null checks before
        // recolouring.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
                CustomSexyTextView tabView = (CustomSexyTextView) tab.getCustomView();
                if (tabView != null) {
                    tabView.setTextColor(getResources().getColor(R.color.mc_green));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CustomSexyTextView tabView = (CustomSexyTextView) tab.getCustomView();
                if (tabView != null) {
                    tabView.setTextColor(getResources().getColor(R.color.tc_black));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.backButton.setOnClickListener(view -> onBackPressed());

        // FAQ
        binding.faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CoinsAndRewardsActivityNew.this, ReferEarnFaqActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_coins_and_rewards_new);
        initToolbar();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    interface TABSINDEX {
    }


    /**
     * getCount is tied to tabTitles.length, so adding a tab means adding both a title and a
     * matching case in getItem.
     */
    public class ReferAndEarnPagerAdapter extends FragmentPagerAdapter {

        ReferAndEarnPagerAdapter(final FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        @Override
        public Fragment getItem(final int position) {
            // tabTitles holds two entries, so positions 0 and 1 are the ones requested; any other
            // position returns null.
            switch (position) {
                case 0:
                    return ReferFriendsFragment.newInstance();

                case 1:
                    return SpecialReferralsFragment.newInstance();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            final String defaultTitle = tabTitles[0];

            // Positions past the end of tabTitles fall back to the first title, e.g. position 3
            // returns "Refer Friends".
            if (position < tabTitles.length) {
                return tabTitles[position];
            } else {
                return defaultTitle;
            }
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }

}
