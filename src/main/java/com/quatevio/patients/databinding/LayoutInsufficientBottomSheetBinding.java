/*
 * Declares the data binding base for a bottom sheet holding two cards, an invite card and a
 * consult card. Each card has a RelativeLayout and a CustomSexyTextView inside. This abstract
 * class only stores the six view references, and a subclass supplies them after mapping the
 * layout.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutInsufficientBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final CardView consultCard;

  @NonNull
  public final CardView inviteFnds;

  @NonNull
  public final RelativeLayout rlConsult;

  @NonNull
  public final RelativeLayout rlInvite;

  @NonNull
  public final CustomSexyTextView tvConsult;

  @NonNull
  public final CustomSexyTextView txtInvite;

  /**
   * Arguments arrive in field order, and _localFieldCount goes straight to ViewDataBinding
   * unchanged.
   */
  protected LayoutInsufficientBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView consultCard, CardView inviteFnds, RelativeLayout rlConsult, RelativeLayout rlInvite,
      CustomSexyTextView tvConsult, CustomSexyTextView txtInvite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consultCard = consultCard;
    this.inviteFnds = inviteFnds;
    this.rlConsult = rlConsult;
    this.rlInvite = rlInvite;
    this.tvConsult = tvConsult;
    this.txtInvite = txtInvite;
  }
}
