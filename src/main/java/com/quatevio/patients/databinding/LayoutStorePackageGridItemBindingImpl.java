/*
 * Binds the store package grid layout to its views, with no variables or expressions. The public
 * constructor walks the inflated tree with mapBindings and puts each view whose id is in viewIdMap
 * at its mapped index. The private constructor casts those entries into the superclass fields. A
 * dirty-flag word, guarded by the instance lock, records whether a rebind is pending, and
 * executeBindings only clears it.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.R;

public class LayoutStorePackageGridItemBindingImpl extends LayoutStorePackageGridItemBinding {
    /**
     * Null, so mapBindings has no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root layout, so
     * the mapped slots start at 1.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.gridContent, 1);
        // The title id is taken from butterknife.R; the other ids here come from the app's R
        // class.
        viewIdMap.put(butterknife.R.id.title, 2);
        viewIdMap.put(R.id.card1, 3);
        viewIdMap.put(R.id.image1, 4);
        viewIdMap.put(R.id.gridtitle1, 5);
        viewIdMap.put(R.id.gender1, 6);
        viewIdMap.put(R.id.card2, 7);
        viewIdMap.put(R.id.image2, 8);
        viewIdMap.put(R.id.gridtitle2, 9);
        viewIdMap.put(R.id.gender2, 10);
        viewIdMap.put(R.id.card3, 11);
        viewIdMap.put(R.id.image3, 12);
        viewIdMap.put(R.id.gridtitle3, 13);
        viewIdMap.put(R.id.gender3, 14);
        viewIdMap.put(R.id.card4, 15);
        viewIdMap.put(R.id.image4, 16);
        viewIdMap.put(R.id.gridtitle4, 17);
        viewIdMap.put(R.id.gender4, 18);
        // The highest slot is 19, which is why mapBindings is asked for 20 entries.
        viewIdMap.put(R.id.shimmer_grid, 19);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll then narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public LayoutStorePackageGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewIdMap));
    }
    private LayoutStorePackageGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor: for example, bindings[3] becomes
        // card1 and bindings[2] becomes title. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[6]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[10]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[14]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[5]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[9]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[13]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[19]
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root, before setRootTag stores
        // this binding on the root view.
        this.rootLayout.setTag(null);
        View view = root;
        setRootTag(view);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes happen under the instance lock because hasPendingBindings and executeBindings
        // read and clear the same field.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field was registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags to 0; after that, hasPendingBindings returns false until the next
        // invalidateAll.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
