/*
 * Resolves the OTP screen's twelve views from the inflated tree and hands them to the parent. The
 * root layout itself serves as rootLayout, so no separate root field is kept. A single dirty flag,
 * guarded by this object's lock, tells the data binding runtime whether a rebind is pending. With
 * no variables or observed fields, executing bindings only clears that flag.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class ActivityOtpVerificationBindingImpl extends ActivityOtpVerificationBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 to 11, which the constructor reads by index. For example, tv_enter_otp is
   * slot 2 and becomes enterOtpText, while customSexyTextView is slot 3 and becomes
   * customTextView.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.container_back_btn, 1);
    sViewsWithIds.put(R.id.tv_enter_otp, 2);
    sViewsWithIds.put(R.id.customSexyTextView, 3);
    sViewsWithIds.put(R.id.et_otp, 4);
    sViewsWithIds.put(R.id.tv_unable_otp, 5);
    sViewsWithIds.put(R.id.tv_resend_otp, 6);
    sViewsWithIds.put(R.id.progress_time_remaining, 7);
    sViewsWithIds.put(R.id.tv_auto_otp, 8);
    sViewsWithIds.put(R.id.tv_otp_expire, 9);
    sViewsWithIds.put(R.id.tv_time_remaining, 10);
    sViewsWithIds.put(R.id.tv_verify_later, 11);
  }

  private long mDirtyFlags = -1L;

  public ActivityOtpVerificationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Twelve slots: slot 0 holds the root and slots 1 to 11 hold the eleven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityOtpVerificationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[0],
        (android.widget.LinearLayout) bindings[1],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText) bindings[4],
        (android.widget.ProgressBar) bindings[7],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5],
        (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11]);
    // The root layout doubles as the tagged root view, so its layout tag is cleared here before
    // setRootTag records this binding on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock makes this write visible to hasPendingBindings and executeBindings, which read and
    // reset the flag under the same lock.
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
