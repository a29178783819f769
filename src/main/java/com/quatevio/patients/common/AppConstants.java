package com.quatevio.patients.common;

/**
 * Timeouts are bare numbers; their unit is set wherever they are used.
 */
public class AppConstants {

    public static String encoding = "UTF-8";
    public static long connectTimeout = 15;
    public static long readTimeout = 15;
    /** How far the chat's load-more moves its message offset: one page, the page size that ChatScreen asks for (connectTimeout). */
    public static final long LOAD_MORE_TIME_WINDOW = 15;

    public static String goldFairUsePolicy = "Gold Fair Use Policy";

    public static final String[] relations = {
            "Me", "Wife", "Father", "Mother", "Husband", "Brother", "Sister", "Son", "Daughter",
            "Friend", "Partner", "Other"
    };

    public class TAGS{
    }
}
