/*
 * Abstract data binding that exposes the two-, three- and four-item discount cards, and one check
 * image per card, as public final fields. The generated subclass fills them once through the
 * protected constructor.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ViewLabsCartDiscountCardsBinding extends ViewDataBinding {
  public final CardView fourItemCard;

  public final CardView threeItemCard;

  public final CardView twoItemCard;

  public final ImageView fourItemCheck;

  public final ImageView threeItemCheck;

  public final ImageView twoItemCheck;

  /**
   * The subclass passes the cards in the order four, three, two, and then the check images in the
   * same order. Each argument is stored in the field with the matching count, so swapping two
   * arguments would silently cross the cards or their checks.
   */
  protected ViewLabsCartDiscountCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardFourMemberFamilyDiscount, CardView cardThreeMemberFamilyDiscount,
      CardView cardTwoMemberFamilyDiscount, ImageView ivFourMemberFamilyDiscountCheckbox,
      ImageView ivThreeMemberFamilyDiscountCheckbox, ImageView ivTwoMemberFamilyDiscountCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fourItemCard = cardFourMemberFamilyDiscount;
    this.threeItemCard = cardThreeMemberFamilyDiscount;
    this.twoItemCard = cardTwoMemberFamilyDiscount;
    this.fourItemCheck = ivFourMemberFamilyDiscountCheckbox;
    this.threeItemCheck = ivThreeMemberFamilyDiscountCheckbox;
    this.twoItemCheck = ivTwoMemberFamilyDiscountCheckbox;
  }
}
