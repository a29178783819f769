/*
 * Holds the root CoordinatorLayout of the activity_change_doctor layout and a bindable
 * ChangeDoctorActivity reference, with static factories that either inflate that layout or attach
 * to an existing view. Each non-deprecated factory forwards to its deprecated twin with
 * DataBindingUtil's default component. That twin then calls ViewDataBinding.inflateInternal or
 * bind with the same layout resource. setActivity is left abstract, so the concrete subclass
 * decides how a new activity reaches the views.
 */
package com.quatevio.patients.app.onboardingflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.onboardingflow.ChangeDoctorActivity;
import com.quatevio.patients.app.onboardingflow.R;

public abstract class ActivityChangeDoctorBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout colWrapper;

  /**
   * Null until setActivity is called; getActivity simply returns whatever was last stored.
   */
  @Bindable
  protected ChangeDoctorActivity mActivity;

  protected ActivityChangeDoctorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout colWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colWrapper = colWrapper;
  }

  public abstract void setActivity(@Nullable ChangeDoctorActivity activity);

  @Nullable
  public ChangeDoctorActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityChangeDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChangeDoctorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangeDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeDoctorBinding>inflateInternal(inflater, R.layout.activity_change_doctor, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChangeDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeDoctorBinding>inflateInternal(inflater, R.layout.activity_change_doctor, null, false, component);
  }

  /**
   * Binds to an already inflated view of the activity_change_doctor layout instead of inflating a
   * new one, casting the result to this type.
   */
  public static ActivityChangeDoctorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeDoctorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChangeDoctorBinding)bind(component, view, R.layout.activity_change_doctor);
  }
}
