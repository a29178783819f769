/*
 * Constants passed to isGoldNodeEnabled, which maps each one to a GoldExperimentController check.
 */
package com.quatevio.patients.common.podcontroller;

public enum GoldNode {

    Dialog_Pincode_Multiple,
    View_VerticalPackageSelector_GoldStore,
    Activity_899vs999GoldStore_Base,
    Dialog_ProductMarketSurvey_HomeScreen


}
