/*
 * Singleton front for the DoctorLanguageProfile table held by a DoctorDatabaseLanguageHelper; init
 * must run once before getInstance returns a non-null instance. Lookups filter on the id column
 * alone or on id plus language. They return null for an empty id or on query failure. Writes use
 * createOrUpdate, and deletes parse the id string into the Integer key.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.text.TextUtils;

import com.quatevio.patients.app.objects.DoctorLanguageProfile;

import java.sql.SQLException;
import java.util.List;

@Deprecated
public class DoctorDatabaseLanguageManager {

    private static DoctorDatabaseLanguageManager instance = null;
    private DoctorDatabaseLanguageHelper helper;

    private DoctorDatabaseLanguageManager(Context context) {
        helper = new DoctorDatabaseLanguageHelper(context);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new DoctorDatabaseLanguageManager(context);
        }

    }

    public void addDoctor(DoctorLanguageProfile doctor) {
        try {
            getHelper().getThingDao().createOrUpdate(doctor); //creates new or updates
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every row whose id column equals id. The result is null, not an empty list, when id
     * is null or empty or the query throws.
     */
    public List<DoctorLanguageProfile> getDoctorOnLanguage(String id){
        List<DoctorLanguageProfile> doctorLanguageProfile = null;
        if (!TextUtils.isEmpty(id)) {
            try {
                doctorLanguageProfile = getHelper().getThingDao().queryBuilder().where()
                        .eq("id", id)
                        .query();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return doctorLanguageProfile;
    }

    /**
     * queryForFirst gives the first row matching both id and language, or null when none match. An
     * empty id skips the query and also yields null.
     */
    public DoctorLanguageProfile getDoctorOnLanguageandId(String id, String language){
        DoctorLanguageProfile doctorLanguageProfile = null;
        if (!TextUtils.isEmpty(id)) {
            try {
                doctorLanguageProfile = getHelper().getThingDao().queryBuilder().where()
                        .eq("id", id).and()
                        .eq("language", language)
                        .queryForFirst();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return doctorLanguageProfile;
    }

    /**
     * Parses id into the Integer key. A non-numeric or null id makes parseInt throw, which is
     * caught, so nothing is deleted.
     */
    public void removeDoctor(String id){
        try {
            getHelper().getThingDao().deleteById(Integer.parseInt(id));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private DoctorDatabaseLanguageHelper getHelper() {
        return helper;
    }

    public static DoctorDatabaseLanguageManager getInstance() {
        return instance;
    }

    /**
     * Drops and recreates the table through the helper, leaving it empty with no default rows.
     */
    public void flushTable() {
        getHelper().dropDoctorTable();
    }
}
