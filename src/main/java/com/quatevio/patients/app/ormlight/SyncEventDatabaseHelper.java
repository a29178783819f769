/*
 * Opens the quatevio_syncevents.db SQLite file through ORMLite with configs from
 * R.raw.ormlite_config and manages one SyncEvent table. Any version upgrade drops the table and
 * recreates it empty through onCreate, and clearSyncEventTable and dropSyncEventTable let callers
 * empty or rebuild it at run time. getThingDao caches the DAO used to read and write events.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.SyncEvent;
import com.quatevio.patients.common.Lg;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class SyncEventDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private final String TAG = getClass().getName();
    /**
     * Raising this number discards every stored SyncEvent on the next open, because onUpgrade
     * drops the table.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "quatevio_syncevents.db";

    private Dao<SyncEvent, Integer> thingDao;

    public SyncEventDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, SyncEvent.class, true);
            onCreate(database, connectionSource);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, SyncEvent.class);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes all rows but keeps the table and its schema; failures are printed and logged.
     */
    public void clearSyncEventTable() {

        try {
            TableUtils.clearTable(connectionSource, SyncEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }
    }

    public void dropSyncEventTable() {
        try {
            TableUtils.dropTable(connectionSource, SyncEvent.class, true);
            TableUtils.createTable(connectionSource, SyncEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.d(e);
        }

    }

    /**
     * Created once and cached; stays null after a failed getDao, and the next call retries.
     */
    public Dao<SyncEvent, Integer> getThingDao() {
        if (null == this.thingDao) {
            try {
                this.thingDao = getDao(SyncEvent.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.thingDao;
    }

}
