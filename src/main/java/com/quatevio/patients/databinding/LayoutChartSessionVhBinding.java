package com.quatevio.patients.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

/** Binding of R.layout.layout_chart_session_vh; LayoutChartSessionVhBindingImpl binds the views and variables. */
public abstract class LayoutChartSessionVhBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cardPrimary;

  @NonNull
  public final androidx.cardview.widget.CardView cardSecondary;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView carddesc;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView carddescSexology;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.view.View dividerSexology;

  @NonNull
  public final com.quatevio.patients.databinding.LayoutItemHeaderBinding itemHeader;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView riskTestRetest;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView riskTestRetestSexology;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView title;

  @NonNull
  public final android.widget.RelativeLayout titleLayout;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView titleSexology;

  @NonNull
  public final android.widget.RelativeLayout titleSexologyLayout;

  @NonNull
  public final android.widget.RelativeLayout topsection;

  @NonNull
  public final android.widget.RelativeLayout topsectionsexology;

  protected LayoutChartSessionVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cardPrimary,
      androidx.cardview.widget.CardView cardSecondary,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView carddesc,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView carddescSexology,
      android.view.View divider,
      android.view.View dividerSexology,
      com.quatevio.patients.databinding.LayoutItemHeaderBinding itemHeader,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView riskTestRetest,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView riskTestRetestSexology,
      android.widget.LinearLayout rootLayout,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView title,
      android.widget.RelativeLayout titleLayout,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView titleSexology,
      android.widget.RelativeLayout titleSexologyLayout,
      android.widget.RelativeLayout topsection,
      android.widget.RelativeLayout topsectionsexology) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardPrimary = cardPrimary;
    this.cardSecondary = cardSecondary;
    this.carddesc = carddesc;
    this.carddescSexology = carddescSexology;
    this.divider = divider;
    this.dividerSexology = dividerSexology;
    this.itemHeader = itemHeader;
    this.riskTestRetest = riskTestRetest;
    this.riskTestRetestSexology = riskTestRetestSexology;
    this.rootLayout = rootLayout;
    this.title = title;
    this.titleLayout = titleLayout;
    this.titleSexology = titleSexology;
    this.titleSexologyLayout = titleSexologyLayout;
    this.topsection = topsection;
    this.topsectionsexology = topsectionsexology;
  }

  @NonNull
  public static LayoutChartSessionVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutChartSessionVhBinding>inflateInternal(inflater, R.layout.layout_chart_session_vh, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
