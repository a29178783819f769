/*
 * Collects one lab-test patient's details and writes them into the patient list held by the
 * LabsDataHolder singleton, then hands off to PatientDetailsListActivity. Every patient gives a
 * name, age, gender and relation; the first patient also gives email, phone, address, pincode and
 * city. onCreate runs readIntentExtras, setupToolbar, bindViews, selectMyself and setupMode in
 * that order, and setupMode either prefills an empty form (ADD) or loads the entry at patientIndex
 * (EDIT). On save, onSubmitClicked picks the full or the minimal validator, then submitDetails
 * stores the entry and openPatientList closes this screen. The relation tiles and the gender tiles
 * share the relation, gender and genderSelected fields, and most relations also lock gender.
 */
package com.quatevio.patients.app.patientdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.labsselfserve.LabsDataHolder;
import com.quatevio.patients.app.patientdetails.models.LabPatientDetails;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.Analytics;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener for the save, delete, gender and relation views, so a single
 * onClick dispatches every tap by view id.
 */
public class AddPatientDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    Boolean defaultFlag1=false;
    Boolean defaultFlag2=false;
    Boolean defaultFlag3=false;
    Boolean defaultFlag4=false;
    Boolean defaultFlag5=false;
    Boolean defaultFlag6=false;
    Boolean defaultFlag7=false;
    Boolean defaultFlag8=false;
    Boolean defaultFlag9=false;

    /**
     * Nine parallel sets of label, arrow and tile, one per relation. Each select method restyles
     * all nine, so that only the chosen tile shows as filled, with a white label and a visible
     * arrow.
     */
    TextView labelMyself, labelWife, labelDaughter, labelSon, labelFather, labelMother, labelGrandfather, labelGrandmother, labelOther;
    ImageView arrowMyself, arrowWife, arrowDaughter, arrowSon, arrowFather, arrowMother, arrowGrandmother, arrowGrandfather, arrowOther;
    LinearLayout layoutMyself, layoutWife, layoutDaughter, layoutSon, layoutFather, layoutMother, layoutGrandfather, layoutGrandmother, layoutOther;
    /**
     * Save button; its taps reach onSubmitClicked through onClick.
     */
    CustomSexyButton saveButton;
    /**
     * Contact and address fields are read by submitDetails whether or not their groups are
     * visible, so hidden fields are saved with whatever text they hold.
     */
    private CustomSexyEditText nameEdit, emailEdit, addressEdit, pincodeEdit, cityEdit, ageEdit, phoneEdit;
    /**
     * Checkboxes that mirror the chosen relation; each select method checks its own box and clears
     * the other eight.
     */
    private AppCompatCheckBox checkMyself,checkWife, checkFather, checkMother, checkDaughter, checkSon, checkGrandfather, checkGrandmother, checkOther;
    /**
     * Containers for the first patient's extra fields; showAddressFields and hideAddressFields
     * toggle them together with addressLayout.
     */
    private RelativeLayout pickAddressLayout,phoneContainer,emailLayout;
    private LinearLayout addressLayout;
    private LinearLayout maleLayout, femaleLayout;
    private CustomSexyTextView maleLabel, femaleLabel;
    /**
     * gender holds "MALE", "FEMALE" or "" after resetGenderSelection. relation holds the name of a
     * Relation constant; bindViews sets it to MYSELF, and any relation stored from it later goes
     * back through Relation.valueOf in selectRelation.
     */
    private String gender = "", relation;
    private ImageView deleteButton;

    ArrayList<String> nameList = new ArrayList<>();

    /**
     * Starts the screen with a ModifyType under "dataFlag" and the list position under
     * "EditPostion". readIntentExtras and setupMode read those exact keys, so the strings must
     * stay in step. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance in
     * the task instead of stacking another copy on top.
     */
    public static void launchWithType(Context context, LabsDataHolder.ModifyType dataFlag, int position){
        Intent intent = new Intent(context , AddPatientDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("dataFlag", dataFlag);
        intent.putExtra("EditPostion", position);
        context.startActivity(intent);
    }

    /**
     * Same as launchWithType, plus a coupon under "CouponCOde". readIntentExtras copies it into
     * couponCode, and openPatientList forwards it to the list screen under the same key.
     */
    public static void launchWithCoupon(Context context, LabsDataHolder.ModifyType dataFlag, int position ,String couponCode){
        Intent intent = new Intent(context , AddPatientDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("dataFlag", dataFlag);
        intent.putExtra("EditPostion", position);
        intent.putExtra("CouponCOde" , couponCode);
        context.startActivity(intent);
    }

    /**
     * Forwards the coupon and then finishes this activity, so after a save or delete the back
     * stack does not lead back to this filled-in form.
     */
    private void openPatientList(){
        Intent intent = new Intent(AddPatientDetailsActivity.this , PatientDetailsListActivity.class);
        intent.putExtra("CouponCOde" , couponCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Taken from the holder's pincode in readIntentExtras. When it is non-empty,
     * prefillFromAccount shows it and locks the pincode field.
     */
    private String defaultPincode = "";
    /**
     * Replaced in readIntentExtras by the intent's "CouponCOde" extra. getStringExtra returns null
     * when the extra is absent, so this can become null.
     */
    private String couponCode = "";
    private int pendingCount = 0;
    private boolean submitted = false;
    /**
     * Set by selectMale and selectFemale, cleared by resetGenderSelection. Both validators refuse
     * to submit while it is false and show a toast instead.
     */
    private boolean genderSelected = false;
    /**
     * Position in the holder's patient list that this form reads from and writes to. Index 0
     * counts as the first patient, who must also supply the contact and address fields.
     */
    public int patientIndex;
    /**
     * ADD or EDIT, read from the launch intent. Any other value, including null, makes setupMode
     * finish the screen.
     */
    public LabsDataHolder.ModifyType modifyType;
    /**
     * Set only in EDIT mode by loadExistingPatient. It stays null when adding, and the submit
     * paths then fall back on patientIndex alone.
     */
    public LabPatientDetails currentPatient;

    /**
     * Returns both gender tiles to the unselected look and re-enables them after a relation had
     * locked one. It also clears gender and genderSelected, so the user must pick again before
     * validation passes.
     */
    private void resetGenderSelection() {
        genderSelected = false;
        femaleLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        maleLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        maleLabel.setTextColor(getResources().getColor(R.color.tc_black));
        femaleLabel.setTextColor(getResources().getColor(R.color.tc_black));
        maleLayout.setEnabled(true);
        femaleLayout.setEnabled(true);
        gender = "";
    }

    // Stores the patient at patientIndex and rebuilds the shared labs data with the updated list
    private void savePatientDetails(LabPatientDetails details){
        // Anything thrown while reading or rebuilding the holder is caught here. submitDetails
        // still goes on to openPatientList afterwards.
        try {
            LabsDataHolder dataHolder = LabsDataHolder.getInstance();
            List<LabPatientDetails> list = dataHolder.getPatientDetails();
            // A null list starts empty, so the first patient saved becomes element 0.
            if (list == null){
                list = new ArrayList<>();
            }
            // An index inside the list overwrites that entry, as when editing. An index at or past
            // the end appends instead, so the entry lands at the current size rather than at
            // patientIndex. Example: with 2 patients, index 1 replaces the second entry, while
            // index 5 is added as the third.
            if(list.size() > patientIndex){
                list.set(patientIndex , details);
            } else {
                list.add(details);
            }

            // Every other holder value is copied into a new builder, so that only the patient list
            // changes. A value left off this chain is not passed to the builder. A null payment
            // bundle is replaced by an empty Bundle.
            new LabsDataHolder.LabsDataBuilder()
                    .setTestname(dataHolder.getTestname())
                    .setLeadid(dataHolder.getLeadid())
                    .setPaymentId(dataHolder.getPaymentId())
                    .setOrderId(dataHolder.getOrderId())
                    .setTopic(dataHolder.getTopic())
                    .setCount(dataHolder.getCount())
                    .setLabsType(dataHolder.getLabsType())
                    .setPincode(dataHolder.getPincode())
                    .setPatientDetails(list)
                    .setFailedMessage(dataHolder.getFailedMessage())
                    .setSuccessMessage(dataHolder.getSuccessMessage())
                    .setWalletApplied(dataHolder.getWalletApplied())
                    .setPaymentBundle(dataHolder.getPaymentBundle() != null ?
                            dataHolder.getPaymentBundle() : new Bundle() )
                    .build("");
        }catch (Exception e){
            Lg.d(e);
        }
    }

    /**
     * Picks the validator. The full checks, including contact and address, run when the loaded
     * patient is flagged first or when patientIndex is 0; otherwise only name, age and gender are
     * checked. Example: editing index 2 whose stored entry is flagged first still goes through
     * validateAndSubmit.
     */
    private void onSubmitClicked() {
        if(currentPatient != null) {
            if (currentPatient.isFirstPatient()) {
                validateAndSubmit();
            } else {
                if(patientIndex == 0){
                    validateAndSubmit();
                }else{
                    validateMinimal();
                }
            }
        } else {
            if(patientIndex == 0){
                validateAndSubmit();
            }else{
                validateMinimal();
            }
        }
    }

    /**
     * Both modes read the position from "EditPostion", defaulting to 0, which makes the form the
     * first patient's. This must run after bindViews and selectMyself, because prefill and load
     * write into the views and may replace the default MYSELF relation.
     */
    private void setupMode() {
        if(modifyType == LabsDataHolder.ModifyType.ADD) {
            patientIndex = getIntent().getIntExtra("EditPostion", 0);
            prefillFromAccount();
        } else if(modifyType == LabsDataHolder.ModifyType.EDIT){
            patientIndex = getIntent().getIntExtra("EditPostion", 0);
            loadExistingPatient();
        } else {
            // finish() only schedules closing the activity, so updateDeleteVisibility below still
            // runs in this case.
            finish();
        }
        updateDeleteVisibility();
    }

    /**
     * Index 0 is never removed here, so the first patient stays in the list. For a later index the
     * entry is removed from the holder's list, the holder is rebuilt with its other values
     * unchanged, and the list screen opens.
     */
    private void deletePatient(){
        try {
            if (this.patientIndex > 0 && LabsDataHolder.getInstance() != null) {
                List<LabPatientDetails> data = LabsDataHolder.getInstance().getPatientDetails();
                // remove(int) removes by position and shifts later patients down. Example:
                // removing index 1 from three patients moves the former index 2 to index 1.
                data.remove(patientIndex);
                LabsDataHolder dataHolder = LabsDataHolder.getInstance();
                // Rebuilds the holder from the same values savePatientDetails copies, with the
                // shortened list as the patient details.
                new LabsDataHolder.LabsDataBuilder()
                        .setTestname(dataHolder.getTestname())
                        .setLeadid(dataHolder.getLeadid())
                        .setPaymentId(dataHolder.getPaymentId())
                        .setOrderId(dataHolder.getOrderId())
                        .setTopic(dataHolder.getTopic())
                        .setCount(dataHolder.getCount())
                        .setLabsType(dataHolder.getLabsType())
                        .setPincode(dataHolder.getPincode())
                        .setPatientDetails(data)
                        .setWalletApplied(dataHolder.getWalletApplied())
                        .setFailedMessage(dataHolder.getFailedMessage())
                        .setSuccessMessage(dataHolder.getSuccessMessage())
                        .setPaymentBundle(dataHolder.getPaymentBundle() != null ?
                                dataHolder.getPaymentBundle() : new Bundle() )
                        .build("");
                // Reached only when the removal and rebuild did not throw; on an exception, such
                // as an index past the end, the screen stays open.
                openPatientList();
            }
        }catch (Exception e){
            Lg.d(e);
        }
    }

    /**
     * Used for patients after the first. validateMinimal does not check these fields, so nothing
     * asks the user to fill them.
     */
    private void hideAddressFields() {
        pickAddressLayout.setVisibility(View.GONE);
        phoneContainer.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
    }

    /**
     * Looks up every view from add_patient_details and registers this activity as their click
     * listener. It must run before any select method or fill step, because those touch these
     * fields and would hit null references otherwise.
     */
    private void bindViews(){
        labelMyself = (TextView) findViewById(R.id.tvmyself);

        labelWife = (TextView) findViewById(R.id.tvwife);

        labelDaughter = (TextView) findViewById(R.id.tvdaughter);

        labelSon = (TextView) findViewById(R.id.tvson);

        labelFather = (TextView) findViewById(R.id.tvfather);

        labelMother = (TextView) findViewById(R.id.tvmother);

        labelGrandfather = (TextView) findViewById(R.id.tvgrandfather);

        labelGrandmother = (TextView) findViewById(R.id.tvgrandmother);

        labelOther = (TextView) findViewById(R.id.tvother);

        saveButton = (CustomSexyButton) findViewById(R.id.btsave);

        nameEdit = (CustomSexyEditText) findViewById(R.id.enter_full_name_edit_text);
        emailEdit = (CustomSexyEditText) findViewById(R.id.enter_email_id);
        addressEdit = (CustomSexyEditText) findViewById(R.id.enter_full_pickaddresst);
        pincodeEdit = (CustomSexyEditText) findViewById(R.id.enter_full_pincode);
        cityEdit = (CustomSexyEditText) findViewById(R.id.enter_full_city);
        maleLayout = (LinearLayout) findViewById(R.id.lin_male);
        femaleLayout = (LinearLayout) findViewById(R.id.lin_female);
        ageEdit = (CustomSexyEditText) findViewById(R.id.enter_age_edit_text);
        maleLabel = (CustomSexyTextView) findViewById(R.id.tv_male);
        femaleLabel = (CustomSexyTextView) findViewById(R.id.tv_female);
        phoneEdit = (CustomSexyEditText) findViewById(R.id.lab_detail_phone_et);

        // Each view registered here needs a matching case in onClick, or its taps fall to the
        // default branch and do nothing.
        deleteButton = (ImageView) findViewById(R.id.lab_patient_del);
        deleteButton.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The relation checkboxes are only written by the select methods, never read back, so
        // relation stays the source of truth.
        checkGrandmother = (AppCompatCheckBox) findViewById(R.id.appcompactgmother);
        checkDaughter = (AppCompatCheckBox) findViewById(R.id.appcompactdaughter);
        checkMother = (AppCompatCheckBox) findViewById(R.id.appcompactmother);
        checkWife = (AppCompatCheckBox) findViewById(R.id.appcompactwife);
        checkMyself = (AppCompatCheckBox) findViewById(R.id.appcompactmyself);
        checkFather = (AppCompatCheckBox) findViewById(R.id.appcompactfather);
        checkGrandfather = (AppCompatCheckBox) findViewById(R.id.appcompactgfather);
        checkSon = (AppCompatCheckBox) findViewById(R.id.appcompactson);
        checkOther = (AppCompatCheckBox) findViewById(R.id.appcompactother);
        // The four address and contact containers are grouped here so the show and hide helpers
        // can toggle them together.
        addressLayout  = (LinearLayout) findViewById(R.id.liaddress);
        pickAddressLayout = (RelativeLayout) findViewById(R.id.rlpickaddress);
        phoneContainer = (RelativeLayout) findViewById(R.id.lab_detail_phone_container);
        emailLayout = (RelativeLayout) findViewById(R.id.rlemailid);

        layoutMyself = (LinearLayout) findViewById(R.id.lin_myself);
        layoutWife = (LinearLayout) findViewById(R.id.lin_wife);
        layoutFather = (LinearLayout) findViewById(R.id.lin_father);
        layoutMother = (LinearLayout) findViewById(R.id.lin_mother);
        layoutDaughter = (LinearLayout) findViewById(R.id.lin_daughter);
        layoutSon = (LinearLayout) findViewById(R.id.lin_son);
        layoutGrandfather = (LinearLayout) findViewById(R.id.lin_grandfather);
        layoutGrandmother = (LinearLayout) findViewById(R.id.lin_grandmother);
        layoutOther = (LinearLayout) findViewById(R.id.lin_other);

        // Arrow ids follow the order myself, wife, father, mother, daughter, son, grandfather,
        // grandmother, other, not the order of these fields.
        arrowMyself = (ImageView) findViewById(R.id.iv_arrow1);
        arrowWife = (ImageView) findViewById(R.id.iv_arrow2);
        arrowDaughter = (ImageView) findViewById(R.id.iv_arrow5);
        arrowSon = (ImageView) findViewById(R.id.iv_arrow6);
        arrowFather = (ImageView) findViewById(R.id.iv_arrow3);
        arrowMother = (ImageView) findViewById(R.id.iv_arrow4);
        arrowGrandmother = (ImageView) findViewById(R.id.iv_arrow8);
        arrowGrandfather = (ImageView) findViewById(R.id.iv_arrow7);
        arrowOther = (ImageView) findViewById(R.id.iv_arrow9);

        // Relation tiles route through onClick to the matching select method.
        layoutMyself.setOnClickListener(this);
        layoutWife.setOnClickListener(this);
        layoutDaughter.setOnClickListener(this);
        layoutMother.setOnClickListener(this);
        layoutWife.setOnClickListener(this);
        layoutFather.setOnClickListener(this);
        layoutSon.setOnClickListener(this);
        layoutGrandfather.setOnClickListener(this);
        layoutGrandmother.setOnClickListener(this);
        layoutOther.setOnClickListener(this);

        // Default relation. selectMyself in onCreate restyles the tiles to match it right after
        // this.
        relation = Relation.MYSELF.toString();
    }

    /**
     * Reads the mode, the default pincode and the coupon. It runs before setContentView's views
     * are looked up, so it only fills fields and touches no views.
     */
    private void readIntentExtras() {
        modifyType = (LabsDataHolder.ModifyType) getIntent().getSerializableExtra("dataFlag");
        if (LabsDataHolder.getInstance() == null) { finish(); }
        if (LabsDataHolder.getInstance() == null) {
            // When the holder singleton reads null, SharedPrefApp.restoreLabsBuilder is called,
            // and the checks below read the holder again afterwards.
            SharedPrefApp.restoreLabsBuilder();
        }
        // The pincode default is copied only when the holder exists and has a non-null pincode;
        // otherwise it stays "".
        if (LabsDataHolder.getInstance() != null
                && LabsDataHolder.getInstance().getPincode() != null) {
            defaultPincode = LabsDataHolder.getInstance().getPincode();
        }
        if(getIntent() != null)
            couponCode = getIntent().getStringExtra("CouponCOde");
        else
            couponCode = "";

    }

    /**
     * Sets the toolbar texts, then shows and wires the back container only for users in
     * LABS_PAYMENT_FLOW_EXPERIMENT. For everyone else it stays INVISIBLE, which keeps its space in
     * the layout, and onBackPressed likewise ignores system back.
     */
    private void setupToolbar() {
        CustomSexyTextView toolbarText = (CustomSexyTextView) findViewById(R.id.tv_toolbar);
        CustomSexyTextView helpText = (CustomSexyTextView) findViewById(R.id.tv_toolbar_help);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_image_main_container);
        helpText.setText(R.string.terms);
        toolbarText.setText(getString(R.string.labs_fill_patient_details));
        if(DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT)) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failing analytics call is caught, so the back navigation below still
                    // happens.
                    try {
                        Analytics.logScreenEvent("PatientDetails_LadsStore_Page", "BackClicked", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Goes through this class's onBackPressed, which passes on to the framework
                    // only inside the experiment, the same condition that made this button
                    // visible.
                    onBackPressed();
                }
            });

        }else
            backButton.setVisibility(View.INVISIBLE);
    }


    /**
     * Maps a stored relation name to its tile handler through Relation.valueOf. valueOf needs an
     * exact, case-sensitive constant name; it throws IllegalArgumentException for an unknown name
     * and NullPointerException for null. The handler may also force or clear gender, so callers
     * set gender after this.
     */
    private void selectRelation(String inputValue){
        switch (Relation.valueOf(inputValue)) {
            case MYSELF:
                selectMyself();
                break;
            case WIFE:
                selectWife();
                break;
            case FATHER:
                selectFather();
                break;
            case MOTHER:
                selectMother();
                break;
            case DAUGTHER:
                selectDaughter();
                break;
            case SON:
                selectSon();
                break;
            case GRANDFATHER:
                selectGrandfather();
                break;
            case GRANDMOTHER:
                selectGrandmother();
                break;
            case OTHER:
                selectOther();
                break;
        }
    }

    /**
     * Populates the form from a stored patient. The contact and address groups are shown and
     * filled only for a patient flagged first. With null details it only shows or hides those
     * groups by patientIndex, which is how ADD mode sets up positions after 0.
     */
    private void fillForm(LabPatientDetails details){
        if(details != null) {
            if (details.isFirstPatient()) {
                showAddressFields();
                nameEdit.setText(details.getName());
                emailEdit.setText(details.getEmail());
                phoneEdit.setText(details.getPhoneNo());
                addressEdit.setText(details.getAddress());
                pincodeEdit.setText(details.getPincode());
                // A real stored pincode locks the field. An empty value or the literal text "null"
                // leaves it editable.
                if (!TextUtils.isEmpty(details.getPincode())
                        && !details.getPincode().equalsIgnoreCase("null")) {
                    pincodeEdit.setEnabled(false);
                }
                cityEdit.setText(details.getCity());
            } else {
                // Later patients keep their contact and address groups hidden, matching the
                // minimal validation used for them.
                hideAddressFields();
            }

            // Relation comes first because its handler may reset or force gender; the gender
            // branch below then overrides that gender styling.
            selectRelation(details.getRelation());

            // Only a stored gender equal to MALE, ignoring case, selects male; any other text
            // selects female.
            if(details.getGender().equalsIgnoreCase("MALE")){
                selectMale();
            } else {
                selectFemale();
            }

            // The name is set again for every patient, so entries after the first also show their
            // name; age is written exactly as stored.
            nameEdit.setText(details.getName());
            ageEdit.setText(details.getAge());
        } else {
            // With no stored patient, index 0 still gets the full set of address fields, so the
            // full validator has fields to check.
            if(patientIndex == 0){
                showAddressFields();
            } else {
                hideAddressFields();
            }
        }
    }
    /**
     * Builds the entry from the current text of every field, plus gender and relation, then saves
     * it and leaves the screen. The first-patient flag stays true if the loaded entry had it;
     * otherwise it is true only at index 0. Example: adding at index 0 yields true, and editing
     * index 3 whose entry is not first yields false.
     */
    private void submitDetails(){
        LabPatientDetails item = new LabPatientDetails();
        item.setName(nameEdit.getText().toString());
        item.setEmail(emailEdit.getText().toString());
        item.setGender(gender);
        item.setAge(ageEdit.getText().toString());
        item.setAddress(addressEdit.getText().toString());
        item.setCity(cityEdit.getText().toString());
        item.setPincode(pincodeEdit.getText().toString());
        item.setPhoneNo(phoneEdit.getText().toString());
        item.setRelation(relation);
        if(currentPatient != null && currentPatient.isFirstPatient()){
            item.setFirstPatient(currentPatient.isFirstPatient());
        } else if(patientIndex == 0){
            item.setFirstPatient(true);
        } else {
            item.setFirstPatient(false);
        }
        // Saving must come before openPatientList, because that call finishes this activity.
        savePatientDetails(item);
        openPatientList();
    }

    /**
     * Sets the female gender and the flag that validation checks, and styles both tiles. It does
     * not change the tiles' enabled state; relation handlers that lock gender disable the male
     * tile after calling this.
     */
    private void selectFemale() {
        genderSelected = true;
        femaleLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_radio_flat_selected_sexy));
        maleLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        femaleLabel.setTextColor(getResources().getColor(R.color.white));
        maleLabel.setTextColor(getResources().getColor(R.color.tc_black));
        gender = "FEMALE";
    }

    /**
     * Mirror of selectFemale for male. Relation handlers that lock gender disable the female tile
     * after calling this.
     */
    private void selectMale() {
        genderSelected = true;
        maleLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_radio_flat_selected_sexy));
        femaleLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        maleLabel.setTextColor(getResources().getColor(R.color.white));
        femaleLabel.setTextColor(getResources().getColor(R.color.tc_black));
        gender = "MALE";
    }

    /**
     * ADD hides delete. EDIT hides it only at index 0, matching deletePatient's refusal to remove
     * the first patient. Otherwise the layout's own visibility for the button stands.
     */
    private void updateDeleteVisibility() {
        if(modifyType == LabsDataHolder.ModifyType.ADD){
            deleteButton.setVisibility(View.GONE);
        } else if(modifyType == LabsDataHolder.ModifyType.EDIT){
            if(patientIndex == 0){
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads only when patientIndex is inside the list. Otherwise the form keeps the MYSELF
     * defaults from onCreate and currentPatient stays null, so submit falls back on patientIndex.
     */
    private void loadExistingPatient(){
        if(LabsDataHolder.getInstance() != null
                && LabsDataHolder.getInstance().getPatientDetails().size() > patientIndex) {
            LabPatientDetails details = LabsDataHolder.getInstance().getPatientDetails().get(patientIndex);
            currentPatient = details;
            fillForm(details);
        }
    }

    /**
     * ADD-mode prefill. The pincode comes from the holder. At index 0 the other fields come either
     * from the holder's first stored patient (RX labs type with at least one patient) or from
     * ApplicationValues.currentPatient. Empty values and the literal text "null" are skipped, and
     * the rest are trimmed.
     */
    private void prefillFromAccount(){
        try {
            pincodeEdit.setText(defaultPincode);
            if(!TextUtils.isEmpty(defaultPincode)){
                pincodeEdit.setEnabled(false);
            }
            if (patientIndex == 0) {
                // The RX branch copies name, age, relation and gender but not email or phone. The
                // other branch copies name, age, email, phone and gender but not relation, which
                // stays MYSELF.
                if(LabsDataHolder.getInstance().getLabsType() == LabsDataHolder.LabsType.RX
                        && LabsDataHolder.getInstance().getPatientDetails().size() > 0){
                    LabPatientDetails details = LabsDataHolder.getInstance().getPatientDetails().get(0);
                    if(details != null){
                        if(!TextUtils.isEmpty(details.getName())
                                && !details.getName().equalsIgnoreCase("null")){
                            nameEdit.setText(details.getName().trim());
                        }
                        if(!TextUtils.isEmpty(details.getAge())
                                && !details.getAge().equalsIgnoreCase("null")){
                            ageEdit.setText(details.getAge().trim());
                        }

                        if(!TextUtils.isEmpty(details.getRelation()) &&
                                !details.getRelation().equalsIgnoreCase("null")){
                            // Relation is set before gender, so a relation that resets or forces
                            // gender is then overridden by the stored gender.
                            selectRelation(details.getRelation());
                        }
                        if(!TextUtils.isEmpty(details.getGender())
                                && !details.getGender().equalsIgnoreCase("null")){
                            // Any stored gender other than "male", ignoring case, selects female.
                            if(details.getGender().equalsIgnoreCase("male")){
                                selectMale();
                            } else {
                                selectFemale();
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getName())
                            && !ApplicationValues.currentPatient.getName().equalsIgnoreCase("null")) {
                        nameEdit.setText(ApplicationValues.currentPatient.getName().trim());
                    }

                    if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getAge())
                            && !ApplicationValues.currentPatient.getAge().equalsIgnoreCase("null")) {
                        ageEdit.setText(ApplicationValues.currentPatient.getAge().trim());
                    }

                    if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getEmail())
                            && !ApplicationValues.currentPatient.getEmail().equalsIgnoreCase("null")) {
                        emailEdit.setText(ApplicationValues.currentPatient.getEmail().trim());
                    }

                    if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getPhonenumber())
                            && !ApplicationValues.currentPatient.getPhonenumber().equalsIgnoreCase("null")) {
                        phoneEdit.setText(ApplicationValues.currentPatient.getPhonenumber().trim());
                    }

                    if (!TextUtils.isEmpty(ApplicationValues.currentPatient.getGender())
                            && !ApplicationValues.currentPatient.getGender().equalsIgnoreCase("null")) {
                        if (ApplicationValues.currentPatient.getGender().equalsIgnoreCase("male")) {
                            selectMale();
                        } else {
                            selectFemale();
                        }
                    }
                }

            } else {
                // Positions after 0 get no prefill beyond the pincode; fillForm(null) only hides
                // their address groups.
                fillForm(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }

    }

    /**
     * Counterpart of hideAddressFields, used for the first patient, whose address fields
     * validateAndSubmit requires.
     */
    private void showAddressFields() {
        emailLayout.setVisibility(View.VISIBLE);
        phoneContainer.setVisibility(View.VISIBLE);
        pickAddressLayout.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Starts the screen with lead id, payment id, patient count and pincode extras, without
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static void launchForLabs(Activity baseActivity, long leadId, long paymentId,
                                     int patientCount, String pincode) {
        Intent intent = new Intent(baseActivity, AddPatientDetailsActivity.class);
        intent.putExtra("extra_leadId", leadId);
        intent.putExtra("extra_paymentId", paymentId);
        intent.putExtra("extra_patient_count", patientCount);
        intent.putExtra("extra_pincode", pincode);
        baseActivity.startActivity(intent);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a tooltip error
     * below that field and focusing it, so only one error shows at a time. A field that passes has
     * its error cleared. Once every check passes and a gender is chosen, it reports a booking
     * event and calls submitDetails.
     */
    public void validateAndSubmit(){
        // This name check is untrimmed, so a name of only spaces passes here, unlike in
        // validateMinimal.
        if(nameEdit.getText().toString().isEmpty()){
            nameEdit.setError("Name cannot be empty", nameEdit, ViewTooltip.Position.BOTTOM);
            nameEdit.requestFocus();
            return;
        }else {
            nameEdit.setError(null);
        }

        // Age must be 1 to 3 digits with a value from 1 to 120. Example: "045" passes the length
        // and digit checks and parses to 45, "121" fails the range, and "-5" fails isDigitsOnly.
        // The three-character cap keeps Integer.valueOf well inside int range.
        if(TextUtils.isEmpty(ageEdit.getText().toString().trim())
                || ageEdit.getText().toString().trim().equalsIgnoreCase("null")){
            ageEdit.setError(getString(R.string.please_enter_valid_age), ageEdit, ViewTooltip.Position.BOTTOM);
            ageEdit.requestFocus();
            return;
        } else if(ageEdit.getText().toString().length() > 3 || !TextUtils.isDigitsOnly(ageEdit.getText().toString())) {
            ageEdit.setError(getString(R.string.please_enter_valid_age), ageEdit, ViewTooltip.Position.BOTTOM);
            ageEdit.requestFocus();
            return;
        } else {
            int age = Integer.valueOf(ageEdit.getText().toString());
            if(age < 1 || age > 120) {
                ageEdit.setError(getString(R.string.please_enter_valid_age), ageEdit, ViewTooltip.Position.BOTTOM);
                ageEdit.requestFocus();
                return;
            } else {
                ageEdit.setError(null);
            }
        }

        // Email must be non-empty and pass Utilities.isValidEmail.
        if(emailEdit.getText().toString().isEmpty() || !Utilities.isValidEmail(emailEdit.getText().toString())){
            emailEdit.setError(getString(R.string.enter_valid_email), emailEdit, ViewTooltip.Position.BOTTOM);
            emailEdit.requestFocus();
            return;
        }else {
            emailEdit.setError(null);
        }

        // Phone only needs at least 10 characters in the field; its content is not checked here.
        if (this.phoneEdit.getText().toString().isEmpty() || this.phoneEdit.length() < 10){
            this.phoneEdit.setError("Please enter a valid phone number", phoneEdit, ViewTooltip.Position.BOTTOM);
            this.phoneEdit.requestFocus();
            return;
        }else {
            this.phoneEdit.setError(null);
        }

        if(addressEdit.getText().toString().isEmpty()){
            addressEdit.setError("Address cannot be empty", addressEdit, ViewTooltip.Position.BOTTOM);
            addressEdit.requestFocus();
            return;
        }else {
            addressEdit.setError(null);
        }

        // The address needs 25 characters or more, spaces included. Example: a 24-character
        // address fails with the minimum-length message.
        if(addressEdit.getText().toString().length() < 25){
            addressEdit.setError("Address should be minimum of 25 characters", addressEdit, ViewTooltip.Position.BOTTOM);
            addressEdit.requestFocus();
            return;
        }else {
            addressEdit.setError(null);
        }

        // The pincode must be exactly 6 characters; its content is not checked for digits here.
        if(pincodeEdit.getText().toString().isEmpty() || pincodeEdit.getText().toString().length() != 6){
            pincodeEdit.setError(getString(R.string.enter_new_valid_pincode), pincodeEdit, ViewTooltip.Position.BOTTOM);
            pincodeEdit.requestFocus();
            return;
        }else {
            pincodeEdit.setError(null);
        }

        if(cityEdit.getText().toString().isEmpty()){
            cityEdit.setError("City cannot be empty", cityEdit, ViewTooltip.Position.BOTTOM);
            cityEdit.requestFocus();
            return;
        }else {
            cityEdit.setError(null);
        }

        // Gender has no field to attach a tooltip to, so a toast is shown on the application
        // context instead.
        if(!genderSelected) {
            Toast.makeText(ApplicationValues.appContext,getString(R.string.please_select_gender), Toast.LENGTH_LONG).show();
            return;
        }

        submitted = true;

        // The booking event is wrapped so that a failure, such as a holder without a labs type,
        // does not block saving. Its arguments are positional and many are blank strings, so their
        // order must be kept when adding or removing values. The count falls back to "1" when no
        // holder exists.
        try {
            EventReporterUtilities.reportBookingEvent("Lab_patient"
                    , ApplicationValues.currentPatient.getId()
                    , ApplicationValues.currentPatient.getPhonenumber()
                    , ApplicationValues.getAppVersion()
                    , ApplicationValues.platform
                    , GoldUserTypeController.isGold() ? "Gold" : "Non Gold", "", ""
                    , LabsDataHolder.getInstance() != null ? LabsDataHolder.getInstance().getLabsType().name() : ""
                    , ""
                    , pincodeEdit.getText().toString()
                    , "",""
                    , "", ""
                    , relation
                    , nameEdit.getText().toString()
                    , ageEdit.getText().toString()
                    , gender
                    , emailEdit.getText().toString()
                    , addressEdit.getText().toString()
                    , "","", ""
                    , this.phoneEdit.getText().toString()
                    , LabsHealthPackageDataHolder.getInstance() != null
                    && LabsHealthPackageDataHolder.getInstance().getItem() != null ? LabsHealthPackageDataHolder.getInstance().getItem().getLabTitle() : ""
                    , String.valueOf(LabsDataHolder.getInstance() != null ? LabsDataHolder.getInstance().getCount() : "1")
                    , "", "", "","");
        } catch (Exception e) {
            Lg.d(e);
        }
        // Reached only after every check above has passed.
        submitDetails();
    }

    /**
     * Used for patients after the first. Only name (trimmed), age and gender are checked, because
     * their contact and address groups are hidden; no booking event is reported.
     */
    public void validateMinimal(){
        if(nameEdit.getText().toString().trim().isEmpty()){
            nameEdit.setError("Name cannot be empty", nameEdit, ViewTooltip.Position.BOTTOM);
            nameEdit.requestFocus();
            return;
        }else {
            nameEdit.setError(null);
        }

        // Age is not trimmed here, so " 45" fails isDigitsOnly and shows the age error, while the
        // full validator's emptiness check trims first.
        if(ageEdit.getText().toString().isEmpty()){
            ageEdit.setError(getString(R.string.please_enter_valid_age), ageEdit, ViewTooltip.Position.BOTTOM);
            ageEdit.requestFocus();
            return;
        } else if(ageEdit.getText().toString().length() > 3 || !TextUtils.isDigitsOnly(ageEdit.getText().toString())) {
            ageEdit.setError(getString(R.string.please_enter_valid_age), ageEdit, ViewTooltip.Position.BOTTOM);
            ageEdit.requestFocus();
            return;
        } else {
            int age = Integer.valueOf(ageEdit.getText().toString());
            if(age < 1 || age > 120) {
                ageEdit.setError(getString(R.string.please_enter_valid_age), ageEdit, ViewTooltip.Position.BOTTOM);
                ageEdit.requestFocus();
                return;
            } else {
                ageEdit.setError(null);
            }
        }

        if(!genderSelected) {
            Toast.makeText(ApplicationValues.appContext,getString(R.string.please_select_gender), Toast.LENGTH_LONG).show();
            return;
        }
        submitDetails();
    }

    /**
     * Daughter sets relation, forces female and disables the male tile. Like every relation
     * handler, it then restyles all nine tiles so only its own is filled, its label is white, its
     * arrow visible and its checkbox checked. The male tile is re-enabled through
     * resetGenderSelection when Myself or Other is chosen.
     */
    public void selectDaughter()
    {
        relation = Relation.DAUGTHER.toString();
        selectFemale();
        maleLayout.setEnabled(false);

        layoutMyself.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutWife.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutFather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutMother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutDaughter.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_family_flow_small_sexy));
        layoutSon.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandfather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandmother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutOther.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));

        labelMyself.setTextColor(getResources().getColor(R.color.black));
        labelWife.setTextColor(getResources().getColor(R.color.black));
        labelDaughter.setTextColor(getResources().getColor(R.color.white));
        labelSon.setTextColor(getResources().getColor(R.color.black));
        labelFather.setTextColor(getResources().getColor(R.color.black));
        labelMother.setTextColor(getResources().getColor(R.color.black));
        labelGrandfather.setTextColor(getResources().getColor(R.color.black));
        labelGrandmother.setTextColor(getResources().getColor(R.color.black));
        labelOther.setTextColor(getResources().getColor(R.color.black));

        arrowMyself.setVisibility(View.GONE);
        arrowWife.setVisibility(View.GONE);
        arrowDaughter.setVisibility(View.VISIBLE);
        arrowSon.setVisibility(View.GONE);
        arrowFather.setVisibility(View.GONE);
        arrowMother.setVisibility(View.GONE);
        arrowGrandmother.setVisibility(View.GONE);
        arrowGrandfather.setVisibility(View.GONE);
        arrowOther.setVisibility(View.GONE);

        checkMyself.setChecked(false);
        checkWife.setChecked(false);
        checkFather.setChecked(false);
        checkMother.setChecked(false);
        checkDaughter.setChecked(true);
        checkSon.setChecked(false);
        checkGrandfather.setChecked(false);
        checkGrandmother.setChecked(false);
        checkOther.setChecked(false);
    }

    /**
     * Father forces male and disables the female tile, then restyles the nine tiles around the
     * father tile.
     */
    public void selectFather()
    {
        relation = Relation.FATHER.toString();
        selectMale();
        femaleLayout.setEnabled(false);

        layoutMyself.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutWife.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutFather.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_family_flow_small_sexy));
        layoutMother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutDaughter.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutSon.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandfather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandmother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutOther.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));

        labelMyself.setTextColor(getResources().getColor(R.color.black));
        labelWife.setTextColor(getResources().getColor(R.color.black));
        labelDaughter.setTextColor(getResources().getColor(R.color.black));
        labelSon.setTextColor(getResources().getColor(R.color.black));
        labelFather.setTextColor(getResources().getColor(R.color.white));
        labelMother.setTextColor(getResources().getColor(R.color.black));
        labelGrandfather.setTextColor(getResources().getColor(R.color.black));
        labelGrandmother.setTextColor(getResources().getColor(R.color.black));
        labelOther.setTextColor(getResources().getColor(R.color.black));

        arrowMyself.setVisibility(View.GONE);
        arrowWife.setVisibility(View.GONE);
        arrowDaughter.setVisibility(View.GONE);
        arrowSon.setVisibility(View.GONE);
        arrowFather.setVisibility(View.VISIBLE);
        arrowMother.setVisibility(View.GONE);
        arrowGrandmother.setVisibility(View.GONE);
        arrowGrandfather.setVisibility(View.GONE);
        arrowOther.setVisibility(View.GONE);

        checkMyself.setChecked(false);
        checkWife.setChecked(false);
        checkFather.setChecked(true);
        checkMother.setChecked(false);
        checkDaughter.setChecked(false);
        checkSon.setChecked(false);
        checkGrandfather.setChecked(false);
        checkGrandmother.setChecked(false);
        checkOther.setChecked(false);
    }

    /**
     * Grandfather forces male and disables the female tile, then restyles the nine tiles around
     * the grandfather tile.
     */
    public void selectGrandfather()
    {
        relation = Relation.GRANDFATHER.toString();
        selectMale();
        femaleLayout.setEnabled(false);

        layoutMyself.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutWife.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutFather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutMother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutDaughter.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutSon.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandfather.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_family_flow_small_sexy));
        layoutGrandmother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutOther.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));

        labelMyself.setTextColor(getResources().getColor(R.color.black));
        labelWife.setTextColor(getResources().getColor(R.color.black));
        labelDaughter.setTextColor(getResources().getColor(R.color.black));
        labelSon.setTextColor(getResources().getColor(R.color.black));
        labelFather.setTextColor(getResources().getColor(R.color.black));
        labelMother.setTextColor(getResources().getColor(R.color.black));
        labelGrandfather.setTextColor(getResources().getColor(R.color.white));
        labelGrandmother.setTextColor(getResources().getColor(R.color.black));
        labelOther.setTextColor(getResources().getColor(R.color.black));

        arrowMyself.setVisibility(View.GONE);
        arrowWife.setVisibility(View.GONE);
        arrowDaughter.setVisibility(View.GONE);
        arrowSon.setVisibility(View.GONE);
        arrowFather.setVisibility(View.GONE);
        arrowMother.setVisibility(View.GONE);
        arrowGrandmother.setVisibility(View.GONE);
        arrowGrandfather.setVisibility(View.VISIBLE);
        arrowOther.setVisibility(View.GONE);

        checkMyself.setChecked(false);
        checkWife.setChecked(false);
        checkFather.setChecked(false);
        checkMother.setChecked(false);
        checkDaughter.setChecked(false);
        checkSon.setChecked(false);
        checkGrandfather.setChecked(true);
        checkGrandmother.setChecked(false);
        checkOther.setChecked(false);
    }

    /**
     * Grandmother forces female and disables the male tile, then restyles the nine tiles around
     * the grandmother tile.
     */
    public void selectGrandmother()
    {
        relation = Relation.GRANDMOTHER.toString();
        selectFemale();
        maleLayout.setEnabled(false);

        layoutMyself.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutWife.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutFather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutMother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutDaughter.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutSon.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandfather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandmother.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_family_flow_small_sexy));
        layoutOther.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));

        labelMyself.setTextColor(getResources().getColor(R.color.black));
        labelWife.setTextColor(getResources().getColor(R.color.black));
        labelDaughter.setTextColor(getResources().getColor(R.color.black));
        labelSon.setTextColor(getResources().getColor(R.color.black));
        labelFather.setTextColor(getResources().getColor(R.color.black));
        labelMother.setTextColor(getResources().getColor(R.color.black));
        labelGrandfather.setTextColor(getResources().getColor(R.color.black));
        labelGrandmother.setTextColor(getResources().getColor(R.color.white));
        labelOther.setTextColor(getResources().getColor(R.color.black));

        arrowMyself.setVisibility(View.GONE);
        arrowWife.setVisibility(View.GONE);
        arrowDaughter.setVisibility(View.GONE);
        arrowSon.setVisibility(View.GONE);
        arrowFather.setVisibility(View.GONE);
        arrowMother.setVisibility(View.GONE);
        arrowGrandmother.setVisibility(View.VISIBLE);
        arrowGrandfather.setVisibility(View.GONE);
        arrowOther.setVisibility(View.GONE);

        checkMyself.setChecked(false);
        checkWife.setChecked(false);
        checkFather.setChecked(false);
        checkMother.setChecked(false);
        checkDaughter.setChecked(false);
        checkSon.setChecked(false);
        checkGrandfather.setChecked(false);
        checkGrandmother.setChecked(true);
        checkOther.setChecked(false);
    }

    /**
     * Mother forces female and disables the male tile, then restyles the nine tiles around the
     * mother tile.
     */
    public void selectMother()
    {
        relation = Relation.MOTHER.toString();
        selectFemale();
        maleLayout.setEnabled(false);

        layoutMyself.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutWife.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutFather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutMother.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_family_flow_small_sexy));
        layoutDaughter.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutSon.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandfather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandmother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutOther.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));

        labelMyself.setTextColor(getResources().getColor(R.color.black));
        labelWife.setTextColor(getResources().getColor(R.color.black));
        labelDaughter.setTextColor(getResources().getColor(R.color.black));
        labelSon.setTextColor(getResources().getColor(R.color.black));
        labelFather.setTextColor(getResources().getColor(R.color.black));
        labelMother.setTextColor(getResources().getColor(R.color.white));
        labelGrandfather.setTextColor(getResources().getColor(R.color.black));
        labelGrandmother.setTextColor(getResources().getColor(R.color.black));
        labelOther.setTextColor(getResources().getColor(R.color.black));

        arrowMyself.setVisibility(View.GONE);
        arrowWife.setVisibility(View.GONE);
        arrowDaughter.setVisibility(View.GONE);
        arrowSon.setVisibility(View.GONE);
        arrowFather.setVisibility(View.GONE);
        arrowMother.setVisibility(View.VISIBLE);
        arrowGrandmother.setVisibility(View.GONE);
        arrowGrandfather.setVisibility(View.GONE);
        arrowOther.setVisibility(View.GONE);

        checkMyself.setChecked(false);
        checkWife.setChecked(false);
        checkFather.setChecked(false);
        checkMother.setChecked(true);
        checkDaughter.setChecked(false);
        checkSon.setChecked(false);
        checkGrandfather.setChecked(false);
        checkGrandmother.setChecked(false);
        checkOther.setChecked(false);
    }

    /**
     * Unlike the family relations, Myself clears gender instead of forcing it, so the user must
     * tap a gender tile before saving. onCreate calls this as the default before setupMode may
     * replace it.
     */
    public void selectMyself()
    {
        relation = Relation.MYSELF.toString();
        resetGenderSelection();
        layoutMyself.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_family_flow_small_sexy));
        layoutWife.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutFather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutMother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutDaughter.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutSon.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandfather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandmother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutOther.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));

        labelMyself.setTextColor(getResources().getColor(R.color.white));
        labelWife.setTextColor(getResources().getColor(R.color.black));
        labelDaughter.setTextColor(getResources().getColor(R.color.black));
        labelSon.setTextColor(getResources().getColor(R.color.black));
        labelFather.setTextColor(getResources().getColor(R.color.black));
        labelMother.setTextColor(getResources().getColor(R.color.black));
        labelGrandfather.setTextColor(getResources().getColor(R.color.black));
        labelGrandmother.setTextColor(getResources().getColor(R.color.black));
        labelOther.setTextColor(getResources().getColor(R.color.black));

        arrowMyself.setVisibility(View.VISIBLE);
        arrowWife.setVisibility(View.GONE);
        arrowDaughter.setVisibility(View.GONE);
        arrowSon.setVisibility(View.GONE);
        arrowFather.setVisibility(View.GONE);
        arrowMother.setVisibility(View.GONE);
        arrowGrandmother.setVisibility(View.GONE);
        arrowGrandfather.setVisibility(View.GONE);
        arrowOther.setVisibility(View.GONE);

        checkMyself.setChecked(true);
        checkWife.setChecked(false);
        checkFather.setChecked(false);
        checkMother.setChecked(false);
        checkDaughter.setChecked(false);
        checkSon.setChecked(false);
        checkGrandfather.setChecked(false);
        checkGrandmother.setChecked(false);
        checkOther.setChecked(false);
    }

    /**
     * Other also clears gender and re-enables both gender tiles, so the user picks gender freely.
     */
    public void selectOther()
    {
        relation = Relation.OTHER.toString();
        resetGenderSelection();

        layoutMyself.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutWife.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutFather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutMother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutDaughter.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutSon.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandfather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandmother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutOther.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_family_flow_small_sexy));

        labelMyself.setTextColor(getResources().getColor(R.color.black));
        labelWife.setTextColor(getResources().getColor(R.color.black));
        labelDaughter.setTextColor(getResources().getColor(R.color.black));
        labelSon.setTextColor(getResources().getColor(R.color.black));
        labelFather.setTextColor(getResources().getColor(R.color.black));
        labelMother.setTextColor(getResources().getColor(R.color.black));
        labelGrandfather.setTextColor(getResources().getColor(R.color.black));
        labelGrandmother.setTextColor(getResources().getColor(R.color.black));
        labelOther.setTextColor(getResources().getColor(R.color.white));

        arrowMyself.setVisibility(View.GONE);
        arrowWife.setVisibility(View.GONE);
        arrowDaughter.setVisibility(View.GONE);
        arrowSon.setVisibility(View.GONE);
        arrowFather.setVisibility(View.GONE);
        arrowMother.setVisibility(View.GONE);
        arrowGrandmother.setVisibility(View.GONE);
        arrowGrandfather.setVisibility(View.GONE);
        arrowOther.setVisibility(View.VISIBLE);

        checkMyself.setChecked(false);
        checkWife.setChecked(false);
        checkFather.setChecked(false);
        checkMother.setChecked(false);
        checkDaughter.setChecked(false);
        checkSon.setChecked(false);
        checkGrandfather.setChecked(false);
        checkGrandmother.setChecked(false);
        checkOther.setChecked(true);
    }

    /**
     * Son forces male and disables the female tile, then restyles the nine tiles around the son
     * tile.
     */
    public void selectSon()
    {
        relation = Relation.SON.toString();
        selectMale();
        femaleLayout.setEnabled(false);

        layoutMyself.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutWife.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutFather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutMother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutDaughter.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutSon.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_family_flow_small_sexy));
        layoutGrandfather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandmother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutOther.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));

        labelMyself.setTextColor(getResources().getColor(R.color.black));
        labelWife.setTextColor(getResources().getColor(R.color.black));
        labelDaughter.setTextColor(getResources().getColor(R.color.black));
        labelSon.setTextColor(getResources().getColor(R.color.white));
        labelFather.setTextColor(getResources().getColor(R.color.black));
        labelMother.setTextColor(getResources().getColor(R.color.black));
        labelGrandfather.setTextColor(getResources().getColor(R.color.black));
        labelGrandmother.setTextColor(getResources().getColor(R.color.black));
        labelOther.setTextColor(getResources().getColor(R.color.black));

        arrowMyself.setVisibility(View.GONE);
        arrowWife.setVisibility(View.GONE);
        arrowDaughter.setVisibility(View.GONE);
        arrowSon.setVisibility(View.VISIBLE);
        arrowFather.setVisibility(View.GONE);
        arrowMother.setVisibility(View.GONE);
        arrowGrandmother.setVisibility(View.GONE);
        arrowGrandfather.setVisibility(View.GONE);
        arrowOther.setVisibility(View.GONE);

        checkMyself.setChecked(false);
        checkWife.setChecked(false);
        checkFather.setChecked(false);
        checkMother.setChecked(false);
        checkDaughter.setChecked(false);
        checkSon.setChecked(true);
        checkGrandfather.setChecked(false);
        checkGrandmother.setChecked(false);
        checkOther.setChecked(false);
    }

    /**
     * Wife forces female and disables the male tile, then restyles the nine tiles around the wife
     * tile.
     */
    public void selectWife()
    {
        relation = Relation.WIFE.toString();
        selectFemale();
        maleLayout.setEnabled(false);

        layoutMyself.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutWife.setBackground(getResources().getDrawable(R.drawable.bg_greenfill_family_flow_small_sexy));
        layoutFather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutMother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutDaughter.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutSon.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandfather.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutGrandmother.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));
        layoutOther.setBackground(getResources().getDrawable(R.drawable.bg_light_grey_rounded_with_border_less_radius_sexy));

        labelMyself.setTextColor(getResources().getColor(R.color.black));
        labelWife.setTextColor(getResources().getColor(R.color.white));
        labelDaughter.setTextColor(getResources().getColor(R.color.black));
        labelSon.setTextColor(getResources().getColor(R.color.black));
        labelFather.setTextColor(getResources().getColor(R.color.black));
        labelMother.setTextColor(getResources().getColor(R.color.black));
        labelGrandfather.setTextColor(getResources().getColor(R.color.black));
        labelGrandmother.setTextColor(getResources().getColor(R.color.black));
        labelOther.setTextColor(getResources().getColor(R.color.black));

        arrowMyself.setVisibility(View.GONE);
        arrowWife.setVisibility(View.VISIBLE);
        arrowDaughter.setVisibility(View.GONE);
        arrowSon.setVisibility(View.GONE);
        arrowFather.setVisibility(View.GONE);
        arrowMother.setVisibility(View.GONE);
        arrowGrandmother.setVisibility(View.GONE);
        arrowGrandfather.setVisibility(View.GONE);
        arrowOther.setVisibility(View.GONE);

        checkMyself.setChecked(false);
        checkWife.setChecked(true);
        checkFather.setChecked(false);
        checkMother.setChecked(false);
        checkDaughter.setChecked(false);
        checkSon.setChecked(false);
        checkGrandfather.setChecked(false);
        checkGrandmother.setChecked(false);
        checkOther.setChecked(false);
    }

    /**
     * System back is ignored unless the user is in LABS_PAYMENT_FLOW_EXPERIMENT, matching the
     * toolbar back button that only those users see.
     */
    @Override
    public void onBackPressed() {
        if(DAExperimentController.iBelongToExperiment(DAExperimentController.LABS_PAYMENT_FLOW_EXPERIMENT))
            super.onBackPressed();
    }

    /**
     * Dispatches by view id for the views bindViews registered. A gender tile that a relation
     * disabled delivers no clicks, because Android does not send click events to disabled views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btsave:
                // Validation chooses between the full and minimal paths; nothing is saved unless
                // it passes.
                onSubmitClicked();
                break;
            case R.id.lab_patient_del:
                // Has effect only for positions after 0; the button is also hidden in ADD mode and
                // at index 0 in EDIT mode.
                deletePatient();
                break;
            case R.id.lin_daughter:
                selectDaughter();
                break;
            case R.id.lin_father:
                selectFather();
                break;
            case R.id.lin_female:
                selectFemale();
                break;
            case R.id.lin_grandfather:
                selectGrandfather();
                break;
            case R.id.lin_grandmother:
                selectGrandmother();
                break;
            case R.id.lin_male:
                selectMale();
                break;
            case R.id.lin_mother:
                selectMother();
                break;
            case R.id.lin_myself:
                selectMyself();
                break;
            case R.id.lin_other:
                selectOther();
                break;
            case R.id.lin_son:
                selectSon();
                break;
            case R.id.lin_wife:
                selectWife();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters. readIntentExtras fills modifyType and the pincode default before setupMode
     * uses them, bindViews must come before any view access, and selectMyself sets the default
     * relation that setupMode may then overwrite.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_patient_details);
        readIntentExtras();
        setupToolbar();
        bindViews();
        selectMyself();
        setupMode();
    }

    /**
     * Runs on every return to the foreground. The holder restore is attempted again if the
     * singleton reads null; the form itself is not refilled here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LabsDataHolder.getInstance() == null) {
            SharedPrefApp.restoreLabsBuilder();
        }
    }

}
