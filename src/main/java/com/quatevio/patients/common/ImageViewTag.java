/*
 * An AppCompatImageView that carries one extra string tag, starting as "" and replaced through
 * setTextViewTag.
 */
package com.quatevio.patients.common;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewTag extends AppCompatImageView {

	private String textViewTag;

	public ImageViewTag(Context context) {
		super(context);
		textViewTag = "";
	}
	
	public String getTextViewTag() {
		return textViewTag;
	}

	public void setTextViewTag(String tag) {
		this.textViewTag = tag;
	}

}
