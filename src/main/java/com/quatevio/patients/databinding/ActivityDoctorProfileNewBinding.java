/*
 * Declares typed view handles for the doctor profile screen and the Doctor it is bound to, so
 * activity code can reach each view without looking it up by id. A subclass maps the inflated
 * layout into an array and casts each view. It passes them all to the constructor, which stores
 * them in final fields; the toolbar arrives as its own nested binding. The only bindable state is
 * mDoctor, which the subclass writes in its setter and reads when it refreshes the fee, clinic fee
 * and education texts.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.objects.Doctor;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract so that view lookup, dirty tracking and the binding pass live in the subclass, while
 * callers depend only on these public fields and the doctor variable.
 */
public abstract class ActivityDoctorProfileNewBinding extends ViewDataBinding {
  /**
   * Filled from mapped slot 56, the view with id btn_v96_doc_floating_cta; no binding expression
   * writes to it, so anything it shows or does is set through this reference.
   */
  @NonNull
  public final LinearLayout btnV96DocFloatingCta;

  /**
   * The ten card fields come from slots 48, 23, 39, 42, 21, 52, 50, 28, 45 and 33, in declaration
   * order; the binding pass never touches any of them.
   */
  @NonNull
  public final CardView cardDrAwards;

  @NonNull
  public final CardView cardDrClinics;

  @NonNull
  public final CardView cardDrEducation;

  @NonNull
  public final CardView cardDrExpertize;

  @NonNull
  public final CardView cardDrFee;

  @NonNull
  public final CardView cardDrLanguages;

  @NonNull
  public final CardView cardDrMembership;

  @NonNull
  public final CardView cardDrReviews;

  @NonNull
  public final CardView cardDrSpecializations;

  @NonNull
  public final CardView cardDrVideo;

  /**
   * Slot 69, id cta_button, declared as a RelativeLayout; the cast in the subclass constructor
   * throws ClassCastException if the view at that id has another type.
   */
  @NonNull
  public final RelativeLayout ctaButton;

  /**
   * The seven customGestaTextViewMedium fields map to slots 22, 53, 46, 40, 34, 30 and 43, in
   * declaration order; the numbers in the names do not follow the slots, so match them through the
   * id table rather than by suffix.
   */
  @NonNull
  public final CustomSexyTextView customGestaTextViewMedium;

  @NonNull
  public final CustomSexyTextView customGestaTextViewMedium2;

  @NonNull
  public final CustomSexyTextView customGestaTextViewMedium3;

  @NonNull
  public final CustomSexyTextView customGestaTextViewMedium4;

  @NonNull
  public final CustomSexyTextView customGestaTextViewMedium6;

  @NonNull
  public final CustomSexyTextView customGestaTextViewMedium7;

  @NonNull
  public final CustomSexyTextView customGestaTextViewMedium9;

  /**
   * Slot 24, typed as the same custom text view class as its neighbours.
   */
  @NonNull
  public final CustomSexyTextView customRobotoTextViewBold;

  @NonNull
  public final RelativeLayout doctorSliderCard;

  /**
   * Slot 59; the ViewPager sliderDoctorImages and the right, left and close images take slots 60
   * to 63 right after it in the id table.
   */
  @NonNull
  public final FrameLayout frameGalleryFullview;

  @NonNull
  public final ImageView goldBannerImage;

  @NonNull
  public final ImageView goldCross;

  @NonNull
  public final CustomSexyTextView goldCtaText;

  @NonNull
  public final CustomSexyTextView goldTitle;

  @NonNull
  public final ImageView imageView7;

  /**
   * Typed as CircleImageView from the de.hdodenhof library; the view at slot 9 must be of that
   * type for the constructor's cast to succeed.
   */
  @NonNull
  public final CircleImageView imgDrProfile;

  @NonNull
  public final ImageView imgDrVidThumb;

  @NonNull
  public final ImageView imgFullscreenClose;

