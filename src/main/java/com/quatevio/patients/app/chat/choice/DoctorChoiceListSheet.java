/*
 * Shows a bottom sheet listing doctors for a consultation and lets the patient reassign it to one
 * of them. newInstance packs the request body, consultation id, current doctor id and topic into
 * arguments, and onAttach reads them and starts the doctor fetch. Results refill the doctorChoices
 * list that the adapter displays. A row tap sends an assignment request; success marks the sheet
 * assigned, dismisses it and passes the consultation type to the registered callback. On dismiss,
 * the assigned flag decides whether the doctor filter sheet behind this one is closed too or made
 * visible again.
 */
package com.quatevio.patients.app.chat.choice;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.base.BaseApiResponse;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.chat.adapter.DoctorChoiceAdapter;
import com.quatevio.patients.app.chat.model.ConsultNowLaterActionCallBack;
import com.quatevio.patients.app.chat.model.DoctorAssignApiResponseCallBack;
import com.quatevio.patients.app.chat.model.DoctorAssignRequest;
import com.quatevio.patients.app.chat.model.DoctorChoice;
import com.quatevio.patients.app.chat.model.DoctorChoiceApiResponseCallBack;
import com.quatevio.patients.app.chat.model.DoctorChoiceRequestBody;
import com.quatevio.patients.app.chat.model.DoctorChoiceResponseModel;
import com.quatevio.patients.app.doctor.DoctorProfileActivityNew;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.DaToast;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the list of Doctors that are to be displayed in the
 * filter list option for the user in consultation time.
 */

public class DoctorChoiceListSheet extends BaseRoundedBottomSheet {

    /**
     * The full class name serves as the screen name in event reports and in the doctor profile
     * launch.
     */
    private static final String TAG = DoctorChoiceListSheet.class.getName();

    private CustomSexyTextView toolbarText, noDocFoundText, mostPopularText;
    private RecyclerView recyclerView;
    private ImageView backButton;
    private Context context;
    private LinearLayout toolbar;
    private DoctorChoiceAdapter adapter;
    /**
     * This instance is handed to the adapter in bindViews, and onFailure refills it in place with
     * clear and addAll rather than assigning a new list.
     */
    private List<DoctorChoice> doctorChoices = new ArrayList<>();
    /**
     * Empty until read from arguments; doctorId and consultationId go through Long.valueOf when an
     * assignment is built, so an empty or non-numeric value throws there and is caught by the row
     * click handler.
     */
    private String consultationId = "", topic = "", doctorId = "";
    /**
     * Set by a successful assignment or the close button; onDismiss reads it to choose between
     * closing the filter sheet and showing it again.
     */
    private boolean assigned = false;
    private AppCompatImageView closeButton;
    /**
     * Set through setCallBack and cleared in onDestroy and onDetach; a successful assignment only
     * dismisses and notifies when this is non-null.
     */
    private ConsultNowLaterActionCallBack callBack = null;
    /**
     * Taken from the chosen doctor only when that value is non-null, so a null keeps the previous
     * value, initially "", which reports the consult_later event.
     */
    private String consultationType = "";


    /**
     * Callback for the list of doctors.
     */

    private DoctorChoiceApiResponseCallBack doctorChoiceCallBack = new DoctorChoiceApiResponseCallBack() {
        @Override
        public void onError(int code, String message) {
            // The guard reads the field holding this very object, so once onDestroy or onDetach
            // nulls it a late response does nothing.
            if (doctorChoiceCallBack != null) {
                // A 404 shows the connectivity message and any other code a generic one; both then
                // switch to the no-doctors state.
                if (code == 404) {
                    DaToast.showLongToast(context.getResources().getString(R.string.check_internet_connection),
                            context);
                } else {
                    DaToast.showLongToast("Something went wrong , please try again", context);
                }
                showNoDoctorsFound();
            }
        }

        @Override
        public void onSuccess(int code, DoctorChoiceResponseModel response) {

            if (doctorChoiceCallBack != null) {
                // A success flag other than 1 shows the server message and the no-doctors state;
                // a success with a doctor list is shown through the onFailure branch.
                if ((response != null) && response.getSuccess() != 1) {
                    DaToast.showLongToast(response.getMessage(), context);
                } else if (response != null && response.getDoctorList() != null) {
                    onFailure(code, response);
                    return;
                }
                // Reached for a null response, a failure flag, or success with a null doctor list;
                // for example success 1 with a null list skips both branches and lands here.
                showNoDoctorsFound();
            }
        }

        @Override
        public void onFailure(int code, DoctorChoiceResponseModel response) {

            // The doctor list is filled from this branch, also reached from onSuccess, and only
            // when the response, its list and the local list are all non-null.
            if (doctorChoiceCallBack != null && response != null && (response.getDoctorList() != null)
                    && (doctorChoices != null)) {
                doctorChoices.clear();
                doctorChoices.addAll(response.getDoctorList());
                // A non-null but empty list, e.g. zero doctors, gets the no-doctors state instead
                // of an empty recycler.
                if (doctorChoices.size() > 0) {
                    showDoctors(response.isMostPopularDoctor());
                } else {
                    showNoDoctorsFound();
                }
                // The count is reported even when it is zero, tagged with the consultation id.
                EventReporterUtilities.reportScreenEventWithDetail("doctor_choice_number", TAG, String.valueOf(doctorChoices.size()), consultationId);
            }
        }
    };

