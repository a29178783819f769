package com.quatevio.patients.app.screens;

import static com.quatevio.patients.TestWaits.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quatevio.patients.R;
import com.quatevio.patients.app.MainActivity;
import com.quatevio.patients.app.homescreennewmvvm.view.activity.HomeScreenNewActivity;
import com.quatevio.patients.app.homescreennewmvvm.view.fragment.AllConsultationsActivity;
import com.quatevio.patients.app.screens.userverification.OtpVerifyActivity;
import com.quatevio.patients.app.screens.userverification.UserVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/**
 * The walk from the first screen on a phone of 360 by 740 dp, with real text sizes: on each screen every shown
 * control and worded text has a size and lies in the window (or in something that scrolls), and each step is a
 * finger's touch at the control's centre, which must reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkFromStartTest {

    private static final String PHONE = "9812345679";

    /** J01-J03, J14: language, verification, OTP and home, then home's consultations tab, all by touch. */
    @Test
    public void aNewPatientWalksToTheirConsultationsByTouch() throws InterruptedException {
        BackendServer.start();
        Activity language = follow(Robolectric.buildActivity(MainActivity.class).setup().get(), LanguageSelector.class);
        Activity verification = follow(follow(touch(language, R.id.btn_proceed), MainActivity.class), UserVerificationActivity.class);
        ((TextView) verification.findViewById(R.id.txt_phone_no)).setText(PHONE);
        ((TextView) verification.findViewById(R.id.txt_name)).setText("Asha");
        Activity otp = follow(touch(verification, R.id.btn_verify_proceed), OtpVerifyActivity.class);
        JsonObject sms = await(() -> BackendServer.store().latest("sms", "phonenumber", PHONE), 200);
        ((TextView) otp.findViewById(R.id.et_otp)).setText(sms.get("otp").getAsString());
        Activity home = follow(otp, HomeScreenNewActivity.class);
        follow(touch(home, R.id.lin_consults), AllConsultationsActivity.class);
    }

    /** The screen that the activity starts next, laid out in the window and checked. */
    private static Activity follow(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        Intent next = await(() -> shadowOf(from).getNextStartedActivity(), 200);
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, next).setup().visible().get();
        ShadowLooper.idleMainLooper();
        check(screen);
        return screen;
    }

    /** A finger's tap at the control's centre, once scrolled into view: the topmost clickable view there must be it. */
    private static Activity touch(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = screen.getWindow().getDecorView();
        View hit = hit(root, (int) x, (int) y);
        if (hit != view && !holds(view, hit) && !holds(hit, view)) {
            fail(name(view) + " is not reached by a touch at its centre: it goes to " + (hit == null ? "nothing" : name(hit)));
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Every shown control and worded text has a size and lies in the window, or in a parent that scrolls it in. */
    private static void check(Activity screen) {
        View root = screen.getWindow().getDecorView();
        StringBuilder faults = new StringBuilder();
        check(root, root, faults);
        if (faults.length() > 0) {
            fail(screen.getClass().getSimpleName() + ":" + faults);
        }
    }

    private static void check(View root, View v, StringBuilder faults) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean worded = v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
        if (worded || v.isClickable() && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                faults.append("\n  ").append(name(v)).append(" is ").append(v.getWidth()).append('x').append(v.getHeight());
            } else if ((at[0] + v.getWidth() > root.getWidth() || at[0] < 0 || at[1] >= root.getHeight()) && !scrolls(v)) {
                faults.append("\n  ").append(name(v)).append(" lies off the window at ").append(at[0]).append(',').append(at[1]);
            }
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView && ((AdapterView<?>) v).getChildCount() == 0)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                check(root, ((ViewGroup) v).getChildAt(i), faults);
            }
        }
    }

    private static boolean scrolls(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof NestedScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof androidx.viewpager.widget.ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** Where a touch goes: the topmost shown clickable view at that point. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return v.isClickable() ? v : null;
    }

    private static boolean holds(View parent, View child) {
        for (ViewParent p = child == null ? null : child.getParent(); p != null; p = p.getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v) {
        String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()) + " ";
        return id + v.getClass().getSimpleName() + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
    }
}
