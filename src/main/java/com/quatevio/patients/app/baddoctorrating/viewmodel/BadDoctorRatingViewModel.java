/*
 * Sits between the bottom sheet and the repository: it builds JSON payloads, starts the calls and
 * turns their results into the view's two callbacks. Eligibility and reassignment count as success
 * only on HTTP status exactly 200. Any other status, or a transport failure, reports false, and
 * failures also queue an analytics event. Tag submission skips the view and hands the sheet's own
 * callback to the repository. Results arriving while no view is attached are dropped, but the
 * failure events are still reported.
 */
package com.quatevio.patients.app.baddoctorrating.viewmodel;

import androidx.lifecycle.ViewModel;

import com.quatevio.patients.app.baddoctorrating.fragment.BadDoctorRatingBottomSheet;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.networkService.DANetworkInterface;
import com.quatevio.patients.networkService.DANetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BadDoctorRatingViewModel extends ViewModel {

    private BadDoctorRatingContract.BadDoctorRatingRepository repository;
    private BadDoctorRatingContract.BadDoctorRatingView view;

    public BadDoctorRatingViewModel() {
        // Each view model creates its own repository; there is no injection point.
        this.repository = new BadDoctorRatingRepositoryImpl();
    }


    /**
     * updateTags is always true. A JSONException is logged and the partly filled payload is still
     * returned; with org.json, putting a null value removes the key, so a null consultation id
     * leaves it out.
     */
    private JSONObject buildTagsPayload(String consultationId, String tags, String otherFeedback) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("patientId", ApplicationValues.currentPatient.getId());
            payload.put("consultationId", consultationId);
            payload.put("tags", tags);
            payload.put("updateTags", true);
            payload.put("othersText", otherFeedback);
        } catch (JSONException e) {
            Lg.logException(e);
        }
        return payload;
    }

    /**
     * The tags go under the singular key "tag" here, unlike the tags payload.
     */
    private JSONObject buildReassignPayload(String consultationId, String tags, String topic) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("patientId", ApplicationValues.currentPatient.getId());
            payload.put("consultationId", consultationId);
            payload.put("tag", tags);
            payload.put("topic", topic);
        } catch (Exception ex) {
            Lg.logException(ex);
        }
        return payload;
    }

    public void fetchEligibility(String consultationId) {
        try {
            // Any exception thrown while starting the call is logged below; asynchronous outcomes
            // arrive only through this listener.
            repository.fetchEligibility(consultationId, new DANetworkInterface() {
                @Override
                public void onError(int msgId) {
                    if (view != null) {
                        view.onEligibilityChecked(false);
                    }
                    EventReporterUtilities.reportEvent("EligibilityAPIFail", ApplicationValues.currentPatient.getId(), "", BadDoctorRatingBottomSheet.TAG);
                }

                @Override
                public void onResult(int resultCode, Object response) {
                    if (view != null) {
                        // Only 200 counts, e.g. a 204 reply reports not eligible.
                        if (resultCode == 200) {
                            view.onEligibilityChecked(true);
                        } else {
                            view.onEligibilityChecked(false);
                        }
                    }
                }

                @Override
                public void onResponse(DANetworkResponse daNetworkResponse) {
                }
            });
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    /**
     * The sheet's callback is passed straight through, so success or failure goes to it rather
     * than to the attached view.
     */
    public void submitTags(String consultationId, String tags, String otherFeedback, BadDoctorRatingBottomSheet.OnTagsSubmitAPI callback) {
        try {
            repository.submitTags(buildTagsPayload(consultationId, tags, otherFeedback), callback);
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    public void reassignConsultation(String consultationId, String tags, String topic) {
        try {
            // Payload building and the request start inside the try, so synchronous errors in
            // either are logged instead of thrown.
            repository.reassignConsultation(buildReassignPayload(consultationId, tags, topic), new DANetworkInterface() {
                @Override
                public void onError(int msgId) {
                    if (view != null) {
                        view.onReassignChecked(false);
                    }
                    EventReporterUtilities.reportEvent("ReassignAPIFail", ApplicationValues.currentPatient.getId(), "", BadDoctorRatingBottomSheet.TAG);
                }

                @Override
                public void onResult(int resultCode, Object response) {
                    if (view != null) {
                        if (resultCode == 200) {
                            view.onReassignChecked(true);
                        } else {
                            view.onReassignChecked(false);
                        }
                    }
                }

                @Override
                public void onResponse(DANetworkResponse daNetworkResponse) {
                }
            });
        } catch (Exception ex) {
            Lg.logException(ex);
        }
    }

    /**
     * The view is held until it is replaced or detached, so callbacks keep reaching it in the meantime.
     */
    public void attachView(BadDoctorRatingContract.BadDoctorRatingView view) {
        this.view = view;
    }

    /**
     * The argument is ignored; whichever view is attached is cleared.
     */
    public void detachView(BadDoctorRatingContract.BadDoctorRatingView view) {
        this.view = null;
    }
}
