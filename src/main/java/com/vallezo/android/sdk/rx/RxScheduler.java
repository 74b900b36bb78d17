package com.vallezo.android.sdk.rx;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;

/**
 * A scheduler with its own threads: one thread runs work in submission order, several run it side
 * by side. shutdown stops the threads; work queued after that is not run.
 */
public class RxScheduler {

    private final ExecutorService executor;
    private final Scheduler scheduler;

    protected RxScheduler(ExecutorService executor) {
        this.executor = executor;
        this.scheduler = Schedulers.from(executor);
    }

    /**
     * Around a scheduler someone else owns; shutdown leaves it running.
     */
    protected RxScheduler(Scheduler scheduler) {
        this.executor = null;
        this.scheduler = scheduler;
    }

    public static RxScheduler newSingleThreadManager() {
        return new RxScheduler(MultiThreadScheduler.newExecutor("single-thread-scheduler", 1));
    }

    public static RxScheduler newMultiThreadManager() {
        return new RxScheduler(MultiThreadScheduler.newExecutor("multi-thread-manager", MultiThreadScheduler.poolSize()));
    }

    public static RxScheduler sharedMultiThreadManager() {
        return Shared.MANAGER;
    }

    private static class Shared {
        static final RxScheduler MANAGER = newMultiThreadManager();
    }

    public Scheduler getObserveOn() {
        return scheduler;
    }

    public void shutdown() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
