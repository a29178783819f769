/*
 * Builds a bottom sheet of radio-button groups, one per doctor-choice filter, from the map
 * returned by DAExperimentController, and turns the picks into a request for a doctor list.
 * Arguments are read in onAttach. onViewCreated then hooks the dialog's show event, binds the
 * fixed views, loads the filter map and creates a label and RadioGroup per map key, with a default
 * option checked in each group. On submit, the selections are gathered into a
 * DoctorChoiceRequestBody together with the patient, consultation and topic. A
 * DoctorChoiceListSheet is shown with that body and the stored callback, and this sheet's view is
 * hidden.
 */
package com.quatevio.patients.app.chat.choice;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.model.ConsultNowLaterActionCallBack;
import com.quatevio.patients.app.chat.model.DoctorChoiceRequestBody;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DoctorChoiceFilterSheet extends BaseRoundedBottomSheet {
    private Context context;
    private LinearLayout toolbar;
    private CustomSexyTextView submitButton;
    private ImageView closeButton, backButton;
    /**
     * Keys have the form "<filterKey>_<label>" and each value lists the option texts for that
     * filter; replaced wholesale by loadFilterData.
     */
    private Map<String, List<String>> filterData = new HashMap<>();
    /**
     * Parallel to optionGroups and optionLabels: entry i names the filter whose RadioGroup sits at
     * index i, which is how collectSelections and the default selection find the right group.
     */
    private List<String> filterKeys = new ArrayList<>();
    private static final String TAG = DoctorChoiceFilterSheet.class.getSimpleName();
    private LinearLayout filterContainer;
    private RadioGroup[] optionGroups;
    private CustomSexyTextView[] optionLabels;
    /**
     * Empty unless the arguments supply a value; buildRequestBody parses it as a long.
     */
    private String consultationId = "";
    private String topic = "";
    private String doctorId = "";
    /**
     * Handed to the DoctorChoiceListSheet on submit, and cleared on detach and on destroy.
     */
    public ConsultNowLaterActionCallBack callBack;

    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogThemeWithoutPeek;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.doctor_choice_filter_layout, container, false);
        return v;
    }

    private void addShowListener() {
        try {
            // The listener runs once the dialog is shown, when the bottom sheet's frame has been
            // laid out and its height can be read.
            getDialog().setOnShowListener(DoctorChoiceFilterSheet::configureBottomSheet);
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Only keys that are present are copied, so a missing argument leaves the field at its
        // empty default, while a key stored with a null value sets the field to null.
        if (bundle != null) {
            if (bundle.containsKey("CONSULTATION_ID")) {
                consultationId = bundle.getString("CONSULTATION_ID");
            }
            if (bundle.containsKey("TOPIC")) {
                topic = bundle.getString("TOPIC");
            }
            if (bundle.containsKey("DOCTOR_ID")) {
                doctorId = bundle.getString("DOCTOR_ID");
            }
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must be bound before populateOptions adds to filterContainer,
        // and the filter map must be loaded before populateOptions reads it.
        addShowListener();
        bindViews(view);
        loadFilterData();
        populateOptions();
    }

    private void loadFilterData(){
        filterData = DAExperimentController.getDoctorChoiceFilterData();
    }

    private void bindViews(View view){
        filterContainer = (LinearLayout) view.findViewById(R.id.filter_container);
        backButton = (ImageView) view.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this::onBackClicked);
        submitButton = (CustomSexyTextView) view.findViewById(R.id.submit_ques);
        closeButton = (ImageView)view.findViewById(2131362548);
        toolbar = (LinearLayout)view.findViewById(R.id.filter_toolbar);
        toolbar.setOnClickListener(this::onToolbarClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void onBackClicked(View v){
        dismiss();
    }

    private void onToolbarClicked(View v){
        dismiss();
    }

    private void onCloseClicked(View v){
        dismiss();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
        // Reading arguments here makes them available before onViewCreated and before any click
        // can build a request.
        readArguments();
    }

    private static void configureBottomSheet(final DialogInterface dialog) {
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        final FrameLayout frameLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) frameLayout.getParent();
        final BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
        // A peek height equal to the full sheet height, together with setHideable(false), makes
        // the sheet open fully and keeps it from being swiped away.
        bottomSheetBehavior.setPeekHeight(frameLayout.getHeight());
        bottomSheetBehavior.setHideable(false);
        coordinatorLayout.getParent().requestLayout();
    }

    /**
     * Parameters come in start, end, top, bottom order, while setMargins takes left, top, right,
     * bottom; start maps to left and end to right regardless of layout direction.
     */
    private LinearLayout.LayoutParams buildMargins(int start, int end, int top, int bottom){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(start, top, end, bottom);
        return params;
    }

    private HashMap<String, List<String>> collectSelections(){
        HashMap<String, List<String>> result = new HashMap<>();
        // Relies on each group having a checked button, which populateOptions provides through its
        // defaults; a group with nothing checked would give a null button here.
        for(int index = 0; index < optionGroups.length; index++){
            List<String> values = new ArrayList<>();
            int selectedId = optionGroups[index].getCheckedRadioButtonId();
            RadioButton button = optionGroups[index].findViewById(selectedId);
            // Language and gender texts are converted with Utilities helpers before being stored,
            // and both picks are reported as analytics events with the consultation id. Other
            // filters keep the raw button text, and each key maps to a one-element list.
            if(filterKeys.get(index).equalsIgnoreCase("language")){
                values.add(Utilities.getLanguageName(button.getText().toString()));
                EventReporterUtilities.reportScreenEventWithDetail("doctor_choice_language", TAG,
                        Utilities.getLanguageName(button.getText().toString()),consultationId);
            } else if(filterKeys.get(index).equalsIgnoreCase("gender")){
                values.add(Utilities.translateGender(button.getText().toString()));
                EventReporterUtilities.reportScreenEventWithDetail("doctor_choice_gender", TAG,
                        button.getText().toString(),consultationId);
            } else {
                values.add(button.getText().toString());
            }
            result.put(filterKeys.get(index), values);
        }
        return result;
    }

    private void populateOptions(){
        Set<String> filteredKeys = new TreeSet<String>();
        // The iteration order of the map's key set decides the order of the groups on screen and
        // in filterKeys.
        filteredKeys = filterData.keySet();
        optionLabels = new CustomSexyTextView[filteredKeys.size()];
        optionGroups = new RadioGroup[filteredKeys.size()];
        int index = 0;
        // Keys are "<filterKey>_<label>"
        for(String key : filteredKeys){
            optionLabels[index] = new CustomSexyTextView(context);
            optionLabels[index].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            optionLabels[index].setLayoutParams(buildMargins(0,0, 45, 0));
            // For a key such as "gender_Preferred gender", "gender" goes into filterKeys and
            // "Preferred gender" becomes the label. Text after a second underscore is not shown,
            // and a key without any underscore throws ArrayIndexOutOfBoundsException.
            filterKeys.add(key.split("_")[0]);
            optionLabels[index].setText(key.split("_")[1]);
            optionLabels[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

            // The font is loaded from assets once per filter group.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fontsexy/Karla-Bold.ttf");
            optionLabels[index].setTypeface(typeface);
            optionLabels[index].setTextColor(context.getResources().getColor(R.color.black));
            filterContainer.addView(optionLabels[index]);
            optionGroups[index] = new RadioGroup(context);
            optionGroups[index].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            optionGroups[index].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            List<String> optionValues = filterData.get(key);
            RadioButton[] buttons = new RadioButton[optionValues.size()];
            int btnIndex = 0;
            for(String value : optionValues){
                buttons[btnIndex] = new RadioButton(context);
                buttons[btnIndex].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                buttons[btnIndex].setLayoutParams(buildMargins(0,0, 24, 0));
                buttons[btnIndex].setTextColor(context.getResources().getColor(R.color.greyish_black_text));
                buttons[btnIndex].setPadding(Utilities.dpToPx(16), 0, 0, 0);
                buttons[btnIndex].setText(value);
                buttons[btnIndex].setButtonDrawable(context.getResources().getDrawable(R.drawable.bg_checkbox_green));
                optionGroups[index].addView(buttons[btnIndex]);
                btnIndex += 1;
            }

            filterContainer.addView(optionGroups[index]);
            index += 1;
        }

        // Default selection: third option for gender, first option otherwise
        for(int i = 0; i < filterKeys.size(); i++){
            // The gender group needs at least three options, since child 2 is checked by default;
            // any other group needs at least one. With fewer, getChildAt returns null and
            // setChecked throws.
            if(filterKeys.get(i).equalsIgnoreCase("gender")){
                RadioButton btn = (RadioButton) optionGroups[i].getChildAt(2);
                btn.setChecked(true);
            } else {
                RadioButton btn = (RadioButton) optionGroups[i].getChildAt(0);
                btn.setChecked(true);
            }
        }
    }

    private void onSubmitClicked(View v){
        collectSelections();
        // The list sheet is shown first; this sheet is then hidden rather than dismissed, so it
        // stays in the fragment manager beneath the new one.
        showDoctorList();
        hideSheet();
    }

    private DoctorChoiceRequestBody buildRequestBody(){
        DoctorChoiceRequestBody body = new DoctorChoiceRequestBody();
        // Patient and consultation ids are stored as numbers, so Long.parseLong throws
        // NumberFormatException for an empty or non-numeric id. A null consultationId is skipped,
        // but the empty default is not.
        body.setPatientId(Long.parseLong(ApplicationValues.currentPatient.getId()));
        if(null != consultationId) {
            body.setConsultationId(Long.parseLong(consultationId));
        }
        if(null != topic) {
            body.setTopic(topic);
        }
        body.setPreferences(collectSelections());
        return body;
    }

    private void showDoctorList(){
        EventReporterUtilities.reportScreenVisit("doctor_choice_submit", TAG,consultationId);
        // The new sheet receives the request body along with the same ids and topic, and takes
        // over this sheet's callback so consult actions still reach the caller.
        DoctorChoiceListSheet sheet = DoctorChoiceListSheet.newInstance(buildRequestBody(), consultationId, doctorId, topic);
        FragmentTransaction ft = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(TAG);
        sheet.setCallBack(callBack);
        sheet.show(((AppCompatActivity)context).getSupportFragmentManager(), DoctorChoiceListSheet.class.getSimpleName());
    }

    private void hideSheet(){
        // Looks this sheet up by TAG, the simple class name, so it must have been shown under that
        // tag; otherwise the lookup yields null. Only the content view is set to GONE, which
        // leaves the fragment and its dialog in place.
        DoctorChoiceFilterSheet sheet = (DoctorChoiceFilterSheet) getFragmentManager().findFragmentByTag(DoctorChoiceFilterSheet.TAG);
        sheet.getView().setVisibility(View.GONE);
    }

    /**
     * Stores the ids and topic under the same keys that readArguments looks for; unlike fields,
     * arguments survive the fragment being recreated.
     */
    public static DoctorChoiceFilterSheet newInstance(final String consultationId,
                                                      final String topic, String docId) {
        final DoctorChoiceFilterSheet f = new DoctorChoiceFilterSheet();
        final Bundle args = new Bundle();
        args.putString("CONSULTATION_ID", consultationId);
        args.putString("TOPIC", topic);
        args.putString("DOCTOR_ID", docId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The callback is dropped so the detached sheet holds no reference to the caller.
        callBack = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callBack = null;
    }

    public void setCallBack(ConsultNowLaterActionCallBack callBack) {
        this.callBack = callBack;
    }
}
