/*
 * Binds an upload-options layout in which four image views and three text views forward taps to an
 * UploadRxOptionsFragment, grouped into three upload actions plus close. The constructor maps 10
 * views, creates seven listeners with source ids 1 to 7 and calls invalidateAll. The first
 * executeBindings pass, driven by bit 0x4, attaches the listeners. Each tap then reaches
 * onViewClicked, which reads mFragment at that moment and calls the matching fragment method, or
 * does nothing when the fragment is null. The view model is stored but never read by these
 * bindings.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class FragmentUploadRxOptionsBindingImpl extends FragmentUploadRxOptionsBinding implements com.quatevio.patients.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the two plain text views, slots 8 and 9, are found by id. Slots 0 to 7 are the
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView7, 8);
        sViewsWithIds.put(R.id.textView8, 9);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public FragmentUploadRxOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The ten slots cover indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentUploadRxOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With zero observable slots nothing here is watched, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[3]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that were used to find these eight views.
        this.rootLayout.setTag(null);
        this.imageViewOne.setTag(null);
        this.imageViewTwo.setTag(null);
        this.imageViewThree.setTag(null);
        this.imageViewFour.setTag(null);
        this.textViewOne.setTag(null);
        this.textViewTwo.setTag(null);
        this.textViewThree.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.quatevio.patients.generated.callback.OnClickListener(this, 4);
        mCallback6 = new com.quatevio.patients.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.quatevio.patients.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.quatevio.patients.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.quatevio.patients.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.quatevio.patients.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.quatevio.patients.generated.callback.OnClickListener(this, 7);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so the next pass attaches all seven
                // listeners again.
                mDirtyFlags = 0x4L;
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

    /**
     * Id 11 goes to the fragment and id 22 to the view model; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setFragment((com.quatevio.patients.app.medicineSearchModule.UploadRxOptionsFragment) variable);
        }
        else if (22 == variableId) {
            setViewModel((com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.quatevio.patients.app.medicineSearchModule.UploadRxOptionsFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings, so this rebind changes no view; taps read
            // mFragment directly. notifyPropertyChanged(11) still informs any listeners for
            // property changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel ViewModel) {
        // Stores the reference only, with no dirty bit, no notification and no rebind, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so bits set during the pass start another
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Pairs set here: imageViewOne closes; imageViewTwo and textViewOne start a camera upload;
        // imageViewThree and textViewTwo a gallery upload; imageViewFour and textViewThree a PDF
        // upload.
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageViewOne.setOnClickListener(mCallback1);
            this.imageViewTwo.setOnClickListener(mCallback2);
            this.imageViewThree.setOnClickListener(mCallback4);
            this.imageViewFour.setOnClickListener(mCallback6);
            this.textViewOne.setOnClickListener(mCallback3);
            this.textViewTwo.setOnClickListener(mCallback5);
            this.textViewThree.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    @Override
    public final void onViewClicked(int sourceId , android.view.View callbackArg_0) {
        // Every case copies mFragment to a local before the null check, so a concurrent
        // setFragment cannot make it null between the check and the call. Ids outside 1 to 7 do
        // nothing. For example, tapping textViewTwo sends id 5 and calls onGalleryUploadClicked.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // fragment
                com.quatevio.patients.app.medicineSearchModule.UploadRxOptionsFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onGalleryUploadClicked();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // fragment
                com.quatevio.patients.app.medicineSearchModule.UploadRxOptionsFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onPdfUploadClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragment
                com.quatevio.patients.app.medicineSearchModule.UploadRxOptionsFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onCameraUploadClicked();
                }
                break;
            }
            // Id 3 comes from textViewOne and runs the same camera action as id 2 from
            // imageViewTwo.
            case 3: {
                // localize variables for thread safety
                // fragment
                com.quatevio.patients.app.medicineSearchModule.UploadRxOptionsFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onCameraUploadClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // fragment
                com.quatevio.patients.app.medicineSearchModule.UploadRxOptionsFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.close();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // fragment
                com.quatevio.patients.app.medicineSearchModule.UploadRxOptionsFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onGalleryUploadClicked();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // fragment
                com.quatevio.patients.app.medicineSearchModule.UploadRxOptionsFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onPdfUploadClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
