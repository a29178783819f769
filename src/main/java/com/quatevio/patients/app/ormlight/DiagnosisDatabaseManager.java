/*
 * Wraps a DiagnosisDatabaseHelper in a process-wide singleton and exposes create, query and delete
 * operations on HealthItem rows through the helper's DAO. init must run before getInstance returns
 * anything but null, and later init calls keep the first instance and its Context. Most operations
 * catch database exceptions and print or log them. Callers then get an empty list, null or an
 * unchanged table instead of an exception.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;

import com.quatevio.patients.app.familyFlow.model.HealthItem;
import com.quatevio.patients.common.Lg;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DiagnosisDatabaseManager {

    /**
     * Set once by init and never reset; getInstance hands it out as is.
     */
    private static DiagnosisDatabaseManager instance = null;
    private DiagnosisDatabaseHelper helper;

    private DiagnosisDatabaseManager(Context context) {
        helper = new DiagnosisDatabaseHelper(context);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new DiagnosisDatabaseManager(context);
        }

    }

    /**
     * createOrUpdate inserts the row or updates the stored one with the same id. The same object
     * is returned whether or not the write succeeded.
     */
    public  HealthItem addProduct(HealthItem product) {
        try {
            getHelper().getThingDao().createOrUpdate(product);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return product;
    }


    /**
     * Copies every row from queryForAll into a fresh list. The list is created before the query
     * runs, so a failed query returns it empty rather than null.
     */
    public  ArrayList<HealthItem> getAllProducts() {
        ArrayList<HealthItem> blocks = null;
        try {
            blocks = new ArrayList<>();
            ArrayList<HealthItem> temp = new ArrayList<>();
            try {
                temp.addAll(getHelper().getThingDao().queryForAll());
                if (!temp.isEmpty()) {
                    for (HealthItem block : temp) {
                        blocks.add(block);
                    }
                }
            } catch (Exception e) {
                Lg.logException(e);
            }
        } catch (Exception e) {
            Lg.logException(e);
        }
        return blocks;
    }



    /**
     * Matches rows on the familyId column. The result starts as an empty list, so a failed query
     * returns empty rather than null.
     */
    public  List<HealthItem> getProductByFamilyId(int id) {
        List<HealthItem> productList =  new ArrayList<HealthItem>();
        try {
            productList = getHelper().getThingDao().queryForEq("familyId", id);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return productList;
    }
    /**
     * Matches rows on the relation column; a failed query returns the initial empty list.
     */
    public  List<HealthItem> getProductByFamilyRelation(String relation) {
        List<HealthItem> productList =  new ArrayList<HealthItem>();
        try {
            productList = getHelper().getThingDao().queryForEq("relation", relation);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * Runs the same familyId query as getProductByFamilyId but starts from null, so a failed query
     * returns null instead of an empty list.
     */
    public  List<HealthItem> getProductByLocalId(int id) {
        List<HealthItem> productList = null;
        try {
            productList = getHelper().getThingDao().queryForEq("familyId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * Takes the first row whose productId column equals id. A null id, a query failure or no match
     * all yield null; with no match, get(0) on the empty list throws and is caught.
     */
    public  HealthItem getProductByProductId(String id) {
        HealthItem product = null;
        try {
            if (id != null) {
                List<HealthItem> temp = getHelper().getThingDao().queryForEq("productId", id);
                product = temp.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }


    /**
     * Deletes every row whose relation column equals relation; with no match nothing is deleted.
     */
    public  void removeFamilyMember(String relation) {
        try {

            DeleteBuilder<HealthItem, Integer> deleteBuilder = getHelper().getThingDao().deleteBuilder();
            deleteBuilder.where().eq("relation", relation);
            deleteBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes every row whose familyId column equals id.
     */
    public  void removeFamilyMemberByFamilyId(int id) {
        try {

            DeleteBuilder<HealthItem, Integer> deleteBuilder = getHelper().getThingDao().deleteBuilder();
            deleteBuilder.where().eq("familyId", id);
            deleteBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes every row whose diagnosis column equals the given value.
     */
    public  void removeHealthItem(String diseasse) {
        try {

            DeleteBuilder<HealthItem, Integer> deleteBuilder = getHelper().getThingDao().deleteBuilder();
            deleteBuilder.where().eq("diagnosis", diseasse);
            deleteBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures from the helper's truncateTable are logged through Lg, not thrown.
     */
    public  void truncateTable() {
        try {
            getHelper().truncateTable();
        } catch (Exception e) {
            Lg.logException(e);
        }
    }

    private DiagnosisDatabaseHelper getHelper() {
        return helper;
    }

    public static DiagnosisDatabaseManager getInstance() {
        return instance;
    }

    /**
     * Only forwards to addProduct, so it performs the same createOrUpdate.
     */
    public void  archiveProduct(HealthItem product) {
        addProduct(product);
    }

    /**
     * Unlike the other operations, adds no exception handling, so anything dropDiagnosisTable
     * throws reaches the caller.
     */
    public void flushTable() {
        getHelper().dropDiagnosisTable();
    }
}
