/*
 * Runs the note layer's actions against a local sync server under Robolectric and checks their
 * effects in the local note tree, in the server's stored documents, and in the dialogs and intents
 * they start. Each test first signs in and restarts the replicators, then builds a container
 * activity that dialogs attach to. Actions run by subscribing and keeping their first emitted
 * value. waitFor idles the main looper between checks, so work posted to the UI thread moves on
 * while a test waits. signIn, waitFor, run, confirmShare and the search helpers are shared with
 * the note view tests.
 */
package com.vallezo.android.boox.note;

import static com.vallezo.android.boox.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.action.LoginByOnyxAccountAction;
import com.vallezo.android.boox.common.base.ContainerActivity;
import com.vallezo.android.boox.note.action.export.SharePDFAction;
import com.vallezo.android.boox.note.action.replicator.CreateNoteModelAction;
import com.vallezo.android.boox.note.action.replicator.RestartReplicatorAction;
import com.vallezo.android.boox.note.action.replicator.StartSyncAction;
import com.vallezo.android.boox.note.action.tree.CopyNoteAction;
import com.vallezo.android.boox.note.action.tree.DeleteNoteAction;
import com.vallezo.android.boox.note.action.tree.LoadAllDeletedNoteTreeAction;
import com.vallezo.android.boox.note.action.tree.LoadAllNoteTreeAction;
import com.vallezo.android.boox.note.action.tree.RestoreDeletedNoteAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.data.type.NoteType;
import com.vallezo.android.boox.note.event.note.RefreshNoteEvent;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.note.request.replicator.LoadAllNoteTreeRequest;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.StubServer;
import com.vallezo.stub.server.SyncGateway;
import com.vallezo.stub.server.endpoints.NoteEndpoints;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The note jobs below the NOTE tab (whose screens wait for the launcher's FragmentHelper): a
 * library created as the tab's button creates it, the sync the tab starts, and the tree rules of
 * the recycle bin, against the stand-in sync gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesJobsTest {
    /**
     * Chosen once when the class loads, so the tests that run with it sign into one account; notes
     * left by earlier tests remain, which is why the assertions check containment rather than
     * whole lists.
     */
    private static final String LOGIN = "notes-" + UUID.randomUUID() + "@notes.test";
    private String uid;
    private Activity activity;

    @Before
    public void setUp() throws InterruptedException {
        uid = signIn();
        // setup() carries the activity through create, start and resume, so the dialogs that
        // actions open on it can show.
        activity = Robolectric.buildActivity(ContainerActivity.class).setup().get();
    }

    /** Signs in (one account for the note tests) and, as the NOTE tab does on a sign-in, moves the replicators to its databases. */
    static String signIn() throws InterruptedException {
        // The server must be running before the login, which asks it for the sign-in code.
        StubServer.start();
        new LoginByOnyxAccountAction(LOGIN).setCode(Accounts.sendCode(LOGIN)).create().blockingFirst();
        boolean[] restarted = {false};
        // Errors are swallowed here, so a failed restart surfaces only as the timeout of the wait
        // below.
        new RestartReplicatorAction().build().subscribe(action -> { }, error -> { }, () -> restarted[0] = true);
        waitFor("replicators of this user", () -> restarted[0]);
        return Accounts.byLogin(LOGIN).uid;
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds, each advancing the main looper by 50 ms and sleeping 50 ms, so a
        // condition that never holds fails after at least 15 s.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) { // at least 15 s, as Screens.waitUntil
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, and a timeout fails with the awaited
        // thing's name as the message.
        assertTrue(what, done.getAsBoolean());
    }

    static <T> T run(RxBaseAction<T> action) throws InterruptedException {
        List<T> out = new ArrayList<>();
        // Only the first emitted value is returned; any later values are added but never read.
        action.build().subscribe(out::add);
        waitFor(action.getClass().getSimpleName(), () -> !out.isEmpty());
        return out.get(0);
    }

    static List<String> titles(List<SyncNoteModel> models) {
        List<String> titles = new ArrayList<>();
        for (SyncNoteModel model : models) {
            titles.add(model.getTitle());
        }
        // A null comparator sorts by natural string order, so the result does not depend on query
        // order; for example "Plan" sorts before "Plan(1)", which sorts before "Plan(2)".
        titles.sort(null);
        return titles;
    }

    List<SyncNoteModel> tree() throws InterruptedException {
        // Only local notes are queried, with the maximum limit so that no note is cut off by
        // paging.
        return run(new LoadAllNoteTreeAction(new QueryArgs().setMaxLimit().setWhereEx(NoteUtils.getNoteTypeExpression(NoteType.Local))));
    }

    /** The recycle bin's top level, as the tab's Recycle view loads it. */
    List<String> bin() throws InterruptedException {
        // With library loading on, this returns the bin's top level, which is why a deleted
        // folder's child is not listed separately.
        return titles(run(new LoadAllDeletedNoteTreeAction(null,
                new QueryArgs().setMaxLimit().setWhereEx(NoteUtils.getNoteTypeExpression(NoteType.Cycle))).setLoadLibrary(true)));
    }

    /** The tab's create button: the name dialog, then the library is in the tree. */
    SyncNoteModel createLibrary(String parentId, String name) throws InterruptedException {
        List<SyncNoteModel> out = new ArrayList<>();
        // Because an activity is passed, the action asks for the name in a dialog before it emits
        // the saved model.
        new CreateNoteModelAction(activity, parentId).build().subscribe(out::add);
        // Waiting until the dialog is showing, not merely created, ensures its input and confirm
        // button are present.
        waitFor("name dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input)).setText(name);
        tap(dialog.findViewById(R.id.confirm_button));
        waitFor("library saved", () -> !out.isEmpty());
        return out.get(0);
    }

    /** The share's confirm dialog (share, or "check" the file): share. */
    static void confirmShare(Activity activity) throws InterruptedException {
        String check = activity.getString(R.string.check);
        // Matching on the cancel button's text picks out the share dialog from earlier dialogs
        // that may still be the latest one shown.
        waitFor("confirm dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && check.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)).getText()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
    }

    @Test
    public void syncPushesTheTreePullsAnotherDevicesNoteAndFetchesTemplatesAndFonts() throws Exception {
        // These bytes are only compared byte for byte with the downloaded files.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        byte[] font = {0, 1, 0, 0, 4, 5};
        // Published on the server before the sync, so the sync has a template and a font to fetch.
        NoteEndpoints.publishTemplate("tpl-dots", "Dots", 1404, 1872, png);
        NoteEndpoints.publishFont("Hand", "Hand-Regular.ttf", font);
        createLibrary(null, "Folder A");
        // A note document written straight into this user's NOTE_TREE channel on the server, as if
        // another device had synced it; user and dbId tie it to this account.
        Map<String, Object> note = new LinkedHashMap<>();
        String noteId = UUID.randomUUID().toString().replace("-", "");
        note.put("uniqueId", noteId);
        note.put("title", "From device");
        note.put("type", 1);
        note.put("status", 1);
        note.put("enabled", true);
        note.put("associationType", 0);
        note.put("user", uid);
        note.put("dbId", uid + "-NOTE_TREE");
        SyncGateway.put("sync.boox.test", noteId, note, Arrays.asList(uid + "-NOTE_TREE"));

        // One sync must do both things: push the library created above and pull the server's note.
        run(new StartSyncAction(activity));

        waitFor("library pushed", () -> {
            // Scans every document on the tree channel until one has the library's title, proving
            // the push.
            for (String id : SyncGateway.ids("sync.boox.test", uid + "-NOTE_TREE")) {
                if ("Folder A".equals(SyncGateway.get("sync.boox.test", id).get("title"))) {
                    return true;
                }
            }
            return false;
        });
        waitFor("note pulled", () -> {
            try {
                // tree() throws a checked exception, which a BooleanSupplier cannot throw, so it
                // is wrapped.
                return titles(tree()).containsAll(Arrays.asList("Folder A", "From device"));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        File template = new File(DirUtils.getResourceFilePath("tpl-dots", "png"));
        File fontFile = new File(DirUtils.getFontsDirPath(), "Hand-Regular.ttf");
        // The downloads may finish after the tree sync, so they are polled separately.
        waitFor("template and font downloaded", () -> template.exists() && fontFile.exists());
        assertArrayEquals(png, Files.readAllBytes(template.toPath()));
        assertArrayEquals(font, Files.readAllBytes(fontFile.toPath()));
    }

    @Test
    public void recycleBinTakesAFolderWithItsNotesRestoresThemAndDeletesForGood() throws Exception {
        SyncNoteModel folder = createLibrary(null, "Trips");
        createLibrary(folder.getUniqueId(), "Day one");

        // Deleting the folder takes its child out of the tree with it.
        run(new DeleteNoteAction(folder));
        assertFalse(titles(tree()).contains("Trips") || titles(tree()).contains("Day one"));
        List<String> bin = bin();
        // The bin lists only the folder; its child goes with it without a row of its own.
        assertTrue(bin.contains("Trips") && !bin.contains("Day one"));

        // Restoring the folder brings back its child as well.
        run(new RestoreDeletedNoteAction(folder));
        assertTrue(titles(tree()).containsAll(Arrays.asList("Day one", "Trips")));

        run(new DeleteNoteAction(folder));
        // The folder is put back in the bin first; this second delete, with status 2, removes it
        // from the bin too, as the assertion after it shows.
        run(new DeleteNoteAction(folder).setStatus(2));
        assertFalse(bin().contains("Trips") || titles(tree()).contains("Trips"));
    }

    /** The tab's sync starts the doc sync of the notes already on the phone: a shape another device added to one is pulled. */
    @Test
    public void syncPullsTheShapesAnotherDeviceAddedToANoteOnThePhone() throws Exception {
        // the phone is on Wi-Fi: a note's documents sync only there
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SyncNoteModel note = run(new CreateNoteModelAction(null, "Sketches", 1));
        // A note's documents sync on a channel named from the user id and the note id.
        String channel = uid + "-" + note.getUniqueId();
        run(new StartSyncAction(activity));
        ReplicatorManager docSyncs = KNoteSyncManager.getInstance().getReplicatorManager();
        // Waiting for the channel grant and for the note's doc replicator to go idle keeps the
        // first sync from overlapping the second one below.
        waitFor("note pushed, its doc sync done", () -> SyncGateway.grantedChannels(uid).contains(channel)
                && !docSyncs.isRunningOrWaitingDocReplicator(note.getUniqueId()));

        SyncShapeModel shape = new SyncShapeModel();
        shape.setUniqueId(UUID.randomUUID().toString().replace("-", ""));
        shape.setDocumentUniqueId(note.getUniqueId()).setPageUniqueId("p1");
        shape.setShapeType(1);
        shape.setUser(uid);
        // The shape is stored only on the server, in the note's channel, so it can reach the phone
        // only by a pull.
        SyncGateway.put("sync.boox.test", shape.getUniqueId(), shape.toMutableDocument().toMap(), Arrays.asList(channel));

        // This second sync starts the doc sync for a note that is already on the phone.
        run(new StartSyncAction(activity));

        // Opens the note's own local database directly to look for the pulled shape.
        CouchHolder shapes = new CouchHolder(DirUtils.getCouchDirPath(), uid, note.getUniqueId());
        waitFor("shape pulled", () -> shapes.ensureDB().getDocument(shape.getUniqueId()) != null);
    }

    /** The list reloads on the refresh event a create posts: the new note is in the tree by then. */
    @Test
    public void theRefreshAfterACreateFindsTheNewNote() throws Exception {
        RefreshListener list = new RefreshListener();
        // The listener is registered before the create so it sees the refresh event the create
        // posts, and unregistered afterwards so it does not stay on the global bus for later
        // tests.
        GlobalEventBus.getInstance().getEventBusHolder().register(list);
        run(new CreateNoteModelAction(null, "Fresh", 1));
        GlobalEventBus.getInstance().getEventBusHolder().unregister(list);
        assertTrue(list.titles.contains("Fresh"));
    }

    /** Loads the tree as the refresh event reaches it (on the posting thread, so before the create goes on). */
    public static class RefreshListener {
        final List<String> titles = new ArrayList<>();

        @Subscribe
        public void onRefresh(RefreshNoteEvent event) throws Exception {
            // The request is executed synchronously inside the handler, so the titles reflect the
            // tree at the moment the event is delivered.
            titles.addAll(titles(new LoadAllNoteTreeRequest(KNoteSyncManager.getInstance(),
                    new QueryArgs().setMaxLimit().setWhereEx(NoteUtils.getNoteTypeExpression(NoteType.Local))).execute()));
        }
    }

    /** A note's copy, as its row's copy makes it, is saved under the lowest number its title has free. */
    @Test
    public void copyOfANoteTakesTheLowestFreeNumber() throws Exception {
        SyncNoteModel note = run(new CreateNoteModelAction(null, "Plan", 1));
        // With "Plan(2)" already taken, the copy's lowest free number is 1.
        run(new CreateNoteModelAction(null, "Plan(2)", 1));
        run(new CopyNoteAction(activity, note));
        List<String> plans = new ArrayList<>();
        // Titles arrive sorted, and only those starting with "Plan" are kept because the shared
        // account also holds other tests' notes.
        for (String title : titles(tree())) {
            if (title.startsWith("Plan")) {
                plans.add(title);
            }
        }
        assertEquals(Arrays.asList("Plan", "Plan(1)", "Plan(2)"), plans);
    }

    /** A note's share from the list: exported to PDF, confirmed in the dialog, handed to a share chooser. */
    @Test
    public void shareExportsTheNoteToPdfAndHandsItOn() throws Exception {
        // DirUtils keeps the first test application's folders; the file provider serves this one's.
        ReflectionHelpers.setStaticField(DirUtils.class, "externalStorageDir", activity.getExternalFilesDir(null).getAbsolutePath());
        SyncNoteModel note = run(new CreateNoteModelAction(null, "Shared note", 1));
        List<String> out = new ArrayList<>();
        // The action emits the exported file's path once sharing has been confirmed.
        new SharePDFAction(NoteBundle.getInstance(), note).setActivityContext(activity).build().subscribe(out::add);
        confirmShare(activity);
        waitFor("shared", () -> !out.isEmpty());
        // Only the file's first five bytes are read, to check the PDF header.
        byte[] head = new byte[5];
        try (java.io.FileInputStream in = new java.io.FileInputStream(out.get(0))) {
            in.read(head);
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));
        // The share is started as a chooser intent, not sent straight to one app.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
    }
}
