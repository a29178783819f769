/*
 * Concrete binding for the spinner-prize dialog layout. The public constructor lets mapBindings
 * find the root and the four views with ids in one pass, guided by sViewsWithIds. The private
 * constructor then casts each array slot into a superclass field. mDirtyFlags tracks a pending
 * rebind that invalidateAll sets and executeBindings clears; no view is updated during that
 * rebind.
 */
package com.quatevio.patients.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.dialog.SpinnerPrizeDialog;

public class FragmentSpinnerPrizeDialogBindingImpl extends FragmentSpinnerPrizeDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root LinearLayout, so ids occupy slots 1 to 4 and mapBindings receives an
    // array size of 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_close, 1);
    sViewsWithIds.put(R.id.tv_gift_txt, 2);
    sViewsWithIds.put(R.id.tv_got_to_my_coupon, 3);
    sViewsWithIds.put(R.id.btn_usenow, 4);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentSpinnerPrizeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentSpinnerPrizeDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Indices follow the superclass parameter order: btnUsenow comes from slot 4 and ivClose from
    // slot 1, matching the table above. Renumbering a slot there means changing the index here
    // too.
    super(bindingComponent, root, 0
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[4]
      , (android.widget.ImageView) bindings[1]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag so that setRootTag can record this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves the flags nonzero with a rebind requested, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts only the fragment id and returns true; any other id returns false without changing
    // state, and a wrongly typed value fails the cast.
    boolean variableSet = true;
      // variable id of "fragment"
      if (7929859 == variableId) {
        setFragment((SpinnerPrizeDialog) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable SpinnerPrizeDialog Fragment) {
    // Stores the dialog reference without marking anything dirty, so no rebind follows from this
    // call.
    this.mFragment = Fragment;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is all the rebind does; afterwards hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Overwritten with 0x2L by the constructor's invalidateAll; zero means nothing is pending.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
