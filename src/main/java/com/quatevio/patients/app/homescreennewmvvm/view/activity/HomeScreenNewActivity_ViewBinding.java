/*
 * Binds views from the activity's layout into fields of HomeScreenNewActivity, and clears them
 * again on unbind. The constructor looks up each id under the source view, casts the view to the
 * field's declared type and stores it in the target. ButterKnife's helper fails with an error
 * naming the quoted field when a required view is absent. unbind reverses this by nulling the same
 * eleven fields.
 */
package com.quatevio.patients.app.homescreennewmvvm.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class HomeScreenNewActivity_ViewBinding implements Unbinder {
  /**
   * The target is held only between construction and unbind. Null afterwards marks the bindings as
   * cleared.
   */
  private HomeScreenNewActivity target;

  public HomeScreenNewActivity_ViewBinding(HomeScreenNewActivity target, View source) {
    this.target = target;

    // Each lookup is required: the quoted text only labels the field in the failure message, and a
    // view of another class fails the cast.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rvHomeScreen = Utils.findRequiredViewAsType(source, R.id.rv_home_screen, "field 'rvHomeScreen'", RecyclerView.class);
    target.llTopServiceView = Utils.findRequiredViewAsType(source, R.id.layout_top_service_view, "field 'llTopServiceView'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.consultlist_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.navigationDrawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.drawerItems = Utils.findRequiredViewAsType(source, R.id.drawerList, "field 'drawerItems'", RecyclerView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", CustomSexyTextView.class);
    target.tv_patient_id = Utils.findRequiredViewAsType(source, R.id.tv_patient_id, "field 'tv_patient_id'", CustomSexyTextView.class);
    target.tv_patient_gold = Utils.findRequiredViewAsType(source, R.id.tv_patient_gold, "field 'tv_patient_gold'", CustomSexyTextView.class);
    target.relHamburgerIcon = Utils.findRequiredViewAsType(source, R.id.rel_hamburger_icon, "field 'relHamburgerIcon'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.dummy_webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    HomeScreenNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call hits the check above
    // and throws instead of clearing twice.
    this.target = null;

    target.progressBar = null;
    target.rvHomeScreen = null;
    target.llTopServiceView = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.drawerItems = null;
    target.tv_patient_name = null;
    target.tv_patient_id = null;
    target.tv_patient_gold = null;
    target.relHamburgerIcon = null;
    target.webView = null;
  }
}
