/*
 * Shows a form for editing one stored family member, fills it from the local FamilyMemberManager
 * store, checks the fields on save, sends the member to the server through RetrofitRequest, and on
 * a usable reply rewrites the local record and tells the parent fragment. The relation, the
 * member's name before editing and a list position come in through the arguments in onCreate.
 * ButterKnife binds the views in onCreateView, and onResume then copies the matching stored record
 * into them and sets the gender field. On save the record is rebuilt from the current field text
 * and uploaded. The upload callback removes the old local entry, adds the new one and calls
 * notifyListener with both the new and the old name.
 */
package com.quatevio.patients.app.familyFlow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.familyFlow.GoldBottomSheetActivity;
import com.quatevio.patients.app.familyFlow.RetrofitRequest;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.app.ormlight.FamilyMemberManager;
import com.quatevio.patients.common.ApplicationValues;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Edits a member of one of two relation groups: single-person relations, looked up by relation,
 * and children, looked up by name because several can share the relation SON or DAUGHTER.
 */
public class FamilyEditDetailsFragment extends Fragment {



    @BindView(R.id.full_name_edit_text) CustomSexyEditText nameTextView;
    @BindView(R.id.email_edit_text) CustomSexyEditText emailText;
    @BindView(R.id.age_edit_text) CustomSexyEditText ageText;
    @BindView(R.id.phone_number_edit_text) CustomSexyEditText phoneNumberText;
    @BindView(R.id.male_button) CustomSexyButton maleButton;
    @BindView(R.id.female_button) CustomSexyButton femaleButton;
    @BindView(R.id.address_edit_text) CustomSexyEditText addressText;
    @BindView(R.id.progress_bar_edit_health) ProgressBar progressBarEditHealth;
    @BindView(R.id.txt_save) TextView saveText;
    /**
     * Set only in onResume, to "Male" or "Female", from the stored record. It stays empty if no
     * record matches or the stored gender is neither value, and it is sent as is in the member
     * built on save.
     */
    private String gender = "";

    /**
     * Chosen in onAttach from the host activity type and used as the tag for the upload callback
     * logs.
     */
    private String logTag;

    /**
     * Values read from the arguments. memberName is the name before editing; it finds the stored
     * record and is passed back as previousName after a save.
     */
    private int position;
    private String relation;
    private String memberName;
    private View rootView;

    /**
     * The parent fragment, set in onAttach and cleared in onDetach, so a reply that arrives after
     * detach reaches no one.
     */
    private FamilyEditDetailFragInterface listener;

    public interface FamilyEditDetailFragInterface {
        /**
         * fullName is the edited name and memberRelation is the relation from the server reply.
         * position and previousName are the values this fragment received in its arguments.
         */
        void onDetailsSaved(String fullName, String memberRelation, int position, String previousName);
    }

    /**
     * Skips the callback when the listener is null, which happens after onDetach or when the
     * fragment has no parent.
     */
    private void notifyListener(String fullName, String memberRelation, int position, String previousName) {


        if(listener != null) {
            listener.onDetailsSaved(fullName, memberRelation, position, previousName);
        }

    }

    /**
     * An address that is empty or only whitespace fails. The field turns red, takes focus and
     * shows a tooltip, and the progress bar is hidden so a save already started does not leave it
     * spinning.
     */
    private boolean validateAddress() {
        if (addressText.getText().toString().trim().isEmpty()) {
            addressText.setError(getString(R.string.empty_name_error), addressText, ViewTooltip.Position.BOTTOM);
            addressText.setTextColor(getResources().getColor(R.color.mc_red));
            addressText.setFocusableInTouchMode(true);
            addressText.setFocusable(true);
            addressText.requestFocus();
            progressBarEditHealth.setVisibility(View.INVISIBLE);
            return false;
        }else{
            addressText.setError(null);
            addressText.setTextColor(getResources().getColor(R.color.tc_black));
            return true;

        }
    }
    /**
     * Age is optional, and empty passes. Otherwise it must be made only of digits, be under 4
     * characters and be at most 120. For example "120" passes, "121" fails on value and "1000"
     * fails on length.
     */
    private boolean validateAge() {
        // The empty test uses untrimmed text, so input of only spaces goes on to the digit check.
        // There "  " trims to "", which does not match \d+, so it is rejected.
        if(!ageText.getText().toString().isEmpty()){
            if(!ageText.getText().toString().trim().matches("\\d+")){
                ageText.setError(getString(R.string.invalid_age_error), ageText, ViewTooltip.Position.BOTTOM);
                ageText.setTextColor(getResources().getColor(R.color.mc_red));
                ageText.setFocusableInTouchMode(true);
                ageText.setFocusable(true);
                ageText.requestFocus();
                return false;

            }
            else if(ageText.getText().toString().length()>= 4 ||ageText.getText().toString().trim().isEmpty()){
                ageText.setError(getString(R.string.invalid_age_error), ageText, ViewTooltip.Position.BOTTOM);
                ageText.setTextColor(getResources().getColor(R.color.mc_red));
                ageText.setFocusableInTouchMode(true);
                ageText.setFocusable(true);
                ageText.requestFocus();
                return false;

            }else if(Integer.parseInt(ageText.getText().toString().trim())>120 ||ageText.getText().toString().trim().isEmpty() ){
                ageText.setError(getString(R.string.invalid_age_error), ageText, ViewTooltip.Position.BOTTOM);
                ageText.setTextColor(getResources().getColor(R.color.mc_red));
                ageText.setFocusableInTouchMode(true);
                ageText.setFocusable(true);
                ageText.requestFocus();
                progressBarEditHealth.setVisibility(View.INVISIBLE);
                return false;

            }else{
                // A valid age clears the tooltip and restores black text, undoing a red state left
                // by an earlier failed check.
                ageText.setError(null);
                ageText.setTextColor(getResources().getColor(R.color.tc_black));
                return true;
            }
        }
        return true;

    }

