/*
 * Shows a bottom sheet for an existing consultation and sends the user on to the next consultation
 * screen. The sheet reads the Consultation from its arguments in onCreate, then loads the matching
 * Doctor from the local database on a disk executor. It binds the doctor's image, details and
 * speciality text back on the main thread, and dismisses itself when there is no consultation or
 * no doctor. Close dismisses the sheet and finishes the host activity. Submit opens the price card
 * screen or the chat screen with the consultation details and finishes the host. Each call to
 * dismiss reports an event first.
 */
package com.quatevio.patients.app.screens.askquery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.doctor.models.DoctorLanguageData;
import com.quatevio.patients.app.doctorPriceCard.DoctorPriceCardActivity;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.app.ormlight.DoctorDatabaseManager;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.AppExecutors;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.ImageHelpers;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.SingleClickListener;
import com.quatevio.patients.databinding.BottomSheetConsultedDoctorBinding;

public class ConsultedDoctorBottomSheet extends BaseRoundedBottomSheet {


    private BottomSheetConsultedDoctorBinding binding;
    private final String logTag = ConsultedDoctorBottomSheet.class.getSimpleName();
    /**
     * Written by the disk executor's runnable and read on the main thread by initViews and
     * bindSpeciality, so it is volatile to make the loaded value visible across those threads.
     */
    private volatile Doctor doctor;
    private Consultation consultation;

