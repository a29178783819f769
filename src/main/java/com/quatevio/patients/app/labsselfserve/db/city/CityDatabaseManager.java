/*
 * Keeps one process-wide manager around CityDatabaseHelper: init creates it from a Context,
 * getInstance returns it, and callers then save cities or read the ones not archived.
 */
package com.quatevio.patients.app.labsselfserve.db.city;

import android.content.Context;

import com.quatevio.patients.common.Lg;

import java.sql.SQLException;
import java.util.ArrayList;

public class CityDatabaseManager {
    private static CityDatabaseManager instance;
    private CityDatabaseHelper databaseHelper;


    public CityDatabaseManager(Context context) {
        databaseHelper = new CityDatabaseHelper(context);

    }

    /**
     * Only the first call creates the instance. getInstance returns null until this has run.
     */
    public static void init(Context context) {
        if (null == instance) {
            instance = new CityDatabaseManager(context);
        }
    }

    public static CityDatabaseManager getInstance() {
        return instance;
    }


    private CityDatabaseHelper getHelper() {
        return databaseHelper;
    }

    /**
     * createOrUpdate inserts a new name or overwrites the row with the same name; a SQLException
     * is only printed, and the same object comes back either way.
     */
    public City saveCity(final City city) {
        try {
            getHelper().getThingDao().createOrUpdate(city);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return city;
    }

    public ArrayList<City> getActiveCities() {
        ArrayList<City> cities = null;
        try {
            // Created before anything can throw, so the method returns a list, never null, even
            // when the query fails.
            cities = new ArrayList<City>();
            ArrayList<City> allCities = new ArrayList<City>();
            allCities.addAll(getHelper().getThingDao().queryForAll());
            if (!allCities.isEmpty()) {
                for (City city : allCities) {
                    // Drops only archive values equal to "1" in any case, so "0" is kept; any
                    // exception ends the loop, is logged, and the cities gathered so far are
                    // returned.
                    if (!city.getArchive().equalsIgnoreCase("1"))
                        cities.add(city);
                }
            }
        }catch (Exception exp){
            Lg.d(exp);
        }

        return cities;
    }


}
