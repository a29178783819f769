/*
 * A clickable FrameLayout that inflates a layout holding an icon and a title, then keeps those two
 * child views in step with the stored values. Each setter stores its value and pushes it to the
 * child view when that view exists. The getters return the stored values, not what the views show.
 */
package com.quatevio.patients.app.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quatevio.patients.R;
import com.quatevio.patients.common.CustomGestaTextViewMedium;

public class WhatsAppButton extends FrameLayout {

    ImageView iconView;
    CustomGestaTextViewMedium titleView;
    String title = null;
    Drawable icon = null;

    public WhatsAppButton(Context context) {
        super(context);
        initViews();
    }

    public WhatsAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating into this attaches the layout as a child, so the findViewById lookups below
        // can find its views.
        FrameLayout.inflate(getContext(), R.layout.layout_wa_button, this);
        setClickable(true);
        titleView = findViewById(R.id.txt_wa_title);
        iconView = findViewById(R.id.img_wa_icon);
        if (title != null)
            titleView.setText(title);
        if (icon != null)
            iconView.setImageDrawable(icon);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        // Any exception from updating the view is printed and swallowed, and the stored value is
        // kept.
        try {
            if (iconView != null)
                iconView.setImageDrawable(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String title) {
        this.title = title;
        try {
            if (titleView != null)
                titleView.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
