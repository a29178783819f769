/*
 * Hosts two child tabs, coins and surprise gift, and swaps the matching child fragment into the
 * fmEarnCoins container when a tab is clicked. onCreateView wires the tabs and selects the coin
 * tab by simulating a click. initData then decides about the spinner dialog. If the
 * "showspinnerdialog" argument is true, it opens the surprise gift tab at once; otherwise, when no
 * "spinner_new_user" preference exists, it asks CoinsRewardsDataController whether to show the
 * dialog. The answer arrives in onShowSpinnerDialogSuccess, which opens OpenSpinnerDialog with
 * this fragment passed in and saves the answer; onNewUserDialogDismiss then switches to the
 * surprise gift tab.
 */
package com.quatevio.patients.wallet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.R;
import com.quatevio.patients.app.coinsAndRewards.callbacks.OnNewUserDialogDismissCallBack;
import com.quatevio.patients.app.coinsAndRewards.callbacks.ShowSpinnerDialogCallback;
import com.quatevio.patients.app.coinsAndRewards.controller.CoinsRewardsDataController;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.analytics.CleverTapEvents;
import com.quatevio.patients.common.dialogbox.OpenSpinnerDialog;
import com.quatevio.patients.wallet.databinding.FragmentEarnCashBinding;

public class EarnCashFragment extends Fragment implements View.OnClickListener, ShowSpinnerDialogCallback, OnNewUserDialogDismissCallBack {
    private FragmentEarnCashBinding dataBinding;

    private void initData() {
        try {
            // callOnClick only works because initViews has already set the listener, which is why
            // onCreateView calls initViews before initData.
            if (getArguments() != null && getArguments().getBoolean("showspinnerdialog", false)) {
                dataBinding.cvSurprisegift.callOnClick();
            } else {
                // The server is asked only while the preference is absent; once
                // onShowSpinnerDialogSuccess saves it, later views skip the request.
                if (getActivity() != null && !SharedPrefApp.hasPreference(getActivity(), "spinner_new_user")) {
                    CoinsRewardsDataController coinsRewardsDataController = new CoinsRewardsDataController();
                    coinsRewardsDataController.fetchShowSpinnerDialog(this);
                }
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    private void initViews() {
        if (dataBinding != null) {
            dataBinding.cvSurprisegift.setOnClickListener(this);
            dataBinding.cvCoin.setOnClickListener(this);
            // Makes the coin tab the default; on the argument path, initData then replaces it with
            // the surprise gift tab.
            dataBinding.cvCoin.performClick();
        }
    }

    public static EarnCashFragment newInstance() {
        EarnCashFragment fragment = new EarnCashFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With true, the fragment opens straight onto the surprise gift tab without asking the server.
     */
    public static EarnCashFragment newInstance(boolean showSpinnerDialog) {
        EarnCashFragment fragment = new EarnCashFragment();
        Bundle args = new Bundle();
        args.putBoolean("showspinnerdialog", showSpinnerDialog);
        fragment.setArguments(args);
        return fragment;
    }

    private void resetChildTabBg() {
        if (dataBinding != null) {
            // Both tabs are reset to the gray border so that onClick can highlight exactly one;
            // drawables come from the app module's R.
            dataBinding.rlCoin.setBackground(getResources().getDrawable(R.drawable.gray_stroke_rectangle));
            dataBinding.rlSurpriseGift.setBackground(getResources().getDrawable(R.drawable.gray_stroke_rectangle));

        }
    }

    private void setChildTabBackground(View view) {
        try {
            view.setBackground(getResources().getDrawable(R.drawable.green_stroke_rectangle));
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    private void showSpinnerDialogtoFreshUser() {
        try {
            // This runs from an asynchronous callback, so the Activity may be gone or finishing by
            // then.
            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    // Has its own try so that an analytics failure does not prevent the dialog
                    // from showing.
                    CleverTapEvents.getInstance().logEarnBurn("Wallet", "FreeSpin");

                } catch (Exception e) {
                    Lg.d(e);
                }
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // Create and show the dialog.
                OpenSpinnerDialog openSpinnerDialog = OpenSpinnerDialog.newInstance(this);
                openSpinnerDialog.show(ft, OpenSpinnerDialog.class.getSimpleName());
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * Lets callers outside the fragment switch to the coin tab; it does nothing before the view is
     * bound.
     */
    public void clickEarnCoin() {
        if (dataBinding != null) {
            onClick(dataBinding.cvCoin);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Stays null for any other view id; the backgrounds are still reset, leaving both tabs
            // gray with no replacement.
            Fragment tabFragment = null;
            resetChildTabBg();
            int id = v.getId();
            // View IDs come from the wallet module's R, while drawables come from
            // com.quatevio.patients.R.
            if (id == com.quatevio.patients.wallet.R.id.cv_coin) {
                setChildTabBackground(dataBinding.rlCoin);
                tabFragment = EarnCashCoinFragment.newInstance();
            } else if (id == com.quatevio.patients.wallet.R.id.cv_surprisegift) {
                setChildTabBackground(dataBinding.rlSurpriseGift);
                tabFragment = EarnCashSurpriseGiftFragment.newInstance(this);
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (tabFragment != null) {
                // replace keeps a single tab fragment in fmEarnCoins, and if commit throws because
                // state was already saved, the exception is logged by the catch below.
                transaction.replace(com.quatevio.patients.wallet.R.id.fmEarnCoins, tabFragment).commit();
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.bind(inflater.inflate(com.quatevio.patients.wallet.R.layout.fragment_earn_cash, container, false));
        // The order matters: listeners and the default coin tab must be set before initData may
        // click the surprise gift tab.
        initViews();
        initData();
        return dataBinding != null ? dataBinding.getRoot() : null;
    }

    @Override
    public void onNewUserDialogDismiss() {
        try {
            // Switches to the surprise gift tab once the new-user spinner dialog reports it was
            // dismissed.
            if (dataBinding != null)
                dataBinding.cvSurprisegift.callOnClick();
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    @Override
    public void onShowSpinnerDialogSuccess(boolean showSpinnerDialog) {
        if (showSpinnerDialog) {
            showSpinnerDialogtoFreshUser();
        }
        // The answer is saved whether it is true or false, so the server is not asked again either
        // way.
        SharedPrefApp.saveDefaultBoolean("spinner_new_user", showSpinnerDialog);
    }
}
