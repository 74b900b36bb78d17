/*
 * Readies one note document for replication and then starts its shape replicator. On the record
 * data manager it checks for a local channel record. On the cloud scheduler it asks the cloud to
 * add the document's sync channel when no record exists, and back on the record scheduler it adds
 * the channel record. Four check actions then run in order, each flatMap waiting for the previous
 * one, and finally the replicator's own scheduler starts the shape replicator, whose Boolean
 * becomes the stream's value. An exception from any request ends the stream with an error before
 * the replicator starts.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.action.resource.CheckPullPointRecordAction;
import com.vallezo.android.boox.note.action.resource.CheckPullResourceRecordAction;
import com.vallezo.android.boox.note.action.resource.CheckPushNoteDataRecordAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.record.request.AddChannelRecordRequest;
import com.vallezo.android.boox.note.record.request.CheckChannelRecordExistRequest;
import com.vallezo.android.boox.note.request.cloud.UpdateSyncChannelsRequest;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.data.CloudManager;

import io.reactivex.Observable;

import java.util.Collections;

public class PrepareStartReplicatorAction extends BaseNoteSyncAction<Boolean> {

    private final NoteDocReplicator docReplicator;
    private final String documentId;

    public PrepareStartReplicatorAction(NoteDocReplicator docReplicator) {
        this.docReplicator = docReplicator;
        // Cached at construction and used by every request in this action.
        this.documentId = docReplicator.getDocumentId();
    }

    private AddChannelRecordRequest addChannelRecord() throws Exception {
        final AddChannelRecordRequest request = new AddChannelRecordRequest();
        request.setDocumentId(documentId);
        request.execute();
        return request;
    }

    /**
     * When the record exists, the cloud call is skipped. Otherwise the channel name is built from
     * the sync user id and the document id, and sent with action "add" through a CloudManager set
     * to the content cloud configuration.
     */
    private PrepareStartReplicatorAction addSyncChannelIfMissing(CheckChannelRecordExistRequest request) throws Exception {
        if (request.isExist()) {
            return this;
        }
        final String channel = CouchUtils.dbFullName(getSyncUserId(), documentId);
        final CloudManager cloudManager = new CloudManager().useContentCloudConf();
        new UpdateSyncChannelsRequest(cloudManager).setAction("add")
                .setChannels(Collections.singletonList(channel)).execute();
        return this;
    }

    private CheckChannelRecordExistRequest checkChannelRecordExist() throws Exception {
        final CheckChannelRecordExistRequest request = new CheckChannelRecordExistRequest();
        request.setDocumentId(documentId);
        request.execute();
        return request;
    }

    @Override
    public Observable<Boolean> create() {
        return getRecordDataManager().createObservable()
                .map(dataManager -> checkChannelRecordExist())
                .observeOn(getCloudScheduler())
                .map(r -> addSyncChannelIfMissing(r))
                .observeOn(getRecordDataManager().getObserveOn())
                .map(r -> addChannelRecord())
                .flatMap(request -> new CheckShapeDocDataAction(docReplicator).create())
                .flatMap(map -> new CheckPullPointRecordAction(docReplicator).create())
                .flatMap(map -> new CheckPullResourceRecordAction(documentId).build())
                .flatMap(map -> new CheckPushNoteDataRecordAction(documentId).build())
                .observeOn(docReplicator.getObserveOn())
                .map(map -> docReplicator.startShapeReplicator());
    }
}
