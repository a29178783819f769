/*
 * Orders share-target apps so that messaging, social and email apps come before all others. Each
 * item's package name is mapped to a numeric priority, and higher numbers sort first. Three static
 * checks compare the package name, ignoring case, against fixed lists. getPriority combines those
 * group checks with four single-package checks that lift particular apps above the rest of their
 * group.
 */
package com.quatevio.patients.app.newreferral;

import java.util.Comparator;

public class SocialAppSort implements Comparator<SocialAppItem> {

    /**
     * Returns true only when the item and its package name are non-null and the name matches a
     * listed package, ignoring case. A null item or a null name yields false.
     */
    public static boolean isEmailApp(SocialAppItem app){
        try{
            String[] apps =  {"com.google.android.gm", "com.yahoo.mobile.client.android.mail","com.microsoft.office.outlook"};
            if(app != null && app.packageName != null) {
                for(int i = 0; i < apps.length; i++) {
                    String packageNameWhatsApp = apps[i];
                    if (app.packageName.equalsIgnoreCase(packageNameWhatsApp)) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same matching as isEmailApp, against the messaging list. A true result also
     * guarantees a non-null package name for the single-package checks in getPriority.
     */
    public static boolean isMessagingApp(SocialAppItem app){
        try{
            String[] apps =  {"com.facebook.orca","com.whatsapp","org.telegram.messenger","com.tencent.mm","com.viber.voip","com.bsb.hike","jp.naver.line.android","com.google.android.apps.fireball"};
            if(app != null && app.packageName != null) {
                for(int i = 0; i < apps.length; i++) {
                    String packageNameWhatsApp = apps[i];
                    if (app.packageName.equalsIgnoreCase(packageNameWhatsApp)) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same matching against the social list, with the same non-null guarantee when it
     * returns true.
     */
    public static boolean isSocialApp(SocialAppItem app){
        try{
            String[] apps =  {"com.twitter.android","com.facebook.katana","com.facebook.lite","com.facebook.Mentions","com.instagram.android","com.google.android.apps.plus","com.pinterest","com.google.android.talk","com.google.android.apps.messaging"};
            if(app != null && app.packageName != null) {
                for(int i = 0; i < apps.length; i++) {
                    String packageNameWhatsApp = apps[i];
                    if (app.packageName.equalsIgnoreCase(packageNameWhatsApp)) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    // Higher priority sorts first
    @Override
    public int compare(SocialAppItem appItem1, SocialAppItem appItem2) {
        int priority1 = getPriority(appItem1);
        int priority2 = getPriority(appItem2);
        // The order is reversed so the larger priority comes first. For example, a 503 item
        // against a 300 item returns -1 and sorts ahead, while equal priorities return 0.
        if(priority1 > priority2){
            return -1;
        }else if(priority1 < priority2) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getPriority(SocialAppItem app){
        // Unlisted apps keep 100 and sort last. The checks run messaging, then social, then email,
        // and a later match overwrites an earlier one. For example, the isWhatsapp package gets
        // 500, then 503, and no later list matches it, so it ends at 503.
        int priority = 100;
        if(isMessagingApp(app)){
            priority = 500;
            // isWhatsapp, isMessenger, isTwitter and isFacebook read packageName without a null
            // check. They are reached only after the group check has confirmed a non-null name.
            if(isWhatsapp(app)){
                priority = 503;
            }
            if(isMessenger(app)){
                priority = 502;
            }
        }if(isSocialApp(app)){
            priority = 400;
            if(isTwitter(app)){
                priority = 401;
            }
            // The isFacebook package gets 501. That is one above plain messaging apps at 500 and
            // below the two messaging favourites at 502 and 503.
            if(isFacebook(app)){
                priority = 501;
            }
        }
        if(isEmailApp(app)){
            priority = 300;
        }
        return priority;
    }
    public static boolean isFacebook(SocialAppItem app){
        boolean isFb = false;
        if(app.packageName.equalsIgnoreCase("com.facebook.katana")){
            isFb = true;
        }
        return isFb;
    }

    public static boolean isMessenger(SocialAppItem app){
        boolean isFb = false;
        if(app.packageName.equalsIgnoreCase("com.facebook.orca")){
            isFb = true;
        }
        return isFb;
    }

    public static boolean isTwitter(SocialAppItem app){
        boolean isTw = false;
        if(app.packageName.equalsIgnoreCase("com.twitter.android")){
            isTw = true;
        }
        return isTw;
    }

    public static boolean isWhatsapp(SocialAppItem app){
        boolean isTw = false;
        if(app.packageName.equalsIgnoreCase("com.whatsapp")){
            isTw = true;
        }
        return isTw;
    }
}
