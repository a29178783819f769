/*
 * Picks which gold store page to open for the current user. It reads the stored package info, gold
 * membership, the GOLD_ONE_MONTH_99 experiment and two remote config flags split by odd or even
 * user. resolveStorePageType checks these in a fixed order, and the first rule that applies
 * decides the result. When no rule selects a page, it returns null.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.controller;

import com.quatevio.patients.app.experiments.DAGoldExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.gold.model.GoldPackageInfo;
import com.quatevio.patients.app.sharedPref.GoldPreferences;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

public class StorePageLinkController {
    /**
     * Remote config boolean keys. Each key is read only for users on its side of the odd/even
     * split.
     */
    public static String oddStorePageKey = "SHOW_v76_GOLD_STORE_PAGE_ODD";
    public static String evenStorePageKey = "SHOW_v76_GOLD_STORE_PAGE_EVEN";

    public enum GoldStorePageType{
        STORE_LISTING,
        GOLD_STORE,
        MEMBERSHIP_PAGE,
        GOLD_STORE_RENEW,
        GOLD_ONE_MONTH_99,
    }


    /**
     * A pending renewal wins over everything, then gold or basic gold membership, then the
     * experiment branches. Example: a non-gold odd user outside the experiment whose odd key is
     * false ends with null.
     */
    public static GoldStorePageType resolveStorePageType(){
        GoldStorePageType goldStorePageType = null;

        GoldPackageInfo goldPackageInfo = null;
        // A failure while reading stored package info is logged and swallowed. The method then
        // falls through with goldPackageInfo possibly still null, and that value is read again
        // below.
        try{
            goldPackageInfo = GoldPreferences.getGoldPackageInfo();
            if(goldPackageInfo != null && goldPackageInfo.isDisplayRenewal()){
                return GoldStorePageType.GOLD_STORE_RENEW;
            }
        }catch (Exception e){
            Lg.logException(e);
        }

        if(GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold()){
            goldStorePageType = GoldStorePageType.MEMBERSHIP_PAGE;
        }else{
            boolean belongsToExperiment = DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99");
            if(!belongsToExperiment){
                //gold store shown per odd/even user flag; otherwise no page type
                if ((Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean(oddStorePageKey))
                        || !Utilities.isOddUser() && ApplicationValues.remoteConfig.getBoolean(evenStorePageKey)) {
                    goldStorePageType = GoldStorePageType.GOLD_STORE;
                }
            }else{
                //condition for 1 month gold store
                if(DAGoldExperimentController.iBelongToExperiment("GOLD_ONE_MONTH_99")){
                    if (GoldUserTypeController.isGold() || GoldUserTypeController.isBasicGold() || GoldUserTypeController.isRepeatUser()) {
                        goldStorePageType = GoldStorePageType.GOLD_STORE;
                    }else if(goldPackageInfo == null){
                        goldStorePageType = GoldStorePageType.GOLD_ONE_MONTH_99;
                    }else{
                        goldStorePageType = GoldStorePageType.GOLD_STORE;
                    }
                }else{
                    goldStorePageType = GoldStorePageType.STORE_LISTING;
                }
            }
        }
        return goldStorePageType;
    }

}
