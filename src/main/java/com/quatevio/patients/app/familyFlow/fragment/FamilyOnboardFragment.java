/*
 * Runs a step-by-step family onboarding flow. Each step is a child screen swapped into
 * R.id.container_fragment: a question, a married question, one health-condition screen per member,
 * and then member details, edit and unlocking screens. A horizontal member strip backed by
 * familyList mirrors where the user is. Child screens and bottom sheets call back into this
 * fragment, which rebuilds the strip from FamilyMemberManager, marks one member selected and then
 * calls openMemberScreen to choose the next screen. That choice depends on the isDetailOpen and
 * isEditing flags and on pendingRelation. Progress is saved in the static "MYPREFS" preferences,
 * which onViewCreated reads so a relaunch resumes at the same step.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.app.familyFlow.adapter.FamilyListItemDecorator;
import com.quatevio.patients.app.familyFlow.adapter.FamilyMemberAdapter;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Llm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Implements the callbacks of the child screens and bottom sheets it hosts, so every answer comes
 * back here and this fragment decides what to show next. Of the animation callbacks, only
 * onAnimationEnd does any work, and only for fadeInAnimation.
 */
public class FamilyOnboardFragment extends Fragment implements FamilyQuestionFragment.QuestionFragmentInteractionListener, FamilyMarriedQuestFragment.MarriedQuestInteractionListener, FamilyMemberAdapter.OnItemClick, FamilyHealthConditionFragment.FamilyHealthInterface, BottomSheetDialogFragment.BottomSheetListner, BottomSheetAddDetails.BottomSheetAddDetailsInterface, FamilyUnlockingDetails.FamilyUnlockingFragmentInterface, FamilyDetailsFragment.FamilyDetailFragmentInterface, FamilyEditDetailsFragment.FamilyEditDetailFragInterface, Animation.AnimationListener {

    /**
     * onAttach casts the host activity to this interface. Screen changes report the tag of the new
     * child screen through setCurrentScreen, so the activity must implement it.
     */
    public interface FragmentChangeListener {
        void setCurrentScreen(String fragmentName);
    }

    /**
     * Static, and reassigned in onAttach to "gold_store" inside GoldBottomSheetActivity. The last
     * attached instance therefore decides the value every instance passes as the source of
     * reported events.
     */
    private static String tag = FamilyOnboardFragment.class.getSimpleName();
    private RecyclerView familyRecyclerView;
    /**
     * Created in onViewCreated and handed to memberAdapter. Methods change it in place and then
     * call notifyDataSetChanged. Positions kept in selectedPosition and passed to openMemberScreen
     * are indexes into this list.
     */
    private ArrayList<FamilyMember> familyList;
    private FamilyMemberAdapter memberAdapter;
    private FrameLayout detailsContainer;
    private CustomSexyTextView progressText;
    /**
     * Parsed from the current patient's id in onViewCreated. It is used as the owner of the
     * default MYSELF member that onMemberSelected re-creates when the store has none.
     */
    private int userId;
    private Button addMemberButton;
    /**
     * One sheet instance per view. showBottomSheet refuses to show it while it is already added,
     * and addNewMember dismisses it before opening addDetailsSheet.
     */
    private BottomSheetDialogFragment relationSheet;
    private ProgressBar progressBar;
    private FragmentChangeListener listener;
    /**
     * Mode flags that steer openMemberScreen and handleBackPressed. isDetailOpen is set by
     * onDetailsSaved and onUnlockingFinished and opens detail screens on the back stack. isEditing
     * is set by openFamilyEditScreen and opens the edit screen. With both false, health-condition
     * screens open. onDetailsSaved and openHealthSummaryScreen always clear isEditing, so the two
     * are not left true together by this fragment.
     */
    private boolean isDetailOpen = false;
    private boolean isEditing = false;

    private BottomSheetAddDetails addDetailsSheet;
    private int familyId;
    /**
     * Snapshot of the whole strip taken by openHealthSummaryScreen before it narrows the strip to
     * one member. onDiagnosisSubmitted copies it back afterwards.
     */
    private ArrayList<FamilyMember> savedFamilyList = new ArrayList<>();
    /**
     * The last position passed to openMemberScreen, starting at 0. onMemberDetailsEntered,
     * onMemberAdded and onMemberSelected use it to put the highlight back after the list changes.
     */
    private int selectedPosition = 0;
    /**
     * Relation of a screen opened without a back-stack entry, either the edit screen or the health
     * summary. While it is non-empty, handleBackPressed returns to that member through
     * navigateBackToFamily instead of popping. onDetailsSaved, onDiagnosisSubmitted and
     * handleBackPressed reset it to "".
     */
    private String pendingRelation;
    private FrameLayout fragmentContainer;
    /**
     * Static, so all instances share the preferences and editor last taken in onViewCreated. Many
     * methods use editor without a null check and rely on onViewCreated having run with an
     * activity attached. Every write is followed by a synchronous commit.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * Loaded in onViewCreated with this fragment as its listener. If it runs to its end,
     * onAnimationEnd reveals fragmentContainer and shows the question screen.
     */
    private Animation fadeInAnimation;
    /**
     * Assigned only by showQuestionFragment.
     */
    private Fragment currentFragment;
    private ImageView editMembersIcon;
    /**
     * Answer to the married question. restoreProgressScreen reads it on its first pass, when no
     * relation is saved yet, to either set the spouse's gender or drop the spouse.
     */
    private boolean isSpouseFlow = false;
    RelativeLayout editLayout;
    Map<FamilyMember, Integer> memberPositions = new HashMap<>();

    /**
     * @return A new instance of fragment FamilyOnboardFragment.
     */
    public static FamilyOnboardFragment newInstance() {
        // No arguments are set. All starting state comes from the shared preferences read in
        // onViewCreated.
        FamilyOnboardFragment fragment = new FamilyOnboardFragment();
        return fragment;
    }

