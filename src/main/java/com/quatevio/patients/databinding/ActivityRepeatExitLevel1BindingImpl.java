/*
 * Binds a screen with a title, a question, up to four option radio buttons and a feedback text
 * field to a RepeatExitViewModel. The constructor locates every view once through mapBindings and
 * then schedules a full bind. setViewModel and invalidateAll only raise bits in mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits, reads all values from the
 * model, and writes text, visibility, tags and hint to the views. The dirty bits are shared
 * between callers and the binding pass, so every read and write of them happens under a lock on
 * this object.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatevio.patients.R;

public class ActivityRepeatExitLevel1BindingImpl extends ActivityRepeatExitLevel1Binding  {

    /**
     * Null because no included layout goes through the include table; the toolbar include is found
     * by its id and bound by hand in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached only by id get fixed slots 8 to 10 in the bindings array. Slots 0 to 7 are
        // filled by mapBindings from the views' binding tags, which is why the constructor clears
        // those tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_repeat_exit_level, 8);
        sViewsWithIds.put(R.id.radio_group_repeat_exit, 9);
        sViewsWithIds.put(R.id.btn_repeat_exit1_cta, 10);
    }
    /**
     * The root and the two text views receive bound text but have no public field, so this class
     * keeps its own references to them.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mboundView1;
    @NonNull
    private final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView mboundView2;

    public ActivityRepeatExitLevel1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, one more than the highest slot used (10); a smaller count would
        // leave the id-mapped views out of reach.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRepeatExitLevel1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false. Slot 8 can be null, in which case the toolbar
        // binding passed up is null instead of a bound include.
        super(bindingComponent, root, 0
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyButton) bindings[10]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , bindings[8] != null ? ToolbarBaseBinding.bind((View) bindings[8]) : null
            , (com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView) bindings[2];
        this.mboundView2.setTag(null);
        // Clearing these tags frees the tag slot; executeBindings later stores each option's
        // paired value string there.
        this.option1Button.setTag(null);
        this.option2Button.setTag(null);
        this.option3Button.setTag(null);
        this.option4Button.setTag(null);
        this.editText.setTag(null);
        // The root tag is set before the first invalidateAll, so the first bind runs against a
        // fully wired binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setViewModel((com.quatevio.patients.app.screens.home.repeatExit.RepeatExitViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quatevio.patients.app.screens.home.repeatExit.RepeatExitViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setViewModel that arrives during
        // this pass raises a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when viewModel is null: null strings, and false
        // booleans that turn into View.GONE.
        int viewModelFeedbackEnabledEditTextVisible = 0;
        java.lang.String viewModelQuestion = null;
        java.lang.String viewModelTitle = null;
        boolean viewModelPrimaryOptionOneIsVisible = false;
        java.lang.String viewModelPrimaryOptionFourText = null;
        boolean viewModelPrimaryOptionTwoIsVisible = false;
        java.lang.String[] viewModelSecondaryReasons = null;
        java.lang.String[] viewModelPrimaryOptions = null;
        boolean viewModelPrimaryOptionThreeIsVisible = false;
        java.lang.String viewModelPrimaryOptionTwoText = null;
        java.lang.String viewModelSecondaryReasonFour = null;
        boolean viewModelPrimaryOptionFourIsVisible = false;
        java.lang.String viewModelPrimaryOptionOneText = null;
        java.lang.String viewModelSecondaryReasonThree = null;
        com.quatevio.patients.app.screens.home.repeatExit.RepeatExitViewModel viewModel = mViewModel;
        boolean viewModelFeedbackEnabled = false;
        java.lang.String viewModelSecondaryReasonOne = null;
        java.lang.String viewModelPrimaryOptionThreeText = null;
        java.lang.String viewModelEditTextHintValue = null;
        java.lang.String viewModelSecondaryReasonTwo = null;
        int viewModelPrimaryOptionOneIsVisibleViewVISIBLEViewGONE = 0;
        int viewModelPrimaryOptionTwoIsVisibleViewVISIBLEViewGONE = 0;
        int viewModelPrimaryOptionThreeIsVisibleViewVISIBLEViewGONE = 0;
        int viewModelPrimaryOptionFourIsVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // The labels shown on the buttons and the values stored as their tags come from
                // two separate arrays, matched only by index.
                if (viewModel != null) {
                    // read viewModel.getOptionValues()
                    viewModelSecondaryReasons = viewModel.getOptionValues();
                    // read viewModel.getHint()
                    viewModelEditTextHintValue = viewModel.getHint();
                    // read viewModel.getOptionLabels()
                    viewModelPrimaryOptions = viewModel.getOptionLabels();
                    // read viewModel.getQuestion()
                    viewModelQuestion = viewModel.getQuestion();
                    // read viewModel.isFeedbackEnabled()
                    viewModelFeedbackEnabled = viewModel.isFeedbackEnabled();
                    // read viewModel.getHelpText()
                    viewModelTitle = viewModel.getHelpText();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x4 and 0x8 record which branch of the feedback test was taken. They go
                // only into the local copy, which is never written back to mDirtyFlags.
                if(viewModelFeedbackEnabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // getFromArray returns null for an index past the end, so a values array of length 2
            // leaves reasons three and four null.
            if (viewModelSecondaryReasons != null) {
                // read viewModelSecondaryReasons[3]
                viewModelSecondaryReasonFour = ViewDataBinding.getFromArray(viewModelSecondaryReasons, 3);
                // read viewModelSecondaryReasons[1]
                viewModelSecondaryReasonTwo = ViewDataBinding.getFromArray(viewModelSecondaryReasons, 1);
                // read viewModelSecondaryReasons[2]
                viewModelSecondaryReasonThree = ViewDataBinding.getFromArray(viewModelSecondaryReasons, 2);
                // read viewModelSecondaryReasons[0]
                viewModelSecondaryReasonOne = ViewDataBinding.getFromArray(viewModelSecondaryReasons, 0);
            }
            // Example: labels {"Yes","No"} give option one "Yes", option two "No", and null for
            // options three and four.
            if (viewModelPrimaryOptions != null) {
                // read viewModelPrimaryOptions[0]
                viewModelPrimaryOptionOneText = ViewDataBinding.getFromArray(viewModelPrimaryOptions, 0);
                // read viewModelPrimaryOptions[2]
                viewModelPrimaryOptionThreeText = ViewDataBinding.getFromArray(viewModelPrimaryOptions, 2);
                // read viewModelPrimaryOptions[1]
                viewModelPrimaryOptionTwoText = ViewDataBinding.getFromArray(viewModelPrimaryOptions, 1);
                // read viewModelPrimaryOptions[3]
                viewModelPrimaryOptionFourText = ViewDataBinding.getFromArray(viewModelPrimaryOptions, 3);
            }
                // read viewModelFeedbackEnabled ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelFeedbackEnabledEditTextVisible = (viewModelFeedbackEnabled) ? android.view.View.VISIBLE : android.view.View.GONE;
            if((dirtyFlags & 0x3L) != 0) {
                // Each option's visibility is whatever hasText returns for its label, including a
                // null label from a short array. hasText is called only when viewModel is
                // non-null; otherwise the flag stays false and the button becomes GONE.
                if(viewModel != null) {
                    // read viewModel.hasText(viewModelPrimaryOptionOneText)
                    viewModelPrimaryOptionOneIsVisible = viewModel.hasText(viewModelPrimaryOptionOneText);
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // The remaining pairs record each option's branch in the same way: 0x40/0x80 for
                // option one, 0x10/0x20 for two, 0x100/0x200 for three and 0x400/0x800 for four.
                // Like 0x4 and 0x8, they live only in the local copy.
                if(viewModelPrimaryOptionOneIsVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModel != null) {
                    // read viewModel.hasText(viewModelPrimaryOptionThreeText)
                    viewModelPrimaryOptionThreeIsVisible = viewModel.hasText(viewModelPrimaryOptionThreeText);
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPrimaryOptionThreeIsVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModel != null) {
                    // read viewModel.hasText(viewModelPrimaryOptionTwoText)
                    viewModelPrimaryOptionTwoIsVisible = viewModel.hasText(viewModelPrimaryOptionTwoText);
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPrimaryOptionTwoIsVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModel != null) {
                    // read viewModel.hasText(viewModelPrimaryOptionFourText)
                    viewModelPrimaryOptionFourIsVisible = viewModel.hasText(viewModelPrimaryOptionFourText);
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPrimaryOptionFourIsVisible) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModelPrimaryOptionOneIsVisible ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelPrimaryOptionOneIsVisibleViewVISIBLEViewGONE = (viewModelPrimaryOptionOneIsVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read viewModelPrimaryOptionThreeIsVisible ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelPrimaryOptionThreeIsVisibleViewVISIBLEViewGONE = (viewModelPrimaryOptionThreeIsVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read viewModelPrimaryOptionTwoIsVisible ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelPrimaryOptionTwoIsVisibleViewVISIBLEViewGONE = (viewModelPrimaryOptionTwoIsVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read viewModelPrimaryOptionFourIsVisible ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelPrimaryOptionFourIsVisibleViewVISIBLEViewGONE = (viewModelPrimaryOptionFourIsVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Every bound property is rewritten whenever bit 0x1 or 0x2 was set, even if its value did
        // not change, because the mask test is the same for all of them.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelQuestion);
            this.option1Button.setVisibility(viewModelPrimaryOptionOneIsVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.option1Button, viewModelPrimaryOptionOneText);
            // Each button's tag holds the value at the same index as its label, so the value stays
            // with the button that shows that label.
            this.option1Button.setTag(viewModelSecondaryReasonOne);
            this.option2Button.setVisibility(viewModelPrimaryOptionTwoIsVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.option2Button, viewModelPrimaryOptionTwoText);
            this.option2Button.setTag(viewModelSecondaryReasonTwo);
            this.option3Button.setVisibility(viewModelPrimaryOptionThreeIsVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.option3Button, viewModelPrimaryOptionThreeText);
            this.option3Button.setTag(viewModelSecondaryReasonThree);
            this.option4Button.setVisibility(viewModelPrimaryOptionFourIsVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.option4Button, viewModelPrimaryOptionFourText);
            this.option4Button.setTag(viewModelSecondaryReasonFour);
            // The hint is set on every pass, even while the field is GONE because feedback is
            // disabled.
            this.editText.setHint(viewModelEditTextHintValue);
            this.editText.setVisibility(viewModelFeedbackEnabledEditTextVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
