/*
 * Connects a search toolbar layout to a MedicineSearchActivity: the back icon and the cart icon
 * pass their clicks to the activity, and text typed into the search field is passed to its
 * onSearchTextChanged. Setting the activity or calling invalidateAll sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and does
 * only the work they select. Click listeners read mActivity at click time, so they are installed
 * only on a full rebind, while the text watcher is rebuilt whenever the activity changes.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MedicineSearchToolbarBindingImpl extends MedicineSearchToolbarBinding implements com.quatevio.patients.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Two views have ids but no bindings; they fill slots 4 and 5, the RelativeLayout and the
        // text view passed last to the superclass constructor.
        sViewsWithIds.put(2131363716, 4);
        sViewsWithIds.put(2131365576, 5);
    }
    // listeners
    private OnTextChangedImpl textChangedListener;
    /**
     * mCallback2 and mCallback3 pass ids 1 and 2 to onViewClicked; both are made once in the
     * constructor and reused on every rebind.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    // OnClick Listener
    @Override
    public final void onViewClicked(int callbackId, android.view.View callbackArg_0) {
        // Dispatches by callback id: 1 is the back icon and 2 the cart icon. mActivity is read
        // when the click happens, so a click before setActivity, or after it is set to null, does
        // nothing.
        boolean viewNotNull = false;
        switch (callbackId) {
            case 1: {
                // activity
                com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity medicineSearchActivity = mActivity;
                // activity != null
                viewNotNull = (medicineSearchActivity != null);
                if (viewNotNull) {
                    medicineSearchActivity.onBackPressed();
                }
                break;
            }
            case 2: {
                // activity
                com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity medicineSearchActivity = mActivity;
                // activity != null
                viewNotNull = (medicineSearchActivity != null);
                if (viewNotNull) {
                    medicineSearchActivity.openCart(true);
                }
                break;
            }
        }
    }

    public MedicineSearchToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 3 hold the root toolbar and the three views with bindings, found by
        // their tags, and 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MedicineSearchToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order and the view type in
        // each slot; slot order differs, for example bindings[0], the root, is passed fifth.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these four views.
        this.ivBack.setTag(null);
        this.mtvSearchEditText.setTag(null);
        this.mtvCartIcon.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.quatevio.patients.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.quatevio.patients.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit so the first executeBindings installs both click listeners and
        // the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone makes both blocks of executeBindings run,
                // since 0x4 & 0x5 is nonzero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; the flags return to 0 only in
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id this layout does not declare, so the caller can tell the value
        // was ignored.
        if (2 == variableId) {
            setActivity((com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity) variable);
        }
        else if (22 == variableId) {
            setViewModel((com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity Activity) {
        // The field is written before the bit is set, so the pass that requestRebind schedules
        // reads the new activity.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel ViewModel) {
        // Only stores the reference; executeBindings reads nothing from it, so no bit is set here.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observed field exists and
        // there is nothing to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setActivity during this pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity activity = mActivity;
        OnTextChangedImpl activityOnSearchTextChangedAndroidWidgetTextViewBindingAdapterOnTextChanged = null;

        // Example: after setActivity alone the flags are 0x1; 0x1 & 0x5 is nonzero, so the watcher
        // is rebuilt, while 0x1 & 0x4 is 0, so the click listeners are left in place.
        if ((dirtyFlags & 0x5L) != 0) {


            if (activity != null) {
                // read activity::onSearchTextChanged
                if (textChangedListener == null) {
                    textChangedListener = new OnTextChangedImpl();
                }
                activityOnSearchTextChangedAndroidWidgetTextViewBindingAdapterOnTextChanged = textChangedListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivBack.setOnClickListener(mCallback2);
            this.mtvCartIcon.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // When the activity is null the OnTextChanged argument is null, so no text change
            // reaches any activity.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mtvSearchEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)activityOnSearchTextChangedAndroidWidgetTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity value;
        public OnTextChangedImpl setValue(com.quatevio.patients.app.medicineSearchModule.MedicineSearchActivity value) {
            this.value = value;
            // Returns null for a null activity so no callback is passed on; since the only caller
            // checks for null first, an installed instance always has a non-null value.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onSearchTextChanged(s, start, before, count);
        }
    }
    // dirty flags: 0x1L activity changed, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
