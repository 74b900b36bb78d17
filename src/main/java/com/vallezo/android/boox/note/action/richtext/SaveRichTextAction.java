/*
 * Saves rich-text content for the open note, then asks sync to replicate and pull that document
 * and redraws the screen. Each filter can stop the chain silently, so create() may complete
 * without emitting: when the document is closed, when its id differs from documentId, or when the
 * content is unchanged. The map steps run in a fixed order: check for change, ensure the record
 * exists, save, post the sync events, redraw. The results of most steps are only used to sequence
 * the next one.
 */
package com.vallezo.android.boox.note.action.richtext;

import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.event.sync.PullNoteTreeEvent;
import com.vallezo.android.boox.note.event.sync.StartNoteReplicatorEvent;
import com.vallezo.android.boox.note.request.note.shape.RedrawScreenRequest;
import com.vallezo.android.boox.note.request.richtext.CheckRichTextChangedRequest;
import com.vallezo.android.boox.note.request.richtext.EnsureRichTextExistRequest;
import com.vallezo.android.boox.note.request.richtext.SaveRichTextRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class SaveRichTextAction extends BaseNoteAction<SaveRichTextAction> {
    /**
     * Set through setDocumentId before create(). It gates the save through isSameDocument and is
     * the single id sent to sync; left unset, both use null.
     */
    private String documentId;
    /**
     * The same content is used both for the change check and for the save.
     */
    private final String content;

    public SaveRichTextAction(NoteBundle parent, String content) {
        super(parent);
        this.content = content;
    }

    @Override
    public Observable<SaveRichTextAction> create() {
        // The open check comes first, so the document id is only compared for an open document.
        return createNoteObservable()
                .filter(noteManager -> noteManager.getNoteDocument().isOpen())
                .filter(noteManager -> isSameDocument(noteManager))
                .map(noteManager -> checkChangedForManager(noteManager))
                .filter(CheckRichTextChangedRequest::isChanged)
                .map(checkRichTextChangedRequest -> ensureExistAfterCheck(checkRichTextChangedRequest))
                .map(ensureRichTextExistRequest -> saveAfterEnsure(ensureRichTextExistRequest))
                .map(shape -> postSyncEventsForShape(shape))
                .map(saveRichTextAction -> redrawAfterSync(saveRichTextAction));
    }

    /**
     * The check request is only a sequencing token; ensuring existence does not depend on it.
     */
    private EnsureRichTextExistRequest ensureExistAfterCheck(CheckRichTextChangedRequest request) throws Exception {
        return ensureRichTextExists();
    }

    private Shape saveAfterEnsure(EnsureRichTextExistRequest request) throws Exception {
        return saveRichText();
    }

    /**
     * Compares with the open document's id through StringUtils.safelyEquals.
     */
    private boolean isSameDocument(NoteManager noteManager) throws Exception {
        return StringUtils.safelyEquals(documentId, noteManager.getNoteDocument().getDocumentUniqueId());
    }

    private CheckRichTextChangedRequest checkChangedForManager(NoteManager noteManager) throws Exception {
        return checkRichTextChanged();
    }

    /**
     * The returned Shape is passed on only to trigger the sync step; its value is not read.
     */
    private Shape saveRichText() throws Exception {
        return new SaveRichTextRequest(getNoteManager())
                .setContent(content)
                .execute();
    }

    private SaveRichTextAction postSyncEventsForShape(Shape shape) throws Exception {
        return postSyncEvents();
    }

    private SaveRichTextAction redrawAfterSync(SaveRichTextAction ignored) throws Exception {
        return redrawScreen();
    }

    /**
     * Wraps documentId in a one-element list and posts two events on the global sync bus: start
     * the replicator first, then pull the note tree.
     */
    private SaveRichTextAction postSyncEvents() {
        final List<String> syncIdList = Collections.singletonList(documentId);
        KNoteSyncManager.getInstance().getSyncGlobalEventBus().post(new StartNoteReplicatorEvent(syncIdList));
        KNoteSyncManager.getInstance().getSyncGlobalEventBus().post(new PullNoteTreeEvent(syncIdList));
        return this;
    }

    /**
     * No scheduler switch appears in this chain, so the redraw runs on the same thread as the
     * save.
     */
    private SaveRichTextAction redrawScreen() throws Exception {
        new RedrawScreenRequest(getNoteManager()).execute();
        return this;
    }

    private EnsureRichTextExistRequest ensureRichTextExists() throws Exception {
        final EnsureRichTextExistRequest request = new EnsureRichTextExistRequest();
        request.setContext(RxBaseAction.getAppContext()).execute();
        return request;
    }

    /**
     * Compares this action's content; the create() filter reads isChanged afterwards.
     */
    private CheckRichTextChangedRequest checkRichTextChanged() throws Exception {
        final CheckRichTextChangedRequest request = new CheckRichTextChangedRequest(content);
        request.execute();
        return request;
    }

    public SaveRichTextAction setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }
}
