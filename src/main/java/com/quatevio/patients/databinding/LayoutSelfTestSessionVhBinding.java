package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

/** Binding of R.layout.layout_self_test_session_vh; LayoutSelfTestSessionVhBindingImpl binds its views. */
public abstract class LayoutSelfTestSessionVhBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final com.quatevio.patients.databinding.LayoutItemHeaderBinding itemHeader;

  @NonNull
  public final android.widget.LinearLayout listContainer1;

  protected LayoutSelfTestSessionVhBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.databinding.LayoutItemHeaderBinding itemHeader,
      android.widget.LinearLayout listContainer1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = (android.widget.LinearLayout) _root;
    this.itemHeader = itemHeader;
    this.listContainer1 = listContainer1;
  }

  @NonNull
  public static LayoutSelfTestSessionVhBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutSelfTestSessionVhBinding>inflateInternal(inflater, R.layout.layout_self_test_session_vh, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
