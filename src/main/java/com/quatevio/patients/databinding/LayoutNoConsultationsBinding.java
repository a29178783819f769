/*
 * Abstract data binding that exposes a layout's start-consultation button and root LinearLayout as
 * final fields. A subclass sets them once through the protected constructor with views it
 * supplies.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;

public abstract class LayoutNoConsultationsBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton btnStartConsultation;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * In the argument order the button comes before the root.
   */
  protected LayoutNoConsultationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyButton btnStartConsultation, LinearLayout llRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartConsultation = btnStartConsultation;
    this.llRoot = llRoot;
  }
}
