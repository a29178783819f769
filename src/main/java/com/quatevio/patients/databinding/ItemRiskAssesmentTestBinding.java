/*
 * Holds final references to the views of a risk assessment test item: image, name, text and result
 * labels, start, resume and retest labels, an action row, a divider and two header layouts. The
 * constructor only stores what it receives, and the implementing binding supplies these views from
 * the inflated layout in the constructor's parameter order. No bindable variables are declared, so
 * the class carries no data for binding expressions.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public abstract class ItemRiskAssesmentTestBinding extends ViewDataBinding {
    public final View divider;
    public final LinearLayout layoutTestActions;
    public final AppCompatImageView riskTestImage;
    public final CustomSexyTextView riskTestName;
    public final CustomSexyTextView riskTestResult;
    public final CustomSexyTextView riskTestResume;
    public final CustomSexyTextView riskTestRetest;
    public final CustomSexyTextView riskTestStart;
    public final CustomSexyTextView riskTestText;
    public final RelativeLayout titleLayout;
    public final RelativeLayout topSection;

    /**
     * Parameter order differs from the field order: divider comes first and topSection last. Six
     * arguments share the CustomSexyTextView type, so a caller that swaps two of them still
     * compiles but wires the wrong label.
     */
    protected ItemRiskAssesmentTestBinding(Object obj, View view, int i, View view2, LinearLayout linearLayout, AppCompatImageView appCompatImageView, CustomSexyTextView customSexyTextView, CustomSexyTextView customSexyTextView2, CustomSexyTextView customSexyTextView3, CustomSexyTextView customSexyTextView4, CustomSexyTextView customSexyTextView5, CustomSexyTextView customSexyTextView6, RelativeLayout relativeLayout, RelativeLayout relativeLayout2) {
        super(obj, view, i);
        this.divider = view2;
        this.layoutTestActions = linearLayout;
        this.riskTestImage = appCompatImageView;
        this.riskTestName = customSexyTextView;
        this.riskTestResult = customSexyTextView2;
        this.riskTestResume = customSexyTextView3;
        this.riskTestRetest = customSexyTextView4;
        this.riskTestStart = customSexyTextView5;
        this.riskTestText = customSexyTextView6;
        this.titleLayout = relativeLayout;
        this.topSection = relativeLayout2;
    }
}
