/*
 * Lists the section types of the gold store screen and maps each type string back to its constant.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import java.util.HashMap;
import java.util.Map;

public enum GoldStoreElementType {
    BANNER("BANNER"),
    RENEW("RENEW"),
    BENEFITS("BENEFITS"),
    ELABORATE_BENEFITS("ELABORATE_BENEFITS"),
    COMPARISON_IMAGE("COMPARISON_IMAGE"),
    HOSPITALS("HOSPITALS"),
    CAROUSAL("CAROUSAL"),
    DOCTORS("DOCTORS"),
    HOWITWORKS("HOWITWORKS"),
    REVIEWS("REVIEWS"),
    FAQ("FAQ"),
    TICKER("TICKER"),
    DISCOUNT("DISCOUNT"),
    PRICE_COMPARISON("PRICE_COMPARISON"),
    COMPARISON("COMPARISON"),
    PRIMARY_SELECTOR("PRIMARY_SELECTOR"),
    /**
     * This constant's string differs from its name, so get needs "HOW_TO_USE", not "HOWTOUSE".
     */
    HOWTOUSE("HOW_TO_USE"),
    PRICE_COMPARISON_GOLD("PRICE_COMPARISON_GOLD");

    /**
     * The static block fills this map once, so it must be declared above the block to exist when
     * the block runs.
     */
    private static final Map<String, GoldStoreElementType> lookup = new HashMap<>();

    static {
        for (GoldStoreElementType s : GoldStoreElementType.values()) {
            lookup.put(s.getType(), s);
        }
    }

    private String type;

    GoldStoreElementType(String s) {
        type = s;
    }

    /**
     * Matching is exact and case-sensitive; an unknown or null string returns null.
     */
    public static GoldStoreElementType get(String s) {
        return lookup.get(s);
    }

    public String getType() {
        return type;
    }
}
