/*
 * Singleton front for the blog table that, once init has run, saves and deletes Blog rows and
 * reads them back. Every read except the two id helpers filters on active equal to "1", so
 * getBlog, getAllBlogs, getBlogByLanguage and getBlogCount never return inactive rows even though
 * they stay stored. Errors are printed and replaced by null, an empty list, an empty string or
 * zero.
 */
package com.quatevio.patients.app.ormlight;

import android.content.Context;

import com.quatevio.patients.app.objects.Blog;
import com.google.gson.Gson;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BlogDatabaseManager {

	private BlogDatabaseHelper helper;

	private static BlogDatabaseManager instance;

	public static void init(Context ctx) {
		if (null == instance) {
			instance = new BlogDatabaseManager(ctx);
		}
	}

	public static BlogDatabaseManager getInstance() {
		return instance;
	}

	private BlogDatabaseManager(Context ctx) {
		helper = new BlogDatabaseHelper(ctx);
	}

	private BlogDatabaseHelper getHelper() {
		return helper;
	}

	public void flushTable() {
		getHelper().dropBlogTable();
	}

	public void addBlog(Blog Blog) {
		try {
			getHelper().getThingDao().createOrUpdate(Blog);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteBlog(Blog Blog) {
		try {
			Gson gson = new Gson();

			String log = "Deleting -->" + gson.toJson(Blog);

			getHelper().getThingDao().delete(Blog);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public Blog getBlog(String id) {
		Blog thing = null;
		try {

			// Both conditions must hold: a row with a matching id but an active value other than
			// "1" gives an empty result, get(0) then throws, and null is returned.
			QueryBuilder<Blog, Integer> queryBuilder = getHelper().getThingDao().queryBuilder();

			Where<Blog, Integer> where = queryBuilder.where();

			where.and(where.eq("active", "1"), where.eq("id", id));

			PreparedQuery<Blog> preparedQuery = queryBuilder.prepare();

			thing = getHelper().getThingDao().query(preparedQuery).get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return thing;
	}

	public List<Blog> getAllBlogs() {
		List<Blog> Blogs = new ArrayList<>();
		try {
			QueryBuilder<Blog, Integer> queryBuilder = getHelper().getThingDao().queryBuilder();

			Where<Blog, Integer> where = queryBuilder.where();

			where.eq("active", "1");

			PreparedQuery<Blog> preparedQuery = queryBuilder.prepare();

			// If the query fails, the empty list created above is returned, not null.
			Blogs = getHelper().getThingDao().query(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Blogs;
	}

    public List<Blog> getBlogByLanguage(String language) {
        List<Blog> Blogs = new ArrayList<>();
        try {
            QueryBuilder<Blog, Integer> queryBuilder = getHelper().getThingDao().queryBuilder();

            Where<Blog, Integer> where = queryBuilder.where();

            where.and(where.eq("active", "1"), where.eq("language", language));

            PreparedQuery<Blog> preparedQuery = queryBuilder.prepare();

            Blogs = getHelper().getThingDao().query(preparedQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Blogs;
    }

	/**
	 * queryForAll has no ORDER BY, so this is the id of whichever row the database returns first,
	 * inactive rows included; an empty table gives "".
	 */
	public String getLastBlogId() {
		List<Blog> Blogs = new ArrayList<>();
		String lastBlogId = "";
		try {
			Blogs = getHelper().getThingDao().queryForAll();
			if (Blogs.size() > 0) {
				lastBlogId = Blogs.get(0).getId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastBlogId;
	}

	/**
	 * Mirrors getLastBlogId but takes the last row of the same unordered result, so with one row
	 * both return the same id.
	 */
	public String getFirstBlogId() {
		List<Blog> Blogs = new ArrayList<>();
		String firstBlogId = "";
		try {
			Blogs = getHelper().getThingDao().queryForAll();
			if (Blogs.size() > 0) {
				firstBlogId = Blogs.get(Blogs.size() - 1).getId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return firstBlogId;
	}

	public long getBlogCount() {
		long count = 0;

		try {

			QueryBuilder<Blog, Integer> queryBuilder = getHelper().getThingDao().queryBuilder();

			Where<Blog, Integer> where = queryBuilder.where();

			where.eq("active", "1");

			// countOf runs a COUNT over active rows only, so it can be lower than the number of
			// rows getLastBlogId and getFirstBlogId look at.
			count = where.countOf();


		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}


}
