/*
 * Edit text whose background reflects its error state. Showing an error sets the error background
 * plus a tooltip, and clearing it restores the rounded onboarding background. It also stores a
 * string tag and passes typeface changes to FontUtils. The context is kept for the drawable and
 * tooltip lookups.
 */
package com.quatevio.patients.app.onboardingflow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.FontUtils;
import com.quatevio.patients.common.ToolTipUtil;
import com.github.florent37.viewtooltip.ViewTooltip;

public class OBFCustomSexyEditText extends CustomSexyEditText {
    private String editTextTag = "";

    private Context context;

    /**
     * The context field is assigned after init(), so init must not depend on it. This constructor
     * takes no attributes, so no font is applied from them.
     */
    public OBFCustomSexyEditText(Context context) {
        super(context);
        init();
        this.context = context;
    }

    public OBFCustomSexyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        FontUtils.applyFontToEditText(this, context, attrs);
        this.context = context;
    }

    public OBFCustomSexyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        FontUtils.applyFontToEditText(this, context, attrs);
        this.context = context;
    }

    private void init() {
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Keeps the inherited error behaviour. A null error also restores the rounded background,
     * while a non-null error leaves the background unchanged.
     */
    @Override
    public void setError(@Nullable CharSequence error) {
        super.setError(error);
        if(error==null)
            this.setBackground(ContextCompat.getDrawable(this.context, com.quatevio.patients.app.onboardingflow.R.drawable.bg_health_text_rounded));
    }

    @Override
    public void setEditTextTag(String tag) {
        this.editTextTag = tag;
    }

    @Override
    public String getEditTextTag() {
        return editTextTag;
    }

    @Override
    public void setCustomTypeFace(int typefaceStyle, Context context) {
        FontUtils.setEditTextTypeface(context, typefaceStyle, this);
    }

    /**
     * Unlike the one-argument setError, this overload does not call super. A null or empty error
     * restores the rounded background. Any other error sets the base app's error background and
     * shows a tooltip anchored on anchorView at the given position.
     */
    @Override
    public void setError(CharSequence error, View anchorView, ViewTooltip.Position position) {
        if (!TextUtils.isEmpty(error)) {
            this.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_edit_text_error_sexy));
            ToolTipUtil.getInstance().showToolTip(this.context, error.toString(), anchorView, position);
        } else {
            this.setBackground(ContextCompat.getDrawable(this.context, com.quatevio.patients.app.onboardingflow.R.drawable.bg_health_text_rounded));
        }
    }
}
