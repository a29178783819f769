package com.quatevio.patients.common;

/**
 * Timeouts are bare numbers; their unit is set wherever they are used.
 */
public class AppConstants {

    public static String encoding = "UTF-8";
    public static long connectTimeout = 15;
    public static long readTimeout = 15;

    public static String goldFairUsePolicy = "Gold Fair Use Policy";

    public static final String[] relations = {
            "Me", "Wife", "Father", "Mother", "Husband", "Brother", "Sister", "Son", "Daughter",
            "Friend", "Partner", "Other"
    };

    public class TAGS{
    }
}
