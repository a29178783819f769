/*
 * Declares one image view and three custom text views as public fields of a list item binding. A
 * generated subclass sets them once through the protected constructor, which forwards its first
 * three arguments to ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class AdapterPaymentOffersBinding extends ViewDataBinding {
  public final AppCompatImageView ivIcon;

  public final CustomSexyTextView tvDes;

  public final CustomSexyTextView tvTitle;

  public final CustomSexyTextView tvTnc;

  protected AdapterPaymentOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, CustomSexyTextView tvDes, CustomSexyTextView tvTitle,
      CustomSexyTextView tvTnc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.tvTnc = tvTnc;
  }
}
