package com.quatevio.patients.app.gold.controller;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.R;
import com.quatevio.patients.app.gold.productMarketSurvey.view.ProductMarketDialogFragment;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;

public class GoldTriggerControl {
    /**
     * The activity must be an AppCompatActivity for the cast. The seen flag is saved right after
     * showing.
     */
    static void showProductMarketSurvey(Activity activity) {
        FragmentManager ft1 = ((AppCompatActivity) activity).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction1 = ft1.beginTransaction();

        ProductMarketDialogFragment newFragment1 = ProductMarketDialogFragment.newInstance(R.layout.layout_product_markey_survey);

        newFragment1.show(fragmentTransaction1, "dialog");
        SharedPrefApp.saveBoolean(ApplicationValues.appContext, "seen_product_market", Boolean.TRUE);
    }
}
