/*
 * Gives typed access to the spinner terms-and-conditions dialog layout: a close image, a ListView,
 * and a bindable SpinnerTermsConditionDialog reference. The static inflate and bind factories pass
 * the layout resource to ViewDataBinding and return a concrete subclass, which supplies both views
 * to the protected constructor. Factory overloads lacking a component argument forward to those
 * taking one, supplying DataBindingUtil's default component.
 */
package com.quatevio.patients.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.dialog.SpinnerTermsConditionDialog;

public abstract class FragmentSpinnerTandcDialogBinding extends ViewDataBinding {
  /**
   * Both view fields are final and NonNull, set once by the constructor from the inflated tree.
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * The binding puts no data into this ListView; whatever fills it must set its adapter
   * separately.
   */
  @NonNull
  public final ListView lvData;

  /**
   * Null until setFragment is called on the concrete subclass; getFragment returns the last stored
   * reference.
   */
  @Bindable
  protected SpinnerTermsConditionDialog mFragment;

  /**
   * The two views must be passed in this order, since the constructor assigns them to fields by
   * position.
   */
  protected FragmentSpinnerTandcDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, ListView lvData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.lvData = lvData;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated tree is added to root or
   * only measured against its layout parameters.
   */
  @NonNull
  public static FragmentSpinnerTandcDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSpinnerTandcDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSpinnerTandcDialogBinding>inflateInternal(inflater, R.layout.fragment_spinner_tandc_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a hierarchy.
   */
  @NonNull
  public static FragmentSpinnerTandcDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSpinnerTandcDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpinnerTandcDialogBinding>inflateInternal(inflater, R.layout.fragment_spinner_tandc_dialog, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout using the default component, without creating
   * new views.
   */
  public static FragmentSpinnerTandcDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning the subclass registered for this layout resource.
   */
  @Deprecated
  public static FragmentSpinnerTandcDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSpinnerTandcDialogBinding)bind(component, view, R.layout.fragment_spinner_tandc_dialog);
  }

  @Nullable
  public SpinnerTermsConditionDialog getFragment() {
    return mFragment;
  }

  public abstract void setFragment(@Nullable SpinnerTermsConditionDialog fragment);
}
