/*
 * Wraps ScrollView with an on/off switch for scrolling. When the switch is off, both touch
 * handlers return false without calling the parent. The view then neither takes a drag away from
 * its children nor scrolls itself. The flag starts on, is read afresh on every touch event and can
 * be flipped at any time.
 */
package com.quatevio.patients.app.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    // true if you want to allow scrolling, false to prevent scrolling
    private boolean scrollingEnabled = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(
            Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    public void setEnableScrolling(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture with the child views. The parent's intercept
        // logic is what would otherwise claim a vertical drag for scrolling.
        if (isScrollingEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A false return means this view does not consume the event, so it is not scrolled and
        // later events of the gesture are not routed here.
        if (isScrollingEnabled()) {
            return super.onTouchEvent(ev);
        }

        return false;
    }
}
