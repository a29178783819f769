/*
 * Grows a view's height from zero toward targetHeight as the animation runs, then gives the height
 * back to wrap_content at the end.
 */
package com.quatevio.patients.app.chat.packageFlow;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class GoldChatRenewalBottomSheet$1 extends Animation
{
    View animatedView;
    int targetHeight;

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t)
    {

        // With targetHeight 400, progress 0.5 gives 200 pixels; exactly 1 switches to
        // WRAP_CONTENT.
        animatedView.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
        animatedView.requestLayout();
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }
}
