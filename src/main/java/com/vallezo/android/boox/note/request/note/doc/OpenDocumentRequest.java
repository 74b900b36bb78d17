/*
 * Opens a locally stored note by unique id and moves to the requested page. execute builds a
 * LocalNoteProvider, loads the model, sets its parent id and opens it through the document helper.
 * It then copies the active scene and the drawing args from the manager's document into this
 * request, so callers can read them after it finishes. Finally it refreshes device size,
 * background and note info, and flags a shape-to-bitmap render that BaseNoteRequest runs after
 * execute returns.
 */
package com.vallezo.android.boox.note.request.note.doc;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NoteDocument;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.boox.note.provider.note.LocalNoteProvider;
import com.vallezo.android.boox.note.provider.note.NoteProviderUtils;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.data.NoteModel;

public class OpenDocumentRequest extends BaseNoteRequest<OpenDocumentRequest> {
    /**
     * Stays at -1 unless setPageIndex is called; the value goes to gotoPage unchanged.
     */
    private int pageIndex = -1;
    private String documentUniqueId;
    private String parentUniqueId;
    private final NoteDrawingArgs drawingArgs = new NoteDrawingArgs();
    private volatile int activeScene = 0;

    public OpenDocumentRequest(@NonNull NoteManager noteManager) {
        super(noteManager);
    }

    public int getActiveScene() {
        return activeScene;
    }

    public NoteDrawingArgs getDrawingArgs() {
        return drawingArgs;
    }

    public OpenDocumentRequest setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
        return this;
    }

    public OpenDocumentRequest setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public OpenDocumentRequest setParentUniqueId(String parentUniqueId) {
        this.parentUniqueId = parentUniqueId;
        return this;
    }

    @Override
    public OpenDocumentRequest execute(NoteManager noteManager) {
        INoteProvider provider = new LocalNoteProvider(documentUniqueId);
        NoteModel model = provider.loadNote(documentUniqueId);
        if (model == null) {
            // The provider is released before the exception when no model exists for the id.
            NoteProviderUtils.release(provider);
            throw new RuntimeException("not exist document Id:" + documentUniqueId);
        }
        model.setParentUniqueId(parentUniqueId);
        noteManager.getDocumentHelper().openDocument(noteManager.getAppContext(), provider, model);

        NoteDocument noteDocument = noteManager.getNoteDocument();
        noteDocument.gotoPage(pageIndex);
        activeScene = noteDocument.getNoteExtraInfo().getActiveScene();
        // Fills this request's own args object rather than keeping the document's instance.
        drawingArgs.copyFrom(noteDocument.getNoteDrawingArgs());

        noteManager.updateDeviceSize();

        noteManager.updateRenderBKGround();
        noteManager.postNoteInfo();
        setRenderShapesToBitmap(true);
        return this;
    }
}
