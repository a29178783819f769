/*
 * Singleton front for the Doctor table in the database opened by DoctorDatabaseHelper. init must
 * run once before getInstance is used, including by the helper's default-doctor seeding. Methods
 * go through the helper's cached DAO and print or log exceptions. They return null or a partial
 * list rather than throw. flushTable rebuilds the table and reseeds the two default doctors.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.text.TextUtils;

import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.common.Lg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DoctorDatabaseManager {

    private static DoctorDatabaseManager instance = null;
    private DoctorDatabaseHelper helper;

    private DoctorDatabaseManager(Context context) {
        helper = new DoctorDatabaseHelper(context);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new DoctorDatabaseManager(context);
        }

    }

    public void addDoctor(Doctor doctor) {
        try {
            getHelper().getThingDao().createOrUpdate(doctor); //creates new or updates
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<Doctor> getAllDoctor() {
        List<Doctor> doctorList = null;
        try {
            doctorList = getHelper().getThingDao().queryForAll();
        } catch (Exception e) {
           e.printStackTrace();
        }
        return doctorList;
    }

    /**
     * Maps each row to getId in query order. On failure it returns an empty list, or whatever ids
     * were added before the error.
     */
    public List<String> getAllDoctorIds(){
        List<String> doctorIds = new ArrayList<>();
        try {
            List<Doctor> allDoctors = getHelper().getThingDao().queryForAll();
            for (Doctor temp : allDoctors) {
                doctorIds.add(temp.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doctorIds;
    }

    /**
     * Returns the first row whose id column equals id. An empty id, no match or a failure all give
     * null.
     */
    public Doctor getDoctorFromDoctorServerId(String id){
        Doctor doctor = null;
        if (!TextUtils.isEmpty(id)) {
            try {
                doctor = getHelper().getThingDao().queryBuilder().where().eq("id", id).queryForFirst();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return doctor;
    }

    /**
     * Builds an IN clause over the given ids. An exception is logged through Lg and null is
     * returned.
     */
    public List<Doctor> getDoctorIds(List<String> id){
        List<Doctor> doctors = null;
        try {
            doctors = getHelper().getThingDao().queryBuilder().where().in("id", id).query();
        }catch (Exception e) {
            Lg.logException(e);
        }
        return doctors;
    }

    /**
     * Groups rows by the age column and returns one row per group; null on failure.
     */
    public List<Doctor> getMyDoctor() {
        List<Doctor> doctorList = null;
        try {
            doctorList = getHelper().getThingDao().queryBuilder().groupBy("age").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doctorList;
    }

    /**
     * Parses id into the Integer key. A non-numeric id throws NumberFormatException, which is
     * caught, so nothing is deleted.
     */
    public void removeDoctor(String id){
        try {
            getHelper().getThingDao().deleteById(Integer.parseInt(id));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private DoctorDatabaseHelper getHelper() {
        return helper;
    }

    public static DoctorDatabaseManager getInstance() {
        return instance;
    }

    /**
     * dropDoctorTable also reseeds the default doctors, and it does so through this same
     * singleton.
     */
    public void flushTable() {
        getHelper().dropDoctorTable();
    }
}
