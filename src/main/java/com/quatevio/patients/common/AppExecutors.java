/*
 * A lazily created process-wide singleton holding three executors. Disk work runs on one
 * background thread, network work on a pool of three threads, and main-thread work is posted to
 * the main looper through a Handler.
 */
package com.quatevio.patients.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    // For Singleton instantiation
    private static final Object LOCK = new Object();
    /**
     * Declared volatile so that, with the double-checked lock in getInstance, other threads never
     * see a partly built instance.
     */
    private static volatile AppExecutors sInstance;
    private final Executor diskIO;
    private final Executor mainThread;
    private final Executor networkIO;
    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static AppExecutors getInstance() {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    // Because the disk executor has a single thread, its tasks run one at a time
                    // in the order they were submitted; up to three network tasks can run at once.
                    sInstance = new AppExecutors(Executors.newSingleThreadExecutor(),Executors.newFixedThreadPool(3),new MainThreadExecutor());
                }
            }
        }
        return sInstance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    public Executor networkIO() {
        return networkIO;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // The command is posted to the main looper's queue rather than run inline, so it runs
            // later even when execute is called on the main thread.
            handler.post(command);
        }
    }
}
