/*
 * Logs a fresh account into the stub server, pushes files through the push actions and checks
 * three places: the list the load action returns, the records the cloud keeps for the user, and
 * the files in the object storage. Each setUp starts the server and logs in with a new phone
 * number, so each test sees only its own pushes. Every action goes through run, which pumps the
 * main looper until the action's first item or error arrives and hands back that item.
 */
package com.vallezo.android.boox.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.Screens;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.login.action.LoginByOnyxAccountAction;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.boox.transfer.push.action.CreateNewPushAction;
import com.vallezo.android.boox.transfer.push.action.DeletePushRecordsAction;
import com.vallezo.android.boox.transfer.push.action.PushProductLoadAction;
import com.vallezo.android.boox.transfer.push.action.RePushProductAction;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.ObjectStorage;
import com.vallezo.stub.server.StubServer;
import com.vallezo.stub.server.endpoints.TransferEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The rules the push jobs rest on: what is pushed is listed (newest first, with its download link),
 * a screensaver list keeps only entries it can show, and a batch delete of a selection removes the
 * records on the cloud, their files in the object storage and the local messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    /**
     * Static, so each setUp takes the next number; it starts between 500000 and 599999, so a
     * serial of 512344 makes the phone "13700512345".
     */
    private static int serial = (int) (System.nanoTime() % 100000) + 500000;
    private Application app;
    private Accounts.User user;

    @Before
    public void setUp() {
        // The server is started before any account call made by this method.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        String phone = "1370" + String.format("%07d", ++serial);
        // The stub hands out the code for this phone. blockingFirst waits for the login to finish,
        // so AccountBundle already holds the new uid on the next line.
        new LoginByOnyxAccountAction(phone).setAreaCode("86").setCode(Accounts.sendCode(phone)).create().blockingFirst();
        // The stub's own account for the logged-in uid, used to read the push records the cloud
        // keeps for it.
        user = Accounts.byUid(AccountBundle.getInstance().getAccountUid());
    }

    /** The first item the action delivers (on the main thread, as the screens receive it). */
    static <T> T run(Observable<T> action) throws InterruptedException {
        List<Object> out = new ArrayList<>();
        // Items and errors both land in out, so a failure becomes the assertion message below
        // instead of being thrown elsewhere.
        action.subscribe(out::add, out::add);
        // Up to 300 rounds of 100 ms of main-looper time plus 20 ms of real sleep. Results posted
        // to the main thread arrive only while the looper is idled.
        for (int i = 0; i < 300 && out.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Exactly one delivery is expected by the time the loop stops.
        assertEquals(1, out.size());
        // A delivered Throwable fails the test, with its text as the message.
        assertTrue(String.valueOf(out.get(0)), !(out.get(0) instanceof Throwable));
        @SuppressWarnings("unchecked") T result = (T) out.get(0);
        return result;
    }

    /**
     * Writes size zero bytes into the app's external files directory. Only the name and the length
     * reach the push.
     */
    private Uri file(String name, int size) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        Files.write(file.toPath(), new byte[size]);
        return Uri.fromFile(file);
    }

    /**
     * Names in list order, so the expected newest-first order can be compared directly.
     */
    private static List<String> names(List<PushProduct> products) {
        List<String> names = new ArrayList<>();
        for (PushProduct product : products) {
            names.add(product.name);
        }
        return names;
    }

    @Test
    public void pushesAreListedNewestFirstWithTheirLinkAndASelectionIsDeletedEverywhere() throws Exception {
        // Three files go up in two pushes: a.pdf alone, then b.pdf and c.pdf together.
        run(new CreateNewPushAction(null).setUriList(Arrays.asList(file("a.pdf", 3))).build());
        run(new CreateNewPushAction(null).setUriList(Arrays.asList(file("b.pdf", 4), file("c.pdf", 5))).build());
        // clearFilterSet(true) loads from the top of the list.
        List<PushProduct> listed = run(new PushProductLoadAction(new ProductQuery()).clearFilterSet(true).build()).ensureDataList();
        assertEquals(3, listed.size());
        // Pushed first, a.pdf comes last.
        assertEquals("a.pdf", listed.get(2).name);
        PushProduct kept = listed.get(0);
        // The size of 5 bytes identifies the newest item as c.pdf, and shows that its link carries
        // the file's length.
        assertEquals(5, kept.linkData.size);

        // all but the newest selected: the selection lists the one left out
        SelectionHelper<PushProduct> selection = new SelectionHelper<>();
        // With the parent id null and a count of 3, select-all covers every item. Toggling kept
        // while in select-all records it as left out, so the delete should take the other two.
        selection.getEnsureSelectedModel(null).setCount(3).toggleAllSection().toggleSelectData(kept);
        assertEquals(true, run(new DeletePushRecordsAction(selection).setQueryArgs(new ProductQuery()).build()));

        // A reload from the top now lists only the item that was left out.
        assertEquals(Arrays.asList(kept.name), names(run(new PushProductLoadAction(new ProductQuery()).clearFilterSet(true).build()).ensureDataList()));
        List<JSONObject> records = TransferEndpoints.records(user);
        String bucket = KSyncBundle.getInstance().getOssManager().getOssBucketName();
        assertEquals(1, records.size());
        // The one cloud record left is the kept item's, matched by its guid.
        assertEquals(kept.recordId, records.get(0).getString("guid"));
        assertNotNull(ObjectStorage.get(bucket, kept.linkData.key));
        // Items 1 and 2 are b.pdf and a.pdf; their files must be gone from the bucket.
        for (PushProduct deleted : listed.subList(1, 3)) {
            assertNull(ObjectStorage.get(bucket, deleted.linkData.key));
        }

        // nothing selected: nothing is asked of the cloud, nothing delivered
        List<Object> none = new ArrayList<>();
        // Only onNext is observed; an empty selection must yield no item.
        new DeletePushRecordsAction(new SelectionHelper<>()).build().subscribe(none::add);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, none.size());
        // The record count checked again stays at one.
        assertEquals(1, records.size());
    }

    @Test
    public void loadingMoreGoesPastAPageOfItemsAlreadyListed() throws Exception {
        for (String name : Arrays.asList("page-a.pdf", "page-b.pdf", "page-c.pdf")) {
            run(new CreateNewPushAction(null).setUriList(Arrays.asList(file(name, 3))).build());
        }
        ProductQuery query = new ProductQuery();
        // Pages of two items.
        query.count = 2;
        List<PushProduct> first = run(new PushProductLoadAction(query).clearFilterSet(true).build()).ensureDataList();
        // Newest first, so the first page holds c and b.
        assertEquals(Arrays.asList("page-c.pdf", "page-b.pdf"), names(first));
        // two newer pushes move the listed ones down to the next page
        for (String name : Arrays.asList("page-d.pdf", "page-e.pdf")) {
            run(new CreateNewPushAction(null).setUriList(Arrays.asList(file(name, 3))).build());
        }
        // The cloud now lists e, d, c, b, a. The test expects the load after the first page to
        // bring no new item, since c and b are already listed, and the following load to reach
        // page-a.pdf.
        assertEquals(0, run(new PushProductLoadAction(query).build()).ensureDataList().size());
        assertEquals("page-a.pdf", run(new PushProductLoadAction(query).build()).ensureDataList().get(0).name);
    }

    @Test
    public void aRePushOfNothingSelectedReportsNoSuccess() {
        List<Object> none = new ArrayList<>();
        // Next, error and completion all go into one list, so whatever the action emits can be
        // counted.
        new RePushProductAction(app, new SelectionHelper<>()).build().subscribe(none::add, none::add, () -> none.add("done"));
        Screens.waitUntil(() -> none.contains("done"));
        // Only the "done" marker: the action completes without an item or an error.
        assertEquals(1, none.size());
        // The user is told to select at least one item.
        assertEquals(app.getString(R.string.select_at_least_one), ShadowToast.getTextOfLatestToast());
    }
}
