/*
 * Reads the rich-text HTML of the note's rich-text page and the current document's unique id.
 * execute parses the file at the shape resource's path when a shape with a resource exists;
 * otherwise content stays "". The getters expose both values after execute.
 */
package com.vallezo.android.boox.note.request.richtext;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.sdk.data.richtext.RichTextResource;
import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.Debug;

public class LoadRichTextRequest extends RxRequest {

    private final NoteManager noteManager;
    private String content = "";
    private String documentId;

    public LoadRichTextRequest(NoteManager noteManager) {
        this.noteManager = noteManager;
    }

    @Override
    public void execute() throws Exception {
        Shape shape = noteManager.getRichTextPage().getRichTextShape();
        if (shape != null && shape.getResource() != null) {
            String filePath = shape.getResource().getPath();
            Debug.d(getClass(), "load richText path:" + filePath);
            content = new RichTextResource(filePath).parse().getContent();
        }
        // The document id is read even when there is no shape or resource.
        this.documentId = noteManager.getNoteDocument().getDocumentUniqueId();
    }

    public String getContent() {
        // Covers a parse that yields null content, so callers always get a non-null string.
        return content == null ? "" : content;
    }

    public String getDocumentId() {
        return documentId;
    }

}
