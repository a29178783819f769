/*
 * Holds the typed views of the claimed rewards screen: a RecyclerView, an empty-state text view
 * and the binding of the included toolbar layout. The implementation subclass fills these final
 * fields once from its mapped view slots.
 */
package com.quatevio.patients.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ActivityMyClaimedRewardsBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView claimedRewardsList;
    @NonNull
    public final CustomSexyTextView noClaimedRewardsText;
    @NonNull
    public final ToolbarBaseBindingBinding toolbarBinding;

    /**
     * The included toolbar binding comes first in the parameter list, and the subclass passes
     * slots 1, 2 and 3 in that order.
     */
    protected ActivityMyClaimedRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolbarBaseBindingBinding toolbarBinding, RecyclerView claimedRewardsList, CustomSexyTextView noClaimedRewardsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.claimedRewardsList = claimedRewardsList;
        this.noClaimedRewardsText = noClaimedRewardsText;
        this.toolbarBinding = toolbarBinding;
    }
}
