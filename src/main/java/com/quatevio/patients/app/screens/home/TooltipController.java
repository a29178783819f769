/*
 * Keeps two tooltip views that can be closed and hidden, either one type at a time or both
 * together after a delay, and runs a one-time gold package fetch after remote config loads.
 * fetchThenShowUpsell registers a callback with the remote-config fetch, and that callback calls
 * showGoldUpsellOnce. showGoldUpsellOnce checks a shared-preference flag and sets it before
 * fetching, so later calls skip the fetch. hideTooltip does nothing for a type whose view is still
 * null.
 */
package com.quatevio.patients.app.screens.home;

import android.os.Handler;
import android.view.View;

import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.payment.goldupsell.PaymentGoldUpsellController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Lg;
import com.github.florent37.viewtooltip.ViewTooltip;

/**
 * Controls tooltip visibility and the one-time gold upsell info fetch.
 */
public class TooltipController {

    public enum TooltipType {
        GOLD,
        FAMILY
    }

    /**
     * Package-visible and possibly null; hideTooltip checks each one before use.
     */
    ViewTooltip.TooltipView goldTooltip;
    ViewTooltip.TooltipView familyTooltip;

    /**
     * Hides a specific tooltip by type.
     */
    public void hideTooltip(TooltipType type) {
        switch (type) {
            case GOLD:
                if (goldTooltip != null) {
                    // The tooltip is closed and then also set to GONE.
                    goldTooltip.close();
                    goldTooltip.setVisibility(View.GONE);
                }
                break;
            case FAMILY:
                if (familyTooltip != null) {
                    familyTooltip.close();
                    familyTooltip.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Fetches the remote config, then fetches gold package info if it was never stored.
     */
    public TooltipController fetchThenShowUpsell(final HomeScreenNewActivity activity) {
        FireBaseHelpers.fetchRemoteConfig(activity, new FireBaseHelpers.FireBaseHelperRemoteInterface() {
            @Override
            public void onFetchSuccess() {
                showGoldUpsellOnce(activity);
            }
        });
        // Returns this so calls can be chained. The upsell step runs only when the fetch calls
        // onFetchSuccess.
        return this;
    }

    public void showGoldUpsellOnce(HomeScreenNewActivity activity) {
        try {
            boolean blnIsGoldInfoStored = SharedPrefApp.getDefaultBoolean("SHAREDPREFS_IS_GOLD_INFO_STORED", Boolean.FALSE);
            if (!blnIsGoldInfoStored) {
                // The flag is saved before the fetch starts, and both callbacks are empty. An
                // error from the fetch therefore never clears the flag, and the fetch is not tried
                // again.
                SharedPrefApp.saveBoolean(activity, "SHAREDPREFS_IS_GOLD_INFO_STORED", Boolean.TRUE);
                PaymentGoldUpsellController.fetchGoldPackageInfo(false, new PaymentGoldUpsellController.FetchCallback() {
                    @Override
                    public void onPackageInfoFetched() {

                    }

                    @Override
                    public void onError() {

                    }
                }, false, false);
            }
        } catch (Exception e) {
            // Any exception from the preference reads or the fetch call is logged and swallowed.
            Lg.logException(e);
        }
    }

    /**
     * Hides all tooltips after a short delay (500ms).
     */
    public void hideTooltipsDelayed() {
        // A no-argument Handler binds to the calling thread's Looper, so this must be called on a
        // thread that has one, such as the main thread. Both tooltips are hidden 500 ms later on
        // that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideTooltip(TooltipType.GOLD);
                hideTooltip(TooltipType.FAMILY);
            }
        }, 500);
    }
}
