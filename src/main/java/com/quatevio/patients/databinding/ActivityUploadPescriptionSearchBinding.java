/*
 * Holds typed, final references to the views of a prescription-upload search screen, plus two
 * variables for the data binding library: an activity and a view model, both marked @Bindable. The
 * protected constructor receives every view already resolved and stores each one in its field, so
 * callers reach views through these fields instead of looking them up by id. Storing the two
 * variables is left abstract: a subclass implements setActivity and setViewModel, and the plain
 * getters read mActivity and mViewModel back. Until the matching setter has stored a value, each
 * getter returns null.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.medicineSearchModule.UploadPrescriptionSearchActivity;
import com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel;

public abstract class ActivityUploadPescriptionSearchBinding extends ViewDataBinding {
    public final AppCompatImageView backIcon;

    public final AppCompatImageView cameraIcon;

    public final CustomSexyTextView tvCouponApply;

    public final RelativeLayout emptyLayout;

    public final TextView errorText;

    public final FrameLayout containerFrame;

    public final CardView uploadCard;

    public final CardView resultCard;

    public final AppCompatImageView closeIcon;

    public final TextView footerText;

    public final AppCompatImageView galleryIcon;

    public final CustomSexyTextView tvFinalPay;

    public final AppCompatImageView infoIcon;

    public final CustomSexyTextView labelText;

    /**
     * Null until a setActivity implementation stores a value, because the constructor never
     * assigns it.
     */
    @Bindable
    protected UploadPrescriptionSearchActivity mActivity;

    /**
     * Like mActivity, this stays null until a setViewModel implementation writes it.
     */
    @Bindable
    protected UploadPrescriptionSearchViewModel mViewModel;

    public final RecyclerView medicineList;

    public final CustomSexyTextView nameText;

    public final CustomSexyTextView noteText;

    public final ProgressBar progressBar;

    public final CustomSexyButton skipButton;

    public final AppCompatImageView searchIcon;

    public final CardView searchCard;

    public final AppCompatImageView deleteIcon;

    public final CustomSexyTextView totalPriceText;

    public final ConstraintLayout contentLayout;

    public final CustomSexyTextView tvCreditApplied;

    public final TextView headerText;

    public final RecyclerView suggestionList;

    public final CustomSexyButton submitButton;

    public final CustomSexyTextView statusText;

    public final CustomSexyTextView titleText;

    public final CustomSexyTextView subtitleText;

    public final CustomSexyTextView tvCreditEarn;

    /**
     * Arguments map to fields by position, and that order differs from the field order. The two
     * CustomSexyButton arguments become submitButton and then skipButton. The three CardView
     * arguments become uploadCard, searchCard and resultCard. The last two CustomSexyTextView
     * arguments become noteText and totalPriceText. Swapping arguments of the same type at a call
     * site would silently attach the wrong views.
     */
    protected ActivityUploadPescriptionSearchBinding(Object obj, View root, int viewCount, CustomSexyButton customSexyButton, CustomSexyButton customSexyButton2, CardView cardView, CardView cardView2, ConstraintLayout constraintLayout, CardView cardView3, FrameLayout frameLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, AppCompatImageView appCompatImageView6, AppCompatImageView appCompatImageView7, ProgressBar progressBar, RelativeLayout relativeLayout, RecyclerView recyclerView, RecyclerView recyclerView2, CustomSexyTextView customSexyTextView, CustomSexyTextView customSexyTextView2, CustomSexyTextView customSexyTextView3, CustomSexyTextView customSexyTextView4, TextView textView, CustomSexyTextView customSexyTextView5, CustomSexyTextView customSexyTextView6, CustomSexyTextView customSexyTextView7, CustomSexyTextView customSexyTextView8, CustomSexyTextView customSexyTextView9, TextView footerText, TextView headerText, CustomSexyTextView customSexyTextView10, CustomSexyTextView customSexyTextView11) {
        // Passes the binding component, the root view and viewCount unchanged to ViewDataBinding
        // before any view field is stored.
        super(obj, root, viewCount);
        this.uploadCard = cardView;
        this.contentLayout = constraintLayout;
        this.resultCard = cardView3;
        this.containerFrame = frameLayout;
        this.backIcon = appCompatImageView;
        this.cameraIcon = appCompatImageView2;
        this.galleryIcon = appCompatImageView3;
        this.closeIcon = appCompatImageView4;
        this.searchIcon = appCompatImageView5;
        this.deleteIcon = appCompatImageView6;
        this.infoIcon = appCompatImageView7;
        this.progressBar = progressBar;
        this.emptyLayout = relativeLayout;
        this.medicineList = recyclerView;
        this.suggestionList = recyclerView2;
        this.titleText = customSexyTextView;
        this.subtitleText = customSexyTextView2;
        this.tvCreditEarn = customSexyTextView3;
        this.tvFinalPay = customSexyTextView4;
        this.errorText = textView;
        this.labelText = customSexyTextView5;
        this.tvCreditApplied = customSexyTextView6;
        this.nameText = customSexyTextView7;
        this.tvCouponApply = customSexyTextView8;
        this.statusText = customSexyTextView9;
        this.footerText = footerText;
        this.headerText = headerText;
        this.noteText = customSexyTextView10;
        this.totalPriceText = customSexyTextView11;
        this.submitButton = customSexyButton;
        this.skipButton = customSexyButton2;
        // searchCard takes the third constructor argument, which is the second CardView. It is
        // assigned here, after all the other fields.
        this.searchCard = cardView2;
    }

    /**
     * getActivity reads only mActivity, so an implementation that does not write that field leaves
     * the getter returning null.
     */
    public abstract void setActivity(UploadPrescriptionSearchActivity uploadPrescriptionSearchActivity);

    /**
     * Returns the value from the most recent setActivity call, or null if none has run.
     */
    public UploadPrescriptionSearchActivity getActivity() {
        return mActivity;
    }

    /**
     * Has the same contract as setActivity: getViewModel sees the new value only if the
     * implementation writes mViewModel.
     */
    public abstract void setViewModel(UploadPrescriptionSearchViewModel uploadPrescriptionSearchViewModel);

    /**
     * Returns mViewModel directly, which is null before setViewModel has stored one.
     */
    public UploadPrescriptionSearchViewModel getViewModel() {
        return mViewModel;
    }
}
