/*
 * Looks up one cloud config by the key in the query args, checking the replicator's cache first.
 * On a miss it queries the message database for the newest CLOUD_CONFIG document with that key and
 * the current cluster language. It decrypts that document's content, caches the model in the
 * replicator and emits it. With no match it fails with a SyncException.
 */
package com.vallezo.android.boox.message.action;

import com.couchbase.lite.Expression;
import com.couchbase.lite.Ordering;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.message.model.CloudConfigModel;
import com.vallezo.android.boox.message.model.CloudConfigQueryArgs;
import com.vallezo.android.boox.message.model.SyncMessageType;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.exception.SyncException;
import com.vallezo.android.sdk.data.cluster.ClusterManager;
import com.vallezo.android.sdk.data.utils.OnyxEncryptUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public class QueryCloudConfigAction extends BaseMessageReplicatorAction<CloudConfigModel> {
    private final CloudConfigQueryArgs queryArgs;

    public QueryCloudConfigAction(CloudConfigQueryArgs queryArgs) {
        this.queryArgs = queryArgs;
    }

    private CloudConfigModel queryCloudConfigWith(MessageReplicator replicator) throws Exception {
        return queryCloudConfig();
    }

    private CloudConfigModel queryCloudConfig() throws Exception {
        final CloudConfigModel model = getMessageReplicator().getCloudConfig(queryArgs.getKey());
        // Cache hit: no query and no second decryption. The cache is keyed by key alone, so the
        // cluster language is not rechecked.
        if (model != null) {
            return model;
        }
        // All three must match: msgType equals CLOUD_CONFIG, key equals the requested key, and
        // clusterLang equals the current language.
        final Expression where = CBQueryHelper.equalExpression(Integer.valueOf(SyncMessageType.CLOUD_CONFIG), "msgType")
                .and(CBQueryHelper.equalExpression(queryArgs.getKey(), "key"))
                .and(CBQueryHelper.equalExpression(ClusterManager.getCurrentLang(), "clusterLang"));
        // Sorted by updatedAt descending with a limit of one, so only the newest matching config
        // is read.
        final QueryArgs args = new QueryArgs()
                .setWhereEx(where)
                .setOrdering(Ordering.property("updatedAt").descending())
                .setLimit(1);
        final List<CloudConfigModel> models = CouchUtils.queryModelList(getMessageReplicator().ensureDB(), args, CloudConfigModel.class);
        if (CollectionUtils.isNullOrEmpty(models)) {
            // The SYNC_NOT_EXIT_CLOUD_CONFIG code lets subscribers tell a missing config apart
            // from other errors on the error path.
            throw new SyncException("not config exist: " + queryArgs.getKey()).setCode(SyncException.SYNC_NOT_EXIT_CLOUD_CONFIG);
        }
        final CloudConfigModel configModel = CollectionUtils.getFirst(models);
        // The content is replaced with its decrypted form before caching, so later cache hits
        // return the already decrypted content.
        configModel.setContent(OnyxEncryptUtils.decrypt(configModel.getContent()));
        getMessageReplicator().addCloudConfig(configModel);
        return configModel;
    }

    @Override
    public Observable<CloudConfigModel> create() {
        return createObservable().map(this::queryCloudConfigWith);
    }
}
