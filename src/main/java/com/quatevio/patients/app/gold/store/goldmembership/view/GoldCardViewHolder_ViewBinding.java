/*
 * Does ButterKnife's binding for GoldCardViewHolder: the constructor finds each annotated view in
 * the row's view tree by id and writes it into the holder's package-private fields, and unbind
 * clears them again. The description strings are used only in the IllegalStateException that
 * ButterKnife's Utils throws when a required id is missing from the layout. findRequiredViewAsType
 * also checks that the view is a CustomSexyTextView and fails when it is not. An instance binds
 * one holder once, and unbind may run only once per instance.
 */
package com.quatevio.patients.app.gold.store.goldmembership.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class GoldCardViewHolder_ViewBinding implements Unbinder {
  private GoldCardViewHolder target;

  public GoldCardViewHolder_ViewBinding(GoldCardViewHolder target, View source) {
    this.target = target;

    // The gold icon is stored as a plain View, so no type cast is checked for it.
    target.cardGoldIcon = Utils.findRequiredView(source, R.id.cardGoldIcon, "field 'cardGoldIcon'");
    target.cardUserName = Utils.findRequiredViewAsType(source, R.id.cardUserName, "field 'cardUserName'", CustomSexyTextView.class);
    target.cardStaticText = Utils.findRequiredViewAsType(source, R.id.cardStaticText, "field 'cardStaticText'", CustomSexyTextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", CustomSexyTextView.class);
    target.cardMembersStaticText = Utils.findRequiredViewAsType(source, R.id.cardMembersStaticText, "field 'cardMembersStaticText'", CustomSexyTextView.class);
    target.cardMembersText = Utils.findRequiredViewAsType(source, R.id.cardMembersText, "field 'cardMembersText'", CustomSexyTextView.class);
    target.cardValidFromStaticText = Utils.findRequiredViewAsType(source, R.id.cardValidFromStaticText, "field 'cardValidFromStaticText'", CustomSexyTextView.class);
    target.cardValidFromText = Utils.findRequiredViewAsType(source, R.id.cardValidFromText, "field 'cardValidFromText'", CustomSexyTextView.class);
    target.cardValidToStaticText = Utils.findRequiredViewAsType(source, R.id.cardValidToStaticText, "field 'cardValidToStaticText'", CustomSexyTextView.class);
    target.cardValidToText = Utils.findRequiredViewAsType(source, R.id.cardValidToText, "field 'cardValidToText'", CustomSexyTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled before the clearing, so a second unbind
    // finds null and throws instead of clearing twice.
    GoldCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder's views be released, and any later use of these
    // fields on the holder throws a NullPointerException.
    target.cardGoldIcon = null;
    target.cardUserName = null;
    target.cardStaticText = null;
    target.cardNumber = null;
    target.cardMembersStaticText = null;
    target.cardMembersText = null;
    target.cardValidFromStaticText = null;
    target.cardValidFromText = null;
    target.cardValidToStaticText = null;
    target.cardValidToText = null;
  }
}
