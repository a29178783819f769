/*
 * Splits patients into A/B candidate groups by whether their numeric patient id is even or odd. It
 * also returns the refer-button icon a given test object supplies, and adds the patient's group to
 * reported events. The result lands in the shared static candidateType, which every caller reads.
 */
package com.quatevio.patients.app.ABTesting;

import android.graphics.drawable.Drawable;

import com.quatevio.patients.app.ABTesting.ABTests.MenuReferButtonTest;
import com.quatevio.patients.app.objects.Event;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.EventReporterUtilities;

import java.util.HashMap;

public class ABTestHelper {
    /**
     * Starts as A and keeps its last value when the patient id is null or not numeric.
     */
    public static ABTest.CandidateType candidateType= ABTest.CandidateType.A;
    static boolean candidateCached=false;
    public static ABTest.CandidateType getCandidateType() {
        if(candidateCached)
            return candidateType;
        if (ApplicationValues.currentPatient.getId() != null) {
            try {
                // Even patient ids fall into group A, odd ones into group B
                int patientId = Integer.parseInt(ApplicationValues.currentPatient.getId());
                // For example, id "7" gives 7 % 2 = 1, so the patient is in group B.
                if (patientId % 2 == 0)
                    candidateType = ABTest.CandidateType.A;
                 else
                    candidateType = ABTest.CandidateType.B;
            } catch (Exception e) {
                // A non-numeric id lands here and leaves candidateType unchanged.
                e.printStackTrace();
            }
        }
        return candidateType;
    }
    /** The icon of the home menu's refer button for this patient's group. */
    public static Drawable getMenuIcon(MenuReferButtonTest test) {
        return test.getIcon();
    }

    public static void reportCandidateType(Event event){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        try {
            hashMap.put("CandidateType", getCandidateType().toString());
        } catch (Exception e) {
            // If the lookup fails, the event is still reported below with an empty map.
            e.printStackTrace();
        }
        EventReporterUtilities.reportEventWithMap(event.getEventType(), event.getInfo(),  event.getElement(),hashMap, event.getScreen());
    }
}
