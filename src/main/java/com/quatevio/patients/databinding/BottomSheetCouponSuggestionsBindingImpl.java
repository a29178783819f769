/*
 * Binds a coupon-suggestion bottom sheet. The constructor maps the inflated hierarchy into a
 * six-slot array, passes slots 1 to 5 to the base class and keeps slot 0, the root LinearLayout,
 * locally. The only variable accepted is id 3, which is stored through setCouponSuggestions.
 * Binding passes clear the dirty flags without touching any view.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.gold.view.CouponSuggestionsBottomSheet;

public class BottomSheetCouponSuggestionsBindingImpl extends BottomSheetCouponSuggestionsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 come from these layout ids. Slot 0 is the root, which the constructor
        // stores as mboundView0.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_coupon_text, 3);
        sViewsWithIds.put(R.id.tv_coupon_code, 4);
        sViewsWithIds.put(R.id.btn_apply, 5);
    }
    private final LinearLayout mboundView0;

    public BottomSheetCouponSuggestionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the bindings array length, covering slot 0 and slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BottomSheetCouponSuggestionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomSexyButton) bindings[5]
            , (ImageView) bindings[2]
            , (CustomSexyTextView) bindings[4]
            , (CustomSexyTextView) bindings[3]
            , (CustomSexyTextView) bindings[1]
            );
        // The root has no public field in the base class, so it is held here and its mapping tag
        // is cleared.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the unnamed flag 0x2, which is enough to make hasPendingBindings
                // report true until the next pass.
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

    // variable id 3 = couponSuggestions
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Id 3 is taken, and every other id returns false. A value that is not a
        // CouponSuggestionsBottomSheet fails at the cast.
        boolean variableSet = true;
        if (3 == variableId) {
            setCouponSuggestions((CouponSuggestionsBottomSheet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCouponSuggestions(CouponSuggestionsBottomSheet CouponSuggestions) {
        this.mCouponSuggestions = CouponSuggestions;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags is the whole pass, so hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L; 
    /* flag mapping
        flag 0 (0x1L): couponSuggestions
        flag 1 (0x2L): null
    flag mapping end*/
}
