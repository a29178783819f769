package com.quatevio.patients.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose label holds an old price that is drawn struck through, e.g. "Pay 199 299" with
 * "299" crossed out.
 */
public class SlashedThruButton extends AppCompatButton {

    public enum DIRECTION {
        STRAIGHT
    }

    private final Paint strikePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DIRECTION strikeDirection = DIRECTION.STRAIGHT;
    private String strikeText = "";

    public SlashedThruButton(Context context) {
        super(context);
        strikePaint.setStrokeWidth(3f);
        strikePaint.setColor(getCurrentTextColor());
    }

    public void setStrikeColor(int color) {
        strikePaint.setColor(color);
        invalidate();
    }

    public void setStrikeDirection(DIRECTION direction) {
        strikeDirection = direction;
        invalidate();
    }

    public void setStrikeText(String text) {
        strikeText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        int start = getText().toString().lastIndexOf(strikeText);
        if (layout == null || strikeText.isEmpty() || start < 0) {
            return;
        }
        int line = layout.getLineForOffset(start);
        float left = layout.getPrimaryHorizontal(start) + getTotalPaddingLeft() - getScrollX();
        float right = layout.getPrimaryHorizontal(start + strikeText.length()) + getTotalPaddingLeft() - getScrollX();
        Rect bounds = new Rect();
        layout.getLineBounds(line, bounds);
        float y = (bounds.top + bounds.bottom) / 2f + getTotalPaddingTop() - getScrollY();
        if (strikeDirection == DIRECTION.STRAIGHT) {
            canvas.drawLine(left, y, right, y, strikePaint);
        }
    }
}