    /**
     * Email is optional. Text of only whitespace trims to empty and is accepted, with any old
     * error cleared.
     */
    private boolean validateEmail() {
        String email = emailText.getText().toString().trim();

        if (!email.isEmpty()) {
            // isValidEmail checks the text against the platform EMAIL_ADDRESS pattern. On failure
            // the field turns red, takes focus and the progress bar is hidden.
            if (!isValidEmail(email)) {
                emailText.setError(getString(R.string.invalid_email_error), emailText, ViewTooltip.Position.BOTTOM);
                emailText.setTextColor(getResources().getColor(R.color.mc_red));
                emailText.setFocusableInTouchMode(true);
                emailText.setFocusable(true);
                emailText.requestFocus();
                progressBarEditHealth.setVisibility(View.INVISIBLE);
                return false;

            }
            else{
                emailText.setError(null);
                emailText.setTextColor(getResources().getColor(R.color.tc_black));
                return true;
            }
        }else{
            emailText.setError(null);
        }

        return true;
    }

    /**
     * The name is the only required field in the save path. Whitespace alone counts as empty.
     */
    private boolean validateName() {
        if (nameTextView.getText().toString().trim().isEmpty()) {
            nameTextView.setError(getString(R.string.empty_name_error), nameTextView, ViewTooltip.Position.BOTTOM);
            nameTextView.setTextColor(getResources().getColor(R.color.mc_red));
            nameTextView.setFocusableInTouchMode(true);
            nameTextView.setFocusable(true);
            nameTextView.requestFocus();
            progressBarEditHealth.setVisibility(View.INVISIBLE);
            return false;
        }else{
            nameTextView.setError(null);
            nameTextView.setTextColor(getResources().getColor(R.color.tc_black));
            return true;

        }
    }

    /**
     * An optional phone must be exactly ten digits after trimming. "9876543210" passes, while
     * "98765 43210" and "+919876543210" fail because of the space and the plus sign.
     */
    private boolean validatePhone() {
        String phone = phoneNumberText.getText().toString().trim();

        if (!phone.trim().isEmpty()) {
            if (!phone.matches("\\d{10}")) {
                phoneNumberText.setError(getString(R.string.phone_error), phoneNumberText, ViewTooltip.Position.BOTTOM);
                phoneNumberText.setTextColor(getResources().getColor(R.color.mc_red));
                phoneNumberText.setFocusableInTouchMode(true);
                phoneNumberText.setFocusable(true);
                phoneNumberText.requestFocus();
                progressBarEditHealth.setVisibility(View.INVISIBLE);
                return false;

            }else{

                phoneNumberText.setError(null);
                phoneNumberText.setTextColor(getResources().getColor(R.color.tc_black));
                return true;
            }
        }else{
            phoneNumberText.setError(null);
        }

        return true;
    }

