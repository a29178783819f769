/*
 * Mutable holder of a referrer's details, such as a code, status, contact fields, an image URL and
 * a loaded Bitmap.
 */
package com.cyveria.wom;

import android.graphics.Bitmap;

public class ReferrerDetails {
    public String name;
    public boolean verified;
    public String code;
    public String status;
    public String link;
    public String imageUrl;
    public Bitmap bitmap;
    public String phone;
    public String email;
    public String message;
    public boolean enabled;
    public String website;
}
