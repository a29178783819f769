/*
 * Holds the views of a coupon-entry dialog layout as public final fields: a frame root, an image,
 * a content container, a progress bar and a code input. The constructor copies each argument into
 * its field and has no other logic.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDialogApplyCouponBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final ImageView imgProgress;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout root;

  /**
   * Arguments arrive in a different order from the fields, so a subclass must follow this
   * signature exactly.
   */
  protected LayoutDialogApplyCouponBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout root, ImageView imgProgress, LinearLayout llContent,
      ProgressBar progressBar, AppCompatEditText etCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.imgProgress = imgProgress;
    this.llContent = llContent;
    this.progressBar = progressBar;
    this.root = root;
  }
}
