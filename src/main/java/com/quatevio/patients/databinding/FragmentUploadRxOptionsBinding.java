/*
 * Declares the typed view fields and two bindable variables, a fragment and a view model, for an
 * upload-options layout. A subclass fills the fields through the constructor and implements the
 * two setters. Each field is final and set once, so callers reach the views directly without
 * looking them up.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.medicineSearchModule.UploadRxOptionsFragment;
import com.quatevio.patients.app.medicineSearchModule.viewModel.UploadPrescriptionSearchViewModel;

public abstract class FragmentUploadRxOptionsBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final AppCompatImageView imageViewOne;
  @NonNull
  public final AppCompatImageView imageViewTwo;
  @NonNull
  public final AppCompatImageView imageViewThree;
  @NonNull
  public final AppCompatImageView imageViewFour;
  @NonNull
  public final CustomSexyTextView textViewOne;
  @NonNull
  public final CustomSexyTextView textViewTwo;
  @NonNull
  public final CustomSexyTextView textViewThree;
  @NonNull
  public final TextView textViewFour;
  @NonNull
  public final TextView textViewFive;

  /**
   * Read by the subclass's click handler each time a view is tapped. It may be null, in which case
   * taps do nothing.
   */
  @Bindable
  protected UploadRxOptionsFragment mFragment;

  /**
   * Stored by setViewModel and may be null.
   */
  @Bindable
  protected UploadPrescriptionSearchViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The view arguments
   * arrive in this fixed order and are assigned unchanged.
   */
  protected FragmentUploadRxOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatImageView imageViewOne, AppCompatImageView imageViewTwo,
      AppCompatImageView imageViewThree, AppCompatImageView imageViewFour,
      CustomSexyTextView textViewOne, CustomSexyTextView textViewTwo,
      CustomSexyTextView textViewThree, TextView textViewFour, TextView textViewFive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageViewOne = imageViewOne;
    this.imageViewTwo = imageViewTwo;
    this.imageViewThree = imageViewThree;
    this.imageViewFour = imageViewFour;
    this.textViewOne = textViewOne;
    this.textViewTwo = textViewTwo;
    this.textViewThree = textViewThree;
    this.textViewFour = textViewFour;
    this.textViewFive = textViewFive;
  }

  /**
   * Implementations store the fragment that receives the click callbacks.
   */
  public abstract void setFragment(@Nullable UploadRxOptionsFragment fragment);

  public abstract void setViewModel(@Nullable UploadPrescriptionSearchViewModel viewModel);

}
