/*
 * State machine behind the call-doctor dialog. It starts at ENQUIRE, Yes moves it to CONFIRM or
 * NOT_PAID, and confirming a number moves it to REQUESTING. Each step sets the title, message,
 * button labels and the enabled, editable and pay-mode flags that the layout reads through the
 * getters. onConfirm and onCancel log an analytics event for the step and post a
 * ChatCallDoctorEvent for the dialog to act on. The constructor and the transitions read strings
 * through ApplicationValues.appContext, so that context must be set first.
 */
package com.quatevio.patients.app.screens.chat.calldoctor;

import com.quatevio.patients.R;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.screens.ChatScreen;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

public class ChatCallDoctorViewModel {

    /**
     * Analytics event names, one per step and button, sent through EventReporterUtilities.
     */
    final String shownEventName = "event_call_doctor_shown";
    final String enquireYesEventName = "event_call_doctor_enquire_yes";
    final String enquireCancelEventName = "event_call_doctor_enquire_cancel";
    final String confirmYesEventName = "event_call_doctor_confirm_yes";
    final String confirmCancelEventName = "event_call_doctor_confirm_cancel";
    final String requestCancelEventName = "event_call_doctor_request_cancel";
    final String notPaidCancelEventName = "event_call_doctor_not_paid_cancel";

    /**
     * Decides whether Yes at ENQUIRE leads to number confirmation (true) or to the not-paid screen
     * (false), unless ChatScreen.isPaidConsultation is already true.
     */
    boolean allowed;
    boolean positiveEnabled;
    boolean cancelEnabled;
    boolean payMode;
    boolean editable;
    State state;
    String title;
    String message;
    String positiveLabel;
    String negativeLabel;
    /**
     * Fixed to "+91". The REQUESTING message builds its own literal prefix, so changing this field
     * does not change that message.
     */
    String countryCode;
    String phoneNumber;

    enum State {
        ENQUIRE,
        NOT_PAID,
        CONFIRM,
        REQUESTING
    }

    /**
     * Starts at ENQUIRE with the confirm-call texts, the number not editable and both buttons
     * enabled. phoneNumber is the value shown until the user edits it.
     */
    public ChatCallDoctorViewModel(boolean allowed, String phoneNumber) {
        this.allowed = allowed;
        this.state = State.ENQUIRE;
        this.title = ApplicationValues.appContext.getApplicationContext().getString(R.string.confirm_call_consultation);
        this.message = ApplicationValues.appContext.getApplicationContext().getString(R.string.are_you_sure_call_consultation);
        this.positiveLabel = ApplicationValues.appContext.getResources().getString(R.string.yes_call);
        this.negativeLabel = ApplicationValues.appContext.getResources().getString(R.string.call_cancel);
        this.countryCode = "+91";
        this.phoneNumber = phoneNumber;
        this.payMode = true;
        this.editable = false;
        this.positiveEnabled = true;
        this.cancelEnabled = true;
    }

