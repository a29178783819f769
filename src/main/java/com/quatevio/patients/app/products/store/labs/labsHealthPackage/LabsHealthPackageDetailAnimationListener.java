/*
 * Keeps the call-agent button animating in a loop. Each time an animation using this listener
 * ends, it loads a new scale animation, attaches itself to it, and sets a right-to-left scale
 * animation on the button. After three seconds it then starts the new animation.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quatevio.patients.R;

class LabsHealthPackageDetailAnimationListener implements Animation.AnimationListener {

    /**
     * The field has no initializer, so it must be set before onAnimationEnd runs.
     */
    LabsHealthPackageDetailActivity activity;

    @Override
    public void onAnimationStart(final Animation animation) {


    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_left_to_right);
        activity.slideAnimation.setAnimationListener(this);

        Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.scale_right_to_left);
        activity.binding.buttonCallAgent.setAnimation(rotateAnimation);

        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.binding.buttonCallAgent.startAnimation(activity.slideAnimation);
            }
        }, 3000);
    }

    @Override

    public void onAnimationRepeat(Animation animation) {

    }


}
