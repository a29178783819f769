/*
 * Holds typed references to ten views of a list row layout: a RelativeLayout container, a circular
 * badge image, a relation text, doctor, topic, date and unread texts, a call-to-action text and
 * two linear containers. The abstract class only stores views; a subclass finds them in the
 * inflated tree and passes them to the protected constructor, which forwards the binding
 * component, root and observable count to ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class PatientListRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout ItemBox;

  @NonNull
  public final CustomSexyTextView btnConsultCta;

  @NonNull
  public final LinearLayout llConsult;

  @NonNull
  public final LinearLayout llConsultItem;

  @NonNull
  public final CircleImageView quickContactBadge;

  @NonNull
  public final TextView rowChatRelationTv;

  @NonNull
  public final CustomSexyTextView txtConsultDate;

  @NonNull
  public final CustomSexyTextView txtConsultDoctor;

  @NonNull
  public final CustomSexyTextView txtConsultTopic;

  @NonNull
  public final CustomSexyTextView txtConsultUnread;

  /**
   * Takes views already resolved by a subclass, in a fixed parameter order the caller must match,
   * and stores each in its final field; _localFieldCount tells ViewDataBinding how many observable
   * fields to track.
   */
  protected PatientListRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout ItemBox, CustomSexyTextView btnConsultCta, LinearLayout llConsult,
      LinearLayout llConsultItem, CircleImageView quickContactBadge, TextView rowChatRelationTv,
      CustomSexyTextView txtConsultDate, CustomSexyTextView txtConsultDoctor,
      CustomSexyTextView txtConsultTopic, CustomSexyTextView txtConsultUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ItemBox = ItemBox;
    this.btnConsultCta = btnConsultCta;
    this.llConsult = llConsult;
    this.llConsultItem = llConsultItem;
    this.quickContactBadge = quickContactBadge;
    this.rowChatRelationTv = rowChatRelationTv;
    this.txtConsultDate = txtConsultDate;
    this.txtConsultDoctor = txtConsultDoctor;
    this.txtConsultTopic = txtConsultTopic;
    this.txtConsultUnread = txtConsultUnread;
  }

}
