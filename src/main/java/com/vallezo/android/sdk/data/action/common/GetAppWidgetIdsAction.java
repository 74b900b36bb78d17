/*
 * Reads, as an Rx action, the ids of every widget instance bound to one provider component. create
 * wraps the action itself in Observable.just and switches to the DataManager's observe-on
 * scheduler. The AppWidgetManager query then runs inside map on that scheduler.
 */
package com.vallezo.android.sdk.data.action.common;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

public class GetAppWidgetIdsAction extends RxBaseAction<int[]> {

    private final AppWidgetManager appWidgetManager;
    private final DataManager dataManager;
    private final ComponentName componentName;

    public GetAppWidgetIdsAction(final AppWidgetManager widgetManager, final DataManager dataManager, final ComponentName componentName) {
        this.appWidgetManager = widgetManager;
        this.dataManager = dataManager;
        this.componentName = componentName;
    }

    private int[] queryAppWidgetIds() {
        final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        // A null result becomes an empty array, so subscribers can iterate without a null check. A
        // provider with no instances gives a length of 0.
        return appWidgetIds == null ? new int[0] : appWidgetIds;
    }

    private int[] executeQuery(final GetAppWidgetIdsAction action) throws Exception {
        return queryAppWidgetIds();
    }

    @Override
    public Observable<int[]> create() {
        return Observable.just(this)
                .observeOn(dataManager.getObserveOn())
                .map(request -> executeQuery(request));
    }

}
