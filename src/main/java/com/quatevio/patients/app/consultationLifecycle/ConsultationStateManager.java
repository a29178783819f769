/*
 * Names the stages of a consultation and the events that move between them, as two nested enums,
 * plus an empty nested listener interface; no transition rules, stored state or call order are
 * defined here.
 */
package com.quatevio.patients.app.consultationLifecycle;

public class ConsultationStateManager {

    // Define the consultation page states
    public enum ConsultationState {
        /**
         * Declaration order fixes each constant's ordinal() and compareTo result, so inserting or
         * reordering constants changes those values.
         */
        CONSULT_INIT, CONSULT_CLARA_QUESTION, CONSULT_CLARA_ANSWERED,
        DOCTOR_FINDING, DOCTOR_ASSIGN, DOCTOR_PROFILE_FIRST, DOCTOR_PROFILE, CONSULT_FREE, CONSULTATION_PAID, CONSULT_FAILED_SLA, CONSULT_RESPONDED_BY_DOCTOR, PRESCRIPTION_RECEIVED,
        NPS_STATE, FREE_FOLLOWUP_ELIGIBLE, CONSULT_CLOSED

    }

    // Define an enum for transition events
    public enum TransitionEvent {
        QUESTION_CLARA_TE, PATIENT_CLARA_REPLY_SENT_TE, DOCTOR_INFO_MESSAGE_TE, FIND_DOCTOR_ANIMATION_COMPLETE_TE,
        DOCTOR_CARD_TE, DOCTOR_CARD_FREE_CONSULT_TE, SCROLL_COMPLETE_TE, TIME_DELAY_TE,
        /**
         * CONSULT_START lacks the _TE suffix the other events carry, so code matching events by
         * name() must use it as written.
         */
        CONSULT_START, PAYMENT_SUCCESS_TE, DOCTOR_RESPONDED_TE, SLA_FAILED_TE, PRESCRIPTION_RECEIVED_TE,
        MORE_DOUBTS_TE, NO_DOUBTS_TE, FEEDBACK_COMPLETE_TE, START_FREE_FOLLOWUP_TE, FREE_FOLLOWUP_CLOSED_TE, CONSULT_AGAIN_TE, TEMP_CLOSE_CONSULTATION_TE
    }

    /**
     * Declares no methods, so any class can implement it without adding code.
     */
    public interface OnConsultationStateChangedListener {
    }
}
