/*
 * Replicator for the MESSAGE database, held as one shared instance. It filters outgoing documents
 * by message type. At the end of each sync change, it passes the round's pulled ids to the pull
 * handler first, then its pushed and failed ids to the push handler. It caches cloud config models
 * by key, and closing the replicator empties that cache. Its sync gateway is a copy of the base
 * gateway, pointed at the message replicator URL that the cluster manager currently holds.
 */
package com.vallezo.android.boox.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.couchbase.lite.Document;
import com.couchbase.lite.DocumentFlag;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.message.action.HandlePullMessageAction;
import com.vallezo.android.boox.message.action.HandlePushMessageAction;
import com.vallezo.android.boox.message.model.CloudConfigModel;
import com.vallezo.android.boox.message.model.SyncMessageType;
import com.vallezo.android.boox.note.couch.SyncGateway;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageReplicator extends BaseReplicator {

    private static final MessageReplicator instance = new MessageReplicator();

    /**
     * Cache keyed by CloudConfigModel.getKey(); a model with a key already present replaces the
     * earlier one.
     */
    private final Map<String, CloudConfigModel> cloudConfigs = new HashMap<>();

    public static MessageReplicator getInstance() {
        return instance;
    }

    public MessageReplicator() {
        // The push filter is installed once per instance, so the shared instance gets it when the
        // class loads.
        setPushFilter((document, flags) -> isPushEnabled(document, flags));
    }

    private boolean isPushEnabled(@NonNull Document document, @NonNull EnumSet<DocumentFlag> flags) {
        // Only documents whose msgType field passes SyncMessageType.isPushEnabledType are pushed;
        // the flags are not consulted.
        return SyncMessageType.isPushEnabledType(document.getInt("msgType"));
    }

    private void handlePullUpdates() {
        List<String> pullUpdateDocIdList = detachPullUpdateDocIdList();
        if (CollectionUtils.isNullOrEmpty(pullUpdateDocIdList)) {
            return;
        }
        new HandlePullMessageAction(pullUpdateDocIdList).execute();
    }

    private void handlePushUpdates() {
        List<String> pushUpdateDocIdList = detachPushUpdateDocIdList();
        List<String> errorPushDocIdList = detachErrorPushDocIdList();
        // The push action runs if either list has entries, so a round with only failed pushes is
        // still handled.
        if (CollectionUtils.isNullOrEmpty(pushUpdateDocIdList) && CollectionUtils.isNullOrEmpty(errorPushDocIdList)) {
            return;
        }
        new HandlePushMessageAction()
                .setPushUpdateDocIdList(pushUpdateDocIdList)
                .setErrorPushDocIdList(errorPushDocIdList)
                .execute();
    }

    public void addCloudConfig(CloudConfigModel config) {
        cloudConfigs.put(config.getKey(), config);
    }

    @Override
    public BaseReplicator closeReplicator() {
        // The cache is cleared before closing, so after a restart getCloudConfig returns null and
        // QueryCloudConfigAction goes back to the database.
        cloudConfigs.clear();
        return super.closeReplicator();
    }

    @Override
    public String getCouchName() {
        return "MESSAGE";
    }

    public Observable<MessageReplicator> createObservable() {
        // Emits this replicator once on the replicator's observe-on scheduler, so the work that
        // actions map onto it runs there.
        return Observable.just(this).observeOn(getObserveOn());
    }

    @Nullable
    public CloudConfigModel getCloudConfig(String key) {
        return cloudConfigs.get(key);
    }

    @Override
    public SyncGateway getSyncGateway() {
        final SyncGateway gateway = super.getSyncGateway();
        // Without a base gateway there is nothing to redirect, so null is passed on.
        if (gateway == null) {
            return null;
        }
        final String replicatorUrl = ClusterManager.getInstance().getCurrentMessageReplicator();
        Debug.d(getClass(), getCouchName() + " replicatorUrl:" + replicatorUrl);
        // The URL is set on a clone, which leaves the gateway returned by the base class
        // unchanged.
        return gateway.clone().setUrl(replicatorUrl);
    }

    @Override
    public void onSyncChangeFinished() {
        // Pull handling runs before push handling, and each handler acts only when it has ids.
        handlePullUpdates();
        handlePushUpdates();
    }
}
