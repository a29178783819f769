package com.quatevio.patients.app.familyFlow.fragment;

import androidx.lifecycle.Observer;

import com.quatevio.patients.app.familyFlow.model.FamilyMember;

/**
 * Forwards an observed gender to the fragment's listener. Any value other than MALE is passed on
 * as FEMALE.
 */
class FamilyQuestionFragment$1 implements Observer<FamilyMember.Gender> {
  FamilyQuestionFragment fragment;

  @Override
  public void onChanged(FamilyMember.Gender gender) {
    // A null gender throws NullPointerException here.
    if (gender.equals(FamilyMember.Gender.MALE)) {
      fragment.listener.onGenderSelected(FamilyMember.Gender.MALE);
    } else {
      fragment.listener.onGenderSelected(FamilyMember.Gender.FEMALE);
    }
  }
}
