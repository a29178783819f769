/*
 * Callback interface that receives a fetched list of Blog objects.
 */
package com.quatevio.patients.app.homescreennewmvvm.callbacks;

import com.quatevio.patients.app.objects.Blog;

import java.util.ArrayList;

public interface BlogsFetchCompleted {
    void onBlogsFetched(ArrayList<Blog> model);
}
