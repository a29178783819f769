/*
 * Opens the city database at version 1, creates table_city when the file is first made and
 * rebuilds it on any version change, and lazily supplies the City DAO that CityDatabaseManager
 * uses.
 */
package com.quatevio.patients.app.labsselfserve.db.city;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * OrmLite helper for quatevio_city.db, with table configuration read from R.raw.ormlite_config.
 */
public class CityDatabaseHelper extends OrmLiteSqliteOpenHelper{
    private final String tag = this.getClass().getName();
    private static final String DATABASE_NAME = "quatevio_city.db";
    private static final int DATABASE_VERSION = 1;
    private Dao<City, Integer> cityDao;


    public CityDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }


    /**
     * Builds the DAO on first call and caches it; if getDao fails, the error is printed, null is
     * returned, and the next call tries again.
     */
    public Dao<City, Integer> getThingDao() {
        if (null == this.cityDao) {
            try {
                cityDao = getDao(City.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cityDao;
    }
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        try {
            // Any upgrade drops table_city and recreates it empty, so stored cities are lost;
            // errors are ignored, leaving whatever state the failing step reached.
            TableUtils.dropTable(connectionSource, City.class, true);
            TableUtils.createTable(connectionSource, City.class);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, City.class);
        } catch (Exception e) {
        }
    }
}