    /**
     * Callback for the doctor assignment request.
     */

    private DoctorAssignApiResponseCallBack doctorAssignCallBack = new DoctorAssignApiResponseCallBack() {
        @Override
        public void onError(int code, String message) {
            // Same late-response guard as the list callback; here the sheet is dismissed with
            // assigned still false, so the filter sheet becomes visible again.
            if (doctorAssignCallBack != null) {
                if (code == 404) {
                    DaToast.showLongToast(context.getResources().getString(R.string.check_internet_connection),
                            context);
                } else {
                    DaToast.showLongToast("Something went wrong , please try again", context);
                }
                dismissSheet();
            }
        }

        @Override
        public void onSuccess(int code, BaseApiResponse response) {
            if (doctorAssignCallBack != null) {
                if ((response != null) && response.getSuccess() == 1) {
                    // With no callback registered a successful response leaves the sheet open and
                    // assigned unchanged.
                    if (callBack != null) {
                        // Set before dismissSheet because onDismiss runs from the dismissal and
                        // must see true to close the filter sheet as well.
                        assigned = true;
                        dismissSheet();
                        callBack.onActionSelected(consultationType);
                    }
                } else {
                    // A non-success reply dismisses with assigned false, so the filter sheet
                    // reappears, then shows the server message if there is one.
                    dismissSheet();
                    if (response != null) {
                        DaToast.showLongToast(response.getMessage(), context);
                    }
                }
            }
        }

        @Override
        public void onFailure(int code, BaseApiResponse response) {
            // A null response is ignored and the sheet stays open.
            if (doctorAssignCallBack != null && response != null) {
                DaToast.showLongToast(response.getMessage(), context);
                dismissSheet();
            }
        }
    };

    /**
     * Requests assignment of the chosen doctor for the consultation.
     */

    private void requestDoctorAssignment(String consultationType, long doctorId) {

        // this.doctorId is the doctor from the arguments, sent as the old doctor; the parameter
        // doctorId is the newly chosen one.
        DoctorAssignRequest request = new DoctorAssignRequest();
        request.setOldDoctorid(Long.valueOf(this.doctorId));
        request.setConsultastionTyoe(consultationType);
        // The consultation time is the current epoch time in milliseconds, sent as a string.
        request.setConsultationTime(String.valueOf(System.currentTimeMillis()));
        request.setConsultationId(Long.valueOf(consultationId));
        request.setDoctorId(doctorId);
        request.setPatientId(Long.valueOf(ApplicationValues.currentPatient.getId()));
        request.setTopicName(topic);
        RestAPIUtilsV2.assignDoctor(request, consultationId, doctorId, doctorAssignCallBack);
    }

