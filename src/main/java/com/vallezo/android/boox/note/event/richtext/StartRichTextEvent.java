/*
 * Immutable event carrying a TipTapEditor instance supplied at construction and exposed through a
 * getter.
 */
package com.vallezo.android.boox.note.event.richtext;

import com.vallezo.android.sdk.base.ui.view.TipTapEditor;

public class StartRichTextEvent {
    private final TipTapEditor editor;

    public StartRichTextEvent(final TipTapEditor editor) {
        this.editor = editor;
    }

    public TipTapEditor getEditor() {
        return editor;
    }
}
