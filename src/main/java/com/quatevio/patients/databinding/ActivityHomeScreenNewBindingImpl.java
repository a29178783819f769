/*
 * Concrete binding for the home screen that maps twenty view slots from the inflated tree and
 * passes fifteen of them to the ActivityHomeScreenNewBinding constructor. Four sections are
 * wrapped in their own bindings when present: the top service bar, which goes to the base, and the
 * toolbar, bottom nav and sidebar, which are held in private fields. There are no variables and no
 * observed fields, so the single dirty bit only records invalidateAll until executeBindings clears
 * it.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;

public class ActivityHomeScreenNewBindingImpl extends ActivityHomeScreenNewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll call narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;
    private final RelativeLayout mboundView2;
    private final HomescreenBottomNavNewBinding mboundView12;
    private final ToolbarHomeScreenBinding mboundView2the1;
    private final SidebarDrawerlistBinding mboundView5the1;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map only to slots 6 and 9 through 19. The other slots below 20 are filled by
        // mapBindings from view tags rather than ids.
        sViewsWithIds.put(R.id.layout_top_service_view, 6);
        sViewsWithIds.put(R.id.rlMbMigration, 9);
        sViewsWithIds.put(R.id.cvCardItemForcePopup, 10);
        sViewsWithIds.put(R.id.cvMbMigration, 11);
        sViewsWithIds.put(R.id.ivMbMigration, 12);
        sViewsWithIds.put(R.id.btnMbMigration, 13);
        sViewsWithIds.put(R.id.nest_scrool_view, 14);
        sViewsWithIds.put(R.id.coordinator_layout, 15);
        sViewsWithIds.put(R.id.progress_bar, 16);
        sViewsWithIds.put(R.id.rv_home_screen, 17);
        sViewsWithIds.put(R.id.dummy_webview, 18);
        sViewsWithIds.put(R.id.relative_layout, 19);
    }

    public ActivityHomeScreenNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivityHomeScreenNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the base constructor's parameter order. Slot 6 becomes a
        // HomescreenTopBarBinding, or null when that view is absent.
        super(bindingComponent, root, 0, (CustomSexyButton) bindings[13], (CoordinatorLayout) bindings[15], (CardView) bindings[10], (CardView) bindings[11], (WebView) bindings[18], (AppCompatImageView) bindings[12], bindings[6] != null ? HomescreenTopBarBinding.bind((View) bindings[6]) : null, (LinearLayout) bindings[3], (DrawerLayout) bindings[0], (NestedScrollView) bindings[14], (ProgressBar) bindings[16], (RelativeLayout) bindings[19], (RelativeLayout) bindings[9], (RecyclerView) bindings[17], (CardView) bindings[2]);
        // Clears the binding tags on the views the base stores as contentLayout, drawerLayout and
        // containerCard, and on the two RelativeLayouts taken from slots 1 and 4.
        this.contentLayout.setTag((Object)null);
        this.mboundView0 = (RelativeLayout) bindings[1];
        this.mboundView0.setTag((Object)null);
        // The toolbar, bottom nav and sidebar are bound only when slots 5, 7 and 8 are non-null;
        // otherwise their fields stay null.
        this.mboundView2the1 = bindings[5] != null ? ToolbarHomeScreenBinding.bind((View) bindings[5]) : null;
        this.mboundView12 = bindings[7] != null ? HomescreenBottomNavNewBinding.bind((View) bindings[7]) : null;
        this.mboundView2 = (RelativeLayout) bindings[4];
        this.mboundView2.setTag((Object)null);
        this.mboundView5the1 = bindings[8] != null ? SidebarDrawerlistBinding.bind((View) bindings[8]) : null;
        this.drawerLayout.setTag((Object)null);
        this.containerCard.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 means rebind everything, and requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing it, because the layout declares no variables.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized(this) {
            // Only resets the mask; no view receives a bound value here.
            this.mDirtyFlags = 0L;
        }
    }
}
