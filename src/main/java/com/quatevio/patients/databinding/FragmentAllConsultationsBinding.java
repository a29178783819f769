package com.quatevio.patients.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.fragment_all_consultations; FragmentAllConsultationsBindingImpl binds the views and variables. */
public abstract class FragmentAllConsultationsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final PlaceholderRowNewBinding layoutLoading;

  @NonNull
  public final NestedScrollView nestScroolView;

  @NonNull
  public final LayoutNoConsultationsBinding noConsultationsLayout;

  @NonNull
  public final ProgressBar progressTopicListScreen;

  @NonNull
  public final RecyclerView rvConsultations;

  @NonNull
  public final SwipeRefreshLayout swipeContainerConsults;

  @NonNull
  public final CustomSexyTextView toolbarTitle;

  protected FragmentAllConsultationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBack,
      PlaceholderRowNewBinding layoutLoading,
      NestedScrollView nestScroolView,
      LayoutNoConsultationsBinding noConsultationsLayout,
      ProgressBar progressTopicListScreen,
      RecyclerView rvConsultations,
      SwipeRefreshLayout swipeContainerConsults,
      CustomSexyTextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBack = flBack;
    this.layoutLoading = layoutLoading;
    this.nestScroolView = nestScroolView;
    this.noConsultationsLayout = noConsultationsLayout;
    this.progressTopicListScreen = progressTopicListScreen;
    this.rvConsultations = rvConsultations;
    this.swipeContainerConsults = swipeContainerConsults;
    this.toolbarTitle = toolbarTitle;
  }
}
