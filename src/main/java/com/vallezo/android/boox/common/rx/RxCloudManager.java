/*
 * Provides one lazily built, process-wide holder of two RxJava schedulers: a cloud scheduler and a
 * work scheduler taken from a single-thread manager. Both are created once in the constructor, so
 * every caller of init or sharedInstance shares the same scheduler objects.
 */
package com.vallezo.android.boox.common.rx;

import android.content.Context;

import com.vallezo.android.sdk.rx.MultiThreadScheduler;
import com.vallezo.android.sdk.rx.RxScheduler;

import io.reactivex.Scheduler;

public class RxCloudManager {

    private static final String TAG = "RxCloudManager";
    private static final Singleton<RxCloudManager> singleton = new Singleton<RxCloudManager>() {
        @Override
        public RxCloudManager create() {
            return new RxCloudManager();
        }
    };
    private final Scheduler cloudScheduler;
    private final RxScheduler singleThreadManager;

    /**
     * Returns the same shared instance as sharedInstance; whichever of the two is called first
     * creates it.
     */
    public static RxCloudManager init(Context context) {
        return singleton.get();
    }

    public static RxCloudManager sharedInstance() {
        return singleton.get();
    }

    public RxCloudManager() {
        this.cloudScheduler = MultiThreadScheduler.newScheduler();
        this.singleThreadManager = RxScheduler.newSingleThreadManager();
    }

    public Scheduler getCloudScheduler() {
        return this.cloudScheduler;
    }

    public Scheduler getWorkScheduler() {
        return this.singleThreadManager.getObserveOn();
    }
}
