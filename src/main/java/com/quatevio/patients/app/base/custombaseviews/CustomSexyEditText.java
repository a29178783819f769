/*
 * An edit text that turns off font padding, takes its XML font_style typeface from FontUtils, and
 * shows errors by switching between an error background and a grey rounded one. The three-argument
 * setError also shows a tooltip anchored on a given view through ToolTipUtil. The one-argument
 * override keeps the platform error and restores the grey background only when the error is
 * cleared with null. A free-form string tag can be stored on the view.
 */
package com.quatevio.patients.app.base.custombaseviews;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.common.ToolTipUtil;
import com.github.florent37.viewtooltip.ViewTooltip;

public class CustomSexyEditText extends AppCompatEditText {

    /**
     * Kept so that setError can load drawables and show tooltips after construction; each
     * constructor assigns it after super returns.
     */
    private Context context;
    /**
     * Starts empty, so getEditTextTag returns null only if null was set explicitly.
     */
    private String editTextTag = "";

    public CustomSexyEditText (Context context) {
        super(context);
        init();
        this.context = context;
    }

    public void setError(CharSequence error, View inflaterView, ViewTooltip.Position position) {
        // A null or empty error shows the grey background and no tooltip.
        if (!TextUtils.isEmpty(error)) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edit_text_error_sexy));
            ToolTipUtil.getInstance().showToolTip(context, error.toString(), inflaterView, position);
        } else {
            setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_rounded_sexy));
        }
    }

    public CustomSexyEditText (Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        FontUtils.applyFontToEditText(this, context, attrs);
        this.context = context;
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        // Only null resets the background, so setError("") keeps whatever background was showing
        // before.
        if (error == null)
            setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_rounded_sexy));
    }

    public CustomSexyEditText (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        FontUtils.applyFontToEditText(this, context, attrs);
        this.context = context;
    }

    private void init() {
        setIncludeFontPadding(false);
    }

    public String getEditTextTag() {
        return editTextTag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setCustomTypeFace(int fontStyle, Context context) {
        FontUtils.setEditTextTypeface(context, fontStyle, this);
    }

    public void setEditTextTag(String editTextTag) {
        this.editTextTag = editTextTag;
    }
}
