/*
 * Turns a layout resource id into the matching binding object for eight OPD screens. getDataBinder
 * maps the resource id through layoutIds to a local constant from 1 to 8. It then requires the
 * root view's tag to equal that layout's expected tag string before building the binding.
 * getLayoutId does the reverse lookup from tag string to resource id. Unknown ids give null and
 * unknown tags give 0, while a known id whose view has a missing or mismatched tag throws. No
 * dependent mappers are reported, and only BR id 0 has a name.
 */
package com.quatevio.patients.opd;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.opd.databinding.ActivityOpdBookingConfirmationBindingImpl;
import com.quatevio.patients.opd.databinding.ActivityOpdDoctorListBindingImpl;
import com.quatevio.patients.opd.databinding.ActivityOpdDoctorSlotBindingImpl;
import com.quatevio.patients.opd.databinding.ActivityOpdNonGoldBookingSummaryBindingImpl;
import com.quatevio.patients.opd.databinding.ActivityOpdPatientDetailsBindingImpl;
import com.quatevio.patients.opd.databinding.ActivityOpdSearchLocationBindingImpl;
import com.quatevio.patients.opd.databinding.ActivityOpdSelectSpecialityBindingImpl;
import com.quatevio.patients.opd.databinding.OpdMainActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for absent keys, so 0
   * means the id is not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYOPDBOOKINGCONFIRMATION = 1;

  private static final int LAYOUT_ACTIVITYOPDDOCTORLIST = 2;

  private static final int LAYOUT_ACTIVITYOPDDOCTORSLOT = 3;

  private static final int LAYOUT_ACTIVITYOPDNONGOLDBOOKINGSUMMARY = 4;

  private static final int LAYOUT_ACTIVITYOPDPATIENTDETAILS = 5;

  private static final int LAYOUT_ACTIVITYOPDSEARCHLOCATION = 6;

  private static final int LAYOUT_ACTIVITYOPDSELECTSPECIALITY = 7;

  private static final int LAYOUT_OPDMAINACTIVITY = 8;

  /**
   * Sized for exactly the eight entries put in the static block below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.activity_opd_booking_confirmation, LAYOUT_ACTIVITYOPDBOOKINGCONFIRMATION);
    layoutIds.put(R.layout.activity_opd_doctor_list, LAYOUT_ACTIVITYOPDDOCTORLIST);
    layoutIds.put(R.layout.activity_opd_doctor_slot, LAYOUT_ACTIVITYOPDDOCTORSLOT);
    layoutIds.put(R.layout.activity_opd_non_gold_booking_summary, LAYOUT_ACTIVITYOPDNONGOLDBOOKINGSUMMARY);
    layoutIds.put(R.layout.activity_opd_patient_details, LAYOUT_ACTIVITYOPDPATIENTDETAILS);
    layoutIds.put(R.layout.activity_opd_search_location, LAYOUT_ACTIVITYOPDSEARCHLOCATION);
    layoutIds.put(R.layout.activity_opd_select_speciality, LAYOUT_ACTIVITYOPDSELECTSPECIALITY);
    layoutIds.put(R.layout.opd_main_activity, LAYOUT_OPDMAINACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_opd_doctor_slot maps to 3, which selects the doctor-slot case and
    // requires the tag "layout/activity_opd_doctor_slot_0". Any unlisted id maps to 0 and the
    // method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYOPDBOOKINGCONFIRMATION: {
          // The tag is compared with equals, so it must match this exact string. Any other tag on
          // this layout throws IllegalArgumentException.
          if ("layout/activity_opd_booking_confirmation_0".equals(tag)) {
            return new ActivityOpdBookingConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_opd_booking_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPDDOCTORLIST: {
          if ("layout/activity_opd_doctor_list_0".equals(tag)) {
            return new ActivityOpdDoctorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_opd_doctor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPDDOCTORSLOT: {
          if ("layout/activity_opd_doctor_slot_0".equals(tag)) {
            return new ActivityOpdDoctorSlotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_opd_doctor_slot is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPDNONGOLDBOOKINGSUMMARY: {
          if ("layout/activity_opd_non_gold_booking_summary_0".equals(tag)) {
            return new ActivityOpdNonGoldBookingSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_opd_non_gold_booking_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPDPATIENTDETAILS: {
          if ("layout/activity_opd_patient_details_0".equals(tag)) {
            return new ActivityOpdPatientDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_opd_patient_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPDSEARCHLOCATION: {
          if ("layout/activity_opd_search_location_0".equals(tag)) {
            return new ActivityOpdSearchLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_opd_search_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPDSELECTSPECIALITY: {
          if ("layout/activity_opd_select_speciality_0".equals(tag)) {
            return new ActivityOpdSelectSpecialityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_opd_select_speciality is invalid. Received: " + tag);
        }
        case  LAYOUT_OPDMAINACTIVITY: {
          if ("layout/opd_main_activity_0".equals(tag)) {
            return new OpdMainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for opd_main_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids absent from layoutIds.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from layoutIdMap both give 0, matching the absent-key
    // convention used by layoutIds.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout whose first view is tagged still ends in null. An
      // untagged first view throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An empty list, so no other mapper is consulted for layouts this one does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Holding the maps in nested classes defers filling them until first use, because a nested class
   * is initialized only when first accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * These tag keys must stay identical to the strings tested in getDataBinder, and the resource
     * ids must match those in layoutIds. Otherwise a tag could resolve to a layout whose binder
     * then rejects it.
     */
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(8);

    static {
      layoutIdMap.put("layout/activity_opd_booking_confirmation_0", R.layout.activity_opd_booking_confirmation);
      layoutIdMap.put("layout/activity_opd_doctor_list_0", R.layout.activity_opd_doctor_list);
      layoutIdMap.put("layout/activity_opd_doctor_slot_0", R.layout.activity_opd_doctor_slot);
      layoutIdMap.put("layout/activity_opd_non_gold_booking_summary_0", R.layout.activity_opd_non_gold_booking_summary);
      layoutIdMap.put("layout/activity_opd_patient_details_0", R.layout.activity_opd_patient_details);
      layoutIdMap.put("layout/activity_opd_search_location_0", R.layout.activity_opd_search_location);
      layoutIdMap.put("layout/activity_opd_select_speciality_0", R.layout.activity_opd_select_speciality);
      layoutIdMap.put("layout/opd_main_activity_0", R.layout.opd_main_activity);
    }
  }
}
