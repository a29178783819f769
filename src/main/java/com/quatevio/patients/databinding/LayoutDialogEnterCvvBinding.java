/*
 * Holds typed references to the four interactive views of the CVV-entry dialog as public final
 * fields. A concrete subclass finds those views in the inflated layout and hands them to the
 * protected constructor. The views are stored once and never reassigned, and the ViewDataBinding
 * base owns the root view and rebind scheduling.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular;

public abstract class LayoutDialogEnterCvvBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText enterCvv;

  @NonNull
  public final ImageView imgDialogEnterCvvClose;

  @NonNull
  public final CustomRobotoTextViewMedium proceedToPaySavedCard;

  @NonNull
  public final CustomRobotoTextViewRegular selectedCard;

  /**
   * The view parameters follow the alphabetical order of the field names. Each argument must
   * already be cast to its declared type.
   */
  protected LayoutDialogEnterCvvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText enterCvv, ImageView imgDialogEnterCvvClose,
      CustomRobotoTextViewMedium proceedToPaySavedCard, CustomRobotoTextViewRegular selectedCard) {
    // Passes the root and the observable-field count to the base class before storing the views.
    super(_bindingComponent, _root, _localFieldCount);
    this.enterCvv = enterCvv;
    this.imgDialogEnterCvvClose = imgDialogEnterCvvClose;
    this.proceedToPaySavedCard = proceedToPaySavedCard;
    this.selectedCard = selectedCard;
  }
}
