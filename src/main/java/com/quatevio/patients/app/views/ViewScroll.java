/*
 * A Scroller that runs every scroll for the duration fixed at construction, whichever startScroll
 * overload is called.
 */
package com.quatevio.patients.app.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ViewScroll extends Scroller {
    /**
     * This stays 0 when the context-only constructor is used.
     */
    private int duration = 0;

    public ViewScroll(Context context) {
        super(context);
    }

    public ViewScroll(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller passes is ignored in favour of the stored one.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
