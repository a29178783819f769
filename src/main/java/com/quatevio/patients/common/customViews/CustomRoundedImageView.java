/*
 * Image view that clips everything it draws to a rounded rectangle covering the whole view, using
 * the radius held in cornerRadius for both corner axes.
 */
package com.quatevio.patients.common.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomRoundedImageView extends AppCompatImageView {

    private Path path;
    private RectF rect;
    /**
     * The radius is in canvas pixels and no density conversion is applied, so the same 18 gives
     * visibly smaller corners on denser screens.
     */
    private float cornerRadius = 18f;

    public CustomRoundedImageView(Context context) {
        super(context);
        initPath();
    }

    public CustomRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }


    private void initPath() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is rebuilt on every draw so the outline follows the view's current width and
        // height. The clip must come before super.onDraw so the image the superclass paints is cut
        // to the rounded shape.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
