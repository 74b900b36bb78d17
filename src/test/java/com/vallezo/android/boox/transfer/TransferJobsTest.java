/*
 * Drives the real screens under Robolectric against the stub server. The push tests send an
 * ACTION_SEND intent to a push activity and wait until the cloud holds the record. They then check
 * the stored bytes and work the list's UI: searching, pushing again and deleting from a row's
 * action sheet. The Wi-Fi test opens the launcher card, and a MockWebServer plays a device that
 * joins the user's room over an OkHttp web socket. All waiting goes through settle, which pumps
 * the main looper until a condition holds.
 */
package com.vallezo.android.boox.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.Screens;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.login.action.LoginByOnyxAccountAction;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.main.ui.MainActivity;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.ObjectStorage;
import com.vallezo.stub.server.StubServer;
import com.vallezo.stub.server.endpoints.TransferEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The transfer jobs as the program starts them: a file or image shared to the app is pushed to the
 * devices (or as a screensaver) and listed; the launcher's Wi-Fi transfer card joins the user's room,
 * shows the page of a device that joins it and opens the device's socket.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {
    /**
     * Starts between 0 and 99999; with the "1390" prefix a serial of 42 becomes "13900000043",
     * distinct from the phones in PushRulesTest.
     */
    private static int serial = (int) (System.nanoTime() % 100000);
    private Application app;
    private Accounts.User user;
    /**
     * The activity whose views the helpers search; set by share and by the Wi-Fi test.
     */
    private Activity shown;
    /**
     * Kept only by share, so close can end that activity; it stays null in the Wi-Fi test.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        String phone = "1390" + String.format("%07d", ++serial);
        String code = Accounts.sendCode(phone);
        new LoginByOnyxAccountAction(phone).setAreaCode("86").setCode(code).create().blockingFirst();
        user = Accounts.byUid(AccountBundle.getInstance().getAccountUid());
    }

    /** The shared-to screen goes as Android ends it (its lists stop listening to the app's events). */
    @After
    public void close() {
        if (screen != null) {
            // Runs the lifecycle in the order Android uses when an activity goes away.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Up to 300 rounds of 100 ms of looper time plus 20 ms of real sleep, ending as soon as the
     * condition holds. It fails with "timed out" if the condition never holds.
     */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Shares the file to the activity the share sheet opens; returns the push record the cloud keeps. */
    private JSONObject share(Class<? extends PushMainActivity> activity, String name, String type, byte[] bytes) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        Files.write(file.toPath(), bytes);
        // The file's Uri goes in as EXTRA_STREAM, and the intent is addressed straight to the
        // activity under test.
        Intent share = new Intent(Intent.ACTION_SEND).setType(type)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)).setClass(app, activity);
        // setup runs create, start and resume, so the activity reads the shared intent here.
        screen = Robolectric.buildActivity(activity, share).setup();
        shown = screen.get();
        List<JSONObject> records = TransferEndpoints.records(user);
        // The push happens in the background; waits until the cloud holds a record for this fresh
        // user.
        settle(() -> !records.isEmpty());
        JSONObject record = records.get(0);
        JSONObject product = record.getJSONObject("data");
        // The bytes in the object storage, under the record's bucket and resource key, must equal
        // those shared.
        assertArrayEquals(bytes, ObjectStorage.get(product.getString("bucket"), product.getString("resourceKey")).bytes);
        return record;
    }

    /** The push list of the shown screen. */
    private RecyclerView shownList() {
        RecyclerView list = null;
        // If several fragments are visible, the last one's list wins; the result is null when
        // every fragment is hidden.
        for (Fragment fragment : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                list = fragment.requireView().findViewById(R.id.recyclerview);
            }
        }
        return list;
    }

    /** The name of the newest item of the shown push list, once it is the expected one. */
    private void listedFirst(String name) throws InterruptedException {
        List<?> items = ((BaseQuickAdapter<?, ?>) shownList().getAdapter()).getData();
        // Waits until the list's first item carries the expected name.
        settle(() -> !items.isEmpty() && name.equals(((PushProduct) items.get(0)).name));
    }

    @Test
    public void aSharedFileIsPushedAndListed() throws Exception {
        JSONObject record = share(PushMainActivity.class, "report.pdf", "application/pdf", "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8));
        // A plain push has sourceType 0; the screensaver test expects 100.
        assertEquals(0, record.getIntValue("sourceType"));
        assertEquals("report.pdf", record.getJSONObject("data").getString("name"));
        listedFirst("report.pdf");

        // search from the list's search icon: matches by name
        Screens.tap(shown.findViewById(R.id.iv_search));
        // peek leaves the intent queued, and the next line takes it to build the search screen.
        settle(() -> Shadows.shadowOf(shown).peekNextStartedActivity() != null);
        Activity search = Robolectric.buildActivity(PushSearchActivity.class, Shadows.shadowOf(shown).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.input);
        input.setText("repo");
        // Sends the IME search action, as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.content_view);
        settle(() -> results.getAdapter() != null && !((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().isEmpty());
        for (Object found : ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData()) {
            // Each result must match the typed prefix.
            assertTrue(((PushProduct) found).name.startsWith("report"));
        }
    }

    @Test
    public void aPushedFileIsPushedAgainAndDeletedFromItsRowSheet() throws Exception {
        JSONObject record = share(PushMainActivity.class, "memo.pdf", "application/pdf", "%PDF-1.4 memo".getBytes(StandardCharsets.UTF_8));
        listedFirst("memo.pdf");
        // Pushes the listed item again from its row sheet, then waits for the success toast.
        rowAction(R.string.push);
        settle(() -> app.getString(R.string.push_success).equals(ShadowToast.getTextOfLatestToast()));

        rowAction(R.string.option_noteaction_delete);
        // Delete asks for confirmation first; tv_ok confirms it.
        settle(() -> ShadowDialog.getLatestDialog() instanceof OnyxAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        List<JSONObject> records = TransferEndpoints.records(user);
        // Deleted on both sides: no cloud record and an empty list.
        settle(() -> records.isEmpty() && ((BaseQuickAdapter<?, ?>) shownList().getAdapter()).getData().isEmpty());
        // The stored file is removed as well.
        assertEquals(null, ObjectStorage.get(record.getJSONObject("data").getString("bucket"), record.getJSONObject("data").getString("resourceKey")));
    }

    /** Taps the action with this label in the sheet that the first row's "more" button opens. */
    private void rowAction(int label) throws InterruptedException {
        Screens.tap(shownList().getChildAt(0).findViewById(R.id.iv_action_more));
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Waits until the sheet's two action rows are laid out before their labels are read.
        settle(() -> actions.getChildCount() == 2);
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Taps the row whose label text equals the wanted string.
            if (app.getString(label).contentEquals(((TextView) actions.getChildAt(i).findViewById(R.id.item_tv_name)).getText())) {
                Screens.tap(actions.getChildAt(i));
            }
        }
    }

    @Test
    public void aSharedImageIsPushedAsScreensaverAndListed() throws Exception {
        // A PNG-like header followed by two bytes, shared to the screensaver push activity.
        JSONObject record = share(PushScreenMainActivity.class, "sea.png", "image/png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2});
        // 100 marks the record as pushed as a screensaver.
        assertEquals(100, record.getIntValue("sourceType"));
        listedFirst("sea.png");
    }

    @Test
    public void wifiTransferShowsTheDeviceThatJoinsTheRoom() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A dialog shows at start; it is confirmed before the cards are used.
        settle(() -> ShadowDialog.getLatestDialog() != null);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        RecyclerView cards = main.findViewById(R.id.main_recyclerview);
        // Waits for more than one card, then taps the one named "Boox drop".
        settle(() -> cards.getChildCount() > 1);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView name = cards.getChildAt(i).findViewById(R.id.tv_device_name);
            if (name != null && "Boox drop".contentEquals(name.getText())) {
                Screens.tap(cards.getChildAt(i));
            }
        }
        settle(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        // The card must open TransferMainActivity; that screen is then built from the very intent.
        assertEquals(TransferMainActivity.class.getName(), opened.getComponent().getClassName());
        shown = Robolectric.buildActivity(TransferMainActivity.class, opened).setup().get();

        // the device: its page and socket on this machine, joining the user's room
        BlockingQueue<RecordedRequest> deviceSockets = new LinkedBlockingQueue<>();
        try (MockWebServer device = new MockWebServer()) {
            device.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    deviceSockets.add(request);
                    // Every request is answered with a web socket upgrade, so the app's socket
                    // opens.
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() { });
                }
            });
            // Port 0 takes any free port on the configured address.
            device.start(InetAddress.getByName(TransferRulesTest.ADDRESS), 0);
            String host = "http://" + TransferRulesTest.ADDRESS + ":" + device.getPort();
            // The device joins the user's room as type=server and gives its model and the host URL
            // of its page.
            Request join = new Request.Builder().url("http://send.boox.test/share/" + user.uid
                    + "?id=dev-1&type=server&model=NoteAir&host=" + host).build();
            WebSocket room = new OkHttpClient().newWebSocket(join, new WebSocketListener() { });

            settle(() -> shown.findViewById(R.id.web_view) != null
                    && host.equals(Shadows.shadowOf((WebView) shown.findViewById(R.id.web_view)).getLastLoadedUrl()));
            // The toolbar shows the device's model.
            assertEquals("NoteAir", ((TextView) shown.findViewById(R.id.tool_bar_title)).getText().toString());
            // Waits up to 10 s of real time for the socket the app opens to the device.
            RecordedRequest socket = deviceSockets.poll(10, TimeUnit.SECONDS);
            assertEquals("client", socket.getRequestUrl().queryParameter("type"));
            assertEquals("app", socket.getRequestUrl().queryParameter("clientType"));
            // 1000 is the normal-closure code.
            room.close(1000, "bye");
        }
    }
}
