/*
 * Locates the doctor list screen's views in an inflated layout and passes them, cast to their
 * types, to the parent binding class; no data is bound to them afterwards. The static table gives
 * mapBindings the array slot for each view id, and the private constructor reads the slots in the
 * order the parent constructor takes them. The dirty flags, guarded by the instance lock, link the
 * methods. The constructor's invalidateAll sets a pending pass and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.quatevio.patients.opd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.opd.R;

public class ActivityOpdDoctorListBindingImpl extends ActivityOpdDoctorListBinding {

    /**
     * Null because mapBindings has no included layouts to resolve here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Slots 1 to 28 are keyed by view id, and slot 0 is kept for the root. If an id in this
        // table is not found in the layout, its slot stays null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_sexy, 1);
        sViewsWithIds.put(R.id.layout_toolbar_back, 2);
        sViewsWithIds.put(R.id.iv_toolbar_back, 3);
        sViewsWithIds.put(R.id.tv_toolbar_title, 4);
        sViewsWithIds.put(R.id.nestedScroll, 5);
        sViewsWithIds.put(R.id.layout_visits_non_gold, 6);
        sViewsWithIds.put(R.id.img_bullet, 7);
        sViewsWithIds.put(R.id.txt_first_gold_benefit, 8);
        sViewsWithIds.put(R.id.txt_first_gold_benefit_subtext, 9);
        sViewsWithIds.put(R.id.img_bullet_second, 10);
        sViewsWithIds.put(R.id.txt_second_gold_benefit, 11);
        sViewsWithIds.put(R.id.txt_second_gold_benefit_subtext, 12);
        sViewsWithIds.put(R.id.txtDiscountedPrice, 13);
        sViewsWithIds.put(R.id.txtActualPrice, 14);
        sViewsWithIds.put(R.id.btn_get_gold, 15);
        sViewsWithIds.put(R.id.layout_visits, 16);
        sViewsWithIds.put(R.id.img_check, 17);
        sViewsWithIds.put(R.id.txt_free_consulatations, 18);
        sViewsWithIds.put(R.id.img_time, 19);
        sViewsWithIds.put(R.id.txt_visits, 20);
        sViewsWithIds.put(R.id.txt_showing, 21);
        sViewsWithIds.put(R.id.txt_speciality, 22);
        sViewsWithIds.put(R.id.txt_near, 23);
        sViewsWithIds.put(R.id.txt_location, 24);
        sViewsWithIds.put(R.id.txt_extra_results, 25);
        sViewsWithIds.put(R.id.txt_coming_soon, 26);
        sViewsWithIds.put(R.id.progress, 27);
        sViewsWithIds.put(R.id.rv_doctor_list, 28);
    }

    /**
     * -1L sets every bit, so hasPendingBindings returns true from construction on; invalidateAll
     * then replaces it with a single bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityOpdDoctorListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the highest slot, 28, plus one, which leaves room for every index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private ActivityOpdDoctorListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real class, or a ClassCastException is thrown during
        // construction. Example: nestedScroll maps to slot 5 and is cast to NestedScrollView, and
        // rv_doctor_list maps to slot 28 and is cast to RecyclerView.
        super(bindingComponent, root, 0, (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[15], (androidx.appcompat.widget.AppCompatImageView) bindings[7], (androidx.appcompat.widget.AppCompatImageView) bindings[10], (androidx.appcompat.widget.AppCompatImageView) bindings[17], (androidx.appcompat.widget.AppCompatImageView) bindings[19], (android.widget.ImageView) bindings[3], (android.widget.LinearLayout) bindings[2], (android.widget.LinearLayout) bindings[16], (android.widget.LinearLayout) bindings[6], (androidx.core.widget.NestedScrollView) bindings[5], (android.widget.ProgressBar) bindings[27], (androidx.recyclerview.widget.RecyclerView) bindings[28], (androidx.appcompat.widget.Toolbar) bindings[1], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[4], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[26], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[25], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[8], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[24], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[23], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[11], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[12], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[21], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[22], (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[20]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's tag once mapping has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; since executeBindings writes nothing, that pass only clears
        // the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, since the parent was given a local field count of 0,
        // so there is never a change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
