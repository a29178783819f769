/*
 * Holds one social action entry as plain fields; CampaignDetails keeps a list of these.
 */
package com.cyveria.android;

public class SocialActions {
    public String actionName;
    public String actionLabel;
    public String actionUrl;
    public String actionType;
    public String actionIcon;
    public String actionText;
    public int actionOrder;
    protected boolean isEnabled;
}
