/*
 * Holds typed references to the onboarding screen's button and image so callers reach them without
 * view lookups; a concrete subclass locates the views and passes them to the constructor, which
 * stores each one once.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;

public abstract class ActivityNewOnboardingInfoBinding extends ViewDataBinding {
  public final CustomSexyButton sexyButton;

  public final AppCompatImageView onboardingImage;

  protected ActivityNewOnboardingInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton sexyButton, AppCompatImageView onboardingImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sexyButton = sexyButton;
    this.onboardingImage = onboardingImage;
  }
}
