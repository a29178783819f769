package com.quatevio.patients.databinding;

import androidx.annotation.Nullable;
import com.quatevio.patients.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.fragment_special_referrals; FragmentSpecialReferralsBindingImpl binds the views and variables. */
public abstract class FragmentSpecialReferralsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton actionButton;

  @NonNull
  public final androidx.cardview.widget.CardView cvProgramUnavailable;

  @NonNull
  public final androidx.cardview.widget.CardView cvTimerLayout;

  @NonNull
  public final android.view.View firstDivider;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView noProgrammesImage;

  @NonNull
  public final android.widget.RelativeLayout layoutDays;

  @NonNull
  public final android.widget.RelativeLayout layoutHours;

  @NonNull
  public final android.widget.RelativeLayout layoutMinutes;

  @NonNull
  public final android.widget.RelativeLayout layoutSeconds;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSpecialPrograms;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDays;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHours;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMinutes;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView noProgrammesTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSeconds;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView noProgrammesMessage;

  protected FragmentSpecialReferralsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton actionButton,
      androidx.cardview.widget.CardView cvProgramUnavailable,
      androidx.cardview.widget.CardView cvTimerLayout,
      android.view.View firstDivider,
      androidx.appcompat.widget.AppCompatImageView noProgrammesImage,
      android.widget.RelativeLayout layoutDays,
      android.widget.RelativeLayout layoutHours,
      android.widget.RelativeLayout layoutMinutes,
      android.widget.RelativeLayout layoutSeconds,
      androidx.recyclerview.widget.RecyclerView rvSpecialPrograms,
      androidx.appcompat.widget.AppCompatTextView tvDays,
      androidx.appcompat.widget.AppCompatTextView tvHours,
      androidx.appcompat.widget.AppCompatTextView tvMinutes,
      androidx.appcompat.widget.AppCompatTextView noProgrammesTitle,
      androidx.appcompat.widget.AppCompatTextView tvSeconds,
      androidx.appcompat.widget.AppCompatTextView noProgrammesMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.cvProgramUnavailable = cvProgramUnavailable;
    this.cvTimerLayout = cvTimerLayout;
    this.firstDivider = firstDivider;
    this.noProgrammesImage = noProgrammesImage;
    this.layoutDays = layoutDays;
    this.layoutHours = layoutHours;
    this.layoutMinutes = layoutMinutes;
    this.layoutSeconds = layoutSeconds;
    this.rvSpecialPrograms = rvSpecialPrograms;
    this.tvDays = tvDays;
    this.tvHours = tvHours;
    this.tvMinutes = tvMinutes;
    this.noProgrammesTitle = noProgrammesTitle;
    this.tvSeconds = tvSeconds;
    this.noProgrammesMessage = noProgrammesMessage;
  }
}