    /**
     * Lets the visible onboarding fragment of the given manager handle a back press.
     *
     * @return true if the back press was consumed
     */
    public static boolean dispatchBackPressed(FragmentManager manager) {
        // Stops at the first visible FamilyOnboardFragment whose handleBackPressed consumes the
        // press. If none does, returning false lets the caller run its own back handling.
        if (manager.getFragments() != null) {
            for (Fragment fragment : manager.getFragments()) {
                if (fragment != null && fragment.isVisible() && fragment instanceof FamilyOnboardFragment
                        && ((FamilyOnboardFragment) fragment).handleBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_family, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preferences are fetched only while attached. Otherwise the static fields keep whatever
        // an earlier instance stored, or null.
        if (getActivity() != null) {
            sharedPreferences = getActivity().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }
        familyRecyclerView = (RecyclerView) view.findViewById(R.id.family_list);
        progressBar = view.findViewById(R.id.family_progress_bar);
        progressText = view.findViewById(R.id.progress_text);
        detailsContainer = view.findViewById(R.id.fl_container);
        editMembersIcon = view.findViewById(R.id.text_edit_family_members);
        relationSheet = BottomSheetDialogFragment.newInstance();
        addDetailsSheet = BottomSheetAddDetails.newInstance();

        addMemberButton = view.findViewById(R.id.button_add_family_member);
        fragmentContainer = view.findViewById(R.id.container_fragment);
        editLayout = view.findViewById(R.id.lin_edit);
        // Tapping the edit row opens the relation bottom sheet, whose addNewMember callback leads
        // to the add-details sheet.
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheet();
            }
        });

        // Without an activity, the adapter, familyList and the resume logic below are all skipped
        // and the view stays empty.
        if (getActivity() == null) {
            return;
        }
        Llm contextLinearLayoutManager = new Llm(getActivity());

        contextLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        familyRecyclerView.setItemAnimator(new DefaultItemAnimator());
        familyRecyclerView.addItemDecoration(new FamilyListItemDecorator(16));
        // A fresh list for each view. The adapter created next is built on this same instance, so
        // later in-place changes reach the strip.
        familyList = new ArrayList<>();
        memberAdapter = new FamilyMemberAdapter(familyList, getActivity(), this);
        familyRecyclerView.setAdapter(memberAdapter);
        // getId is parsed with Integer.valueOf, so a non-numeric id throws NumberFormatException
        // here.
        userId = Integer.valueOf(ApplicationValues.currentPatient.getId());

        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeInAnimation.setAnimationListener(this); // Set the animation listener
        // IsUnlocked is written as true on every view creation, before the resume checks run.
        editor.putBoolean("IsUnlocked", true);
        editor.commit();
        // Resume priority: IsFamilyDetail beats a saved relation, which beats MarriedScreen;
        // anything else starts fresh. For example, IsFamilyDetail false and SavedRelationScreen
        // "MOTHER" leads to restoreProgressScreen. The married screen is restored with MALE
        // because the chosen gender is not saved.
        if (sharedPreferences != null && sharedPreferences.getBoolean("IsFamilyDetail", false)) {
            onUnlockingFinished();
        } else if (sharedPreferences != null && !sharedPreferences.getString("SavedRelationScreen", "").isEmpty()) {
            restoreProgressScreen();

        } else if (sharedPreferences != null && sharedPreferences.getBoolean("MarriedScreen", false)) {//restore married screen

            showMarriedScreen(FamilyMember.Gender.MALE);

        } else {
            showInitialScreen();
        }

    }

    private void showBottomSheet() {
        if (!isAdded()) {
            return; // Fragment is not attached, do nothing
        }
        // The same sheet instance cannot be shown twice, so a second tap while it is open is
        // ignored.
        if (relationSheet.isAdded()) {
            return;
        }
        relationSheet.show(getChildFragmentManager(), "bottomsheet");
    }

