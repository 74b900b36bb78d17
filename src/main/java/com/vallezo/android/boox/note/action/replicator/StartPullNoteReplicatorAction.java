/*
 * Starts a note pull through StartPullNoteReplicatorRequest once the tree replicator is available.
 * For a logged-in account it then triggers the cloud template download, followed by the cloud font
 * download. The request runs before the login check, so it is sent even when the filter later
 * drops the stream. Both downloads are skipped when CollectionUtils reports docIdList as
 * non-blank.
 */
package com.vallezo.android.boox.note.action.replicator;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.action.common.DownloadNoteCloudFontAction;
import com.vallezo.android.boox.note.action.common.DownloadNoteCloudTemplateAction;
import com.vallezo.android.boox.note.request.replicator.StartPullNoteReplicatorRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public class StartPullNoteReplicatorAction extends BaseNoteSyncAction<StartPullNoteReplicatorAction> {

    private List<String> docIdList;
    private boolean appendToFront;

    @SuppressLint("CheckResult")
    private void downloadFonts() {
        if (CollectionUtils.isNonBlank(docIdList)) {
            return;
        }
        // The value returned by execute() is not used.
        new DownloadNoteCloudFontAction().execute();
    }

    @SuppressLint("CheckResult")
    private void downloadTemplates() {
        if (CollectionUtils.isNonBlank(docIdList)) {
            return;
        }
        // Same rule as the font download: no template download when an id list was set.
        new DownloadNoteCloudTemplateAction().execute();
    }

    @Override
    public Observable<StartPullNoteReplicatorAction> create() {
        return getSyncManager().createTreeObservable()
                .map(replicator -> executeRequest())
                .filter(request -> AccountBundle.getInstance().isAlreadyLogin())
                .map(request -> afterRequestTemplates(request))
                .map(action -> afterActionFonts(action));
    }

    public StartPullNoteReplicatorAction afterRequestTemplates(StartPullNoteReplicatorRequest request) {
        downloadTemplates();
        return this;
    }

    public StartPullNoteReplicatorAction afterActionFonts(StartPullNoteReplicatorAction action) {
        downloadFonts();
        return this;
    }

    /**
     * Hands the sync manager, the id list and the append flag to the request. The executed request
     * is the value passed down the chain.
     */
    private StartPullNoteReplicatorRequest executeRequest() throws Exception {
        return new StartPullNoteReplicatorRequest()
                .setNoteSyncManager(getSyncManager())
                .setDocIdList(docIdList)
                .setAppendToFront(appendToFront)
                .execute();
    }

    /**
     * Must be set before subscribing, since executeRequest reads it when the tree replicator is
     * emitted.
     */
    public StartPullNoteReplicatorAction setAppendToFront(boolean appendToFront) {
        this.appendToFront = appendToFront;
        return this;
    }

    public StartPullNoteReplicatorAction setDocIdList(List<String> docIdList) {
        this.docIdList = docIdList;
        return this;
    }
}
