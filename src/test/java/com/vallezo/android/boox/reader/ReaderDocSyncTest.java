/*
 * Tests the reader's per-book data sync under Robolectric, against stub sync-gateway and
 * object-storage servers. The first test seeds the gateway with two book records and their commit
 * points, puts a point file in the bucket and writes a different one locally. It then opens the
 * main activity's reader tab and waits until each file has crossed to the other side and book-1's
 * commit point has been pushed. The second test runs the compare action for a single book and
 * reads which files it marks for pulling and which for pushing. Both tests lean on LibraryJobsTest
 * for sign-in, looper settling, polling and teardown.
 */
package com.vallezo.android.boox.reader;

import static com.vallezo.android.boox.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.main.ui.MainActivity;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.boox.note.model.CommitPointModel;
import com.vallezo.android.boox.note.model.SyncDataBean;
import com.vallezo.android.boox.reader.couch.ReaderDocDataReplicator;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.doc.action.CompareReaderSyncFileAction;
import com.vallezo.android.boox.reader.event.StartReaderDocReplicatorEvent;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.boox.reader.utils.KReaderOssUtils;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.sdk.data.sync.ResourcePathUtils;
import com.vallezo.android.sdk.utils.EventBusHolder;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.ObjectStorage;
import com.vallezo.stub.server.SyncGateway;

