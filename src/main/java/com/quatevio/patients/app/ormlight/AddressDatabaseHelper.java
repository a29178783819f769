/*
 * Owns the SQLite file for Address rows through OrmLite. It creates the table on first open and
 * rebuilds it empty whenever the stored version differs. It also hands out one cached DAO, which
 * AddressDatabaseManager uses for every read and write.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Address;
import com.quatevio.patients.common.Lg;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class AddressDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private final String TAG = this.getClass().getName();
	private static final String DATABASE_NAME = "quatevio_address.db";
	/**
	 * Changing this number makes the next open run onUpgrade, which drops every stored address.
	 */
	private static final int DATABASE_VERSION = 3;

	// the DAO object we use to access the table
	private Dao<Address, Integer> thingDao = null;

	/**
	 * The drop ignores errors, so a missing table is not a failure; the table is then recreated
	 * with the current schema and no rows.
	 */
	public void dropAddressTable(){
		try {
			TableUtils.dropTable(connectionSource, Address.class, true);
			TableUtils.createTable(connectionSource, Address.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void clearAddressTable(){
		try {
			TableUtils.clearTable(connectionSource, Address.class);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
	}

	public AddressDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION,R.raw.ormlite_config);
	}

    public Dao<Address, Integer> getThingDao() {
        // The DAO is cached after the first success; if getDao throws, null is returned and the
        // next call tries again.
        if (null == thingDao) {
            try {
                thingDao = getDao(Address.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return thingDao;
    }

    @Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
						  ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, Address.class, true);
			TableUtils.createTable(connectionSource, Address.class);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource source) {
		try {
			TableUtils.createTable(source, Address.class);
		} catch (Exception e) {
		}
	}
}
