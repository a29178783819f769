/*
 * Shrinks a view's height from startHeight toward zero as the animation runs, and at the end hides
 * the view with GONE instead of setting the last height.
 */
package com.quatevio.patients.app.chat.packageFlow;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class GoldChatRenewalBottomSheet$2 extends Animation
{
    View animatedView;
    int startHeight;

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t)
    {
        if (interpolatedTime == 1)
            animatedView.setVisibility(View.GONE);
        else
        {
            ViewGroup.LayoutParams layoutParams = animatedView.getLayoutParams();
            // Example: startHeight 300 at progress 0.25 gives 300 minus 75, so 225 pixels.
            layoutParams.height = startHeight
                    - (int) (startHeight * interpolatedTime);
            animatedView.requestLayout();
        }

    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}
