package com.quatevio.patients.databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.activity_home_screen_new; ActivityHomeScreenNewBindingImpl binds the views and variables. */
public abstract class ActivityHomeScreenNewBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton btnMbMigration;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CardView cvCardItemForcePopup;

  @NonNull
  public final CardView cvMbMigration;

  @NonNull
  public final WebView dummyWebview;

  @NonNull
  public final AppCompatImageView ivMbMigration;

  @NonNull
  public final HomescreenTopBarBinding layoutTopServiceView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NestedScrollView nestScroolView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlMbMigration;

  @NonNull
  public final RecyclerView rvHomeScreen;

  @NonNull
  public final CardView containerCard;

  protected ActivityHomeScreenNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSexyButton btnMbMigration,
      CoordinatorLayout coordinatorLayout,
      CardView cvCardItemForcePopup,
      CardView cvMbMigration,
      WebView dummyWebview,
      AppCompatImageView ivMbMigration,
      HomescreenTopBarBinding layoutTopServiceView,
      LinearLayout contentLayout,
      DrawerLayout drawerLayout,
      NestedScrollView nestScroolView,
      ProgressBar progressBar,
      RelativeLayout relativeLayout,
      RelativeLayout rlMbMigration,
      RecyclerView rvHomeScreen,
      CardView containerCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMbMigration = btnMbMigration;
    this.coordinatorLayout = coordinatorLayout;
    this.cvCardItemForcePopup = cvCardItemForcePopup;
    this.cvMbMigration = cvMbMigration;
    this.dummyWebview = dummyWebview;
    this.ivMbMigration = ivMbMigration;
    this.layoutTopServiceView = layoutTopServiceView;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.nestScroolView = nestScroolView;
    this.progressBar = progressBar;
    this.relativeLayout = relativeLayout;
    this.rlMbMigration = rlMbMigration;
    this.rvHomeScreen = rvHomeScreen;
    this.containerCard = containerCard;
  }
}
