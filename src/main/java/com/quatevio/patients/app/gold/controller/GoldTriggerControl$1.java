package com.quatevio.patients.app.gold.controller;

import android.app.Activity;

import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.common.podcontroller.GoldNode;

/**
 * Shows the survey only when the node is enabled, the user is a repeat user, and the survey is not
 * yet seen. With isExtraCheck, at least one closed consult is also needed. Exceptions are only
 * logged.
 */
class GoldTriggerControl$1 implements GoldCallbacks.GoldSimpleInterface {
    Activity activity;
    boolean isExtraCheck;

    @Override
    public void onDone() {
        try {
            if (GlobalExperimentController.isGoldNodeEnabled(GoldNode.Dialog_ProductMarketSurvey_HomeScreen) && GoldUserTypeController.isRepeatUser() && !SharedPrefApp.getDefaultBoolean("seen_product_market", false)) {
                if (this.isExtraCheck) {

                    new StringBuilder().append("Extra Check => GoldExperimentController.isConsultationClosed() : ").append(GoldExperimentController.hasAnyConsultClosed());
                    if (GoldExperimentController.hasAnyConsultClosed()) {
                        GoldTriggerControl.showProductMarketSurvey(this.activity);
                    }
                } else {
                    GoldTriggerControl.showProductMarketSurvey(this.activity);
                }
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }
}
