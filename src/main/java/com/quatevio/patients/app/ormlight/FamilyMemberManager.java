/*
 * Keeps one process-wide instance that owns a FamilyDatabaseHelper and turns calls into ORMLite
 * queries, inserts, updates and deletes on FamilyMember rows. init must run once with a Context
 * before getInstance is used, because getInstance returns the field as is and gives null until
 * then. Lookups match a single column (relation, id, name, localId, productId), and updates and
 * deletes filter by relation, name or familyId, touching every matching row. Most failures are
 * caught and printed or logged, so callers see null, an empty list or an unchanged row instead of
 * an exception.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;

import com.quatevio.patients.app.familyFlow.model.FamilyMember;
import com.quatevio.patients.common.Lg;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FamilyMemberManager {

    private FamilyDatabaseHelper helper;
    /**
     * Set once by init and returned by getInstance; null until init runs.
     */
    private static FamilyMemberManager instance;

    private FamilyMemberManager(Context context) {
        helper = new FamilyDatabaseHelper(context);
    }

    /**
     * Later calls are ignored, so the helper stays bound to the Context passed first.
     */
    public static void init(Context context) {
        if (null == instance) {
            instance = new FamilyMemberManager(context);
        }
    }

    /**
     * createOrUpdate inserts the member when its id is not yet stored and updates that row
     * otherwise. If the DAO is null nothing is written, and the same object is returned either
     * way, even after a failed write.
     */
    public FamilyMember addProduct(FamilyMember product) {
        try {
            if (getHelper().getThingDao() != null) {
                getHelper().getThingDao().createOrUpdate(product);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * Runs an unfiltered query built from queryBuilder and copies every row into a new list.
     * productList is created before the query, so a failed query yields an empty list rather than
     * null.
     */
    public ArrayList<FamilyMember> getAllFamilyMem() {

        ArrayList<FamilyMember> productList = null;
        try {
            productList = new ArrayList<>();
            ArrayList<FamilyMember> productCategoryArrayList = new ArrayList<>();
            try {
                QueryBuilder<FamilyMember, Integer> queryBuilder = getHelper().getThingDao().queryBuilder();
                List<FamilyMember> results = getHelper().getThingDao().query(queryBuilder.prepare());
                if (!results.isEmpty()) {
                    for (FamilyMember pc : results) {
                        productList.add(pc);
                    }
                }
            } catch (Exception ex) {
                Lg.d(ex);
            }
        } catch (Exception e) {
            Lg.d(e);
        }
        return productList;
    }

    /**
     * Returns every member whose relation column equals the argument, an empty list when none
     * match, and null when the DAO is missing or the query throws.
     */
    public List<FamilyMember> getFamilyDetail(String relation) {
        List<FamilyMember> list = null;
        try {
            if (getHelper().getThingDao() != null) {
                list = getHelper().getThingDao().queryForEq("relation", relation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<FamilyMember> getFamilyDetailById(int id) {
        List<FamilyMember> list = null;
        try {
            list = getHelper().getThingDao().queryForEq("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Matches the name column against the argument, which is named relation here.
     */
    public List<FamilyMember> getFamilyDetailByName(String relation) {
        List<FamilyMember> list = null;
        try {
            list = getHelper().getThingDao().queryForEq("name", relation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Takes the first row whose localId matches. With no match, get(0) throws
     * IndexOutOfBoundsException, which is caught, so the result is null.
     */
    public FamilyMember getProductByLocalId(int localId) {
        FamilyMember product = null;
        try {
            product = getHelper().getThingDao().queryForEq("localId", localId).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * A null productId returns null without querying; otherwise this behaves like
     * getProductByLocalId on the productId column.
     */
    public FamilyMember getProductByProductId(String productId) {
        FamilyMember product = null;
        if (null != productId) {
            try {
                product = getHelper().getThingDao().queryForEq("productId", productId).get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return product;
    }

    /**
     * Deletes every row whose relation matches. Only SQLException is caught, so other runtime
     * exceptions reach the caller.
     */
    public void removeFamilyMember(String relation) {
        try {
            DeleteBuilder<FamilyMember, Integer> deleteBuilder = getHelper().getThingDao().deleteBuilder();
            deleteBuilder.where().eq("relation", relation);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is compared with the familyId column.
     */
    public void removeFamilyMemberByFamilyId(int userId) {
        try {
            DeleteBuilder<FamilyMember, Integer> deleteBuilder = getHelper().getThingDao().deleteBuilder();
            deleteBuilder.where().eq("familyId", userId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void removeFamilyMemberByName(String relation) {
        try {
            DeleteBuilder<FamilyMember, Integer> deleteBuilder = getHelper().getThingDao().deleteBuilder();
            deleteBuilder.where().eq("name", relation);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void truncateTable() {
        try {
            getHelper().truncateTable();
        } catch (Exception ex) {
            Lg.d(ex);
        }
    }

    /**
     * Writes newUserId into the id column of every row whose relation equals oldUserId.
     */
    public void updateFamilyMember(int newUserId, String oldUserId) {
        try {
            UpdateBuilder<FamilyMember, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();
            updateBuilder.updateColumnValue("id", newUserId).where().eq("relation", oldUserId);
            updateBuilder.update();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void updateFamilyMemberGender(String gender, String relation) {
        try {
            UpdateBuilder<FamilyMember, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();
            updateBuilder.updateColumnValue("gender", gender).where().eq("relation", relation);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateFamilyMemberName(String patientName, String relation) {
        try {
            UpdateBuilder<FamilyMember, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();
            updateBuilder.updateColumnValue("name", patientName).where().eq("relation", relation);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames every row currently named patientName, so all duplicates with that name change
     * together.
     */
    public void updateFamilyMemberNameByNewName(String newPatientName, String patientName) {
        try {
            UpdateBuilder<FamilyMember, Integer> updateBuilder = getHelper().getThingDao().updateBuilder();
            updateBuilder.updateColumnValue("name", newPatientName).where().eq("name", patientName);
            updateBuilder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FamilyDatabaseHelper getHelper() {
        return helper;
    }

    public static FamilyMemberManager getInstance() {
        return instance;
    }

    /**
     * Delegates to addProduct, saving the member with createOrUpdate as given.
     */
    public void archiveProduct(FamilyMember product) {
        addProduct(product);
    }

    /**
     * Unlike truncateTable, no exception handling wraps this call.
     */
    public void flushTable() {
        getHelper().dropFamilyMemberTable();
    }
}
