package com.vallezo.android.boox.note;

import static com.vallezo.android.boox.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.action.replicator.CreateNoteModelAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.note.model.SyncTagModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.data.point.ShapeRepo;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;

/** The note view's own jobs, from the note opened on the NOTE tab: search inside the note, export, paging and zoom. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoteTabTest.ShadowSurfaceWithSurface.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the zoom stays in the note singletons: its test goes last
public class NoteViewJobsTest {
    @Rule
    public final TestName name = new TestName();
    private SyncNoteModel note;

    /** A note of three pages (as synced from a device): typed texts on pages 1 and 2, a tag on page 3. */
    @Before
    public void setUp() throws Exception {
        // DirUtils keeps the first test application's folders; the file provider serves this one's.
        ReflectionHelpers.setStaticField(DirUtils.class, "externalStorageDir",
                RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath());
        NotesJobsTest.signIn();
        note = NotesJobsTest.run(new CreateNoteModelAction(null, name.getMethodName(), 1));
        note.setPageNameList(new PageNameList().add("p1").add("p2").add("p3"));
        KNoteSyncManager.getInstance().saveNoteTree(note);

        NoteDocReplicator shapes = new NoteDocReplicator(ReplicatorInfo.create(note.getUniqueId()));
        CouchUtils.saveNoteShapeList(shapes, Arrays.asList(text("p1", "Agenda"), text("p2", "Meeting at the harbour")));
        shapes.closeReplicator();

        SyncTagModel tag = new SyncTagModel();
        tag.setUniqueId("tag-boats");
        tag.setContent("boats");
        tag.setDocumentId(note.getUniqueId());
        tag.setPageUniqueId("p3");
        KNoteSyncManager.getInstance().getTreeReplicator().ensureDB().save(tag.toMutableDocument());
    }

    /** A typed text on the page: its record, and its two corner points in the page's point file. */
    private SyncShapeModel text(String page, String text) {
        SyncShapeModel shape = new SyncShapeModel();
        shape.setUniqueId(note.getUniqueId() + page);
        shape.setDocumentUniqueId(note.getUniqueId()).setPageUniqueId(page);
        shape.setShapeType(16);
        shape.setText(text);
        NotePage.createPage(null, note.getUniqueId(), page, null).getPointLoader().saveShapePointList(Collections.singletonList(
                new ShapeRepo().setShapeUniqueId(shape.getUniqueId()).setTinyPointList(Arrays.asList(
                        new TouchPoint(20, 20, 0, 0, 0), new TouchPoint(220, 60, 0, 0, 0)))), "r1");
        return shape;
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

    /** The export button's "current page": that page alone as a PNG, confirmed, handed to the share chooser. */
    @Test
    public void exportSharesTheCurrentPageAsPng() throws Exception {
        Activity view = NoteTabTest.openNote(note, "1/3");
        view.findViewById(R.id.iv_export).performClick();
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertEquals(R.id.option_current, ((MenuItem) menu.getItemAtPosition(0)).getItemId());
        menu.performItemClick(null, 0, menu.getItemIdAtPosition(0));

        NotesJobsTest.confirmShare(view);
        NotesJobsTest.waitFor("shared", () -> shadowOf(view).peekNextStartedActivity() != null);
        Intent send = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        String title = note.getTitle();
        File dir = new File(DirUtils.getExportDirPath(), title);
        String[] files = dir.list();
        Arrays.sort(files);
        assertEquals(Arrays.asList(title + ".pdf", title + "_1.png"), Arrays.asList(files));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(new File(dir, title + "_1.png"))) {
            in.read(head);
        }
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
    }

    /** The page indicator goes to a page (none past the last), a pinch zooms in. */
    @Test
    public void theIndicatorGoesToAPageAndAPinchZooms() throws Exception {
        Activity view = NoteTabTest.openNote(note, "1/3");
        view.findViewById(R.id.page_indicator).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input)).setText("4");
        assertEquals(false, dialog.findViewById(R.id.confirm_button).isEnabled());
        ((TextView) dialog.findViewById(R.id.input)).setText("3");
        dialog.findViewById(R.id.confirm_button).performClick();
        waitForPage(view, "3/3");

        View surface = view.findViewById(R.id.surface_view);
        float scale = NoteBundle.getInstance().getRenderMeasure().getViewPortScale();
        long at = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 140, 100, 0));
        for (int step = 0; step <= 5; step++) {
            Thread.sleep(60);
            float half = 20 + 26 * step;
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            surface.dispatchTouchEvent(pinch(at, action, 160 - half, 160 + half));
        }
        surface.dispatchTouchEvent(pinch(at, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 310));
        NotesJobsTest.waitFor("zoomed", () -> NoteBundle.getInstance().getRenderMeasure().getViewPortScale() > 1.2f * scale);
        assertEquals("3/3", ((TextView) view.findViewById(R.id.page_indicator)).getText().toString());
    }

    /** Two fingers at (x0, 100) and (x1, 100). */
    private static MotionEvent pinch(long downTime, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = 100;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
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
