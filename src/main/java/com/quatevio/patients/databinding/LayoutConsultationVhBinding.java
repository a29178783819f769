/*
 * Declares the views of a consultation list item, including two nested bindings for an included
 * header and an included button, and offers static factories that inflate it. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with the layout_consultation_vh resource, which
 * inflates that layout and returns its binding. The shorter overload fills in the default
 * DataBindingComponent. The constructor only copies its arguments into fields.
 */
package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutConsultationVhBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout listContainer;

  /**
   * A nested binding rather than a view: its own fields reach the views inside the included button
   * layout.
   */
  @NonNull
  public final LayoutButtonBinding btnViewPrescription;

  /**
   * Nested binding for the included header; reach the header's views through its fields.
   */
  @NonNull
  public final LayoutItemHeaderBinding includeHeader;

  @NonNull
  public final AppCompatImageView imgLoader;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final RelativeLayout relNoConsultation;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CustomSexyTextView tv;

  @NonNull
  public final CustomSexyTextView tvNoConsultation;

  /**
   * Parameter order differs from field order and assignment is by name, so callers must follow
   * this signature's order.
   */
  protected LayoutConsultationVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llButtons, AppCompatImageView imgLoader,
      LayoutItemHeaderBinding includeHeader, LayoutButtonBinding btnViewPrescription,
      LinearLayout listContainer, RelativeLayout relNoConsultation, LinearLayout rootLayout,
      CustomSexyTextView tv, CustomSexyTextView tvNoConsultation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listContainer = listContainer;
    this.btnViewPrescription = btnViewPrescription;
    this.includeHeader = includeHeader;
    this.imgLoader = imgLoader;
    this.llButtons = llButtons;
    this.relNoConsultation = relNoConsultation;
    this.rootLayout = rootLayout;
    this.tv = tv;
    this.tvNoConsultation = tvNoConsultation;
  }

  @NonNull
  public static LayoutConsultationVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is whatever was set through
    // DataBindingUtil.setDefaultComponent and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutConsultationVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot works as it does for LayoutInflater: true adds the inflated view to root, false
    // only uses root for layout parameters.
    return ViewDataBinding.<LayoutConsultationVhBinding>inflateInternal(inflater, R.layout.layout_consultation_vh, root, attachToRoot, component);
  }
}
