/*
 * Declares a source-retained annotation whose int constants, 101 through 117, tag the kinds of
 * gold store rows. Because retention is SOURCE, the annotation is dropped after compilation, while
 * the constants stay usable as plain compile-time ints.
 */
package com.quatevio.patients.app.goldstorenewmvvm.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GoldStoreItemType {

    int getType();

    int BANNER = 101;
    int BENEFITS = 102;
    int ELABORATE_BENEFITS = 103;
    int COMPARISON_IMAGE = 104;
    int HOSPITALS = 105;
    int CAROUSAL = 106;
    int DOCTORS = 107;
    int HOWITWORKS = 108;
    int REVIEWS = 109;
    int FAQ = 110;
    int TICKER = 111;
    int DISCOUNT = 112;
    int PRICE_COMPARISON = 113;
    int COMPARISON = 114;
    int PRIMARY_SELECTOR_VERTICAL = 115;
    int PRIMARY_SELECTOR_HORIZONTAL = 116;
    int RENEW = 117;

}
