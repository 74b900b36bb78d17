/*
 * Tests the NOTE tab's list at its root through its two multi-note jobs: select all and delete,
 * and moving one note into a folder from its row sheet. Notes are created through NotesJobsTest,
 * the tab is opened with NoteTabTest.launchNoteTab, and the results are read back from
 * KNoteSyncManager's stored trees. Rows are found by their text among the list's attached
 * children. The selection bars float in windows of their own, so their buttons are looked up
 * through Robolectric's window manager.
 */
package com.vallezo.android.boox.note;

import static com.vallezo.android.boox.Screens.find;
import static com.vallezo.android.boox.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.action.replicator.CreateNoteModelAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.ui.view.NoteListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The NOTE tab's list at the root: select all then delete, and a row's "move" into a folder. */
@RunWith(RobolectricTestRunner.class)
public class NoteListJobsTest {

    /**
     * Only root-level notes should change status: the folder and the note inside it keep status 1,
     * while the two root notes wait for status 0.
     */
    @Test
    public void selectAllAtTheRootPutsEveryRootNoteInTheBin() throws Exception {
        NotesJobsTest.signIn();
        SyncNoteModel folder = NotesJobsTest.run(new CreateNoteModelAction(null, "Kept folder", 0));
        SyncNoteModel inside = NotesJobsTest.run(new CreateNoteModelAction(folder.getUniqueId(), "Inside", 1));
        SyncNoteModel one = NotesJobsTest.run(new CreateNoteModelAction(null, "Root one", 1));
        SyncNoteModel two = NotesJobsTest.run(new CreateNoteModelAction(null, "Root two", 1));
        Activity main = NoteTabTest.launchNoteTab();
        RecyclerView list = main.findViewById(R.id.note_recyclerview);
        NotesJobsTest.waitFor("listed", () -> row(list, "Root two") != null);

        // A long press on a row starts selection mode, which shows the bars holding the select-all
        // and delete buttons.
        row(list, "Root one").performLongClick();
        // Waits for a non-zero height because the bars are added before they are laid out, and a
        // tap on an unmeasured view does nothing.
        NotesJobsTest.waitFor("selection bars laid out", () -> barButton(main, R.id.option_all) != null
                && barButton(main, R.id.option_all).getHeight() > 0);
        tap(barButton(main, R.id.option_all));
        tap(barButton(main, R.id.option_delete));
        // The confirm dialog counts as ready only when it is showing and its OK button exists,
        // which separates it from an older dialog.
        NotesJobsTest.waitFor("confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));

        NotesJobsTest.waitFor("root notes in the bin", () -> status(one) == 0 && status(two) == 0);
        assertEquals(1, status(inside));
        assertEquals(1, status(folder));
    }

    /**
     * Moves the note "Loose" into the root folder "Box" through the row's more sheet and a folder
     * picker, then checks its stored parent and that its row has left the root list.
     */
    @Test
    public void moveFromARowsSheetListsTheRootFoldersAndMovesTheNote() throws Exception {
        NotesJobsTest.signIn();
        SyncNoteModel box = NotesJobsTest.run(new CreateNoteModelAction(null, "Box", 0));
        for (String other : new String[] {"Shelf", "Drawer", "Crate"}) {
            NotesJobsTest.run(new CreateNoteModelAction(null, other, 0));
        }
        SyncNoteModel loose = NotesJobsTest.run(new CreateNoteModelAction(null, "Loose", 1));
        RecyclerView list = NoteTabTest.launchNoteTab().findViewById(R.id.note_recyclerview);
        // the note is listed below the four folders: scrolled to, as a finger would, and tapped once the list settles
        NotesJobsTest.waitFor("listed", () -> {
            // Only attached rows are searched, so the list is scrolled to its end until the note's
            // row is bound.
            if (row(list, "Loose") == null) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            // Waits for the layout to finish and for no page load to be in progress, because a tap
            // on a row that is still changing is lost.
            return row(list, "Loose") != null && !list.isLayoutRequested()
                    && !((NoteListAdapter) list.getAdapter()).getLoadMoreModule().isLoading();
        });

        tap(row(list, "Loose").findViewById(R.id.iv_note_action_more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        String move = sheet.getContext().getString(R.string.option_noteaction_move);
        NotesJobsTest.waitFor("sheet listed", () -> row(sheet.findViewById(R.id.recyclerView), move) != null);
        tap(row(sheet.findViewById(R.id.recyclerView), move));

        NotesJobsTest.waitFor("folder dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.content_view) != null);
        Dialog folders = ShadowDialog.getLatestDialog();
        NotesJobsTest.waitFor("folders listed", () -> row(folders.findViewById(R.id.content_view), "Box") != null);
        tap(row(folders.findViewById(R.id.content_view), "Box"));
        tap(folders.findViewById(R.id.confirm_button));

        // The move is checked in storage: the note's parent id has to become the folder's id.
        NotesJobsTest.waitFor("moved", () -> box.getUniqueId().equals(KNoteSyncManager.getInstance().loadNoteTree(loose.getUniqueId()).getParentUniqueId()));
        NotesJobsTest.waitFor("gone from the root", () -> row(list, "Loose") == null);
    }

    /** The list's row showing this text, null if none. */
    static View row(RecyclerView list, String text) {
        // Only attached children are scanned, so a row scrolled off the screen is not found; the
        // first matching row is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class, view -> text.contentEquals(view.getText())) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Loads the stored tree again on each call, so polling sees the latest status.
     */
    private static int status(SyncNoteModel model) {
        return KNoteSyncManager.getInstance().loadNoteTree(model.getUniqueId()).getStatus();
    }

    /** A shown button of the selection bars the tab floats over its window. */
    private static View barButton(Activity main, int id) {
        // The bars are views in separate windows, so activity.findViewById would not see them; the
        // first shown match in any window is returned.
        for (View bar : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            View button = bar.findViewById(id);
            if (button != null && button.isShown()) {
                return button;
            }
        }
        return null;
    }
}
