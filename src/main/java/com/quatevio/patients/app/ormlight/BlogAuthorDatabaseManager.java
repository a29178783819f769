/*
 * Singleton wrapper over BlogAuthorDatabaseHelper: after init, callers add, delete or look up
 * authors by id through the helper's DAO. Failures are printed and swallowed, so a lookup returns
 * null instead of throwing.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;

import com.quatevio.patients.app.objects.BlogAuthor;
import com.google.gson.Gson;

import java.sql.SQLException;

public class BlogAuthorDatabaseManager {

	private BlogAuthorDatabaseHelper helper;

	private static BlogAuthorDatabaseManager instance;

	public static void init(Context ctx) {
		if (null == instance) {
			instance = new BlogAuthorDatabaseManager(ctx);
		}
	}

	public static BlogAuthorDatabaseManager getInstance() {
		return instance;
	}

	private BlogAuthorDatabaseManager(Context ctx) {
		helper = new BlogAuthorDatabaseHelper(ctx);
	}

	private BlogAuthorDatabaseHelper getHelper() {
		return helper;
	}

	public void flushTable() {
		getHelper().dropBlogAuthorTable();
	}

	public void addBlogAuthor(BlogAuthor author) {
		try {
			// createOrUpdate inserts a new row or overwrites the one with the same id field.
			getHelper().getThingDao().createOrUpdate(author);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteBlogAuthor(BlogAuthor author) {
		try {
			Gson gson = new Gson();

			String log = "Deleting -->" + gson.toJson(author);

			getHelper().getThingDao().delete(author);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public BlogAuthor getAuthor(String id) {
		BlogAuthor thing = null;
		try {
			// No match makes get(0) throw, and the catch turns that into a null return.
			thing = getHelper().getThingDao().queryForEq("id", id).get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return thing;
	}
}
