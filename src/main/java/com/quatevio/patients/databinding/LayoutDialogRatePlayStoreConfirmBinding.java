/*
 * Declares the rate-in-store confirmation dialog binding. It exposes its button and close icon as
 * final view fields and adds one bindable String, text, that a subclass shows in the layout.
 * Callers set the text through the abstract setter, and the subclass schedules the rebind that
 * writes it to the view.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;

public abstract class LayoutDialogRatePlayStoreConfirmBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton btnRateInPlayStore;

  @NonNull
  public final ImageView imgRateInPlayStoreClose;

  /**
   * Holds the last value given to setText. It is read during the next binding pass and may be
   * null.
   */
  @Bindable
  protected String text;

  protected LayoutDialogRatePlayStoreConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton btnRateInPlayStore,
      ImageView imgRateInPlayStoreClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRateInPlayStore = btnRateInPlayStore;
    this.imgRateInPlayStoreClose = imgRateInPlayStoreClose;
  }

  /**
   * Implementations store the value and request a rebind. The visible text changes only when that
   * pass runs.
   */
  public abstract void setText(@Nullable String text);
}
