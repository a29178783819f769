package com.quatevio.patients.app.newflow.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet of the medicines cart (time slot, address, gold). Beside the usual states it
 * tells its callback when the collapsed sheet is tapped, so the cart can expand it on the panel
 * that it shows.
 */
public class MyBottomSheetBehavior extends BottomSheetBehavior<View> {

    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        public abstract void onExpandRequested();
    }

    private BottomSheetCallback callback;

    public MyBottomSheetBehavior() {
    }

    public MyBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyBottomSheetBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof MyBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with MyBottomSheetBehavior");
        }
        return (MyBottomSheetBehavior) behavior;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
        super.setBottomSheetCallback(callback);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent event) {
        if (callback != null && getState() == STATE_COLLAPSED && event.getActionMasked() == MotionEvent.ACTION_UP
                && parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
            callback.onExpandRequested();
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }
}
