/*
 * Binds FamilyHealthConditionFragment's grid, question text, next label and skip label, and routes
 * two debounced clicks. The skip label calls skipButton and the rel_next container calls
 * postDiagnosisData. unbind clears the four fields and both listeners, and it may run only once.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class FamilyHealthConditionFragment_ViewBinding implements Unbinder {
    private FamilyHealthConditionFragment target;

    private View viewSkip;
    /**
     * Holds the rel_next container, which has no fragment field; it is the clickable area for
     * postDiagnosisData, while nextButton only receives the button_next view.
     */
    private View viewNext;

    public FamilyHealthConditionFragment_ViewBinding(final FamilyHealthConditionFragment target, View source) {
        this.target = target;

        View view;
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.healthConditionQuestionTextView = Utils.findRequiredViewAsType(source, R.id.text_view_health_condition_question, "field 'healthConditionQuestionTextView'", CustomSexyTextView.class);
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'nextButton'", CustomSexyTextView.class);
        view = Utils.findRequiredView(source, R.id.text_view_skip, "field 'skipTextView' and method 'skipButton'");
        target.skipTextView = Utils.castView(view, R.id.text_view_skip, "field 'skipTextView'", TextView.class);
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipButton();
            }
        });
        // Only a method is bound here, so the view is not cast and no target field is set.
        view = Utils.findRequiredView(source, R.id.rel_next, "method 'postDiagnosisData'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.postDiagnosisData();
            }
        });
    }

    @Override
    public void unbind() {
        FamilyHealthConditionFragment target = this.target;
        // Calling unbind a second time throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.healthConditionQuestionTextView = null;
        target.nextButton = null;
        target.skipTextView = null;

        // Both listeners are removed so neither clicked view keeps the fragment reachable.
        viewSkip.setOnClickListener(null);
        viewSkip = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
