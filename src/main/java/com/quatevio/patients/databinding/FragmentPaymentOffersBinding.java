/*
 * Abstract data-binding base exposing a RecyclerView and two CustomSexyTextViews as public final
 * fields. Its constructor stores the views a subclass found in the layout and passes the root and
 * the observed-field count on to ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class FragmentPaymentOffersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvOffers;

  @NonNull
  public final CustomSexyTextView tvNocoupons;

  @NonNull
  public final CustomSexyTextView tvOffers;

  protected FragmentPaymentOffersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvOffers, CustomSexyTextView tvNocoupons,
      CustomSexyTextView tvOffers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOffers = rvOffers;
    this.tvNocoupons = tvNocoupons;
    this.tvOffers = tvOffers;
  }
}
