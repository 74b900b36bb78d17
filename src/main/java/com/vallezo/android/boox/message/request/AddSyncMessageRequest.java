/*
 * Saves a batch of message models to the replicator's database. Each model is stamped with the
 * current sync user and the replicator's database id. It gets a random unique id if it has none,
 * and the current time for any unset created or updated time. Each model is then converted to a
 * document; the documents are saved together in one call and returned.
 */
package com.vallezo.android.boox.message.request;

import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.message.model.BaseSyncMessageModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

public class AddSyncMessageRequest<T extends BaseSyncMessageModel> extends RxBaseRequest<List<MutableDocument>> {

    private final BaseReplicator replicator;
    /**
     * Kept as given, so execute writes its stamps onto the caller's own model objects.
     */
    private final List<T> models;

    public AddSyncMessageRequest(final BaseReplicator replicator, List<T> modelList) {
        this.replicator = replicator;
        this.models = modelList;
    }

    @Override
    public List<MutableDocument> execute() throws Exception {
        List<MutableDocument> docList = new ArrayList<>();
        for (BaseSyncMessageModel model : CollectionUtils.ensureList(models)) {
            model.setUser(KSyncBundle.getInstance().getSyncUserId());
            model.setDbId(replicator.getDbId());
            // An existing unique id is kept, so a model built by PushMessageModel.from keeps its
            // product id.
            if (StringUtils.isNullOrEmpty(model.getUniqueId())) {
                model.setUniqueId(UUIDUtils.randomUUID());
            }
            // A zero or negative time counts as unset. For example createdAt 0 becomes now, while
            // a positive time copied from a product is kept.
            if (model.getCreatedAt() <= 0) {
                model.setCreatedAt(System.currentTimeMillis());
            }
            if (model.getUpdatedAt() <= 0) {
                model.setUpdatedAt(System.currentTimeMillis());
            }
            CollectionUtils.safeAdd(docList, CouchUtils.toMutableDocument(model));
        }
        Debug.d(getClass(), "save sync message count: " + CollectionUtils.getSize(models));
        // The save runs only after every model has been converted, so the models are already
        // modified even if this call throws.
        replicator.ensureCouchDb().saveList(docList);
        return docList;
    }
}
