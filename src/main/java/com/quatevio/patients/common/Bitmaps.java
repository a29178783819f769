package com.quatevio.patients.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap scaling and rotation that fall back to the source bitmap when memory runs out.
 */
public class Bitmaps {

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        try {
            return Bitmap.createBitmap(source, x, y, width, height, matrix, filter);
        } catch (OutOfMemoryError e) {
            Lg.logException(e);
            return source;
        }
    }

    public static Bitmap createScaledBitmap(Bitmap source, int width, int height, boolean filter) {
        try {
            return Bitmap.createScaledBitmap(source, width, height, filter);
        } catch (OutOfMemoryError e) {
            Lg.logException(e);
            return source;
        }
    }

    /**
     * Scales down, keeping the aspect ratio, so that the bitmap fits in maxWidth x maxHeight. A
     * bitmap that already fits is returned as it is.
     */
    public static Bitmap scaleToFit(Bitmap source, int maxWidth, int maxHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return source;
        }
        float ratio = Math.min((float) maxWidth / width, (float) maxHeight / height);
        return createScaledBitmap(source, Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), true);
    }
}
