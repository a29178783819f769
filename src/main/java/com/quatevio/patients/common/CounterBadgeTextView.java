/*
 * Draws a round count badge at the top-right corner of a text view and animates it in and out when
 * the count changes. setCount clamps the value, turns it into badge text through updateText and,
 * once the view is laid out, starts an ObjectAnimator. The animator drives animationScale through
 * a custom Property, and onDraw scales both the circle and the text by it. The count survives
 * state saving through the nested SavedState parcel.
 */
package com.quatevio.patients.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import com.quatevio.patients.R;

public class CounterBadgeTextView extends AppCompatTextView {
    /**
     * Painted over the fill circle at the same center and radius on every draw.
     */
    private static final int shadowColor = Color.parseColor("#33000000");
    private static final Interpolator overshootInterpolator = new OvershootInterpolator();
    private final float badgeTextSize;
    private final Paint textPaint;
    private final Paint circlePaint;
    private final Paint shadowPaint;
    private final int animationDuration;
    private final Rect circleBounds;
    private final Rect textBounds;
    /**
     * Height of the "99+" text bounds, measured once in the constructor. onDraw uses half of it to
     * lower the baseline toward the circle's center.
     */
    private float textBaselineOffset;
    private float badgeRadius;
    private String badgeText;
    private int count;
    private float animationScale = 1.0f;
    /**
     * The animator only calls set, which stores the scale and schedules a redraw. Both start and
     * end values are passed to the animator, so nothing here reads the current value.
     */
    private final Property<CounterBadgeTextView, Float> animationProperty = new Property<CounterBadgeTextView, Float>(Float.class, "animation") {
        @Override
        public void set(CounterBadgeTextView object, Float value) {
            animationScale = value;
            postInvalidateOnAnimation();
        }

        @Override
        public Float get(CounterBadgeTextView object) {
            return 0.0f;
        }
    };
    private ObjectAnimator countAnimator;

    public CounterBadgeTextView(Context context) {
        this(context, null);
    }

    public CounterBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CounterBadgeTextView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        // Twelve density-independent pixels, for example 24 px at a density of 2. The animation
        // scales this value on every draw.
        badgeTextSize = getResources().getDisplayMetrics().density * 12;
        animationDuration = getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(badgeTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.SANS_SERIF);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        circlePaint.setColor(getResources().getColor(R.color.badge_color));
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shadowColor);

        Rect rect = new Rect();
        // The circle is sized once for the widest text the badge can show, "99+", so it does not
        // resize as the count changes.
        textPaint.getTextBounds("99+", 0, "99+".length(), rect);
        textBaselineOffset = rect.height();
        float textWidth = textPaint.measureText("99+");
        // For example, text that measures 30 px wide and 20 px high gives a radius of 15, which is
        // a 30 by 30 circle.
        badgeRadius = Math.max(textWidth, textBaselineOffset) / 2.0f;
        circleBounds = new Rect(0, 0, (int) (badgeRadius * 2), (int) (badgeRadius * 2));
        textBounds = new Rect();

        updateText();
    }

    private void updateText() {
        // Counts above 99 show "99+": 150 becomes "99+", while 7 stays "7".
        if (count > 99) {
            badgeText = "99+";
        } else {
            badgeText = String.valueOf(count);
        }
    }

    private boolean isAnimating() {
        return countAnimator != null && countAnimator.isRunning();
    }

    private void animateCount() {
        // A count of zero shrinks the badge from scale 1 to 0. Any other count grows it from 0 to
        // 1. The overshoot interpolator briefly pushes the scale past 1 before it settles.
        float animationStartValue = count == 0 ? 1.0f : 0.0f;
        float animationEndValue = count == 0 ? 0.0f : 1.0f;

        // Cancelling first keeps two animators from writing animationScale at the same time.
        if (isAnimating()) {
            countAnimator.cancel();
        }
        countAnimator = ObjectAnimator.ofObject(CounterBadgeTextView.this,
                animationProperty, null, animationStartValue, animationEndValue);

        countAnimator.setInterpolator(overshootInterpolator);
        countAnimator.setDuration(animationDuration);
        countAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While the shrink animation runs the count is already zero, so the isAnimating check
        // keeps the badge visible until it finishes.
        if (count > 0 || isAnimating()) {
            // The circle is placed against the right edge. With a width of 200 and a radius of 15,
            // the bounds are (170, 0, 200, 30) and the center is (185, 15).
            circleBounds.set(getWidth() - (int) (badgeRadius * 2), 0, getWidth(),
                    (int) (badgeRadius * 2));
            float cx = circleBounds.centerX();
            float cy = circleBounds.centerY();
            float r = circleBounds.width() / 2f * animationScale;
            canvas.drawCircle(cx, cy, r, circlePaint);
            canvas.drawCircle(cx, cy, r, shadowPaint);

            textPaint.setTextSize(badgeTextSize * animationScale);
            // Text is drawn centered on cx because of Paint.Align.CENTER. Adding half the text
            // height moves the baseline down so the glyphs sit roughly in the middle of the
            // circle.
            canvas.drawText(badgeText, cx, cy + textBaselineOffset / 2f, textPaint);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The count is restored through setCount, so updateText runs and, if the view is already
        // laid out, the badge animates back in.
        setCount(savedState.count);
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.count = this.count;

        return ss;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // Setting the same value again does nothing: no text update and no animation.
        if (count == this.count) return;

        // Negative counts are stored as zero.
        this.count = count <= 0 ? 0 : count;
        updateText();

        // Before the first layout, only the count and text change, and the badge is drawn at the
        // current animationScale.
        if (ViewCompat.isLaidOut(this)) {
            animateCount();
        }
    }

    /**
     * Adds the badge count to the text view's saved state. It is written after the parent state in
     * writeToParcel and read back in the same order in the parcel constructor.
     */
    private static class SavedState extends BaseSavedState {
        private int count;

        private SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            count = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(count);
        }

        @Override
        public String toString() {
            return CounterBadgeTextView.class.getSimpleName() + "." +
                    SavedState.class.getSimpleName() + "{" +
                    Integer.toHexString(System.identityHashCode(this)) +
                    " count=" + count + "}";
        }

        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
