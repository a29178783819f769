package com.quatevio.patients.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.custom_sexology_exit_dialog; CustomSexologyExitDialogBindingImpl binds the views and variables. */
public abstract class CustomSexologyExitDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout iDontTrust;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final RelativeLayout relSexNotSure;

  @NonNull
  public final Toolbar toolbarSexy;

  @NonNull
  public final CustomSexyTextView primaryButton;

  @NonNull
  public final CustomSexyTextView dismissButton;

  @NonNull
  public final CustomSexyTextView titleText;

  protected CustomSexologyExitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout iDontTrust,
      ImageView closeButton,
      LinearLayout itemsContainer,
      RelativeLayout relSexNotSure,
      Toolbar toolbarSexy,
      CustomSexyTextView primaryButton,
      CustomSexyTextView dismissButton,
      CustomSexyTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iDontTrust = iDontTrust;
    this.closeButton = closeButton;
    this.itemsContainer = itemsContainer;
    this.relSexNotSure = relSexNotSure;
    this.toolbarSexy = toolbarSexy;
    this.primaryButton = primaryButton;
    this.dismissButton = dismissButton;
    this.titleText = titleText;
  }
}
