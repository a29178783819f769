/*
 * Declares the views of a call-the-doctor chat layout that a concrete binding fills in, plus the
 * view-model slot that binding reads from. The constructor only stores the views it is given, and
 * the subclass decides which inflated view goes into each field.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.screens.chat.calldoctor.ChatCallDoctorViewModel;

public abstract class LayoutChatDoctorCallBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton firstButton;

  @NonNull
  public final CustomSexyButton secondButton;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final CustomSexyTextView messageText;

  @NonNull
  public final AppCompatEditText mobileNumberInput;

  @Bindable
  protected ChatCallDoctorViewModel mViewModel;

  protected LayoutChatDoctorCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyButton firstButton, CustomSexyButton secondButton, LinearLayout firstContainer,
      LinearLayout secondContainer, CustomSexyTextView messageText,
      AppCompatEditText mobileNumberInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.messageText = messageText;
    this.mobileNumberInput = mobileNumberInput;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted and binds null texts
   * and hidden views.
   */
  public abstract void setViewModel(@Nullable ChatCallDoctorViewModel viewModel);
}
