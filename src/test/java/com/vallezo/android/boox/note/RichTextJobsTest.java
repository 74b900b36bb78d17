/*
 * Sets up a rich-text note as a sync would store it, then checks that the note opened from the
 * NOTE tab shows the stored HTML, saves the edited HTML on back and uploads it, and shows the new
 * HTML when opened again. The note's tree entry, HTML file, shape points and shape record are all
 * written before any screen opens. open() is the one way into the note view, so the first and
 * second visits take the same path: launch the tab, tap the row, build ScribbleActivity from the
 * started intent, wait for the editor.
 */
package com.vallezo.android.boox.note;

import static com.vallezo.android.boox.Screens.find;
import static com.vallezo.android.boox.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.action.replicator.CreateNoteModelAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.note.ui.ScribbleActivity;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.base.ui.view.TipTapEditor;
import com.vallezo.android.sdk.data.note.NoteExtraInfo;
import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.data.point.ShapeRepo;
import com.vallezo.android.sdk.data.richtext.RichTextResource;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.stub.server.ObjectStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** A rich-text note (active scene 1) from the NOTE tab: its HTML set into the editor, the typed text saved on back and synced. */
@RunWith(RobolectricTestRunner.class)
public class RichTextJobsTest {

    @Test
    public void richTextNoteLoadsSavesOnBackAndReopens() throws Exception {
        // The returned uid is the key prefix searched in the object storage further down.
        String uid = NotesJobsTest.signIn();
        // the phone is on Wi-Fi: a note's documents and files sync only there
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // a note of the rich-text scene as a sync stores it: its tree entry, the page's rich-text shape (record and
        // corner points) and its HTML file
        SyncNoteModel note = NotesJobsTest.run(new CreateNoteModelAction(null, "Rich note", 1));
        // The extra info carries the active scene; it is set before saveNoteTree so the saved tree
        // entry holds it.
        NoteExtraInfo extra = new NoteExtraInfo();
        extra.setActiveScene(1);
        note.setExtraInfo(extra);
        note.setPageNameList(new PageNameList().add("p1"));
        note.setRichTextPageNameList(new PageNameList().add("rt"));
        // The tree entry is saved with the normal page "p1" and the rich-text page "rt"; the shape
        // below is placed on "rt".
        KNoteSyncManager.getInstance().saveNoteTree(note);
        ShapeResource resource = new ShapeResource();
        resource.uniqueId = "html-1";
        resource.type = 3;
        resource.documentId = note.getUniqueId();
        // The HTML file is written at the resource's local path before the shape that points to it
        // is stored.
        resource.localPath = DirUtils.getResourceFilePath("html-1", "html");
        new RichTextResource(resource.localPath).setContent("<p>From the device</p>").save();
        SyncShapeModel shape = new SyncShapeModel();
        shape.setUniqueId("rich-" + note.getUniqueId());
        shape.setDocumentUniqueId(note.getUniqueId()).setPageUniqueId("rt");
        shape.setShapeType(29);
        shape.setResource(resource);
        // The page's point loader stores the shape's two corner points under the shape's unique
        // id, which links them to the shape record saved next.
        NotePage.createPage(null, note.getUniqueId(), "rt", null).getPointLoader().saveShapePointList(Collections.singletonList(
                new ShapeRepo().setShapeUniqueId(shape.getUniqueId()).setTinyPointList(Arrays.asList(
                        new TouchPoint(700, 0, 0, 0, 0), new TouchPoint(1400, 900, 0, 0, 0)))), "r1");
        // A replicator for this note's documents is opened only for this save and closed before
        // the note view opens.
        NoteDocReplicator shapes = new NoteDocReplicator(ReplicatorInfo.create(note.getUniqueId()));
        CouchUtils.saveNoteShapeList(shapes, Collections.singletonList(shape));
        shapes.closeReplicator();

        Activity view = open(note);
        TipTapEditor editor = find(view.getWindow().getDecorView(), TipTapEditor.class);
        // The editor's content must first equal the file's HTML, which shows the note view read
        // the stored file.
        NotesJobsTest.waitFor("content loaded", () -> "<p>From the device</p>".equals(editor.getContent()));
        ShadowWebView page = shadowOf(editor);
        // ShadowWebView loads no page, so the test calls the client's onPageFinished itself; the
        // assertion after it expects the stored HTML passed to the editor's script.
        page.getWebViewClient().onPageFinished(editor, page.getLastLoadedUrl());
        assertEquals("javascript:TipTap.setContent('<p>From the device</p>')", page.getLastEvaluatedJavascript());

        // This stands in for the editor's update callback carrying what the user typed.
        editor.onEditorUpdate("<p>Typed on the phone</p>");
        view.onBackPressed();
        // Back saves and closes, so isFinishing turning true marks the end of the save.
        NotesJobsTest.waitFor("saved and closed", view::isFinishing);
        // the new HTML file pushed to the object storage
        String bucket = KSyncBundle.getInstance().getOssManager().getOssBucketName();
        // Every object under the "<uid>/" prefix is checked, and a match is any object whose UTF-8
        // text ends with the typed HTML, so the object's key does not need to be known.
        NotesJobsTest.waitFor("HTML pushed", () -> {
            for (ObjectStorage.StoredObject object : ObjectStorage.list(bucket, uid + "/", null)) {
                if (new String(object.bytes, StandardCharsets.UTF_8).endsWith("<p>Typed on the phone</p>")) {
                    return true;
                }
            }
            return false;
        });

        // A second visit builds a new tab and note view; the content it loads must be the saved
        // HTML, not the first one.
        Activity again = open(note);
        TipTapEditor reopened = find(again.getWindow().getDecorView(), TipTapEditor.class);
        NotesJobsTest.waitFor("saved content loaded", () -> "<p>Typed on the phone</p>".equals(reopened.getContent()));
    }

    /** The NOTE tab (Local view), the note tapped: its note view once the editor shows. */
    private static Activity open(SyncNoteModel model) throws Exception {
        // Each call launches a new NOTE tab and finds the row by the note's title.
        Activity main = NoteTabTest.launchNoteTab();
        tap(NoteTabTest.listedRow(main, model.getTitle()));
        // Tapping the row only records a start intent, so the loop waits until one is queued.
        NotesJobsTest.waitFor("note started", () -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, and the note view is built and set up from
        // it.
        Activity view = Robolectric.buildActivity(ScribbleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        NotesJobsTest.waitFor("editor shown", () -> find(view.getWindow().getDecorView(), TipTapEditor.class) != null);
        return view;
    }
}
