/*
 * Animates a progress bar from a start value to an end value by linear interpolation, setting the
 * truncated value on each frame.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/** Custom class for animating progress bar
 * */
public class ProgressBarAnimation extends Animation {
  private ProgressBar progressBar;
  private float startProgress;
  private float endProgress;

  public ProgressBarAnimation(ProgressBar progressBar, float startProgress, float endProgress) {
    super();
    this.progressBar = progressBar;
    this.startProgress = startProgress;
    this.endProgress = endProgress;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    super.applyTransformation(interpolatedTime, transformation);
    // Example: start 20, end 80 and interpolated time 0.5 give 20 + 60 × 0.5 = 50. The cast then
    // truncates toward zero.
    float progress = startProgress + (endProgress - startProgress) * interpolatedTime;
    progressBar.setProgress((int) progress);
  }
}
