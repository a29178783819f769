/*
 * Opens the quatevio_products.db SQLite file through ORMLite with configs from
 * R.raw.ormlite_config and owns its single Product table. onCreate builds the table,
 * clearProductTable and truncateTable remove its rows while keeping the schema, and
 * dropProductTable rebuilds it empty. getThingDao gives ProductDatabaseManager a cached DAO for
 * reads and writes.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Product;
import com.quatevio.patients.common.Lg;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class ProductDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final String TAG = getClass().getName();
    private static final int DATABASE_VERSION = 5;
    private static final String DATABASE_NAME = "quatevio_products.db";

    private Dao<Product, Integer> thingDao;

    public ProductDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (newVersion < 1) {
            try {
                TableUtils.dropTable(connectionSource, Product.class, true);
                TableUtils.createTable(connectionSource, Product.class);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Errors while creating the table are discarded without logging.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Product.class);
        } catch (Exception e) {
        }

    }

    public void clearProductTable() {

        try {
            TableUtils.clearTable(connectionSource, Product.class);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }
    }

    /**
     * Performs the same clear as clearProductTable; it differs only in logging without printing
     * the stack trace.
     */
    public void truncateTable() {

        try {
            TableUtils.clearTable(connectionSource, Product.class);
        } catch (Exception ex) {
            Lg.d(ex);
        }
    }

    /**
     * Drops the table, ignoring a missing one, then creates it again, so the schema matches
     * Product and every row is gone.
     */
    public void dropProductTable() {
        try {
            TableUtils.dropTable(connectionSource, Product.class, true);
            TableUtils.createTable(connectionSource, Product.class);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }

    }

    /**
     * Fetched lazily and cached; null when getDao fails, with a retry on the next call.
     */
    public Dao<Product, Integer> getThingDao() {
        if (null == this.thingDao) {
            try {
                this.thingDao = getDao(Product.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.thingDao;
    }

}
