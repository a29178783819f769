/*
 * Gives typed access to the views of the upsell dialog: a top bar with a close icon, a title and a
 * description, a ViewPager of pages and a progress indicator. A concrete subclass finds each view
 * in the inflated layout and passes it to the protected constructor, which stores it in a final
 * field. The class declares no bindable variables, so callers populate the views directly.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.common.customViews.CustomRobotoTextViewBold;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;

public abstract class LayoutDialogUpsellBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgUpsellClose;

  @NonNull
  public final LinearLayout linearUpsellTopBar;

  @NonNull
  public final ProgressBar progressUpsell;

  @NonNull
  public final CustomRobotoTextViewMedium txtUpsellDesc;

  @NonNull
  public final CustomRobotoTextViewBold txtUpsellTitle;

  /**
   * Holds the paged content. An adapter must be set by the caller, since nothing here supplies
   * one.
   */
  @NonNull
  public final ViewPager viewPagerUpsell;

  /**
   * Parameters follow the alphabetical order of the field names, not their place in the layout.
   * Each must arrive cast to its declared type.
   */
  protected LayoutDialogUpsellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgUpsellClose, LinearLayout linearUpsellTopBar, ProgressBar progressUpsell,
      CustomRobotoTextViewMedium txtUpsellDesc, CustomRobotoTextViewBold txtUpsellTitle,
      ViewPager viewPagerUpsell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgUpsellClose = imgUpsellClose;
    this.linearUpsellTopBar = linearUpsellTopBar;
    this.progressUpsell = progressUpsell;
    this.txtUpsellDesc = txtUpsellDesc;
    this.txtUpsellTitle = txtUpsellTitle;
    this.viewPagerUpsell = viewPagerUpsell;
  }
}
