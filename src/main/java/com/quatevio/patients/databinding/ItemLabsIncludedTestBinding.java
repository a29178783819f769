/*
 * Abstract data-binding base that exposes four child views as public final fields: a
 * RelativeLayout, an ImageView and two CustomSexyTextViews. The protected constructor sets each
 * field once from a subclass.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ItemLabsIncludedTestBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomSexyTextView testName;

  @NonNull
  public final CustomSexyTextView textCount;

  /**
   * testName and textCount share a type, so their argument order in the subclass's super call
   * decides which view each field holds.
   */
  protected ItemLabsIncludedTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageView image, CustomSexyTextView testName,
      CustomSexyTextView textCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.image = image;
    this.testName = testName;
    this.textCount = textCount;
  }
}
