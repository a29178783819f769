/*
 * Declares typed references to a terms bottom sheet's close icon, header icon, list view, two
 * header containers and title text. The protected constructor stores the views that a subclass
 * hands it, and no bindable variables are declared.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class BottomSheetPaymentOfferTncBinding extends ViewDataBinding {
  public final ImageView ivClose;

  public final AppCompatImageView ivIcon;

  public final ListView lvData;

  public final RelativeLayout rlHeader;

  public final RelativeLayout rlTitle;

  public final CustomSexyTextView tvTitle;

  /**
   * Parameter order matches field order. RelativeLayout appears twice, so a subclass that swaps
   * rlHeader and rlTitle still compiles but fills the wrong fields.
   */
  protected BottomSheetPaymentOfferTncBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, AppCompatImageView ivIcon, ListView lvData,
      RelativeLayout rlHeader, RelativeLayout rlTitle, CustomSexyTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.lvData = lvData;
    this.rlHeader = rlHeader;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }
}
