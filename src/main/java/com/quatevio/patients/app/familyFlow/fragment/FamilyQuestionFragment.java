/*
 * Asks the user for a gender and stores it on ApplicationValues.currentPatient. It then seeds
 * default family-member rows through FamilyMemberManager, fades the question out, and reports the
 * choice to the parent fragment. The parent must implement QuestionFragmentInteractionListener,
 * because onAttach and onCreate cast getParentFragment() to it. Each pick is sent to
 * EventReporterUtilities with reportSource, which depends on whether the host activity is
 * GoldBottomSheetActivity. The fragment shares one listener for both animations and tells them
 * apart by object identity.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import androidx.lifecycle.Observer;

public class FamilyQuestionFragment extends Fragment implements Animation.AnimationListener {
    /**
     * Static, and set on each attach: "gold_store" in GoldBottomSheetActivity, else the class name.
     */
    static String reportSource = FamilyQuestionFragment.class.getSimpleName();

    @BindView(R.id.answer_female)
    ImageView female;

    @BindView(R.id.answer_male)
    ImageView male;

    @BindView(R.id.question_ask_gender)
    CustomSexyTextView askGenderTextView;

    @BindView(R.id.layout_family_ask_gender)
    FrameLayout layoutFamilyAskGender;

    /**
     * The hosting context, captured in onAttach.
     */
    public Context context;

    /**
     * Written by selectFemale or selectMale before the fade-out starts, and read when the fade-out
     * ends.
     */
    private FamilyMember.Gender selectedGender;

    /**
     * Both animations report to this fragment; onAnimationEnd compares identity to tell them
     * apart.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    public interface QuestionFragmentInteractionListener {
        void onGenderSelected(FamilyMember.Gender gender);
    }

    /**
     * Parsed from the current patient's id in onCreateView and stored as the owner of each seeded
     * FamilyMember row.
     */
    int userId;

    public QuestionFragmentInteractionListener listener;


    public FamilyQuestionFragment() {}


    @Override public void onAnimationStart(Animation animation) {

    }

    /**
     * Only the end of the fade-out forwards the gender; the end of the fade-in is ignored. The
     * null check covers a callback arriving after onDetach has cleared the listener.
     */
    @Override public void onAnimationEnd(Animation animation) {
        if (animation == fadeOutAnimation) {
            if(listener!=null) {
                listener.onGenderSelected(selectedGender);
            }
        }
    }

    @Override public void onAnimationRepeat(Animation animation) {

    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // When there is no parent fragment the cast yields null and no callback is made. A parent
        // that does not implement the interface throws ClassCastException here.
        listener = (QuestionFragmentInteractionListener) getParentFragment();
      if(getActivity() instanceof GoldBottomSheetActivity){
        reportSource = "gold_store" ;
      } else {
        reportSource = FamilyQuestionFragment.class.getSimpleName();
      }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = (QuestionFragmentInteractionListener) getParentFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_family_question, container, false);
        ButterKnife.bind(this, rootView);
        // Views must be bound before the animations start, because layoutFamilyAskGender is the
        // animated view.
        userId = Integer.valueOf(ApplicationValues.currentPatient.getId());


        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_animation);
        fadeInAnimation.setAnimationListener(this);
        fadeOutAnimation.setAnimationListener(this);

        // The question fades in each time the view is created.
        layoutFamilyAskGender.startAnimation(fadeInAnimation);
        return rootView;
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onDetach() {
        super.onDetach();
        // Clearing the listener is what makes the null check in onAnimationEnd necessary.
        listener = null;
    }

    /**
     * setGender must run before addDefaultFamilyMembers, which reads the gender back from
     * currentPatient to pick its branch. Seeding runs synchronously here, so it finishes before
     * the fade-out can end and notify the listener.
     */
    @OnClick(R.id.rel_female) public void selectFemale() {
        EventReporterUtilities.reportEvent("GenderSelect", ApplicationValues.currentPatient.getId(), "FEMALE", reportSource);
        selectedGender = FamilyMember.Gender.FEMALE;
        ApplicationValues.currentPatient.setGender(FamilyMember.Gender.FEMALE.toString());
        addDefaultFamilyMembers();
        layoutFamilyAskGender.startAnimation(fadeOutAnimation);
    }

    @OnClick(R.id.relMale) public void selectMale() {
        EventReporterUtilities.reportEvent("GenderSelect", ApplicationValues.currentPatient.getId(), "MALE", reportSource);
        selectedGender = FamilyMember.Gender.MALE;
        ApplicationValues.currentPatient.setGender(FamilyMember.Gender.MALE.toString());

        // This handler starts the fade-out before seeding, the reverse of selectFemale. The end
        // callback still comes on a later frame, after the rows are added.
        layoutFamilyAskGender.startAnimation(fadeOutAnimation);
        addDefaultFamilyMembers();
    }

    /**
     * Seeds rows only when their relation is missing. A patient with no MYSELF row gets a self row
     * plus a spouse of the other gender, and MOTHER and FATHER are each added if absent. Example:
     * a male patient with an empty table gains MYSELF(MALE), WIFE, MOTHER and FATHER, which is
     * four rows; a later call adds nothing once the lookups find those relations. If the gender
     * matches neither value, only the parents are considered.
     */
    private void addDefaultFamilyMembers(){
        if (ApplicationValues.currentPatient.getGender().equalsIgnoreCase(FamilyMember.Gender.MALE.toString())) {
            if (FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString()).size() == 0) {
                FamilyMemberManager.getInstance().addProduct(new FamilyMember(userId, "","", FamilyMember.Gender.MALE.toString(),FamilyMember.Relation.MYSELF.toString(),R.drawable.selector_family_male,"","","",false,1, 0));
                FamilyMemberManager.getInstance().addProduct(new FamilyMember(userId, "","",FamilyMember.Gender.FEMALE.toString(),FamilyMember.Relation.WIFE.toString(),R.drawable.selector_family_female,"","","",false,1, 0));
            }
        }else if (ApplicationValues.currentPatient.getGender().equalsIgnoreCase(FamilyMember.Gender.FEMALE.toString())) {
            if (FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString()).size() == 0) {
                FamilyMemberManager.getInstance().addProduct(new FamilyMember(userId, "", "", FamilyMember.Gender.FEMALE.toString(), FamilyMember.Relation.MYSELF.toString(), R.drawable.selector_family_female, "", "", "", false, 1, 0));
                // The female branch also rewrites the MYSELF row's gender as the upper-cased
                // FEMALE string, right after adding that row.
                FamilyMemberManager.getInstance().updateFamilyMemberGender(FamilyMember.Gender.FEMALE.toString().toUpperCase(), FamilyMember.Relation.MYSELF.toString());
                FamilyMemberManager.getInstance().addProduct(new FamilyMember(userId, "", "", FamilyMember.Gender.MALE.toString(), FamilyMember.Relation.HUSBAND.toString(), R.drawable.selector_family_male, "", "", "", false, 1, 0));
            }
        }

        if (FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MOTHER.toString()).size() == 0){
            FamilyMemberManager.getInstance().addProduct(new FamilyMember(userId,"","",FamilyMember.Gender.FEMALE.toString(),FamilyMember.Relation.MOTHER.toString(),R.drawable.selector_family_mother,"","","",false,1, 0));
        }

        if (FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.FATHER.toString()).size() == 0){
            FamilyMemberManager.getInstance().addProduct(new FamilyMember(userId,"","",FamilyMember.Gender.MALE.toString(),FamilyMember.Relation.FATHER.toString(),R.drawable.selector_family_father,"","","",false,1, 0));
        }
    }

    /**
     * Turns an observed gender into a listener call: MALE passes through and any other value is
     * reported as FEMALE. The fragment field and its listener must be set before onChanged runs,
     * since neither is checked for null.
     */
    static class GenderObserver implements Observer<FamilyMember.Gender> {
        FamilyQuestionFragment fragment;

        @Override
        public void onChanged(FamilyMember.Gender gender) {
            if (gender.equals(FamilyMember.Gender.MALE)) {
                fragment.listener.onGenderSelected(FamilyMember.Gender.MALE);
            } else {
                fragment.listener.onGenderSelected(FamilyMember.Gender.FEMALE);
            }
        }
    }
}
