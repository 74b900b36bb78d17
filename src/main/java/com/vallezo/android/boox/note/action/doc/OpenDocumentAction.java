/*
 * Opens a note document and prepares it for drawing. On the note manager's scheduler an
 * OpenDocumentRequest opens the bean's document at its saved position. The request's drawing args
 * are then passed to an UpdateRendererArgsRequest together with the note view rect, and to a
 * FitScreenRequest. Finally they are copied into the NoteBundle. The same request object travels
 * down the chain, so every later step reads the drawing args that the open request produced.
 * setOpenNoteBean must be called before create.
 */
package com.vallezo.android.boox.note.action.doc;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.request.note.doc.OpenDocumentRequest;
import com.vallezo.android.boox.note.request.note.render.UpdateRendererArgsRequest;
import com.vallezo.android.boox.note.request.note.zoom.FitScreenRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

public class OpenDocumentAction extends RxBaseAction<OpenDocumentRequest> {

    private final NoteBundle noteBundle;
    private final NoteManager noteManager;
    private SyncNoteModel openNoteBean;

    public OpenDocumentAction(NoteBundle noteBundle, NoteManager noteManager) {
        this.noteBundle = noteBundle;
        this.noteManager = noteManager;
    }

    @Override
    public Observable<OpenDocumentRequest> create() {
        // If any request throws, the later steps are skipped and the bundle keeps its old drawing
        // args.
        return Observable.just(openNoteBean)
                .observeOn(noteManager.getObserveOn())
                .map(this::openDocument)
                .map(this::updateRendererArgs)
                .map(this::fitScreen)
                .map(this::copyDrawingArgs);
    }

    /**
     * Runs last, so the bundle receives the drawing args only after the renderer update and the
     * fit-screen request have both executed with them.
     */
    private OpenDocumentRequest copyDrawingArgs(OpenDocumentRequest request) {
        noteBundle.copyDrawingArgsFrom(request.getDrawingArgs());
        return request;
    }

    private OpenDocumentRequest fitScreen(OpenDocumentRequest request) throws Exception {
        new FitScreenRequest(noteManager, request.getDrawingArgs()).execute();
        return request;
    }

    /**
     * Screen rendering is turned off during the open; the page index comes from the bean's
     * position field, and the parent id is passed along with the document id.
     */
    private OpenDocumentRequest openDocument(SyncNoteModel article) throws Exception {
        return new OpenDocumentRequest(noteManager)
                .setDocumentUniqueId(article.getUniqueId())
                .setParentUniqueId(article.getParentUniqueId())
                .setPageIndex(article.position)
                .setRenderToScreen(false)
                .execute();
    }

    private OpenDocumentRequest updateRendererArgs(OpenDocumentRequest request) throws Exception {
        // The renderer gets the drawing args together with the current note view rect taken from
        // the manager.
        new UpdateRendererArgsRequest(noteManager)
                .setDrawingArgs(request.getDrawingArgs())
                .setScribbleRect(noteManager.getNoteViewRect())
                .execute();
        return request;
    }

    public OpenDocumentAction setOpenNoteBean(SyncNoteModel openNoteBean) {
        this.openNoteBean = openNoteBean;
        return this;
    }
}
