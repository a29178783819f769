/*
 * Picasso transformation that redraws an image with rounded corners, inset by a margin, onto a new
 * transparent bitmap of the same size.
 */
package com.quatevio.patients.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation {
    private final int radius;
    private final int margin;

    public RoundedTransformation(final int radius, final int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        final Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        // Example: a 100×80 source with margin 5 fills the rectangle from 5 to 95 across and 5 to
        // 75 down. The 5-pixel border and the cut corners stay transparent.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);

        // output is always a new bitmap, so the source is always recycled, as Picasso requires
        // when a transformation returns a different bitmap.
        if (source != output) {
            source.recycle();
        }

        return output;
    }

    @Override
    public String key() {
        // Picasso uses this key for caching, so transformations with a different radius or margin
        // are cached separately.
        return "rounded(radius=" + radius + ", margin=" + margin + ")";
    }
}
