package com.vallezo.android.boox.note;

import static com.vallezo.android.boox.Screens.find;
import static com.vallezo.android.boox.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.data.point.ShapeRepo;
import com.vallezo.android.sdk.neopdf.NeoPdfNative;
import com.vallezo.android.sdk.neopdf.PdfUtils;

import org.junit.After;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;

/** The note view's own jobs, from the note opened on the NOTE tab: search inside the note, links, export, paging and zoom. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoteTabTest.ShadowSurfaceWithSurface.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the zoom stays in the note singletons: its test goes last
public class NoteViewJobsTest {
    @Rule
    public final TestName name = new TestName();
    private SyncNoteModel note;

    /**
     * A note of three pages (as synced from a device): typed texts on pages 1 and 2, a tag on page 3;
     * a link to page 3 on page 1; a URL link, a rectangle and a circle on page 3.
     */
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
        CouchUtils.saveNoteShapeList(shapes, Arrays.asList(text("p1", "Agenda"), text("p2", "Meeting at the harbour"),
                shape("p3", 1, null, 30, 300, 130, 380), shape("p3", 0, null, 170, 300, 270, 380),
                shape("p1", 33, "{\"key\":\"PAGE_NUMBER\",\"value\":\"p3\"}", 140, 200, 180, 240),
                shape("p3", 33, "{\"key\":\"URL\",\"value\":\"https://example.org/\"}", 140, 200, 180, 240)));
        shapes.closeReplicator();

        SyncTagModel tag = new SyncTagModel();
        tag.setUniqueId("tag-boats");
        tag.setContent("boats");
        tag.setDocumentId(note.getUniqueId());
        tag.setPageUniqueId("p3");
        KNoteSyncManager.getInstance().getTreeReplicator().ensureDB().save(tag.toMutableDocument());
    }

    /** The note view's queued work done, so none of it reaches the next test's note (the note singletons outlive a test). */
    @After
    public void tearDown() throws Exception {
        boolean[] done = {false};
        Observable.just(0).observeOn(NoteBundle.getInstance().getNoteManager().getObserveOn()).subscribe(zero -> done[0] = true);
        NotesJobsTest.waitFor("note work done", () -> done[0]);
        ShadowLooper.idleMainLooper();
    }

    /** A typed text on the page, with its style. */
    private SyncShapeModel text(String page, String text) {
        SyncShapeModel shape = shape(page, 16, text, 20, 20, 220, 60);
        shape.setTextStyle(new ShapeTextStyle());
        return shape;
    }

    /** A shape of this type on the page: its record, and its two corner points in the page's point file. */
    private SyncShapeModel shape(String page, int type, String text, float x0, float y0, float x1, float y1) {
        SyncShapeModel shape = new SyncShapeModel();
        shape.setUniqueId(note.getUniqueId() + page + type);
        shape.setDocumentUniqueId(note.getUniqueId()).setPageUniqueId(page);
        shape.setShapeType(type);
        shape.setText(text);
        shape.setColor(Color.BLACK);
        shape.setThickness(3);
        NotePage.createPage(null, note.getUniqueId(), page, null).getPointLoader().saveShapePointList(Collections.singletonList(
                new ShapeRepo().setShapeUniqueId(shape.getUniqueId()).setTinyPointList(Arrays.asList(
                        new TouchPoint(x0, y0, 0, 0, 0), new TouchPoint(x1, y1, 0, 0, 0)))), shape.getUniqueId());
        return shape;
    }

    @Test
    public void searchFindsTextAndTagsAndGoesToTheirPage() throws Exception {
        Activity view = NoteTabTest.openNote(note, "1/3");
        tap(view.findViewById(R.id.iv_search));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // the tag tab: the note's tags as chips; one searched, its page opened
        RecyclerView chips = dialog.findViewById(R.id.tag_list);
        NotesJobsTest.waitFor("tags listed", () -> chips.getChildCount() == 1);
        View tag = search(dialog, R.id.tag_input, R.id.tag_result, "BOAT");
        assertEquals("boats", ((TextView) tag.findViewById(R.id.item_text)).getText().toString());
        tap(tag);
        waitForPage(view, "3/3");

        // the text tab: typed text found, its page opened
        tap(((TabLayout) dialog.findViewById(R.id.tab_layout)).getTabAt(1).view);
        View text = search(dialog, R.id.scribble_input, R.id.scribble_result, "Harbour");
        assertEquals("Meeting at the harbour 2", ((TextView) text.findViewById(R.id.item_text)).getText()
                + " " + ((TextView) text.findViewById(R.id.item_count)).getText());
        tap(text);
        waitForPage(view, "2/3");
    }

    /** A tag search that fails (a matching tag kept without its note) shows no result, not the last search's. */
    @Test
    public void searchShowsNoResultWhenTheTagSearchFails() throws Exception {
        SyncTagModel loose = new SyncTagModel();
        loose.setUniqueId("tag-kites");
        loose.setContent("kites");
        com.couchbase.lite.Database tree = KNoteSyncManager.getInstance().getTreeReplicator().ensureDB();
        tree.save(loose.toMutableDocument());
        try {
            Activity view = NoteTabTest.openNote(note, "1/3");
            tap(view.findViewById(R.id.iv_search));
            Dialog dialog = ShadowDialog.getLatestDialog();
            search(dialog, R.id.tag_input, R.id.tag_result, "BOAT");
            search(dialog, R.id.tag_input, R.id.tag_result, "KITE");
            RecyclerView results = dialog.findViewById(R.id.tag_result);
            NotesJobsTest.waitFor("no result", () -> results.getChildAt(0).findViewById(R.id.item_text) == null);
        } finally {
            tree.delete(tree.getDocument("tag-kites"));
        }
    }

    /** A tap on a page link shows it, the popup goes to its page; there a URL link opens the browser. */
    @Test
    public void aTapOnALinkShowsItAndGoesThere() throws Exception {
        Activity view = NoteTabTest.openNote(note, "1/3");
        tapLink(view, "Page number link:3");
        waitForPage(view, "3/3");
        tapLink(view, "Network link:https://example.org/");
        Intent browse = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://example.org/", browse.getAction() + " " + browse.getData());
    }

    /** Once the page fits the screen, taps it at the link's middle (page point 160, 220), checks the popup's text and taps that. */
    private static void tapLink(Activity view, String text) throws InterruptedException {
        NotesJobsTest.waitFor("fitted", () -> NoteBundle.getInstance().getRenderMeasure().isFitScreen());
        int[] at = new int[2];
        view.findViewById(R.id.surface_view).getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + 160, at[1] + 220, 0));
        }
        NotesJobsTest.waitFor("link popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && text.contentEquals(((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_msg)).getText()));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_msg));
    }

    /** The export button's "current page": that page alone as a PNG, confirmed, handed to the share chooser. */
    @Test
    public void exportSharesTheCurrentPageAsPng() throws Exception {
        File dir = export(0, R.id.option_current, "image/png");
        String title = note.getTitle();
        String[] files = dir.list();
        Arrays.sort(files);
        assertEquals(Arrays.asList(title + ".pdf", title + "_1.png"), Arrays.asList(files));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(new File(dir, title + "_1.png"))) {
            in.read(head);
        }
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
    }

    /** The export button's "all pages": the note as a PDF whose last page, rendered as the app renders one, shows the rectangle and the circle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exportSharesTheNoteAsAPdfWithItsFigures() throws Exception {
        File dir = export(1, R.id.option_all, "application/pdf");
        NeoPdfNative pdf = PdfUtils.openPdf(new File(dir, note.getTitle() + ".pdf").getPath());
        Bitmap page = PdfUtils.pdfPageBitmap(pdf, 2, 320, 470, Bitmap.Config.ARGB_8888);
        // the rectangle's left edge, the circle's leftmost point, and no line on its bounding box's top edge
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(page.getPixel(30, 340) != Color.WHITE,
                page.getPixel(170, 340) != Color.WHITE, page.getPixel(175, 300) != Color.WHITE));
    }

    /** Opens the note, picks this export menu option, confirms, checks the shared type; the export folder. */
    private File export(int position, int option, String type) throws Exception {
        Activity view = NoteTabTest.openNote(note, "1/3");
        tap(view.findViewById(R.id.iv_export));
        ListView menu = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertEquals(option, ((MenuItem) menu.getItemAtPosition(position)).getItemId());
        tap(menu.getChildAt(position));

        NotesJobsTest.confirmShare(view);
        NotesJobsTest.waitFor("shared", () -> shadowOf(view).peekNextStartedActivity() != null);
        Intent send = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        return new File(DirUtils.getExportDirPath(), note.getTitle());
    }

    /** The page indicator goes to a page (none past the last), a pinch zooms in. */
    @Test
    public void theIndicatorGoesToAPageAndAPinchZooms() throws Exception {
        Activity view = NoteTabTest.openNote(note, "1/3");
        tap(view.findViewById(R.id.page_indicator));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input)).setText("4");
        assertEquals(false, dialog.findViewById(R.id.confirm_button).isEnabled());
        ((TextView) dialog.findViewById(R.id.input)).setText("3");
        tap(dialog.findViewById(R.id.confirm_button));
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
