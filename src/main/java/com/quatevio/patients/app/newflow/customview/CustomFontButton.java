/*
 * Replaces the button's typeface with a Karla font fetched through FontCache, picking the face
 * from the style of the typeface the button already has. Both constructors run this step right
 * after super, so any styling the framework applied is read first.
 */
package com.quatevio.patients.app.newflow.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.quatevio.patients.app.labsselfserve.utils.FontCache;

public class CustomFontButton extends AppCompatButton {
	
	public CustomFontButton(Context context) {
		super(context);
		applyFont(context, null);
	}
	
	public CustomFontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context, attrs);
	}
	
	private void applyFont(Context context, AttributeSet attrs) {
		int fontStyle = getTypeface()!= null ? getTypeface().getStyle(): 0; 
		setTypeface(resolveFont(context, fontStyle));
	}
	
	/**
	 * Typeface.BOLD picks Bold and ITALIC picks Italic. NORMAL and every other value, such as
	 * BOLD_ITALIC, fall through to Regular.
	 */
	private Typeface resolveFont(Context context, int style){
		switch (style){
			case Typeface.BOLD:
				return FontCache.getTypeface("fontsexy/Karla-Bold.ttf",context);
			case Typeface.ITALIC:
				return FontCache.getTypeface("fontsexy/Karla-Italic.ttf",context);
			case Typeface.NORMAL:
			default:
				return FontCache.getTypeface("fontsexy/Karla-Regular.ttf",context);
		}
	}

}
