/*
 * An RxJava mapping step that closes a note document through the note provider arriving in the
 * stream, then emits the same close request so later steps can keep using it. The request,
 * document and manager are fixed at construction; only the provider comes from upstream, and a
 * non-provider input fails the cast with ClassCastException.
 */
package app.note.document;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.data.note.NoteDocument;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.boox.note.request.note.doc.CloseDocumentRequest;

import io.reactivex.functions.Function;

public final class CloseDocumentFunction implements Function {
    public final CloseDocumentRequest request;
    public final NoteDocument document;
    public final NoteManager manager;

    @Override
    public final Object apply(Object input) {
        CloseDocumentRequest closeDocumentRequest = this.request;
        closeDocumentRequest.closeDocument(this.document, this.manager, (INoteProvider) input);
        return closeDocumentRequest;
    }

    public CloseDocumentFunction(CloseDocumentRequest closeDocumentRequest, NoteDocument noteDocument, NoteManager noteManager) {
        this.request = closeDocumentRequest;
        this.document = noteDocument;
        this.manager = noteManager;
    }
}
