/*
 * Abstract data-binding base for a layout holding a CustomSexyButton and two ImageViews, kept as
 * public final fields beside a bindable OpenSpinnerDialog. A subclass passes the views found in
 * the layout to the constructor, which forwards the root and the observed-field count to
 * ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.common.dialogbox.OpenSpinnerDialog;

public abstract class FragmentOpenSpinnerDialogBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton btnTapToVisit;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSpinner;

  @Bindable
  protected OpenSpinnerDialog dialog;

  protected FragmentOpenSpinnerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyButton btnTapToVisit, ImageView ivClose, ImageView ivSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTapToVisit = btnTapToVisit;
    this.ivClose = ivClose;
    this.ivSpinner = ivSpinner;
  }
}
