/*
 * Opens the family SQLite database through OrmLite and manages its FamilyMember table. The table
 * is created on first open; on any version increase it is dropped, recreated and refilled with
 * starter rows built from ApplicationValues.currentPatient. Those rows are written through
 * FamilyMemberManager.getInstance(), so both the manager and the current patient must be set for
 * an upgrade to finish. Otherwise the exception is swallowed and the table can stay empty. The DAO
 * is cached after its first successful lookup. clearFamilyMemberTable and truncateTable both empty
 * the table and differ only in how they report failures.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.Lg;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class FamilyDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising DATABASE_VERSION triggers onUpgrade, which discards every stored FamilyMember row
     * and reseeds the starter rows.
     */
    private static final String DATABASE_NAME = "quatevio_family.db";

    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 9;

    private final String TAG = this.getClass().getName();

    // the DAO object we use to access the FamilyMember table
    private Dao<FamilyMember, Integer> thingDao;

    public FamilyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    /**
     * Adds four rows, each carrying the patient's id parsed as an int: the patient as MYSELF with
     * their own details, a spouse, a mother and a father. The last three have empty name, age and
     * contact fields. A non-numeric patient id makes Integer.valueOf throw before any row is
     * added.
     */
    private static void addDataToDataBase() {
        int userid = Integer.valueOf(ApplicationValues.currentPatient.getId());
        // The drawable follows the gender test: a value equal to MALE, ignoring case, picks the
        // male selector, and any other value picks the female one. The trailing false, 1, 0
        // arguments are the same in all four rows.
        FamilyMemberManager.getInstance().addProduct(new FamilyMember(userid, ApplicationValues.currentPatient.getName(), ApplicationValues.currentPatient.getAge(), ApplicationValues.currentPatient.getGender(), FamilyMember.Relation.MYSELF.toString(), ApplicationValues.currentPatient.getGender().equalsIgnoreCase(FamilyMember.Gender.MALE.toString()) ? R.drawable.selector_family_male : R.drawable.selector_family_female, ApplicationValues.currentPatient.getPhonenumber(), ApplicationValues.currentPatient.getEmail(), ApplicationValues.currentPatient.getLocation()
                , false, 1, 0));
        // adding family profiles
        if (ApplicationValues.currentPatient.getGender().equalsIgnoreCase(FamilyMember.Gender.MALE.toString())) {
            FamilyMemberManager.getInstance().addProduct(new FamilyMember(userid, "", "", FamilyMember.Gender.FEMALE.toString(), FamilyMember.Relation.WIFE.toString(), R.drawable.selector_family_female, "", "", "", false, 1, 0));
        } else {
            FamilyMemberManager.getInstance().addProduct(new FamilyMember(userid, "", "", FamilyMember.Gender.MALE.toString(), FamilyMember.Relation.HUSBAND.toString(), R.drawable.selector_family_male, "", "", "", false, 1, 0));
        }
        FamilyMemberManager.getInstance().addProduct(new FamilyMember(userid, "", "", FamilyMember.Gender.FEMALE.toString(), FamilyMember.Relation.MOTHER.toString(), R.drawable.selector_family_mother, "", "", "", false, 1, 0));
        FamilyMemberManager.getInstance().addProduct(new FamilyMember(userid, "", "", FamilyMember.Gender.MALE.toString(), FamilyMember.Relation.FATHER.toString(), R.drawable.selector_family_father, "", "", "", false, 1, 0));
    }

    /**
     * Prints and logs a failed clear. Unlike the doctor table's clear, it adds no default rows
     * afterwards.
     */
    public void clearFamilyMemberTable() {
        try {
            TableUtils.clearTable(
                    connectionSource, FamilyMember.class);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.logException(e);
        }
    }

    /**
     * When we have to drop the database table file
     */
    public void dropFamilyMemberTable() {
        // The drop uses ignoreErrors true, so it passes when the table is missing. The recreated
        // table is left empty, with no starter rows.
        try {
            TableUtils.dropTable(
                    connectionSource, FamilyMember.class, true);

            TableUtils.createTable(connectionSource, FamilyMember.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Database Access Object for the FamilyMember class. It will create it or just give the cached value.
     */
    public Dao<FamilyMember, Integer> getThingDao() {
        // If getDao fails, thingDao stays null and null is returned; the next call tries again.
        if (null == thingDao) {
            try {
                thingDao = getDao(FamilyMember.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return thingDao;
    }

    @Override
    /**
     * This is called when your application is upgraded and it has a higher version number.
     * Drops and recreates the family member table and adds the default family profiles.
     */
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted, so each upgrade starts from an empty table.
        // Any exception, including one from addDataToDataBase partway through, is swallowed and
        // stops the remaining inserts.
        try {
            TableUtils.dropTable(connectionSource, FamilyMember.class, true);
            TableUtils.createTable(connectionSource, FamilyMember.class);
            addDataToDataBase();
        } catch (Exception e) {
        }
    }

    /**
     * Performs the same clear as clearFamilyMemberTable but only logs failures through Lg.
     */
    public void truncateTable() {
        try {
            TableUtils.clearTable(connectionSource, FamilyMember.class);
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Failures are swallowed without logging, so a failed create leaves no table and no trace.
        try {
            TableUtils.createTable(connectionSource, FamilyMember.class);
        } catch (Exception e) {
        }
    }


}
