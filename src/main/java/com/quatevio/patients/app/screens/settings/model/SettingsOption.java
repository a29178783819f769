/*
 * Plain data holder for one settings row: title, message, drawable resource id, key and the
 * switch's checked state. The switch view holder reads these values when it binds.
 */
package com.quatevio.patients.app.screens.settings.model;

public class SettingsOption {

    private String title;
    private String message;
    private String key;
    /**
     * Resource id that bind looks up directly, so it must name an existing drawable.
     */
    private int imageResId;

    public int getImageResId() {
        return imageResId;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }

    private boolean checked;

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
