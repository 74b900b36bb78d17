/*
 * Process-wide singleton that gives the feedback code one event bus and one OSS upload manager,
 * each made on first use and reused afterwards; postEvent, register and unregister all go to that
 * same bus.
 */
package com.vallezo.android.boox.feedback;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.common.oss.OssManager;
import com.vallezo.android.boox.common.oss.data.OssConfig;
import com.vallezo.android.sdk.utils.EventBusHolder;

public class FeedbackBundle {

    private final static FeedbackBundle instance = new FeedbackBundle();
    private EventBusHolder eventBusHolder;
    private OssManager ossManager;

    private FeedbackBundle() {
    }

    public static FeedbackBundle getInstance() {
        return instance;
    }

    public EventBusHolder getEventBusHolder() {
        if (eventBusHolder == null) {
            eventBusHolder = new EventBusHolder();
        }
        return eventBusHolder;
    }

    public OssManager getOssManager() {
        if (ossManager == null) {
            // The account token is read only on this first call and set into the manager's config;
            // later calls return this same manager.
            ossManager = new OssManager(OssConfig.FeedbackOssConfig().setToken(AccountBundle.getInstance().getAccountToken()));
        }
        return ossManager;
    }

    public void postEvent(Object event) {
        getEventBusHolder().post(event);
    }

    public void register(Object subscriber) {
        getEventBusHolder().register(subscriber);
    }

    public void unregister(Object subscriber) {
        getEventBusHolder().unregister(subscriber);
    }
}
