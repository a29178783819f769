/*
 * Holds one grid cell's icon, text and text color, which the adapter reads through the getters,
 * along with a title, subtitle and rank set once in the constructor.
 */
package com.cyveria.wom;

import android.graphics.drawable.Drawable;

public class Items {
    protected int rank;
	private Drawable icon;
	public String text, title, subtitle;
    protected int textColor;

	public Items(Drawable icon, String text, String title, String subtitle, int rank, int textColor) {
		this.icon = icon;
		this.text = text;
		this.subtitle = subtitle;
		this.title = title;
        this.rank = rank;
        this.textColor = textColor;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getText() {
		return text;
	}

    public int getTextColor() {
        return textColor;
    }
}
