/*
 * Binds the sidebar drawer layout, whose root must be a FrameLayout, to typed references for its
 * twelve child views. The static bind method is the only factory in the class: it looks up each
 * child by id under the given root and passes the results to the private constructor, which only
 * stores them. Once an instance exists, every reference is final and non-null, so callers can use
 * the fields without null checks. If any child id is absent, bind throws instead of returning a
 * partial binding.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

/**
 * Instances never change after construction: the constructor sets each view reference once, and
 * each is exposed as a public final field.
 */
public final class SidebarDrawerlistBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to FrameLayout, and getRoot returns it.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final CustomSexyTextView appVersionNumber;

  @NonNull public final RecyclerView drawerList;

  @NonNull public final RelativeLayout imgProfileEdit;

  @NonNull public final LinearLayout linReferAndEarn;

  @NonNull public final CustomSexyTextView newSidebarVersionNumber;

  /**
   * Bound to the view with id profileimageinsidebar1, whose name does not match this field's name,
   * so search for that id when editing the layout.
   */
  @NonNull public final RelativeLayout profileImageInSidebar;

  @NonNull public final CustomSexyTextView tvPatientGold;

  @NonNull public final CustomSexyTextView tvPatientId;

  @NonNull public final CustomSexyTextView tvPatientName;

  @NonNull public final CustomSexyTextView tvTermsCondition;

  @NonNull public final LinearLayout versionUserView;

  /**
   * Declared as a plain View, so any widget type carrying the id view passes the lookup in bind.
   */
  @NonNull public final View view;

  /**
   * Only bind calls this, and only after checking every argument for null. Six parameters share
   * the type CustomSexyTextView, so the argument order in bind must match this signature exactly,
   * because a swapped pair would still compile and would put the wrong view in each field.
   */
  private SidebarDrawerlistBinding(@NonNull FrameLayout rootView,
      @NonNull CustomSexyTextView appVersionNumber, @NonNull RecyclerView drawerList,
      @NonNull RelativeLayout imgProfileEdit, @NonNull LinearLayout linReferAndEarn,
      @NonNull CustomSexyTextView newSidebarVersionNumber,
      @NonNull RelativeLayout profileImageInSidebar, @NonNull CustomSexyTextView tvPatientGold,
      @NonNull CustomSexyTextView tvPatientId, @NonNull CustomSexyTextView tvPatientName,
      @NonNull CustomSexyTextView tvTermsCondition, @NonNull LinearLayout versionUserView,
      @NonNull View view) {
    this.rootView = rootView;
    this.appVersionNumber = appVersionNumber;
    this.drawerList = drawerList;
    this.imgProfileEdit = imgProfileEdit;
    this.linReferAndEarn = linReferAndEarn;
    this.newSidebarVersionNumber = newSidebarVersionNumber;
    this.profileImageInSidebar = profileImageInSidebar;
    this.tvPatientGold = tvPatientGold;
    this.tvPatientId = tvPatientId;
    this.tvPatientName = tvPatientName;
    this.tvTermsCondition = tvTermsCondition;
    this.versionUserView = versionUserView;
    this.view = view;
  }

  /**
   * Returns the same FrameLayout on every call, because the binding never replaces its root.
   */
  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when all twelve child ids resolve under rootView. Otherwise it throws,
   * and no partial object is ever built.
   */
  @NonNull
  public static SidebarDrawerlistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A break from this labelled block skips the return and jumps to the error path below, with id
    // still holding the id that failed. For example, if tv_patient_id is absent, id equals
    // R.id.tv_patient_id, and the three lookups after it never run.
    missingId: {
      id = R.id.appVersionNumber;
      // findChildViewById searches the children of rootView. Its result is cast to the declared
      // local type, so a view of a different class under this id throws ClassCastException here
      // rather than reaching the null check.
      CustomSexyTextView appVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (appVersionNumber == null) {
        break missingId;
      }

      id = R.id.drawerList;
      RecyclerView drawerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerList == null) {
        break missingId;
      }

      id = R.id.img_profile_edit;
      RelativeLayout imgProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileEdit == null) {
        break missingId;
      }

      id = R.id.lin_refer_and_earn;
      LinearLayout linReferAndEarn = ViewBindings.findChildViewById(rootView, id);
      if (linReferAndEarn == null) {
        break missingId;
      }

      id = R.id.newSidebarVersionNumber;
      CustomSexyTextView newSidebarVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (newSidebarVersionNumber == null) {
        break missingId;
      }

      // The id profileimageinsidebar1 feeds the profileImageInSidebar field.
      id = R.id.profileimageinsidebar1;
      RelativeLayout profileImageInSidebar = ViewBindings.findChildViewById(rootView, id);
      if (profileImageInSidebar == null) {
        break missingId;
      }

      id = R.id.tv_patient_gold;
      CustomSexyTextView tvPatientGold = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientGold == null) {
        break missingId;
      }

      id = R.id.tv_patient_id;
      CustomSexyTextView tvPatientId = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientId == null) {
        break missingId;
      }

      id = R.id.tv_patient_name;
      CustomSexyTextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tv_termsCondition;
      CustomSexyTextView tvTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsCondition == null) {
        break missingId;
      }

      id = R.id.version_user_view;
      LinearLayout versionUserView = ViewBindings.findChildViewById(rootView, id);
      if (versionUserView == null) {
        break missingId;
      }

      id = R.id.view;
      // Because the type here is plain View, no cast can fail for this lookup, and only a missing
      // id breaks out.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so binding a root of any other type fails with
      // ClassCastException even when every child is present.
      return new SidebarDrawerlistBinding((FrameLayout) rootView, appVersionNumber, drawerList,
          imgProfileEdit, linReferAndEarn, newSidebarVersionNumber, profileImageInSidebar,
          tvPatientGold, tvPatientId, tvPatientName, tvTermsCondition, versionUserView, view);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name form so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message names the first id that
    // could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
