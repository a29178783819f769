/*
 * Declares the base binding for a medicine detail info row: one public text view and a bindable
 * detail string, set through the abstract setDetailText that the implementing class fills in.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular;

public abstract class LayoutItemMedicineDetailInfoBinding extends ViewDataBinding {
  public final CustomRobotoTextViewRegular infoText;

  @Bindable
  protected String mDetailText;

  protected LayoutItemMedicineDetailInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomRobotoTextViewRegular infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText = infoText;
  }

  public abstract void setDetailText(String detailText);

  /**
   * Inflates with the default binding component from DataBindingUtil by delegating to the
   * four-argument overload.
   */
  public static LayoutItemMedicineDetailInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemMedicineDetailInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates layout_item_medicine_detail_info into root and returns its binding,
    // and attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<LayoutItemMedicineDetailInfoBinding>inflateInternal(inflater, com.quatevio.patients.R.layout.layout_item_medicine_detail_info, root, attachToRoot, component);
  }
}