    /**
     * Not added to the back stack, so back cannot return to an earlier question. listener must
     * already be set by onAttach.
     */
    private void showQuestionFragment() {
        currentFragment = new FamilyQuestionFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_animation);
        listener.setCurrentScreen("questionFragment");
        transaction.replace(R.id.container_fragment, currentFragment, "questionFragment").commit();
    }

    /**
     * Only clears the flags. Callers select one member and notify the adapter themselves.
     */
    private void clearSelection() {
        for (int i = 0; i < familyList.size(); i++) {
            familyList.get(i).setSelected(false);
        }
    }

    @Override
    public void onDiagnosisSubmitted(String relation) {
        editMembersIcon.setVisibility(View.VISIBLE);
        editMembersIcon.setEnabled(true);
        editLayout.setVisibility(View.VISIBLE);
        editLayout.setEnabled(true);
        familyList.clear();
        pendingRelation = "";
        familyList.addAll(savedFamilyList);
        memberAdapter.notifyDataSetChanged();
        int position = findPositionByRelation(relation);
        if (position == -1) {
            if (familyList.size() != 0) {
                familyList.get(0).setSelected(true);
                memberAdapter.notifyDataSetChanged();
                onDetailsSaved(familyList.get(0).getName(), relation, 0, "");
                familyRecyclerView.getLayoutManager().scrollToPosition(0);
            }

        } else {
            familyList.get(position).setSelected(false);
            familyList.get(position).setSelected(true);
            memberAdapter.notifyDataSetChanged();
            onDetailsSaved(familyList.get(position).getName(), relation, position, "");
            familyRecyclerView.getLayoutManager().scrollToPosition(position);
        }

    }

    /**
     * Any exception from dismissing the add-details sheet is logged and swallowed, so this
     * callback cannot crash the screen.
     */
    @Override
    public void onFamilyListChanged() {

        try {
            if (getActivity() != null && !getActivity().isFinishing()) {

                if (addDetailsSheet != null) {
                    addDetailsSheet.dismiss();
                }
            }
        } catch (Exception e) {
            Lg.d(e);
        }
    }

    /**
     * The relation sheet is dismissed before the attach check, so it closes even when the
     * add-details sheet can no longer be shown.
     */
    @Override
    public void addNewMember() {
        relationSheet.dismiss();
        if (!isAdded()) {
            return; // Fragment is not attached, do nothing
        }
        EventReporterUtilities.reportEvent("ClickedOnEditFamilyMemberfromHealthSummary", ApplicationValues.currentPatient.getId(), "", tag);
        addDetailsSheet.show(getChildFragmentManager(), "bottomsheetAddDetails");
    }

    /**
     * Finds the first member with the relation at index 1 or higher and returns the index just
     * before it; a match at index 0 is passed over. Matching ignores case. With [MYSELF, WIFE,
     * MOTHER], "mother" gives 1 and "MYSELF" gives -1.
     */
    private int findPreviousPositionOfRelation(String relation) {
        for (int i = 0; i < familyList.size(); i++) {
            if (relation.equalsIgnoreCase(familyList.get(i).getRelation())) {
                int prevPos = i - 1;
                if (prevPos >= 0)
                    return prevPos;
            }
        }
        return -1;
    }

    /**
     * Returns the last index whose relation matches, ignoring case, or -1. With two SON members at
     * 3 and 4, "son" gives 4.
     */
    private int findPositionByRelation(String relation) {
        int pos = -1;
        for (int i = 0; i < familyList.size(); i++) {
            if (familyList.get(i).getRelation().equalsIgnoreCase(relation)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Same scan by name: the last index with that name, ignoring case, or -1.
     */
    private int findPositionByName(String name) {
        int pos = -1;
        for (int i = 0; i < familyList.size(); i++) {
            if (familyList.get(i).getName().equalsIgnoreCase(name)) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * Called from navigateToRelation with the strip position of the relation. For MYSELF, WIFE,
     * HUSBAND, MOTHER and FATHER, a position of -1 (not in the strip) shows the unlocking details
     * screen and returns. Otherwise the relation is saved as SavedRelationScreen, its member is
     * highlighted, and control falls through to openMemberScreen. OTHER only acts on -1. With a
     * real position it skips to default, so nothing is saved or highlighted before
     * openMemberScreen.
     */
    public void restoreRelationSelection(FamilyMember.Relation relation, int position) {
        if (!isAdded()) {
            return;
        }
        new StringBuilder().append("position while unlocking, ").append(position).append(relation.toString());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Clears every highlight first, so only the member chosen below ends up selected.
        for (int i = 0; i < familyList.size(); i++) {
            familyList.get(i).setSelected(false);
        }
        switch (relation) {
            case MYSELF:
                if (position == -1) {
                    FamilyUnlockingDetails unlockingDetails = new FamilyUnlockingDetails();
                    listener.setCurrentScreen("unlockingDetailsFragment");
                    transaction.replace(R.id.container_fragment, unlockingDetails, "unlockingDetailsFragment").commit();
                    return;
                } else {
                    editor.putString("SavedRelationScreen", FamilyMember.Relation.MYSELF.toString());
                    editor.commit();
                    // MYSELF always highlights index 0, whatever position was passed.
                    familyList.get(0).setSelected(true);
                    break;
                }
            case WIFE:
                if (position == -1) {
                    FamilyUnlockingDetails unlockingDetails = new FamilyUnlockingDetails();
                    listener.setCurrentScreen("unlockingDetailsFragment");
                    transaction.replace(R.id.container_fragment, unlockingDetails, "unlockingDetailsFragment").commit();
                    return;
                } else {
                    editor.putString("SavedRelationScreen", FamilyMember.Relation.WIFE.toString());
                    editor.commit();
                    familyList.get(position).setSelected(true);
                    break;
                }
            case HUSBAND:
                if (position == -1) {
                    FamilyUnlockingDetails unlockingDetails = new FamilyUnlockingDetails();
                    listener.setCurrentScreen("unlockingDetailsFragment");
                    transaction.replace(R.id.container_fragment, unlockingDetails, "unlockingDetailsFragment").commit();
                    return;
                } else {
                    editor.putString("SavedRelationScreen", FamilyMember.Relation.HUSBAND.toString());
                    editor.commit();
                    familyList.get(position).setSelected(true);
                    break;
                }
            case MOTHER:
                if (position == -1) {
                    FamilyUnlockingDetails unlockingDetails = new FamilyUnlockingDetails();
                    listener.setCurrentScreen("unlockingDetailsFragment");
                    transaction.replace(R.id.container_fragment, unlockingDetails, "unlockingDetailsFragment").commit();
                    return;
                } else {
                    editor.putString("SavedRelationScreen", FamilyMember.Relation.MOTHER.toString());
                    editor.commit();
                    familyList.get(position).setSelected(true);
                    break;
                }
            case FATHER:
                if (position == -1) {
                    FamilyUnlockingDetails unlockingDetails = new FamilyUnlockingDetails();
                    listener.setCurrentScreen("unlockingDetailsFragment");
                    transaction.replace(R.id.container_fragment, unlockingDetails, "unlockingDetailsFragment").commit();
                    return;
                } else {
                    editor.putString("SavedRelationScreen", FamilyMember.Relation.FATHER.toString());
                    editor.commit();
                    familyList.get(position).setSelected(true);
                    break;
                }
            case OTHER:
                if (position == -1) {
                    for (int i = 0; i < familyList.size(); i++) {
                        familyList.get(i).setSelected(false);
                    }
                    // For OTHER with no strip position, the first member is highlighted while the
                    // unlocking screen opens.
                    familyList.get(0).setSelected(true);

                    FamilyUnlockingDetails unlockingDetails = new FamilyUnlockingDetails();
                    listener.setCurrentScreen("unlockingDetailsFragment");
                    transaction.replace(R.id.container_fragment, unlockingDetails, "unlockingDetailsFragment").commit();
                    return;
                }
            default:
                break;
        }
        // Opens without the edit-fragment flag. Whether a detail, edit or health screen appears
        // depends on isDetailOpen and isEditing.
        openMemberScreen("", relation.toString(), false, position);

    }

    @Override
    public void navigateToRelation(FamilyMember.Relation relation) {
        int memPosition = findPositionByRelation(relation.toString());
        int previousPercentage = ProfilePercentageChange.getLastPercentage();
        int percentage = ProfilePercentageChange.getPercentage();
        if (previousPercentage != percentage) {
            Animation progressAnimation = new ProgressBarAnimation(progressBar, previousPercentage, percentage);
            progressAnimation.setDuration(1000); // Animation duration in milliseconds
            progressBar.startAnimation(progressAnimation);
        }
        RecyclerView.LayoutManager layoutManager = familyRecyclerView.getLayoutManager();
        layoutManager.scrollToPosition(memPosition);
        progressBar.setProgress(percentage);
        progressBar.setProgress(percentage);
        progressText.setText(percentage + getString(R.string.percenatge_complete));
        editor.putInt("percentage", percentage);
        editor.commit();
        restoreRelationSelection(relation, memPosition);

        layoutManager = familyRecyclerView.getLayoutManager();
        layoutManager.scrollToPosition(memPosition);
        memberAdapter.notifyDataSetChanged();

    }

    @Override
    public void onGenderSelected(FamilyMember.Gender gender) {
        showMarriedScreen(gender);


    }

    /**
     * Step after the gender question. It hides the edit controls and asks ProfilePercentageChange
     * for the percentage with step 1 answered, animating from the current value. MarriedScreen is
     * saved so a relaunch comes back here. The argument list is built before the attach check, but
     * preferences and the transaction are touched only while attached.
     */
    public void showMarriedScreen(FamilyMember.Gender gender) {

        editMembersIcon.setVisibility(View.INVISIBLE);
        editMembersIcon.setEnabled(false);
        editLayout.setVisibility(View.INVISIBLE);
        editLayout.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        familyList.clear();
        familyRecyclerView.setVisibility(View.VISIBLE);
        int previousPercentage = ProfilePercentageChange.getPercentage();
        int percentage = ProfilePercentageChange.computePercentage(1, "Answered");
        ProfilePercentageChange.setLastPercentage(percentage);
        Animation progressAnimation = new ProgressBarAnimation(progressBar, previousPercentage, percentage);
        progressAnimation.setDuration(1000); // Animation duration in milliseconds
        progressBar.startAnimation(progressAnimation);
        progressBar.setProgress(percentage);

        progressText.setText(percentage + getString(R.string.percenatge_complete));
        // Only when the store holds more than one member. The first stored member then gets the
        // chosen gender in upper case and is the only one shown. With zero or one stored member
        // the strip stays empty.
        if (FamilyMemberManager.getInstance() != null && FamilyMemberManager.getInstance().getAllFamilyMem().size() > 1) {
            FamilyMember familyMember = FamilyMemberManager.getInstance().getAllFamilyMem().get(0);
            familyMember.setGender(gender.toString().toUpperCase());
            familyMember.setSelected(true);


            familyList.add(familyMember);
        }

        memberAdapter.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        bundle.putString("gender", gender.toString());
        Fragment familyMarriedQuestFragment = new FamilyMarriedQuestFragment();
        familyMarriedQuestFragment.setArguments(bundle);
        if (!isAdded()) {
            return;
        }
        editor.putBoolean("MarriedScreen", true);
        editor.commit();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        listener.setCurrentScreen("marriedFragment");
        transaction.replace(R.id.container_fragment, familyMarriedQuestFragment, "marriedFragment").commit();
    }

    @Override
    public void onMarriedChosen(boolean isSpouse) {

        isSpouseFlow = isSpouse;
        restoreProgressScreen();
    }

    /**
     * Clears MarriedScreen and takes one of two paths. If the store has members and a relation is
     * saved, it resumes at that relation's health-condition screen with the saved percentage.
     * Otherwise it is the first pass after the married question: it adjusts the spouse, resets
     * SavedRelationScreen to MYSELF and opens MYSELF's health conditions.
     */
    public void restoreProgressScreen() {
        editMembersIcon.setVisibility(View.VISIBLE);
        editMembersIcon.setEnabled(true);
        editLayout.setVisibility(View.VISIBLE);
        editLayout.setEnabled(true);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        familyRecyclerView.setVisibility(View.VISIBLE);
        editor.putBoolean("MarriedScreen", false);
        editor.commit();
        int previousPercentage = ProfilePercentageChange.getPercentage();
        // Percentage with step 2 answered, recorded as the last value before either path adjusts
        // it.
        int percentage = ProfilePercentageChange.computePercentage(2, "Answered");

        ProfilePercentageChange.setLastPercentage(percentage);
        Animation progressAnimation = new ProgressBarAnimation(progressBar, previousPercentage, percentage);
        progressAnimation.setDuration(1000); // Animation duration in milliseconds
        if (sharedPreferences != null) {
            String relation = sharedPreferences.getString("SavedRelationScreen", "");
            // Resuming needs both a stored member and a saved relation.
            if (FamilyMemberManager.getInstance().getAllFamilyMem().size() != 0 && !relation.isEmpty()) {
                familyList.clear();
                familyList.addAll(FamilyMemberManager.getInstance().getAllFamilyMem());
                for (int i = 0; i < familyList.size(); i++) {
                    familyList.get(i).setSelected(false);
                }
                memberAdapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                int pos = findPositionByRelation(relation);
                if (pos != -1) {
                    // A missing or zero saved percentage is shown as 10, the same starting value
                    // showInitialScreen uses. For example, nothing saved gives a bar at 10 and
                    // text "10" followed by the completion string. A saved 40 gives 40.
                    int saveProgress = sharedPreferences.getInt("percentage", 0);
                    if (saveProgress == 0) {
                        saveProgress = 10;
                        progressBar.setProgress(10);

                    } else {
                        progressBar.setProgress(saveProgress);
                    }
                    ProfilePercentageChange.setLastPercentage(saveProgress);
                    progressText.setText(saveProgress + getString(R.string.percenatge_complete));
                    if (pos < familyList.size()) {
                        familyList.get(pos).setSelected(true);
                        memberAdapter.notifyDataSetChanged();
                    }
                    bundle.putString("relation", relation);
                    Fragment familyHealthConditionFragment = new FamilyHealthConditionFragment();
                    familyHealthConditionFragment.setArguments(bundle);
                    if (!isAdded()) {
                        return;
                    }
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                    // This resume path sets no fade animation and does not report the screen
                    // change to listener.
                    transaction.replace(R.id.container_fragment, familyHealthConditionFragment, "healthConditionFragment").commit();

                } else {
                    // The saved relation is no longer in the strip. The flow falls back to MYSELF
                    // at index 0 and overwrites SavedRelationScreen so the next resume agrees.
                    int currentPercentage = ProfilePercentageChange.getPercentage();
                    progressBar.setProgress(currentPercentage);
                    progressText.setText(currentPercentage + getString(R.string.percenatge_complete));

                    if (familyList.size() != 0) {
                        familyList.get(0).setSelected(true);
                    }
                    // Starts at 1 because index 0 was just selected.
                    for (int i = 1; i < familyList.size(); i++) {
                        familyList.get(i).setSelected(false);
                    }

                    memberAdapter.notifyDataSetChanged();
                    bundle.putString("relation", FamilyMember.Relation.MYSELF.toString());
                    Fragment familyHealthConditionFragment = new FamilyHealthConditionFragment();
                    familyHealthConditionFragment.setArguments(bundle);
                    if (!isAdded()) {
                        return;
                    }
                    editor.putString("SavedRelationScreen", FamilyMember.Relation.MYSELF.toString());

                    editor.commit();
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_animation);


                    transaction.replace(R.id.container_fragment, familyHealthConditionFragment, "healthConditionFragment").commit();
                }
            } else {


                // The spouse gets the opposite gender of the stored MYSELF member. A female self
                // gives the HUSBAND row MALE; any other gender gives the WIFE row FEMALE.
                if (isSpouseFlow) {
                    FamilyMember member = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString()).get(0);
                    if (member.getGender().equalsIgnoreCase(FamilyMember.Gender.FEMALE.toString())) {
                        FamilyMemberManager.getInstance().updateFamilyMemberGender(FamilyMember.Gender.MALE.toString(), FamilyMember.Relation.HUSBAND.toString());
                    } else {
                        FamilyMemberManager.getInstance().updateFamilyMemberGender(FamilyMember.Gender.FEMALE.toString(), FamilyMember.Relation.WIFE.toString());
                    }
                    new StringBuilder().append("spouse gender, ").append(FamilyMemberManager.getInstance().getAllFamilyMem().get(1).getGender());
                } else {
                    // Without a spouse, the shared question count drops by one, so later
                    // percentages are computed over one fewer question. Any stored WIFE row, or
                    // failing that a HUSBAND row, is then removed.
                    ProfilePercentageChange.totalQuestions--;
                    if (FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.WIFE.toString()).size() != 0) {
                        FamilyMemberManager.getInstance().removeFamilyMember(FamilyMember.Relation.WIFE.toString());
                    } else if (FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.HUSBAND.toString()).size() != 0) {
                        FamilyMemberManager.getInstance().removeFamilyMember(FamilyMember.Relation.HUSBAND.toString());
                    }
                }


                editor.putString("SavedRelationScreen", FamilyMember.Relation.MYSELF.toString());

                editor.commit();
                // Recomputed after the spouse changes, so a lowered totalQuestions is reflected in
                // the bar.
                int currentPercentage = ProfilePercentageChange.computePercentage(2, "Answered");
                progressBar.setProgress(currentPercentage);
                progressText.setText(currentPercentage + getString(R.string.percenatge_complete));
                new StringBuilder().append("db list, ").append(FamilyMemberManager.getInstance().getAllFamilyMem().size());

                FamilyMember member = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString()).get(0);
                familyList.clear();
                familyList.addAll(FamilyMemberManager.getInstance().getAllFamilyMem());
                if (familyList.size() != 0) {
                    familyList.get(0).setSelected(true);
                    memberAdapter.notifyDataSetChanged();
                }
                Bundle bundle = new Bundle();
                bundle.putString("relation", FamilyMember.Relation.MYSELF.toString());
                Fragment familyHealthConditionFragment = new FamilyHealthConditionFragment();
                familyHealthConditionFragment.setArguments(bundle);
                if (!isAdded()) {
                    return;
                }
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out_animation);


                transaction.replace(R.id.container_fragment, familyHealthConditionFragment, "healthConditionFragment").commit();
            }
        }

    }

    /**
     * Fresh start. It saves QuestScreen, animates the bar from the current value back to 10, and
     * calls truncateTable on the member store. The strip is hidden until members exist again, and
     * the question screen is shown.
     */
    public void showInitialScreen() {
        editor.putBoolean("QuestScreen", true);
        editor.commit();
        editMembersIcon.setVisibility(View.INVISIBLE);
        editLayout.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        int previousPercentage = ProfilePercentageChange.getPercentage();
        ProfilePercentageChange.setLastPercentage(10);
        Animation progressAnimation = new ProgressBarAnimation(progressBar, previousPercentage, 10);
        progressAnimation.setDuration(1000); // Animation duration in milliseconds
        progressBar.startAnimation(progressAnimation);
        progressBar.setProgress(10);
        progressText.setText(10 + getString(R.string.percenatge_complete));
        FamilyMemberManager.getInstance().truncateTable();
        familyRecyclerView.setVisibility(View.INVISIBLE);
        showQuestionFragment();
    }

    /**
     * Back handling in priority order. A pending relation returns to that member. With more than
     * one back-stack entry: in detail mode the edit controls come back but false is returned so
     * the caller handles back; in edit mode the edit screen is popped and detail mode resumes;
     * otherwise the top screen is popped. With one entry, as after onUnlockingFinished adds the
     * detail screen, false is returned.
     */
    protected boolean handleBackPressed() {
        new StringBuilder().append("stack count, ").append(getChildFragmentManager().getBackStackEntryCount());
        if (pendingRelation != null && !pendingRelation.isEmpty()) {
            editMembersIcon.setVisibility(View.VISIBLE);
            editMembersIcon.setEnabled(true);
            editLayout.setVisibility(View.VISIBLE);
            editLayout.setEnabled(true);
            navigateBackToFamily(pendingRelation);
            pendingRelation = "";
            return true;
        } else if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            if (isDetailOpen) {
                editMembersIcon.setVisibility(View.VISIBLE);
                editMembersIcon.setEnabled(true);
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setEnabled(true);
                return false;
            } else if (isEditing) {
                editMembersIcon.setVisibility(View.VISIBLE);
                editMembersIcon.setEnabled(true);
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setEnabled(true);
                getChildFragmentManager().popBackStackImmediate();
                isEditing = false;
                isDetailOpen = true;
            } else {
                editMembersIcon.setVisibility(View.VISIBLE);
                editMembersIcon.setEnabled(true);
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setEnabled(true);
                getChildFragmentManager().popBackStackImmediate();
            }

            return true;
        }
        return false;
    }

    /**
     * Reloads the strip from the store sorted by familyId, clears all highlights and selects the
     * member with the relation. It then goes through onDetailsSaved, which enters detail mode and
     * opens that member. If the relation is not found, nothing is selected and the current screen
     * stays.
     */
    public void navigateBackToFamily(String relation) {
        editMembersIcon.setVisibility(View.VISIBLE);
        editMembersIcon.setEnabled(true);
        editLayout.setVisibility(View.VISIBLE);
        editLayout.setEnabled(true);
        familyList.clear();
        familyList.addAll(FamilyMemberManager.getInstance().getAllFamilyMem());
        // Ascending familyId, so ids 3, 1, 2 become 1, 2, 3.
        Collections.sort(familyList, new Comparator<FamilyMember>() {
            @Override
            public int compare(FamilyMember member1, FamilyMember member2) {
                return member1.getFamilyId() - member2.getFamilyId();
            }
        });
        memberAdapter.notifyDataSetChanged();

        for (int i = 0; i < familyList.size(); i++) {
            familyList.get(i).setSelected(false);
        }
        int pos = findPositionByRelation(relation);
        if (pos == -1) {
            return;
        }

        familyList.get(pos).setSelected(true);
        memberAdapter.notifyDataSetChanged();
        onDetailsSaved(familyList.get(pos).getName(), relation, pos, "");
    }

    @Override
    public void openMemberScreen(String memberName, String relation, boolean isEditFrag, int pos) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFamilyDetailOpen", isEditFrag);
        bundle.putInt("position", pos);
        selectedPosition = pos;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Input relations are normalised to the enum string, so "Myself" is stored as
        // MYSELF.toString(). The member name is added only in detail and edit modes.
        if (relation.equalsIgnoreCase("myself")) {
            bundle.putString("relation", FamilyMember.Relation.MYSELF.toString());
            if (isDetailOpen) {

                editMembersIcon.setVisibility(View.VISIBLE);
                editMembersIcon.setEnabled(true);
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setEnabled(true);
                bundle.putString("name", memberName);

                // Inside the Gold sheet the recommended-plan fragment is used instead, and the
                // bundle built here is not attached to it.
                if (getActivity() instanceof GoldBottomSheetActivity) {
                    fragment = RecommendedPlanForFamilyFragment.newInstance("jdsf");
                    detailsContainer.setVisibility(View.GONE);
                } else {
                    fragment = new FamilyDetailsFragment();
                    fragment.setArguments(bundle);
                }
                listener.setCurrentScreen("detailFragment");


                // The back-stack entry is what lets handleBackPressed pop back from the detail
                // screen.
                transaction.replace(R.id.container_fragment, fragment, "detailFragment").addToBackStack(null).commit();

            } else if (isEditing) {
                editMembersIcon.setVisibility(View.INVISIBLE);
                editMembersIcon.setEnabled(false);
                editLayout.setVisibility(View.INVISIBLE);
                editLayout.setEnabled(false);
                bundle.putString("name", memberName);
                // Set because the edit screen has no back-stack entry; back is routed through
                // navigateBackToFamily instead.
                pendingRelation = relation;

                fragment = new FamilyEditDetailsFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("editdetailFragment");
                transaction.replace(R.id.container_fragment, fragment, "editdetailFragment").commit();
            } else {
                fragment = new FamilyHealthConditionFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("healthConditionFragment");
                transaction.replace(R.id.container_fragment, fragment, "healthConditionFragment").commit();
            }


        } else if (relation.equalsIgnoreCase("wife")) {
            // Same three-way choice as MYSELF, with the relation stored as WIFE. HUSBAND, MOTHER
            // and FATHER below repeat it with their own enum value.
            bundle.putString("relation", FamilyMember.Relation.WIFE.toString());
            if (isDetailOpen) {

                editMembersIcon.setVisibility(View.VISIBLE);
                editMembersIcon.setEnabled(true);
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setEnabled(true);
                bundle.putString("name", memberName);
                if (getActivity() instanceof GoldBottomSheetActivity) {
                    fragment = RecommendedPlanForFamilyFragment.newInstance("jdsf");
                    detailsContainer.setVisibility(View.GONE);
                } else {
                    fragment = new FamilyDetailsFragment();
                    fragment.setArguments(bundle);

                }
                listener.setCurrentScreen("detailFragment");

                transaction.replace(R.id.container_fragment, fragment, "detailFragment").addToBackStack(null).commit();

            } else if (isEditing) {
                editMembersIcon.setVisibility(View.INVISIBLE);
                editMembersIcon.setEnabled(false);
                editLayout.setVisibility(View.INVISIBLE);
                editLayout.setEnabled(false);
                bundle.putString("name", memberName);
                pendingRelation = relation;
                fragment = new FamilyEditDetailsFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("editdetailFragment");
                transaction.replace(R.id.container_fragment, fragment, "editdetailFragment").commit();
            } else {
                fragment = new FamilyHealthConditionFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("healthConditionFragment");
                transaction.replace(R.id.container_fragment, fragment, "healthConditionFragment").commit();
            }
        } else if (relation.equalsIgnoreCase("Husband")) {

            bundle.putString("relation", FamilyMember.Relation.HUSBAND.toString());
            if (isDetailOpen) {
                editMembersIcon.setVisibility(View.VISIBLE);
                editMembersIcon.setEnabled(true);
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setEnabled(true);
                bundle.putString("name", memberName);
                if (getActivity() instanceof GoldBottomSheetActivity) {
                    fragment = RecommendedPlanForFamilyFragment.newInstance("jdsf");
                    detailsContainer.setVisibility(View.GONE);
                } else {
                    fragment = new FamilyDetailsFragment();
                    fragment.setArguments(bundle);
                }
                listener.setCurrentScreen("detailFragment");

                transaction.replace(R.id.container_fragment, fragment, "detailFragment").addToBackStack(null).commit();

            } else if (isEditing) {
                editMembersIcon.setVisibility(View.INVISIBLE);
                editMembersIcon.setEnabled(false);
                editLayout.setVisibility(View.INVISIBLE);
                editLayout.setEnabled(false);
                bundle.putString("name", memberName);
                pendingRelation = relation;
                fragment = new FamilyEditDetailsFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("editdetailFragment");
                transaction.replace(R.id.container_fragment, fragment, "editdetailFragment").commit();
            } else {
                fragment = new FamilyHealthConditionFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("healthConditionFragment");
                transaction.replace(R.id.container_fragment, fragment, "healthConditionFragment").commit();
            }
        } else if (relation.equalsIgnoreCase("mother")) {

            bundle.putString("relation", FamilyMember.Relation.MOTHER.toString());
            if (isDetailOpen) {
                editMembersIcon.setVisibility(View.VISIBLE);
                editMembersIcon.setEnabled(true);
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setEnabled(true);
                bundle.putString("name", memberName);
                if (getActivity() instanceof GoldBottomSheetActivity) {
                    fragment = RecommendedPlanForFamilyFragment.newInstance("jdsf");
                    detailsContainer.setVisibility(View.GONE);
                } else {
                    fragment = new FamilyDetailsFragment();
                    fragment.setArguments(bundle);
                }
                listener.setCurrentScreen("detailFragment");

                transaction.replace(R.id.container_fragment, fragment, "detailFragment").addToBackStack(null).commit();

            } else if (isEditing) {
                editMembersIcon.setVisibility(View.INVISIBLE);
                editMembersIcon.setEnabled(false);
                editLayout.setVisibility(View.INVISIBLE);
                editLayout.setEnabled(false);
                bundle.putString("name", memberName);
                pendingRelation = relation;
                fragment = new FamilyEditDetailsFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("editdetailFragment");
                transaction.replace(R.id.container_fragment, fragment, "editdetailFragment").commit();
            } else {
                fragment = new FamilyHealthConditionFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("healthConditionFragment");
                transaction.replace(R.id.container_fragment, fragment, "healthConditionFragment").commit();
            }
        } else if (relation.equalsIgnoreCase("father")) {

            bundle.putString("relation", FamilyMember.Relation.FATHER.toString());
            if (isDetailOpen) {
                editMembersIcon.setVisibility(View.VISIBLE);
                editMembersIcon.setEnabled(true);
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setEnabled(true);
                bundle.putString("name", memberName);
                if (getActivity() instanceof GoldBottomSheetActivity) {
                    fragment = RecommendedPlanForFamilyFragment.newInstance("jdsf");
                    detailsContainer.setVisibility(View.GONE);
                } else {
                    fragment = new FamilyDetailsFragment();
                    fragment.setArguments(bundle);
                }
                listener.setCurrentScreen("detailFragment");

                transaction.replace(R.id.container_fragment, fragment, "detailFragment").addToBackStack(null).commit();

            } else if (isEditing) {
                editMembersIcon.setVisibility(View.INVISIBLE);
                editMembersIcon.setEnabled(false);
                editLayout.setVisibility(View.INVISIBLE);
                editLayout.setEnabled(false);
                bundle.putString("name", memberName);
                pendingRelation = relation;
                fragment = new FamilyEditDetailsFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("editdetailFragment");
                transaction.replace(R.id.container_fragment, fragment, "editdetailFragment").commit();
            } else {
                fragment = new FamilyHealthConditionFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("healthConditionFragment");
                transaction.replace(R.id.container_fragment, fragment, "healthConditionFragment").commit();
            }
        } else {
            // Any other relation, such as a son or daughter, keeps the string as given. With
            // neither mode set, it opens the unlocking details screen, without arguments, instead
            // of health conditions.
            bundle.putString("relation", relation);
            if (isDetailOpen) {
                editMembersIcon.setVisibility(View.VISIBLE);
                editMembersIcon.setEnabled(true);
                editLayout.setVisibility(View.VISIBLE);
                editLayout.setEnabled(true);
                bundle.putString("name", memberName);
                if (getActivity() instanceof GoldBottomSheetActivity) {
                    fragment = RecommendedPlanForFamilyFragment.newInstance("jdsf");
                    detailsContainer.setVisibility(View.GONE);
                } else {
                    fragment = new FamilyDetailsFragment();
                    fragment.setArguments(bundle);
                }
                listener.setCurrentScreen("detailFragment");

                transaction.replace(R.id.container_fragment, fragment, "detailFragment").addToBackStack(null).commit();
            } else if (isEditing) {

                editMembersIcon.setVisibility(View.INVISIBLE);
                editMembersIcon.setEnabled(false);
                editLayout.setVisibility(View.INVISIBLE);
                editLayout.setEnabled(false);
                bundle.putString("name", memberName);
                pendingRelation = relation;
                fragment = new FamilyEditDetailsFragment();
                fragment.setArguments(bundle);
                listener.setCurrentScreen("editdetailFragment");

                transaction.replace(R.id.container_fragment, fragment, "editdetailFragment").commit();
            } else {
                fragment = new FamilyUnlockingDetails();
                listener.setCurrentScreen("unlockingDetailsFragment");
                transaction.replace(R.id.container_fragment, fragment, "unlockingDetailsFragment").commit();
            }
        }


    }


    @Override

    public void onDetailsSaved(String name, String relation, int pos, String oldName) {
        isDetailOpen = true;
        isEditing = false;
        pendingRelation = "";
        editMembersIcon.setVisibility(View.VISIBLE);
        // The edit icon is shown but disabled here, while the edit row stays enabled.
        editMembersIcon.setEnabled(false);
        editLayout.setVisibility(View.VISIBLE);
        editLayout.setEnabled(true);
        if (relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())) {


        }
        onMemberDetailsEntered(name, relation, pos, oldName);


    }

    @Override
    public void openHealthSummaryScreen(String name, String relation) {
        isEditing = false;
        isDetailOpen = false;
        editMembersIcon.setVisibility(View.INVISIBLE);
        editMembersIcon.setEnabled(false);
        editLayout.setVisibility(View.INVISIBLE);
        editLayout.setEnabled(false);
        savedFamilyList.clear();
        // With an empty strip the method returns after clearing savedFamilyList, so a later
        // onDiagnosisSubmitted restores an empty strip.
        if (familyList.size() == 0) {
            return;
        }
        savedFamilyList.addAll(familyList);

        pendingRelation = relation;
        int position = findPositionByRelation(relation);
        if (position >= 0 && position < familyList.size()) {
            FamilyMember familyMember = familyList.get(position);
            familyMember.setSelected(true);
            familyList.clear();
            familyList.add(familyMember);
            memberAdapter.notifyDataSetChanged();
        }
        openMemberScreen(name, relation, true, 0);

    }


    @Override
    public void onUnlockingFinished() {
        familyList.clear();
        new StringBuilder().append("familyMembers size, ").append(FamilyMemberManager.getInstance().getAllFamilyMem().size());
        familyList.addAll(FamilyMemberManager.getInstance().getAllFamilyMem());


        Collections.sort(familyList, new Comparator<FamilyMember>() {
            @Override
            public int compare(FamilyMember member1, FamilyMember member2) {
                return member1.getFamilyId() - member2.getFamilyId();
            }
        });
        if (familyList.size() != 0) {
            memberAdapter.notifyDataSetChanged();
        }
        Bundle bundle = new Bundle();
        editMembersIcon.setVisibility(View.VISIBLE);
        editMembersIcon.setEnabled(true);
        editLayout.setVisibility(View.VISIBLE);
        editLayout.setEnabled(true);
        isDetailOpen = true;
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        for (int i = 0; i < familyList.size(); i++) {
            familyList.get(i).setSelected(false);
            memberAdapter.notifyDataSetChanged();
        }
        if (familyList.size() != 0) {
            familyList.get(0).setSelected(true);
            memberAdapter.notifyDataSetChanged();
        }
        if (!isAdded()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = null;
        if (getActivity() instanceof GoldBottomSheetActivity) {
            fragment = RecommendedPlanForFamilyFragment.newInstance("jdsf");
            detailsContainer.setVisibility(View.GONE);
        } else {
            fragment = new FamilyDetailsFragment();
            fragment.setArguments(bundle);

        }
        // The keys are added to the same Bundle object, which is then set on whichever fragment
        // was chosen.
        bundle.putString("relation", FamilyMember.Relation.MYSELF.toString());
        bundle.putInt("familyId ", familyId);

        fragment.setArguments(bundle);
        transaction.replace(R.id.container_fragment, fragment, "detailFragment").addToBackStack(null).commit();
        familyRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void onMemberSelected(String relation, String name) {
        editMembersIcon.setVisibility(View.VISIBLE);
        editMembersIcon.setEnabled(true);
        editLayout.setVisibility(View.VISIBLE);
        editLayout.setEnabled(true);
        ArrayList<FamilyMember> samplefamilyList = new ArrayList<>();
        samplefamilyList.addAll(familyList);
        if (relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())) {
            return;
        }
        Collections.sort(familyList, new Comparator<FamilyMember>() {
            @Override
            public int compare(FamilyMember member1, FamilyMember member2) {
                return member1.getFamilyId() - member2.getFamilyId();
            }
        });
        List<FamilyMember> filteredList = new ArrayList<>();
        filteredList.addAll(familyList);
        Iterator<FamilyMember> iterator = filteredList.listIterator();
        int pos = 0;

        while (iterator.hasNext()) {
            FamilyMember member = iterator.next();
            int currPos = selectedPosition;
            // Sons and daughters are skipped here because several can share a relation. They are
            // matched by name further down instead.
            if (!member.getRelation().equalsIgnoreCase("son") && !member.getRelation().equalsIgnoreCase("daughter")
                    && member.getRelation().equalsIgnoreCase(relation)) {
                // select the previous member only when the removed one is the current selection
                int previousPos;
                // The previous member is selected only when the removed relation is the current
                // selection. For example, with the strip [MYSELF, WIFE, MOTHER], position 2
                // selected and MOTHER removed, the previous position is 1, so WIFE is opened.
                // Otherwise previousPos stays -1 and currPos is kept.
                if (findPositionByRelation(relation) == currPos) {
                    previousPos = findPreviousPositionOfRelation(relation);
                } else {
                    previousPos = -1;
                }
                if (!member.getRelation().equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())) {
                    if (familyList.contains(member)) {
                        filteredList.remove(member);

                        memberAdapter.notifyDataSetChanged();
                    }

                }
                // Both currPos and previousPos index familyList, which still holds the removed member
                // until the filtered copy replaces it. The positions are therefore the ones from
                // before the removal.
                if (previousPos == -1 && currPos < familyList.size()) {
                    familyList.get(currPos).setSelected(true);

                    memberAdapter.notifyDataSetChanged();
                    openMemberScreen(name, familyList.get(currPos).getRelation(), false, currPos);
                } else if (previousPos >= 0 && previousPos < familyList.size()) {


                    String previousRelation = familyList.get(previousPos).getRelation();
                    familyList.get(previousPos).setSelected(true);
                    memberAdapter.notifyDataSetChanged();
                    openMemberScreen(name, previousRelation, false, previousPos);
                }
                break;
            }
            // Empty names never match, so a member without a name is only counted. pos tracks the
            // index of the current member in the sorted list.
            if (member.getName().isEmpty() || !member.getName().equalsIgnoreCase(name)) {
                pos++;
                continue;
            }
            if (pos < familyList.size() && familyList.contains(member) && !member.getRelation().equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())) {
                filteredList.remove(member);
                memberAdapter.notifyDataSetChanged();
            }
            // If the removed member was the selected one, the selection moves to the one before
            // it. For example, with [MYSELF, WIFE, SON n, DAUGHTER m], selectedPosition 2 and name
            // n, the son is removed, currPos becomes 1 and WIFE opens.
            if (currPos == pos) {

                currPos = currPos - 1;
            }
            if (familyList.size() != 0 && currPos >= 0 && currPos < familyList.size()) {
                String relationRes = familyList.get(currPos).getRelation();
                familyList.get(currPos).setSelected(true);
                memberAdapter.notifyDataSetChanged();
                // The position passed on is the member's index in filteredList, the strip as it
                // will look after removal.
                openMemberScreen(familyList.get(currPos).getName(), relationRes, true, filteredList.indexOf(familyList.get(currPos)));
            } else if (familyList.size() > 0) {
                familyList.get(0).setSelected(true);
                memberAdapter.notifyDataSetChanged();
                openMemberScreen(name, familyList.get(0).getRelation(), true, 0);

            }
            break;
        }

        // The filtered copy replaces the strip only after the walk, so every index used above
        // referred to the list before removal.
        familyList.clear();
        familyList.addAll(filteredList);
        memberAdapter.notifyDataSetChanged();
        if (FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString()).size() == 0) {
            if (ApplicationValues.currentPatient.getGender().equalsIgnoreCase(FamilyMember.Gender.MALE.toString())) {
                FamilyMemberManager.getInstance().addProduct(new FamilyMember(userId, "", "", FamilyMember.Gender.MALE.toString(), FamilyMember.Relation.MYSELF.toString(), R.drawable.selector_family_male, "", "", "", false, 1, 0));

            } else {
                FamilyMemberManager.getInstance().addProduct(new FamilyMember(userId, "", "", FamilyMember.Gender.FEMALE.toString(), FamilyMember.Relation.MYSELF.toString(), R.drawable.selector_family_female, "", "", "", false, 1, 0));
            }
        }

    }


    @Override
    public void onMemberDetailsEntered(String memberName, String relation, int position, String oldName) {
        ListIterator<FamilyMember> iterator = familyList.listIterator();
        boolean isFound = false;
        while (iterator.hasNext()) {

            FamilyMember member = iterator.next();
            // Children need the old name as well because more than one member can share a child
            // relation.
            if (member.getRelation().equalsIgnoreCase("Son") || member.getRelation().equalsIgnoreCase("Daughter")) {
                if (member.getRelation().equalsIgnoreCase(relation) && oldName.equalsIgnoreCase(member.getName())) {
                    clearSelection();
                    if (selectedPosition < familyList.size()) {
                        familyList.get(selectedPosition).setSelected(true);
                    }
                    member.setName(memberName);
                    memberAdapter.notifyDataSetChanged();
                    isFound = true;
                    break;
                }
            } else if (member.getRelation().equalsIgnoreCase(relation)) {


                member.setName(memberName);
                clearSelection();
                if (selectedPosition < familyList.size()) {
                    familyList.get(selectedPosition).setSelected(true);
                    memberAdapter.notifyDataSetChanged();
                }
                isFound = true;
                break;
            }


        }
        // In detail mode this always runs after a rename, so the detail screen is refreshed for
        // position.
        if (!isFound || isDetailOpen) {
            clearSelection();
            if (position < familyList.size()) {
                familyList.get(position).setSelected(true);
                memberAdapter.notifyDataSetChanged();
                openMemberScreen(memberName, relation, false, position);
            }
        }
    }

    @Override
    public void onMemberAdded(FamilyMember familyMember) {
        editMembersIcon.setVisibility(View.VISIBLE);
        editMembersIcon.setEnabled(true);
        editLayout.setVisibility(View.VISIBLE);
        editLayout.setEnabled(true);
        String relationGiven = familyMember.getRelation();
        Collections.sort(familyList, new Comparator<FamilyMember>() {
            @Override
            public int compare(FamilyMember member1, FamilyMember member2) {
                return member1.getFamilyId() - member2.getFamilyId();
            }
        });

        // Create an iterator for the list.
        Iterator<FamilyMember> iterator = familyList.listIterator();

        boolean isAdded = false;
        while (iterator.hasNext()) {
            FamilyMember member = iterator.next();
            // Example: with [MYSELF, WIFE, SON], adding a second SON matches here and is appended.
            // Adding a DAUGHTER matches nothing, so it is appended by the block after the loop.
            if (member.getRelation().equalsIgnoreCase("Son") || member.getRelation().equalsIgnoreCase("Daughter")) {
                if (member.getRelation().equalsIgnoreCase(FamilyMember.Relation.SON.toString()) || member.getRelation().equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())) {
                    if (relationGiven.equalsIgnoreCase(member.getRelation())) {
                        familyMember.setResource(FamilyMemberImages.getImageResource(familyMember.getRelation(), familyMember.getGender(), false));
                        clearSelection();
                        familyMember.setSelected(false);
                        familyList.add(familyMember);
                        memberAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.family_member_details_are_saved), Toast.LENGTH_SHORT).show();
                        isAdded = true;
                        break;
                    }

                }
            } else if (member.getRelation().equalsIgnoreCase(relationGiven)) {

                // Only non-empty fields overwrite. A new name with an empty age renames the member
                // and keeps its age.
                if (!familyMember.getName().isEmpty()) {
                    member.setName(familyMember.getName());
                }
                if (!familyMember.getAge().isEmpty()) {
                    member.setAge(familyMember.getAge());
                }
                // With both fields empty the method stops after the toast, so no selection or
                // screen change happens.
                if (familyMember.getAge().isEmpty() && familyMember.getName().isEmpty()) {
                    Toast.makeText(getActivity(), "No details entered", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    clearSelection();
                    isAdded = true;
                    Toast.makeText(getActivity(), getActivity().getString(R.string.family_details_are_saved), Toast.LENGTH_SHORT).show();
                    memberAdapter.notifyDataSetChanged();
                    break;
                }
            }


        }

        // The relation was not in the strip, so the member is appended with an image matching its
        // relation and gender.
        if (!isAdded) {
            familyMember.setResource(FamilyMemberImages.getImageResource(familyMember.getRelation(), familyMember.getGender(), false));
            familyMember.setSelected(false);
            familyList.add(familyMember);
            memberAdapter.notifyDataSetChanged();
        }

        if (isDetailOpen) {
            editMembersIcon.setVisibility(View.VISIBLE);
            editMembersIcon.setEnabled(true);
            editLayout.setVisibility(View.VISIBLE);
            editLayout.setEnabled(true);
            int pos = findPositionByName(familyMember.getName());
            familyList.get(pos).setSelected(true);
            memberAdapter.notifyDataSetChanged();

            onDetailsSaved(familyMember.getName(), familyMember.getRelation(), pos, "");

        } else {
            // Outside detail mode only the highlight is restored; no screen is opened.
            editMembersIcon.setVisibility(View.VISIBLE);
            editMembersIcon.setEnabled(true);
            editLayout.setVisibility(View.VISIBLE);
            editLayout.setEnabled(true);
            familyList.get(selectedPosition).setSelected(true);
            memberAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Does nothing; this callback is accepted and ignored.
     */
    @Override
    public void onMemberAdded2(FamilyMember familyMember) {

    }

    @Override
    public void openFamilyEditScreen(String relation, int pos) {
        if (!isAdded()) {
            return; // Fragment is not attached, do nothing
        }
        editMembersIcon.setVisibility(View.INVISIBLE);
        editMembersIcon.setEnabled(false);
        editLayout.setVisibility(View.INVISIBLE);
        editLayout.setEnabled(false);
        isDetailOpen = false;
        isEditing = true;
        Bundle bundle = new Bundle();
        bundle.putString("relation", relation);
        bundle.putInt("position", pos);
        // The current name is passed only when pos indexes the strip. Otherwise the edit screen
        // gets just the relation and position.
        if (familyList.size() != 0) {
            if (pos < familyList.size()) {
                bundle.putString("name", familyList.get(pos).getName());
            }
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = new FamilyEditDetailsFragment();

        fragment.setArguments(bundle);
        transaction.replace(R.id.container_fragment, fragment, "detailFragment").addToBackStack(null).commit();


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        listener = (FragmentChangeListener) getActivity();
        if (getActivity() instanceof GoldBottomSheetActivity) {
            tag = "gold_store";
        } else {
            tag = FamilyOnboardFragment.class.getSimpleName();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == fadeInAnimation) {
            // Make the fragment container visible
            fragmentContainer.setVisibility(View.VISIBLE);
            showQuestionFragment();

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    /**
     * Declares no methods.
     */
    public interface FragmentInteractionListener {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


}
