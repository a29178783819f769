/*
 * EditText subclass whose one-argument constructor passes the app's green colour to setCursorTint.
 * setCursorTint reads the cursor resource id and the editor object out of TextView by reflection,
 * builds two tinted copies of that drawable with tintDrawable, and writes them into the editor's
 * cursor array. The string tag is plain state with a getter and setter and starts out empty.
 */
package com.quatevio.patients.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.quatevio.patients.R;

import java.lang.reflect.Field;

/**
 * EditText that carries an extra string tag and, when built through this constructor, tints its
 * cursor with the quatevio green colour.
 */
public class EditTextTag extends EditText {
	private String editTextTag = "";

	public EditTextTag(Context context) {
		super(context);
		// Any failure here, such as a missing colour resource, is printed, and construction still
		// completes with the default cursor.
		try {
			setCursorTint(this, context.getResources().getColor(R.color.quatevio_green));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Tints the cursor by replacing the editor's private cursor drawables via reflection
	public static void setCursorTint(EditText mCursorEditText, int color) {
		try {
			Field mCursorDrawableRes;
			mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
			mCursorDrawableRes.setAccessible(true);
			int mCursorDrawableResId = mCursorDrawableRes.getInt(mCursorEditText);

			Field mEditor = TextView.class.getDeclaredField("mEditor");
			mEditor.setAccessible(true);
			Object editor = mEditor.get(mCursorEditText);
			Field mCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
			mCursorDrawable.setAccessible(true);

			// Each slot gets its own freshly loaded drawable, tinted separately, so the two
			// entries are distinct objects; if any field lookup above failed, the catch leaves the
			// cursor as it was.
			Drawable[] drawables = new Drawable[2];
			drawables[0] = ContextCompat.getDrawable(mCursorEditText.getContext(), mCursorDrawableResId);
			drawables[0] = tintDrawable(drawables[0], color);
			drawables[1] = ContextCompat.getDrawable(mCursorEditText.getContext(), mCursorDrawableResId);
			drawables[1] = tintDrawable(drawables[1], color);
			mCursorDrawable.set(editor, drawables);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Drawable tintDrawable(Drawable drawable, int color) {
		// A null drawable passes through unchanged, so callers get null rather than an exception
		// from wrapping.
		if (drawable == null) {
			return null;
		}
		// The tint is set on the wrapped drawable that DrawableCompat returns, so callers must use
		// the return value.
		final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(wrappedDrawable, color);
		return wrappedDrawable;
	}

	public String getEditTextTag() {
		return editTextTag;
	}

	public void setEditTextTag(String editTextTag) {
		this.editTextTag = editTextTag;
	}

}