    /**
     * Advances one step. ChatScreen.isPaidConsultation is read here, at click time, so a chat that
     * became paid after construction goes to CONFIRM even when allowed is false.
     */
    void onConfirm() {
        switch (state) {
            case ENQUIRE:
                if(ChatScreen.isPaidConsultation){
                    title = ApplicationValues.appContext.getResources().getString(R.string.confirm_phone_number);
                    message = "";
                    positiveLabel = ApplicationValues.appContext.getResources().getString(R.string.call_confirm);
                    negativeLabel = ApplicationValues.appContext.getResources().getString(R.string.call_cancel_smallletter);
                    this.positiveEnabled = true;
                    this.cancelEnabled = true;
                    this.payMode = false;
                    this.editable = true;
                    state = State.CONFIRM;
                } else if (this.allowed) {
                    title = ApplicationValues.appContext.getResources().getString(R.string.confirm_phone_number);
                    message = "";
                    positiveLabel = ApplicationValues.appContext.getResources().getString(R.string.call_confirm);
                    negativeLabel = ApplicationValues.appContext.getResources().getString(R.string.call_cancel_smallletter);
                    this.positiveEnabled = true;
                    this.cancelEnabled = true;
                    this.payMode = false;
                    this.editable = true;
                    state = State.CONFIRM;
                } else {
                    title = ApplicationValues.appContext.getResources().getString(R.string.not_paid);
                    message = ApplicationValues.appContext.getResources().getString(R.string.please_payment_call_consultation);
                    positiveLabel = ApplicationValues.appContext.getResources().getString(R.string.call_pay_now);
                    negativeLabel = ApplicationValues.appContext.getResources().getString(R.string.call_cancel_smallletter);
                    this.positiveEnabled = true;
                    this.cancelEnabled = true;
                    this.payMode = true;
                    this.editable = false;
                    state = State.NOT_PAID;
                }
                // Logs whether the call was allowed. If that report throws, the event is sent
                // again without that value, so the Yes is still recorded.
                try {
                    EventReporterUtilities.reportEvent(enquireYesEventName, String.valueOf(allowed), "", "ChatCallDoctorDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                    EventReporterUtilities.reportEvent(enquireYesEventName, "", "", "ChatCallDoctorDialog");
                }
                // The dialog has no case for ENQUIRE_YES. The event only makes it rebind and show
                // the labels set above.
                App.getEventBus().post(new ChatCallDoctorEvent(ChatCallDoctorEvent.Event.ENQUIRE_YES));
                break;

            case CONFIRM:
                // Shows the entered number, hides and disables the positive button and leaves only
                // cancel. The dialog then replaces the title each second during its countdown.
                this.negativeLabel = ApplicationValues.appContext.getResources().getString(R.string.Requesting_call_in_4_sec);
                this.message = "+91 - "+phoneNumber;
                this.positiveLabel = "";
                this.negativeLabel = ApplicationValues.appContext.getResources().getString(R.string.call_cancel_smallletter);
                this.editable = false;
                this.payMode = true;
                this.positiveEnabled = false;
                this.cancelEnabled = true;
                state = State.REQUESTING;

                try {
                    // Logs the entered number next to the patient's stored number, so a changed
                    // number can be seen in analytics.
                    EventReporterUtilities.reportEvent(confirmYesEventName, phoneNumber, ApplicationValues.currentPatient.getPhonenumber(), "ChatCallDoctorDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                App.getEventBus().post(new ChatCallDoctorEvent(ChatCallDoctorEvent.Event.CONFIRM_YES));
                break;

            // The state does not change, because the dialog starts payment and closes on
            // NOT_PAID_YES.
            case NOT_PAID:
                App.getEventBus().post(new ChatCallDoctorEvent(ChatCallDoctorEvent.Event.NOT_PAID_YES));
                break;
        }
    }

    /**
     * Each step logs its own cancel event and posts the matching event. Only REQUESTING changes
     * the title; the other steps' events make the dialog dismiss.
     */
    void onCancel() {
        switch (state) {
            case ENQUIRE:
                EventReporterUtilities.reportEvent(enquireCancelEventName, "", "", "ChatCallDoctorDialog");
                App.getEventBus().post(new ChatCallDoctorEvent(ChatCallDoctorEvent.Event.ENQUIRE_CANCEL));
                break;
            case NOT_PAID:
                EventReporterUtilities.reportEvent(notPaidCancelEventName, "", "", "ChatCallDoctorDialog");
                App.getEventBus().post(new ChatCallDoctorEvent(ChatCallDoctorEvent.Event.NOT_PAID_CANCEL));
                break;
            case CONFIRM:
                EventReporterUtilities.reportEvent(confirmCancelEventName, "", "", "ChatCallDoctorDialog");
                App.getEventBus().post(new ChatCallDoctorEvent(ChatCallDoctorEvent.Event.CONFIRM_CANCEL));
                break;
            case REQUESTING:
                EventReporterUtilities.reportEvent(requestCancelEventName, "", "", "ChatCallDoctorDialog");
                title = ApplicationValues.appContext.getResources().getString(R.string.cancelling_request);
                App.getEventBus().post(new ChatCallDoctorEvent(ChatCallDoctorEvent.Event.REQUESTING_CANCEL));
                break;
        }
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPositiveLabel() {
        return positiveLabel;
    }

    public String getNegativeLabel() {
        return negativeLabel;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public State getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPositiveEnabled() {
        return positiveEnabled;
    }

    public boolean isCancelEnabled() {
        return cancelEnabled;
    }

    public boolean isPayMode() {
        return payMode;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Called once each time the dialog binds its listeners in onCreate.
     */
    void reportShown() {
        EventReporterUtilities.reportEvent(shownEventName, "", "", "ChatCallDoctorDialog");
    }

    /**
     * Set by the dialog after the typed number passes its check in the CONFIRM step.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Used by the dialog's countdown to show the seconds remaining.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
