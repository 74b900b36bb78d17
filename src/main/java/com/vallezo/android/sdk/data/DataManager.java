/*
 * Gives callers one lazily created single-thread RxScheduler and one FileSystemManager, so work
 * scheduled through them runs in order.
 */
package com.vallezo.android.sdk.data;

import com.vallezo.android.sdk.rx.RxScheduler;

import io.reactivex.Scheduler;

/**
 * Runs local data work (files, apps, screensavers) on one background thread, in order.
 */
public class DataManager {
    private RxScheduler scheduler;
    private final FileSystemManager fileSystemManager = new FileSystemManager();

    public RxScheduler getScheduler() {
        // Created on first use; later calls return the same scheduler, so all queued work shares
        // its one thread.
        if (scheduler == null) {
            scheduler = RxScheduler.newSingleThreadManager();
        }
        return scheduler;
    }

    public Scheduler getObserveOn() {
        return getScheduler().getObserveOn();
    }

    public FileSystemManager getFileSystemManager() {
        return fileSystemManager;
    }
}
