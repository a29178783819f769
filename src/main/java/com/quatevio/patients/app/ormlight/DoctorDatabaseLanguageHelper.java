package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Doctor;
import com.quatevio.patients.app.objects.DoctorLanguageProfile;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * Keeps DoctorLanguageProfile rows in a database file separate from the doctor table.
 */
public class DoctorDatabaseLanguageHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "quatevio_doctorlanguage.db";

    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 2;

    private final String TAG = this.getClass().getName();

    // the DAO object we use to access the DoctorLanguageProfile table
    private Dao<DoctorLanguageProfile, Integer> thingDao;

    public DoctorDatabaseLanguageHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    /**
     * Writes Doctor rows, not language profiles, into DoctorDatabaseManager's table. It needs
     * DoctorDatabaseManager.init() to have run, or getInstance() is null.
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
     * When we have to drop the database table file
     */
    public void dropDoctorTable() {
        try {
            TableUtils.dropTable(
                    connectionSource, DoctorLanguageProfile.class, true);
            TableUtils.createTable(connectionSource, DoctorLanguageProfile.class);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Database Access Object for the DoctorLanguageProfile class. It will create it or just give the cached value.
     */
    public Dao<DoctorLanguageProfile, Integer> getThingDao() {
        if (null == thingDao) {
            try {
                thingDao = getDao(DoctorLanguageProfile.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return thingDao;
    }

    @Override
    /**
     * This is called when your application is upgraded and it has a higher version number.
     * Drops and recreates the doctor language table.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, DoctorLanguageProfile.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DoctorLanguageProfile.class);
        } catch (Exception e) {
        }
    }


}
