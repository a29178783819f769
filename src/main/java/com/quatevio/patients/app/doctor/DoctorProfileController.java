/*
 * Answers doctor-profile questions from remote configuration and user state, and queues rating
 * fetches. isDoctorOnline reads a JSON flag from remote config. isConsultationEligible joins the
 * illusion experiment check with consultation and membership conditions. The two fetch methods
 * only enqueue background jobs through App and return at once.
 */
package com.quatevio.patients.app.doctor;

import android.text.TextUtils;

import com.quatevio.patients.app.experiments.DAExperimentController;
import com.quatevio.patients.app.gold.controller.GoldUserTypeController;
import com.quatevio.patients.app.jobs.App;
import com.quatevio.patients.app.jobs.FetchDoctorRatingsJob;
import com.quatevio.patients.app.jobs.FetchDoctorsRatingsNewJob;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.Utilities;

import org.json.JSONObject;

public class DoctorProfileController {

    static String newDoctorProfileKey = "V4_02_NEW_DOCTOR_PROFILE";

    public static String illusionExperimentKey = "ILLUSION_DOCTOR_V2.4.18";
    public static String illusionDoctorIdList = "IllusionDoctorIdList";

    /**
     * The config value under newDoctorProfileKey must be a JSON object holding a boolean
     * doctor_is_online_data. A missing key, bad JSON or a missing field is logged and yields
     * false.
     */
    public static boolean isDoctorOnline(){
        try{
            JSONObject profileConfig = new JSONObject(ApplicationValues.remoteConfig.getString(newDoctorProfileKey));
            return profileConfig.getBoolean("doctor_is_online_data") ? true : false;
        }catch (Exception e){
            Lg.logException(e);
        }
        return false;
    }

    /**
     * The consultation topic is used as the doctor id. Every condition must hold: the doctor is in
     * the illusion experiment, there is no accepted consultation, the link is empty, the stored
     * new-user flag is true (false when never stored), and the user is neither repeat, gold nor
     * basic gold. The checks short-circuit from left to right.
     */
    public static boolean isConsultationEligible(Consultation consultation) {
        if (consultation == null || TextUtils.isEmpty(consultation.getTopic())) {
            return false;
        }

        String doctorId = consultation.getTopic();

        return
                isInIllusionExperiment(doctorId) &&
                        consultation.getAcceptedConsultation() == null &&
                        TextUtils.isEmpty(consultation.getLink()) &&
                        SharedPrefApp.getDefaultBoolean(Utilities.newUserKey, false) &&
                        !GoldUserTypeController.isRepeatUser() &&
                        !GoldUserTypeController.isGold() &&
                        !GoldUserTypeController.isBasicGold();
    }

    /**
     * Enqueues a job that carries only the id. A failure to enqueue is printed and swallowed, so
     * callers get no signal.
     */
    public void fetchDoctorRatingsById(String doctorId){
        try {
            App.addJob(new FetchDoctorsRatingsNewJob(doctorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as fetchDoctorRatingsById, but the job receives the whole Doctor.
     */
    public void fetchDoctorRatings(Doctor doctor) {
        try {
            App.addJob(new FetchDoctorRatingsJob(doctor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The country check runs first, and experiment membership is decided per doctor id under
     * illusionExperimentKey.
     */
    public static boolean isInIllusionExperiment(String doctorId) {
        return Utilities.isIndiaCountry() && DAExperimentController.iBelongToExperiment(illusionExperimentKey, doctorId);
    }

}
