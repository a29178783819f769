/*
 * Loads typefaces from app assets by path and keeps them in a static, synchronized Hashtable keyed
 * by that path. As a result, each font file is read at most once per process.
 */
package com.quatevio.patients.app.labsselfserve.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface tf = cache.get(fontname);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), fontname);
            }
            catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call for the same
                // name tries the asset again.
                return null;
            }
            cache.put(fontname, tf);
        }
        return tf;
    }
}
