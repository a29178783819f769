/*
 * Declares thirteen view handles as public final fields of an abstract data-binding base class:
 * five LinearLayouts, six custom text views and two plain Views. The generated subclass finds each
 * view and passes it to the protected constructor. That constructor lets the superclass record the
 * component, root and field count, then assigns the fields. The earned-scratch-coin binding above
 * includes this layout in its footer.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutEnableServicesPostScratchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linGetGoldEnabled;

  @NonNull
  public final LinearLayout linLabTestEnabled;

  @NonNull
  public final LinearLayout linMedicineEnabled;

  @NonNull
  public final LinearLayout linTalkToDoctorEnabled;

  @NonNull
  public final LinearLayout mainPaymentService;

  @NonNull
  public final CustomSexyTextView tvGetGold;

  @NonNull
  public final CustomSexyTextView tvGoldExpireBadge;

  @NonNull
  public final CustomSexyTextView tvLabUnReadMessage;

  @NonNull
  public final CustomSexyTextView tvLabsSubtext;

  @NonNull
  public final CustomSexyTextView tvMedsSubtext;

  @NonNull
  public final CustomSexyTextView tvMedsUnReadMessage;

  @NonNull
  public final View viewSpacingGetGold;

  @NonNull
  public final View viewSpacingTalkToDoctor;

  /**
   * All thirteen views are positional. Five LinearLayouts and six text views share types, so a
   * reordered argument compiles but binds the wrong view, for example linGetGoldEnabled and
   * linLabTestEnabled.
   */
  protected LayoutEnableServicesPostScratchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linGetGoldEnabled, LinearLayout linLabTestEnabled,
      LinearLayout linMedicineEnabled, LinearLayout linTalkToDoctorEnabled,
      LinearLayout mainPaymentService, CustomSexyTextView tvGetGold,
      CustomSexyTextView tvGoldExpireBadge, CustomSexyTextView tvLabUnReadMessage,
      CustomSexyTextView tvLabsSubtext, CustomSexyTextView tvMedsSubtext,
      CustomSexyTextView tvMedsUnReadMessage, View viewSpacingGetGold,
      View viewSpacingTalkToDoctor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linGetGoldEnabled = linGetGoldEnabled;
    this.linLabTestEnabled = linLabTestEnabled;
    this.linMedicineEnabled = linMedicineEnabled;
    this.linTalkToDoctorEnabled = linTalkToDoctorEnabled;
    this.mainPaymentService = mainPaymentService;
    this.tvGetGold = tvGetGold;
    this.tvGoldExpireBadge = tvGoldExpireBadge;
    this.tvLabUnReadMessage = tvLabUnReadMessage;
    this.tvLabsSubtext = tvLabsSubtext;
    this.tvMedsSubtext = tvMedsSubtext;
    this.tvMedsUnReadMessage = tvMedsUnReadMessage;
    this.viewSpacingGetGold = viewSpacingGetGold;
    this.viewSpacingTalkToDoctor = viewSpacingTalkToDoctor;
  }
}
