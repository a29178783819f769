/*
 * Connects the blood request sheet to its inflated layout. The constructor looks up the six input
 * fields by id, casts each to its expected view type, and attaches click listeners that forward
 * the save and close buttons to saveData and close. unbind releases the sheet, its fields and the
 * listeners, and a second call throws.
 */
package com.quatevio.patients.app.screens.bloodgroup.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class AddDetailsForRequestBloodGroupBottomSheet_ViewBinding implements Unbinder {
    private AddDetailsForRequestBloodGroupBottomSheet target;

    private View saveButton;
    private View closeButton;

    /**
     * Each required lookup throws if the id is missing from source or the view has the wrong type,
     * so a layout change that drops or renames one of these ids fails at bind time.
     */
    public AddDetailsForRequestBloodGroupBottomSheet_ViewBinding(AddDetailsForRequestBloodGroupBottomSheet target, View source) {
        this.target = target;

        target.edtNameOfPatient = Utils.findRequiredViewAsType(source, R.id.edt_name_of_patient, "field 'edtNameOfPatient'", CustomSexyEditText.class);
        target.edtPatientAge = Utils.findRequiredViewAsType(source, R.id.edt_patient_age, "field 'edtPatientAge'", CustomSexyEditText.class);
        target.edtPatientHealthCondiation = Utils.findRequiredViewAsType(source, R.id.edt_patient_health_condiation, "field 'edtPatientHealthCondiation'", CustomSexyEditText.class);
        target.edtAddressOfPatient = Utils.findRequiredViewAsType(source, R.id.edt_address_of_patient, "field 'edtAddressOfPatient'", CustomSexyEditText.class);
        target.edtUnitOfBloodGroup = Utils.findRequiredViewAsType(source, R.id.edt_unit_of_blood_group, "field 'edtUnitOfBloodGroup'", CustomSexyEditText.class);
        target.edtDeadLine = Utils.findRequiredViewAsType(source, R.id.edt_dead_line, "field 'edtDeadLine'", CustomSexyTextView.class);
        saveButton = Utils.findRequiredView(source, R.id.button_save, "method 'saveData'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on save
        // starts at most one submit.
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.saveData();
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.close();
            }
        });
    }

    /**
     * target is cleared first, so a second unbind finds null and throws. Nulling the fields and
     * listeners keeps the views from holding the sheet, and the sheet from holding the views,
     * after teardown.
     */
    @Override
    public void unbind() {
        AddDetailsForRequestBloodGroupBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtNameOfPatient = null;
        target.edtPatientAge = null;
        target.edtPatientHealthCondiation = null;
        target.edtAddressOfPatient = null;
        target.edtUnitOfBloodGroup = null;
        target.edtDeadLine = null;

        saveButton.setOnClickListener(null);
        saveButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
