/*
 * A bottom sheet that collects a blood request (patient name, age, health condition, address,
 * units of blood and a deadline), checks it and posts it with Retrofit. Text watchers installed by
 * setListners re-check each field as it is edited, while saveData runs every check in a fixed
 * order before buildRequest reads the fields' current text. The deadline can only be filled
 * through a date picker whose earliest allowed day is today. On an HTTP success the sheet opens
 * the success sheet and dismisses itself; a failed call, an error status or no connection shows a
 * message instead.
 */
package com.quatevio.patients.app.screens.bloodgroup.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyEditText;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.LabsHealthPackageDataHolder;
import com.quatevio.patients.app.screens.bloodgroup.model.BloodGroupOutput;
import com.quatevio.patients.app.screens.bloodgroup.model.RequestBloodGroupInput;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.UiUtils;
import com.quatevio.patients.common.nointernetconnection.ConnectivityReceiver;
import com.quatevio.patients.networkService.clients.DARetrofitClient;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDetailsForRequestBloodGroupBottomSheet extends BaseRoundedBottomSheet {

    private static final String TAG = AddDetailsForRequestBloodGroupBottomSheet.class.getSimpleName();
    @BindView(R.id.edt_name_of_patient)
    CustomSexyEditText edtNameOfPatient;
    @BindView(R.id.edt_patient_age)
    CustomSexyEditText edtPatientAge;
    @BindView(R.id.edt_patient_health_condiation)
    CustomSexyEditText edtPatientHealthCondiation;
    @BindView(R.id.edt_address_of_patient)
    CustomSexyEditText edtAddressOfPatient;
    @BindView(R.id.edt_unit_of_blood_group)
    CustomSexyEditText edtUnitOfBloodGroup;
    @BindView(R.id.edt_dead_line)
    CustomSexyTextView edtDeadLine;
    /**
     * Inflated layout kept from onCreateView; ButterKnife binds the input fields against it.
     */
    View rootView;
    /**
     * Re-created each time the picker opens and used only as the picker's minimum date.
     */
    Calendar deadLineCalendar;
    RequestBloodGroupSuccessBottomSheet successSheet;

    /**
     * Shows the success sheet on the activity's fragment manager rather than this sheet's, so it
     * is not tied to this sheet, which dismisses itself right after. It is made non-cancelable, so
     * it goes away only through its own timed dismiss. Nothing happens when the sheet is detached
     * and getActivity() is null.
     */
    private void showSuccessSheet()
    {
        if(getActivity() != null){
            successSheet = RequestBloodGroupSuccessBottomSheet.newInstance();
            successSheet.show(getActivity().getSupportFragmentManager(), "RequestBloodGroupSuccessBottomSheet");
            successSheet.setCancelable(false);
            dismiss();
        }
    }

    /**
     * When validation fails nothing is sent; the failing validator has already marked and focused
     * its field. Connectivity is checked before the call, so offline users get a message without a
     * network attempt.
     */
    private void submitRequest()
    {
        if(validateForm() && getActivity() != null){
            if (ConnectivityReceiver.isConnected(getActivity())) {
                // buildRequest runs only after validateForm passed, so the parseInt calls there
                // see the same trimmed digit text that validateAge and validateUnit accepted.
                DARetrofitClient.getService().submitBloodGroupRequest(buildRequest()).enqueue(new Callback<BloodGroupOutput>() {
                    @Override
                    public void onResponse(Call<BloodGroupOutput> call, Response<BloodGroupOutput> response) {
                        // isSuccessful means a 2xx status; the response body is not read.
                        if(response.isSuccessful())
                        {
                            showSuccessSheet();
                        }else if(getActivity() != null){
                            UiUtils.showMessage(getResources().getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<BloodGroupOutput> call, Throwable t) {
                        if(getActivity() != null){
                            UiUtils.showMessage(getResources().getString(R.string.something_went_wrong));
                        }
                    }
                });
            }else if(getActivity() != null){
                UiUtils.showMessage(getResources().getString(R.string.no_internet_connection_found));
            }
        }
    }
    /**
     * Checks run in field order and stop at the first failure, so only that field is marked and
     * focused. For example, an empty name with age "0" marks only the name, and the age keeps
     * whatever look it had.
     */
    private boolean validateForm()
    {
        if(!validateName())
        {
            return false;
        }
        if(!validateAge())
        {
            return false;
        }
        if(!validateHealthCondition())
        {
            return false;
        }
        if(!validateAddress())
        {
            return false;
        }
        if(!validateUnit())
        {
            return false;
        }
        if(!validateDeadLine())
        {
            return false;
        }
        return true;
    }
    /**
     * Age must be made only of digits and lie in 1..120. Empty text fails and gets the
     * tooltip error. Unlike the other fields, failure shows a tooltip via setError, and success
     * clears it.
     */
    private boolean validateAge()
    {
        if(edtPatientAge.getText().toString().trim().matches("\\d+"))
        {
            int age = Integer.parseInt(edtPatientAge.getText().toString().trim());
            if(age > 0 && age <= 120)
            {
                edtPatientAge.setError(null);
                edtPatientAge.setTextColor(getResources().getColor(R.color.tc_black));
                edtPatientAge.setBackground(getResources().getDrawable(R.drawable.bg_grey_rounded_sexy));
                return true;
            }else{
                edtPatientAge.setError(getString(R.string.invalid_age_error),edtPatientAge,ViewTooltip.Position.BOTTOM);
                edtPatientAge.setTextColor(getResources().getColor(R.color.mc_red));
                edtPatientAge.setFocusableInTouchMode(true);
                edtPatientAge.setFocusable(true);
                edtPatientAge.requestFocus();
                return false;
            }
        }else
        {
            edtPatientAge.setError(getString(R.string.invalid_age_error),edtPatientAge,ViewTooltip.Position.BOTTOM);
            edtPatientAge.setTextColor(getResources().getColor(R.color.mc_red));
            edtPatientAge.setFocusableInTouchMode(true);
            edtPatientAge.setFocusable(true);
            edtPatientAge.requestFocus();
            return false;
        }

    }

    /**
     * Name gets focus first and the other fields lose it. This must run after ButterKnife.bind,
     * because every field used here is a bound view.
     */
    private void setListners() {

        edtNameOfPatient.requestFocus();
        edtPatientAge.clearFocus();
        edtPatientHealthCondiation.clearFocus();
        edtAddressOfPatient.clearFocus();
        edtUnitOfBloodGroup.clearFocus();
        edtDeadLine.clearFocus();

        // Each edit re-runs that field's check, so a field marked red returns to its normal look
        // as soon as the text becomes valid.
        edtNameOfPatient.addTextChangedListener(new MyTextWatcher(R.id.edt_name_of_patient));
        edtPatientAge.addTextChangedListener(new MyTextWatcher(R.id.edt_patient_age));
        edtPatientHealthCondiation.addTextChangedListener(new MyTextWatcher(R.id.edt_patient_health_condiation));
        edtAddressOfPatient.addTextChangedListener(new MyTextWatcher(R.id.edt_address_of_patient));
        edtUnitOfBloodGroup.addTextChangedListener(new MyTextWatcher(R.id.edt_unit_of_blood_group));
        edtDeadLine.addTextChangedListener(new MyTextWatcher(R.id.edt_dead_line));

        edtDeadLine.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                showDatePicker();
            }
        });
    }

    /**
     * A single watcher class serves all six fields and picks the validator by the view id given at
     * construction.
     */
    private class MyTextWatcher implements TextWatcher {

        private int viewId;

        private MyTextWatcher(int id) {
            viewId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (viewId) {
                case R.id.edt_name_of_patient:
                    // The name is checked only when non-empty, so clearing it does not mark it red
                    // until save. The other fields are marked as soon as they become empty;
                    // clearing the age, for example, shows its tooltip error straight away.
                    if (!s.toString().equalsIgnoreCase("")) {
                        validateName();
                    }
                    break;
                case R.id.edt_patient_age:
                    validateAge();
                    break;
                case R.id.edt_patient_health_condiation:
                    validateHealthCondition();
                    break;
                case R.id.edt_address_of_patient:
                    validateAddress();
                    break;
                case R.id.edt_unit_of_blood_group:
                    validateUnit();
                    break;
                // The deadline text changes only through setText in dateSetListener, so this check
                // runs after each picked date.
                case R.id.edt_dead_line:
                    validateDeadLine();
                    break;
            }
        }
    }

    /**
     * Builds the request body from the current field text and the patient id in
     * ApplicationValues.currentPatient. Name, health condition, address and deadline are sent as
     * typed, without trimming; age and unit are trimmed and parsed. It expects digit text in age
     * and unit, because parseInt throws NumberFormatException on anything else.
     */
    public RequestBloodGroupInput buildRequest(){
        RequestBloodGroupInput request = new RequestBloodGroupInput();
        request.setPatient_id(ApplicationValues.currentPatient.getId());
        request.setName(edtNameOfPatient.getText().toString());
        request.setAge(Integer.parseInt(edtPatientAge.getText().toString().trim()));
        request.setHealth_condition(edtPatientHealthCondiation.getText().toString());
        request.setAddr(edtAddressOfPatient.getText().toString());
        request.setUnit(Integer.parseInt(edtUnitOfBloodGroup.getText().toString().trim()));
        // The deadline goes out as the text the picker wrote, day/month/year with no zero padding.
        request.setDied_line(edtDeadLine.getText().toString());
        return request;

    }

    /**
     * DatePicker months are zero-based, so month + 1 is stored and shown. For example, day 5 with
     * month index 2 becomes "5/3/" followed by the year. The picked date is also copied into the
     * pickup fields of the LabsHealthPackageDataHolder singleton.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            LabsHealthPackageDataHolder.getInstance().setPickupYear(year);
            LabsHealthPackageDataHolder.getInstance().setPickupMonth(month + 1);
            LabsHealthPackageDataHolder.getInstance().setPickupDay(day);
            String date = day + "/" + (month + 1) + "/" + year;
            edtDeadLine.setText(date);
        }
    };

    /**
     * The picker opens on today, and its minimum date is the current moment, so no earlier day can
     * be chosen. setCancelable(false) stops back presses from closing it.
     */
    public void showDatePicker() {

        deadLineCalendar = Calendar.getInstance(TimeZone.getDefault());
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), R.style.AppDatePickerThemeSexy, dateSetListener, year, month, day);
        datepickerdialog.getDatePicker().setMinDate(deadLineCalendar.getTimeInMillis());
        datepickerdialog.setCancelable(false);
        datepickerdialog.show();
    }

    /**
     * Text made only of spaces counts as empty. A failure sets red text, the error background and
     * focus; a pass restores black text and the grey rounded background.
     */
    public boolean validateAddress() {
        if (edtAddressOfPatient.getText().toString().trim().length() == 0) {
            edtAddressOfPatient.setTextColor(getResources().getColor(R.color.mc_red));
            edtAddressOfPatient.setBackgroundResource(R.drawable.bg_edit_text_error_sexy);
            edtAddressOfPatient.requestFocus();
            return false;
        } else {
            edtAddressOfPatient.setTextColor(getResources().getColor(R.color.tc_black));
            edtAddressOfPatient.setBackground(getResources().getDrawable(R.drawable.bg_grey_rounded_sexy));
        }
        return true;
    }

    /**
     * Same empty-after-trim rule and look as validateAddress.
     */
    public boolean validateHealthCondition() {
        if (edtPatientHealthCondiation.getText().toString().trim().length() == 0) {
            edtPatientHealthCondiation.setTextColor(getResources().getColor(R.color.mc_red));
            edtPatientHealthCondiation.setBackgroundResource(R.drawable.bg_edit_text_error_sexy);
            edtPatientHealthCondiation.requestFocus();
            return false;
        } else {
            edtPatientHealthCondiation.setTextColor(getResources().getColor(R.color.tc_black));
            edtPatientHealthCondiation.setBackground(getResources().getDrawable(R.drawable.bg_grey_rounded_sexy));
        }
        return true;
    }

    /**
     * Same rule as validateAddress; the watcher calls it only for non-empty text.
     */
    public boolean validateName() {
        if (edtNameOfPatient.getText().toString().trim().length() == 0) {
            edtNameOfPatient.setTextColor(getResources().getColor(R.color.mc_red));
            edtNameOfPatient.setBackgroundResource(R.drawable.bg_edit_text_error_sexy);
            edtNameOfPatient.requestFocus();
            return false;
        } else {
            edtNameOfPatient.setTextColor(getResources().getColor(R.color.tc_black));
            edtNameOfPatient.setBackground(getResources().getDrawable(R.drawable.bg_grey_rounded_sexy));
        }
        return true;
    }

    /**
     * Units must be made only of digits and lie in 1..50. Anything else, including empty text, is marked
     * red and focused.
     */
    public boolean validateUnit() {

        // "\\d+" rejects signs, decimals and spaces, for example "-2" or "2.5", before parseInt is
        // called. Then "50" passes and "51" or "0" fails.
        if(edtUnitOfBloodGroup.getText().toString().trim().matches("\\d+"))
        {
            Integer units = Integer.parseInt(edtUnitOfBloodGroup.getText().toString().trim());
            if (units > 0 && units <=50) {
                edtUnitOfBloodGroup.setTextColor(getResources().getColor(R.color.tc_black));
                edtUnitOfBloodGroup.setBackground(getResources().getDrawable(R.drawable.bg_grey_rounded_sexy));
                return true;
            } else {
                edtUnitOfBloodGroup.setTextColor(getResources().getColor(R.color.mc_red));
                edtUnitOfBloodGroup.setBackgroundResource(R.drawable.bg_edit_text_error_sexy);
                edtUnitOfBloodGroup.requestFocus();
                return false;
            }
        }else
        {
            edtUnitOfBloodGroup.setTextColor(getResources().getColor(R.color.mc_red));
            edtUnitOfBloodGroup.setBackgroundResource(R.drawable.bg_edit_text_error_sexy);
            edtUnitOfBloodGroup.requestFocus();
            return false;
        }

    }

    /**
     * Only checks that a date was picked; the picker's minimum date already stops past days.
     */
    public boolean validateDeadLine() {
        if (edtDeadLine.getText().toString().trim().length() == 0) {
            edtDeadLine.setTextColor(getResources().getColor(R.color.mc_red));
            edtDeadLine.setBackgroundResource(R.drawable.bg_edit_text_error_sexy);
            edtDeadLine.requestFocus();
            return false;
        } else {
            edtDeadLine.setTextColor(getResources().getColor(R.color.tc_black));
            edtDeadLine.setBackground(getResources().getDrawable(R.drawable.bg_grey_rounded_sexy));
        }
        return true;
    }


    /**
     * Bind must come before setListners, which uses the bound fields. ADJUST_PAN is set on the
     * activity's window, so it affects the whole screen and not just this sheet.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottom_sheet_blood_group_add_details, container, false);

        ButterKnife.bind(this, rootView);
        if(getActivity() != null){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setListners();

        return rootView;
    }

    public static AddDetailsForRequestBloodGroupBottomSheet newInstance() {
        return new AddDetailsForRequestBloodGroupBottomSheet();
    }

    /**
     * Wired to the view with id iv_close by the generated binding class, not through an id in this
     * annotation.
     */
    @OnClick
    public void close() {
        dismiss();
    }

    /**
     * Adds nothing to the base class; all setup is done in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Wired to button_save by the binding class.
     */
    @OnClick
    public void saveData(){
        submitRequest();
    }

}
