/*
 * Loops the call card animation: each time a listened animation ends, new scale animations are set
 * on the activity's call card and one is started three seconds later.
 */
package com.quatevio.patients.app.products.store;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quatevio.patients.R;

class CardAnimationListener implements Animation.AnimationListener {
    StoreActivity activity;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // activity must be assigned before any animation ends; reattaching this same listener
        // makes every end re-enter here, so the cycle repeats.
        activity.cardAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_left_to_right);
        activity.cardAnimation.setAnimationListener(this);
        Animation cardAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_right_to_left);
        activity.callCard.setAnimation(cardAnimation);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.callCard.startAnimation(activity.cardAnimation);
            }
        }, 3000);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
