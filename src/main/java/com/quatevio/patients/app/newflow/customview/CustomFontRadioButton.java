/*
 * Radio button that swaps its typeface for a Karla face from FontCache. The face is picked by the
 * style of the inherited typeface, or Regular when there is none.
 */
package com.quatevio.patients.app.newflow.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.quatevio.patients.app.labsselfserve.utils.FontCache;

public class CustomFontRadioButton extends AppCompatRadioButton {
	
	public CustomFontRadioButton(Context context) {
		super(context);
		applyFont(context, null);
	}
	
	private void applyFont(Context context, AttributeSet attrs) {
		// A null typeface counts as style 0 (NORMAL) and so maps to Regular.
		int fontStyle = getTypeface()!= null ? getTypeface().getStyle(): 0; 
		setTypeface(resolveFont(context, fontStyle));
	}
	
	private Typeface resolveFont(Context context, int style){
		// BOLD and ITALIC each get their own face; BOLD_ITALIC and any other value use Regular.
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
