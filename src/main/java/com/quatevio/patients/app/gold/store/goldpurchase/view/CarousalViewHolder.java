/*
 * Shows carousel items in a ViewPager with a page indicator and moves it forward on a timer,
 * wrapping from the last page back to the first. Binding sets a new adapter, and then setup resets
 * the position, replaces the page change and touch listeners, and posts a delayed startAutoScroll
 * on a new Handler. startAutoScroll slows the pager's scroller through reflection and posts the
 * loop runnable, which reposts itself after each step. A touch, or a drag that settles, calls
 * stopAutoScroll, which clears every pending callback on the handler, so sliding stays stopped
 * until setup runs again.
 */
package com.quatevio.patients.app.gold.store.goldpurchase.view;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseViewHolder;
import com.quatevio.patients.app.gold.store.goldpurchase.model.CarousalItem;
import com.quatevio.patients.app.gold.store.goldpurchase.model.GoldStoreModel;
import com.quatevio.patients.app.views.ViewScroll;
import com.quatevio.patients.common.CirclePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CarousalViewHolder extends BaseViewHolder<GoldStoreModel> {

    @BindView(R.id.vpCarousal)
    ViewPager vpCarousal;
    @BindView(R.id.cpiIndicator)
    CirclePageIndicator cpiIndicator;

    CarousalPagerAdapter adapter;

    int layoutId = R.layout.layout_gstore_carousal;
    View rootView;
    String tag = "GoldStoreCarousal";

    ArrayList<CarousalItem> items;

    /**
     * Created anew in each setup. Every timed callback of this holder is posted here, so clearing
     * it with a null token cancels the start delays and the loop together.
     */
    private Handler handler;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Delay in milliseconds between one loop step and the next; each step reposts itself with this
     * delay.
     */
    private int slideIntervalMs = 5000;

    boolean forward = true;


    public CarousalViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, itemView);
    }


    /**
     * Last scroll state the listener saw. Keeping it lets a DRAGGING to SETTLING change, which is
     * a user swipe being released, be told apart from the settling that setCurrentItem starts.
     */
    int scrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Index the loop moves on from. The listener overwrites it while pages scroll or are selected,
     * so a manual swipe also moves the loop's starting point.
     */
    int currentPosition = 0;
    /**
     * Durations in milliseconds passed to ViewScroll: the slower one for automatic slides and the
     * faster one after a touch.
     */
    int scrollSpeed = 2000;
    int touchScrollSpeed = 200;


    // Swaps the ViewPager's private scroller to control the scroll duration
    private void replaceScroller(int duration, Interpolator interpolator) {
        try {
            // Reads ViewPager's private mScroller field by reflection. Any exception is caught and
            // ignored, and the pager then keeps its current scroller and speed.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewScroll scroller = new ViewScroll(vpCarousal.getContext(), interpolator, duration);
            mScroller.set(vpCarousal, scroller);
        } catch (Exception e) {

        }
    }

    public void setup() {
        // Each binding starts from page zero, so the loop's first step goes to page one.
        currentPosition = 0;
        // Removing the previous listener stops repeated binds from stacking listeners on the same
        // pager.
        if (pageChangeListener != null) {
            vpCarousal.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the release of a user drag stops the loop; the IDLE to SETTLING change
                // caused by setCurrentItem leaves it running.
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                    stopAutoScroll();
                }

                scrollState = state;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;

            }
        };
        vpCarousal.addOnPageChangeListener(pageChangeListener);

        // Returning false lets the pager still handle the touch. Every touch event switches to the
        // short linear scroll and cancels all pending callbacks.
        vpCarousal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                replaceScroller(touchScrollSpeed, new LinearInterpolator());
                stopAutoScroll();
                return false;
            }
        });

        // The loop and the start delays post to this handler, and stopAutoScroll removes them
        // from here.
        stopAutoScroll();
        handler = new Handler();
        vpCarousal.setCurrentItem(0);

        // After 3000 ms startAutoScroll runs, and it waits another 7000 ms before the first slide,
        // so the first automatic move comes about ten seconds after setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAutoScroll();
            }
        }, 3000);
    }

    /**
     * Each call sets a new adapter and runs setup again, which replaces the page change listener
     * and schedules another start.
     */
    public CarousalViewHolder bindCarousal(Activity activity, ArrayList<CarousalItem> ima, Animation animation) {
        this.items = ima;

        adapter = new CarousalPagerAdapter(activity, ima);
        vpCarousal.setAdapter(adapter);
        cpiIndicator.setViewPager(vpCarousal);
        cpiIndicator.notifyDataSetChanged();
        cpiIndicator.setVisibility(View.VISIBLE);

        setup();

        rootView.setVisibility(View.VISIBLE);
        if (animation != null) {
            rootView.startAnimation(animation);
        }


        return this;
    }


    Runnable pingPongRunnable = new Runnable() {
        public void run() {
            try {
                if (currentPosition == items.size() - 1) {
                    forward = false;
                }
                if (currentPosition == 0) {
                    forward = true;
                }
                if (forward) currentPosition += 1;
                else currentPosition -= 1;
                vpCarousal.setCurrentItem(currentPosition);
            } catch (Exception e) {
            } finally {
                // also call the same runnable
                handler.postDelayed(pingPongRunnable, slideIntervalMs);
            }
        }
    };

    Runnable loopRunnable = new Runnable() {
        public void run() {
            try {

                // Example with 3 items: positions go 0, 1, 2, and because 2 is the last index the
                // next step jumps back to 0. The finally block reposts even when a step throws, so
                // the chain keeps going.
                if (currentPosition == items.size() - 1) {
                    currentPosition = 0;
                } else {
                    currentPosition = currentPosition + 1;
                }
                vpCarousal.setCurrentItem(currentPosition);
            } catch (Exception e) {
            } finally {
                // also call the same runnable
                handler.postDelayed(loopRunnable, slideIntervalMs);
            }
        }
    };


    public void startAutoScroll() {
        // start slide show after defined milliseconds
        replaceScroller(scrollSpeed, new AccelerateDecelerateInterpolator());
        // Clearing pending callbacks first means only the one chain posted below is left queued
        // after this call.
        stopAutoScroll();
        // The first step waits 7000 ms rather than slideIntervalMs; after that, the loop reposts
        // itself at slideIntervalMs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loopRunnable.run();
            }
        }, 7000);

    }

    public void stopAutoScroll() {
        // The handler check covers calls made before the first setup. A null token removes every
        // pending callback and message on the handler, including the delayed start that setup
        // posted.
        if (loopRunnable != null && handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void bind(GoldStoreModel model) {
        // The item view's context is cast to Activity, so the holder must be inflated with an
        // Activity context.
        bindCarousal((Activity) rootView.getContext(), model.getCarousalCard(), null);
    }
}
