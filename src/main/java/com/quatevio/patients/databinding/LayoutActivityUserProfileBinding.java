package com.quatevio.patients.databinding;

import androidx.annotation.Nullable;
import com.quatevio.patients.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of R.layout.layout_activity_user_profile; LayoutActivityUserProfileBindingImpl binds the views and variables. */
public abstract class LayoutActivityUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton buttonGenderFemale;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton buttonGenderMale;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText etAge;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText etEmailAddress;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText etFullName;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText etPhoneNumber;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.RelativeLayout bloodGroupView;

  @NonNull
  public final android.widget.RelativeLayout requestBloodGroup;

  @NonNull
  public final android.widget.RelativeLayout addBloodGroup;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyButton saveEditChanges;

  @NonNull
  public final com.quatevio.patients.databinding.ToolbarBaseBindingBinding toolbar;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView bloodGroupText;

  @NonNull
  public final com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvUserId;

  @NonNull
  public final android.widget.ImageView userProfilePhoto;

  protected LayoutActivityUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton buttonGenderFemale,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton buttonGenderMale,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText etAge,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText etEmailAddress,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText etFullName,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText etPhoneNumber,
      android.widget.LinearLayout rootLayout,
      android.widget.RelativeLayout bloodGroupView,
      android.widget.RelativeLayout requestBloodGroup,
      android.widget.RelativeLayout addBloodGroup,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyButton saveEditChanges,
      com.quatevio.patients.databinding.ToolbarBaseBindingBinding toolbar,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView bloodGroupText,
      com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView tvUserId,
      android.widget.ImageView userProfilePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonGenderFemale = buttonGenderFemale;
    this.buttonGenderMale = buttonGenderMale;
    this.etAge = etAge;
    this.etEmailAddress = etEmailAddress;
    this.etFullName = etFullName;
    this.etPhoneNumber = etPhoneNumber;
    this.rootLayout = rootLayout;
    this.bloodGroupView = bloodGroupView;
    this.requestBloodGroup = requestBloodGroup;
    this.addBloodGroup = addBloodGroup;
    this.saveEditChanges = saveEditChanges;
    this.toolbar = toolbar;
    this.bloodGroupText = bloodGroupText;
    this.tvUserId = tvUserId;
    this.userProfilePhoto = userProfilePhoto;
  }
}
