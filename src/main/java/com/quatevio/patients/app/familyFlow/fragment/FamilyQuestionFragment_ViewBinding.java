/*
 * Binds FamilyQuestionFragment's four view fields from the inflated layout and wires two option
 * containers to selectFemale and selectMale. unbind clears the fields and both listeners, and may
 * be called once.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;

public class FamilyQuestionFragment_ViewBinding implements Unbinder {
  private FamilyQuestionFragment target;

  /**
   * Kept only so unbind can detach their listeners; the fragment itself holds no reference to
   * these containers.
   */
  private View femaleOption;

  private View maleOption;

  public FamilyQuestionFragment_ViewBinding(final FamilyQuestionFragment target, View source) {
    this.target = target;

    View view;
    target.female = Utils.findRequiredViewAsType(source, R.id.answer_female, "field 'female'", ImageView.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.answer_male, "field 'male'", ImageView.class);
    target.askGenderTextView = Utils.findRequiredViewAsType(source, R.id.question_ask_gender, "field 'askGenderTextView'", CustomSexyTextView.class);
    target.layoutFamilyAskGender = Utils.findRequiredViewAsType(source, R.id.layout_family_ask_gender, "field 'layoutFamilyAskGender'", FrameLayout.class);
    // Clicks go to the rel_female and relMale containers, not to the bound female and male image
    // views, so the whole option area is tappable.
    view = Utils.findRequiredView(source, R.id.rel_female, "method 'selectFemale'");
    femaleOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFemale();
      }
    });
    view = Utils.findRequiredView(source, R.id.relMale, "method 'selectMale'");
    maleOption = view;
    // The debouncing listener drops repeat taps before the next frame, which keeps selectMale from
    // running twice and seeding members twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMale();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyQuestionFragment target = this.target;
    // Throws on a second call, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.female = null;
    target.male = null;
    target.askGenderTextView = null;
    target.layoutFamilyAskGender = null;

    femaleOption.setOnClickListener(null);
    femaleOption = null;
    maleOption.setOnClickListener(null);
    maleOption = null;
  }
}
