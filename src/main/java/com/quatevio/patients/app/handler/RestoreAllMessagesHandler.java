/*
 * Keeps one process-wide instance that starts a message sync through the REST helper. The caller's
 * callback is passed straight to the sync, so results, failures, progress and completion all
 * arrive through TaskCompleteCallback.
 */
package com.quatevio.patients.app.handler;

import android.content.Context;

import com.quatevio.patients.common.RestAPIUtilsV2;

public class RestoreAllMessagesHandler {
    Context context;
    private final String tag = "RestoreAllMessages";
    private static RestoreAllMessagesHandler instance;
    TaskCompleteCallback callback;
    int retryCount=0;

    private RestoreAllMessagesHandler(Context context) {
        this.context = context;
    }

    /**
     * Creation is checked twice, outside and inside the lock. The context from the first call is
     * kept for the life of the process, and the context argument of every later call is ignored.
     */
    public static RestoreAllMessagesHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (RestoreAllMessagesHandler.class) {
                if (instance == null) {
                    instance = new RestoreAllMessagesHandler(context);
                }
            }
        }
        return instance;
    }

    public void restoreAll(TaskCompleteCallback callback) {
        this.callback = callback;
        RestAPIUtilsV2.syncMessagesSince(context, "restoreHandler", callback);
    }

    public interface TaskCompleteCallback {
        void onResult(boolean hasMoreData, int pageSize);

        void onFailed();

        void onProgress(int retryCount);

        void onFinished();
    }

}
