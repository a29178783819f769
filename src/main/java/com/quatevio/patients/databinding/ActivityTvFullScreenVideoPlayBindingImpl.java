/*
 * Splits a constraint-layout full-screen video screen into its close button, player frame,
 * progress bar and player view, and passes them to the parent binding. With no variables or
 * observed fields, the only state is a dirty flag that invalidateAll sets and executeBindings
 * clears.
 */
package com.quatevio.patients.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatevio.patients.R;

public class ActivityTvFullScreenVideoPlayBindingImpl extends ActivityTvFullScreenVideoPlayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow this table: btn_close is 1, videoPlayWidget 2, playPB 3 and
        // video_surface_view 4. Slot 0 is the root, so there are 5 slots in all.
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.videoPlayWidget, 2);
        sViewsWithIds.put(R.id.playPB, 3);
        sViewsWithIds.put(R.id.video_surface_view, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivityTvFullScreenVideoPlayBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityTvFullScreenVideoPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The arguments follow parameter order, not slot order: slot 3, the progress bar, comes
        // before slot 2, the widget frame.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (ProgressBar) bindings[3]
                , (FrameLayout) bindings[2]
                , (com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView) bindings[4]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag left from mapping; setRootTag then attaches this binding to the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces any earlier flag value with 0x1 and asks for a rebind, which runs
        // executeBindings later.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding is pending exactly while the flag is non-zero.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted and true is returned, with nothing stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole rebind here.
            mDirtyFlags = 0;
        }
    }
}
