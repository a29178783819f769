/*
 * Runs a bottom sheet where the user picks a relation from a radio group, types a name and age,
 * and saves a family member. Checking a relation highlights a gender tile, and the text watchers
 * plus the stored gender decide whether the save button is enabled. Saving validates the fields,
 * then either posts a new member to the server or, for a parent or spouse already stored locally,
 * deletes that entry on the server first and posts the replacement from the delete callback. A
 * successful post parses the returned id and relation, writes the member to the local
 * FamilyMemberManager store and notifies the parent fragment. The views must be bound in
 * onCreateView before any of the selection, validation or save code runs.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.app.familyFlow.RetrofitRequest;
import com.quatevio.patients.app.familyFlow.model.FamilyId;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.familyFlow.model.HealthIssuesMap;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.io.IOException;
import java.util.List;
import java.util.ListIterator;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BottomSheetAddDetails extends BaseRoundedBottomSheet {

    /**
     * Parent fragment cast in onCreateView and cleared in onDetach; every callback checks it for
     * null, so a response arriving after detach updates the local store but notifies no one.
     */
    private BottomSheetAddDetailsInterface listener;

    @BindView(R.id.enter_age_edit_text)
    CustomSexyEditText ageEditText;

    @BindView(R.id.enter_full_name_edit_text)
    CustomSexyEditText nameEditText;

    @BindView(R.id.askq_family_v2_radiogroup)
    public RadioGroup radioButtonGroup;

    @BindView(R.id.button_save)
    Button saveButton;
    @BindView(R.id.lin_female)
    LinearLayout lin_female;

    @BindView(R.id.lin_male)
    LinearLayout lin_male;

    @BindView(R.id.tv_female)
    CustomSexyTextView tv_female;

    @BindView(R.id.tv_male)
    CustomSexyTextView tv_male;
    /**
     * Same view returned from onCreateView, kept so the inflated layout stays reachable after
     * binding.
     */
    private View rootView;

    /**
     * Text of the checked radio button exactly as displayed, so in Hindi it holds the Hindi label
     * and saveData maps it to English; empty until a button is checked.
     */
    private String selectedRelation = "";
    /**
     * Child index of the checked radio button; stays -1 until a check, and becomes -1 again if the
     * checked id is not found among the children.
     */
    int selectedRadioIndex = -1;
    /**
     * Either "Male", "Female" or empty; an empty value alone keeps the save button disabled.
     */
    private String selectedGender = "";

    /**
     * Chosen in onCreate from the host activity type and used by every log call in this class.
     */
    private String logTag;

    public BottomSheetAddDetails() {
        //required empty constructor
    }

    /**
     * Only SON and DAUGHTER are checked; any other relation returns false at once. It loads the
     * locally stored members of that relation and compares names ignoring case, skipping stored
     * entries with an empty name, e.g. a stored son "Ravi" and input "ravi" gives true, while an
     * empty input never matches because empty stored names are skipped.
     */
    private boolean isDuplicateMemberName(String relationMem, String name){
        Lg.d(logTag, "relation and name, " + relationMem + " " + name);
        if(relationMem.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())){
            List<FamilyMember> daughterList = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.DAUGHTER.toString());
            ListIterator<FamilyMember> listIterator = daughterList.listIterator();
            while (listIterator.hasNext()){
                FamilyMember familyMem = listIterator.next();
                Lg.d(logTag, "daugter relation and name, " + name );
                if(!familyMem.getName().isEmpty() && familyMem.getName().equalsIgnoreCase(name)){
                    return true;
                }
            }
        } else if(relationMem.equalsIgnoreCase(FamilyMember.Relation.SON.toString())){
            List<FamilyMember> sonList = FamilyMemberManager.getInstance().getFamilyDetail(FamilyMember.Relation.SON.toString());
            Lg.d(logTag, "list size, " + sonList.size());
            ListIterator<FamilyMember> listIterator = sonList.listIterator();
            while (listIterator.hasNext()){
                FamilyMember familyMem = listIterator.next();
                Lg.d(logTag, "son relation and name, " + familyMem.getName() );
                if(!familyMem.getName().isEmpty() && familyMem.getName().equalsIgnoreCase(name)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Highlights the female tile, greys the male tile, records the gender and re-evaluates the
     * save button; selectMale mirrors it.
     */
    private void selectFemale() {

        tv_female.setTextColor(getContext().getResources().getColor(R.color.white));
        lin_female.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_purple_cornered_sexy));
        tv_male.setTextColor(getContext().getResources().getColor(R.color.tc_black));
        lin_male.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        selectedGender = "Female";
        updateSubmitButtonStatus();

    }
    private void selectMale() {
        tv_male.setTextColor(getContext().getResources().getColor(R.color.white));
        lin_male.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_purple_cornered_sexy));
        tv_female.setTextColor(getContext().getResources().getColor(R.color.tc_black));
        lin_female.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        selectedGender = "Male";
        updateSubmitButtonStatus();
    }
    /**
     * Greys both tiles and clears the gender; unlike the two select methods it does not call
     * updateSubmitButtonStatus, so the button keeps its current state until the next field or
     * gender change.
     */
    private void unselectGender() {
        tv_male.setTextColor(getContext().getResources().getColor(R.color.tc_black));
        lin_male.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        tv_female.setTextColor(getContext().getResources().getColor(R.color.tc_black));
        lin_female.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        selectedGender = "";
    }
    /**
     * Enables save only when a gender is set and both fields are non-empty; the isAdded guard is
     * needed because getResources needs an attached fragment, and any exception is logged instead
     * of thrown.
     */
    private void updateSubmitButtonStatus() {
        try {
            if (isAdded()) {

                // Only emptiness is tested here, so an age such as "150" with a name and gender
                // still enables the button; the range check happens later in saveData through
                // isValidAge.
                if (selectedGender.equalsIgnoreCase("") ||
                        ageEditText.getText().length() <= 0 ||
                        nameEditText.getText().toString().length() <= 0) {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.bg_grayfill_sexy));
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                    saveButton.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_sexy));
                }
            }
        } catch (Exception e) {
            Lg.d(e);
        }

    }

    /**
     * Sends the member to the server and, on success, stores the server-confirmed version locally.
     * The save button is disabled for the duration of the request so repeated taps cannot start a
     * second post, and both callbacks turn it back on.
     */
    public void postFamilyMember(FamilyMember familyMember){

        saveButton.setEnabled(false);
        RetrofitRequest.getInstance().register(familyMember, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure: re-enables save and shows a toast; nothing is written locally
                // and the typed fields are kept.
                BottomSheetAddDetails.this.saveButton.setEnabled(true);
                Toast.makeText(BottomSheetAddDetails.this.getActivity(), "Failure to add details", Toast.LENGTH_SHORT).show();
                Lg.d(logTag, "failure from add call, " + t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                BottomSheetAddDetails.this.saveButton.setEnabled(true);
                try {
                    String responseText;
                    // Retrofit leaves body() null for unsuccessful HTTP responses, so in that case
                    // the method returns without a toast, local write or field reset.
                    if (response.body() == null) {
                        return;
                    }
                    responseText = response.body().string();
                    Lg.d(logTag, "response from add call, " + responseText);

                    // Expects a body shaped like {"data": {"id": ..., "relation": ...}}; a missing
                    // key throws JSONException, which the catch below turns into the failure
                    // toast.
                    JSONObject jsonObject = new JSONObject(responseText);
                    JSONObject familyKeyObject = jsonObject.getJSONObject("data");
                    int familyId = (int) familyKeyObject.get("id");
                    String memberRelation = (String) familyKeyObject.get("relation");
                    Lg.d(logTag, "familyId, " + familyId);
                    Lg.d(logTag, "relation, " + memberRelation);
                    EventReporterUtilities.reportEvent("SaveDetailFamilyMember", ageEditText.getText().toString(),
                            nameEditText.getText().toString(), logTag);
                    // Builds the local record from the current text fields and the server's
                    // relation and id, not from the posted object; the relation is upper-cased to
                    // match the keys used by getFamilyDetail, and the image comes from the
                    // returned relation and the posted member's gender.
                    FamilyMember fm = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), nameEditText.getText().toString(),
                            ageEditText.getText().toString(), selectedGender, memberRelation.toUpperCase(), FamilyMemberImages.getImageResource(memberRelation, familyMember.getGender(), false),
                            "", "", "", true, 0, familyId);
                    Lg.d(logTag, "familyMemListSize db, " + FamilyMemberManager.getInstance().getAllFamilyMem().size());
                    Lg.d(logTag, "relation of mem in post call, " + memberRelation);
                    // Relations other than son and daughter hold a single local entry, so any
                    // stored entry for the returned relation is removed before the new one is
                    // added.
                    if (!memberRelation.equalsIgnoreCase("son") && !memberRelation.equalsIgnoreCase("daughter")) {
                        Lg.d(logTag, "relation of mem in post call before, " + memberRelation);
                        if (FamilyMemberManager.getInstance().getFamilyDetail(memberRelation.toUpperCase()).size() != 0) {
                            FamilyMemberManager.getInstance().removeFamilyMember(memberRelation.toUpperCase());
                        }
                    }
                    // Son and daughter may have several entries, so the name is checked again
                    // against the local store; on a duplicate nothing is stored and the listener
                    // is not called, but the fields are still cleared below.
                    if (memberRelation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString()) || memberRelation.equalsIgnoreCase(FamilyMember.Relation.SON.toString())) {
                        boolean isRepeated = isDuplicateMemberName(memberRelation, fm.getName());
                        if (!isRepeated) {
                            // Listener order matters to the host: onMemberAdded receives the new
                            // record first, then onFamilyListChanged signals a refresh.
                            FamilyMemberManager.getInstance().addProduct(fm);
                            if(listener != null){
                                listener.onMemberAdded(fm);
                            }
                            if (listener != null)
                                listener.onFamilyListChanged();
                        }
                    } else {
                        FamilyMemberManager.getInstance().addProduct(fm);
                        if(listener != null){
                            listener.onMemberAdded(fm);
                        }
                        if (listener != null)
                            listener.onFamilyListChanged();
                    }

                    // Clearing the age fires its text watcher, which calls
                    // updateSubmitButtonStatus and disables save again because the fields are now
                    // empty; the gender selection stays as it was.
                    nameEditText.setText("");
                    ageEditText.setText("");
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(BottomSheetAddDetails.this.getActivity(), "Failure to add details", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BottomSheetAddDetails.this.getActivity(), "Failure to add details", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag becomes "gold_store" when hosted by GoldBottomSheetActivity, which groups these
        // logs and reported events under that flow.
        if(getActivity() instanceof GoldBottomSheetActivity){
            logTag = "gold_store";
        } else{
            logTag = BottomSheetAddDetails.class.getSimpleName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        // Inflation must come before ButterKnife.bind, because every annotated view field is null
        // until binding.
        View view = rootView = inflater.inflate(R.layout.bottom_sheet_add_family_details,
                container, false);
        ButterKnife.bind(this ,view);
        // ADJUST_PAN makes the keyboard pan the window instead of resizing it, which keeps the
        // sheet's layout intact while typing.
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Lg.d(logTag, "name edit text, " + nameEditText.getText().toString());
        // The name is cleared before its watcher is attached, so this reset does not trigger a
        // button update.
        nameEditText.getText().clear();
        nameEditText.setText("");
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }

            @Override
            public void afterTextChanged(Editable s){
                // Only a non-empty name re-evaluates the button; clearing the name does not call
                // it here, so the state then changes on the next age edit or gender pick.
                if(s.length() > 0){
                    updateSubmitButtonStatus();

                }
            }
        });
        // The host must be a parent fragment implementing BottomSheetAddDetailsInterface; with no
        // parent the cast yields null, while a parent of another type throws ClassCastException
        // here.
        listener = (BottomSheetAddDetailsInterface) getParentFragment();
        ageEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than the CharSequence argument. For "150" it shows
                // the age toast and an error tooltip below the field; any value, including empty,
                // also re-evaluates the button.
                String strEnteredVal = ageEditText.getText().toString();
                Lg.d(logTag, "strEnteredVal, " + strEnteredVal);
                if (!strEnteredVal.equals("")) {
                    if(Integer.parseInt(strEnteredVal) > 99){
                        Toast.makeText(getActivity(), R.string.enter_correct_age_toast,
                                Toast.LENGTH_SHORT).show();
                        updateSubmitButtonStatus();
                        ageEditText.setError(getResources().getString(R.string.enter_correct_age_toast),
                                ageEditText, ViewTooltip.Position.BOTTOM);
                    }else {
                        updateSubmitButtonStatus();
                    }
                } else {
                    updateSubmitButtonStatus();
                }
            }
        });

        // Must run after binding, because it attaches the listener to the bound radio group.
        setupfamilyselection();
        return view;
    }


    @Override
    public void onDetach(){
        super.onDetach();
        // Clearing the listener here is what the null checks in the network callbacks rely on.
        listener = null;
    }

    @OnClick(R.id.button_save)
    public void saveData(){
        saveButton.setEnabled(false);
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Hides the keyboard using the window token of the currently focused view; with no
            // focused view this step is skipped.
            if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        String engaliseRelation = "";
        //do this when relation is selected
        String ageStr = ageEditText.getText().toString();
        String nameStr = nameEditText.getText().toString();

        // In Hindi the displayed relation is mapped to its English name, which the later
        // comparisons with the Relation names need. In other languages the displayed text is used
        // directly, so it must equal an enum name, ignoring case.
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
            engaliseRelation = HealthIssuesMap.getHindiToEnglishRelationlist().get(selectedRelation);
            // Checks run in a fixed order: relation, name, age present, then age range, and the
            // first failure shows its toast and stops. A value of exactly one space counts as
            // empty, e.g. " " fails but " a" passes.
            if (engaliseRelation.equalsIgnoreCase("Select Relation")) {
                Toast.makeText(getActivity(),
                        getActivity().getString(R.string.family_select_relation), Toast.LENGTH_SHORT).show();
                return;
            } else if (nameStr.isEmpty() || nameStr.equalsIgnoreCase(" ")) {
                Toast.makeText(getActivity(),
                        getActivity().getString(R.string.family_select_name), Toast.LENGTH_SHORT).show();
                return;
            } else if (ageStr.isEmpty() || ageStr.equalsIgnoreCase(" ")) {
                Toast.makeText(getActivity(),
                        getActivity().getString(R.string.family_select_age),
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (!ageStr.isEmpty() && !isValidAge(ageStr)) {
                Toast.makeText(getActivity(),
                        R.string.enter_correct_age_toast,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            engaliseRelation = selectedRelation;
            if (engaliseRelation.equalsIgnoreCase("Select Relation")) {
                Toast.makeText(getActivity(),
                        getActivity().getString(R.string.family_select_relation), Toast.LENGTH_SHORT).show();
                return;
            } else if (nameStr.isEmpty() || nameStr.equalsIgnoreCase(" ")) {
                Toast.makeText(getActivity(),
                        getActivity().getString(R.string.family_select_name), Toast.LENGTH_SHORT).show();
                return;
            } else if (ageStr.isEmpty() || ageStr.equalsIgnoreCase(" ")) {
                Toast.makeText(getActivity(),
                        getActivity().getString(R.string.family_select_age),
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (!ageStr.isEmpty() && !isValidAge(ageStr)) {
                Toast.makeText(getActivity(),
                        R.string.enter_correct_age_toast,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }


        // Only resets the tile labels to the localized male or female text; the highlight and
        // selectedGender are not changed here.
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
            if (engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString()) || engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString()) || engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())) {
                tv_female.setText(getString(R.string.female_text));
            } else if (engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString())
                    || engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.SON.toString())
                    || engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())) {
                tv_male.setText(getString(R.string.male_text));
            }
        } else {
            if (selectedRelation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString()) || selectedRelation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString()) || selectedRelation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())) {
                tv_female.setText(getString(R.string.female_text));
            } else if (selectedRelation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString())
                    || selectedRelation.equalsIgnoreCase(FamilyMember.Relation.SON.toString())
                    || selectedRelation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())) {
                tv_male.setText(getString(R.string.male_text));
            }
        }

        // Dispatch by relation: son or daughter runs the duplicate check and then posts; mother,
        // husband, wife or father replaces any stored entry or posts a new one. A relation
        // matching none of these six names reaches no branch, so nothing is sent.
        if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
            if (engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())
                    || engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.SON.toString())) {
                //post data
                //check before posting
                boolean isRepeated = isDuplicateMemberName(engaliseRelation, nameStr);
                Lg.d(logTag, "isRepeated " + isRepeated);
                if (isRepeated) {
                    Toast.makeText(getContext(), "Please enter different name, this name is already entered", Toast.LENGTH_SHORT).show();
                    return;
                }
                FamilyMember familyMember;
                if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
                    String gender = HealthIssuesMap.getHIndiToEnglishGENDER().get(selectedGender);
                    // This nine-argument constructor takes relation before gender, age and name, a
                    // different order from the longer form built in the post callback.
                    familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), engaliseRelation, selectedGender,
                            ageEditText.getText().toString(), nameEditText.getText().toString(), "", "", "", false);
                } else {
                    familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), engaliseRelation, selectedGender,
                            ageEditText.getText().toString(), nameEditText.getText().toString(), "", "", "", false);
                }

                // The saved toast is shown before the request is sent, so it appears even if the
                // post later fails.
                Toast.makeText(getActivity(), getActivity().getString(R.string.family_details_are_saved), Toast.LENGTH_SHORT).show();
                postFamilyMember(familyMember);
            } else if (engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString())
                    || engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())
                    || engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())
                    || engaliseRelation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString())) {
                //check if data already entered
                List<FamilyMember> membersList = FamilyMemberManager.getInstance().getFamilyDetail(engaliseRelation.toUpperCase());
                Lg.d(logTag, "member size, " + membersList.size());
                FamilyMember fm;
                if(membersList.size() != 0){
                    //member already exists
                    //first update pre existing member
                    if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
                        String gender = HealthIssuesMap.getHIndiToEnglishGENDERUPPERCASE().get(selectedGender);
                    }
                    // The replacement keeps the mobile, email, address and family id of the first
                    // stored entry, so only the name, age and gender typed here change.
                    fm = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()),
                            engaliseRelation.toUpperCase(), selectedGender, ageEditText.getText().toString(), nameEditText.getText().toString()
                            , membersList.get(0).getMobile(), membersList.get(0).getEmail(),
                            membersList.get(0).getAddress(), membersList.get(0).getFamilyId());
                    // The server delete needs both the stored member's family id and the current
                    // patient's id; the new post is only issued from the delete callback.
                    deleteThenPostFamilyMember(new FamilyId(membersList.get(0).getFamilyId(), Integer.valueOf(ApplicationValues.currentPatient.getId())),
                            engaliseRelation, fm.getName(), fm);
                }else{
                    FamilyMember familyMember;
                    if (LocaleHelper.getLanguage2(ApplicationValues.appContext).equals("hi")) {
                        String gender = HealthIssuesMap.getHIndiToEnglishGENDER().get(selectedGender);
                        familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), engaliseRelation, selectedGender,
                                ageEditText.getText().toString(), nameEditText.getText().toString(), "", "", "", false);
                    } else {
                        familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), engaliseRelation, selectedGender,
                                ageEditText.getText().toString(), nameEditText.getText().toString(), "", "", "", false);
                    }

                    Toast.makeText(getActivity(), getActivity().getString(R.string.family_details_are_saved), Toast.LENGTH_SHORT).show();
                    Lg.d(logTag, "fm name, " + familyMember.getName());
                    postFamilyMember(familyMember);
                }
            }
        } else {
            if (selectedRelation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())
                    || selectedRelation.equalsIgnoreCase(FamilyMember.Relation.SON.toString())) {
                //post data
                //check before posting
                boolean isRepeated = isDuplicateMemberName(selectedRelation, nameStr);
                Lg.d(logTag, "isRepeated " + isRepeated);
                if (isRepeated) {
                    Toast.makeText(getContext(), getActivity().getString(R.string.family_entered_different_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                FamilyMember familyMember;
                familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), selectedRelation, selectedGender,
                        ageEditText.getText().toString(), nameEditText.getText().toString(), "", "", "", false);

                Toast.makeText(getActivity(), getActivity().getString(R.string.family_details_are_saved), Toast.LENGTH_SHORT).show();
                postFamilyMember(familyMember);
            } else if (selectedRelation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString())
                    || selectedRelation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())
                    || selectedRelation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())
                    || selectedRelation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString())) {
                //check if data already entered
                List<FamilyMember> membersList = FamilyMemberManager.getInstance().getFamilyDetail(selectedRelation.toUpperCase());
                Lg.d(logTag, "member size, " + membersList.size());
                FamilyMember fm;
                if(membersList.size() != 0){
                    //member already exists
                    //first update pre existing member
                    fm = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()),
                            selectedRelation.toUpperCase(), selectedGender, ageEditText.getText().toString(), nameEditText.getText().toString()
                            , membersList.get(0).getMobile(), membersList.get(0).getEmail(),
                            membersList.get(0).getAddress(), membersList.get(0).getFamilyId());
                    deleteThenPostFamilyMember(new FamilyId(membersList.get(0).getFamilyId(), Integer.valueOf(ApplicationValues.currentPatient.getId())),
                            selectedRelation, fm.getName(), fm);
                }else{
                    FamilyMember familyMember;
                    familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), selectedRelation, selectedGender,
                            ageEditText.getText().toString(), nameEditText.getText().toString(), "", "", "", false);

                    Toast.makeText(getActivity(), getActivity().getString(R.string.family_details_are_saved), Toast.LENGTH_SHORT).show();
                    Lg.d(logTag, "fm name, " + familyMember.getName());
                    postFamilyMember(familyMember);
                }
            }
        }


    }

    /**
     * Returns a fresh instance with no arguments; all state comes from the user's choices after
     * the view is created.
     */
    public static BottomSheetAddDetails newInstance(){
        BottomSheetAddDetails f = new BottomSheetAddDetails();
        return f;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    //helper function
    private boolean isValidAge(String stringAge) {
        int age = Integer.valueOf(stringAge);
        if (age < 100 && age != 0) {
            return true;
        }
        return false;
    }

    private void setupfamilyselection() {

        // Relation labels are compared with localized string resources, so the mapping works in
        // any app language. A relation outside the listed ones clears the gender highlight.
        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Lg.d(logTag,"id"+checkedId);
                // A cleared group reports an id with no matching view, so the index becomes -1,
                // getChildAt returns null and selectedRelation keeps its previous value.
                View radioButton = radioButtonGroup.findViewById(checkedId);
                selectedRadioIndex = radioButtonGroup.indexOfChild(radioButton);
                RadioButton selectedRadioBtn = (RadioButton) radioButtonGroup.getChildAt(selectedRadioIndex);
                if(selectedRadioBtn != null){
                    selectedRelation = selectedRadioBtn.getText().toString();
                }
                if (selectedRelation.equalsIgnoreCase(getString(R.string.familylist_daughter))
                        || selectedRelation.equalsIgnoreCase(getString(R.string.familylist_mother))
                        || selectedRelation.equalsIgnoreCase(getString(R.string.familylist_sister))
                        || selectedRelation.equalsIgnoreCase(getString(R.string.familylist_wife))) {
                    selectFemale();
                }
                else if (selectedRelation.equalsIgnoreCase(getString(R.string.familylist_father))
                        || selectedRelation.equalsIgnoreCase(getString(R.string.familylist_husband))
                        || selectedRelation.equalsIgnoreCase(getString(R.string.familylist_son))
                        || selectedRelation.equalsIgnoreCase(getString(R.string.familylist_brother))) {
                    selectMale();
                }
                else if (selectedRelation.equalsIgnoreCase(getString(R.string.familylist_me))){
                    // For "me" the gender follows the current patient: "Male", ignoring case,
                    // selects male, any other non-null value selects female, and a null gender
                    // leaves the earlier selection in place.
                    if(ApplicationValues.currentPatient.getGender()!=null){
                        if(ApplicationValues.currentPatient.getGender().equalsIgnoreCase("Male")){
                            selectMale();
                        }else{
                            selectFemale();
                        }
                    }
                }else {
                    unselectGender();
                }
            }
        });

    }

    /**
     * Deletes a stored member on the server, then updates the local store once a response body
     * arrives. For son or daughter it only removes the local entry by name. For other relations it
     * removes the local entry by relation and then posts the replacement, so the new record is
     * created only after the delete succeeded. saveData calls this only for mother, husband, wife
     * or father.
     */
    public void deleteThenPostFamilyMember(FamilyId familyId, String relationMem, String name, FamilyMember familyMember){
        RetrofitRequest.getInstance().deleteMembers(familyId, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                Lg.d(logTag, "response delete, " + response);
                try {
                    String responseText;
                    // A null body stops here, so neither the local removal nor the replacement
                    // post happens.
                    if (response.body() == null) {
                        return;
                    }
                    responseText = response.body().string();
                    Lg.d(logTag, "response from delete call, " + responseText);
                    Lg.d(logTag, "size of list, " + FamilyMemberManager.getInstance().getAllFamilyMem().size());
                    if(relationMem.equalsIgnoreCase("son") || relationMem.equalsIgnoreCase("daughter")){
                        FamilyMemberManager.getInstance().removeFamilyMemberByName(name);
                    }else{
                        FamilyMemberManager.getInstance().removeFamilyMember(relationMem);
                        postFamilyMember(familyMember);
                    }
                    Lg.d(logTag, "size of list, " + FamilyMemberManager.getInstance().getAllFamilyMem().size());

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed delete is only logged; no post follows, and the save button stays as
                // saveData left it.
                Lg.d(logTag, "failue from add call, " + t.getMessage());
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void close() {
        this.dismiss();
    }

    /**
     * Callbacks to the parent fragment after a successful post and local insert: onMemberAdded
     * receives the stored record, then onFamilyListChanged follows.
     */
    public interface BottomSheetAddDetailsInterface {
        void onFamilyListChanged();
        void onMemberAdded(FamilyMember familyMember);
    }

}
