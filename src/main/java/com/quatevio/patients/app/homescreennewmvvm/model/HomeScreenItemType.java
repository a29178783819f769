/*
 * Source-retention annotation that holds int tags for kinds of home-screen item. Its fifteen
 * constants are compile-time values, each with a distinct number. Applying the annotation requires
 * a getType value.
 */
package com.quatevio.patients.app.homescreennewmvvm.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HomeScreenItemType {
    int getType();
    int GOLD_TOP_CARD = 114;
    int QUATEVIO_SERVICE = 101;
    int CONSULTATIONS = 102;
    int BANNER_CROUSALS = 103;
    int GOLD_BANNER = 104;
    int LAB_TESTS = 105;
    int LAB_BANNER = 106;
    int CHART_SESSION = 107;
    int MED_BANNER = 108;
    int REFERRAL_BANNER = 110;
    int BLOGS = 111;
    int QUATEVIO_CERTIFICATE = 112;
    int SELF_TESTS = 113;
    int OPD_BANNER = 115;
    int FAMILY_CONSULT = 116;
}
