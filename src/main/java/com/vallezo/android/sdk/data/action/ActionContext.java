/*
 * Holds the Android context, cloud manager, data manager and event bus that actions need, so one
 * object can be passed around instead of four. create sets the three managers in one call. The
 * event bus starts as EventBus's default instance and can be replaced through the chained
 * setEventBus. The public fields and setters let callers change any dependency after creation.
 */
package com.vallezo.android.sdk.data.action;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.DataManager;

import org.greenrobot.eventbus.EventBus;

public class ActionContext {

    public CloudManager cloudManager;
    public Context context;
    public DataManager dataManager;
    /**
     * Set when the object is constructed, so an ActionContext built by create posts to the default
     * bus unless setEventBus replaces it.
     */
    private EventBus eventBus = EventBus.getDefault();

    public static ActionContext create(@NonNull Context context, @NonNull CloudManager cloudManager, @NonNull DataManager dataManager) {
        final ActionContext actionContext = new ActionContext();
        actionContext.context = context;
        actionContext.cloudManager = cloudManager;
        actionContext.dataManager = dataManager;
        return actionContext;
    }

    public CloudManager getCloudManager() {
        return cloudManager;
    }

    public Context getContext() {
        return context;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public void setCloudManager(CloudManager cloudManager) {
        this.cloudManager = cloudManager;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public ActionContext setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
        return this;
    }
}
