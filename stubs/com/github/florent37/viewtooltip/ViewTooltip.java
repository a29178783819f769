// Stand-in for ViewTooltip (com.github.florent37:viewtooltip is not served): a small working
// tooltip. show() puts a rounded bubble (text or a custom view) beside the target view, in the
// window's content frame; it goes away after the auto-hide delay, or on a tap if so set.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewTooltip {
    public enum Position { LEFT, RIGHT, TOP, BOTTOM }

    public enum ALIGN { START, CENTER, END }

    private final View target;
    private final TooltipView tooltipView;

    private ViewTooltip(Activity activity, View target) {
        this.target = target;
        this.tooltipView = new TooltipView(activity != null ? activity : target.getContext());
    }

    public static ViewTooltip on(View target) {
        return new ViewTooltip(null, target);
    }

    public static ViewTooltip on(Activity activity, View target) {
        return new ViewTooltip(activity, target);
    }

    public ViewTooltip position(Position position) {
        tooltipView.position = position;
        return this;
    }

    public ViewTooltip align(ALIGN align) {
        tooltipView.align = align;
        return this;
    }

    public ViewTooltip text(String text) {
        tooltipView.textView.setText(Html.fromHtml(text));
        return this;
    }

    public ViewTooltip textColor(int color) {
        tooltipView.textView.setTextColor(color);
        return this;
    }

    public ViewTooltip color(int color) {
        tooltipView.background.setColor(color);
        return this;
    }

    public ViewTooltip corner(int radius) {
        tooltipView.background.setCornerRadius(radius);
        return this;
    }

    public ViewTooltip arrowHeight(int height) {
        tooltipView.distance = height;
        return this;
    }

    public ViewTooltip arrowWidth(int width) {
        return this;
    }

    public ViewTooltip customView(View view) {
        tooltipView.removeAllViews();
        tooltipView.addView(view);
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long durationMillis) {
        tooltipView.autoHideMillis = autoHide ? durationMillis : 0;
        return this;
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        tooltipView.setOnClickListener(clickToHide ? view -> tooltipView.close() : null);
        return this;
    }

    public TooltipView show() {
        ViewGroup frame = contentFrame(tooltipView.getContext(), target);
        if (frame != null) {
            frame.addView(tooltipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            target.post(() -> tooltipView.placeBeside(target, frame));
        }
        if (tooltipView.autoHideMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(tooltipView::close, tooltipView.autoHideMillis);
        }
        return tooltipView;
    }

    private static ViewGroup contentFrame(Context context, View target) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        View root = target.getRootView();
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    public static class TooltipView extends FrameLayout {
        final TextView textView;
        final GradientDrawable background = new GradientDrawable();
        Position position = Position.TOP;
        ALIGN align = ALIGN.CENTER;
        int distance;
        long autoHideMillis;

        TooltipView(Context context) {
            super(context);
            textView = new TextView(context);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            addView(textView);
            setBackground(background);
        }

        void placeBeside(View target, ViewGroup frame) {
            int[] targetAt = new int[2];
            int[] frameAt = new int[2];
            target.getLocationInWindow(targetAt);
            frame.getLocationInWindow(frameAt);
            float x = targetAt[0] - frameAt[0];
            float y = targetAt[1] - frameAt[1];
            switch (position) {
                case TOP: y -= getHeight() + distance; break;
                case BOTTOM: y += target.getHeight() + distance; break;
                case LEFT: x -= getWidth() + distance; break;
                case RIGHT: x += target.getWidth() + distance; break;
            }
            if (position == Position.TOP || position == Position.BOTTOM) {
                if (align == ALIGN.CENTER) x += (target.getWidth() - getWidth()) / 2f;
                else if (align == ALIGN.END) x += target.getWidth() - getWidth();
            } else if (align == ALIGN.CENTER) {
                y += (target.getHeight() - getHeight()) / 2f;
            }
            setTranslationX(Math.max(0, x));
            setTranslationY(Math.max(0, y));
        }

        public void close() {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        }
    }
}
