/*
 * Caches typefaces loaded from app assets, keyed by asset path, in a static map shared by all
 * callers.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class CustomFontCache
{
	public static String defaultFontPath="fonts/circular_std_book.ttf";
	private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
	public static Typeface getTypeface(Context context, String fontname)
	{
		// The first request for a path loads the font from assets and stores it; later requests
		// return the same Typeface object. If the asset is missing, createFromAsset throws and
		// nothing is cached.
		Typeface tf = typefaceCache.get(fontname);
		if(tf==null)
		{
			{
				tf = Typeface.createFromAsset(context.getAssets(), fontname);
				typefaceCache.put(fontname, tf);
			}
		}
		return tf;
	}
}
