/*
 * Orders consultations for lists. The outer comparator puts the most recently active consultation
 * first, and the nested ConsultationIdSort puts higher numeric ids first. Activity time is the
 * first non-empty of last response time, last message time and creation time, parsed through
 * Utilities.parseToEpochSeconds.
 */
package com.quatevio.patients.app.objects;

import com.quatevio.patients.common.Utilities;

import java.util.Comparator;

public class ConsultationSort implements Comparator<Consultation> {

    /**
     * Returns the first non-null, non-empty value among last response time, last message time and
     * creation time, or null when all three are missing. For example, an empty response time and a
     * message time of "m" yield "m". A null consultation throws inside the try, is printed, and
     * also yields null.
     */
    public static String getLatestActivityTime(Consultation consultation) {
        String deliveryTime = null;
        try {
            if (consultation.getLastResponseTime()==null || consultation.getLastResponseTime().isEmpty()) {
                if (consultation.getLastMessageTime()==null || consultation.getLastMessageTime().isEmpty()) {
                    if (consultation.getCreatedAt()==null || consultation.getCreatedAt().isEmpty()) {


                    } else {
                        deliveryTime = consultation.getCreatedAt();
                    }

                } else {
                    deliveryTime = consultation.getLastMessageTime();
                }
            } else {
                deliveryTime = consultation.getLastResponseTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deliveryTime;
    }

    public int compare(Consultation consultation1, Consultation consultation2) {
        String date1 = getLatestActivityTime(consultation1);
        String date2 = getLatestActivityTime(consultation2);


        // A time stays 0 when its date is null or fails to parse. Each date is parsed on its own,
        // so a failure on one does not affect the other.
        long time1 = 0;
        long time2 = 0;
        try {
            if (date1 != null) {
                time1 = Utilities.parseToEpochSeconds(date1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (date2 != null) {
                time2 = Utilities.parseToEpochSeconds(date2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Sorts in descending order: time1 = 200 and time2 = 100 returns -1, so consultation1
        // comes first, and a consultation with no usable date sorts after any with a positive
        // time.
        if (time1 > time2) {
            return -1;
        } else if (time2 > time1) {
            return 1;
        }

        return 0;
    }

    public static class ConsultationIdSort implements Comparator<Consultation> {


        public int compare(Consultation consultation1, Consultation consultation2) {
            try {
                // The larger id sorts first, so "12" comes before "9" because 12 > 9 as numbers. A
                // null or non-numeric id on either side throws, and the catch returns 1, which
                // places consultation1 after consultation2.
                if (Integer.parseInt(consultation1.getConsultationId()) > Integer.parseInt(consultation2.getConsultationId())) {
                    return -1;
                } else if (Integer.parseInt(consultation2.getConsultationId()) > Integer.parseInt(consultation1.getConsultationId())) {
                    return 1;
                }
            } catch (Exception e) {
                return 1;
            }
            return 0;
        }
    }
}
