/*
 * Maps layout resource ids and view tags to the generated binding classes of five layouts.
 * getDataBinder first turns a resource id into a local code from 1 to 5 through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before creating the binding.
 * getLayoutId goes the other way, from tag string to resource id, and convertBrIdToString turns
 * binding variable ids into names. No other mappers are declared as dependencies.
 */
package com.quatevio.patients.app.onboardingflow;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatevio.patients.app.onboardingflow.databinding.ActivityChangeDoctorBindingImpl;
import com.quatevio.patients.app.onboardingflow.databinding.ActivityObfDoctorProfileBindingImpl;
import com.quatevio.patients.app.onboardingflow.databinding.ActivityObfSelectSpecialityBindingImpl;
import com.quatevio.patients.app.onboardingflow.databinding.BottomSheetWomensDayOfferBindingImpl;
import com.quatevio.patients.app.onboardingflow.databinding.ContentChangeDoctorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the layout
   * is not handled here.
   */
  private static final int LAYOUT_ACTIVITYCHANGEDOCTOR = 1;

  private static final int LAYOUT_ACTIVITYOBFDOCTORPROFILE = 2;

  private static final int LAYOUT_ACTIVITYOBFSELECTSPECIALITY = 3;

  private static final int LAYOUT_BOTTOMSHEETWOMENSDAYOFFER = 4;

  private static final int LAYOUT_CONTENTCHANGEDOCTOR = 5;

  /**
   * Capacity 5 matches the five layouts put in by the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_doctor, LAYOUT_ACTIVITYCHANGEDOCTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_obf_doctor_profile, LAYOUT_ACTIVITYOBFDOCTORPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_obf_select_speciality, LAYOUT_ACTIVITYOBFSELECTSPECIALITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_womens_day_offer, LAYOUT_BOTTOMSHEETWOMENSDAYOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_change_doctor, LAYOUT_CONTENTCHANGEDOCTOR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, which skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal the exact string for its layout: a resource id for
      // activity_change_doctor gives code 1, and any tag other than its string throws
      // IllegalArgumentException.
      final Object tag = view.getTag();
      // An untagged view fails with a RuntimeException rather than returning null, so a known
      // layout never silently gets no binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGEDOCTOR: {
          if("layout/activity_change_doctor_0".equals(tag)) {
            return new ActivityChangeDoctorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_doctor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOBFDOCTORPROFILE: {
          if("layout/activity_obf_doctor_profile_0".equals(tag)) {
            return new ActivityObfDoctorProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_obf_doctor_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOBFSELECTSPECIALITY: {
          if("layout/activity_obf_select_speciality_0".equals(tag)) {
            return new ActivityObfSelectSpecialityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_obf_select_speciality is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETWOMENSDAYOFFER: {
          if("layout/bottom_sheet_womens_day_offer_0".equals(tag)) {
            return new BottomSheetWomensDayOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_womens_day_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCHANGEDOCTOR: {
          if("layout/content_change_doctor_0".equals(tag)) {
            return new ContentChangeDoctorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_change_doctor is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Multi-view variant: the switch has no cases, so a known layout whose first view is tagged
    // still returns null, and only an untagged first view throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Empty list with capacity 0: this mapper pulls in no other DataBinderMapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id not put in InnerBrLookup.
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Must stay in step with the constants in BR: 0 maps to _all and the other value to activity.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(8257536, "activity");
    }
  }

  /**
   * Tag string to resource id, the reverse direction of INTERNAL_LAYOUT_ID_LOOKUP; adding a layout
   * means updating both maps, the constants and the switch together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_change_doctor_0", R.layout.activity_change_doctor);
      sKeys.put("layout/activity_obf_doctor_profile_0", R.layout.activity_obf_doctor_profile);
      sKeys.put("layout/activity_obf_select_speciality_0", R.layout.activity_obf_select_speciality);
      sKeys.put("layout/bottom_sheet_womens_day_offer_0", R.layout.bottom_sheet_womens_day_offer);
      sKeys.put("layout/content_change_doctor_0", R.layout.content_change_doctor);
    }
  }
}
