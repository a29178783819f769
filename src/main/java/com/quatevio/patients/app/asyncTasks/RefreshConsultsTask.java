/*
 * Loads consultations from the local database off the main thread, drops null entries and
 * duplicates, sorts them and hands the list to an optional listener on the main thread. A
 * remote-config flag chooses between a lazy-loading query from the start and the full v2 query.
 * doInBackground fills the consultations field and onPostExecute reads it, so each instance serves
 * a single run, as AsyncTask allows only one execute. An unread flag derived from the final list
 * is saved to shared preferences.
 */
package com.quatevio.patients.app.asyncTasks;

import android.os.AsyncTask;

import com.quatevio.patients.app.homescreennewmvvm.callbacks.ConsultationsFetchCompleted;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.ConsultationSort;
import com.quatevio.patients.app.ormlight.ConsultationDatabaseManager;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.AppConstants;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class RefreshConsultsTask extends AsyncTask<Void, Void, Void> {

    private ConsultationsFetchCompleted fetchListener = null;
    /**
     * Filled in doInBackground and delivered in onPostExecute; also passed to the unread check.
     */
    private ArrayList<Consultation> consultations = new ArrayList<>();
    public void setFetchListener(ConsultationsFetchCompleted fetchListener) {
        this.fetchListener = fetchListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    private List<Consultation> fetchAllConsultationsFromStart() {
        // Passes three zero longs and the read timeout, and returns only the consultationList of
        // the result.
        return ConsultationDatabaseManager.getInstance().getAllConsultations_v2FromStart(0L, 0L, 0L, AppConstants.readTimeout).consultationList;
    }

    /**
     * Keeps the first consultation seen for each local id, and the LinkedHashMap preserves
     * first-seen order. Example: ids [5, 3, 5, null, 7] become [5 (first), 3, 7]. Returns null if
     * anything throws.
     */
    private List<Consultation> removeDuplicates(ArrayList<Consultation> consultations) {
        try {

            LinkedHashMap<Integer, Consultation> map = new LinkedHashMap<>();
            List<Consultation>              consultationsWithoutDuplicates = new ArrayList<>();

            for(Consultation consultation: consultations) {
                if(consultation ==null)
                    continue;
                if(consultation.getLocalConsultationId() == null)
                    continue;
                if(!map.containsKey(consultation.getLocalConsultationId())) {
                    map.put(consultation.getLocalConsultationId(), consultation);
                }
            }

            for(Integer consultationId: map.keySet()) {
                if(map.get(consultationId) ==null) {
                    continue;
                }
                consultationsWithoutDuplicates.add(map.get(consultationId));
            }



            return consultationsWithoutDuplicates;
        }catch (Exception e){
            Lg.logException(e);
            return null;
        }


    }
    @Override
    protected Void doInBackground(Void... voids) {
        List<Consultation> consultationsList;
        // The remote-config flag LAZY_LOADING_FLOW selects the query.
        if(ApplicationValues.remoteConfig.getBoolean("LAZY_LOADING_FLOW")){
            consultationsList=fetchAllConsultationsFromStart();
        }else{
            consultationsList = ConsultationDatabaseManager.getInstance().getAllConsultations_v2();
        }

        // An empty result skips deduplication and sorting, leaving consultations empty.
        if (consultationsList.size() != 0) {
            consultations.addAll(consultationsList);
            List<Consultation> updatedConsultationsList = removeDuplicates(consultations); //remove duplicates
            // On a deduplication failure the method returns early. consultations keeps the raw,
            // unsorted list with its duplicates, the listener still receives it, and the unread
            // flag is not saved.
            if(updatedConsultationsList == null)
                return null;
            consultations.clear();
            consultations.addAll(updatedConsultationsList);

            try {
                // If sorting fails, the deduplicated list is kept in first-seen order.
                Collections.sort(consultations, new ConsultationSort());
            } catch (Exception e) {
                e.printStackTrace();
                Lg.logException(e);
            }
        }
        // Runs for an empty list too, storing whatever isUnreadCount reports for it.
        SharedPrefApp.saveDefaultBoolean("allConsultationUnread", ConsultationDatabaseManager.getInstance().isUnreadCount(consultations));
        return null;
    }



    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        if (fetchListener != null) {
            // Both branches call the listener; an empty result is delivered as a fresh empty list.
            if (consultations.size() > 0) {
                fetchListener.onConsultationsFetched(consultations);
            } else {
                fetchListener.onConsultationsFetched(new ArrayList<Consultation>());
            }
        }
        super.onPostExecute(aVoid);
    }
}
