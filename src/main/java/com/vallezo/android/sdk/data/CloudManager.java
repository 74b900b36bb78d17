package com.vallezo.android.sdk.data;

import android.content.Context;

import com.vallezo.android.sdk.data.cluster.ClusterManager;
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.utils.CloudConf;
import com.vallezo.android.sdk.rx.RxCallback;
import com.vallezo.android.sdk.rx.RxManager;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Runs cloud requests against one cloud configuration (the content cloud or the send-to-device
 * cloud of the current cluster) and keeps the account token that goes with it.
 */
public class CloudManager {
    private static final String CLOUD_STORAGE = "oss";

    private CloudConf cloudConf;
    private String token;
    private RxManager rxManager;
    private RxScheduler multipleScheduler;

    public CloudManager() {
        useContentCloudConf();
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWiFiConnected(context);
    }

    /**
     * The content cloud of the current cluster.
     */
    public CloudManager useContentCloudConf() {
        ClusterInfo cluster = ClusterManager.getCurrentCluster();
        cloudConf = new CloudConf(cluster.getClusterHost().getOnyxContentHostBaseUrl(),
                cluster.loadOnyxContentApiBaseUrl(), CLOUD_STORAGE);
        return this;
    }

    /**
     * The send-to-device cloud of the current cluster.
     */
    public CloudManager useSendToBooxConf() {
        ClusterInfo cluster = ClusterManager.getCurrentCluster();
        cloudConf = new CloudConf(cluster.getClusterHost().getOnyxSend2BooxHostBaseUrl(),
                cluster.loadOnyxSend2BooxApiBaseUrl(), CLOUD_STORAGE);
        return this;
    }

    public CloudConf getCloudConf() {
        return cloudConf;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private RxManager getRxManager() {
        if (rxManager == null) {
            rxManager = RxManager.Builder.newSingleThreadManager();
        }
        return rxManager;
    }

    /**
     * The single thread the requests of this manager run on, one after another.
     */
    public Scheduler getObserveOn() {
        return getRxManager().getObserveOn();
    }

    public Scheduler getDefaultSingleScheduler(Context context) {
        return getObserveOn();
    }

    public Scheduler getDefaultMultipleScheduler() {
        if (multipleScheduler == null) {
            multipleScheduler = RxScheduler.newMultiThreadManager();
        }
        return multipleScheduler.getObserveOn();
    }

    /**
     * Runs the request on this manager's thread; the callback gets it back on the main thread.
     */
    public <T extends BaseCloudRequest> void submitRequest(Context context, T request, RxCallback<T> callback) {
        request.setContext(context);
        getRxManager().enqueue(request, callback);
    }

    /**
     * Runs the requests side by side; the callback gets each one back, on the main thread, as it
     * finishes. The identifier names the batch.
     */
    public <T extends BaseCloudRequest> void submitRequest(Context context, String identifier, List<T> requests,
                                                           RxCallback<T> callback) {
        Observable.fromIterable(requests)
                .flatMap(request -> Observable.just(request)
                        .subscribeOn(getDefaultMultipleScheduler())
                        .map(r -> {
                            r.setContext(context);
                            r.execute();
                            return r;
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
