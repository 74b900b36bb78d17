package com.vallezo.android.sdk.scribble.data.bean;

import java.util.Set;

/**
 * One note to export: its id, title, where the file goes and which pages (none means all).
 */
public class ExportNoteArgs {
    public String documentId;
    public String title;
    public String filePath;
    public Set<Integer> pageIndexes;

    public ExportNoteArgs setDocumentId(String documentId) {
        this.documentId = documentId;
        return this;
    }

    public ExportNoteArgs setTitle(String title) {
        this.title = title;
        return this;
    }

    public ExportNoteArgs setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public ExportNoteArgs setPageIndexes(Set<Integer> pageIndexes) {
        this.pageIndexes = pageIndexes;
        return this;
    }
}
