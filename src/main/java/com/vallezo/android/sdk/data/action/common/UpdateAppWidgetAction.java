/*
 * Pushes a RemoteViews layout to one widget instance and then marks the listed collection views
 * for reload, as an Rx action that emits true when done. create emits the action itself, moves to
 * MultiThreadScheduler's scheduler through getObserveOn, and runs updateWidget there.
 */
package com.vallezo.android.sdk.data.action.common;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.rx.MultiThreadScheduler;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class UpdateAppWidgetAction extends RxBaseAction<Boolean> {

    private final AppWidgetManager appWidgetManager;
    private final RemoteViews remoteViews;
    private final int appWidgetId;
    private final int[] viewIds;

    /**
     * viewIds is varargs, so a call with no view ids stores an empty array. An explicit null is
     * also accepted and skipped during the update.
     */
    public UpdateAppWidgetAction(final AppWidgetManager widgetManager, final RemoteViews remoteViews, int appWidgetId, @Nullable int... viewIds) {
        this.appWidgetManager = widgetManager;
        this.remoteViews = remoteViews;
        this.appWidgetId = appWidgetId;
        this.viewIds = viewIds;
    }

    private Boolean runUpdate(final UpdateAppWidgetAction action) throws Exception {
        return updateWidget();
    }

    private boolean updateWidget() {
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        // Data-changed notices come after the layout update, so each listed collection view
        // reloads its items. Passing two view ids sends two notifications for this widget.
        if (viewIds != null) {
            for (int viewId : viewIds) {
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, viewId);
            }
        }
        // true is returned whenever the method completes. Failures reach subscribers as stream
        // errors instead.
        return true;
    }

    @Override
    public Observable<Boolean> create() {
        return Observable.just(this)
                .observeOn(getObserveOn())
                .map(action -> runUpdate(action));
    }

    public Scheduler getObserveOn() {
        return MultiThreadScheduler.scheduler();
    }

}
