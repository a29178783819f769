package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.common.Lg;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * Owns the blog database file, which holds a single Blog table.
 */
public class BlogDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private final String TAG = this.getClass().getName();

	// name of the database file for your application -- change to something
	// appropriate for your app
	private static final String DATABASE_NAME = "quatevio_Blogs.db";

	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 5;

	// the DAO object we use to access the table
	private Dao<Blog, Integer> thingDao = null;

	/**
	 * Leaves an empty, freshly created table; dropping ignores a missing table.
	 */
	public void dropBlogTable(){
		try {
			TableUtils.dropTable(connectionSource, Blog.class, true);
			TableUtils.createTable(connectionSource, Blog.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Empties the table but keeps its schema.
	 */
	public void clearBlogTable(){
		try {
			TableUtils.clearTable(connectionSource, Blog.class);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
	}

	public BlogDatabaseHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION,R.raw.ormlite_config);
	}
	/**
	 * Cached after the first success. A failed getDao returns null, and the next call tries again.
	 */
	public Dao<Blog, Integer> getThingDao() {
		if (null == thingDao) {
			try {
				thingDao = getDao(Blog.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return thingDao;
	}
	/**
	 * Upgrading from any older version drops all blogs and rebuilds the table through onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
						  ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, Blog.class, true);
			onCreate(sqLiteDatabase, connectionSource);
		} catch (Exception e) {
		}

	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource source) {
		try {
			TableUtils.createTable(source, Blog.class);
		} catch (Exception e) {
		}
	}
}
