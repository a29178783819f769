/*
 * Shows a list of departments, each built with a name, a list of symptom strings and an icon taken
 * from app resources. onCreate sets up the custom header and a vertical RecyclerView, fills the
 * department list through loadDepartments, and hands that list to WhatWeTreatAdapter.
 * loadDepartments uses buildDepartments when savedDepartments gives null. onCreate then records an
 * ActivityOpen event for sync and, when a patient is set, reports an open event. attachBaseContext
 * runs before onCreate, so every resource string is read through the context that LocaleHelper
 * returns.
 */
package com.quatevio.patients.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.WhatWeTreatAdapter;
import com.quatevio.patients.app.helpers.LocaleHelper;
import com.quatevio.patients.app.objects.Department;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;

import java.util.ArrayList;
import java.util.List;

public class WhatWeTreat extends AppCompatActivity {

    private WhatWeTreatAdapter adapter;


    private RecyclerView recyclerView;
    /**
     * Sent as the screen field of both the ActivityOpen event and the reported open event.
     */
    String screenName = "WhatWeTreat";

    /**
     * loadDepartments replaces this list instead of adding to it; the adapter receives whichever
     * list is here when it is constructed.
     */
    private List<Department> departments = new ArrayList<>();


    /**
     * A null from savedDepartments selects the freshly built list; otherwise savedDepartments is
     * called a second time and that second result is used.
     */
    private void loadDepartments(){

        // use the saved list if there is one, else build the default list

        if( savedDepartments() == null ){
            departments = buildDepartments();
        }else{
            departments = savedDepartments();
        }

    }

