package com.quatevio.patients.app.homescreennewmvvm.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant's type string is the same text as its name.
 */
public enum HomeScreenElementType {
    GOLD_TOP_CARD("GOLD_TOP_CARD"),
    QUATEVIO_SERVICE("QUATEVIO_SERVICE"),
    CONSULTATIONS("CONSULTATIONS"),
    BANNER_CROUSALS("BANNER_CROUSALS"),
    FAMILY_CONSULT("FAMILY_CONSULT"),
    GOLD_BANNER("GOLD_BANNER"),
    LAB_TESTS("LAB_TESTS"),
    LAB_BANNER("LAB_BANNER"),
    CHART_SESSION("CHART_SESSION"),
    SELF_TESTS("SELF_TESTS"),
    MED_BANNER("MED_BANNER"),
    REFERRAL_BANNER("REFERRAL_BANNER"),
    BLOGS("BLOGS"),
    QUATEVIO_CERTIFICATE("QUATEVIO_CERTIFICATE"),
    OPD_BANNER("OPD_BANNER");

    private static final Map<String, HomeScreenElementType> lookup = new HashMap<>();

    /*
        This will loop through values() of HomeScreenElementType enum only once on initialisation
        and put all the elements in lookup HashMap with their respective type strings
    */
    static {
        // Runs after every constant is built, so getType is already set here.
        for (HomeScreenElementType houseElem: HomeScreenElementType.values()) {
            lookup.put(houseElem.getType(), houseElem);
        }
    }

    private String type;

    HomeScreenElementType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    // This method can be used for reverse lookup purpose
    public static HomeScreenElementType get(String type) {
        return lookup.get(type);
    }
}
