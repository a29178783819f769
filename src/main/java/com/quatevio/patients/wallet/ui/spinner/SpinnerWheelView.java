package com.quatevio.patients.wallet.ui.spinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The spinner wheel of the surprise-gift screen: one coloured slice a SpinnerItem, with its texts.
 * startLuckyWheelWithTargetIndex turns the wheel a few rounds and stops with the target slice under
 * the cursor at the top, then tells the listener which slice won.
 */
public class SpinnerWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void luckyRoundItemSelected(int index);
    }

    private static final int ROUNDS = 5;
    private static final long SPIN_DURATION = 4000L;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<SpinnerItem> items = new ArrayList<>();
    private LuckyRoundItemSelectedListener listener;
    private boolean touchEnabled = true;

    public SpinnerWheelView(Context context) {
        this(context, null);
    }

    public SpinnerWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<SpinnerItem> items) {
        this.items = items != null ? items : new ArrayList<SpinnerItem>();
        invalidate();
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Slice i spans [i * sweep, (i + 1) * sweep) clockwise from the top; the wheel ends turned so
     * that the middle of the target slice stands at the top.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (items.isEmpty()) {
            return;
        }
        float sweep = 360f / items.size();
        float target = ROUNDS * 360f - (index * sweep + sweep / 2f);
        setRotation(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, target);
        animator.setDuration(SPIN_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.luckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float sweep = 360f / items.size();
        for (int i = 0; i < items.size(); i++) {
            SpinnerItem item = items.get(i);
            float start = -90f + i * sweep;
            slicePaint.setColor(item.color);
            canvas.drawArc(bounds, start, sweep, true, slicePaint);
            double middle = Math.toRadians(start + sweep / 2f);
            float radius = size * 0.32f;
            float x = bounds.centerX() + (float) (radius * Math.cos(middle));
            float y = bounds.centerY() + (float) (radius * Math.sin(middle));
            if (item.topText != null) {
                canvas.drawText(item.topText, x, y, textPaint);
            }
            if (item.secondaryText != null) {
                canvas.drawText(item.secondaryText, x, y + textPaint.getTextSize(), textPaint);
            }
        }
    }
}
