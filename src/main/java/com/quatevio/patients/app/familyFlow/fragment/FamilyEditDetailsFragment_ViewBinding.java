/*
 * Binds FamilyEditDetailsFragment's views from an inflated layout and wires its save action. The
 * constructor looks up each required view by id, casts it and assigns it to the fragment's fields.
 * unbind reverses this exactly once: it nulls every field and detaches the click listener, so the
 * view tree no longer holds the fragment.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;

public class FamilyEditDetailsFragment_ViewBinding implements Unbinder {
    private FamilyEditDetailsFragment target;

    /**
     * Kept so unbind can remove the click listener from the save view after the target's fields
     * are cleared.
     */
    private View viewSaveText;

    public FamilyEditDetailsFragment_ViewBinding(final FamilyEditDetailsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and the method for that error.
        view = Utils.findRequiredView(source, R.id.save_text_view, "field 'saveText' and method 'saveUserData'");
        target.saveText = Utils.castView(view, R.id.save_text_view, "field 'saveText'", TextView.class);
        viewSaveText = view;
        // The click is debounced, so a rapid second tap is dropped rather than calling
        // saveUserData twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveUserData();
            }
        });
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.full_name_edit_text, "field 'nameTextView'", CustomSexyEditText.class);
        target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.phone_number_edit_text, "field 'phoneNumberText'", CustomSexyEditText.class);
        target.emailText = Utils.findRequiredViewAsType(source, R.id.email_edit_text, "field 'emailText'", CustomSexyEditText.class);
        target.ageText = Utils.findRequiredViewAsType(source, R.id.age_edit_text, "field 'ageText'", CustomSexyEditText.class);
        target.addressText = Utils.findRequiredViewAsType(source, R.id.address_edit_text, "field 'addressText'", CustomSexyEditText.class);
        target.maleButton = Utils.findRequiredViewAsType(source, R.id.button_male, "field 'maleButton'", CustomSexyButton.class);
        target.femaleButton = Utils.findRequiredViewAsType(source, R.id.button_female, "field 'femaleButton'", CustomSexyButton.class);
        target.progressBarEditHealth = Utils.findRequiredViewAsType(source, R.id.progress_bar_edit_health, "field 'progressBarEditHealth'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FamilyEditDetailsFragment target = this.target;
        // A second unbind finds target already null and throws instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveText = null;
        target.nameTextView = null;
        target.phoneNumberText = null;
        target.emailText = null;
        target.ageText = null;
        target.addressText = null;
        target.maleButton = null;
        target.femaleButton = null;
        target.progressBarEditHealth = null;

        // Runs after the fields are nulled; viewSaveText is still held here so its listener, which
        // captures the fragment, can be removed.
        viewSaveText.setOnClickListener(null);
        viewSaveText = null;
    }
}
