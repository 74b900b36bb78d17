/*
 * Bundles a note model with its note document and HWR document, and walks the note's pages in
 * index order. loadDocument must run first: it opens the note document through the data manager's
 * note provider, then opens the HWR document using the note document's id, so the two opens must
 * keep this order. Callers then take pages with getNextNotePage until allPageProcessed is true.
 * closeDocument closes both documents and the shape database.
 */
package com.vallezo.android.sdk.scribble.data;

import android.content.Context;

import com.vallezo.android.sdk.scribble.NoteDataManager;
import com.vallezo.android.sdk.scribble.hwr.HWRDocument;
import com.vallezo.android.sdk.scribble.hwr.HWRPage;
import com.raizlabs.android.dbflow.config.FlowManager;

public class NotePageHolder {
    private NoteDocument noteDocument;
    private NoteModel noteModel;
    private HWRDocument hwrDocument;
    /**
     * Page cursor; starts at 0 and only moves forward.
     */
    private int currentPageIndex = 0;

    public NotePageHolder(NoteModel noteModel, NoteDocument noteDocument, HWRDocument hwrDocument) {
        this.noteModel = noteModel;
        this.noteDocument = noteDocument;
        this.hwrDocument = hwrDocument;
    }

    /**
     * Compares the cursor with the model's page count, not with the pages held by the opened
     * document.
     */
    public boolean allPageProcessed() {
        return currentPageIndex >= getNotePage();
    }

    public void closeDocument(Context context) {
        noteDocument.close(context);
        hwrDocument.close();
        FlowManager.getDatabase(NewShapeDatabase.class).close();
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public HWRPage getHWRPage(NotePage page) {
        return hwrDocument.getHWRPage(page.getPageUniqueId());
    }

    public HWRDocument getHwrDocument() {
        return hwrDocument;
    }

    /**
     * Returns the page at the cursor, then advances it; with 3 pages, three calls give indices 0,
     * 1 and 2, and allPageProcessed then becomes true.
     */
    public NotePage getNextNotePage() {
        NotePage notePage = noteDocument.getPageByIndex(currentPageIndex);
        currentPageIndex++;
        return notePage;
    }

    public NoteDocument getNoteDocument() {
        return noteDocument;
    }

    public NoteModel getNoteModel() {
        return noteModel;
    }

    public int getNotePage() {
        return noteModel.getPageCount();
    }

    public void loadDocument(final Context context, final NoteDataManager shapeDataManager) {
        noteDocument.open(context, shapeDataManager.getNoteProvider(), noteModel.getUniqueId(), noteModel.getParentUniqueId());
        // Needs the note document's unique id, so it only works after the note document has been
        // opened.
        hwrDocument.open(noteDocument.getDocumentUniqueId());
    }

}
