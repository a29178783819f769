/*
 * Owns the SQLite file storing HealthItem rows through OrmLite. It creates the table on first open
 * and drops and recreates it, with its rows, whenever the version changes. Callers get one cached
 * DAO from getThingDao and can either empty the table in place or rebuild it.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.quatevio.patients.app.familyFlow.model.HealthItem;
import com.quatevio.patients.common.Lg;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class DiagnosisDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private final String TAG = this.getClass().getName();
	// name of the database file for your application -- change to something
	// appropriate for your app
	private static final String DATABASE_NAME = "quatevio_diagnosis.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 6;
	// the DAO object we use to access the table
	private Dao<HealthItem, Integer> thingDao = null;

	/**
	 * The drop ignores a missing table, and the recreate then leaves a schema matching HealthItem
	 * with no rows.
	 */
	public void dropDiagnosisTable(){
		try {
			TableUtils.dropTable(connectionSource, HealthItem.class, true);
			TableUtils.createTable(connectionSource, HealthItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Performs the same clear as clearDiagnosisTable, except that failures go only to Lg.d,
	 * without a printed stack trace.
	 */
	public void truncateTable(){
		try {
			TableUtils.clearTable(connectionSource, HealthItem.class);
		} catch (Exception e) {
			Lg.d(e);
		}
	}
	public void clearDiagnosisTable(){
		try {
			TableUtils.clearTable(connectionSource, HealthItem.class);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
	}

	public DiagnosisDatabaseHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION,R.raw.ormlite_config);
	}
	public Dao<HealthItem, Integer> getThingDao() {
		if (null == thingDao) {
			try {
				thingDao = getDao(HealthItem.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return thingDao;
	}
	/**
	 * Every older stored version is handled the same way: existing HealthItem rows are discarded
	 * rather than migrated, and errors are swallowed.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
						  ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, HealthItem.class, true);
			TableUtils.createTable(connectionSource, HealthItem.class);
		} catch (Exception e) {
		}

	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource source) {
		try {
			TableUtils.createTable(source, HealthItem.class);
		} catch (Exception e) {
		}
	}
}
