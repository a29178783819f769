/*
 * Holds one ProductDatabaseManager, set up by init with a Context, that wraps
 * ProductDatabaseHelper and exposes saving, archiving, listing and single-row lookups of Product
 * records. getInstance returns null until init has run. Read failures turn into null or an empty
 * list instead of exceptions.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;

import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.common.Lg;

import java.sql.SQLException;
import java.util.ArrayList;

public class ProductDatabaseManager {

    private ProductDatabaseHelper helper;
    private static ProductDatabaseManager instance;

    private ProductDatabaseManager(Context context) {
        helper = new ProductDatabaseHelper(context);
    }

    public static void init(Context context) {
        if (null == instance) {
            instance = new ProductDatabaseManager(context);
        }
    }

    public Product addProduct(Product product) {
        try {
            getHelper().getThingDao().createOrUpdate(product);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * Archiving keeps the row and only sets its archive flag to 1 before saving it through
     * createOrUpdate.
     */
    public void archiveProduct(Product product) {
        product.setArchive(1);
        addProduct(product);
    }

    /**
     * productList exists before the query runs, so a failed queryForAll returns an empty list,
     * never null.
     */
    public ArrayList<Product> getAllProducts() {

        ArrayList<Product> productList = null;
        try {
            productList = new ArrayList<>();
            ArrayList<Product> productCategoryArrayList = new ArrayList<>();
            try {
                productCategoryArrayList.addAll(getHelper().getThingDao().queryForAll());
                if (!productCategoryArrayList.isEmpty()) {
                    for (Product pc : productCategoryArrayList) {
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
     * No matching row makes get(0) throw, which is caught and gives null; several matches return
     * only the first.
     */
    public Product getProductByLocalId(int localId) {
        Product product = null;
        try {
            product = getHelper().getThingDao().queryForEq("localId", localId).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * A null id skips the query and returns null.
     */
    public Product getProductByProductId(String productId) {
        Product product = null;
        if (null != productId) {
            try {
                product = getHelper().getThingDao().queryForEq("productId", productId).get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return product;
    }

    public void truncateTable() {
        try {
            getHelper().truncateTable();
        } catch (Exception ex) {
            Lg.d(ex);
        }
    }

    private ProductDatabaseHelper getHelper() {
        return helper;
    }

    public static ProductDatabaseManager getInstance() {
        return instance;
    }

    /**
     * Drops and recreates the table through the helper, which handles its own errors.
     */
    public void flushTable() {
        getHelper().dropProductTable();
    }
}
