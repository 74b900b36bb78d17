/*
 * Base for record requests. Holds a document id that callers set fluently before execute, and
 * reads the user id from the note bundle's sync user on each call, so it always reflects the
 * current user.
 */
package com.vallezo.android.boox.note.record.request;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.sdk.rx.RxRequest;

public abstract class BaseRecordRequest extends RxRequest {

    private String documentId;

    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getUserId() {
        return getNoteBundle().getSyncUserId();
    }

    public BaseRecordRequest setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }
}
