package com.quatevio.patients.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

/** Binding of R.layout.fragment_labs_health_new; FragmentLabsHealthNewBindingImpl binds its views. */
public abstract class FragmentLabsHealthNewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView labsRecycler;

  @NonNull
  public final android.widget.LinearLayout loadingLayout;

  protected FragmentLabsHealthNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView labsRecycler,
      android.widget.LinearLayout loadingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labsRecycler = labsRecycler;
    this.loadingLayout = loadingLayout;
  }

  @NonNull
  public static FragmentLabsHealthNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentLabsHealthNewBinding>inflateInternal(inflater, R.layout.fragment_labs_health_new, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
