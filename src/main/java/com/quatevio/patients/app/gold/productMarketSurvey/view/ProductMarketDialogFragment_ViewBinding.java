/*
 * Binds the survey dialog fragment's views and listeners from an inflated view tree, and later
 * tears them down. The constructor looks up each required view by id, casts it to its widget type
 * and stores it in a field of the fragment. For the answer box and the clickable views it also
 * attaches a text watcher or a debounced click listener that calls back into the fragment. Each
 * view that gets a listener is also kept in a field of this object, so unbind can detach exactly
 * those listeners. unbind may run only once after construction, because a second call throws
 * IllegalStateException.
 */
package com.quatevio.patients.app.gold.productMarketSurvey.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatevio.patients.R;

public class ProductMarketDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it stays set until unbind, and null here means the bindings
   * were already cleared.
   */
  private ProductMarketDialogFragment target;

  /**
   * The answer view and its watcher are kept as a pair so unbind can remove the very watcher
   * instance that was added.
   */
  private View answerView;
  private TextWatcher answerTextWatcher;
  /**
   * These references exist only so unbind can clear the click listeners; crossBtn has no field on
   * the fragment, so this is its only reference.
   */
  private View backBtnView;
  private View nextBtnView;
  private View submitBtnView;
  private View singleNextBtnView;
  private View option1View;
  private View option2View;
  private View option3View;
  private View crossBtnView;

  public ProductMarketDialogFragment_ViewBinding(final ProductMarketDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredView throws with the quoted description if the id is absent, so a layout missing
    // any of these ids fails at bind time rather than later with a null.
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.familyProgressBar = Utils.findRequiredViewAsType(source, R.id.family_progress_bar, "field 'familyProgressBar'", ProgressBar.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.question, "field 'questionTv'", TextView.class);
    target.subTv = Utils.findRequiredViewAsType(source, R.id.sub, "field 'subTv'", TextView.class);
    View view;
    // A single lookup serves both the field and the watcher, and the description names both uses
    // so a failure message mentions each.
    view = Utils.findRequiredView(source, R.id.answer, "field 'answerTv' and method 'textChanged'");
    target.answerTv = Utils.castView(view, R.id.answer, "field 'answerTv'", EditText.class);
    answerView = view;
    // Only afterTextChanged forwards to the fragment; the other two callbacks are deliberately
    // empty.
    answerTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // castParam hands the Editable to textChanged as a CharSequence; this fires after every
        // edit, including text set from code.
        target.textChanged(Utils.castParam(editable, "afterTextChanged", 0, "textChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(answerTextWatcher);
    target.twoBtns = Utils.findRequiredViewAsType(source, R.id.twoBtns, "field 'twoBtns'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'backClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", AppCompatButton.class);
    backBtnView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // handled the previous one, so a rapid double tap calls backClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'nextClicked'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", AppCompatButton.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'submitClicked'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", AppCompatButton.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClicked();
      }
    });
    // singleNextBtn is bound to the same nextClicked as nextBtn, so the fragment cannot tell which
    // of the two was tapped.
    view = Utils.findRequiredView(source, R.id.singleNextBtn, "field 'singleNextBtn' and method 'nextClicked'");
    target.singleNextBtn = Utils.castView(view, R.id.singleNextBtn, "field 'singleNextBtn'", AppCompatButton.class);
    singleNextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClicked();
      }
    });
    target.q0Iv = Utils.findRequiredViewAsType(source, R.id.q0Iv, "field 'q0Iv'", ImageView.class);
    target.q1Iv = Utils.findRequiredViewAsType(source, R.id.q1Iv, "field 'q1Iv'", ImageView.class);
    target.q2Iv = Utils.findRequiredViewAsType(source, R.id.q2Iv, "field 'q2Iv'", ImageView.class);
    target.q0Tv = Utils.findRequiredViewAsType(source, R.id.q0Tv, "field 'q0Tv'", TextView.class);
    target.q1Tv = Utils.findRequiredViewAsType(source, R.id.q1Tv, "field 'q1Tv'", TextView.class);
    target.q2Tv = Utils.findRequiredViewAsType(source, R.id.q2Tv, "field 'q2Tv'", TextView.class);
    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.optionsLayout, "field 'optionsLayout'", RadioGroup.class);
    // Each option has its own listener, but all three call onRadioButtonClicked with the tapped
    // RadioButton, so the handler tells them apart by its argument.
    view = Utils.findRequiredView(source, R.id.option1, "field 'option1' and method 'onRadioButtonClicked'");
    target.option1 = Utils.castView(view, R.id.option1, "field 'option1'", RadioButton.class);
    option1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.option2, "field 'option2' and method 'onRadioButtonClicked'");
    target.option2 = Utils.castView(view, R.id.option2, "field 'option2'", RadioButton.class);
    option2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.option3, "field 'option3' and method 'onRadioButtonClicked'");
    target.option3 = Utils.castView(view, R.id.option3, "field 'option3'", RadioButton.class);
    option3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, RadioButton.class));
      }
    });
    // crossBtn is bound only for its click, with no field set on the fragment.
    view = Utils.findRequiredView(source, R.id.crossBtn, "method 'crossClicked'");
    crossBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crossClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment reference is read into a local and the field is nulled first, so any later call
    // hits the check and throws.
    ProductMarketDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a view tree that is being
    // discarded.
    target.topLayout = null;
    target.titleTv = null;
    target.familyProgressBar = null;
    target.questionTv = null;
    target.subTv = null;
    target.answerTv = null;
    target.twoBtns = null;
    target.backBtn = null;
    target.nextBtn = null;
    target.submitBtn = null;
    target.singleNextBtn = null;
    target.q0Iv = null;
    target.q1Iv = null;
    target.q2Iv = null;
    target.q0Tv = null;
    target.q1Tv = null;
    target.q2Tv = null;
    target.optionsLayout = null;
    target.option1 = null;
    target.option2 = null;
    target.option3 = null;

    ((TextView) answerView).removeTextChangedListener(answerTextWatcher);
    answerTextWatcher = null;
    answerView = null;
    // Removing each listener drops the anonymous objects that capture the fragment, so the views
    // no longer reach it.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    singleNextBtnView.setOnClickListener(null);
    singleNextBtnView = null;
    option1View.setOnClickListener(null);
    option1View = null;
    option2View.setOnClickListener(null);
    option2View = null;
    option3View.setOnClickListener(null);
    option3View = null;
    crossBtnView.setOnClickListener(null);
    crossBtnView = null;
  }
}
