package com.vallezo.android.boox.note;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.action.replicator.CreateNoteModelAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.note.model.SyncTagModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.data.note.PageNameList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The note view's own jobs, from the note opened on the NOTE tab: search inside the note, export, paging and zoom. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoteTabTest.ShadowSurfaceWithSurface.class)
public class NoteViewJobsTest {
    private SyncNoteModel note;

    /** A note of three pages (as synced from a device): a typed text on page 2, a tag on page 3. */
    @Before
    public void setUp() throws Exception {
        NotesJobsTest.signIn();
        note = NotesJobsTest.run(new CreateNoteModelAction(null, "Harbour notes", 1));
        note.setPageNameList(new PageNameList().add("p1").add("p2").add("p3"));
        KNoteSyncManager.getInstance().saveNoteTree(note);

        SyncShapeModel text = new SyncShapeModel();
        text.setUniqueId("shape-text");
        text.setDocumentUniqueId(note.getUniqueId()).setPageUniqueId("p2");
        text.setShapeType(16);
        text.setText("Meeting at the harbour");
        CouchUtils.saveNoteShapeList(new NoteDocReplicator(ReplicatorInfo.create(note.getUniqueId())), Collections.singletonList(text));

        SyncTagModel tag = new SyncTagModel();
        tag.setUniqueId("tag-boats");
        tag.setContent("boats");
        tag.setDocumentId(note.getUniqueId());
        tag.setPageUniqueId("p3");
        KNoteSyncManager.getInstance().getTreeReplicator().ensureDB().save(tag.toMutableDocument());
    }

    @Test
    public void searchFindsTextAndTagsAndGoesToTheirPage() throws Exception {
        Activity view = NoteTabTest.openNote(note, "1/3");
        view.findViewById(R.id.iv_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // the tag tab: the note's tags as chips; one searched, its page opened
        RecyclerView chips = dialog.findViewById(R.id.tag_list);
        NotesJobsTest.waitFor("tags listed", () -> chips.getChildCount() == 1);
        View tag = search(dialog, R.id.tag_input, R.id.tag_result, "BOAT");
        assertEquals("boats", ((TextView) tag.findViewById(R.id.item_text)).getText().toString());
        tag.performClick();
        waitForPage(view, "3/3");

        // the text tab: typed text found, its page opened
        ((TabLayout) dialog.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View text = search(dialog, R.id.scribble_input, R.id.scribble_result, "Harbour");
        assertEquals("Meeting at the harbour 2", ((TextView) text.findViewById(R.id.item_text)).getText()
                + " " + ((TextView) text.findViewById(R.id.item_count)).getText());
        text.performClick();
        waitForPage(view, "2/3");
    }

    /** Types {@code text} into the dialog's field, runs the keyboard's search and answers the one result row. */
    static View search(Dialog dialog, int field, int list, String text) throws InterruptedException {
        TextView input = dialog.findViewById(field);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = dialog.findViewById(list);
        NotesJobsTest.waitFor("found " + text, () -> results.getChildCount() == 1);
        return results.getChildAt(0);
    }

    static void waitForPage(Activity view, String page) throws InterruptedException {
        NotesJobsTest.waitFor("page " + page, () -> page.contentEquals(((TextView) view.findViewById(R.id.page_indicator)).getText()));
    }
}
