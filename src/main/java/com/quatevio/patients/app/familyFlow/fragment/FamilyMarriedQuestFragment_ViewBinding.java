/*
 * Binds FamilyMarriedQuestFragment's images, answer layout, progress bar, question text and
 * animated container, then attaches debounced clicks: rel_yes calls selectYes and rel_no calls
 * selectNo. The click targets are the rel_yes and rel_no containers, not the yesButton and noButon
 * images. unbind must run at most once; it nulls the six fields and removes both listeners.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class FamilyMarriedQuestFragment_ViewBinding implements Unbinder {
    private FamilyMarriedQuestFragment target;

    /**
     * viewYes and viewNo have no fragment fields and are kept only so unbind can detach their
     * listeners.
     */
    private View viewYes;
    private View viewNo;

    public FamilyMarriedQuestFragment_ViewBinding(final FamilyMarriedQuestFragment target, View source) {
        this.target = target;

        View view;
        target.yesButton = Utils.findRequiredViewAsType(source, R.id.img_yes, "field 'yesButton'", ImageView.class);
        target.noButon = Utils.findRequiredViewAsType(source, R.id.img_no, "field 'noButon'", ImageView.class);
        target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_married, "field 'progressBar'", ProgressBar.class);
        target.askMarriedQuestTextView = Utils.findRequiredViewAsType(source, R.id.question_ask_married, "field 'askMarriedQuestTextView'", CustomSexyTextView.class);
        target.layoutStepAskGender = Utils.findRequiredViewAsType(source, R.id.layout_step_ask_gender, "field 'layoutStepAskGender'", ConstraintLayout.class);
        // Bound for its method only, so there is no cast and no field assignment; findRequiredView
        // throws if rel_yes is absent.
        view = Utils.findRequiredView(source, R.id.rel_yes, "method 'selectYes'");
        viewYes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectYes();
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_no, "method 'selectNo'");
        viewNo = view;
        // Debounced, so a quick double tap does not run selectNo twice, which could otherwise
        // start a second registration request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectNo();
            }
        });
    }

    @Override
    public void unbind() {
        FamilyMarriedQuestFragment target = this.target;
        // Throws on a repeated unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yesButton = null;
        target.noButon = null;
        target.answerLayout = null;
        target.progressBar = null;
        target.askMarriedQuestTextView = null;
        target.layoutStepAskGender = null;

        viewYes.setOnClickListener(null);
        viewYes = null;
        viewNo.setOnClickListener(null);
        viewNo = null;
    }
}