    /**
     * Adjusts the bottom sheet once the dialog is shown.
     */
    private void attachDialogListener() {

        // Called from onAttach and again from onViewCreated; the null check makes a call made
        // before the dialog exists a no-op.
        try {
            if (getDialog() != null) {
                // Set once the dialog exists; the adjustment waits for the show event because the
                // sheet has no height before that.
                getDialog().setOnShowListener(dialogObj -> {
                    adjustBottomSheet(dialogObj);
                });
            }
        } catch (Exception e) {
            Lg.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Looks up the doctor choice filter sheet.
     */

    private DoctorChoiceFilterSheet findFilterSheet() {
        // Returns null when the sheet has no fragment manager; the lookup only finds the filter
        // sheet if it was added under its simple class name as tag.
        if (getFragmentManager() != null) {
            return (DoctorChoiceFilterSheet) getFragmentManager().findFragmentByTag(DoctorChoiceFilterSheet.class.getSimpleName());
        } else {
            return null;
        }
    }

    /**
     * Reads the arguments and fetches the doctor list.
     */

    private void readArguments() {

        Bundle args = getArguments();

        if (args != null) {
            // Stays null when the REQUEST key is absent and is still passed on to the fetch.
            DoctorChoiceRequestBody requestBody = null;
            if (args.containsKey("REQUEST")) {
                requestBody = args.getParcelable("REQUEST");
            }

            if (args.containsKey("DOCTOR_ID")) {
                doctorId = args.getString("DOCTOR_ID");
            }

            if (args.containsKey("CONSULTATION_ID")) {
                consultationId = args.getString("CONSULTATION_ID");
            }

            if (args.containsKey("TOPIC")) {
                topic = args.getString("TOPIC");
            }

            // A failure to start the fetch is only logged, leaving the sheet in the state
            // setupViews gives it.
            try {
                fetchDoctorChoices(requestBody);
            } catch (Exception e) {
                Lg.logException(e);
            }

        }
    }

    /**
     * bind of all the views of the doctor_choice_list.
     */

    private void bindViews(View view) {

        toolbarText = view.findViewById(R.id.toolbar_text);
        backButton = view.findViewById(R.id.back_btn);
        recyclerView = view.findViewById(R.id.recycler_view);
        noDocFoundText = view.findViewById(R.id.no_doc_found_tv);
        mostPopularText = view.findViewById(R.id.most_populart_doctor_tv);
        closeButton = view.findViewById(R.id.close_btn);
        toolbar = view.findViewById(R.id.choice_toolbar);

        // The listener bridges adapter rows to the assignment request and the profile screen.
        adapter = new DoctorChoiceAdapter(doctorChoices, context, new OnAdapterItemClicked() {
            @Override
            public void onChoiceSelected(int position, DoctorChoice choice) {

                try {

                    // A null type on the choice keeps whatever type an earlier selection stored.
                    if (choice.getConsultationType() != null) {
                        consultationType = choice.getConsultationType();
                    }

                    requestDoctorAssignment(consultationType, choice.getDoctorId());
                    // The event name follows the type just used for the request, with the doctor's
                    // experience as detail.
                    if (consultationType.equalsIgnoreCase("consult_now")) {

                        EventReporterUtilities.reportScreenVisit("doctor_choice_consult_now", TAG, choice.getExperience());

                    } else {
                        EventReporterUtilities.reportScreenVisit("doctor_choice_consult_later", TAG, choice.getExperience());
                    }
                } catch (Exception e) {
                    Lg.logException(e);
                }
            }

            /**
             * View the profile of the Doctor.
             */
            @Override
            public void onViewProfile(int position, DoctorChoice choice) {

                try {
                    // Opens the profile with the doctor id as a string and this sheet's
                    // consultation id and TAG.
                    DoctorProfileActivityNew.launchForDoctor(getActivity(), String.valueOf(choice.getDoctorId()), consultationId, false, TAG);

                } catch (Exception e) {
                    Lg.logException(e);
                }

            }
        });
    }

    /**
     * Adjusts the bottom sheet behavior to the sheet's height.
     */
    private static void adjustBottomSheet(DialogInterface dialogObj) {
        // The cast holds for the dialog a BottomSheetDialogFragment creates; design_bottom_sheet
        // is the Material library's sheet container.
        BottomSheetDialog dialog = (BottomSheetDialog) dialogObj;

        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        CoordinatorLayout parent = (CoordinatorLayout) bottomSheet.getParent();
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        // Peek height equals the full sheet height, so a 600px sheet shows all 600px rather than a
        // partly collapsed state.
        behavior.setPeekHeight(bottomSheet.getHeight());
        // Not hideable, so the sheet cannot be dragged down out of view.
        behavior.setHideable(false);
        // Relayout from the coordinator's parent so the new peek height takes effect at once.
        parent.getParent().requestLayout();
    }

    /**
     * Sets assigned although nothing was assigned, so dismissing also closes the filter sheet.
     */
    private void onCloseClicked(View view) {
        {
            assigned = true;
            dismissSheet();
        }
    }

    /**
     * The bundle keys match those readArguments looks for.
     */
    public static DoctorChoiceListSheet newInstance(DoctorChoiceRequestBody requestBody, String consultationId, String doctorId, String topic) {
        DoctorChoiceListSheet sheet = new DoctorChoiceListSheet();

        Bundle bundle = new Bundle();
        bundle.putParcelable("REQUEST", requestBody);
        bundle.putString("CONSULTATION_ID", consultationId);
        bundle.putString("DOCTOR_ID", doctorId);
        bundle.putString("TOPIC", topic);

        sheet.setArguments(bundle);
        return sheet;
    }

    /**
     * Back and toolbar taps dismiss with assigned unchanged, so the filter sheet is made visible
     * again; only close also closes it.
     */
    private void setClickListeners() {

        backButton.setOnClickListener(v -> onBackClicked(v));
        toolbar.setOnClickListener(v -> onToolbarClicked(v));
        closeButton.setOnClickListener(v -> onCloseClicked(v));
    }

    /**
     * Initial state before any response: search title, both hint texts hidden.
     */
    private void setupViews() {
        toolbarText.setTextSize(Dimension.SP, 18f);
        toolbarText.setText(getResources().getString(R.string.search_doctor));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        noDocFoundText.setVisibility(View.GONE);
        mostPopularText.setVisibility(View.GONE);
    }

    /**
     * Leaves mostPopularText as it was and only reveals the no-doctors text.
     */
    private void showNoDoctorsFound() {
        toolbarText.setText(getResources().getString(R.string.no_doctors_found));
        noDocFoundText.setVisibility(View.VISIBLE);
        adapter.setExpanded(true);
    }

    /**
     * True shows the preferred-doctor title with both hints hidden; false shows the no-doctors
     * title with both hints visible while the list is populated.
     */
    private void showDoctors(boolean mostPopularDoctor) {

        if (mostPopularDoctor) {
            toolbarText.setText(getString(R.string.showing_prefferd_doctor));
            noDocFoundText.setVisibility(View.GONE);
            mostPopularText.setVisibility(View.GONE);

        } else {
            toolbarText.setText(getString(R.string.no_doctors_found));
            noDocFoundText.setVisibility(View.VISIBLE);
            mostPopularText.setVisibility(View.VISIBLE);

        }
        adapter.setExpanded(true);
    }


    /**
     * context is stored before readArguments starts the fetch, since the response callbacks use it
     * for toasts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        readArguments();
        attachDialogListener();
    }

    /**
     * onDestroy and onDetach both clear the same three fields, so whichever runs first stops later
     * responses.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        callBack = null;
        doctorChoiceCallBack = null;
        doctorAssignCallBack = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callBack = null;
        doctorChoiceCallBack = null;
        doctorAssignCallBack = null;
    }

    /**
     * Either closes the filter sheet after an assignment or close tap, or makes its view visible
     * again; both branches tolerate the filter sheet being absent.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (assigned) {
            BottomSheetDialogFragment sheetObj = findFilterSheet();
            if (sheetObj != null) {
                sheetObj.dismiss();
            }
        } else {
            BottomSheetDialogFragment sheetObj = findFilterSheet();
            if (sheetObj != null && sheetObj.getView() != null) {
                sheetObj.getView().setVisibility(View.VISIBLE);
            }
        }

        super.onDismiss(dialog);
    }

    /**
     * bindViews must run first: it creates the adapter and finds the views that setClickListeners
     * and setupViews use.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        bindViews(v);
        setClickListeners();
        setupViews();
        attachDialogListener();
    }


    /**
     * for fetching the doctors
     */
    private void fetchDoctorChoices(DoctorChoiceRequestBody requestBody) {
        // The response arrives through doctorChoiceCallBack, which may be null if the sheet was
        // already detached.
        RestAPIUtilsV2.fetchDoctorChoice(requestBody, doctorChoiceCallBack);
    }

    private void onBackClicked(View v) {
        dismissSheet();
    }

    private void onToolbarClicked(View v) {
        dismissSheet();
    }

    /**
     * The theme named without peek is applied to the sheet's dialog.
     */
    @Override
    public int getTheme() {
        return R.style.CustomBottomSheetDialogThemeWithoutPeek;
    }

    /**
     * Every exit path goes through here, so onDismiss handles the filter sheet in all cases.
     */
    public void dismissSheet() {
        dismiss();
    }

    /**
     * Must be set before a doctor is chosen, or a successful assignment neither dismisses nor
     * notifies.
     */
    public void setCallBack(ConsultNowLaterActionCallBack callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the dialog hosts the view.
        return inflater.inflate(R.layout.doctor_choice_list, container, false);


    }

    /**
     * On doctor selected listener
     */
    public static interface OnAdapterItemClicked {
        /**
         * Called on a row tap; starts the assignment request with the choice's doctor id.
         */
        void onChoiceSelected(int position, DoctorChoice choice);

        /**
         * Called when the row's profile action is used; opens the doctor profile screen.
         */
        void onViewProfile(int position, DoctorChoice choice);
    }

}
