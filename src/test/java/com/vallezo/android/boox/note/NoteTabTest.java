/*
 * Tests the NOTE tab from the launcher: creating a library and finding a note by title, opening a
 * note into ScribbleActivity, and an action from a row's more sheet. It also holds the launch and
 * row helpers that NoteListJobsTest reuses. Activities started by a tap are only recorded by
 * Robolectric, so each one is built by hand from the recorded intent. listedRow waits for the
 * tab's list to stop changing before giving back a row, because a tap on a list that just changed
 * is lost. One test installs a SurfaceView shadow so the note screen has a surface to draw on.
 */
package com.vallezo.android.boox.note;

import static com.vallezo.android.boox.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.main.ui.MainActivity;
import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.action.replicator.CreateNoteModelAction;
import com.vallezo.android.boox.note.data.type.NoteType;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.search.SearchActivity;
import com.vallezo.android.boox.note.ui.ScribbleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The NOTE tab from the launcher: the Local view, a library made with the create button, a note found by title and opened. */
@RunWith(RobolectricTestRunner.class)
public class NoteTabTest {

    /**
     * A note is stored before the tab opens, a library is created from the fab, and the search is
     * expected to return only the stored note.
     */
    @Test
    public void noteTabCreatesALibraryListsItAndFindsItByTitle() throws Exception {
        NotesJobsTest.signIn();
        NotesJobsTest.run(new CreateNoteModelAction(null, "Trip notes", 1));
        Activity main = launchNoteTab();
        NotesJobsTest.waitFor("note tab", () -> main.findViewById(R.id.fab) != null && main.findViewById(R.id.fab).isShown());

        tap(main.findViewById(R.id.fab));
        NotesJobsTest.waitFor("name dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.input) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input)).setText("Tab folder");
        tap(dialog.findViewById(R.id.confirm_button));

        RecyclerView list = main.findViewById(R.id.note_recyclerview);
        NotesJobsTest.waitFor("listed", () -> titles(list).contains("Tab folder"));

        // search by title from the tab's search icon
        tap(main.findViewById(R.id.iv_search));
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TextView input = search.findViewById(R.id.input);
        // The query is in capitals, while the only expected result is "Trip notes", so the search
        // ignores case and does not match "Tab folder".
        input.setText("TRIP");
        // The search runs on the keyboard's search action, not on every change to the text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.content_view);
        NotesJobsTest.waitFor("found", () -> !titles(results).isEmpty());
        assertEquals(Arrays.asList("Trip notes"), titles(results));
    }

    /** Robolectric's surface holder has no Surface; the note view checks the surface before drawing. */
    @Implements(SurfaceView.class)
    public static class ShadowSurfaceWithSurface extends ShadowSurfaceView {
        /**
         * A surface backed by a SurfaceTexture, created once per shadow so every holder call
         * returns the same surface.
         */
        private final Surface surface = new Surface(new SurfaceTexture(false));
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        /**
         * Returns the same holder every time, so any code that calls getHolder more than once sees
         * the same surface.
         */
        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    @Test
    @Config(shadows = ShadowSurfaceWithSurface.class)
    public void noteTabOpensANote() throws Exception {
        NotesJobsTest.signIn();
        Activity note = openNote(NotesJobsTest.run(new CreateNoteModelAction(null, "Open me", 1)), "1/1");
        assertEquals("Open me", ((TextView) note.findViewById(R.id.tool_bar_title)).getText().toString());
    }

    /**
     * The sheet should list six actions; tapping the collect action must write FAVORITE_YES to the
     * note's document in the tree database.
     */
    @Test
    public void aNoteRowsMoreSheetListsItsActionsAndOneTappedIsDone() throws Exception {
        NotesJobsTest.signIn();
        SyncNoteModel model = NotesJobsTest.run(new CreateNoteModelAction(null, "Star me", 1));
        Activity main = launchNoteTab();
        View row = listedRow(main, model.getTitle());
        tap(row.findViewById(R.id.iv_note_action_more));
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        NotesJobsTest.waitFor("actions shown", () -> actions.getChildCount() == 6);
        tap(NoteListJobsTest.row(actions, main.getString(R.string.option_noteaction_collect)));
        NotesJobsTest.waitFor("favourite saved", () -> KNoteSyncManager.getInstance().getTreeReplicator().ensureDB()
                .getDocument(model.getUniqueId()).getInt("favorite") == SyncNoteModel.FAVORITE_YES);
    }

    /** Launcher, privacy accepted, NOTE tab in the Local view. */
    static Activity launchNoteTab() throws Exception {
        // The view type is saved before the launcher starts, so the tab opens in the Local view.
        MMKVHelper.saveNoteType(NoteType.Local);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits only for a non-null dialog: after the first start, the latest dialog may be the
        // accepted tip, which is no longer showing.
        NotesJobsTest.waitFor("privacy dialog", () -> ShadowDialog.getLatestDialog() != null);
        // asked on the first start only: once accepted, a later start in the same test shows it no more
        if (ShadowDialog.getLatestDialog().isShowing()) {
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        }
        tap(main.findViewById(R.id.ll_bottom_note));
        return main;
    }

    /**
     * The tab's row of the note or library with this title, once listed and the list has stopped changing for half a
     * second (the sync and the notes' pulls update rows as they land; a tap on a row of a list that just changed finds
     * no position, and the tap is lost, as on a phone).
     */
    static View listedRow(Activity main, String title) throws Exception {
        RecyclerView list = main.findViewById(R.id.note_recyclerview);
        // A one-element array, so the observer's anonymous class can update the time of the last
        // change.
        long[] changed = {System.currentTimeMillis()};
        // Every kind of change the list reports restarts the half-second quiet period.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = System.currentTimeMillis();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        };
        list.getAdapter().registerAdapterDataObserver(observer);
        NotesJobsTest.waitFor("listed", () -> titles(list).contains(title) && !list.isLayoutRequested()
                && System.currentTimeMillis() - changed[0] > 500);
        // The observer is removed once the wait ends, so it does not outlive this call.
        list.getAdapter().unregisterAdapterDataObserver(observer);
        // Returns the child at the title's position in titles(), which lists only the attached
        // rows.
        return list.getChildAt(titles(list).indexOf(title));
    }

    /** Launcher, privacy accepted, NOTE tab (Local view), the note tapped: its view once the page indicator reads {@code page}. */
    static Activity openNote(SyncNoteModel model, String page) throws Exception {
        Activity main = launchNoteTab();
        // The tap goes to the title's parent, the clickable area of the row.
        tap((View) listedRow(main, model.getTitle()).findViewById(R.id.tv_title).getParent());

        // Waits with peek and then takes the intent, so the intent is consumed only once it
        // exists.
        NotesJobsTest.waitFor("note started", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity note = Robolectric.buildActivity(ScribbleActivity.class, intent).setup().get();
        NotesJobsTest.waitFor("page shown", () -> note.findViewById(R.id.page_indicator) != null
                && page.contentEquals(((TextView) note.findViewById(R.id.page_indicator)).getText()));
        return note;
    }

    /**
     * Titles of the attached rows in order; rows without a tv_title view are skipped.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
