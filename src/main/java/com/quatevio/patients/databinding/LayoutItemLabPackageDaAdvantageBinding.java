/*
 * Holds typed handles to a medium label and three label containers for a layout that binds no
 * data; its Impl subclass supplies these views from its mapped view array.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutItemLabPackageDaAdvantageBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyTextView mediumLabelText;

  @NonNull
  public final LinearLayout label1Container;

  @NonNull
  public final LinearLayout label2Container;

  @NonNull
  public final LinearLayout label3Container;

  /**
   * Container parameters must match the order the Impl passes: slots 2, 1, 3 and 4.
   */
  protected LayoutItemLabPackageDaAdvantageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyTextView mediumLabelText, LinearLayout label1Container,
      LinearLayout label2Container, LinearLayout label3Container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediumLabelText = mediumLabelText;
    this.label1Container = label1Container;
    this.label2Container = label2Container;
    this.label3Container = label3Container;
  }
}
