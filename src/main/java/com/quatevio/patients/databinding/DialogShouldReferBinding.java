/*
 * Abstract data-binding base holding six views passed in by a subclass constructor, plus one
 * @Bindable string whose abstract setter lets the subclass decide how a new value reaches the
 * views.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.views.WhatsAppButton;
import com.quatevio.patients.common.CustomGestaTextViewMedium;

public abstract class DialogShouldReferBinding extends ViewDataBinding {
  @Bindable
  protected String mText;

  @NonNull
  public final Button button;

  @NonNull
  public final WhatsAppButton whatsAppButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomGestaTextViewMedium titleText;

  @NonNull
  public final CustomGestaTextViewMedium messageText;

  @NonNull
  public final CustomGestaTextViewMedium actionText;

  protected String text;

  /**
   * Arguments must follow the subclass's super call in order; the three CustomGestaTextViewMedium
   * parameters share a type, so a swap would compile unnoticed.
   */
  protected DialogShouldReferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, WhatsAppButton whatsAppButton, LinearLayout container,
      CustomGestaTextViewMedium titleText, CustomGestaTextViewMedium messageText,
      CustomGestaTextViewMedium actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.whatsAppButton = whatsAppButton;
    this.container = container;
    this.titleText = titleText;
    this.messageText = messageText;
    this.actionText = actionText;
  }

  /**
   * Abstract: how the string is stored and shown is left to the concrete subclass.
   */
  public abstract void setText(@Nullable String text);
}
