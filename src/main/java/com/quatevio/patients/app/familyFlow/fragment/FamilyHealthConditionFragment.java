/*
 * Fragment that shows a grid of health conditions for one family relation, lets the user pick some
 * of them or None, and posts the choice to the server. onViewCreated subscribes to a Firebase
 * child under health_diagnosis chosen by the relation, and for myself also by the stored gender.
 * Each snapshot rebuilds diagnosisItems, the adapter's list, and then restoreSelections re-marks
 * what the local diagnosis store already holds. Grid clicks update selectedDiagnoses through
 * onDiagnosisSelected. The next button runs postDiagnosisData, which either saves in edit mode or
 * updates progress and asks the parent fragment, through FamilyHealthInterface, to show the next
 * relation.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.app.familyFlow.RetrofitRequest;
import com.quatevio.patients.app.familyFlow.adapter.GridViewAdapter;
import com.quatevio.patients.app.familyFlow.model.DiagnosisItem;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.familyFlow.model.HealthDiagnosis;
import com.quatevio.patients.app.familyFlow.model.HealthItem;
import com.quatevio.patients.app.helpers.FireBaseHelpers;
import com.quatevio.patients.app.ormlight.DiagnosisDatabaseManager;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Collects the health conditions of one family member and posts them to the server.
 */
public class FamilyHealthConditionFragment extends Fragment implements GridViewAdapter.OnClickDiagnosisData, Animation.AnimationListener {

    public static String logTag = FamilyHealthConditionFragment.class.getSimpleName();