    /**
     * Close dismisses the sheet and then finishes the host activity unless it is already
     * finishing. Submit hands off to openNextScreen, which also finishes the host.
     */
    private SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            switch (view.getId()){
                case R.id.button_close:
                    dismiss();
                    if(getActivity() != null && !getActivity().isFinishing()){
                        getActivity().finish();
                    }
                    break;
                case R.id.button_submit:
                    openNextScreen();
                    break;
            }
        }
    };
    /**
     * Needs a non-null consultation, because its fields are read without a check. The consultation
     * topic decides which screen opens, and both screens get the same extras, with the topic sent
     * twice under "topic" and "speciality_name". The sheet is dismissed and the host finished
     * after the new activity starts.
     */
    private void openNextScreen() {
        if (getActivity() != null) {
            reportEvent("abuse_clicked_ongoing", null);
            Intent intent;
            if (DAExperimentController.iBelongToCombineDocPriceCardExperiment(consultation.getTopic())) {
                intent = new Intent(getActivity(), DoctorPriceCardActivity.class);
            } else {
                intent = new Intent(getActivity(), ChatScreen.class);
            }
            intent.putExtra("topic", consultation.getTopic());
            intent.putExtra("age", consultation.getAge());
            intent.putExtra("sex", consultation.getGender());
            // Concatenating with an empty string turns the local id into a String extra, so
            // receivers must read it as a string.
            intent.putExtra("localConsultationId", "" + consultation.getLocalConsultationId());
            intent.putExtra("consultationId", consultation.getConsultationId());
            intent.putExtra("speciality_name", consultation.getTopic());
            getActivity().startActivity(intent);
            ConsultedDoctorBottomSheet.this.dismiss();
            getActivity().finish();
        }
    }

    /**
     * The consultation travels as a Serializable under "param_1", which onCreate reads back under
     * the same key.
     */
    public static ConsultedDoctorBottomSheet newInstance(Consultation consultation) {
        Bundle args = new Bundle();
        args.putSerializable("param_1", consultation);
        ConsultedDoctorBottomSheet fragment = new ConsultedDoctorBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is sent while consultation is null. An empty or null eventInfo is replaced by the
     * for-whom value and the topic, so a consultation for "Self" on "Skin" reports "Self, Skin".
     */
    private void reportEvent(String eventName, String eventInfo) {
        if (consultation != null) {
            String info = (TextUtils.isEmpty(eventInfo) ? consultation.getForwhom() + ", " + consultation.getTopic() : eventInfo);
            Event event = new Event();
            event.setEventName(eventName);
            event.setEventInfo(info);
            event.setScreenName(logTag);
            EventReporterUtilities.sendEvent(event);
        }
    }

    /**
     * Runs once from onViewCreated, usually while doctor is still null, and again after the
     * background load. The click listener is therefore set before the doctor arrives, and the
     * image loads only once a doctor with a non-empty image location exists.
     */
    private void initViews(){
        if (doctor != null && !TextUtils.isEmpty(doctor.getImageLocation())){
            ImageHelpers.loadImageGlide(ConsultedDoctorBottomSheet.this.getActivity(), doctor.getImageLocation(), binding.imageDoctor, R.drawable.img_doctor_support);
        }

        binding.setClickListener(clickListener);
        binding.setDoctor(doctor);
    }

    @Override
    public void dismiss() {
        reportEvent("abuse_dismiss_bottomSheet", null);
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("param_1")) {
            consultation = (Consultation) getArguments().getSerializable("param_1");
        }

        if (consultation != null ) {
            // Load the consulted doctor off the main thread.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Looks the doctor up by the server id stored on the consultation. Any
                        // exception leaves doctor null, which leads to the dismiss branch.
                        doctor = DoctorDatabaseManager.getInstance().getDoctorFromDoctorServerId(consultation.getDoctor());
                    } catch (Exception e) {
                        // doctor stays null, so the sheet is dismissed below.
                        Lg.logException(e);
                    }

                    if (doctor != null) {
                        try {
                            DoctorLanguageData doctorLanguageData;
                            // Profile language data is preferred and the default language data is
                            // the fallback. The department is copied onto the doctor so
                            // bindSpeciality can show it. A failure here is logged, and the views
                            // keep the binding made in onViewCreated.
                            doctorLanguageData = doctor.getDoctorProfileObject();
                            DoctorLanguageData defaultDoctorObject = doctor.getDefaultLanguageData();
                            if (doctorLanguageData == null)
                                doctorLanguageData = defaultDoctorObject;

                            doctor.setDepartment(doctorLanguageData.getDepartment());
                            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The load can finish before the view exists or after the
                                    // fragment is detached. Binding runs only when the binding is
                                    // set and the fragment is added.
                                    if (binding != null && isAdded()) {
                                        initViews();
                                        bindSpeciality();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Lg.logException(e);
                        }
                    }else{
                        // When no doctor is found, the dismissal is posted to the main thread
                        // instead of running on the disk thread.
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                ConsultedDoctorBottomSheet.this.dismiss();
                            }
                        });
                    }
                   }
            });
        } else {
            // Without a consultation the sheet closes at once. reportEvent sends nothing in this
            // case because consultation is null.
            dismiss();
        }
       
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the binding field, which the background load checks before it touches any views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.bottom_sheet_consulted_doctor, null, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the speciality on every resume, which covers a doctor loaded before the view
        // returned. With no doctor yet it changes nothing.
        bindSpeciality();
    }

    private void bindSpeciality() {
        try {
            // A doctor whose topic matches the psychiatry string, case-insensitively, gets the
            // upper-cased psychiatrist label and a summary built from it. Other doctors use their
            // department for both texts when it is set. Exceptions are logged, not thrown.
            if (doctor != null && doctor.getTopic() != null && doctor.getTopic().equalsIgnoreCase(getString(R.string.text_psychiatry))) {
                binding.textSpeciality.setText(getString(R.string.text_psychiatrist).toUpperCase());
                binding.textSummary.setText(getString(R.string.str_consulted_doc_summary, getString(R.string.text_psychiatrist)));
            } else if (doctor != null && doctor.getDepartment() != null) {
                binding.textSpeciality.setText(doctor.getDepartment());
                binding.textSummary.setText(getString(R.string.str_consulted_doc_summary, doctor.getDepartment()));
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The viewed event is sent each time a view is created.
        reportEvent("abuse_viewed_bottomSheet", null);
        initViews();
    }
}
