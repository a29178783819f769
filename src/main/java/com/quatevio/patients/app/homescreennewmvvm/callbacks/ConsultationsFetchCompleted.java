/*
 * Callback interface that hands a fetched list of Consultation objects to its implementer.
 */
package com.quatevio.patients.app.homescreennewmvvm.callbacks;

import com.quatevio.patients.app.objects.Consultation;

import java.util.ArrayList;

public interface ConsultationsFetchCompleted {
    void onConsultationsFetched(ArrayList<Consultation> model);
}
