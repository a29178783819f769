/*
 * Abstract data-binding base that exposes five child views as public final fields: a
 * RelativeLayout, an ImageView and three CustomSexyTextViews. The protected constructor fills each
 * field once.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ItemLabsIncludedTestsLoadMoreBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cardItem;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CustomSexyTextView testName;

  @NonNull
  public final CustomSexyTextView textCount;

  @NonNull
  public final CustomSexyTextView moreText;

  /**
   * The three text-view parameters share one type, so only the argument order in the subclass's
   * super call decides which view each field receives.
   */
  protected ItemLabsIncludedTestsLoadMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout cardItem, ImageView image, CustomSexyTextView testName,
      CustomSexyTextView textCount, CustomSexyTextView moreText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardItem = cardItem;
    this.image = image;
    this.testName = testName;
    this.textCount = textCount;
    this.moreText = moreText;
  }
}
