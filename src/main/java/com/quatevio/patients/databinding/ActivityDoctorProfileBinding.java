/*
 * Holds typed references to the views of the doctor profile layout and writes one Doctor's name,
 * speciality, experience, education and two fees into six text views. The constructor maps the
 * inflated tree into a 55-slot array and marks everything dirty. In that array, slot 0 is the
 * root, slots 1 to 6 are the bound text views, and slots 7 to 54 come from the static id table.
 * setDoctor stores the doctor, raises dirty bit 0x1 and requests a rebind. executeBindings later
 * takes and clears the flags under the object lock, then refreshes the texts if either bit of 0x3
 * was set. bind checks the root view's layout tag before building an instance.
 */
package com.quatevio.patients.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewBold;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewLight;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityDoctorProfileBinding extends ViewDataBinding  {

  /**
   * This layout includes no other layouts, so mapBindings receives null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each listed view id to its slot in the bindings array. Slots 0 to 6 are absent; they are
   * the root and the six bound text views, whose tags the constructor clears after mapping.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_dr_profile, 7);
    sViewsWithIds.put(R.id.img_dr_profile, 8);
    sViewsWithIds.put(R.id.rating_dr, 9);
    sViewsWithIds.put(R.id.txt_dr_no_ratings, 10);
    sViewsWithIds.put(R.id.txt_dr_fetching_ratings, 11);
    sViewsWithIds.put(R.id.card_dr_fee, 12);
    sViewsWithIds.put(R.id.customGestaTextViewMedium, 13);
    sViewsWithIds.put(R.id.card_dr_clinics, 14);
    sViewsWithIds.put(R.id.customRobotoTextViewBold, 15);
    sViewsWithIds.put(R.id.layout_dr_clinic_pics_frame, 16);
    sViewsWithIds.put(R.id.layout_dr_clinic_pics, 17);
    sViewsWithIds.put(R.id.layout_dr_clinics, 18);
    sViewsWithIds.put(R.id.card_dr_reviews, 19);
    sViewsWithIds.put(R.id.imageView7, 20);
    sViewsWithIds.put(R.id.customGestaTextViewMedium7, 21);
    sViewsWithIds.put(R.id.txt_dr_fetching_reviews, 22);
    sViewsWithIds.put(R.id.layout_dr_reviews, 23);
    sViewsWithIds.put(R.id.card_dr_video, 24);
    sViewsWithIds.put(R.id.customGestaTextViewMedium6, 25);
    sViewsWithIds.put(R.id.img_dr_vid_thumb, 26);
    sViewsWithIds.put(R.id.txt_dr_video_title, 27);
    sViewsWithIds.put(R.id.txt_dr_video_desc, 28);
    sViewsWithIds.put(R.id.txt_dr_video_length, 29);
    sViewsWithIds.put(R.id.card_dr_education, 30);
    sViewsWithIds.put(R.id.customGestaTextViewMedium4, 31);
    sViewsWithIds.put(R.id.layout_dr_education, 32);
    sViewsWithIds.put(R.id.card_dr_expertize, 33);
    sViewsWithIds.put(R.id.customGestaTextViewMedium9, 34);
    sViewsWithIds.put(R.id.layout_dr_experience, 35);
    sViewsWithIds.put(R.id.card_dr_specializations, 36);
    sViewsWithIds.put(R.id.customGestaTextViewMedium3, 37);
    sViewsWithIds.put(R.id.layout_dr_specialization, 38);
    sViewsWithIds.put(R.id.card_dr_awards, 39);
    sViewsWithIds.put(R.id.layout_dr_awards, 40);
    sViewsWithIds.put(R.id.card_dr_languages, 41);
    sViewsWithIds.put(R.id.customGestaTextViewMedium2, 42);
    sViewsWithIds.put(R.id.layout_dr_languages, 43);
    sViewsWithIds.put(R.id.frame_dr_bottom_ctas, 44);
    sViewsWithIds.put(R.id.layout_dr_payment, 45);
    sViewsWithIds.put(R.id.frame_dr_pay, 46);
    sViewsWithIds.put(R.id.txt_dr_pay, 47);
    sViewsWithIds.put(R.id.frame_dr_consult, 48);
    sViewsWithIds.put(R.id.customGestaTextViewMedium5, 49);
    sViewsWithIds.put(R.id.frame_gallery_fullview, 50);
    sViewsWithIds.put(R.id.slider_doctor_images, 51);
    sViewsWithIds.put(R.id.img_slider_right, 52);
    sViewsWithIds.put(R.id.img_slider_left, 53);
    sViewsWithIds.put(R.id.img_fullscreen_close, 54);
  }
  /**
   * The section cards occupy slots 12 to 41. No binding expression touches them or any other view
   * outside slots 1 to 6.
   */
  public final androidx.cardview.widget.CardView cardAwards;
  public final androidx.cardview.widget.CardView cardClinics;
  public final androidx.cardview.widget.CardView cardEducation;
  public final androidx.cardview.widget.CardView cardExpertise;
  public final androidx.cardview.widget.CardView cardFee;
  public final androidx.cardview.widget.CardView cardLanguages;
  public final androidx.cardview.widget.CardView cardReviews;
  public final androidx.cardview.widget.CardView cardSpecializations;
  public final androidx.cardview.widget.CardView cardVideo;
  public final CustomRobotoTextViewBold clinicsTitle;
  public final CustomRobotoTextViewBold languagesTitle;
  public final CustomRobotoTextViewBold specializationsTitle;
  public final CustomRobotoTextViewBold educationTitle;
  public final CustomRobotoTextViewMedium consultTitle;
  public final CustomRobotoTextViewBold videoTitle;
  public final CustomRobotoTextViewBold reviewsTitle;
  public final CustomRobotoTextViewBold expertiseTitle;
  public final CustomRobotoTextViewBold clinicPicsTitle;
  /**
   * The only bound variable, set through setDoctor or through setVariable with id 3. It may still
   * be null when the first bind runs.
   */
  private Doctor mDoctor;

  /**
   * Despite the card-style name, slot 44 is the bottom call-to-action container, holding the pay
   * and consult frames.
   */
  public final androidx.cardview.widget.CardView bottomCtas;
  public final FrameLayout consultFrame;
  public final FrameLayout payFrame;
  public final FrameLayout galleryFullviewFrame;
  public final ImageView reviewsIcon;
  public final CircleImageView profileImage;
  public final ImageView videoThumb;
  public final ImageView fullscreenClose;
  public final ImageView sliderLeft;
  public final ImageView sliderRight;
  public final android.widget.LinearLayout awardsLayout;
  public final android.widget.LinearLayout clinicPicsLayout;
  public final android.widget.LinearLayout clinicPicsFrame;
  public final android.widget.LinearLayout clinicsLayout;
  public final android.widget.LinearLayout educationLayout;
  public final android.widget.LinearLayout experienceLayout;
  public final android.widget.LinearLayout languagesLayout;
  public final android.widget.LinearLayout paymentLayout;
  public final android.widget.LinearLayout reviewsLayout;
  public final android.widget.LinearLayout specializationLayout;
  /**
   * Root RelativeLayout in slot 0, kept private because nothing outside the binding needs it.
   */
  private final android.widget.RelativeLayout mboundView0;
  public final RatingBar doctorRating;
  public final ViewPager doctorImagesSlider;
  public final Toolbar toolbar;
  /**
   * Slots 6 and 5 are the two fee lines, the only bound views whose text is built from more than
   * one string.
   */
  public final CustomRobotoTextViewMedium clinicFeeText;
  public final CustomRobotoTextViewMedium feeOnQuateVioText;
  public final CustomRobotoTextViewRegular educationText;
  public final CustomRobotoTextViewRegular experienceText;
  public final CustomRobotoTextViewMedium fetchingRatingsText;
  public final CustomRobotoTextViewRegular fetchingReviewsText;
  public final CustomRobotoTextViewMedium nameText;
  public final CustomRobotoTextViewMedium noRatingsText;
  public final CustomRobotoTextViewMedium payText;
  public final CustomRobotoTextViewMedium specialityText;
  public final CustomRobotoTextViewLight videoDescText;
  public final CustomRobotoTextViewMedium videoLengthText;
  public final CustomRobotoTextViewMedium videoTitleText;
  // dirty flag
  private  long mDirtyFlags = -1L;

  public ActivityDoctorProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The count of 55 is the highest slot, 54, plus one. Adding a view to the id table with slot
    // 55 or above requires raising this count too, or the array is too small.
    final Object[] bindings = mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds);
    this.cardAwards = (androidx.cardview.widget.CardView) bindings[39];
    this.cardClinics = (androidx.cardview.widget.CardView) bindings[14];
    this.cardEducation = (androidx.cardview.widget.CardView) bindings[30];
    this.cardExpertise = (androidx.cardview.widget.CardView) bindings[33];
    this.cardFee = (androidx.cardview.widget.CardView) bindings[12];
    this.cardLanguages = (androidx.cardview.widget.CardView) bindings[41];
    this.cardReviews = (androidx.cardview.widget.CardView) bindings[19];
    this.cardSpecializations = (androidx.cardview.widget.CardView) bindings[36];
    this.cardVideo = (androidx.cardview.widget.CardView) bindings[24];
    this.clinicsTitle = (CustomRobotoTextViewBold) bindings[13];
    this.languagesTitle = (CustomRobotoTextViewBold) bindings[42];
    this.specializationsTitle = (CustomRobotoTextViewBold) bindings[37];
    this.educationTitle = (CustomRobotoTextViewBold) bindings[31];
    this.consultTitle = (CustomRobotoTextViewMedium) bindings[49];
    this.videoTitle = (CustomRobotoTextViewBold) bindings[25];
    this.reviewsTitle = (CustomRobotoTextViewBold) bindings[21];
    this.expertiseTitle = (CustomRobotoTextViewBold) bindings[34];
    this.clinicPicsTitle = (CustomRobotoTextViewBold) bindings[15];
    this.bottomCtas = (androidx.cardview.widget.CardView) bindings[44];
    this.consultFrame = (FrameLayout) bindings[48];
    this.payFrame = (FrameLayout) bindings[46];
    this.galleryFullviewFrame = (FrameLayout) bindings[50];
    this.reviewsIcon = (ImageView) bindings[20];
    this.profileImage = (CircleImageView) bindings[8];
    this.videoThumb = (ImageView) bindings[26];
    this.fullscreenClose = (ImageView) bindings[54];
    this.sliderLeft = (ImageView) bindings[53];
    this.sliderRight = (ImageView) bindings[52];
    this.awardsLayout = (android.widget.LinearLayout) bindings[40];
    this.clinicPicsLayout = (android.widget.LinearLayout) bindings[17];
    this.clinicPicsFrame = (android.widget.LinearLayout) bindings[16];
    this.clinicsLayout = (android.widget.LinearLayout) bindings[18];
    this.educationLayout = (android.widget.LinearLayout) bindings[32];
    this.experienceLayout = (android.widget.LinearLayout) bindings[35];
    this.languagesLayout = (android.widget.LinearLayout) bindings[43];
    this.paymentLayout = (android.widget.LinearLayout) bindings[45];
    this.reviewsLayout = (android.widget.LinearLayout) bindings[23];
    this.specializationLayout = (android.widget.LinearLayout) bindings[38];
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Tags are cleared only on the root and on slots 1 to 6, the views that take bound values; the
    // other views keep their tags.
    this.mboundView0.setTag(null);
    this.doctorRating = (RatingBar) bindings[9];
    this.doctorImagesSlider = (ViewPager) bindings[51];
    this.toolbar = (Toolbar) bindings[7];
    this.clinicFeeText = (CustomRobotoTextViewMedium) bindings[6];
    this.clinicFeeText.setTag(null);
    this.feeOnQuateVioText = (CustomRobotoTextViewMedium) bindings[5];
    this.feeOnQuateVioText.setTag(null);
    this.educationText = (CustomRobotoTextViewRegular) bindings[4];
    this.educationText.setTag(null);
    this.experienceText = (CustomRobotoTextViewRegular) bindings[3];
    this.experienceText.setTag(null);
    this.fetchingRatingsText = (CustomRobotoTextViewMedium) bindings[11];
    this.fetchingReviewsText = (CustomRobotoTextViewRegular) bindings[22];
    this.nameText = (CustomRobotoTextViewMedium) bindings[1];
    this.nameText.setTag(null);
    this.noRatingsText = (CustomRobotoTextViewMedium) bindings[10];
    this.payText = (CustomRobotoTextViewMedium) bindings[47];
    this.specialityText = (CustomRobotoTextViewMedium) bindings[2];
    this.specialityText.setTag(null);
    this.videoDescText = (CustomRobotoTextViewLight) bindings[28];
    this.videoLengthText = (CustomRobotoTextViewMedium) bindings[29];
    this.videoTitleText = (CustomRobotoTextViewMedium) bindings[27];
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Schedules the first bind at once, so the texts are filled even before setDoctor is called,
    // built from a null doctor.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x2, which is tied to no variable. That is enough because executeBindings
        // tests the mask 0x3, and plain assignment here still forces a full refresh even if a 0x1
        // bit was pending.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pass is pending, including the initial -1 that the field holds until
        // invalidateAll replaces it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * The doctor is stored before bit 0x1 is raised, so the pass the flag triggers reads the new
   * value. notifyPropertyChanged(3) informs listeners on this binding that variable 3 changed.
   * requestRebind schedules executeBindings instead of running it immediately.
   */
  public void setDoctor(Doctor Doctor) {
    this.mDoctor = Doctor;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 3 is the doctor. Any other id leaves the binding untouched and returns false. A
    // non-Doctor object passed with id 3 fails the cast with ClassCastException.
    if (3 == variableId) {
      setDoctor((Doctor) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor registered zero observable fields, so there is never a field change to react
    // to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are taken and zeroed under the same lock used by setDoctor and invalidateAll. A bit
    // raised after this point therefore survives for the next pass instead of being wiped.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Doctor doctor = mDoctor;
    java.lang.String doctorName = null;
    java.lang.String doctorSpeciality = null;
    java.lang.String doctorClinicFee = null;
    java.lang.String doctorFee = null;
    java.lang.String doctorExperience = null;
    java.lang.String doctorQualification = null;
    java.lang.String clinicFeeString = null;
    java.lang.String feeOnAppString = null;
    java.lang.String educationString = null;

    if ((dirtyFlags & 0x3L) != 0) {
            // With a null doctor all six fetched strings stay null.
            if (doctor != null) {
                doctorName = doctor.getName();
                doctorSpeciality = doctor.getSpeciality();
                doctorClinicFee = doctor.getClinicFee();
                doctorFee = doctor.getFee();
                doctorExperience = doctor.getExperience();
                doctorQualification = doctor.getQualification();
            }
            // Java concatenation turns null into the word "null". With no doctor the line reads "₹
            // null (Clinic Fees)"; a clinic fee of "500" gives "₹ 500 (Clinic Fees)", and a
            // qualification "MBBS" gives "My education is MBBS".
            java.lang.String clinicFeeAmount = ("₹ ") + (doctorClinicFee);
            java.lang.String feeAmount = ("₹ ") + (doctorFee);
            educationString = ("My education is ") + (doctorQualification);
            clinicFeeString = (clinicFeeAmount) + (" (Clinic Fees)");
            feeOnAppString = (feeAmount) + (" (On Healvio)");
    }

    // Same mask as above, so the texts are rewritten only after setDoctor or invalidateAll.
    // Experience, name and speciality go through unchanged and can be null.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.clinicFeeText, clinicFeeString);
        TextViewBindingAdapter.setText(this.feeOnQuateVioText, feeOnAppString);
        TextViewBindingAdapter.setText(this.educationText, educationString);
        TextViewBindingAdapter.setText(this.experienceText, doctorExperience);
        TextViewBindingAdapter.setText(this.nameText, doctorName);
        TextViewBindingAdapter.setText(this.specialityText, doctorSpeciality);
    }
  }

  /**
   * Accepts only a root whose tag equals this layout's marker string. Any other tag, including
   * null, throws a RuntimeException that quotes the tag found.
   */
  public static ActivityDoctorProfileBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/activity_doctor_profile_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityDoctorProfileBinding(bindingComponent, view);
  }
  /* flag mapping
        flag 0 (0x1L): doctor
        flag 1 (0x2L): null
      flag mapping end*/
}
