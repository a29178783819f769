// Stand-in for the missing classes of the bundled Simpl-like pay-later SDK (com.lansaro; outside
// code): the SDK's shared background executor, one daemon worker thread that runs the tasks in order.
package com.lansaro.android.sdk.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Executor implements java.util.concurrent.Executor {
    private static final Executor INSTANCE = new Executor();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "simpl-executor");
        thread.setDaemon(true);
        return thread;
    });

    private Executor() {
    }

    public static Executor get() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        worker.execute(task);
    }
}
