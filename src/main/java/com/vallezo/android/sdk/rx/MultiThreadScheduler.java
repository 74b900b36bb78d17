package com.vallezo.android.sdk.rx;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Schedulers over a fixed pool of daemon threads, one per processor (at least two).
 */
public class MultiThreadScheduler {

    static ExecutorService newExecutor(final String name, int threads) {
        final AtomicInteger index = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, name + "-" + index.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        return Executors.newFixedThreadPool(threads, factory);
    }

    static int poolSize() {
        return Math.max(2, Runtime.getRuntime().availableProcessors());
    }

    /**
     * A new pool each call.
     */
    public static Scheduler newScheduler() {
        return Schedulers.from(newExecutor("multi-thread-scheduler", poolSize()));
    }

    /**
     * One pool for the whole process.
     */
    public static Scheduler scheduler() {
        return Shared.SCHEDULER;
    }

    private static class Shared {
        static final Scheduler SCHEDULER = newScheduler();
    }
}
