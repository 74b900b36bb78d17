/*
 * An RxJava consumer that removes the note model captured at construction from the note list
 * adapter whenever it receives a Boolean, whether that Boolean is true or false.
 */
package app.note.ui.list;

import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.ui.view.NoteListAdapter;

import io.reactivex.functions.Consumer;

public final class NoteListRemoveConsumer implements Consumer {
    public final NoteListAdapter adapter;
    public final SyncNoteModel model;

    @Override
    public final void accept(Object object) {
        // Any value that is not a Boolean makes this cast throw ClassCastException.
        Boolean result = (Boolean) object;
        this.adapter.remove(this.model);
    }

    public NoteListRemoveConsumer(NoteListAdapter noteListAdapter, SyncNoteModel syncNoteModel) {
        this.adapter = noteListAdapter;
        this.model = syncNoteModel;
    }
}
