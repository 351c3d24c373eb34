/*
 * Stand-in for the host scheduler library: io() runs actions on a pool of background threads.
 */
package com.lorvonix.lib.schedulers.impl;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MBSchedulers {

    private static final MBSchedulers IO = new MBSchedulers(Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "mb-io");
        thread.setDaemon(true);
        return thread;
    }));

    private final Executor executor;

    private MBSchedulers(Executor executor) {
        this.executor = executor;
    }

    public static MBSchedulers io() {
        return IO;
    }

    public void schedule(Action action) {
        executor.execute(action::action);
    }
}
