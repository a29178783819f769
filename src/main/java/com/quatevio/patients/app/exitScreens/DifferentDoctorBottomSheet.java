/*
 * Bottom sheet that asks why the user wants a different doctor and then sends them on to the next
 * screen. onCreate reads exitType, the consultation and issueSource from the fragment arguments.
 * onCreateView fills a list whose adapter reports the chosen reason, free text and validity back
 * through the listener callbacks. Submitting needs a choice, sends a text message to the help
 * consultation, starts message sync and then routes. The close button routes without sending, back
 * press only finishes the activity, and a payment event received while started dismisses the
 * sheet.
 */
package com.quatevio.patients.app.exitScreens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevio.patients.R;
import com.quatevio.patients.app.adapter.ExitFeedbackAdapter;
import com.quatevio.patients.app.base.BaseRoundedBottomSheet;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyButton;
import com.quatevio.patients.app.base.custombaseviews.CustomSexyTextView;
import com.quatevio.patients.app.controllers.ConsultationController;
import com.quatevio.patients.app.controllers.MessageController;
import com.quatevio.patients.app.exitScreens.models.ExitItemModel;
import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.payment.events.PaymentEvent;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.quatevio.patients.common.Utilities;
import com.quatevio.patients.service.MessageSyncService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DifferentDoctorBottomSheet extends BaseRoundedBottomSheet implements View.OnClickListener, ExitFeedbackAdapter.OnItemSelectedListener {

    private static final String logTag = DifferentDoctorBottomSheet.class.getSimpleName();
    public Activity activity;
    public String exitType;
    public Consultation consultation;
    SexologyExitDialogs.SexologyDialogSource dialogSource = SexologyExitDialogs.SexologyDialogSource.CHAT;
    public String issueSource;
    private RecyclerView optionsRecyclerView;
    private CustomSexyButton submitButton;
    /**
     * -1 means nothing is chosen yet; onSubmitClicked refuses to submit until onOptionChanged
     * stores an index of 0 or more.
     */
    private int selectedIndex = -1;
    /**
     * otherReason holds the typed text, and it replaces selectedReason only when the chosen item
     * equals the "other" string.
     */
    private String selectedReason = "", otherReason = "";
    /**
     * Both stay empty when no consultation argument is passed.
     */
    private String doctorId = "";
    private String consultationId = "";

    /**
     * Four reasons in a fixed order; only the last one, "other", is built with the flag set to
     * true.
     */
    private List<ExitItemModel> buildExitOptions(){

        List<ExitItemModel> itemModels = new ArrayList<>();
        itemModels.add(new ExitItemModel(getResources().getString(R.string.want_a_more_experienced_doctor), false));
        itemModels.add(new ExitItemModel(getResources().getString(R.string.want_a_doctor_in_different_speciality), false));
        itemModels.add(new ExitItemModel(getResources().getString(R.string.want_a_doctor_closer_to_my_location), false));
        itemModels.add(new ExitItemModel(getResources().getString(R.string.other), true));

        return  itemModels;
    }

    /**
     * Decide routing after exit dialog
     * e.g.
     * - Fetch the old consultation record
     * - decide and start the next screen
     */
    private void handleExitNavigation(){
        try {
            // Looks the consultation up again in the local database by server id; if none is
            // found, the activity is simply finished.
            Consultation consultationNew = ConsultationDatabaseManager.getInstance().getConsultationFromServerConsultationId(consultationId);
            if (consultationNew != null) {
                // Exit3 clears unread messages and goes home. A null exitType throws here and is
                // only logged by the outer catch, so there is no navigation and no finish.
                if (exitType.equalsIgnoreCase("Exit3")) {
                    RestAPIUtilsV2.clearUnreadMessages(consultationNew);
                    Utilities.openHomeWithExtra(activity, "fromDialog", logTag);
                    activity.finish();
                } else {
                    // Passing any one of the three topic-based experiment checks routes to the
                    // doctor price screen instead of chat.
                    if (DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceTopicwise(consultationNew.getTopic())||DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperiment(consultationNew.getTopic())||DAExperimentController.iBelongToCSATOnBoardingFlowPhase2DrPriceExperimentV2_4_69_above(consultationNew.getTopic())) {
                        Intent intent = null;

                        try {// open the Dr price page only if its class is present
                            intent = new Intent(activity, Class.forName("com.quatevio.patients.app.onboardingflow.OBFDoctorPriceCardActivity"));
                            intent.putExtra("topic", consultationNew.getTopic());
                            intent.putExtra("age", consultationNew.getAge());
                            intent.putExtra("sex", consultationNew.getGender());
                            // The local id is passed as a string by appending "".
                            intent.putExtra("localConsultationId", consultationNew.getLocalConsultationId()+"");
                            intent.putExtra("consultationId", consultationNew.getConsultationId());
                            intent.putExtra("speciality_name", consultationNew.getTopic());
                            intent.putExtra("showLoading", true);
                            activity.startActivity(intent);
                        } catch (Exception ignored) {
                            Lg.logException(ignored);
                            activity.finish();
                        }
                    } else {
                        Intent intent = new Intent(activity, ChatScreen.class);
                        intent.putExtra("topic", consultationNew.getTopic());

                        intent.putExtra("age", consultationNew.getAge());
                        intent.putExtra("sex", consultationNew.getGender());
                        intent.putExtra("localConsultationId", consultationNew.getLocalConsultationId()+"");
                        intent.putExtra("consultationId", consultationNew.getConsultationId());
                        intent.putExtra("fromDialog", logTag);
                        activity.startActivity(intent);
                    }
                    // Runs after either branch, so the current activity finishes right after
                    // starting the next screen; on the class-load failure path finish has already
                    // been called once.
                    activity.finish();
                }
            } else {
                Lg.logTrace("NO_CONSULTATION_OBJECT_FOUND");
                activity.finish();
            }
        } catch (Exception e){
            // Any failure here is only logged, so the user may stay on the current activity with
            // the sheet already dismissed.
            Lg.logException(e);
        }
    }

    /**
     * Simple toast display, centered
     */
    private void showToast(String msg) {
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void sendDifferentDoctorMessage(String reason){
        final Map<String, String> params = new HashMap<>();
        String message = "I want a different doctor in my recent consultation";

        if(reason!=null && !reason.isEmpty()){
            message+=(" - "+reason);
        }

        try {
            params.put("reason",reason);
            params.put("doctorId", doctorId);
        }catch (Exception e){
            e.printStackTrace();
        }

        MessageController.getInstance().sendTextMessage(message,
                ConsultationController.getInstance().getHelpConsultation(),
                params, true, issueSource);

        MessageSyncService.start(activity.getApplicationContext());

    }

    /**
     * Handle submit button tap
     */
    private void onSubmitClicked(){
        // Without a chosen option a toast explains this, and nothing is sent or dismissed.
        if (selectedIndex < 0){
            showToast("Please choose an option so that we can help you better");
            return;
        }
        Utilities.sendCtaClickEvent(logTag + exitType);
        // Dismisses first, then sends, then navigates; sending still works after dismiss because
        // it uses the activity field captured in onCreateView.
        dismiss();
        // With "other" chosen, the typed text is sent instead of the label: choosing it and typing
        // "too far" sends "too far", and empty text sends the bare message.
        sendDifferentDoctorMessage(selectedReason.equalsIgnoreCase(getResources().getString(R.string.other)) ? otherReason : selectedReason);
        handleExitNavigation();
    }

    @Override
    public void onFeedbackValidityChanged(boolean allowed) {
        if (allowed){
            submitButton.setBackgroundResource(R.drawable.bg_greenfill_sexy);
            submitButton.setClickable(true);
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.bg_grayfill_sexy);
        }
    }

    @Override
    public void onOptionChanged(String item, int index) {
        this.selectedReason = item;
        this.selectedIndex = index;
    }

    // Dialog click handling
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_feedback_submit:
                onSubmitClicked();
                break;
            case R.id.iv_feedback_close:
                Utilities.sendCrossClickEvent(logTag + exitType);
                dismiss();
                handleExitNavigation();
                break;
            default:
                dismiss();

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.exitType = getArguments().getString("exitType");
        this.consultation = (Consultation) getArguments().getSerializable("consultation");
        this.issueSource = getArguments().getString("issueSource");

        if (consultation != null){
            doctorId = consultation.getDoctor();
            consultationId = consultation.getConsultationId();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_exit_feedback, container, false);
        activity = getActivity();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        /*
            - Dialog initialisation
         */

        CustomSexyTextView title = rootView.findViewById(R.id.tv_fb_header_title);
        // INVISIBLE hides the title but keeps the space it takes up.
        title.setVisibility(View.INVISIBLE);

        CustomSexyTextView description = rootView.findViewById(R.id.tv_fb_title);
        description.setText(getResources().getString(R.string.what_kind_of_doctor_you_are_looking_for));

        submitButton = rootView.findViewById(R.id.btn_feedback_submit);
        submitButton.setOnClickListener(this);

        ImageView btnCross = rootView.findViewById(R.id.iv_feedback_close);
        btnCross.setOnClickListener(this);

        optionsRecyclerView = rootView.findViewById(R.id.rv_feedback_options);
        optionsRecyclerView.setAdapter(new ExitFeedbackAdapter(getActivity(),buildExitOptions(),this));

        Utilities.sendOnCreateEvent(logTag + exitType);

        Utilities.resetExitScreenFlags();
        Utilities.resetGoldExitFlag();
        return rootView;
    }

    // Register and deregister for Payment Event
    @Override
    public void onStart() {
        super.onStart();

        try {
            // Registered only between onStart and onStop so payment events arrive only while the
            // sheet is started; a failed register, such as a duplicate, is only printed.
            App.getEventBus().register(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        App.getEventBus().unregister(this);
    }

    /**
     * Creates the sheet without arguments, so the caller has to supply exitType, consultation and
     * issueSource.
     */
    public static DifferentDoctorBottomSheet newInstance() {
        return new DifferentDoctorBottomSheet();
    }

    @Override
    public BottomSheetDialog onCreateDialog(Bundle savedInstanceState) {
        // Back press logs the event, dismisses the sheet and finishes the host activity without
        // sending a message or routing elsewhere.
        return new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                Utilities.sendBackPressEvent(logTag + exitType);
                dismiss();
                activity.finish();
            }

            @Override
            protected void onStart() {
                super.onStart();

                // Reaches the BottomSheetBehavior through the layout params of the fragment view's
                // parent and sets the peek height from resources each time the dialog starts.
                BottomSheetBehavior behavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) getView().getParent()).getLayoutParams()).getBehavior();
                behavior.setPeekHeight(getResources().getInteger(R.integer.min_peek_height));
            }
        };
    }

    @Override
    public void onFeedbackChanged(String feedback) {
        this.otherReason = feedback;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentEvents(PaymentEvent event) {
        dismiss();
    }

    @Override
    public void onOptionFinalized(int position) {
        optionsRecyclerView.smoothScrollToPosition(position);
    }
}
