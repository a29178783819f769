/*
 * Gives typed access to the views of the activity_obf_select_speciality layout: a toolbar card
 * with a back control, a heading text, a RecyclerView list and a ProgressBar. Every static bind
 * and inflate overload ends in the ViewDataBinding helpers bind or inflateInternal with that one
 * layout id. Those helpers build ActivityObfSelectSpecialityBindingImpl, whose constructor passes
 * the found views to the protected constructor here. Callers then read the final fields directly
 * instead of calling findViewById.
 */
package com.quatevio.patients.app.onboardingflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ActivityObfSelectSpecialityBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once, in the constructor, from the slot array the subclass maps,
   * and keeps that reference for the life of the binding.
   */
  public final ImageView ivToolbarBack;

  public final LinearLayout layoutToolbarBack;

  public final ProgressBar progressAsking;

  public final RecyclerView rvSpecialityList;

  public final CardView toolbarLayout;

  public final Toolbar toolbarSexy;

  public final CustomSexyTextView tvSelectHealthProblem;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected ActivityObfSelectSpecialityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivToolbarBack, LinearLayout layoutToolbarBack,
      ProgressBar progressAsking, RecyclerView rvSpecialityList, CardView toolbarLayout,
      Toolbar toolbarSexy, CustomSexyTextView tvSelectHealthProblem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivToolbarBack = ivToolbarBack;
    this.layoutToolbarBack = layoutToolbarBack;
    this.progressAsking = progressAsking;
    this.rvSpecialityList = rvSpecialityList;
    this.toolbarLayout = toolbarLayout;
    this.toolbarSexy = toolbarSexy;
    this.tvSelectHealthProblem = tvSelectHealthProblem;
  }

  /**
   * Binds a view that is already inflated, using the component DataBindingUtil holds as default,
   * which stays null unless setDefaultComponent was called.
   */
  public static ActivityObfSelectSpecialityBinding bind(View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ActivityObfSelectSpecialityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityObfSelectSpecialityBinding bind(View view, Object component) {
    // The cast relies on the view being the root of this layout, so that the helper hands back
    // this binding type.
    return (ActivityObfSelectSpecialityBinding)bind(component, view, com.quatevio.patients.app.onboardingflow.R.layout.activity_obf_select_speciality);
  }

  @Deprecated
  public static ActivityObfSelectSpecialityBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ActivityObfSelectSpecialityBinding)inflateInternal(inflater, com.quatevio.patients.app.onboardingflow.R.layout.activity_obf_select_speciality, root, attachToRoot, component);
  }

  /**
   * With no parent the view tree is created detached, and layout params declared on the root
   * element are not applied until it is added to a parent.
   */
  public static ActivityObfSelectSpecialityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityObfSelectSpecialityBinding inflate(LayoutInflater inflater, Object component) {
    return (ActivityObfSelectSpecialityBinding)inflateInternal(inflater, com.quatevio.patients.app.onboardingflow.R.layout.activity_obf_select_speciality, null, false, component);
  }
}
