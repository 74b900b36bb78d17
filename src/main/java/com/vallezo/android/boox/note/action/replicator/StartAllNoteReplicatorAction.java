/*
 * Starts replication of note documents through the sync manager's tree observable, then fetches
 * cloud templates and fonts when an account is logged in. Call the setters for docIdList and
 * appendToFront before create(), because their values are passed into
 * StartAllNoteReplicatorRequest when it runs. Both downloads are skipped when a document id list
 * is supplied. Each step returns the action itself, so it can be chained.
 */
package com.vallezo.android.boox.note.action.replicator;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.action.common.DownloadNoteCloudFontAction;
import com.vallezo.android.boox.note.action.common.DownloadNoteCloudTemplateAction;
import com.vallezo.android.boox.note.couch.NoteTreeReplicator;
import com.vallezo.android.boox.note.request.replicator.StartAllNoteReplicatorRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public class StartAllNoteReplicatorAction extends BaseNoteSyncAction<StartAllNoteReplicatorAction> {
    private List<String> docIdList;
    private boolean appendToFront;

    /**
     * Returns early when CollectionUtils.isNonBlank(docIdList) is true, so fonts are fetched only
     * for a start that is not limited to particular documents; the result of execute() is not
     * kept, which the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    private void downloadCloudFonts() {
        if (CollectionUtils.isNonBlank(docIdList)) {
            return;
        }
        new DownloadNoteCloudFontAction().execute();
    }

    /**
     * Uses the same guard as downloadCloudFonts: templates are fetched only when docIdList is
     * blank.
     */
    @SuppressLint("CheckResult")
    private void downloadCloudTemplates() {
        if (CollectionUtils.isNonBlank(docIdList)) {
            return;
        }
        new DownloadNoteCloudTemplateAction().execute();
    }

    private StartAllNoteReplicatorRequest createRequest(NoteTreeReplicator treeReplicator) throws Exception {
        return buildAndExecuteRequest();
    }

    private StartAllNoteReplicatorAction applyTemplateDownload(StartAllNoteReplicatorRequest startAllRequest) throws Exception {
        downloadCloudTemplates();
        return this;
    }

    private StartAllNoteReplicatorAction applyFontDownload(StartAllNoteReplicatorAction startAllAction) throws Exception {
        downloadCloudFonts();
        return this;
    }

    /**
     * Reads docIdList and appendToFront at the moment the map runs, so later setter calls have no
     * effect on a stream already subscribed; the value returned by execute() is what moves down
     * the chain.
     */
    private StartAllNoteReplicatorRequest buildAndExecuteRequest() throws Exception {
        return new StartAllNoteReplicatorRequest()
                .setNoteSyncManager(getSyncManager())
                .setDocIdList(docIdList)
                .setAppendToFront(appendToFront).execute();
    }

    @Override
    public Observable<StartAllNoteReplicatorAction> create() {
        // The request runs before the login filter, so replication starts even when no account is
        // logged in. Only the template and font downloads depend on AccountBundle reporting a
        // login, and a logged-out run completes without emitting.
        return getSyncManager().createTreeObservable()
                .map(treeReplicator -> buildAndExecuteRequest())
                .filter(startAllRequest -> AccountBundle.getInstance().isAlreadyLogin())
                .map(startAllRequest -> downloadTemplatesFor(startAllRequest))
                .map(startAllAction -> downloadFontsFor(startAllAction));
    }

    public StartAllNoteReplicatorAction downloadTemplatesFor(StartAllNoteReplicatorRequest startAllRequest) {
        downloadCloudTemplates();
        return this;
    }

    public StartAllNoteReplicatorAction downloadFontsFor(StartAllNoteReplicatorAction startAllAction) {
        downloadCloudFonts();
        return this;
    }

    public StartAllNoteReplicatorAction setAppendToFront(boolean append) {
        this.appendToFront = append;
        return this;
    }

    public StartAllNoteReplicatorAction setDocIdList(List<String> docIdList) {
        this.docIdList = docIdList;
        return this;
    }
}
