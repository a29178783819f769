package com.quatevio.patients.app.ormlight;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatevio.patients.R;
import com.quatevio.patients.app.objects.BlogAuthor;
import com.quatevio.patients.common.Lg;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * Owns the blog author database file, which holds a single BlogAuthor table.
 */
public class BlogAuthorDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private final String TAG = this.getClass().getName();
	// name of the database file for your application -- change to something
	// appropriate for your app
    private static final String DATABASE_NAME = "quatevio_blogauthors.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 1;
	// the DAO object we use to access the table
	private Dao<BlogAuthor, Integer> thingDao = null;

	/**
	 * Drop then create, so a missing table is fine and the table always ends up empty.
	 */
	public void dropBlogAuthorTable(){
		try {
			TableUtils.dropTable(connectionSource, BlogAuthor.class, true);
			TableUtils.createTable(connectionSource, BlogAuthor.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Removes all rows without touching the schema.
	 */
	public void clearBlogAuthorTable(){
		try {
			TableUtils.clearTable(connectionSource, BlogAuthor.class);
		} catch (Exception e) {
			e.printStackTrace();
			Lg.d(e);
		}
	}

	public BlogAuthorDatabaseHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION,R.raw.ormlite_config);
	}
	/**
	 * Cached after the first successful getDao. Returns null if that fails, and the next call
	 * tries again.
	 */
	public Dao<BlogAuthor, Integer> getThingDao() {
		if (null == thingDao) {
			try {
				thingDao = getDao(BlogAuthor.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return thingDao;
	}
	/**
	 * Any upgrade wipes all authors. The table is rebuilt through onCreate, and errors are
	 * ignored.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
						  ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, BlogAuthor.class, true);
			onCreate(sqLiteDatabase, connectionSource);
		} catch (Exception e) {
		}

	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource source) {
		try {
			TableUtils.createTable(source, BlogAuthor.class);
		} catch (Exception e) {
		}
	}
}
