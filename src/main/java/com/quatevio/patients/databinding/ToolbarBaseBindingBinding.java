/*
 * Declares the nine typed child-view references of a data-binding toolbar layout on top of
 * ViewDataBinding. The class is abstract: a subclass passes in the views along with the binding
 * component, root and local field count through the protected constructor. That constructor
 * forwards the first three values to ViewDataBinding and then stores each view. After
 * construction, callers reach the views directly through the public final fields.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ToolbarBaseBindingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgChangePincode;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final ImageView ivToolbarIcon;

  @NonNull
  public final LinearLayout layoutLinear;

  @NonNull
  public final LinearLayout llPincodeLayout;

  @NonNull
  public final CustomSexyTextView pincode;

  @NonNull
  public final Toolbar toolbarSexy;

  @NonNull
  public final CustomSexyTextView tvToolbarCounter;

  /**
   * Four parameters share the type ImageView and two share LinearLayout, so a subclass must pass
   * views in exactly this order, because a swap compiles silently. The parameters carry no null
   * annotations, so whatever the subclass passes is stored as is.
   */
  protected ToolbarBaseBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgChangePincode, ImageView ivShare, ImageView ivToolbarBack, ImageView ivToolbarIcon,
      LinearLayout layoutLinear, LinearLayout llPincodeLayout, CustomSexyTextView pincode,
      Toolbar toolbarSexy, CustomSexyTextView tvToolbarCounter) {
    // ViewDataBinding must be initialised first, so the field assignments come after this call.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgChangePincode = imgChangePincode;
    this.ivShare = ivShare;
    this.ivToolbarBack = ivToolbarBack;
    this.ivToolbarIcon = ivToolbarIcon;
    this.layoutLinear = layoutLinear;
    this.llPincodeLayout = llPincodeLayout;
    this.pincode = pincode;
    this.toolbarSexy = toolbarSexy;
    this.tvToolbarCounter = tvToolbarCounter;
  }
}
