package com.quatevio.patients.app.baddoctorrating.viewmodel;

import com.quatevio.patients.app.baddoctorrating.fragment.BadDoctorRatingBottomSheet;
import com.quatevio.patients.app.base.IBaseView;
import com.quatevio.patients.networkService.DANetworkInterface;

import org.json.JSONObject;

/**
 * Contract between the view and the repository of the bad doctor rating feature.
 */
public class BadDoctorRatingContract {

    /**
     * View of the bad doctor rating feature.
     */
    public interface BadDoctorRatingView extends IBaseView {

        /**
         * Called when the eligibility check for free consultation is completed.
         *
         * @param isEligible {@code true} if the eligibility call returned 200,
         *                   {@code false} otherwise.
         */
        void onEligibilityChecked(boolean isEligible);

        /**
         * Called when the reassignment request is completed.
         *
         * @param success {@code true} if the reassignment call returned 200,
         *                {@code false} otherwise.
         */
        void onReassignChecked(boolean success);

    }

    /**
     * Network operations of the bad doctor rating feature.
     */
    public interface BadDoctorRatingRepository {

        /**
         * Checks free consultation eligibility for the given consultation.
         *
         * @param consultationId The identifier of the rated consultation.
         * @param listener       Callback listener to handle the eligibility response or error.
         */
        void fetchEligibility(String consultationId, DANetworkInterface listener);

        /**
         * Submits the rating tags to the backend.
         *
         * @param jsonObject JSON object containing the tags and related rating information.
         * @param listener   Callback listener to notify result or error of submission.
         */
        void submitTags(JSONObject jsonObject, BadDoctorRatingBottomSheet.OnTagsSubmitAPI listener);

        /**
         * Sends a reassignment request for the consultation.
         *
         * @param jsonObject JSON object containing the reassignment request data.
         * @param listener   Callback listener to handle the reassignment response or error.
         */
        void reassignConsultation(JSONObject jsonObject, DANetworkInterface listener);

    }
}