  @NonNull
  public final ImageView imgSliderLeft;

  @NonNull
  public final ImageView imgSliderRight;

  @NonNull
  public final ImageView ivHospitalLogo;

  @NonNull
  public final LinearLayout layoutDrAwards;

  @NonNull
  public final LinearLayout layoutDrClinicPics;

  @NonNull
  public final LinearLayout layoutDrClinicPicsFrame;

  @NonNull
  public final LinearLayout layoutDrClinics;

  @NonNull
  public final LinearLayout layoutDrEducation;

  @NonNull
  public final LinearLayout layoutDrExperience;

  @NonNull
  public final LinearLayout layoutDrLanguages;

  @NonNull
  public final LinearLayout layoutDrMembership;

  @NonNull
  public final LinearLayout layoutDrReviews;

  @NonNull
  public final LinearLayout layoutDrSpecialization;

  @NonNull
  public final LinearLayout linearDoctorProfile;

  @NonNull
  public final LinearLayout linearFetching;

  @NonNull
  public final LinearLayout llDrProfile;

  @NonNull
  public final LinearLayout llHospitalInfo;

  @NonNull
  public final LinearLayout llV96DocFloatingCta;

  @NonNull
  public final ImageView logoRound;

  @NonNull
  public final LinearLayout objContainer;

  /**
   * Slot 13; the neighbouring txtDrNoRatings and txtDrFetchingRatings take slots 14 and 15, and
   * none of the three receives bound values.
   */
  @NonNull
  public final RatingBar ratingDr;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final ViewPager sliderDoctorImages;

  /**
   * Nested binding for the included toolbar_base_binding layout, stored at slot 4. The subclass
   * registers it as a contained binding and as local field 0. Invalidating this binding, checking
   * it for pending work, setting its lifecycle owner and executing its bindings therefore all
   * reach the toolbar too.
   */
  @NonNull
  public final ToolbarBaseBindingBinding toolbar;

  @NonNull
  public final CustomSexyTextView tvHospitalName;

  @NonNull
  public final CustomSexyTextView tvHospitalTitle;

  /**
   * The one bindable variable. The subclass setter accepts null and stores the value as is, then
   * marks dirty bit 0x2; executeBindings reads it once per pass.
   */
  @Bindable
  protected Doctor mDoctor;

  /**
   * Slot 3, one of only three views the binding pass writes to: it gets the clinic fee behind the
   * rupee sign, followed by a fixed suffix. It has no entry in the id table and is found through
   * its binding tag.
   */
  @NonNull
  public final CustomSexyTextView txtDrClinicFee;

  /**
   * Slot 2, written by the binding pass with the doctor's fee behind the rupee sign and a fixed
   * suffix; like slot 3 it is found by tag, not by id.
   */
  @NonNull
  public final CustomSexyTextView txtDrFee;

  /**
   * Slot 1; the binding pass writes the doc_profile_education_txt string resource into it,
   * formatted with the doctor's qualification.
   */
  @NonNull
  public final CustomSexyTextView txtDrFetchingEducation;

  /**
   * Slot 20, while txtDrExperinceTop below is slot 12; the binding pass writes to neither.
   */
  @NonNull
  public final CustomSexyTextView txtDrExperince;

  @NonNull
  public final CustomSexyTextView txtDrExperinceTop;

  @NonNull
  public final CustomSexyTextView txtDrFetchingRatings;

  @NonNull
  public final CustomSexyTextView txtDrFetchingReviews;

  @NonNull
  public final CustomSexyTextView txtDrName;

  @NonNull
  public final CustomSexyTextView txtDrNoRatings;

  @NonNull
  public final CustomSexyTextView txtDrSpeciality;

  @NonNull
  public final CustomSexyTextView txtDrVideoDesc;

  @NonNull
  public final CustomSexyTextView txtDrVideoLength;

  @NonNull
  public final CustomSexyTextView txtDrVideoTitle;

