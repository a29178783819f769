/*
 * Shows a product market survey dialog and records that it was seen, through a callback that
 * decides whether to show it. ProductMarketSurveyTrigger.onDone requires the survey node to be
 * enabled, a repeat user and no seen flag. In extra-check mode it also needs at least one closed
 * consult before it calls showProductMarketSurvey.
 */
package com.quatevio.patients.app.gold.controller;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.productMarketSurvey.view.ProductMarketDialogFragment;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.app.gold.GoldCallbacks;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.podcontroller.GlobalExperimentController;
import com.quatevio.patients.common.podcontroller.GoldNode;

public class GoldTriggerControl {
    /**
     * The activity must be an AppCompatActivity for the cast to succeed. The seen flag is written
     * right after show is called, so the survey counts as seen even if the user dismisses it at
     * once.
     */
    static void showProductMarketSurvey(Activity activity) {
        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        ProductMarketDialogFragment surveyFragment = ProductMarketDialogFragment.newInstance(R.layout.layout_product_markey_survey);

        surveyFragment.show(fragmentTransaction, "dialog");
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "seen_product_market", Boolean.TRUE);
    }

    static class ProductMarketSurveyTrigger implements GoldCallbacks.GoldSimpleInterface {
        Activity activity;
        /**
         * When true, the survey is shown only if GoldExperimentController.hasAnyConsultClosed
         * reports a closed consult.
         */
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
                // Any failure, including a failed cast in showProductMarketSurvey, is logged and
                // the survey is skipped.
                Lg.logException(e);
            }
        }
    }
}
