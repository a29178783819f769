package com.cyveria.android;

/**
 * The type Referred user.
 */
public class ReferredUser {
    /**
     * The user name.
     */
    public String userName;
    /**
     * The user email.
     */
    public String userEmail;
    /**
     * The referred date.
     */
    public String referredDate;
    /**
     * The user id.
     */
    public String userId;

}
