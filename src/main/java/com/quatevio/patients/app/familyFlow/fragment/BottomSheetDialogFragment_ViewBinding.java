/*
 * Binds BottomSheetDialogFragment's recycler view and add button to views in its inflated layout
 * and routes taps on the add and close views to addMember and close. Missing or wrongly typed
 * views make the ButterKnife lookups throw. unbind clears both fields and detaches both listeners,
 * and a second call throws.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;

public class BottomSheetDialogFragment_ViewBinding implements Unbinder {
    private BottomSheetDialogFragment target;

    /**
     * Kept so unbind can remove the click listeners.
     */
    private View viewAddMember;

    private View viewClose;

    public BottomSheetDialogFragment_ViewBinding(final BottomSheetDialogFragment target, View source) {
        this.target = target;

        target.familyMemRecyclerView = Utils.findRequiredViewAsType(source, R.id.family_mem_recycler_view, "field 'familyMemRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.button_add_family_member, "field 'button_add_family_member' and method 'addMember'");
        target.button_add_family_member = Utils.castView(view, R.id.button_add_family_member, "field 'button_add_family_member'", CustomSexyButton.class);
        viewAddMember = view;
        // The debouncing listener drops rapid repeat taps on the add button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addMember();
            }
        });
        // The close view has no field on the target; only its listener is wired.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        BottomSheetDialogFragment target = this.target;
        // Nulling target on the first call makes any later call fail here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.familyMemRecyclerView = null;
        target.button_add_family_member = null;

        // Removing the listeners stops taps from reaching a fragment whose bound fields are now
        // null.
        viewAddMember.setOnClickListener(null);
        viewAddMember = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