  /**
   * Slot 57, supplied as the last constructor argument.
   */
  @NonNull
  public final CustomSexyTextView txtV96DocName;

  /**
   * Arguments are positional and many neighbours share a type, so a reordered list still compiles
   * but wires views into the wrong fields; the subclass's cast list must follow this parameter
   * order exactly. _localFieldCount tells the base class how many observed fields to track; the
   * subclass passes 1, for the toolbar.
   */
  protected ActivityDoctorProfileNewBinding(Object _bindingComponent, View _root,
                                            int _localFieldCount, LinearLayout btnV96DocFloatingCta, CardView cardDrAwards,
                                            CardView cardDrClinics, CardView cardDrEducation, CardView cardDrExpertize, CardView cardDrFee,
                                            CardView cardDrLanguages, CardView cardDrMembership, CardView cardDrReviews,
                                            CardView cardDrSpecializations, CardView cardDrVideo, RelativeLayout ctaButton,
                                            CustomSexyTextView customGestaTextViewMedium, CustomSexyTextView customGestaTextViewMedium2,
                                            CustomSexyTextView customGestaTextViewMedium3, CustomSexyTextView customGestaTextViewMedium4,
                                            CustomSexyTextView customGestaTextViewMedium6, CustomSexyTextView customGestaTextViewMedium7,
                                            CustomSexyTextView customGestaTextViewMedium9,
                                            CustomSexyTextView customRobotoTextViewBold,
                                            RelativeLayout doctorSliderCard, FrameLayout frameGalleryFullview, ImageView goldBannerImage,
                                            ImageView goldCross, CustomSexyTextView goldCtaText,
                                            CustomSexyTextView goldTitle, ImageView imageView7,
                                            CircleImageView imgDrProfile, ImageView imgDrVidThumb, ImageView imgFullscreenClose,
                                            ImageView imgSliderLeft, ImageView imgSliderRight, ImageView ivHospitalLogo,
                                            LinearLayout layoutDrAwards, LinearLayout layoutDrClinicPics,
                                            LinearLayout layoutDrClinicPicsFrame, LinearLayout layoutDrClinics,
                                            LinearLayout layoutDrEducation, LinearLayout layoutDrExperience,
                                            LinearLayout layoutDrLanguages, LinearLayout layoutDrMembership,
                                            LinearLayout layoutDrReviews, LinearLayout layoutDrSpecialization,
                                            LinearLayout linearDoctorProfile, LinearLayout linearFetching,
                                            LinearLayout llDrProfile, LinearLayout llHospitalInfo,
                                            LinearLayout llV96DocFloatingCta, ImageView logoRound,
                                            LinearLayout objContainer,
                                            RatingBar ratingDr, ScrollView scrollView, View shadowView, ViewPager sliderDoctorImages,
                                            ToolbarBaseBindingBinding toolbar, CustomSexyTextView tvHospitalName,
                                            CustomSexyTextView tvHospitalTitle,
                                            CustomSexyTextView txtDrClinicFee, CustomSexyTextView txtDrFee,
                                            CustomSexyTextView txtDrFetchingEducation,
                                            CustomSexyTextView txtDrExperince, CustomSexyTextView txtDrExperinceTop,
                                            CustomSexyTextView txtDrFetchingRatings,
                                            CustomSexyTextView txtDrFetchingReviews, CustomSexyTextView txtDrName,
                                            CustomSexyTextView txtDrNoRatings, CustomSexyTextView txtDrSpeciality,
                                            CustomSexyTextView txtDrVideoDesc, CustomSexyTextView txtDrVideoLength,
                                            CustomSexyTextView txtDrVideoTitle, CustomSexyTextView txtV96DocName) {
    // The base class receives the root and the count of observed fields; Java requires this call
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnV96DocFloatingCta = btnV96DocFloatingCta;
    this.cardDrAwards = cardDrAwards;
    this.cardDrClinics = cardDrClinics;
    this.cardDrEducation = cardDrEducation;
    this.cardDrExpertize = cardDrExpertize;
    this.cardDrFee = cardDrFee;
    this.cardDrLanguages = cardDrLanguages;
    this.cardDrMembership = cardDrMembership;
    this.cardDrReviews = cardDrReviews;
    this.cardDrSpecializations = cardDrSpecializations;
    this.cardDrVideo = cardDrVideo;
    this.ctaButton = ctaButton;
    this.customGestaTextViewMedium = customGestaTextViewMedium;
    this.customGestaTextViewMedium2 = customGestaTextViewMedium2;
    this.customGestaTextViewMedium3 = customGestaTextViewMedium3;
    this.customGestaTextViewMedium4 = customGestaTextViewMedium4;
    this.customGestaTextViewMedium6 = customGestaTextViewMedium6;
    this.customGestaTextViewMedium7 = customGestaTextViewMedium7;
    this.customGestaTextViewMedium9 = customGestaTextViewMedium9;
    this.customRobotoTextViewBold = customRobotoTextViewBold;
    this.doctorSliderCard = doctorSliderCard;
    this.frameGalleryFullview = frameGalleryFullview;
    this.goldBannerImage = goldBannerImage;
    this.goldCross = goldCross;
    this.goldCtaText = goldCtaText;
    this.goldTitle = goldTitle;
    this.imageView7 = imageView7;
    this.imgDrProfile = imgDrProfile;
    this.imgDrVidThumb = imgDrVidThumb;
    this.imgFullscreenClose = imgFullscreenClose;
    this.imgSliderLeft = imgSliderLeft;
    this.imgSliderRight = imgSliderRight;
    this.ivHospitalLogo = ivHospitalLogo;
    this.layoutDrAwards = layoutDrAwards;
    this.layoutDrClinicPics = layoutDrClinicPics;
    this.layoutDrClinicPicsFrame = layoutDrClinicPicsFrame;
    this.layoutDrClinics = layoutDrClinics;
    this.layoutDrEducation = layoutDrEducation;
    this.layoutDrExperience = layoutDrExperience;
    this.layoutDrLanguages = layoutDrLanguages;
    this.layoutDrMembership = layoutDrMembership;
    this.layoutDrReviews = layoutDrReviews;
    this.layoutDrSpecialization = layoutDrSpecialization;
    this.linearDoctorProfile = linearDoctorProfile;
    this.linearFetching = linearFetching;
    this.llDrProfile = llDrProfile;
    this.llHospitalInfo = llHospitalInfo;
    this.llV96DocFloatingCta = llV96DocFloatingCta;
    this.logoRound = logoRound;
    this.objContainer = objContainer;
    this.ratingDr = ratingDr;
    this.scrollView = scrollView;
    this.shadowView = shadowView;
    this.sliderDoctorImages = sliderDoctorImages;
    this.toolbar = toolbar;
    this.tvHospitalName = tvHospitalName;
    this.tvHospitalTitle = tvHospitalTitle;
    this.txtDrClinicFee = txtDrClinicFee;
    this.txtDrFee = txtDrFee;
    this.txtDrFetchingEducation = txtDrFetchingEducation;
    this.txtDrExperince = txtDrExperince;
    this.txtDrExperinceTop = txtDrExperinceTop;
    this.txtDrFetchingRatings = txtDrFetchingRatings;
    this.txtDrFetchingReviews = txtDrFetchingReviews;
    this.txtDrName = txtDrName;
    this.txtDrNoRatings = txtDrNoRatings;
    this.txtDrSpeciality = txtDrSpeciality;
    this.txtDrVideoDesc = txtDrVideoDesc;
    this.txtDrVideoLength = txtDrVideoLength;
    this.txtDrVideoTitle = txtDrVideoTitle;
    this.txtV96DocName = txtV96DocName;
  }
}
