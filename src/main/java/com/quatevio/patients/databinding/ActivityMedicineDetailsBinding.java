/*
 * Declares the typed view fields and the bindable MedicineDetails variable for a medicine details
 * screen, and leaves the binding logic to a subclass. The subclass constructor resolves each view
 * and passes it up through the protected constructor, which stores it in a public final field.
 * Callers then supply data through setMedicineDetails, which the subclass implements to store the
 * value and schedule a rebind.
 */
package com.quatevio.patients.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.objects.MedicineDetails;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewBold;
import com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium;

public abstract class ActivityMedicineDetailsBinding extends ViewDataBinding {
  public final CardView cardMedicineComponents;

  public final CardView cardMedicineIsAnti;

  public final CardView cardMedicineName;

  public final CardView cardMedicinePrecautions;

  public final CardView cardMedicineSideEffects;

  public final CardView cardMedicineUsage;

  public final CustomRobotoTextViewBold customRobotoTextViewBold2;

  public final CustomRobotoTextViewBold customRobotoTextViewBold4;

  public final ImageView imgMedicineTablet;

  public final CustomRobotoTextViewMedium isAntibioticTextview;

  /**
   * Holds the view passed in as layoutMedicineSideEffects; the field name differs from the
   * constructor parameter.
   */
  public final LinearLayout sideEffectsLayout;

  public final LinearLayout layoutMedicineType;

  /**
   * Holds the view passed in as layoutMedicineUsage.
   */
  public final LinearLayout usageLayout;

  public final RelativeLayout rootLayout;

  /**
   * Holds the view passed in as toolbarMedicineDetail.
   */
  public final Toolbar toolbar;

  public final CustomRobotoTextViewMedium medicineBriefInfo;

  public final CustomRobotoTextViewBold medicineName;

  public final CustomRobotoTextViewBold medicineType;

  public final CustomRobotoTextViewMedium precautionsDetailText;

  @Bindable
  protected MedicineDetails mMedicineDetails;

  /**
   * Takes the framework arguments first, then rootLayout, then the other views in a fixed order
   * that the subclass must match argument by argument; _localFieldCount tells the base class how
   * many observable fields it tracks.
   */
  protected ActivityMedicineDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout,
      CardView cardMedicineComponents, CardView cardMedicineIsAnti, CardView cardMedicineName,
      CardView cardMedicinePrecautions, CardView cardMedicineSideEffects, CardView cardMedicineUsage,
      CustomRobotoTextViewBold customRobotoTextViewBold2, CustomRobotoTextViewBold customRobotoTextViewBold4,
      ImageView imgMedicineTablet, CustomRobotoTextViewMedium isAntibioticTextview,
      LinearLayout layoutMedicineSideEffects, LinearLayout layoutMedicineType, LinearLayout layoutMedicineUsage,
      Toolbar toolbarMedicineDetail, CustomRobotoTextViewMedium medicineBriefInfo,
      CustomRobotoTextViewBold medicineName, CustomRobotoTextViewBold medicineType,
      CustomRobotoTextViewMedium precautionsDetailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMedicineComponents = cardMedicineComponents;
    this.cardMedicineIsAnti = cardMedicineIsAnti;
    this.cardMedicineName = cardMedicineName;
    this.cardMedicinePrecautions = cardMedicinePrecautions;
    this.cardMedicineSideEffects = cardMedicineSideEffects;
    this.cardMedicineUsage = cardMedicineUsage;
    this.customRobotoTextViewBold2 = customRobotoTextViewBold2;
    this.customRobotoTextViewBold4 = customRobotoTextViewBold4;
    this.imgMedicineTablet = imgMedicineTablet;
    this.isAntibioticTextview = isAntibioticTextview;
    this.sideEffectsLayout = layoutMedicineSideEffects;
    this.layoutMedicineType = layoutMedicineType;
    this.usageLayout = layoutMedicineUsage;
    this.rootLayout = rootLayout;
    this.toolbar = toolbarMedicineDetail;
    this.medicineBriefInfo = medicineBriefInfo;
    this.medicineName = medicineName;
    this.medicineType = medicineType;
    this.precautionsDetailText = precautionsDetailText;
  }

  /**
   * Stores the details and requests that the bound text views be refreshed; the subclass
   * implements it.
   */
  public abstract void setMedicineDetails(MedicineDetails medicineDetails);
}
