/*
 * Note record with a guid, title, extra string, a CloudNoteBook and a CloudResource of PDF and
 * image paths; every setter returns this, so a note is built in one chained expression.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

public class CloudNote {

    public String guid;
    public CloudNoteBook noteBook;
    public String title;
    public String extra;
    public CloudResource resource;

    public CloudNote setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public CloudNote setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public CloudNote setNoteBook(CloudNoteBook noteBook) {
        this.noteBook = noteBook;
        return this;
    }

    public CloudNote setResource(CloudResource resource) {
        this.resource = resource;
        return this;
    }

    public CloudNote setTitle(String title) {
        this.title = title;
        return this;
    }
}