    /**
     * The parent fragment must implement FamilyEditDetailFragInterface or be null; any other
     * parent makes the cast throw ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        listener = (FamilyEditDetailFragInterface) getParentFragment();

        // Uses a fixed tag under GoldBottomSheetActivity and the simple name of
        // BottomSheetAddDetails under any other host.
        if(getActivity() instanceof GoldBottomSheetActivity) {
            logTag = "gold_store";
        } else {
            logTag = BottomSheetAddDetails.class.getSimpleName();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the keys "position", "relation" and "name". Bundle.getInt gives 0 and getString
        // gives null for a missing key.
        if (getArguments() != null) {

            position = getArguments().getInt("position");
            relation = getArguments().getString("relation");
            memberName = getArguments().getString("name");
            Log.e("EDIT_DEBUG", "name in edit, " + memberName);

            Log.e("EDIT_DEBUG", "position on edit frag, " + position);
            Log.e("EDIT_DEBUG", "relation in  edit fragment, " + relation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_family_edit_details, container, false);
        // Binding must come before any field use. onResume, the validators and the watchers all
        // touch the bound views.
        ButterKnife.bind(this, rootView);

        if(getActivity() != null) {
         // ADJUST_PAN makes the window pan to keep the focused field above the keyboard instead of
         // resizing the layout.
         getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // The watchers on name, email and phone only satisfy the TextWatcher interface. Those
        // fields are checked only when saving.
        nameTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Age is checked after every edit, so an invalid value shows its tooltip while the user
        // types.
        ageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateAge();
            }
        });


        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here lets a reply that arrives later skip notifyListener instead
        // of calling a detached parent.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();


        // Runs only when records exist for the relation. Each record whose name equals memberName,
        // ignoring case, is copied into the fields, so if several match, the last one wins.
        if(FamilyMemberManager.getInstance().getFamilyDetail(relation).size() != 0){

            List<FamilyMember> familyDetails = FamilyMemberManager.getInstance().getFamilyDetail(relation.toUpperCase());
            Log.e("EDIT_DEBUG", "name edit, " + memberName);
            for (int i = 0; i<familyDetails.size(); i++){
                if (familyDetails.get( i ).getName().equalsIgnoreCase( memberName )){

                    nameTextView.setText( familyDetails.get( i ).getName() );
                    // The age field stays blank when the stored age is the text "null", is empty,
                    // or parses to -1; a stored "-1" therefore shows as no age.
                    if (!familyDetails.get( i ).getAge().equalsIgnoreCase( "null" ) && !familyDetails.get( i ).getAge().isEmpty() ){
                        if (Integer.valueOf(familyDetails.get( i ).getAge()) !=-1){
                            ageText.setText( familyDetails.get( i ).getAge() );
                        }

                    }
                    phoneNumberText.setText( familyDetails.get( i ).getMobile() );
                    emailText.setText( familyDetails.get( i ).getEmail() );
                    addressText.setText( familyDetails.get( i ).getAddress() );
                    // Matching ignores case and accepts either of the two spellings in each test.
                    // The matched button is highlighted and gender is set to the English value
                    // that is sent on save.
                    if (familyDetails.get( i ).getGender().equalsIgnoreCase( "male" ) || familyDetails.get( i ).getGender().equalsIgnoreCase( "पुरुष" )){
                        maleButton.setBackground( getResources().getDrawable( R.drawable.bg_gender_selected ) );
                        maleButton.setTextColor( getResources().getColor( R.color.white ) );
                        gender = "Male";
                    }else if (familyDetails.get( i ).getGender().equalsIgnoreCase( "female" ) || familyDetails.get( i ).getGender().equalsIgnoreCase( "स्त्री" )){
                        femaleButton.setBackground( getResources().getDrawable( R.drawable.bg_gender_selected ) );
                        femaleButton.setTextColor( getResources().getColor( R.color.white ) );
                        gender = "Female";
                    }else {
                        femaleButton.setTextColor(getResources().getColor(R.color.white));
                        femaleButton.setBackground(getResources().getDrawable(R.drawable.bg_gender_selected));
                        maleButton.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border));
                        maleButton.setTextColor(getResources().getColor(R.color.tc_black));

                    }


                }

            }


        }





    }


    @OnClick
    public void saveUserData(){
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Hides the keyboard of the focused view before validation, so error tooltips and the
        // progress bar are not covered.
        if(getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        Log.e("EDIT_DEBUG", "age text, " + ageText.getText().toString());
        Log.e("EDIT_DEBUG", "name text, " + nameTextView.getText().toString());
        // Single-person relations are matched against the Relation names, ignoring case. Any
        // relation outside both groups makes the save do nothing.
        if(relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString()) ||
                relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString()) ||
                relation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString())){
            // If nothing is stored for the relation, the save does nothing: no check, no upload,
            // no message.
            if(FamilyMemberManager.getInstance().getFamilyDetail(relation.toUpperCase()).size() != 0){
                // Reuses the familyId of the first stored record, so the request carries the id of
                // the existing member rather than creating a new one.
                int existingFamilyID = FamilyMemberManager.getInstance().getFamilyDetail(relation.toUpperCase()).get(0).getFamilyId();

                // The member is built from the raw field text before any check. If a check fails,
                // it is thrown away and no request is sent.
                FamilyMember familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), relation.toUpperCase(),
                        gender, ageText.getText().toString(), nameTextView.getText().toString(),
                        phoneNumberText.getText().toString(), emailText.getText().toString(),
                        addressText.getText().toString(), existingFamilyID);


                // Checks run in the order name, phone, email, age and stop at the first failure.
                // Only one field then shows an error and takes focus. The address is not checked
                // on this path.
                if (validateName())
                {
                    nameTextView.setError(null);

                    if (validatePhone())
                    {
                        phoneNumberText.setError(null);
                        if (validateEmail())
                        {
                            emailText.setError(null);
                            if(validateAge()){
                                ageText.setError(null);
                                // The progress bar shown here is hidden again by the failure
                                // callback, by a reply with a body, or by a later failed check.
                                progressBarEditHealth.setVisibility(View.VISIBLE);
                                uploadMember(familyMember);

                        }

                    }

                }

            }

        }

        }else if(relation.equalsIgnoreCase(FamilyMember.Relation.SON.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())){
            // Children are looked up by their name before editing, because the relation alone
            // cannot tell siblings apart. If no record has that name, the save does nothing.
            if(FamilyMemberManager.getInstance().getFamilyDetailByName(memberName).size() != 0){


                int existingFamilyID = FamilyMemberManager.getInstance().getFamilyDetailByName(memberName).get(0).getFamilyId();

                FamilyMember familyMember = new FamilyMember(Integer.valueOf(ApplicationValues.currentPatient.getId()), relation.toUpperCase(),
                        gender, ageText.getText().toString(), nameTextView.getText().toString(),
                        phoneNumberText.getText().toString(), emailText.getText().toString(),
                        addressText.getText().toString(), existingFamilyID);


                if (validateName())
                {
                    nameTextView.setError(null);

                    if (validatePhone())
                    {
                        phoneNumberText.setError(null);
                        if (validateEmail())
                        {
                            emailText.setError(null);
                            if(validateAge()){
                                ageText.setError(null);
                                progressBarEditHealth.setVisibility(View.VISIBLE);
                                uploadMember(familyMember);

                            }

                        }

                    }

                }

            }

        }

    }


    /**
     * Maps the id of the watched view to its validator, so a single class can check any of the
     * five fields on each change.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;
        private FamilyEditDetailsFragment fragment;

        MyTextWatcher(View view, FamilyEditDetailsFragment fragment) {
            this.view = view;
            this.fragment = fragment;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (view.getId()) {
                case R.id.full_name_edit_text:
                    fragment.validateName();
                    break;
                case R.id.age_edit_text:
                    fragment.validateAge();
                    break;
                case R.id.email_edit_text:
                    fragment.validateEmail();
                    break;
                case R.id.phone_number_edit_text:
                    fragment.validatePhone();
                    break;
                case R.id.address_edit_text:
                    fragment.validateAddress();
                    break;


            }
        }

        public void afterTextChanged(Editable editable) {
        }
    }


    /**
     * TextUtils.isEmpty covers null and "", so the pattern is only tried on text that has content.
     */
    private static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Sends the member asynchronously. Retrofit on Android runs these callbacks on the main
     * thread, so they can touch the views directly.
     */
    public void uploadMember(final FamilyMember familyMember) {
        RetrofitRequest.getInstance().register(familyMember, new Callback<ResponseBody>() {


            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                // Failure hides the progress bar, logs the cause and shows a toast only while the
                // fragment is still attached to an activity.
                progressBarEditHealth.setVisibility(View.INVISIBLE);
                Log.e(logTag, "failue from add call, " + t.getMessage());
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Unable to save details", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
                try {
                    if (response.body() == null)
                        return;
                    progressBarEditHealth.setVisibility(View.INVISIBLE);
                    // string() reads and consumes the body, so it is read once and the text is
                    // kept for logging and parsing.
                    String responseStr = response.body().string();
                    Log.e(logTag, "response from add call, " + responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // Expects a "data" object holding id, relation, gender and name. id is cast to
                    // Integer, so it must be a JSON number.
                    JSONObject data = jsonObject.getJSONObject("data");
                    int familyID = (Integer) data.get("id");
                    // This local relation, taken from the reply, hides the field of the same name
                    // for the rest of the callback.
                    String relation = (String) data.get("relation");
                    String gender = (String) data.get("gender");
                    String name = (String) data.get("name");
                    Log.e(logTag, "name, " + name);
                    Log.e(logTag, "gender, " + gender);

                    Log.e(logTag, "familyId, " + familyID);
                    Log.e(logTag, "Family mem db size, " + FamilyMemberManager.getInstance().getAllFamilyMem().size());

                    if (relation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString()) ||
                            relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString())){
                        // An empty name in the reply stops the update: the local store is left as
                        // it was and the parent is not notified.
                        if (name.isEmpty()){
                            Toast.makeText(getActivity(), "Please Enter the name ", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Removing every record stored under the relation before adding the new
                        // one keeps at most one record per single-person relation.
                        FamilyMemberManager.getInstance().removeFamilyMember(relation.toUpperCase());

                        // The icon follows the relation. For MYSELF it follows the gender from the
                        // reply, and a gender that is neither value leaves the icon at 0.
                        int icon = 0;
                        if (relation.equalsIgnoreCase(FamilyMember.Relation.FATHER.toString())) {
                            icon = R.drawable.selector_family_father;
                        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.MOTHER.toString())) {
                            icon = R.drawable.selector_family_mother;
                        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.WIFE.toString())) {
                            icon = R.drawable.selector_family_female;
                        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.HUSBAND.toString())) {
                            icon = R.drawable.selector_family_male;
                        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString()) && gender.equalsIgnoreCase(FamilyMember.Gender.FEMALE.toString())) {
                            icon = R.drawable.selector_family_female;
                        } else if (relation.equalsIgnoreCase(FamilyMember.Relation.MYSELF.toString()) && gender.equalsIgnoreCase(FamilyMember.Gender.MALE.toString())) {
                            icon = R.drawable.selector_family_male;
                        }



                        // The saved record takes the current field text, the gender sent in the
                        // request and the id from the server, not the name or gender values the
                        // reply returned.
                        FamilyMember savedMember = new FamilyMember( Integer.valueOf( ApplicationValues.currentPatient.getId() ),  nameTextView.getText().toString(),
                                ageText.getText().toString(), familyMember.getGender().toUpperCase(), relation.toUpperCase(), icon,  phoneNumberText.getText().toString(),emailText.getText().toString(),
                                addressText.getText().toString(), true, 1, familyID );

                        FamilyMemberManager.getInstance().addProduct( savedMember );


                    } else if(relation.equalsIgnoreCase(FamilyMember.Relation.SON.toString()) || relation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())){



                        int icon = 0;

                        // For children an empty name in the reply skips the local update, but the
                        // parent is still notified below.
                        if(!name.isEmpty()){
                            if(relation.equalsIgnoreCase(FamilyMember.Relation.DAUGHTER.toString())){
                                icon = R.drawable.selector_family_daughter;
                            }else if (relation.equalsIgnoreCase(FamilyMember.Relation.SON.toString())){
                                icon = R.drawable.selector_family_son;
                            }
                            // Removing by the old name lets a rename replace the record: editing
                            // child "A" to "B" deletes "A" before "B" is stored.
                            FamilyMemberManager.getInstance().removeFamilyMemberByName(memberName);
                            Log.e(logTag, "Family mem db size, " + FamilyMemberManager.getInstance().getAllFamilyMem().size());
                            FamilyMember savedMember = new FamilyMember( Integer.valueOf( ApplicationValues.currentPatient.getId() ),  nameTextView.getText().toString(),
                                    ageText.getText().toString(), familyMember.getGender().toUpperCase(), relation.toUpperCase(), icon,  phoneNumberText.getText().toString(),emailText.getText().toString(),
                                    addressText.getText().toString(), true, 1, familyID );

                            FamilyMemberManager.getInstance().addProduct( savedMember );
                        }

                    }



                    Log.e(logTag, "Family mem db size, " + FamilyMemberManager.getInstance().getAllFamilyMem().size());
                     // Sends the new name, the relation from the reply, the argument position and
                     // the old name, so the parent can find and update the entry it showed.
                     notifyListener(nameTextView.getText().toString(), relation, position, memberName);



                } catch (IOException ioException) {
                    ioException.printStackTrace();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }

            }
        });
    }




    @Override
    public void onStart() {
        // Adds nothing to the base start step; all setup happens in onCreate, onCreateView and
        // onResume.
        super.onStart();
    }

}
