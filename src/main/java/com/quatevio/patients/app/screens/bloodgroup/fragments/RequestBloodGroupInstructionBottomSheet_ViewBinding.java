/*
 * Connects the instruction sheet's close and confirm buttons to its close and
 * openAddDetailsForBloodGroup methods. Both use debounced click listeners. unbind clears the
 * listeners, and a second call throws.
 */
package com.quatevio.patients.app.screens.bloodgroup.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class RequestBloodGroupInstructionBottomSheet_ViewBinding implements Unbinder {
    private RequestBloodGroupInstructionBottomSheet target;

    private View closeButton;
    private View confirmButton;

    public RequestBloodGroupInstructionBottomSheet_ViewBinding(RequestBloodGroupInstructionBottomSheet target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks iv_close.
        closeButton = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.close();
            }
        });
        // Debouncing keeps a rapid double tap from running openAddDetailsForBloodGroup twice.
        confirmButton = Utils.findRequiredView(source, R.id.button_confirm, "method 'openAddDetailsForBloodGroup'");
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.openAddDetailsForBloodGroup();
            }
        });
    }

    @Override
    public void unbind() {
        RequestBloodGroupInstructionBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        closeButton.setOnClickListener(null);
        closeButton = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
