package com.quatevio.patients.app.newreferral;

import android.graphics.drawable.Drawable;

/**
 * the class is responsible for setting the necessary information of each app:
 * label, icon, shareText
 */

public class SocialAppItem {

    /**
     * Read only through getIcon, while the other fields are public.
     */
    private Drawable icon;
    public String label;
    public String shareText;
    public String packageName;

    /**
     * The constructor receives the arguments as well as set the global vars to their respective values
     *
     * @param icon      the icon of the social app
     * @param label     the name of the social app
     * @param shareText the text to share
     */
    public SocialAppItem(Drawable icon, String label, String packageName, String shareText) {
        this.icon = icon;
        this.label = label;
        this.shareText = shareText;
        this.packageName = packageName;
    }

    /**
     * icon, label and shareText stay null here. A grid row built from such an item gets null text
     * and no drawable.
     */
    public SocialAppItem(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
