/*
 * Builds point records for the pages of one document and hands them to that document's replicator
 * inside an Rx chain. create() maps the record data manager observable to records made by a
 * CreatePullPointRecordRequest over the page-to-revision map. It then ensures a replicator for
 * documentId and posts a DocRecordCreateEvent with those records, emitting this action. documentId
 * and pageRevisionMap must be set through the fluent setters before the observable is subscribed,
 * because both are read only when the chain runs.
 */
package com.vallezo.android.boox.note.record.action;

import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.event.sync.DocRecordCreateEvent;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.record.RecordDataManager;
import com.vallezo.android.boox.note.record.request.CreatePullPointRecordRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CreatePullPointRecordAction extends BaseRecordDataAction<CreatePullPointRecordAction> {

    private String documentId;

    private Map<String, String> pageRevisionMap;

    /**
     * The data manager is not used; the records come only from the request built over
     * pageRevisionMap.
     */
    private List loadRecords(RecordDataManager dataManager) throws Exception {
        return createRecordModels();
    }

    private List<LocalRecordModel> createRecordModels() throws Exception {
        CreatePullPointRecordRequest createRequest = new CreatePullPointRecordRequest(pageRevisionMap);
        createRequest.setDocumentId(documentId);
        createRequest.execute();
        return createRequest.getRepoModelList();
    }

    @Override
    public Observable<CreatePullPointRecordAction> create() {
        return getRecordDataManager()
                .createObservable()
                .map(recordDataManager -> loadRecords(recordDataManager))
                .flatMap(records -> submitRecords(records));
    }


    /**
     * Nothing filters the list here, so an event is posted to the replicator even when no record
     * was created.
     */
    private Observable<CreatePullPointRecordAction> submitRecords(List<LocalRecordModel> records) {
        return ensureReplicatorObservable(documentId)
                .map(noteDocReplicator -> postRecordCreateEvent(records, noteDocReplicator));
    }

    private CreatePullPointRecordAction postRecordCreateEvent(List records, NoteDocReplicator noteDocReplicator) {
        postRecords(records, noteDocReplicator);
        return this;
    }

    private CreatePullPointRecordAction postRecords(List records, NoteDocReplicator noteDocReplicator) {
        noteDocReplicator.post(new DocRecordCreateEvent(records));
        return this;
    }

    public CreatePullPointRecordAction setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public CreatePullPointRecordAction setPageRevisionMap(Map<String, String> pageRevisionMap) {
        this.pageRevisionMap = pageRevisionMap;
        return this;
    }
}
