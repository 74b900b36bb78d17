/*
 * Prepares cloud sync on the cloud scheduler. It runs the add-common-channels request and drops
 * its result, then runs the sync-gateway request, stores that gateway in the shared sync bundle
 * and emits it as the single item.
 */
package com.vallezo.android.boox.note.action;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.couch.SyncGateway;
import com.vallezo.android.boox.note.request.cloud.AddCommonChannelsRequest;
import com.vallezo.android.boox.note.request.cloud.GetSyncGatewayRequest;
import com.vallezo.android.boox.sync.KSyncBundle;

import io.reactivex.Observable;

public class PrepareSyncAction extends BaseNoteSyncAction<SyncGateway> {

    @Override
    public Observable<SyncGateway> create() {
        return Observable.just(this)
                .observeOn(getCloudScheduler())
                .map(action -> new AddCommonChannelsRequest().execute())
                .map(unused -> new GetSyncGatewayRequest().execute())
                .map(request -> {
                    // The gateway is stored before it is emitted, so subscribers can already read
                    // it from the shared bundle.
                    KSyncBundle.getInstance().updateSyncGateway(request.getSyncGateway());
                    return request.getSyncGateway();
                });
    }
}
