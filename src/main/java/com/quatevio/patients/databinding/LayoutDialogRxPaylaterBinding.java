/*
 * Keeps typed references to the five views of the prescription pay-later dialog: the doctor photo
 * and name, a chat icon, and two actions. A concrete subclass resolves the views from the layout
 * and passes them to the protected constructor, which assigns each final field once. Nothing here
 * binds data, so callers fill these views themselves.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class LayoutDialogRxPaylaterBinding extends ViewDataBinding {
  /**
   * The skip action is a text view, not a button. Listeners are attached to it the same way as to
   * btnViewSummary.
   */
  @NonNull
  public final CustomSexyTextView btnSkip;

  @NonNull
  public final CustomSexyButton btnViewSummary;

  @NonNull
  public final CircleImageView imgDoctor;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final CustomSexyTextView txtDoctorName;

  /**
   * View parameters run in alphabetical field order. The subclass supplies each one already cast
   * to the declared type.
   */
  protected LayoutDialogRxPaylaterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyTextView btnSkip, CustomSexyButton btnViewSummary,
      CircleImageView imgDoctor, ImageView ivChat, CustomSexyTextView txtDoctorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSkip = btnSkip;
    this.btnViewSummary = btnViewSummary;
    this.imgDoctor = imgDoctor;
    this.ivChat = ivChat;
    this.txtDoctorName = txtDoctorName;
  }
}
