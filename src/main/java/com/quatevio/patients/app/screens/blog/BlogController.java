/*
 * Loads a blog for display, using the copy in the local blog database when it has full content and
 * fetching it through RestAPIUtilsV2 otherwise, then hands the result to a BlogInterface callback.
 * A fetched blog is written back to the database, so the next load can use it. recordFirstShare
 * reports a blog's first share and saves the updated flag. The controller keeps one static
 * instance, created on the first getInstance call; the activity argument is not kept.
 */
package com.quatevio.patients.app.screens.blog;

import android.app.Activity;

import com.quatevio.patients.app.objects.Blog;
import com.quatevio.patients.app.ormlight.BlogDatabaseManager;
import com.quatevio.patients.common.ApplicationValues;
import com.quatevio.patients.common.RestAPIUtilsV2;

public class BlogController {

    /**
     * Shared instance, set on the first getInstance call and returned to every later call,
     * whatever activity that call passes.
     */
    static BlogController instance;


    public static BlogController getInstance(Activity activity) {
        if(instance == null) {

            instance = new BlogController(activity);
        }
        return instance;
    }

    private BlogController(Activity context) {
    }

    /**
     * When the local copy has non-empty full content, listener is called before this method
     * returns. Otherwise it is called from the fetch callback with whatever fetchArticle delivers,
     * which can be null. A null listener means nothing is reported, and a fetched blog is then not
     * stored either.
     */
    public void loadBlog(String blogId, String blogdata, BlogInterface listener) {

        Blog localBlog = null;
        // A database error is printed and handled like a missing blog, so control falls through to
        // the network fetch.
        try {
            localBlog = BlogDatabaseManager.getInstance().getBlog(blogId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A cached entry without full content counts as a miss. For example, a stored blog whose
        // full content is "" is fetched again.
        if(localBlog == null || localBlog.getFullContent() == null || localBlog.getFullContent().isEmpty()) {

            RestAPIUtilsV2.fetchArticle(blogId, new BlogRequestInterface() {
                @Override
                public void onBlogReceived(Blog blog) {
                    if(listener != null && blog != null) {
                        BlogDatabaseManager.getInstance().addBlog(blog);
                    }
                    if(listener != null) {
                        listener.onBlogLoaded(blog);
                    }
                }
            });

        } else {
            
            if(listener != null) {
                listener.onBlogLoaded(localBlog);
            }
        }

    }

    /**
     * Counts the first share of blog: when userShared is set and not "1", the share is submitted,
     * then the flag is set to "1" and the blog saved, so later shares are not counted again. A
     * null blog or userShared does nothing. Exceptions reach the caller.
     */
    public static void recordFirstShare(Blog blog) {
        if (blog != null && blog.getUserShared() != null && !blog.getUserShared().equalsIgnoreCase("1")) {
            RestAPIUtilsV2.submitWithSecondaryFlag(ApplicationValues.currentPatient.getPatId(), blog.getId());
            blog.setUserShared("1");
            BlogDatabaseManager.getInstance().addBlog(blog);
        }
    }


    public interface BlogRequestInterface {
        public void onBlogReceived(Blog blog);
    }

    public interface BlogInterface {
        public void onBlogLoaded(Blog blog);
    }

}
