/*
 * Carries a multi-note export's progress, arguments and title, with setters that return this for
 * chaining.
 */
package com.vallezo.android.sdk.scribble.data;

import com.vallezo.android.sdk.scribble.data.bean.ExportNoteArgs;

public class MultipleExportResult extends ServiceIntentResult {
    private static final long serialVersionUID = 6856149222958290667L;
    public NoteProgress progress;
    public ExportNoteArgs exportNoteArgs;
    public String exportTitle;

    public MultipleExportResult setExportNoteArgs(ExportNoteArgs exportNoteArgs) {
        this.exportNoteArgs = exportNoteArgs;
        return this;
    }

    public MultipleExportResult setProgress(NoteProgress progress) {
        this.progress = progress;
        return this;
    }

    public MultipleExportResult setExportTitle(String exportTitle) {
        this.exportTitle = exportTitle;
        return this;
    }
}
