/*
 * Concrete binding for the surprise-gift layout. One mapBindings pass over the root fills a
 * 21-entry array using the id-to-slot table, and the private constructor casts each slot to its
 * field type. A dirty-flag long marks a pending rebind: invalidateAll sets it and executeBindings
 * clears it, without updating any view. The fragment variable is only stored.
 */
package com.quatevio.patients.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.wallet.R;
import com.quatevio.patients.wallet.ui.fragment.EarnCashSurpriseGiftFragment;

public class FragmentEarncashSurprisegiftBindingImpl extends FragmentEarncashSurprisegiftBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root NestedScrollView, so the ids use slots 1 through 20, which is why the
    // array size passed to mapBindings is 21.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progress_bar, 1);
    sViewsWithIds.put(R.id.ll_spiner_view, 2);
    sViewsWithIds.put(R.id.rl_loading, 3);
    sViewsWithIds.put(R.id.iv_lock, 4);
    sViewsWithIds.put(R.id.iv_disable_title, 5);
    sViewsWithIds.put(R.id.tv_disable_title, 6);
    sViewsWithIds.put(R.id.tv_disable_text, 7);
    sViewsWithIds.put(R.id.rl_spinner_unlocked, 8);
    sViewsWithIds.put(R.id.spinner_wheel, 9);
    sViewsWithIds.put(R.id.rl_spinner_locked, 10);
    sViewsWithIds.put(R.id.acv_lock, 11);
    sViewsWithIds.put(R.id.tv_lock_title_txt, 12);
    sViewsWithIds.put(R.id.ll_locked_txt, 13);
    sViewsWithIds.put(R.id.ll_lock_title, 14);
    sViewsWithIds.put(R.id.tv_lock_title, 15);
    sViewsWithIds.put(R.id.tv_locked_msg, 16);
    sViewsWithIds.put(R.id.btn_collect_coin, 17);
    sViewsWithIds.put(R.id.btn_spin, 18);
    sViewsWithIds.put(R.id.tv_additional_info, 19);
    sViewsWithIds.put(R.id.tv_t_and_c, 20);
  }
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public FragmentEarncashSurprisegiftBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private FragmentEarncashSurprisegiftBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are read in superclass parameter order, not slot order. For example, acvLock comes
    // from slot 11 and btnCollectCoin from slot 17, matching the ids registered above. Changing a
    // slot number there requires changing the matching index here, and a cast throws
    // ClassCastException if a view in the layout has a different type.
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[17]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[18]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
      , (android.widget.LinearLayout) bindings[14]
      , (android.widget.RelativeLayout) bindings[13]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.ProgressBar) bindings[1]
      , (android.widget.RelativeLayout) bindings[3]
      , (android.widget.RelativeLayout) bindings[10]
      , (android.widget.RelativeLayout) bindings[8]
      , (com.quatevio.patients.wallet.ui.spinner.SpinnerWheelView) bindings[9]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[19]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[16]
      , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[20]
      );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    // Clears the root view's tag before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves a nonzero flag and a rebind request in place, so hasPendingBindings is true right
    // after construction.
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
    // Returns true only for the fragment id; any other id returns false with no change, and
    // passing an object of another type fails the cast.
    boolean variableSet = true;
      // variable id of "fragment"
      if (7929859 == variableId) {
        setFragment((EarnCashSurpriseGiftFragment) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable EarnCashSurpriseGiftFragment Fragment) {
    // Only assigns the field; it does not mark the binding dirty or schedule a rebind.
    this.mFragment = Fragment;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count is 0, so there is never a
    // change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole rebind, so hasPendingBindings turns false once this has
      // run.
      mDirtyFlags = 0;
    }
  }
  /**
   * The all-ones start value is replaced by invalidateAll in the constructor; only zero versus
   * nonzero matters.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
