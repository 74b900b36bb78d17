package com.vallezo.android.boox.note;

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

    @Test
    public void noteTabCreatesALibraryListsItAndFindsItByTitle() throws Exception {
        NotesJobsTest.signIn();
        NotesJobsTest.run(new CreateNoteModelAction(null, "Trip notes", 1));
        Activity main = launchNoteTab();
        NotesJobsTest.waitFor("note tab", () -> main.findViewById(R.id.fab) != null && main.findViewById(R.id.fab).isShown());

        main.findViewById(R.id.fab).performClick();
        NotesJobsTest.waitFor("name dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.input) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input)).setText("Tab folder");
        dialog.findViewById(R.id.confirm_button).performClick();

        RecyclerView list = main.findViewById(R.id.note_recyclerview);
        NotesJobsTest.waitFor("listed", () -> titles(list).contains("Tab folder"));

        // search by title from the tab's search icon
        main.findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TextView input = search.findViewById(R.id.input);
        input.setText("TRIP");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.content_view);
        NotesJobsTest.waitFor("found", () -> !titles(results).isEmpty());
        assertEquals(Arrays.asList("Trip notes"), titles(results));
    }

    /** Robolectric's surface holder has no Surface; the note view checks the surface before drawing. */
    @Implements(SurfaceView.class)
    public static class ShadowSurfaceWithSurface extends ShadowSurfaceView {
        private final Surface surface = new Surface(new SurfaceTexture(false));
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };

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

    @Test
    public void aNoteRowsMoreSheetListsItsActionsAndOneTappedIsDone() throws Exception {
        NotesJobsTest.signIn();
        SyncNoteModel model = NotesJobsTest.run(new CreateNoteModelAction(null, "Star me", 1));
        Activity main = launchNoteTab();
        View row = listedRow(main, model.getTitle());
        row.findViewById(R.id.iv_note_action_more).performClick();
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        NotesJobsTest.waitFor("actions shown", () -> actions.getChildCount() == 6);
        NoteListJobsTest.row(actions, main.getString(R.string.option_noteaction_collect)).performClick();
        NotesJobsTest.waitFor("favourite saved", () -> KNoteSyncManager.getInstance().getTreeReplicator().ensureDB()
                .getDocument(model.getUniqueId()).getInt("favorite") == SyncNoteModel.FAVORITE_YES);
    }

    /** Launcher, privacy accepted, NOTE tab in the Local view. */
    static Activity launchNoteTab() throws Exception {
        MMKVHelper.saveNoteType(NoteType.Local);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotesJobsTest.waitFor("privacy dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        main.findViewById(R.id.ll_bottom_note).performClick();
        return main;
    }

    /** The tab's row of the note or library with this title, once listed. */
    static View listedRow(Activity main, String title) throws Exception {
        RecyclerView list = main.findViewById(R.id.note_recyclerview);
        NotesJobsTest.waitFor("listed", () -> titles(list).contains(title));
        return list.getChildAt(titles(list).indexOf(title));
    }

    /** Launcher, privacy accepted, NOTE tab (Local view), the note tapped: its view once the page indicator reads {@code page}. */
    static Activity openNote(SyncNoteModel model, String page) throws Exception {
        Activity main = launchNoteTab();
        ((View) listedRow(main, model.getTitle()).findViewById(R.id.tv_title).getParent()).performClick();

        NotesJobsTest.waitFor("note started", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity note = Robolectric.buildActivity(ScribbleActivity.class, intent).setup().get();
        NotesJobsTest.waitFor("page shown", () -> note.findViewById(R.id.page_indicator) != null
                && page.contentEquals(((TextView) note.findViewById(R.id.page_indicator)).getText()));
        return note;
    }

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