    /**
     * Sets the title from a string resource and makes the whole back-holder layout tappable,
     * calling onBackPressed.
     */
    private void setUpToolBar(){

        TextView    chatActivityTitle = findViewById(R.id.chat_activity_title);

        LinearLayout  backButtonHolder;
        backButtonHolder = findViewById(R.id.back_button_holder);
        chatActivityTitle.setText(R.string.what_we_treat);

        backButtonHolder.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });


    }

    /**
     * Builds eleven departments with 59 symptom strings in all, in this fixed order, which is the
     * order handed to the adapter; each call creates new Department objects and reads the
     * resources again.
     */
    public List<Department> buildDepartments(){
        List<Department> departments = new ArrayList<>();
        departments.add(gynecologyDepartment());
        departments.add(pregnancyDepartment());
        departments.add(infertilityDepartment());
        departments.add(weightManagementDepartment());
        departments.add(lactationDepartment());
        departments.add(pediatricsDepartment());
        departments.add(hairScalpDepartment());
        departments.add(dermatologyDepartment());
        departments.add(generalMedicineDepartment());
        departments.add(psychiatryDepartment());
        departments.add(sexologyDepartment());
        return departments;
    }

    /**
     * Four symptoms. Like the other builders, it reads its strings and icon through this
     * activity's resources, so it must run after the base context is attached.
     */
    public Department dermatologyDepartment(){
        Department department = new Department();
        department.setName(getString(R.string.dermatology));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.pimples));
        symptoms.add(getString(R.string.acne));
        symptoms.add(getString(R.string.skin_disease));
        symptoms.add(getString(R.string.rashes));
        department.setSpecializations(symptoms);
        department.setIcon(getResources().getDrawable(R.drawable.ic_dermotology_sexy));
        return department;
    }

    /**
     * Five symptoms.
     */
    public Department generalMedicineDepartment(){
        Department department = new Department();
        department.setName(getString(R.string.general_medicine));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.fever));
        symptoms.add(getString(R.string.seasonal));
        symptoms.add(getString(R.string.sore_throat));
        symptoms.add(getString(R.string.abdominal));
        symptoms.add(getString(R.string.allergies));
        department.setSpecializations(symptoms);
        department.setIcon(getResources().getDrawable(R.drawable.ic_medicines_sexy));
        return department;
    }

    /**
     * Each builder follows this pattern: the name from a string resource, a new symptom list
     * filled in the order added and passed to setSpecializations, then the icon drawable; this one
     * has five symptoms.
     */
    public Department gynecologyDepartment(){
        Department department = new Department();
        department.setName(getString(R.string.gynecology));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.menstrual_issues));
        symptoms.add(getString(R.string.periods_issues));
        symptoms.add(getString(R.string.pcos));
        symptoms.add(getString(R.string.menopause));
        symptoms.add(getString(R.string.thyroid));
        department.setSpecializations(symptoms);


        department.setIcon(getResources().getDrawable(R.drawable.ic_gynac_sexy));
        return department;
    }

    /**
     * Four symptoms.
     */
    public Department hairScalpDepartment(){

        Department department = new Department();
        department.setName(getString(R.string.hair_scalp));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.hair_fall));
        symptoms.add(getString(R.string.dandruff_issues));
        symptoms.add(getString(R.string.baldness));
        symptoms.add(getString(R.string.hair_care));
        department.setSpecializations(symptoms);
        department.setIcon(getResources().getDrawable(R.drawable.ic_hair_and_scalp_sexy));
        return department;

    }

    /**
     * Five symptoms.
     */
    public Department infertilityDepartment(){

        Department department = new Department();
        department.setName(getString(R.string.infertility));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.inferti_diagnosis));
        symptoms.add(getString(R.string.infertility_overweight));
        symptoms.add(getString(R.string.infertility_pcos));
        symptoms.add(getString(R.string.infertility_thyroid));
        symptoms.add(getString(R.string.husband_low_sperm));
        department.setSpecializations(symptoms);
        department.setIcon(getResources().getDrawable(R.drawable.ic_infertitility_sexy));
        return department;

    }

    /**
     * Six symptoms.
     */
    public Department lactationDepartment(){

        Department department = new Department();
        department.setName(getString(R.string.lactation));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.sore));
        symptoms.add(getString(R.string.milk));
        symptoms.add(getString(R.string.return_to_work));
        symptoms.add(getString(R.string.new_born));
        symptoms.add(getString(R.string.teething));
        symptoms.add(getString(R.string.weaning));

        department.setSpecializations(symptoms);
        department.setIcon(getResources().getDrawable(R.drawable.ic_breast_feeding_sexy));
        return department;

    }

    /**
     * Six symptoms.
     */
    public Department pediatricsDepartment(){

        Department department = new Department();
        department.setName(getString(R.string.pediatrics));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.cold_flue));
        symptoms.add(getString(R.string.stomach_upset));
        symptoms.add(getString(R.string.skin_diaper));
        symptoms.add(getString(R.string.child_growth));
        symptoms.add(getString(R.string.child_nutrition));
        symptoms.add(getString(R.string.weight_gain));

        department.setSpecializations(symptoms);
        department.setIcon(getResources().getDrawable(R.drawable.ic_child_care_sexy));
        return department;

    }

    /**
     * Four symptoms; its icon resource differs from the one in gynecologyDepartment.
     */
    public Department pregnancyDepartment(){

        Department department = new Department();
        department.setName(getString(R.string.pregnancy));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.preg_fitness));
        symptoms.add(getString(R.string.preg_nutri));
        symptoms.add(getString(R.string.post_preg));
        symptoms.add(getString(R.string.weight_reduction));
        department.setSpecializations(symptoms);
        department.setIcon(getResources().getDrawable(R.drawable.ic_gynacology_sexy));
        return department;

    }

    /**
     * Seven symptoms; the name comes from the text_psychiatry string resource.
     */
    public Department psychiatryDepartment(){

        Department department = new Department();
        department.setName(getString(R.string.text_psychiatry));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.depression));
        symptoms.add(getString(R.string.stress_anger));
        symptoms.add(getString(R.string.personality));
        symptoms.add(getString(R.string.life_transitions));
        symptoms.add(getString(R.string.adhd));
        symptoms.add(getString(R.string.post_trauma));
        symptoms.add(getString(R.string.abuse));
        department.setSpecializations(symptoms);
        department.setIcon(getResources().getDrawable(R.drawable.ic_stress_mental_health_sexy));
        return department;

    }

    /**
     * Five symptoms.
     */
    public Department sexologyDepartment(){

        Department department = new Department();
        department.setName(getString(R.string.sexology));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.premature));
        symptoms.add(getString(R.string.loss_libido));
        symptoms.add(getString(R.string.lack_pleasure));
        symptoms.add(getString(R.string.how_to_improve));
        symptoms.add(getString(R.string.sex_knowledge));
        department.setSpecializations(symptoms);
        department.setIcon(getResources().getDrawable(R.drawable.ic_sexology_sexy));
        return department;

    }

    /**
     * Eight symptoms, the longest list of the eleven.
     */
    public Department weightManagementDepartment(){

        Department department = new Department();
        department.setName(getString(R.string.weight_management));
        List<String> symptoms = new ArrayList<>();
        symptoms.add(getString(R.string.lose_weight));
        symptoms.add(getString(R.string.gain_weight));
        symptoms.add(getString(R.string.exercise_advice));
        symptoms.add(getString(R.string.dieting));
        symptoms.add(getString(R.string.yoga));
        symptoms.add(getString(R.string.diabetes_weight));
        symptoms.add(getString(R.string.bp_weight_management));
        symptoms.add(getString(R.string.pcos_weight));
        department.setSpecializations(symptoms);
        department.setIcon(getResources().getDrawable(R.drawable.ic_weight_sexy));
        return department;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_what_we_treat);
        // The layout must be set before any findViewById call here or in setUpToolBar, or the
        // lookups find no views.
        setUpToolBar();
        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Must run before the adapter is built, because the adapter receives the list reference
        // held at that moment.
        loadDepartments();
        adapter = new WhatWeTreatAdapter(this,departments);
        recyclerView.setAdapter(adapter);

        try {
            // If currentPatient is null, getId throws inside this try and the event is skipped
            // after the exception is logged; the check below guards the second report explicitly.
            Event event = new Event("ActivityOpen",screenName,"onCreate", ApplicationValues.currentPatient.getId());
            RestAPIUtilsV2.saveEventForSync(event);
        } catch (Exception e) {
            Lg.logException(e);
        }

        if (ApplicationValues.currentPatient != null) {
            // The patient id and device uuid are sent as key:value strings built by concatenation.
            EventReporterUtilities.reportEvent("whatWeTreatOpened","patientId:"+ ApplicationValues.currentPatient.getPatId(),"uuid:"+ ApplicationValues.uuid,screenName);
        }

    }

    /**
     * Home goes back and returns true; any other item id goes to the superclass, and its result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Returns null, which sends loadDepartments to buildDepartments.
     */
    private List<Department> savedDepartments() {


        return null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context before onCreate runs, so the getString and getDrawable calls
        // in the builders resolve through the wrapped context.
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));


    }

}
