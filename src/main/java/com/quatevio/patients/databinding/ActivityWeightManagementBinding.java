/*
 * Declares the data-bound views of a screen holding a toolbar, a progress bar section, a WebView
 * and a plans container with a pay button, plus a bindable view model slot. A generated subclass
 * passes the views in through the constructor and implements setViewModel.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.weightManagement.WeightManagementViewModel;

public abstract class ActivityWeightManagementBinding extends ViewDataBinding {
  public final ProgressBar blurProgress;

  public final CustomSexyTextView btnPayNow;

  public final ImageView ivToolbarBack;

  public final LinearLayout llHeading;

  public final RelativeLayout llPlans;

  public final LinearLayout llProgress;

  public final LinearLayout plansContainer;

  public final Toolbar toolbar;

  public final CustomSexyTextView tvToolbarTitle;

  public final WebView webview;

  @Bindable
  protected WeightManagementViewModel mViewModel;

  /**
   * Parameters follow alphabetical field order, not layout order. The subclass maps each one from
   * its view array by index.
   */
  protected ActivityWeightManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar blurProgress, CustomSexyTextView btnPayNow,
      ImageView ivToolbarBack, LinearLayout llHeading, RelativeLayout llPlans,
      LinearLayout llProgress, LinearLayout plansContainer, Toolbar toolbar,
      CustomSexyTextView tvToolbarTitle, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blurProgress = blurProgress;
    this.btnPayNow = btnPayNow;
    this.ivToolbarBack = ivToolbarBack;
    this.llHeading = llHeading;
    this.llPlans = llPlans;
    this.llProgress = llProgress;
    this.plansContainer = plansContainer;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.webview = webview;
  }

  /**
   * Abstract, so the generated subclass decides whether setting the model schedules a rebind.
   */
  public abstract void setViewModel(WeightManagementViewModel viewModel);

  public WeightManagementViewModel getViewModel() {
    return mViewModel;
  }
}
