package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.fragment_coupon; FragmentCouponBindingImpl binds its views. */
public abstract class FragmentCouponBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cvAvailableCoupon;

  @NonNull
  public final androidx.cardview.widget.CardView cvPaymentOffers;

  @NonNull
  public final android.widget.LinearLayout layoutAvailableCoupon;

  @NonNull
  public final android.widget.LinearLayout layoutPaymentOffers;

  protected FragmentCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cvAvailableCoupon,
      androidx.cardview.widget.CardView cvPaymentOffers,
      android.widget.LinearLayout layoutAvailableCoupon,
      android.widget.LinearLayout layoutPaymentOffers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAvailableCoupon = cvAvailableCoupon;
    this.cvPaymentOffers = cvPaymentOffers;
    this.layoutAvailableCoupon = layoutAvailableCoupon;
    this.layoutPaymentOffers = layoutPaymentOffers;
  }
}