    /**
     * Set in onAttach from the parent fragment and cleared in onDetach. Navigation and the
     * edit-mode notification check it for null, so calls that arrive after detach do nothing.
     */
    public FamilyHealthInterface healthListener;
    @BindView(R.id.text_view_skip)
    TextView skipTextView;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.text_view_health_condition_question)
    CustomSexyTextView healthConditionQuestionTextView;
    @BindView(R.id.button_next)
    CustomSexyTextView nextButton;
    /**
     * Built in onCreateView over diagnosisItems itself. Every change to that list or to an item's
     * selected flag only shows after notifyDataSetChanged.
     */
    private GridViewAdapter gridViewAdapter;

    private Animation questionFadeIn;
    private Animation nextButtonFadeIn;

    /**
     * Backing list of the grid. It is emptied and refilled in full on every Firebase snapshot, so
     * positions into it are valid only until the next snapshot.
     */
    private ArrayList<DiagnosisItem> diagnosisItems = new ArrayList<>();
    private Context context;

    /**
     * Read from the isFamilyDetailOpen argument. When true, the button reads as save and skip is
     * hidden. A submission then skips progress and navigation and instead notifies the parent
     * after a successful post.
     */
    private boolean familyDetailOpen;
    private ArrayList<String> fetchedConditions = new ArrayList<>();
    /**
     * Condition names the user chose, in click order. It is posted to the server as it stands at
     * response time and mirrored into the local store without any None entry.
     */
    ArrayList<String> selectedDiagnoses = new ArrayList<>();

    private String relation;

    /**
     * Server id of the member being answered for, 0 until set. The stored member for the relation
     * refreshes it before each post, and a register response overwrites it. If neither has run,
     * the last value stays.
     */
    private int familyId;
    ArrayList<String> diagnosisNames = new ArrayList<>();
    /**
     * Maps a condition name to its index in diagnosisItems and is rebuilt by restoreSelections.
     * Callers unbox get() directly, so any name they look up, including None, must be present.
     */
    final HashMap<String, Integer> diagnosisPositions = new HashMap<String, Integer>();

    /**
     * True while the None item is checked. It lets postDiagnosisData proceed with an empty
     * selection.
     */
    boolean noneSelected = false;
    /**
     * Snapshot of all stored family members, reloaded by loadFamilyMembers. Its order decides the
     * next relation and the progress position.
     */
    List<FamilyMember> familyMembers = new ArrayList<>();

    DatabaseReference healthDiagnosisRef = FireBaseHelpers.getReference("health_diagnosis/");
    /**
     * The query and listener are kept together so onDestroyView can detach the listener. Only the
     * last subscription is remembered.
     */
    private Query diagnosisQuery;
    private ValueEventListener diagnosisListener;

    /**
     * Passed to every event report. It is set to gold_store under GoldBottomSheetActivity and
     * otherwise to the simple name of BottomSheetAddDetails.
     */
    String eventSource;

    /**
     * Scans the whole list without stopping, so with duplicate relations it returns the last
     * match. It returns -1 when nothing matches, case-insensitively.
     */
    private int indexOfRelation(String relationName) {
        int index = -1;
        for (int i = 0; i < familyMembers.size(); i++) {
            if (familyMembers.get(i).getRelation().equalsIgnoreCase(relationName)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Needs at least one stored member, because the string built afterwards reads element 0 and
     * throws IndexOutOfBoundsException on an empty store.
     */
    private void loadFamilyMembers(){
        familyMembers.clear();
        familyMembers.addAll(FamilyMemberManager.getInstance().getAllFamilyMem());
        new StringBuilder().append("familyList on heathScreen, ").append(familyMembers.size()).append(familyMembers.get(0).getRelation());
    }

    /**
     * Returns the relation stored right after the first case-insensitive match. For stored
     * [MYSELF, WIFE, MOTHER], wife gives MOTHER, and mother or an unmatched name gives OTHER.
     * Callers pass the result to Relation.valueOf, which is case-sensitive, so stored relations
     * must equal the enum constant names.
     */
    private String getNextRelation(String relationName) {
        for (int i = 0; i < familyMembers.size(); i++) {
            if (relationName.equalsIgnoreCase(familyMembers.get(i).getRelation())) {
                if ((i + 1) < familyMembers.size()) {
                    return familyMembers.get(i + 1).getRelation();
                }
            }
        }
        return FamilyMember.Relation.OTHER.toString();
    }

    /**
     * Progress is updated as NotAnswered before the listener check, so it happens even when the
     * fragment is detached.
     */
    private void skipToNextRelation() {
        loadFamilyMembers();
        int position= indexOfRelation(relation);
        String action = "NotAnswered";
        // Progress slot is the member index plus 3: index 1 gives 4, and an unmatched relation
        // gives -1 + 3 = 2.
        int updatePos=position+ 3;
        ProfilePercentageChange.computePercentage(updatePos,action);

        if (healthListener == null) {
            return;
        }
        // Skipping follows a fixed chain rather than the stored member order: myself goes to WIFE,
        // husband or wife to MOTHER, mother to FATHER, and anything else to OTHER.
        if (relation.equalsIgnoreCase("myself")) {
            healthListener.navigateToRelation(FamilyMember.Relation.WIFE);
        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())) {
            healthListener.navigateToRelation(FamilyMember.Relation.MOTHER);
        } else if (relation.equalsIgnoreCase("mother")) {
            healthListener.navigateToRelation(FamilyMember.Relation.FATHER);
        } else {
            healthListener.navigateToRelation(FamilyMember.Relation.OTHER);
        }
    }

    /**
     * Edit-mode save: takes the familyId from the first stored member whose relation equals the
     * upper-cased relation, then posts. There is no navigation, and the parent is told only when
     * the post succeeds.
     */
    private void saveDiagnosisForEdit() {

        if(FamilyMemberManager.getInstance().getFamilyDetail(relation.toUpperCase()).size() != 0){
            FamilyMember member = FamilyMemberManager.getInstance().getFamilyDetail(relation.toUpperCase()).get(0);
            familyId = member.getFamilyId();
        }

        HealthDiagnosis healthDiagnosis = new HealthDiagnosis(Integer.valueOf(ApplicationValues.currentPatient.getId()), selectedDiagnoses, familyId);
        postDiagnosis(healthDiagnosis, familyId);
    }

    /**
     * Unselects each chosen item through the position map, then empties the list and refreshes the
     * grid once. A selected name missing from the map throws on unboxing.
     */
    private void clearSelectedDiagnoses() {
        for (int i = 0; i < selectedDiagnoses.size(); i++) {
                int diagnosisPos = diagnosisPositions.get(selectedDiagnoses.get(i));
                diagnosisItems.get(diagnosisPos).setSelected(false);
        }
        selectedDiagnoses.clear();
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * Has to run after diagnosisItems is refilled, because it derives the name-to-index map from
     * that list. With duplicate names the later index wins. It then selects each item that the
     * local store holds for this relation. Stored names absent from the current list are ignored.
     */
    public void restoreSelections() {
        diagnosisPositions.clear();
        selectedDiagnoses.clear();

        for (int i=0; i< diagnosisItems.size() ; i++) {
            String diagnosisName = diagnosisItems.get(i).getDiagnosis();
            diagnosisPositions.put(diagnosisName, i);
        }

        // The local store is keyed by relation here, while postDiagnosis writes it after a
        // successful submission.
        List<HealthItem> healthItemList = DiagnosisDatabaseManager.getInstance().getProductByFamilyRelation(relation);
        for (int i = 0; i < healthItemList.size(); i++) {

            if (diagnosisPositions.containsKey(healthItemList.get(i).getDiagnosis())) {
                int pos = diagnosisPositions.get(healthItemList.get(i).getDiagnosis());
                diagnosisItems.get(pos).setSelected(true);
                selectedDiagnoses.add(diagnosisItems.get(pos).getDiagnosis() );
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Computes the next relation from stored member order before the listener check.
     * Relation.valueOf throws IllegalArgumentException if that name is not an enum constant. Each
     * branch posts and navigates at once, without waiting for the asynchronous post. A relation
     * that matches no branch posts nothing and does not navigate.
     */
    public void submitAndMoveNext() {

        loadFamilyMembers();
        String nextRelation = getNextRelation(relation);
        new StringBuilder().append("nextRelation enum value, ").append(FamilyMember.Relation.valueOf(nextRelation));
        FamilyMember.Relation nextFamilyRelation = FamilyMember.Relation.valueOf(nextRelation);
        if (healthListener == null) {
            return;
        }
        // Without a stored member for this relation, familyId keeps whatever value it last had.
        if (FamilyMemberManager.getInstance().getFamilyDetail(relation.toUpperCase()).size() != 0) {
            FamilyMember member = FamilyMemberManager.getInstance().getFamilyDetail(relation.toUpperCase()).get(0);
            familyId = member.getFamilyId();
        }
        if (relation.equalsIgnoreCase("myself")) {

            HealthDiagnosis healthDiagnosis = new HealthDiagnosis(Integer.valueOf(ApplicationValues.currentPatient.getId()), selectedDiagnoses,familyId);
            postDiagnosis(healthDiagnosis, familyId);

            healthListener.navigateToRelation(nextFamilyRelation);

        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())) {

            HealthDiagnosis healthDiagnosis = new HealthDiagnosis(Integer.valueOf(ApplicationValues.currentPatient.getId()), selectedDiagnoses, familyId);
            postDiagnosis(healthDiagnosis, familyId);

            healthListener.navigateToRelation(nextFamilyRelation);

        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())) {

            HealthDiagnosis healthDiagnosis = new HealthDiagnosis(Integer.valueOf(ApplicationValues.currentPatient.getId()), selectedDiagnoses, familyId);
            postDiagnosis(healthDiagnosis, familyId);

            healthListener.navigateToRelation(nextFamilyRelation);

        } else if (relation.equalsIgnoreCase("mother")) {

            HealthDiagnosis healthDiagnosis = new HealthDiagnosis(Integer.valueOf(ApplicationValues.currentPatient.getId()), selectedDiagnoses, familyId);
            postDiagnosis(healthDiagnosis, familyId);

            healthListener.navigateToRelation(nextFamilyRelation);

        } else if (relation.equalsIgnoreCase("father")) {

            HealthDiagnosis healthDiagnosis = new HealthDiagnosis(Integer.valueOf(ApplicationValues.currentPatient.getId()), selectedDiagnoses, familyId);
            postDiagnosis(healthDiagnosis, familyId);

            // Father always moves to OTHER, whatever member is stored after it.
            healthListener.navigateToRelation(FamilyMember.Relation.OTHER);
        }
    }

    /**
     * Sends the diagnosis through Retrofit. The callback reads selectedDiagnoses and relation when
     * the response arrives, so changes made in between are what gets stored locally. The familyId
     * parameter, not the field, tags the local rows.
     */
    public void postDiagnosis(HealthDiagnosis healthDiagnosis, int familyId) {

        RetrofitRequest.getInstance().addDiagnosis(healthDiagnosis, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null)
                    return;
                try {
                    String responseData = response.body().string();

                    String selectedDiagnosises = selectedDiagnoses.toString();
                    EventReporterUtilities.reportEvent("DiagnosisListSubmittedForMember",relation,selectedDiagnosises,eventSource);
                    // Deleting the relation's stored rows before re-adding makes the local store
                    // match the latest submission. A None-only answer leaves no rows.
                    DiagnosisDatabaseManager.getInstance().removeFamilyMember(relation.toUpperCase());

                    for (int i = 0; i < selectedDiagnoses.size(); i++) {
                        HealthItem healthItem = new HealthItem(familyId, Integer.valueOf(ApplicationValues.currentPatient.getId()), selectedDiagnoses.get(i), relation);
                        // None is sent to the server but never stored locally, so
                        // restoreSelections cannot re-mark it.
                        if (!selectedDiagnoses.get(i).equalsIgnoreCase("None")) {
                            DiagnosisDatabaseManager.getInstance().addProduct(healthItem);
                        }
                    }
                    if (familyDetailOpen) {
                        if (healthListener != null)
                            healthListener.onDiagnosisSubmitted(relation);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs only on transport or conversion failure. Unsuccessful HTTP statuses come
                // back through onResponse with a null body and show no toast.
                Toast.makeText(context, R.string.toas_not_saving_diagnosis_data, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        // The parent fragment must implement FamilyHealthInterface, or the cast throws
        // ClassCastException. If there is no parent fragment, the listener stays null and
        // navigation is skipped.
        healthListener = (FamilyHealthInterface) getParentFragment();

        if(getActivity() instanceof GoldBottomSheetActivity){
            eventSource = "gold_store";
        }
        else{
            eventSource = BottomSheetAddDetails.class.getSimpleName();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // Relation must be supplied, because onViewCreated calls equalsIgnoreCase on it and a
            // null value throws.
            relation = getArguments().getString("relation");
            familyDetailOpen = getArguments().getBoolean("isFamilyDetailOpen", false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_health_condition, container, false);
        ButterKnife.bind(this, view);
        if (gridView != null) {
            // The adapter shares diagnosisItems and uses this fragment as its click callback,
            // which is onDiagnosisSelected.
            gridViewAdapter = new GridViewAdapter(context, diagnosisItems, this);
            gridView.setAdapter(gridViewAdapter);
        }

        questionFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        nextButtonFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);

        questionFadeIn.setAnimationListener(this);
        nextButtonFadeIn.setAnimationListener(this);

        // The single questionFadeIn instance starts 100 ms late and is started on both the
        // question text and the grid.
        questionFadeIn.setStartOffset(100);

        healthConditionQuestionTextView.startAnimation(questionFadeIn);
        gridView.setVisibility(View.VISIBLE);
        gridView.startAnimation(questionFadeIn);

        nextButton.setVisibility(View.VISIBLE);
        skipTextView.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onDetach() {
        healthListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Detaching the Firebase listener stops later snapshots from rebuilding a list whose grid
        // is gone. Both fields are nulled so a recreated view sets up a fresh pair.
        if (diagnosisQuery != null && diagnosisListener != null) {
            diagnosisQuery.removeEventListener(diagnosisListener);
        }
        diagnosisQuery = null;
        diagnosisListener = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Empties the list so a recreated view shows nothing stale before the first snapshot
        // arrives.
        diagnosisItems.clear();


        // Skip is hidden in edit mode and for myself; other relations in the add flow can skip.
        if (familyDetailOpen) {
            nextButton.setText(R.string.save_health_family);
            skipTextView.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setText(R.string.next_text_family);
            if (relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())) {
                skipTextView.setVisibility(View.INVISIBLE);
            } else {
                skipTextView.setVisibility(View.VISIBLE);
            }
        }
        if (relation.equalsIgnoreCase("myself")) {
            healthConditionQuestionTextView.setText(R.string.health_condition_question);

            List<FamilyMember> membersList = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MYSELF.toString());
            // With no stored self record, the grid stays empty and no listener is added.
            if(membersList.size() == 0)
                return;

            // Only a stored gender equal to MALE, case-insensitively, reads self_male. Any other
            // value reads self_female.
            if(membersList.get(0).getGender().equalsIgnoreCase(FamilyMember.Gender.MALE.toString())){
                Query healthConditionQManChildQuery = healthDiagnosisRef.child("self_male");
                diagnosisQuery = healthConditionQManChildQuery;
                // addValueEventListener delivers the current value and then every change, so the
                // grid and restored selections are rebuilt each time the node changes.
                diagnosisListener = healthConditionQManChildQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        new StringBuilder().append("dataSnapshot, ").append(dataSnapshot.getValue());
                        diagnosisItems.clear();
                        for (DataSnapshot healthConditionQSnapshot : dataSnapshot.getChildren()) {
                            String healthCondition = healthConditionQSnapshot.getValue(String.class);
                            DiagnosisItem diagnosisItem = new DiagnosisItem(healthCondition, false);
                            diagnosisItems.add(diagnosisItem);
                            gridViewAdapter.notifyDataSetChanged();
                        }
                        restoreSelections();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
            }
            else {
                Query healthConditionQManChildQuery = healthDiagnosisRef.child("self_female");
                diagnosisQuery = healthConditionQManChildQuery;
                diagnosisListener = healthConditionQManChildQuery.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        new StringBuilder().append("dataSnapshot, ").append(dataSnapshot.getValue());
                        diagnosisItems.clear();
                        for (DataSnapshot healthConditionQSnapshot : dataSnapshot.getChildren()) {
                            String healthCondition = healthConditionQSnapshot.getValue(String.class);
                            DiagnosisItem diagnosisItem = new DiagnosisItem(healthCondition, false);
                            diagnosisItems.add(diagnosisItem);
                            gridViewAdapter.notifyDataSetChanged();
                        }
                        restoreSelections();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
            }

        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())) {

            healthConditionQuestionTextView.setText(R.string.family_wife_health_condition_question);

            List<FamilyMember> familyDetails = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.WIFE.toString());
            // Wife and husband screens stay empty unless the member already exists locally.
            if (familyDetails.size() == 0)
                return;
            Query healthConditionQWomanChildQuery = healthDiagnosisRef.child("wife");
            diagnosisQuery = healthConditionQWomanChildQuery;
            diagnosisListener = healthConditionQWomanChildQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        new StringBuilder().append("dataSnapshot wife, ").append(dataSnapshot.getValue());
                        diagnosisItems.clear();
                        fetchedConditions.clear();
                        for (DataSnapshot healthConditionQSnapshot : dataSnapshot.getChildren()) {
                            String healthCondition = healthConditionQSnapshot.getValue(String.class);
                            fetchedConditions.add(healthCondition);
                            DiagnosisItem diagnosisItem = new DiagnosisItem(healthCondition, false);
                            diagnosisItems.add(diagnosisItem);
                            gridViewAdapter.notifyDataSetChanged();
                        }

                        // Builds a register request for a wife with an upper-cased relation and
                        // gender. It is sent only when the stored wife has familyId 0, which is
                        // treated as not yet registered. Because this runs on each snapshot, it
                        // can be sent again until the stored id changes.
                        FamilyMember familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), relation.toUpperCase(), FamilyMember.Gender.FEMALE.toString().toUpperCase(), "", "", "", "", "", false);
                        // The existence check ran at view creation. If the store has been emptied
                        // since, get(0) throws, the catch logs it, and restoreSelections is
                        // skipped for that snapshot.
                        FamilyMember wifeMember = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.WIFE.toString()).get(0);
                        int member_family_id = wifeMember.getFamilyId();

                        if (member_family_id == 0) {

                            addFamilyMember(familyMember, relation);
                        }
                        restoreSelections();
                    } catch (Exception e) {
                        Lg.d(e);
                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });

        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())) {

            healthConditionQuestionTextView.setText(R.string.family_husband_health_condition_question);

            List<FamilyMember> familyDetails = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.HUSBAND.toString());

            if (familyDetails.size() == 0)
                return;

            FamilyMember member = familyDetails.get(0);
            String gender = member.getGender();

            Query healthConditionQWomanChildQuery = healthDiagnosisRef.child("husband");
            diagnosisQuery = healthConditionQWomanChildQuery;
            diagnosisListener = healthConditionQWomanChildQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        new StringBuilder().append("dataSnapshot husband, ").append(dataSnapshot.getValue());
                        diagnosisItems.clear();
                        fetchedConditions.clear();
                        for (DataSnapshot healthConditionQSnapshot : dataSnapshot.getChildren()) {
                            String healthCondition = healthConditionQSnapshot.getValue(String.class);
                            fetchedConditions.add(healthCondition);
                            DiagnosisItem diagnosisItem = new DiagnosisItem(healthCondition, false);
                            diagnosisItems.add(diagnosisItem);
                            gridViewAdapter.notifyDataSetChanged();
                        }

                        FamilyMember familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), relation.toUpperCase(), FamilyMember.Gender.MALE.toString().toUpperCase(), "", "", "", "", "", false);

                        // Looks the husband up again inside the snapshot, so an emptied store
                        // skips registration instead of throwing.
                        List<FamilyMember> familyDetails = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.HUSBAND.toString());
                        if (familyDetails != null && familyDetails.size() > 0)
                        {
                            FamilyMember husbandFamilyMember = familyDetails.get(0);
                            int member_family_id = husbandFamilyMember.getFamilyId();
                            if (member_family_id == 0) {
                                addFamilyMember(familyMember, relation);
                            }
                        }


                        restoreSelections();
                    } catch (Exception e) {
                        Lg.d(e);
                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });

        } else if (relation.equalsIgnoreCase("mother")) {
            healthConditionQuestionTextView.setText(R.string.family_mother_health_condition_question);

            Query healthConditionQManChildQuery = healthDiagnosisRef.child("mother");
            diagnosisQuery = healthConditionQManChildQuery;
            diagnosisListener = healthConditionQManChildQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        new StringBuilder().append("dataSnapshot, ").append(dataSnapshot.getValue());
                        diagnosisItems.clear();
                        fetchedConditions.clear();
                        for (DataSnapshot healthConditionQSnapshot : dataSnapshot.getChildren()) {
                            String healthCondition = healthConditionQSnapshot.getValue(String.class);
                            fetchedConditions.add(healthCondition);
                            DiagnosisItem diagnosisItem = new DiagnosisItem(healthCondition, false);
                            diagnosisItems.add(diagnosisItem);
                            gridViewAdapter.notifyDataSetChanged();
                        }

                        // Mother is registered with an upper-cased relation and the FEMALE
                        // constant as given by toString().
                        FamilyMember familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), relation.toUpperCase(), FamilyMember.Gender.FEMALE.toString(), "", "", "", "", "", false);
                        FamilyMember motherMember = null;
                        int member_family_id = 0;
                        // member_family_id stays 0 when no mother is stored, so a missing record
                        // also leads to registration.
                        if(FamilyMemberManager.getInstance() != null && FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MOTHER.toString()).size()>0){
                            motherMember = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.MOTHER.toString()).get(0);
                            member_family_id = motherMember.getFamilyId();
                        }

                        if (member_family_id == 0) {

                            addFamilyMember(familyMember, relation);
                        }
                        restoreSelections();
                    } catch (Exception e) {
                        Lg.d(e);
                    }


                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });

        } else if (relation.equalsIgnoreCase("father")) {
            healthConditionQuestionTextView.setText(R.string.family_father_health_condition_question);

            Query healthConditionQManChildQuery = healthDiagnosisRef.child("father");
            diagnosisQuery = healthConditionQManChildQuery;
            diagnosisListener = healthConditionQManChildQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    try {
                        new StringBuilder().append("dataSnapshot, ").append(dataSnapshot.getValue());
                        diagnosisItems.clear();
                        fetchedConditions.clear();
                        for (DataSnapshot healthConditionQSnapshot : dataSnapshot.getChildren()) {
                            String healthCondition = healthConditionQSnapshot.getValue(String.class);
                            fetchedConditions.add(healthCondition);
                            DiagnosisItem diagnosisItem = new DiagnosisItem(healthCondition, false);
                            diagnosisItems.add(diagnosisItem);
                            gridViewAdapter.notifyDataSetChanged();
                        }

                        // Father is registered with the relation exactly as passed in the
                        // arguments and the MALE constant as given by toString(). A missing record
                        // also leads to registration.
                        FamilyMember familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), relation, FamilyMember.Gender.MALE.toString(), "", "", "", "", "", false);
                        FamilyMember fatherMember = null;
                        int member_family_id = 0;
                        if(FamilyMemberManager.getInstance() != null && FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.FATHER.toString()).size()>0){
                            fatherMember = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.FATHER.toString()).get(0);
                            member_family_id = fatherMember.getFamilyId();
                        }

                        if (member_family_id == 0) {

                            addFamilyMember(familyMember, relation);
                        }
                        restoreSelections();
                    } catch (Exception e) {
                        Lg.d(e);
                    }


                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
        }
    }

    /**
     * If nothing was recorded by clicks, it falls back to items whose selected flag is set. When
     * both are empty and None is not chosen, it shows a toast, clears the selection and stops.
     * Edit mode only saves. Otherwise progress and an event are recorded before submitAndMoveNext.
     */
    @OnClick(R.id.rel_next)
    public void postDiagnosisData() {

        List<String> checkedDiagnosisNamesList = new ArrayList<>();

        if (selectedDiagnoses.isEmpty()) {

            for (int i = 0; i < diagnosisItems.size(); i++) {
                if (diagnosisItems.get(i).isSelected()) {
                    checkedDiagnosisNamesList.add(diagnosisItems.get(i).getDiagnosis());
                }
            }
        }
        if (checkedDiagnosisNamesList.size() > 0 && selectedDiagnoses.isEmpty()) {
            selectedDiagnoses.addAll(checkedDiagnosisNamesList);
        }
        if (selectedDiagnoses.isEmpty() && !noneSelected) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.Please_select_one_option_from_the_list_of_diagnosis_or_select_none), Toast.LENGTH_SHORT).show();
            clearSelectedDiagnoses();
            return;
        }
        loadFamilyMembers();
        int position= indexOfRelation(relation);
        if (familyDetailOpen) {
            saveDiagnosisForEdit();
        }
        else {
            if(position!=-1) {
                // Saves the current percentage as the last one before recomputing. Index 2 gives
                // slot 2 + 3 = 5, marked Answered. An unmatched relation leaves progress
                // untouched.
                final int previousPercentage = ProfilePercentageChange.getPercentage();
                ProfilePercentageChange.setLastPercentage(previousPercentage);
                int updatePos=position+ 3;
                ProfilePercentageChange.computePercentage(updatePos, "Answered");
            }
            EventReporterUtilities.reportEvent("Diagnosis_answer_submitted_for " + relation, ApplicationValues.currentPatient.getId(),"",eventSource);
            submitAndMoveNext();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Keeps None exclusive. Checking None clears every other pick, and checking any other item
     * unchecks None. Example: None is checked and the user checks X, so noneSelected becomes
     * false, None is unselected and selectedDiagnoses becomes [X]. Re-checking an item that is
     * already chosen changes nothing, so names never repeat.
     */
    @Override
    public void onDiagnosisSelected(int position, boolean isChecked) {
        if (diagnosisItems.get(position).getDiagnosis().equalsIgnoreCase("none") && isChecked) {
            noneSelected = true;
            clearSelectedDiagnoses();
        } else if (diagnosisItems.get(position).getDiagnosis().equalsIgnoreCase("none")) {
            noneSelected = false;
        } else if (!selectedDiagnoses.contains(diagnosisItems.get(position).getDiagnosis()) && isChecked) {
            // Looked up even when None is not checked, so the map must contain the exact key None
            // before any other item is checked.
            int noneItemPos = diagnosisPositions.get("None");
            if (noneSelected) {
                noneSelected = false;
                diagnosisItems.get(noneItemPos).setSelected(false);
                gridViewAdapter.notifyDataSetChanged();
            }

            diagnosisItems.get(position).setSelected(true);
            selectedDiagnoses.add(diagnosisItems.get(position).getDiagnosis());
        } else if (selectedDiagnoses.contains(diagnosisItems.get(position).getDiagnosis()) && !isChecked) {
            diagnosisItems.get(position).setSelected(false);
            selectedDiagnoses.remove(diagnosisItems.get(position).getDiagnosis());
        }
    }

    /**
     * Skipping records an event and moves on. It posts nothing and leaves the local store as it
     * was.
     */
    @OnClick(R.id.text_view_skip)
    public void skipButton() {
        EventReporterUtilities.reportEvent("DiagnosisAnswerSkippedForMember " + relation, ApplicationValues.currentPatient.getId(),"",eventSource);

        skipToNextRelation();
    }

    /**
     * Registers a member through Retrofit. On success, data.id goes into the familyId field for
     * the next post, and the stored member with the upper-cased returned relation gets that id.
     * Selections are then restored. Failures are silently ignored.
     */
    public void addFamilyMember(final FamilyMember familyMember, final String healthRelation) {

        RetrofitRequest.getInstance().register(familyMember, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null)
                    return;
                try {
                    String responseData = response.body().string();
                    String relation;
                    JSONObject responseJson = new JSONObject(responseData);
                    JSONObject responseObj = responseJson.getJSONObject("data");
                    // The id must arrive as a JSON integer within int range, because the cast
                    // accepts only an Integer.
                    familyId = (int) responseObj.get("id");
                    relation = (String) responseObj.get("relation");

                    new StringBuilder().append("Family mem db size, ").append(FamilyMemberManager.getInstance().getAllFamilyMem().size());
                    FamilyMember familyMemberNew = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), familyMember.getName(), familyMember.getAge(), familyMember.getGender(), relation, R.drawable.selector_family_male, familyMember.getMobile(), familyMember.getEmail(), familyMember.getAddress(), true, 1, familyId);
                    FamilyMemberManager.getInstance().updateFamilyMember(familyId, relation.toUpperCase());

                    new StringBuilder().append("Family mem db size, ").append(FamilyMemberManager.getInstance().getAllFamilyMem().size());

                    restoreSelections();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Contract for the parent fragment. navigateToRelation shows the screen for the given
     * relation, and onDiagnosisSubmitted is called only in edit mode after a successful post.
     */
    public interface FamilyHealthInterface {
        void navigateToRelation(FamilyMember.Relation member);

        void onDiagnosisSubmitted(String relation);
    }
}
