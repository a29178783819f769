/*
 * Parses each JSON object in the batch into a Blog and stores it through BlogDatabaseManager once
 * the job queue sees a network connection. A failing insert is printed and skipped, so later
 * entries are still stored. A JSON read error is not caught and stops the loop.
 */
package com.quatevio.patients.app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddBlogsJob extends Job {
	JSONArray blobs;
	public AddBlogsJob(JSONArray blobs) {
		// Priority 4; the queue holds the job until a network is available.
		super(new Params(4).requireNetwork());
		this.blobs = blobs;
	}

	@Override
	public void onAdded() {
	}

	@Override
	public void onRun() throws Throwable {
		for (int i = 0; i < blobs.length(); i++) {
			JSONObject currentBlogJSONObject = blobs.getJSONObject(i);
			Blog currentBlog = new Blog();
			currentBlog.jsonPopulateBlog(currentBlogJSONObject);
			try {
				BlogDatabaseManager.getInstance().addBlog(
						currentBlog);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCancel(int cancelReason, Throwable throwable) {
	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(Throwable throwable,
			int runCount, int maxRunCount) {
		return null;
	}

}