import io.reactivex.observers.TestObserver;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A book's own data (its point, shape and resource files in the object storage) synced in the
 * background once the LIBRARY tab's sync pulls the book's commit point.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderDocSyncTest {
    /**
     * Used only as a helper: its signIn and close bracket each test here, and its static settle
     * and waitUntil drive the looper and the polling.
     */
    private final LibraryJobsTest library = new LibraryJobsTest();
    /**
     * Stays null in the compare test, which never builds the activity; close checks for that.
     */
    private ActivityController<MainActivity> program;
    private String uid;
    private String bucket;

    @Before
    public void signIn() throws Exception {
        library.signIn();
        // Read only after sign-in, because the object-storage keys built below take the signed-in
        // user's id.
        uid = KSyncBundle.getInstance().getSyncUserId();
        // The bucket of the current cluster, where the point, shape and resource files of every
        // book are stored.
        bucket = ClusterManager.getInstance().getCurrentCluster().getOssConfig().getOssNoteBucket();
    }

    @After
    public void close() {
        // Destroys the activity before the library helper's own teardown runs.
        if (program != null) {
            program.pause().stop().destroy();
        }
        library.close();
    }

    @Test
    public void aBooksDataIsPulledAndPushedWhenTheLibraryTabSyncs() throws Exception {
        // A device read two books and uploaded their data (commit points); only the first has its data sync on.
        cloudBook("book-1", 1);
        // Status 0 means data sync is off, so this book must not get a doc replicator; the
        // assertion on started checks that.
        cloudBook("book-2", 0);
        byte[] points = "page one's points".getBytes();
        // Cloud-only point file for page-1 rev-1. The test expects it at the local path built from
        // the same three names.
        ObjectStorage.put(bucket, KReaderOssUtils.getPointOssFileKey(uid, "book-1", "page-1", "rev-1"), points, null, Collections.emptyMap());
        // The phone has points of the first book the cloud lacks.
        byte[] mine = "page two's points".getBytes();
        // Local-only point file for page-2 rev-2. It should appear in the bucket under the key
        // built from the same names.
        Files.write(new File(DirUtils.getLocalPointFilePath("book-1", "page-2", "rev-2")).toPath(), mine);
        // A CopyOnWriteArrayList because the push listener can fire off the test thread while
        // waitUntil reads the list.
        List<String> phonePushed = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Records the id of every document the phone pushes to the gateway, so the commit point's
        // return can be seen.
        SyncGateway.addPushListener((host, doc) -> phonePushed.add(doc.id));
        Started started = new Started();
        // Registered before the activity starts, so the replicator start event is not posted
        // before anyone listens.
        ReaderBundle.getInstance().getSyncGlobalEventBus().register(started);

        program = Robolectric.buildActivity(MainActivity.class).setup();
        LibraryJobsTest.settle();
        // The privacy dialog may or may not be up after settling, so its confirm is tapped only
        // when it is showing.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            tap(privacy.findViewById(R.id.confirm));
        }
        // Tapping the bottom reader tab is what starts the library sync that the rest of the test
        // waits on.
        tap(program.get().findViewById(R.id.ll_bottom_reader));

        File pulled = new File(DirUtils.getLocalPointFilePath("book-1", "page-1", "rev-1"));
        String pushed = KReaderOssUtils.getPointOssFileKey(uid, "book-1", "page-2", "rev-2");
        // The pull and the push run independently, so the test waits until both have happened, in
        // either order.
        LibraryJobsTest.waitUntil(() -> pulled.exists() && ObjectStorage.get(bucket, pushed) != null);
        assertArrayEquals(points, Files.readAllBytes(pulled.toPath()));
        assertArrayEquals(mine, ObjectStorage.get(bucket, pushed).bytes);
        // Exactly one start event, listing book-1 alone. A second event, or book-2 in the list,
        // would fail this check.
        assertEquals(Collections.singletonList(Collections.singletonList("book-1")), started.docIdLists);
        // The book's commit point goes back to the cloud: the device learns of the new data.
        LibraryJobsTest.waitUntil(() -> phonePushed.contains("commit-book-1"));
    }

    /** The books whose doc replicators the library's sync starts. */
    public static class Started {
        /**
         * One inner list per start event, in the order the bus delivered them.
         */
        final List<List<String>> docIdLists = new ArrayList<>();

        @Subscribe
        public void onStart(StartReaderDocReplicatorEvent event) {
            docIdLists.add(event.getDocIdList());
        }
    }

    @Test
    public void onlyFilesOnOneSideAreSyncedAndOnlyTheBooksOwnKinds() throws Exception {
        // The book's folder key in the bucket; the raw keys below are built from it so names of
        // other forms can be placed.
        String dir = KReaderOssUtils.getOssDocDirPath(uid, "book-9");
        byte[] bytes = "x".getBytes();
        // On both sides: nothing to do.
        ObjectStorage.put(bucket, KReaderOssUtils.getPointOssFileKey(uid, "book-9", "page-1", "rev-1"), bytes, null, Collections.emptyMap());
        Files.write(new File(DirUtils.getLocalPointFilePath("book-9", "page-1", "rev-1")).toPath(), bytes);
        // A name of another form and a folder of another kind are left alone.
        ObjectStorage.put(bucket, dir + "/point/page-3", bytes, null, Collections.emptyMap());
        ObjectStorage.put(bucket, dir + "/other/page-4#rev-4", bytes, null, Collections.emptyMap());
        // Only in the cloud: pulled; only on the phone: pushed.
        ObjectStorage.put(bucket, dir + "/shape/page-1#rev-5#100.zip", bytes, null, Collections.emptyMap());
        // A resource found only on the phone; it is expected under dir/resource/data/picture.png.
        Files.write(new File(ResourcePathUtils.getLocalResourceDataFilePath("book-9", "picture.png")).toPath(), bytes);

        // The compare action runs on a replicator for book-9 alone; test() subscribes at once and
        // records what it emits.
        TestObserver<List<SyncDataBean>> compared = new CompareReaderSyncFileAction(new ReaderDocDataReplicator(new EventBusHolder(),
                ReplicatorInfo.create("book-9"))).create().test();
        // Waits for either a value or an error. After an error, values().get(0) fails with an
        // index error rather than hanging.
        LibraryJobsTest.waitUntil(() -> compared.valueCount() + compared.errorCount() > 0);
        List<String> found = new ArrayList<>();
        for (SyncDataBean bean : compared.values().get(0)) {
            found.add(bean.getSyncStatus() + " " + bean.getOssFilePath());
        }
        // Status 1 goes with the cloud-only shape file and 2 with the phone-only resource. The
        // point file on both sides and the two odd keys produce no entry, and the shape entry
        // comes first.
        assertEquals(Arrays.asList("1 " + dir + "/shape/page-1#rev-5#100.zip", "2 " + dir + "/resource/data/picture.png"), found);
    }

    /** A book a device of the account synced, its data uploaded (a commit point), its data sync on or off. */
    private static void cloudBook(String uniqueId, int userDataSyncStatus) {
        // Builds a book record and its commit point and stores both in the gateway under the
        // library database's channel.
        SyncMetadataModel book = new SyncMetadataModel();
        book.uniqueId = uniqueId;
        // hashTag and idString share one value, e.g. "md5-book-1".
        book.hashTag = book.idString = "md5-" + uniqueId;
        book.name = uniqueId + ".epub";
        book.userDataSyncStatus = userDataSyncStatus;
        book.createdAt = book.updatedAt = System.currentTimeMillis();
        // The commit point is tied to its book by the document unique id. Its own id, e.g.
        // "commit-book-1", is what the first test waits to see pushed back.
        CommitPointModel commit = new CommitPointModel().setCommitType(4).setDocumentUniqueId(uniqueId);
        commit.uniqueId = "commit-" + uniqueId;
        // Given the same updatedAt as its book.
        commit.updatedAt = book.updatedAt;
        for (BaseSyncModel model : Arrays.asList(book, commit)) {
            // Each model is stored under its own uniqueId with the library database id as its only
            // channel, so the library replicator pulls both.
            SyncGateway.put(Hosts.SYNC, model.uniqueId, JSONUtils.toJSONObject(model),
                    Collections.singletonList(ReaderLibraryReplicator.getInstance().getLibraryDbId()));
        }
    }
}
