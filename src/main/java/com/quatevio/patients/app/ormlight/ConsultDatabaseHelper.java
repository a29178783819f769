/*
 * Manages the SQLite file for Consultation rows and keeps three fixed seed conversations in it.
 * Dropping the table, clearing it and every version upgrade all end with
 * createBasicConsultationObjects. That method writes the seeds through ConsultationDatabaseManager
 * rather than through this helper's own DAO. onCreate alone only builds the empty table. The
 * upgrade path also zeroes lastSyncTime and starts a message sync, so bumping DATABASE_VERSION
 * discards local consultations before that sync begins.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Consultation;
import com.quatevio.patients.app.sharedPref.SharedPrefApp;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.quatevio.patients.common.RestAPIUtilsV2;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class ConsultDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final String TAG = "CONSULTATION";

    private static final String DATABASE_NAME = "quatevio_consults.db";
    private static final int DATABASE_VERSION = 20;

    // the DAO object we use to access the table
    private Dao<Consultation, Integer> thingDao = null;

    /**
     * The table is recreated before seeding because the seeds are inserted into the new table.
     */
    public void dropConsultTable() {
        try {
            TableUtils.dropTable(connectionSource, Consultation.class, true);
            TableUtils.createTable(connectionSource, Consultation.class);
            createBasicConsultationObjects();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing keeps the schema, and the seed rows are then written straight back.
     */
    public void clearConsultTable() {
        try {
            TableUtils.clearTable(connectionSource, Consultation.class);
            createBasicConsultationObjects();
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }
    }

    /**
     * Fetched lazily and cached; if getDao throws, it stays null and the next call tries again.
     */
    public Dao<Consultation, Integer> getThingDao() {
        if (null == thingDao) {
            try {
                thingDao = getDao(Consultation.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return thingDao;
    }

    public ConsultDatabaseHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    /**
     * Order matters: the table must exist again before seeding writes into it. The sync time is
     * zeroed and the count set to 1 before the sync call. Any exception is logged and rethrown,
     * so the version is not recorded and the upgrade runs again on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, Consultation.class, true);
            onCreate(sqLiteDatabase, connectionSource);
            createBasicConsultationObjects();

            SharedPrefApp.saveLong(ApplicationValues.appContext, "lastSyncTime", 0L);
            SharedPrefApp.saveInt(ApplicationValues.appContext, "consult_list_count", 1);
            RestAPIUtilsV2.syncMessagesSince(ApplicationValues.appContext, "ConsultDatabaseOnUpgrade", null);

        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
            throw new RuntimeException(e);
        }

    }

    /**
     * Each seed has consultationId "0", age and gender "NA" and a distinct local id of 1, 2 or 3,
     * so the three differ only by topic and local id.
     */
    public static void createBasicConsultationObjects() {

        Consultation consultation = new Consultation();
        consultation.setTopic("QuateVio Help");
        consultation.setConsultationId("0");
        consultation.setLocalConsultationId(1);
        consultation.setAge("NA");
        consultation.setGender("NA");
        // The method is static and writes through the ConsultationDatabaseManager singleton, so it
        // needs no instance of this helper.
        ConsultationDatabaseManager.getInstance().addConsultation(consultation);

        Consultation consultation2 = new Consultation();
        consultation2.setTopic("Book a Lab Test");
        consultation2.setConsultationId("0");
        consultation2.setLocalConsultationId(2);
        consultation2.setAge("NA");
        consultation2.setGender("NA");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation2);

        Consultation consultation3 = new Consultation();
        consultation3.setTopic("Buy Medicines & Health Products");
        consultation3.setConsultationId("0");
        consultation3.setLocalConsultationId(3);
        consultation3.setAge("NA");
        consultation3.setGender("NA");
        ConsultationDatabaseManager.getInstance().addConsultation(consultation3);


    }

    /**
     * Builds only the empty table: unlike an upgrade, drop or clear, a first install gets no seed
     * rows from this class, and creation errors are ignored.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        try {
            TableUtils.createTable(source, Consultation.class);

        } catch (Exception e) {
        }
    }
}
