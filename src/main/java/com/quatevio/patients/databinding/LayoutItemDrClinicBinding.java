/*
 * Declares the data binding base for a clinic row. The row has a text view, an action image and a
 * horizontally scrolling strip of doctor images, plus one bindable text value. The static inflate
 * methods inflate layout_item_dr_clinic through ViewDataBinding and cast the result, so the
 * generated subclass does the actual wiring.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;

public abstract class LayoutItemDrClinicBinding extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView clinicExtraInfo;

  @NonNull
  public final ImageView clinicActions;

  @NonNull
  public final LinearLayout doctorImagesLayout;

  @NonNull
  public final CustomRobotoTextViewMedium clinicText;

  @Bindable
  protected String text;

  /**
   * Parameter names differ from the fields: doctorImagesScroll is stored as clinicExtraInfo and
   * clinicRightImage as clinicActions.
   */
  protected LayoutItemDrClinicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView doctorImagesScroll, ImageView clinicRightImage,
      LinearLayout doctorImagesLayout, CustomRobotoTextViewMedium clinicText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clinicExtraInfo = doctorImagesScroll;
    this.clinicActions = clinicRightImage;
    this.doctorImagesLayout = doctorImagesLayout;
    this.clinicText = clinicText;
  }

  public abstract void setText(String text);

  /**
   * Differs from the four-argument overload only in taking DataBindingUtil's default component.
   */
  public static LayoutItemDrClinicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemDrClinicBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    return (LayoutItemDrClinicBinding) ViewDataBinding.inflateInternal(inflater, com.quatevio.patients.R.layout.layout_item_dr_clinic, root,
        attachToRoot, bindingComponent);
  }
}
