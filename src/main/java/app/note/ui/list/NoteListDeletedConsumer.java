/*
 * An RxJava consumer that, on receiving a Boolean, tells the note list adapter that the note model
 * captured at construction was deleted. The Boolean's value is not read, so false triggers the
 * same update.
 */
package app.note.ui.list;

import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.ui.view.NoteListAdapter;

import io.reactivex.functions.Consumer;

public final class NoteListDeletedConsumer implements Consumer {
    public final NoteListAdapter adapter;
    public final SyncNoteModel model;

    @Override
    public final void accept(Object object) {
        Boolean result = (Boolean) object;
        this.adapter.onItemDeleted(this.model);
    }

    public NoteListDeletedConsumer(NoteListAdapter noteListAdapter, SyncNoteModel syncNoteModel) {
        this.adapter = noteListAdapter;
        this.model = syncNoteModel;
    }
}
