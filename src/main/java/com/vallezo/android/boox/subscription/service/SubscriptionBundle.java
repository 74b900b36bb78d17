/*
 * Lazily builds one shared holder for a DataManager and a CloudManager set to the content cloud
 * configuration, and hands out RxJava schedulers taken from them. Each manager is created on its
 * getter's first call and reused afterwards. The scheduler getters go through those getters, so
 * asking for a scheduler also creates its manager when needed.
 */
package com.vallezo.android.boox.subscription.service;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Scheduler;

public class SubscriptionBundle {

    private static SubscriptionBundle singleton;
    private DataManager dataManager;
    private CloudManager cloudManager;

    /**
     * The first call creates the holder, and every later call returns that same object.
     */
    public static SubscriptionBundle instance() {
        if (singleton == null) {
            singleton = new SubscriptionBundle();
        }
        return singleton;
    }

    public CloudManager getCloudManager() {
        if (cloudManager == null) {
            cloudManager = new CloudManager().useContentCloudConf();
        }
        return cloudManager;
    }

    public Scheduler getCloudMultiScheduler() {
        return getCloudManager().getDefaultMultipleScheduler();
    }

    public Scheduler getCloudScheduler() {
        // Takes the single scheduler from the cloud manager, which needs the application context
        // from ResManager.
        return getCloudManager().getDefaultSingleScheduler(ResManager.getAppContext());
    }

    public DataManager getDataManager() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    public Scheduler getDataSingleScheduler() {
        // Returns the observe-on side of the data manager's scheduler.
        return getDataManager().getScheduler().getObserveOn();
    }

}
