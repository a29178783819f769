/*
 * Abstract data-binding base for a layout whose button, four icons, eleven numbered
 * CustomSexyTextViews, a label and a ConstraintLayout are public final fields. It also declares
 * two bindable variables, a SelectQuantityFragment and a MedicineSearchViewModel, whose abstract
 * setters a subclass implements; only the view model has a getter here. The constructor just
 * stores the views the subclass passes in and forwards the root and the observed-field count to
 * ViewDataBinding.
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

import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.medicineSearchModule.SelectQuantityFragment;
import com.quatevio.patients.app.medicineSearchModule.viewModel.MedicineSearchViewModel;

public abstract class FragmentSelectQuantityBinding extends ViewDataBinding {
  @NonNull
  public final CustomSexyButton btnConfirm;

  /**
   * Named rootLayout but filled from the constructor parameter layoutRoot; both refer to the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView ivIconOne;

  @NonNull
  public final AppCompatImageView ivIconTwo;

  @NonNull
  public final AppCompatImageView ivIconThree;

  @NonNull
  public final AppCompatImageView ivIconFour;

  @NonNull
  public final CustomSexyTextView tvOne;

  @NonNull
  public final CustomSexyTextView tvTwo;

  @NonNull
  public final CustomSexyTextView tvThree;

  @NonNull
  public final CustomSexyTextView tvFour;

  @NonNull
  public final CustomSexyTextView tvFive;

  /**
   * The only plain TextView among the text fields; the numbered ones are all CustomSexyTextView.
   */
  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final CustomSexyTextView tvSix;

  @NonNull
  public final CustomSexyTextView tvSeven;

  @NonNull
  public final CustomSexyTextView tvEight;

  @NonNull
  public final CustomSexyTextView tvNine;

  @NonNull
  public final CustomSexyTextView tvTen;

  @NonNull
  public final CustomSexyTextView tvEleven;

  /**
   * No getter is declared for it here, unlike mViewModel, so subclasses reach it through the
   * protected field.
   */
  @Bindable
  protected SelectQuantityFragment mFragment;

  @Bindable
  protected MedicineSearchViewModel mViewModel;

  /**
   * Parameters arrive in the same order as the field declarations; only the ConstraintLayout
   * differs in name, layoutRoot here versus rootLayout on the field.
   */
  protected FragmentSelectQuantityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSexyButton btnConfirm, ConstraintLayout layoutRoot,
      AppCompatImageView ivIconOne, AppCompatImageView ivIconTwo, AppCompatImageView ivIconThree,
      AppCompatImageView ivIconFour, CustomSexyTextView tvOne, CustomSexyTextView tvTwo,
      CustomSexyTextView tvThree, CustomSexyTextView tvFour, CustomSexyTextView tvFive,
      TextView tvLabel, CustomSexyTextView tvSix, CustomSexyTextView tvSeven,
      CustomSexyTextView tvEight, CustomSexyTextView tvNine, CustomSexyTextView tvTen,
      CustomSexyTextView tvEleven) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.rootLayout = layoutRoot;
    this.ivIconOne = ivIconOne;
    this.ivIconTwo = ivIconTwo;
    this.ivIconThree = ivIconThree;
    this.ivIconFour = ivIconFour;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
    this.tvFour = tvFour;
    this.tvFive = tvFive;
    this.tvLabel = tvLabel;
    this.tvSix = tvSix;
    this.tvSeven = tvSeven;
    this.tvEight = tvEight;
    this.tvNine = tvNine;
    this.tvTen = tvTen;
    this.tvEleven = tvEleven;
  }

  /**
   * Abstract, so the subclass decides how the new value is stored and whether views refresh; null
   * is accepted.
   */
  public abstract void setFragment(@Nullable SelectQuantityFragment Fragment);

  public abstract void setViewModel(@Nullable MedicineSearchViewModel ViewModel);

  /**
   * Returns whatever was last stored, or null before any view model is set.
   */
  public MedicineSearchViewModel getViewModel() {
    return mViewModel;
  }
}
