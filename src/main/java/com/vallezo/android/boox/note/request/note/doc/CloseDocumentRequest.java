/*
 * Saves the open note document under the title stored for its unique id. execute checks that the
 * document is open, then passes the document's provider to NoteProviderUtils.applyOnce with a
 * lambda that calls closeDocument. closeDocument loads the note model by id and saves the
 * document's drawing args through the document helper. Call setDocumentUniqueId before running the
 * request, because the model lookup uses that id.
 */
package com.vallezo.android.boox.note.request.note.doc;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NoteDocument;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.boox.note.provider.note.NoteProviderUtils;
import com.vallezo.android.boox.note.request.note.BaseNoteRequest;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.data.NoteModel;

public class CloseDocumentRequest extends BaseNoteRequest<CloseDocumentRequest> {

    private String documentUniqueId;

    public CloseDocumentRequest(@NonNull NoteManager noteManager) {
        super(noteManager);
    }

    /**
     * Wraps saveDocument so the lambda needs no checked-exception handling; sneakyThrow passes any
     * throwable through unwrapped.
     */
    public CloseDocumentRequest closeDocument(NoteDocument noteDocument, NoteManager noteManager, INoteProvider provider) {
        try {
            saveDocument(noteDocument, noteManager, provider);
            return this;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private CloseDocumentRequest saveDocument(NoteDocument noteDocument, NoteManager noteManager, INoteProvider provider) throws Exception {
        // A null model, from an unknown or unset id, aborts the save with a runtime exception.
        NoteModel noteModel = provider.loadNote(documentUniqueId);
        if (noteModel == null) {
            throw new RuntimeException("not exist document Id:" + documentUniqueId);
        }

        NoteDrawingArgs noteDrawingArgs = noteDocument.getNoteDrawingArgs();

        // Only the title comes from the loaded model; the drawing args come from the open
        // document.
        noteManager.getDocumentHelper().save(noteManager.getAppContext(), provider, noteModel.getTitle(), noteDrawingArgs);
        return this;
    }

    public CloseDocumentRequest setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
        return this;
    }

    @Override
    public CloseDocumentRequest execute(NoteManager noteManager) throws Exception {
        final NoteDocument noteDocument = noteManager.getNoteDocument();
        // When the document is not open, its provider is still released before the exception is
        // thrown.
        if (!noteDocument.isOpen()) {
            NoteProviderUtils.release(noteDocument.getNoteProvider());
            throw new RuntimeException("note document is not open");
        }
        // The lambda returns this request, so the same instance comes back.
        return NoteProviderUtils.applyOnce(noteDocument.getNoteProvider(),
                provider -> closeDocument(noteDocument, noteManager, provider));
    }

    // Rethrows any throwable without wrapping it, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
