/*
 * Declares the typed views and the bindable MultiplePackagesViewModel for a packages screen, and
 * leaves the binding logic to a subclass. The subclass passes each view to the protected
 * constructor, which stores it in a public final field, and the subclass implements setViewModel;
 * getViewModel returns the stored value.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.labsselfserve.viewmodels.MultiplePackagesViewModel;

public abstract class ActivityMultiplePackagesBinding extends ViewDataBinding {
  public final RelativeLayout rootLayout;

  public final AppCompatImageView backImage;

  public final ImageView headerImage;

  public final AppCompatImageView closeImage;

  public final RelativeLayout contentLayout;

  public final LinearLayout packagesLayout;

  public final LinearLayout priceLayout;

  public final LinearLayout footerLayout;

  public final LinearLayout headerLayout;

  public final RecyclerView packagesList;

  public final CardView infoCard;

  public final Toolbar toolbar;

  public final CustomSexyTextView titleText;

  public final CustomSexyTextView subtitleText;

  public final CustomSexyTextView priceText;

  public final CustomSexyTextView actionText;

  @Bindable
  protected MultiplePackagesViewModel mViewModel;

  /**
   * View parameters must arrive in this order; three of them are stored under other names, with
   * priceInfoText going to subtitleText, dueAmoutText to priceText and ctaAddPackageFooter to
   * actionText.
   */
  protected ActivityMultiplePackagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, AppCompatImageView backImage, ImageView headerImage,
      AppCompatImageView closeImage, RelativeLayout contentLayout, LinearLayout packagesLayout,
      LinearLayout priceLayout, LinearLayout footerLayout, LinearLayout headerLayout,
      RecyclerView packagesList, CardView infoCard, Toolbar toolbar, CustomSexyTextView titleText,
      CustomSexyTextView priceInfoText, CustomSexyTextView dueAmoutText,
      CustomSexyTextView ctaAddPackageFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.headerImage = headerImage;
    this.closeImage = closeImage;
    this.contentLayout = contentLayout;
    this.packagesLayout = packagesLayout;
    this.priceLayout = priceLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.packagesList = packagesList;
    this.infoCard = infoCard;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = priceInfoText;
    this.priceText = dueAmoutText;
    this.actionText = ctaAddPackageFooter;
  }

  public abstract void setViewModel(MultiplePackagesViewModel viewModel);

  public MultiplePackagesViewModel getViewModel() {
    return mViewModel;
  }
}
