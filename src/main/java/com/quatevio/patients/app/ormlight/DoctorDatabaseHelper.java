/*
 * Opens the doctor SQLite database through OrmLite, creating the Doctor table on first open and,
 * on any version increase, dropping and rebuilding it. After each rebuild or clear it reseeds two
 * fixed admin-profile doctors by calling DoctorDatabaseManager.getInstance().addDoctor. That
 * manager must therefore already be initialized, and those writes go through the manager's own
 * helper instance, not this one. An upgrade also stores reset sync values and calls
 * RestAPIUtilsV2.syncMessagesSince. The Doctor DAO is looked up lazily and cached.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class DoctorDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * File name of this database. DATABASE_VERSION below decides when onUpgrade runs, and any
     * increase discards every stored Doctor row.
     */
    private static final String DATABASE_NAME = "quatevio_doctor.db";

    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 12;

    private final String TAG = this.getClass().getName();


    /**
     * Cached DAO, null until the first getThingDao call succeeds.
     */
    private Dao<Doctor, Integer> thingDao;

    public DoctorDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    /**
     * Builds doctors with ids "1" and "2", both with profile "admin" and the same placeholder JSON
     * array string in all five list fields. It is static and writes through the
     * DoctorDatabaseManager singleton, so it throws NullPointerException if that manager has not
     * been initialized.
     */
    public static void createDefaultDoctors() {
        {
            Doctor doctortemp = new Doctor();
            doctortemp.setId("1");
            doctortemp.setName("Admin_Doctor");
            doctortemp.setSignature("Team QuateVio");
            doctortemp.setLocation("QuateVio");
            doctortemp.setRegistrationId("QuateVio");
            doctortemp.setSpeciality("none");
            doctortemp.setProfile("admin");
            // json arrays set
            String arraytemp = "[\"" + "s" + "\",\"\",\"\",\"\"]";
            doctortemp.setAddressString(arraytemp);
            doctortemp.setAwardsString(arraytemp);
            doctortemp.setEducationString(arraytemp);
            doctortemp.setServicesString(arraytemp);
            doctortemp.setMembershipString(arraytemp);
            DoctorDatabaseManager.getInstance().addDoctor(doctortemp);
        }
        {
            Doctor doctortemp = new Doctor();
            doctortemp.setId("2");
            doctortemp.setName("Doctor's Assistant");
            doctortemp.setSignature("Doctor's Assistant");
            doctortemp.setLocation("QuateVio");
            doctortemp.setRegistrationId("QuateVio");
            doctortemp.setSpeciality("none");
            doctortemp.setProfile("admin");
            // json arrays set
            String arraytemp = "[\"" + "s" + "\",\"\",\"\",\"\"]";
            doctortemp.setAddressString(arraytemp);
            doctortemp.setAwardsString(arraytemp);
            doctortemp.setEducationString(arraytemp);
            doctortemp.setServicesString(arraytemp);
            doctortemp.setMembershipString(arraytemp);
            DoctorDatabaseManager.getInstance().addDoctor(doctortemp);
        }
    }

    /**
     * Empties the table, then reseeds the two default doctors. If clearTable throws, the reseed is
     * skipped and the error is printed and logged.
     */
    public void clearDoctorTable() {
        try {
            TableUtils.clearTable(
                    connectionSource, Doctor.class);
            createDefaultDoctors();
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * When we have to drop the database table file
     */
    public void dropDoctorTable() {
        // The drop uses ignoreErrors true, so a missing table does not abort it; the table is then
        // recreated and reseeded. A failure at any step skips the steps after it.
        try {
            TableUtils.dropTable(
                    connectionSource, Doctor.class, true);
            TableUtils.createTable(connectionSource, Doctor.class);
            createDefaultDoctors();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Database Access Object for the Doctor class. It will create it or just give the cached value.
     */
    public Dao<Doctor, Integer> getThingDao() {
        // If getDao fails, thingDao stays null and null is returned; the next call tries again.
        if (null == thingDao) {
            try {
                thingDao = getDao(Doctor.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return thingDao;
    }

    @Override
    /**
     * This is called when your application is upgraded and it has a higher version number.
     * Drops and recreates the doctor table, restores the default doctors and resets the sync state.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted, so every upgrade, whatever the gap, wipes
        // the table. Any exception silently stops the remaining steps; for example, a failed
        // reseed leaves lastSyncTime unreset and skips the sync call.
        try {
            TableUtils.dropTable(connectionSource, Doctor.class, true);
            onCreate(sqLiteDatabase, connectionSource);
            createDefaultDoctors();
            // Both preference values are written before syncMessagesSince is called, so that call
            // runs with lastSyncTime already at 0.
            SharedPrefApp.saveLong(ApplicationValues.appContext, "lastSyncTime", 0L);
            SharedPrefApp.saveInt(ApplicationValues.appContext, "consult_list_count", 1);
            RestAPIUtilsV2.syncMessagesSince(ApplicationValues.appContext,"DoctorDatabaseOnUpgrade",null);

        } catch (Exception e) {
        }
    }

    /**
     * Exceptions from createTable are swallowed without logging, so a failed create leaves no
     * table and no trace.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Doctor.class);
        } catch (Exception e) {
        }
    }


}
