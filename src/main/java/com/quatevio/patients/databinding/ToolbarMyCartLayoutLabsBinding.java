package com.quatevio.patients.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.common.CounterBadgeTextView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.toolbar_my_cart_layout_labs; ToolbarMyCartLayoutLabsBindingImpl binds the views and variables. */
public abstract class ToolbarMyCartLayoutLabsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CounterBadgeTextView actionIcon;

  @NonNull
  public final LinearLayout helpTxtLayout;

  @NonNull
  public final ImageView changePincode;

  @NonNull
  public final LinearLayout pincodeLayout;

  @NonNull
  public final CustomSexyTextView location;

  @NonNull
  public final CustomSexyTextView pincodeText;

  @NonNull
  public final CustomSexyTextView titleText;

  protected ToolbarMyCartLayoutLabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton,
      CounterBadgeTextView getHelp,
      LinearLayout helpTxtLayout,
      ImageView imgChangePincode,
      LinearLayout llPincodeLayout,
      CustomSexyTextView location,
      CustomSexyTextView pincode,
      CustomSexyTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.actionIcon = getHelp;
    this.helpTxtLayout = helpTxtLayout;
    this.changePincode = imgChangePincode;
    this.pincodeLayout = llPincodeLayout;
    this.location = location;
    this.pincodeText = pincode;
    this.titleText = title;
  }
}
