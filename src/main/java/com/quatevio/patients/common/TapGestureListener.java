/*
 * Gesture listener that returns true for every single tap up, so a GestureDetector using it
 * signals each completed tap.
 */
package com.quatevio.patients.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
