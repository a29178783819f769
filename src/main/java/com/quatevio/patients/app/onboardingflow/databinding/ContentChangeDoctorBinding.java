/*
 * Typed view holder for the content_change_doctor layout, holding six text views and one
 * data-binding variable of type ChangeDoctorActivity. The static overloads route through the
 * ViewDataBinding helpers with that layout id, and the subclass fills the view fields. The
 * variable is written through the abstract setActivity, which the subclass implements, and read
 * back through getActivity from the protected mActivity field.
 */
package com.quatevio.patients.app.onboardingflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.onboardingflow.ChangeDoctorActivity;

public abstract class ContentChangeDoctorBinding extends ViewDataBinding {
  public final CustomSexyTextView btnChangeDoctor;

  /**
   * The field name matches its view id, customSexyTextView8, in the subclass's id table.
   */
  public final CustomSexyTextView customSexyTextView8;

  public final CustomSexyTextView tvCallNow;

  public final CustomSexyTextView tvCancel;

  public final CustomSexyTextView tvSubTitle;

  public final CustomSexyTextView tvTitle;

  @Bindable
  protected ChangeDoctorActivity mActivity;

  protected ContentChangeDoctorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyTextView btnChangeDoctor, CustomSexyTextView customSexyTextView8,
      CustomSexyTextView tvCallNow, CustomSexyTextView tvCancel, CustomSexyTextView tvSubTitle,
      CustomSexyTextView tvTitle) {
    // The activity variable is stored apart from this count; the subclass passes 0 observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangeDoctor = btnChangeDoctor;
    this.customSexyTextView8 = customSexyTextView8;
    this.tvCallNow = tvCallNow;
    this.tvCancel = tvCancel;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  public static ContentChangeDoctorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ContentChangeDoctorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentChangeDoctorBinding bind(View view, Object component) {
    // The cast relies on the view being the root of content_change_doctor, so that the helper
    // hands back this binding type.
    return (ContentChangeDoctorBinding)bind(component, view, com.quatevio.patients.app.onboardingflow.R.layout.content_change_doctor);
  }

  @Deprecated
  public static ContentChangeDoctorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ContentChangeDoctorBinding)inflateInternal(inflater, com.quatevio.patients.app.onboardingflow.R.layout.content_change_doctor, root, attachToRoot, component);
  }

  public static ContentChangeDoctorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentChangeDoctorBinding inflate(LayoutInflater inflater, Object component) {
    // Null parent and attachToRoot false give a detached tree whose root layout params are not
    // applied yet.
    return (ContentChangeDoctorBinding)inflateInternal(inflater, com.quatevio.patients.app.onboardingflow.R.layout.content_change_doctor, null, false, component);
  }

  /**
   * The implementation decides what a new activity triggers; the one shown only stores it.
   */
  public abstract void setActivity(ChangeDoctorActivity activity);

  /**
   * Returns null until setActivity, or setVariable with the activity id, has been called.
   */
  public ChangeDoctorActivity getActivity() {
    return mActivity;
  }
}
