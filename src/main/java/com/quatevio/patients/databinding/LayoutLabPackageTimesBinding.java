/*
 * Declares a binding that exposes six text views of a lab package times layout as public fields,
 * with no bindable variables.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutLabPackageTimesBinding extends ViewDataBinding {
  public final CustomSexyTextView firstSlotText;

  public final CustomSexyTextView secondSlotText;

  public final CustomSexyTextView thirdSlotText;

  public final CustomSexyTextView fourthSlotText;

  public final CustomSexyTextView timeText4;

  public final CustomSexyTextView timeText5;

  /**
   * Arguments timeText to timeText3 become firstSlotText to fourthSlotText in that order, while
   * timeText4 and timeText5 keep their names.
   */
  protected LayoutLabPackageTimesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyTextView timeText, CustomSexyTextView timeText1, CustomSexyTextView timeText2,
      CustomSexyTextView timeText3, CustomSexyTextView timeText4, CustomSexyTextView timeText5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstSlotText = timeText;
    this.secondSlotText = timeText1;
    this.thirdSlotText = timeText2;
    this.fourthSlotText = timeText3;
    this.timeText4 = timeText4;
    this.timeText5 = timeText5;
  }
}
