/*
 * Declares the typed view fields for the contact-us screen, filled once by the constructor from
 * views a subclass has already looked up. Every field is final and marked non-null, and the
 * toolbar is held as its own nested binding rather than a plain view.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class LayoutActivityContactUsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout appInfo;

  @NonNull
  public final CustomSexyButton btnContactusCall;

  @NonNull
  public final LinearLayout linearContactusPrivacy;

  @NonNull
  public final LinearLayout linearContactusTnc;

  @NonNull
  public final ToolbarBaseBindingBinding toolbar;

  @NonNull
  public final CustomSexyTextView tvVersion;

  /**
   * Parameters arrive in this order, not field order. A subclass passing views positionally must
   * match it, with the app info layout first and the version text last.
   */
  protected LayoutActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appInfo, CustomSexyButton btnContactusCall,
      LinearLayout linearContactusPrivacy, LinearLayout linearContactusTnc,
      ToolbarBaseBindingBinding toolbar, CustomSexyTextView tvVersion) {
    // _localFieldCount reserves the base class's observable slots; the shown subclass passes 1 to
    // cover the toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.appInfo = appInfo;
    this.btnContactusCall = btnContactusCall;
    this.linearContactusPrivacy = linearContactusPrivacy;
    this.linearContactusTnc = linearContactusTnc;
    this.toolbar = toolbar;
    this.tvVersion = tvVersion;
  }
}
