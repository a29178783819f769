/*
 * Bundle key for the boolean flag handed to AddBloodGroupBottomSheet; the instruction sheet sets
 * it to false.
 */
package com.quatevio.patients.app.screens.bloodgroup.fragments;

public class BloodGroupConstant {

  public static String editUserBloodGroupKey = "EDIT_USER_BLOOD_GROUP";

}
