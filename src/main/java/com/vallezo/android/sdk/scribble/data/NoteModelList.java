/*
 * Wraps a list of NoteModel for Java serialization and treats a null list the same as an empty one
 * when counting.
 */
package com.vallezo.android.sdk.scribble.data;

import java.io.Serializable;
import java.util.List;

public class NoteModelList implements Serializable {


    /**
     * A fixed id keeps streams written by compatible layouts of this class readable.
     */
    private static final long serialVersionUID = 1128511162849647053L;

    public List<NoteModel> noteModels;

    public NoteModelList() {
    }

    public NoteModelList(List<NoteModel> noteModels) {
        this.noteModels = noteModels;
    }

    /**
     * A null list, as left by the no-arg constructor, counts as size 0.
     */
    public int getSize() {
        return noteModels == null ? 0 : noteModels.size();
    }

    public boolean isEmpty() {
        return getSize() == 0;
    }
}
