/*
 * Pushes the text and visibility of a rating dialog's views from a CustomerReviewViewModel.
 * setViewModel, or setVariable with id 16, stores the model, sets dirty bit 1 and requests a
 * rebind, while invalidateAll sets bit 2 instead. executeBindings then takes and clears the flags
 * under the object lock. If either bit is set, it reads every getter on the model and writes the
 * results to the views. The flags are the state shared between callers and the rebind pass, which
 * is why each access to them is synchronized.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.screens.chat.customerreview.CustomerReviewViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class CustomReviewActivityBindingImpl extends CustomReviewActivityBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    /**
     * All bits start set, so the binding is pending until the constructor's invalidateAll narrows
     * it to bit 2.
     */
    private long mDirtyFlags = -1L;

    public CustomReviewActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eighteen slots: 0 to 11 are found through binding tags, 12 to 17 through the ids in
        // sViewsWithIds.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private CustomReviewActivityBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (Button) bindings[11],
                (ImageView) bindings[14],
                (RecyclerView) bindings[17],
                (TextView) bindings[4],
                (LinearLayout) bindings[6],
                (EditText) bindings[9],
                (CircleImageView) bindings[15],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[8],
                (LinearLayout) bindings[13],
                (TextView) bindings[5],
                (RatingBar) bindings[16],
                (NestedScrollView) bindings[12],
                (TextView) bindings[10],
                (TextView) bindings[1],
                (TextView) bindings[7]
        );
        // Clears the binding tags of the tag-located views once captured; the id-located views in
        // slots 12 to 17 are not touched.
        this.submitButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.ratingContainer.setTag(null);
        this.commentEdit.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.seventhText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setViewModel(CustomerReviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Uses the same id that setVariable accepts, so property-change callbacks on this binding
        // learn the model changed.
        this.notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags together means a setViewModel arriving mid-pass sets a
        // fresh bit and requests another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CustomerReviewViewModel viewModel = this.viewModel;
        // Mask 3 covers bit 1 from setViewModel and bit 2 from invalidateAll; after invalidateAll
        // alone dirtyFlags is 2, 2 & 3 = 2, so everything is rebound.
        long dirtyFlags1 = dirtyFlags & 3L;
        // With a null model the booleans stay false and the strings null, so the visibility
        // mapping below hides every conditional view and every bound text is cleared.
        boolean isDietChartModeVisible = false;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        boolean isOptionsAvailable = false;
        String str7 = null;
        boolean isFeedbackVisible = false;
        String str8 = null;
        boolean isSubHeaderVisible = false;
        String str9 = null;
        String str10 = null;
        String str11 = null;
        boolean isSubmitButtonEnabled = false;
        boolean isCommentEnabled = false;
        boolean isOptionsVisible = false;
        boolean isHeaderVisible = false;
        int isDietChartModeVisibleVisibility = 0;
        String submitLabel = null;
        int optionsVisibility = 0;
        int feedbackVisibility = 0;
        int commentEnabledVisibility = 0;
        int optionsEntireVisibilityVisibility = 0;
        int subHeaderVisibility = 0;
        int headerVisibility = 0;
        int submitButtonEnabledVisibility = 0;
        if (dirtyFlags1 != 0L) {
            // All getters are read whenever any bit is set; there is no per-property tracking, so
            // changing one value still rewrites every view.
            if (viewModel != null) {
                isDietChartModeVisible = viewModel.isDietChartMode();
                str4 = viewModel.getQuestionLabel();
                str5 = viewModel.getFeedbackHint();
                str6 = viewModel.getDoctorSpecialityLabel();
                isOptionsAvailable = viewModel.isOptionsAvailable();
                isFeedbackVisible = viewModel.isFeedbackVisible();
                str7 = viewModel.getDietChartPrompt();
                str8 = viewModel.getTitle();
                isCommentEnabled = viewModel.isCommentEnabled();
                submitLabel = viewModel.getSubmitLabel();
                isOptionsVisible = viewModel.isOptionsVisible();
                isSubHeaderVisible = viewModel.isSubHeaderVisible();
                str9 = viewModel.getDoctorNameLabel();
                str10 = viewModel.getRatingMessage();
                isSubmitButtonEnabled = viewModel.isSubmitButtonEnabled();
                str11 = viewModel.getThankYouMessage();
                isHeaderVisible = viewModel.isHeaderVisible();
            }

            if (dirtyFlags1 != 0L) {
                if (isDietChartModeVisible) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isOptionsAvailable) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isFeedbackVisible) {
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 16384L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isCommentEnabled) {
                    dirtyFlags |= 131072L;
                } else {
                    dirtyFlags |= 65536L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isOptionsVisible) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isSubHeaderVisible) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isSubmitButtonEnabled) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isHeaderVisible) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // 0 and 8 are View.VISIBLE and View.GONE, so a false flag removes the view from layout
            // rather than leaving a blank gap; for example isOptionsAvailable true gives
            // optionsVisibility 0 and titleText shows.
            isDietChartModeVisibleVisibility = isDietChartModeVisible ? 0 : 8;
            optionsVisibility = isOptionsAvailable ? 0 : 8;
            feedbackVisibility = isFeedbackVisible ? 0 : 8;
            commentEnabledVisibility = isCommentEnabled ? 0 : 8;
            optionsEntireVisibilityVisibility = isOptionsVisible ? 0 : 8;
            subHeaderVisibility = isSubHeaderVisible ? 0 : 8;
            submitButtonEnabledVisibility = isSubmitButtonEnabled ? 0 : 8;
            headerVisibility = isHeaderVisible ? 0 : 8;
        }

        // Pairing is not by name: titleText shows the rating message and hides without options,
        // firstText the doctor name under the header flag, secondText the speciality under the
        // sub-header flag, fourthText the diet chart prompt in diet chart mode.
        if ((dirtyFlags & 3L) != 0L) {
            // TextViewBindingAdapter.setText returns early when the new text matches what is
            // shown, so rewriting all texts each pass stays cheap.
            TextViewBindingAdapter.setText(this.submitButton, submitLabel);
            this.submitButton.setVisibility(submitButtonEnabledVisibility);
            TextViewBindingAdapter.setText(this.titleText, str10);
            this.titleText.setVisibility(optionsVisibility);
            this.ratingContainer.setVisibility(optionsEntireVisibilityVisibility);
            // commentEdit follows isFeedbackVisible, while thirdText below follows
            // isCommentEnabled, so the hint and the field can show independently.
            this.commentEdit.setVisibility(feedbackVisibility);
            TextViewBindingAdapter.setText(this.firstText, str9);
            this.firstText.setVisibility(headerVisibility);
            TextViewBindingAdapter.setText(this.secondText, str6);
            this.secondText.setVisibility(subHeaderVisibility);
            TextViewBindingAdapter.setText(this.thirdText, str5);
            this.thirdText.setVisibility(commentEnabledVisibility);
            TextViewBindingAdapter.setText(this.fourthText, str7);
            this.fourthText.setVisibility(isDietChartModeVisibleVisibility);
            // The last three texts keep whatever visibility the layout gives them; only their
            // content is bound.
            TextViewBindingAdapter.setText(this.fifthText, str11);
            TextViewBindingAdapter.setText(this.sixthText, str8);
            TextViewBindingAdapter.setText(this.seventhText, str4);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops bit 1, which does no harm because both bits lead
            // to the same full rebind.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (field count 0), so change callbacks never mark
        // anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other id so callers can tell the variable does not belong to this
        // layout.
        if (16 == variableId) {
            this.setViewModel((CustomerReviewViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    static {
        sIncludes = null;
        // Only these six views are looked up by id; they receive no bound values, just captured
        // references.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rating_dialog_scroll_view, 12);
        sViewsWithIds.put(R.id.rating_dialog_entire, 13);
        sViewsWithIds.put(R.id.img_close_rating, 14);
        sViewsWithIds.put(R.id.rating_dialog_doctor_image, 15);
        sViewsWithIds.put(R.id.rating_dialog_rating_bar, 16);
        sViewsWithIds.put(R.id.options_recyclerview, 17);
    }
}
