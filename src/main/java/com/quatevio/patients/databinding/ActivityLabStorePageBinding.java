package com.quatevio.patients.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_lab_store_page; ActivityLabStorePageBindingImpl binds the views and variables. */
public abstract class ActivityLabStorePageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView callBanner;

  @NonNull
  public final android.widget.ImageButton callButton;

  @NonNull
  public final android.widget.RelativeLayout helpLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icCart;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView chatButton;

  @NonNull
  public final android.widget.RelativeLayout cartButton;

  @NonNull
  public final android.widget.LinearLayout toolbarLayout;

  @NonNull
  public final android.widget.LinearLayout locationSelector;

  @NonNull
  public final com.quatevio.patients.databinding.LayoutNoInternetConnectionBinding noInternetLayout;

  @NonNull
  public final android.widget.LinearLayout loadingView;

  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  @NonNull
  public final android.widget.RelativeLayout locationPopupOverlay;

  @NonNull
  public final android.widget.RelativeLayout locationPopup;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView storeRecyclerView;

  @NonNull
  public final androidx.cardview.widget.CardView storeToolbar;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView cartCountText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView locationHintText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView contactUsText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView unreadCountText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView locationText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView needHelpText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView titleText;

  protected ActivityLabStorePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView callBanner,
      android.widget.ImageButton callButton,
      android.widget.RelativeLayout helpLayout,
      androidx.appcompat.widget.AppCompatImageView icCart,
      android.widget.ImageView backButton,
      androidx.appcompat.widget.AppCompatImageView chatButton,
      android.widget.RelativeLayout cartButton,
      android.widget.LinearLayout toolbarLayout,
      android.widget.LinearLayout locationSelector,
      com.quatevio.patients.databinding.LayoutNoInternetConnectionBinding noInternetLayout,
      android.widget.LinearLayout loadingView,
      android.widget.RelativeLayout rootLayout,
      android.widget.RelativeLayout locationPopupOverlay,
      android.widget.RelativeLayout locationPopup,
      androidx.recyclerview.widget.RecyclerView storeRecyclerView,
      androidx.cardview.widget.CardView storeToolbar,
      androidx.appcompat.widget.Toolbar toolbar,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView cartCountText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView locationHintText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView contactUsText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView unreadCountText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView locationText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView needHelpText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callBanner = callBanner;
    this.callButton = callButton;
    this.helpLayout = helpLayout;
    this.icCart = icCart;
    this.backButton = backButton;
    this.chatButton = chatButton;
    this.cartButton = cartButton;
    this.toolbarLayout = toolbarLayout;
    this.locationSelector = locationSelector;
    this.noInternetLayout = noInternetLayout;
    this.loadingView = loadingView;
    this.rootLayout = rootLayout;
    this.locationPopupOverlay = locationPopupOverlay;
    this.locationPopup = locationPopup;
    this.storeRecyclerView = storeRecyclerView;
    this.storeToolbar = storeToolbar;
    this.toolbar = toolbar;
    this.cartCountText = cartCountText;
    this.locationHintText = locationHintText;
    this.contactUsText = contactUsText;
    this.unreadCountText = unreadCountText;
    this.locationText = locationText;
    this.needHelpText = needHelpText;
    this.titleText = titleText;
  }
}
