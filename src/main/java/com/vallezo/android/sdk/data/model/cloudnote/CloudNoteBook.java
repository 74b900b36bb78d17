/*
 * Notebook node with a guid, a title and an optional parent, so notebooks form a chain up to a
 * root with no parent. clone copies that whole chain recursively. getParentTitles walks the same
 * chain to give the path of titles from the root down to this notebook.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloudNoteBook {

    public String guid;
    public String title;
    public CloudNoteBook parent;

    public CloudNoteBook() {
    }

    public CloudNoteBook(String guid, String title) {
        this.guid = guid;
        this.title = title;
    }

    public static CloudNoteBook clone(final CloudNoteBook noteBook) {
        CloudNoteBook cloudNoteBook = new CloudNoteBook();
        cloudNoteBook.setGuid(noteBook.guid);
        // Recursion ends at the first notebook whose parent is null, so each ancestor in the chain
        // gets its own new copy.
        cloudNoteBook.setParent(noteBook.parent == null ? null : CloudNoteBook.clone(noteBook.parent));
        cloudNoteBook.setTitle(noteBook.title);
        return cloudNoteBook;
    }

    public static CloudNoteBook create(String guid, String title) {
        return new CloudNoteBook(guid, title);
    }

    /**
     * Example: C with parent B with parent A collects [C, B, A] while walking up, and the reverse
     * turns it into [A, B, C]. This notebook's own title is always last, and a root alone gives a
     * one-element list.
     */
    public List<String> getParentTitles() {
        List<String> titles = new ArrayList<>();
        CloudNoteBook notebook = this;
        while (notebook != null) {
            titles.add(notebook.title);
            notebook = notebook.parent;
        }
        Collections.reverse(titles);
        return titles;
    }

    public CloudNoteBook setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public CloudNoteBook setParent(CloudNoteBook parent) {
        this.parent = parent;
        return this;
    }

    public CloudNoteBook setTitle(String title) {
        this.title = title;
        return this;
    }
}
