/*
 * Fetches, as an Rx action, the options Bundle of a single widget instance. create emits the
 * action itself and switches to MultiThreadScheduler's scheduler through getObserveOn. The
 * AppWidgetManager lookup is then done on that scheduler.
 */
package com.vallezo.android.sdk.data.action.common;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import com.vallezo.android.sdk.rx.MultiThreadScheduler;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class GetAppWidgetOptionsAction extends RxBaseAction<Bundle> {

    private final AppWidgetManager appWidgetManager;
    private final int appWidgetId;

    public GetAppWidgetOptionsAction(final AppWidgetManager widgetManager, int appWidgetId) {
        this.appWidgetManager = widgetManager;
        this.appWidgetId = appWidgetId;
    }

    private Bundle queryAppWidgetOptions() {
        // The Bundle is passed on as returned, with no null check.
        return appWidgetManager.getAppWidgetOptions(appWidgetId);
    }

    private Bundle executeQuery(final GetAppWidgetOptionsAction action) throws Exception {
        return queryAppWidgetOptions();
    }

    @Override
    public Observable<Bundle> create() {
        return Observable.just(this)
                .observeOn(getObserveOn())
                .map(request -> executeQuery(request));
    }

    /**
     * Overriding this in a subclass changes the scheduler that create runs the lookup on.
     */
    public Scheduler getObserveOn() {
        return MultiThreadScheduler.scheduler();
    }

}
