package com.quatevio.patients;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowLooper;

/** What the job tests wait for while the main looper runs the backend's answers. */
public final class TestWaits {

    private TestWaits() {
    }

    /** Idles the main looper (animations, the backend's answers) until the value shows up, at most `attempts` times. */
    public static <T> T await(Supplier<T> value, int attempts) throws InterruptedException {
        T found = value.get();
        for (int i = 0; i < attempts && found == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
            found = value.get();
        }
        return found;
    }

    /** Whether a text view under this view shows exactly this text. */
    public static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    /** The first text view under this view that shows exactly this text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
