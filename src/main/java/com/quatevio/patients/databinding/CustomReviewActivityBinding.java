/*
 * Declares typed references to the views of a rating dialog and a bindable
 * CustomerReviewViewModel, leaving the update logic to a subclass. The constructor receives each
 * view already looked up and stores it in a public final field. setViewModel is the one abstract
 * hook through which callers hand in the data. Fields are named by position rather than content,
 * so the constructor is the place to see which view each one holds.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.app.screens.chat.customerreview.CustomerReviewViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CustomReviewActivityBinding extends ViewDataBinding {

    public final EditText commentEdit;

    public final LinearLayout entireContainer;

    public final TextView firstText;

    public final TextView fourthText;
    public final CircleImageView doctorImage;
    public final RecyclerView optionsList;
    public final ImageView closeImage;

    public final TextView fifthText;
    public final TextView sixthText;

    /**
     * Marked bindable so change notifications for it reach observers; the subclass's setViewModel
     * assigns it.
     */
    @Bindable
    protected CustomerReviewViewModel viewModel;

    public final Button submitButton;

    public final TextView seventhText;

    public final LinearLayout ratingContainer;

    public final TextView secondText;

    public final TextView thirdText;
    public final TextView titleText;
    public final NestedScrollView scrollView;
    public final RatingBar ratingBar;

    /**
     * Parameter names and field names do not line up: ratingDialogTxtDoctorName goes to firstText,
     * ratingDialogPrompt to fourthText and ratingDialogOptionList to ratingContainer, so check the
     * assignments below before relying on a field.
     */
    protected CustomReviewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button submitButton, ImageView ratingDialogImgCloseRating
            , RecyclerView optionsRecyclerview, TextView ratingDialogTxtReviewHeader
            , LinearLayout ratingDialogOptionList, EditText ratingDialogFeedbackEdit
            , CircleImageView ratingDialogDoctorImage
            , TextView ratingDialogTxtDoctorName
            , TextView ratingDialogTxtDoctorSpeciality, TextView ratingDialogTxtFeedbackHint
            , LinearLayout ratingDialogEntire, TextView ratingDialogPrompt
            , RatingBar ratingDialogRatingBar, NestedScrollView ratingDialogScrollView
            , TextView ratingDialogTxtTitleSub1, TextView ratingDialogTxtTitleSub2
            , TextView ratingDialogTxtTitleSub3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.closeImage = ratingDialogImgCloseRating;
        this.optionsList = optionsRecyclerview;
        this.titleText = ratingDialogTxtReviewHeader;
        this.ratingContainer = ratingDialogOptionList;
        this.commentEdit = ratingDialogFeedbackEdit;
        this.doctorImage = ratingDialogDoctorImage;
        this.firstText = ratingDialogTxtDoctorName;
        this.secondText = ratingDialogTxtDoctorSpeciality;
        this.thirdText = ratingDialogTxtFeedbackHint;
        this.entireContainer = ratingDialogEntire;
        this.fourthText = ratingDialogPrompt;
        this.ratingBar = ratingDialogRatingBar;
        this.scrollView = ratingDialogScrollView;
        this.fifthText = ratingDialogTxtTitleSub1;
        this.sixthText = ratingDialogTxtTitleSub2;
        this.seventhText = ratingDialogTxtTitleSub3;
    }

    /**
     * The implementation stores the model, flags it dirty and schedules a rebind.
     */
    public abstract void setViewModel(CustomerReviewViewModel viewModel);
}
