package com.quatevio.patients.app.gold.store.goldmembership;

import com.quatevio.patients.app.gold.view.GoldPincodeBottomSheetDialog;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;

/**
 * Shows the pincode sheet only while "gold_pincode_stored" is false. activity must be set before
 * run, and failures are only printed.
 */
class GoldMembershipActivity$3 implements Runnable {
    GoldMembershipActivity activity;

    @Override
    public void run() {
        try {
            if (!SharedPrefApp.getDefaultBoolean("gold_pincode_stored", false)) {
                GoldPincodeBottomSheetDialog.newInstance().show(activity.getSupportFragmentManager(), GoldPincodeBottomSheetDialog.class.getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
