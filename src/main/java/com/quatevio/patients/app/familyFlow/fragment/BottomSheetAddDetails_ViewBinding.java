/*
 * Binds BottomSheetAddDetails's fields to views in its inflated layout and routes taps on the save
 * and close views to saveData and close. Each lookup uses ButterKnife's required-view helpers,
 * which throw if the view is missing or of the wrong type. unbind clears every field and detaches
 * both listeners; it may be called only once.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class BottomSheetAddDetails_ViewBinding implements Unbinder {
    private BottomSheetAddDetails target;

    /**
     * These views are kept so unbind can remove their click listeners.
     */
    private View viewSaveButton;

    private View viewClose;

    public BottomSheetAddDetails_ViewBinding(final BottomSheetAddDetails target, View source) {
        this.target = target;

        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.enter_full_name_edit_text, "field 'nameEditText'", CustomSexyEditText.class);
        target.ageEditText = Utils.findRequiredViewAsType(source, R.id.enter_age_edit_text, "field 'ageEditText'", CustomSexyEditText.class);
        // The save view serves as both a field and a click target, so it is found once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.button_save, "field 'saveButton' and method 'saveData'");
        target.saveButton = Utils.castView(view, R.id.button_save, "field 'saveButton'", Button.class);
        viewSaveButton = view;
        // The debouncing listener drops rapid repeat taps, so saveData is not run twice from a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveData();
            }
        });
        target.radioButtonGroup = Utils.findRequiredViewAsType(source, R.id.askq_family_v2_radiogroup, "field 'radioButtonGroup'", RadioGroup.class);
        target.lin_male = Utils.findRequiredViewAsType(source, R.id.lin_male, "field 'lin_male'", LinearLayout.class);
        target.lin_female = Utils.findRequiredViewAsType(source, R.id.lin_female, "field 'lin_female'", LinearLayout.class);
        target.tv_female = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tv_female'", CustomSexyTextView.class);
        target.tv_male = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tv_male'", CustomSexyTextView.class);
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
        BottomSheetAddDetails target = this.target;
        // A second call throws because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nameEditText = null;
        target.ageEditText = null;
        target.saveButton = null;
        target.radioButtonGroup = null;
        target.lin_male = null;
        target.lin_female = null;
        target.tv_female = null;
        target.tv_male = null;

        // Clearing the listeners stops the views from calling back into a target whose fields are
        // now null.
        viewSaveButton.setOnClickListener(null);
        viewSaveButton = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
