package com.quatevio.patients.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Toast;

/**
 * Small view helpers: toasts, dp conversion, HTML text and expand/collapse of views.
 */
public class UiUtils {

    private static final String TAG = "UiUtils";

    public static void showToast(String message) {
        if (ApplicationValues.appContext == null || message == null) {
            return;
        }
        Toast.makeText(ApplicationValues.appContext, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(String message) {
        if (ApplicationValues.appContext == null || message == null) {
            return;
        }
        Toast.makeText(ApplicationValues.appContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A short toast, used for results the user has to notice but not act on.
     */
    public static void showMessage(String message) {
        showShortToast(message);
    }

    public static void logInfo(String message) {
        Lg.logDebug(TAG, message);
    }

    /**
     * Converts dp to pixels with the display density of the system resources.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Server texts mark line breaks with "\n" and bold parts with "**"; both become HTML.
     */
    public static Spanned formatText(String text) {
        if (text == null) {
            return fromHtml("");
        }
        String html = text.replace("\n", "<br>");
        StringBuilder builder = new StringBuilder();
        boolean bold = false;
        int start = 0;
        int index;
        while ((index = html.indexOf("**", start)) != -1) {
            builder.append(html, start, index).append(bold ? "</b>" : "<b>");
            bold = !bold;
            start = index + 2;
        }
        builder.append(html.substring(start));
        if (bold) {
            builder.append("</b>");
        }
        return fromHtml(builder.toString());
    }

    public static Spanned getFormattedText(String text) {
        return formatText(text);
    }

    public static void showView(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void hideView(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grows the view from zero to its measured height, then leaves it at wrap_content.
     */
    public static void expand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(durationFor(targetHeight, view));
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view to zero height and then hides it.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(durationFor(initialHeight, view));
        view.startAnimation(animation);
    }

    public static void expandView(View view) {
        expand(view);
    }

    public static void collapseView(View view) {
        collapse(view);
    }

    // One dp a millisecond.
    private static long durationFor(int heightPx, View view) {
        return (long) (heightPx / view.getContext().getResources().getDisplayMetrics().density);
    }
}
