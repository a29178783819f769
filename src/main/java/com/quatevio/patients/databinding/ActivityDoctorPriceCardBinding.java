/*
 * Exposes the views of the doctor price card screen as public final fields, among them the
 * toolbar, the price list, the pay button and the loading layout. Its only behaviour is the
 * constructor, which stores each view it receives. A subclass locates the views and calls it,
 * passing the binding component, root view and local field count on to ViewDataBinding.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ActivityDoctorPriceCardBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton btnPay;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final LinearLayout toolbarInnerLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView rvDocPriceList;

  @NonNull
  public final CardView toolbarDoctorPriceCard;

  @NonNull
  public final Toolbar toolbarSexy;

  @NonNull
  public final CustomSexyTextView tvToolbarSubTitle;

  @NonNull
  public final CustomSexyTextView toolbarExtra;

  /**
   * Callers must keep this parameter order, from btnPay first to toolbarExtra last. llAppBar is
   * stored in toolbarInnerLayout and is the one parameter whose name differs from its field.
   */
  protected ActivityDoctorPriceCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyButton btnPay, LinearLayout container, ImageView ivToolbarBack, LinearLayout llAppBar,
      LinearLayout llBottom, LinearLayout llLoading, RelativeLayout rootLayout, RecyclerView rvDocPriceList,
      CardView toolbarDoctorPriceCard, Toolbar toolbarSexy, CustomSexyTextView tvToolbarSubTitle,
      CustomSexyTextView toolbarExtra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.container = container;
    this.ivToolbarBack = ivToolbarBack;
    this.toolbarInnerLayout = llAppBar;
    this.llBottom = llBottom;
    this.llLoading = llLoading;
    this.rootLayout = rootLayout;
    this.rvDocPriceList = rvDocPriceList;
    this.toolbarDoctorPriceCard = toolbarDoctorPriceCard;
    this.toolbarSexy = toolbarSexy;
    this.tvToolbarSubTitle = tvToolbarSubTitle;
    this.toolbarExtra = toolbarExtra;
  }
}
