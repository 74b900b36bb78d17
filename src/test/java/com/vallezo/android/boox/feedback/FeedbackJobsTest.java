/*
 * Drives the feedback chat end to end against a local stub server, as a signed-in user would. Each
 * test first starts the stub server, signs in with a fresh phone number and starts message
 * replication, then opens IMActivity, taps its views, and polls until the stub's sync gateway,
 * object storage or the chat adapter shows the expected result. The replication started in signIn
 * is closed again after every test. The small polling helpers at the end, settle and waitUntil,
 * are package-visible, and FeedbackRulesTest reuses waitUntil.
 */
package com.vallezo.android.boox.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.Screens;
import com.vallezo.android.boox.account.login.action.LoginByOnyxAccountAction;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.common.utils.FeedbackEncryptor;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.boox.feedback.ui.IMActivity;
import com.vallezo.android.boox.message.MessageBundle;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.ObjectStorage;
import com.vallezo.stub.server.StubServer;
import com.vallezo.stub.server.SyncGateway;
import com.vallezo.stub.server.endpoints.FeedbackEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The feedback jobs as a user runs them: IMActivity opened the way the FAQ list's button opens it,
 * the message replication started and stopped as the main page does on login and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
    /**
     * The signed-in account's id; sent and sentWithFile use it to name the user's message database
     * on the stub gateway as uid + "-MESSAGE".
     */
    private String uid;
    /**
     * The chat opened by the current test, or null; close() tears it down. A test that destroys
     * the chat itself sets this back to null so it is not destroyed twice.
     */
    private ActivityController<IMActivity> screen;

    @Before
    public void signIn() throws Exception {
        // The stub server must be up before any request below, including the raw OkHttp call that
        // asks for the SMS code.
        StubServer.start();
        // Builds an 11-digit number from the last seven digits of the clock, zero-padded, so
        // repeated runs tend to get a new account; for example, a remainder of 42 gives
        // "13910000042".
        String phone = "1391" + String.format("%07d", System.nanoTime() % 10_000_000);
        // The SMS the user gets.
        new OkHttpClient().newCall(new Request.Builder().url("http://send.boox.test/api/1/users/sendVerifyCode")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"mobi\":\"" + phone + "\"}"))
                .build()).execute().close();
        // Logs in with the code the stub recorded for this number; blockingFirst keeps the test
        // thread here until the login completes, so Accounts.byLogin below finds the account.
        new LoginByOnyxAccountAction(phone).setAreaCode("86").setCode(Accounts.lastCode(phone)).create().blockingFirst();
        uid = Accounts.byLogin(phone).uid;
        // What the main page does once the account is loaded.
        MessageBundle.getInstance().start();
        // hasReplicator first: ensureCouchDb from this thread would make a second holder beside the replicator thread's
        waitUntil(() -> MessageReplicator.getInstance().hasReplicator() && MessageReplicator.getInstance().ensureCouchDb().isReplicatorStart());
    }

    /**
     * Runs after every test, whether it passed or failed, so the next test's signIn starts from a
     * closed replication.
     */
    @After
    public void close() {
        // Null when no chat was opened, or when a test already destroyed its own chat.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Stops the replication that signIn started; replicationStopsOnLogout shows that this
        // drops the replicator.
        KSyncBundle.getInstance().closeSync();
    }

    /**
     * Covers a text message, a desk reply that arrives by replication, and an image sent through
     * the file chooser and uploaded.
     */
    @Test
    public void chatSendsTextAndImagesAndShowsReplies() throws Exception {
        IMActivity chat = open();
        ((TextView) chat.findViewById(R.id.edit_text)).setText("Pages turn slowly");
        // The send is asynchronous, so the test polls the gateway for a document whose desc is the
        // typed text.
        Screens.tap(chat.findViewById(R.id.button_send));
        waitUntil(() -> sent("Pages turn slowly") != null);
        // The first chat item reaches send state 5 by the time its document is on the gateway.
        assertEquals(5, messages(chat).get(0).getSendState());

        // The desk answers; the reply replicates into the open chat.
        FeedbackEndpoints.reply(uid, (String) sent("Pages turn slowly").get("conversationId"), "Try the fast mode");
        // The reply is the second item and has type 1, while the user's own messages are built
        // with type 2 in FeedbackRulesTest.
        waitUntil(() -> messages(chat).size() == 2);
        assertEquals("Try the fast mode", messages(chat).get(1).getContent());
        assertEquals(1, messages(chat).get(1).getType());

        // An image picked from the file chooser is uploaded and sent with its URL.
        File picture = new File(chat.getCacheDir(), "page.png");
        // A few bytes are enough here, because only the upload and the message that names it are
        // checked.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(picture.toPath(), png);
        Screens.tap(chat.findViewById(R.id.button_get_file));
        // Hands the permission result to the activity directly, as the request code 164 the chat
        // uses; Robolectric shows no permission dialog for a user to answer.
        chat.onRequestPermissionsResult(164, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The chooser the activity started for a result; the line after answers it with the
        // picture's file URI, as a picker would.
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits for both the third item and its state 5, because the item shows up before its
        // upload finishes.
        waitUntil(() -> messages(chat).size() == 3 && messages(chat).get(2).getSendState() == 5);
        MessageInfo image = messages(chat).get(2);
        assertEquals("image", image.getContentType());
        String url = image.getFileUrl();
        waitUntil(() -> sentWithFile(url) != null);
        String key = url.substring(url.indexOf("/", url.indexOf("//") + 2) + 1);
        assertTrue(key, storedObject(key) != null);
    }

    /**
     * Checks that two sends overlapping in time each keep their own state: the second does not
     * take the first's finished state early.
     */
    @Test
    public void aMessageSentWhileAnotherIsSyncingStaysSendingUntilItsOwnSync() throws Exception {
        IMActivity chat = open();
        ((TextView) chat.findViewById(R.id.edit_text)).setText("First");
        Screens.tap(chat.findViewById(R.id.button_send));
        // The first message's send is due; it starts with the next frame, a second before the other's.
        Thread.sleep(1100);
        ((TextView) chat.findViewById(R.id.edit_text)).setText("Second");
        Screens.tap(chat.findViewById(R.id.button_send));
        // Once the first message reaches state 5, the second must still be at state 3.
        waitUntil(() -> messages(chat).get(0).getSendState() == 5);

        assertEquals(3, messages(chat).get(1).getSendState());
        waitUntil(() -> messages(chat).get(1).getSendState() == 5);
    }

    /**
     * Covers a desk reply received after the chat is closed: it should raise a notification, and
     * tapping it should open the chat with that reply.
     */
    @Test
    public void aReplyWhileTheChatIsClosedIsNotifiedAndItsNotificationOpensTheChat() {
        open();
        // Opening the chat starts FeedbackService; Robolectric only records that start, so the
        // service is built and created by hand from the same intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FeedbackService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(FeedbackService.class, started).create();
        // The chat is destroyed before the reply arrives, so the reply has to reach the user as a
        // notification; screen is reset so close() does not destroy it twice.
        screen.pause().stop().destroy();
        screen = null;

        FeedbackEndpoints.reply(uid, "c1", "Fixed in the next update");
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = waitFor(() -> notified(notifications, "Fixed in the next update"));

        // The intent the notification's tap would send, taken from the PendingIntent's shadow and
        // used to start the chat as a tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        screen = Robolectric.buildActivity(IMActivity.class, tap).setup();
        waitUntil(() -> messages(screen.get()).size() == 1);
        assertEquals("Fixed in the next update", messages(screen.get()).get(0).getContent());
        // The chat started from the notification no longer carries the notification's data extra
        // once it has opened.
        assertNull(screen.get().getIntent().getStringExtra(NotificationClient.NOTI_PINTENT_DATA_KEY));
    }

    /**
     * Covers the log-sending job: the dialog's description, the encrypted archive in storage, and
     * removal of the local logs.
     */
    @Test
    public void sendLogsUploadsTheEncryptedArchiveAndNamesItInAMessage() throws Exception {
        File logs = new File(DirUtils.getLogsDirPath());
        logs.mkdirs();
        Files.write(new File(logs, "reader.log").toPath(), "crash at page 12".getBytes(StandardCharsets.UTF_8));
        IMActivity chat = open();
        Screens.tap(chat.findViewById(R.id.send_log));
        // The send-log button opens a dialog; its description field and OK button are used from
        // there.
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        ((TextView) dialog.findViewById(R.id.desc_input)).setText("The reader closed");
        Screens.tap(dialog.findViewById(R.id.tv_ok));
        waitUntil(() -> messages(chat).size() == 1);
        MessageInfo log = messages(chat).get(0);
        assertEquals("log", log.getContentType());

        Map<String, Object> message = waitFor(() -> sentWithFile(log.getFileUrl()));
        // The description on the gateway ends with the typed text after a CRLF, so anything the
        // app adds to the description comes before that break.
        assertTrue((String) message.get("desc"), ((String) message.get("desc")).endsWith("\r\nThe reader closed"));
        String url = (String) message.get("uploadFileUrl");
        // The archive is found in storage by the last path segment of its upload URL.
        ObjectStorage.StoredObject archive = storedObject(url.substring(url.lastIndexOf('/') + 1));
        // The desk's side: the file is ciphertext|tag|iv|salt, decrypt() reads iv|salt first.
        int tail = archive.bytes.length - 32;
        // Moves the trailing 32 bytes to the front; for a 100-byte file, tail is 68, so bytes 68
        // to 99 come first, followed by bytes 0 to 67.
        byte[] sealed = java.nio.ByteBuffer.allocate(archive.bytes.length)
                .put(archive.bytes, tail, 32).put(archive.bytes, 0, tail).array();
        // The desk's key for this report is looked up on the stub from the key field that the
        // message document carries.
        byte[] zip = FeedbackEncryptor.decrypt(sealed, FeedbackEndpoints.keyOf((String) message.get("key")));
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            assertEquals("reader.log", in.getNextEntry().getName());
        }
        // A successful send deletes the log file it packed.
        assertFalse(new File(logs, "reader.log").exists());
    }

    @Test
    public void replicationStopsOnLogout() {
        MessageReplicator replicator = MessageReplicator.getInstance();
        // Replication uses the per-user database named from the account's uid.
        assertEquals(uid + "-MESSAGE", replicator.getDbId());
        // What the main page does when the account's token is given up.
        KSyncBundle.getInstance().closeSync();
        waitUntil(() -> !replicator.hasReplicator());
    }

    /**
     * Builds and runs the chat to its resumed state, then settles the main looper so the chat's
     * startup posts have run before the test touches any view.
     */
    private IMActivity open() {
        screen = Robolectric.buildActivity(IMActivity.class).setup();
        settle();
        return screen.get();
    }

    /**
     * Returns the first posted notification whose text is the given text, or null. String.valueOf
     * turns a missing text into "null" rather than throwing.
     */
    private static Notification notified(NotificationManager manager, String text) {
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return notification;
            }
        }
        return null;
    }

    /**
     * Reads the chat adapter's live list, so each call sees the latest items; waitUntil relies on
     * that when it polls.
     */
    private static java.util.List<MessageInfo> messages(IMActivity chat) {
        return IMActivity.getChatAdapter(chat).getData();
    }

    /**
     * Scans every document in the user's message database on the gateway and returns the first one
     * whose desc equals the text, or null.
     */
    private Map<String, Object> sent(String text) {
        for (String id : SyncGateway.ids(Hosts.MESSAGE, uid + "-MESSAGE")) {
            Map<String, Object> doc = SyncGateway.get(Hosts.MESSAGE, id);
            if (text.equals(doc.get("desc"))) {
                return doc;
            }
        }
        return null;
    }

    /**
     * Like sent, but matches on uploadFileUrl; a null URL, as before the item has one, never
     * matches.
     */
    private Map<String, Object> sentWithFile(String url) {
        for (String id : SyncGateway.ids(Hosts.MESSAGE, uid + "-MESSAGE")) {
            Map<String, Object> doc = SyncGateway.get(Hosts.MESSAGE, id);
            if (url != null && url.equals(doc.get("uploadFileUrl"))) {
                return doc;
            }
        }
        return null;
    }

    /**
     * Searches the log bucket of the current cluster's storage configuration for the first object
     * whose key ends with keyEnd, or returns null.
     */
    private static ObjectStorage.StoredObject storedObject(String keyEnd) {
        for (ObjectStorage.StoredObject object : ObjectStorage.list(ClusterManager.getInstance().getCurrentCluster().getOssConfig().getOssLogBucket(), null, null)) {
            if (object.key.endsWith(keyEnd)) {
                return object;
            }
        }
        return null;
    }

    /**
     * Polls until the supplier gives a non-null value, then calls it once more for the result, so
     * a supplier whose result can change may return a value other than the one that ended the
     * wait.
     */
    private static <T> T waitFor(java.util.function.Supplier<T> value) {
        waitUntil(() -> value.get() != null);
        return value.get();
    }

    /**
     * Several passes, because tasks run in one pass can post more work to the main looper.
     */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Polls the condition every 20 ms for up to 15 seconds, running the main looper between checks
     * so posted UI work can happen. The assertion fails once the deadline passes, an interrupt
     * becomes an AssertionError, and settle() runs after success.
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        settle();
    }
}
