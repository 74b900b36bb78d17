/*
 * Gives cluster actions access to the shared ClusterManager singleton: subclasses build their
 * create() pipeline by mapping the manager emitted by createObservable, and getObserveOn returns
 * the manager's scheduler.
 */
package com.vallezo.android.sdk.data.cluster.action;

import com.vallezo.android.sdk.data.cluster.ClusterManager;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * <p>
 * 通常需要与集群处理相关的Action使用,主要是获取ClusterManager的实例.
 * 需要与集群处理相关功能的Action 请继承BaseClusterAction
 * </p>
 */
public abstract class BaseClusterAction<T> extends RxBaseAction<T> {

    public Observable<ClusterManager> createObservable() {
        return getCusterManager().createObservable();
    }

    public ClusterManager getCusterManager() {
        return ClusterManager.getInstance();
    }

    public Scheduler getObserveOn() {
        return getCusterManager().getObserveOn();
    }

}
