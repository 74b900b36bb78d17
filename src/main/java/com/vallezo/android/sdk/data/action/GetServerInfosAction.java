/*
 * Refreshes the server list by asking every host in Constant.INDEX_SERVER_HOST_ARRAY at once
 * through CloudManager, with one request per host. The first response that carries a non-empty
 * result wins: the subscription is disposed, the list is handed to ServerUtils, a success
 * GetServerInfosResultEvent is posted and SERVER_INFO_CHANGED_ACTION is broadcast. If every host
 * answers with an empty result, or the stream errors, a failure event is posted instead. With a
 * null event bus, no result event is posted.
 */
package com.vallezo.android.sdk.data.action;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.Constant;
import com.vallezo.android.sdk.data.event.GetServerInfosResultEvent;
import com.vallezo.android.sdk.data.request.GetServerInfosRequest;
import com.vallezo.android.sdk.data.utils.CloudConf;
import com.vallezo.android.sdk.data.utils.ServerUtils;
import com.vallezo.android.sdk.rx.RxCallback;
import com.vallezo.android.sdk.utils.BroadcastHelper;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetServerInfosAction {
    private CloudManager cloudManager = new CloudManager();
    private Context context = null;
    private EventBus eventBus = null;

    public GetServerInfosAction(Context context, EventBus eventBus) {
        this.context = context;
        this.eventBus = eventBus;
    }

    private CloudConf createCloudConf(final String hostUrl) {
        // The API base is the host URL with Constant.API_1 appended.
        return new CloudConf(hostUrl, hostUrl + Constant.API_1, "oss");
    }

    private List<GetServerInfosRequest> createServerInfoRequests() {
        List<GetServerInfosRequest> requests = new ArrayList<>();
        for (String hostUrl : Constant.INDEX_SERVER_HOST_ARRAY) {
            requests.add(new GetServerInfosRequest(cloudManager, createCloudConf(hostUrl)));
        }
        return requests;
    }

    private void postResultEvent(boolean success) {
        if (eventBus != null) {
            eventBus.post(new GetServerInfosResultEvent(success));
        }
    }

    public void execute() {
        final List<GetServerInfosRequest> requests = createServerInfoRequests();
        final int total = requests.size();
        // The whole batch is submitted under the first request's identifier, so the host array
        // must hold at least one entry.
        final String identifier = requests.get(0).getIdentifier();
        cloudManager.submitRequest(context, identifier, requests, new RxCallback<GetServerInfosRequest>() {
            // Kept from onSubscribe so that onNext can stop the stream once a usable answer
            // arrives.
            public Disposable subscription;
            public int responseCount = 0;

            private void cancelSubscription() {
                if (subscription != null && !subscription.isDisposed()) {
                    subscription.dispose();
                }
            }

            private boolean isSubscriptionDisposed() {
                return (subscription != null && subscription.isDisposed());
            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                this.subscription = disposable;
            }

            @Override
            public void onNext(@NonNull GetServerInfosRequest request) {
                // Responses that arrive after disposal are dropped, so only the first non-empty
                // result is applied.
                if (isSubscriptionDisposed()) {
                    return;
                }
                responseCount++;
                if (!CollectionUtils.isNullOrEmpty(request.getResult())) {
                    cancelSubscription();
                    ServerUtils.getInstance().updateServerList(request.getResult());
                    postResultEvent(true);
                    BroadcastHelper.sendBroadcast(ResManager.getAppContext(),
                            new Intent("SERVER_INFO_CHANGED_ACTION"));
                } else if (responseCount >= total) {
                    cancelSubscription();
                    postResultEvent(false);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // An error posts failure no matter how many responses were already counted.
                postResultEvent(false);
            }
        });
    }
}
