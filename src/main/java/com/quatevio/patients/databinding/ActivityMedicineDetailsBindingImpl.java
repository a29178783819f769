/*
 * Binds a MedicineDetails object to the text views of the medicine details layout. The constructor
 * pulls the views out of the inflated tree into a 20-slot array, hands them to the parent class
 * and starts with all bindings invalid. Setting the details or invalidating sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under a
 * lock, reads the name, dosage form, salts, company name and precautions, and writes them into
 * five text views.
 */
package com.quatevio.patients.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatevio.patients.R;

public class ActivityMedicineDetailsBindingImpl extends ActivityMedicineDetailsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 6 to 19 of the bindings array; slots 0 to 5 hold the root and the five
   * text views written by executeBindings, and none of these is listed here.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_medicine_detail, 6);
    sViewsWithIds.put(R.id.card_medicine_name, 7);
    sViewsWithIds.put(R.id.img_medicine_tablet, 8);
    sViewsWithIds.put(R.id.layout_medicine_type, 9);
    sViewsWithIds.put(R.id.card_medicine_usage, 10);
    sViewsWithIds.put(R.id.customRobotoTextViewBold4, 11);
    sViewsWithIds.put(R.id.layout_medicine_usage, 12);
    sViewsWithIds.put(R.id.card_medicine_side_effects, 13);
    sViewsWithIds.put(R.id.layout_medicine_side_effects, 14);
    sViewsWithIds.put(R.id.card_medicine_is_anti, 15);
    sViewsWithIds.put(R.id.customRobotoTextViewBold2, 16);
    sViewsWithIds.put(R.id.layout_medicine_is_antibiotic, 17);
    sViewsWithIds.put(R.id.card_medicine_precautions, 18);
    sViewsWithIds.put(R.id.card_medicine_components, 19);
  }

  /**
   * Bit 0x1 means the details changed and bit 0x2 means everything must be rebound; -1 sets every
   * bit, so a binding is pending from the start.
   */
  private long mDirtyFlags = -1L;

  /**
   * Text view from slot 3; unlike the other written views, it has no field in the parent class.
   */
  private final com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular manufacturedByTxt;

  public ActivityMedicineDetailsBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ActivityMedicineDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 0 observable fields, then the views in the parent's parameter order rather than slot
    // order; for example, slot 2 becomes medicineName and slot 1 becomes medicineType.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (androidx.cardview.widget.CardView) bindings[19]
        , (androidx.cardview.widget.CardView) bindings[15]
        , (androidx.cardview.widget.CardView) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[18]
        , (androidx.cardview.widget.CardView) bindings[13]
        , (androidx.cardview.widget.CardView) bindings[10]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewBold) bindings[16]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewBold) bindings[11]
        , (android.widget.ImageView) bindings[8]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[17]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[12]
        , (androidx.appcompat.widget.Toolbar) bindings[6]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[5]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewBold) bindings[2]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewBold) bindings[1]
        , (com.quatevio.patients.common.customViews.CustomRobotoTextViewMedium) bindings[4]
        );
    // Clears the tags on the root and on each view written below, now that they are held in
    // fields.
    this.rootLayout.setTag(null);
    this.manufacturedByTxt = (com.quatevio.patients.common.customViews.CustomRobotoTextViewRegular) bindings[3];
    this.manufacturedByTxt.setTag(null);
    this.medicineBriefInfo.setTag(null);
    this.medicineName.setTag(null);
    this.medicineType.setTag(null);
    this.precautionsDetailText.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass fills all five text views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags instead of OR-ing them; bit 0x2 alone is enough because
        // executeBindings tests the mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 15 is the same variable id that setMedicineDetails passes to notifyPropertyChanged; any
    // other id returns false so the caller knows it was not handled.
    if (15 == variableId) {
      setMedicineDetails((com.quatevio.patients.app.objects.MedicineDetails) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMedicineDetails(com.quatevio.patients.app.objects.MedicineDetails MedicineDetails) {
    this.mMedicineDetails = MedicineDetails;
    synchronized(this) {
        // Sets the flag under the same lock executeBindings uses to take and clear the bits, so a
        // change made during a pass is kept for the next one.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent was given an observable field count of 0, so no field change is ever reported.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Clearing before reading the data means any set that arrives afterwards leaves a fresh
        // bit and triggers another pass.
        mDirtyFlags = 0;
    }
    com.quatevio.patients.app.objects.MedicineDetails medicineDetails = mMedicineDetails;
    java.lang.String stringMedicineDetailsMedicineName = null;
    java.lang.String triviallyConcatenatedTypeOrDosageFormValue = null;
    java.lang.String stringMedicineDetailsSalts = null;
    java.lang.String stringMedicineDetailsCompanyName = null;
    java.lang.String stringMedicineDetailsPrecautions = null;
    java.lang.String manufacturedByString = null;

    // Mask 0x3 covers both the details bit and the invalidate-all bit.
    if ((dirtyFlags & 0x3L) != 0) {



        // With null details every string stays null, and the views receive null text.
        if (medicineDetails != null) {
            // read MedicineDetails.medicineName
            stringMedicineDetailsMedicineName = medicineDetails.getMedicineName();
            // read MedicineDetails.dosageForm
            triviallyConcatenatedTypeOrDosageFormValue = medicineDetails.getDosageForm();
            // read MedicineDetails.salts
            stringMedicineDetailsSalts = medicineDetails.getSalts();
            // read MedicineDetails.companyName
            stringMedicineDetailsCompanyName = medicineDetails.getCompanyName();
            // read MedicineDetails.precautions
            stringMedicineDetailsPrecautions = medicineDetails.getPrecautions();
        }
        // Java string concatenation renders a null company name as the word null, so null details
        // produce Manufactured by null.
        manufacturedByString = "Manufactured by "+stringMedicineDetailsCompanyName;
        manufacturedByString = ""+manufacturedByString;

    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.manufacturedByTxt, manufacturedByString);
        TextViewBindingAdapter.setText(this.medicineBriefInfo, stringMedicineDetailsSalts);
        TextViewBindingAdapter.setText(this.medicineName, stringMedicineDetailsMedicineName);
        TextViewBindingAdapter.setText(this.medicineType, triviallyConcatenatedTypeOrDosageFormValue);
        TextViewBindingAdapter.setText(this.precautionsDetailText, stringMedicineDetailsPrecautions);
    }
  }
}
