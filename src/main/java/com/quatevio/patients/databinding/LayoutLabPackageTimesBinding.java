package com.quatevio.patients.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

/**
 * Six text views with no bindable variable, so their text comes only from code or the layout.
 */
public abstract class LayoutLabPackageTimesBinding extends ViewDataBinding {
  public final CustomSexyTextView timeText;

  public final CustomSexyTextView timeText1;

  public final CustomSexyTextView timeText2;

  public final CustomSexyTextView timeText3;

  public final CustomSexyTextView timeText4;

  public final CustomSexyTextView timeText5;

  /**
   * The views are kept in the order passed, with timeText first and timeText5 last.
   */
  protected LayoutLabPackageTimesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyTextView timeText, CustomSexyTextView timeText1, CustomSexyTextView timeText2,
      CustomSexyTextView timeText3, CustomSexyTextView timeText4, CustomSexyTextView timeText5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeText = timeText;
    this.timeText1 = timeText1;
    this.timeText2 = timeText2;
    this.timeText3 = timeText3;
    this.timeText4 = timeText4;
    this.timeText5 = timeText5;
  }
}
