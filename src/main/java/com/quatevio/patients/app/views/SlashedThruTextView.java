/*
 * Draws a TextView's text and then paints one line over it, which is a diagonal or a horizontal
 * strike depending on the chosen direction. A new Paint is built on each draw from the current
 * colour and width, so calling a setter changes the next redraw without any extra setup.
 */
package com.quatevio.patients.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

public class SlashedThruTextView extends TextView {
    int strikeColor;
    int strikeWidth;
    DIRECTION direction;

    public SlashedThruTextView(Context context) {
        super(context);
        strikeColor = Color.GRAY;
        // The width is in pixels and also sets the middle-line offset in onDraw.
        strikeWidth = 3;// 3px;
        direction = DIRECTION.STRAIGHT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(strikeColor);
        p.setStyle(Paint.Style.FILL);
        p.setStrikeThruText(true);
        p.setStrokeWidth(strikeWidth);
        p.setFlags(Paint.ANTI_ALIAS_FLAG);

        // The text is drawn first so that the strike line ends up on top of it.
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Diagonals stay 3px in from each edge. If the direction is null, no branch matches and
        // only the text is drawn.
        if (direction == DIRECTION.LEFT) {
            canvas.drawLine(width - 3f, 3f, 3f, height - 3f, p);
        } else if (direction == DIRECTION.RIGHT) {
            canvas.drawLine(3f, 3f, width - 3f, height - 3f, p);
        } else if (direction == DIRECTION.STRAIGHT) {
            float y = height / 2;
            // The offset uses integer division, so a width of 3 moves the line down by 1px.
            canvas.drawLine(0f, y + strikeWidth / 2, width, y + strikeWidth / 2, p);
        }

    }


    public int getStrikeColor() {
        return strikeColor;
    }

    public DIRECTION getStrikeDirection() {
        return direction;
    }

    public int getStrikeWidth() {
        return strikeWidth;
    }

    public void setStrikeColor(int strikeColor) {
        this.strikeColor = strikeColor;
    }

    public void setStrikeDirection(DIRECTION direction) {
        this.direction = direction;
    }

    public void setStrikeWidth(int strikeWidth) {
        this.strikeWidth = strikeWidth;
    }


    public static enum DIRECTION {
        LEFT,
        RIGHT,
        STRAIGHT
    }
}
