/*
 * Declares an image view and two custom text views as public fields of a small list item binding.
 * A generated subclass sets them once through the protected constructor, and there are no bindable
 * variables.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class AdapterGoldBenefitsBinding extends ViewDataBinding {
  public final AppCompatImageView ivIcon;

  public final CustomSexyTextView tvDes;

  public final CustomSexyTextView tvTitle;

  protected AdapterGoldBenefitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, CustomSexyTextView tvDes, CustomSexyTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }
}
