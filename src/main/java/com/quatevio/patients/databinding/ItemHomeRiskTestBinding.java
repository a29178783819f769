/*
 * Abstract data-binding base that holds eleven child views of a layout as public final fields for
 * callers to use directly. A subclass resolves the views and passes them to the protected
 * constructor, which stores each one once. The class adds no binding logic of its own.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ItemHomeRiskTestBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layoutTestActions;

  @NonNull
  public final AppCompatImageView riskTestImage;

  @NonNull
  public final CustomSexyTextView riskTestName;

  @NonNull
  public final CustomSexyTextView riskTestResult;

  @NonNull
  public final CustomSexyTextView riskTestResume;

  @NonNull
  public final CustomSexyTextView riskTestRetest;

  @NonNull
  public final CustomSexyTextView riskTestStart;

  @NonNull
  public final CustomSexyTextView riskTestText;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout topSection;

  /**
   * The parameter order must match the argument order in the subclass's super call. Six parameters
   * share the CustomSexyTextView type and two share RelativeLayout, so swapping two of them still
   * compiles but wires the wrong views into the fields.
   */
  protected ItemHomeRiskTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout layoutTestActions, AppCompatImageView riskTestImage,
      CustomSexyTextView riskTestName, CustomSexyTextView riskTestResult,
      CustomSexyTextView riskTestResume, CustomSexyTextView riskTestRetest,
      CustomSexyTextView riskTestStart, CustomSexyTextView riskTestText, RelativeLayout titleLayout,
      RelativeLayout topSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.layoutTestActions = layoutTestActions;
    this.riskTestImage = riskTestImage;
    this.riskTestName = riskTestName;
    this.riskTestResult = riskTestResult;
    this.riskTestResume = riskTestResume;
    this.riskTestRetest = riskTestRetest;
    this.riskTestStart = riskTestStart;
    this.riskTestText = riskTestText;
    this.titleLayout = titleLayout;
    this.topSection = topSection;
  }
}
