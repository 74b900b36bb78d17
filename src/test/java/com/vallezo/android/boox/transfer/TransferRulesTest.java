/*
 * Tests WebSocketManager's retry rules with a virtual clock. The computation scheduler is replaced
 * by a TestScheduler, so retry timers fire only when tickUntilReport advances it. Each report from
 * the connectivity listener goes into a queue that the tests read in order. Connections are made
 * by a ktor HttpClient on the OkHttp engine. freePort supplies a port where nothing listens, so
 * the first attempt fails, and a MockWebServer started later on that port lets a retry succeed.
 */
package com.vallezo.android.boox.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vallezo.android.boox.transfer.wifi.model.SocketRequestParam;
import com.vallezo.android.boox.transfer.wifi.socket.WebSocketManager;
import com.vallezo.android.sdk.utils.ResManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientKt;
import io.ktor.client.engine.okhttp.OkHttp;
import io.ktor.client.features.websocket.WebSockets;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import kotlin.Unit;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The rules the transfer jobs rest on: the web socket retry, the selection of pushed items and their
 * batch delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferRulesTest {
    /**
     * The system property stub.address can override the address; it defaults to loopback.
     * TransferJobsTest binds its device server here too.
     */
    static final String ADDRESS = System.getProperty("stub.address", "127.0.0.1");

    private final TestScheduler clock = new TestScheduler();
    /**
     * Connected and disconnected reports, in the order the listener gives them.
     */
    private final BlockingQueue<Boolean> connectivity = new LinkedBlockingQueue<>();
    private final WebSocketManager manager = new WebSocketManager();
    private HttpClient client;

    @Before
    public void setUp() {
        ResManager.init(RuntimeEnvironment.getApplication());
        // All computation-scheduler work runs on the virtual clock until tearDown resets the
        // plugins.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        manager.setConnectivityListener((host, connected) -> connectivity.add(connected));
        // Ktor client with the WebSockets feature installed, which socket connections need.
        client = HttpClientKt.HttpClient(OkHttp.INSTANCE, config -> {
            config.install(WebSockets.Feature, webSockets -> Unit.INSTANCE);
            return Unit.INSTANCE;
        });
    }

    @After
    public void tearDown() {
        client.close();
        RxJavaPlugins.reset();
    }

    private SocketRequestParam socket(int port) {
        SocketRequestParam param = new SocketRequestParam();
        param.setHost(ADDRESS);
        param.setPort(port);
        param.setPath("/share/u1");
        // Retry on, so failed connections are tried again.
        param.setRetry(true);
        return param;
    }

    private void connect(SocketRequestParam param) {
        // Incoming frames are ignored.
        manager.newClientWebSocket(client, param, frame -> Unit.INSTANCE);
    }

    private boolean nextConnectivity() throws InterruptedException {
        // Connection attempts run on real threads, so this waits real time.
        Boolean connected = connectivity.poll(10, TimeUnit.SECONDS);
        assertTrue("no connectivity report", connected != null);
        return connected;
    }

    /**
     * Lets retry intervals of 5 s pass (the timer's observer runs on the main thread) until the
     * socket reports again; null when it doesn't. A failure is reported before its retry is set, so
     * an interval may pass with nothing pending.
     */
    private Boolean tickUntilReport() throws InterruptedException {
        // Up to 20 rounds. Each moves the clock one retry interval, runs the main looper, where
        // the timer's observer runs, and waits 100 ms for a report.
        for (int i = 0; i < 20; i++) {
            clock.advanceTimeBy(WebSocketManager.RETRY_INTERVAL, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            Boolean connected = connectivity.poll(100, TimeUnit.MILLISECONDS);
            if (connected != null) {
                return connected;
            }
        }
        return null;
    }

    private static int freePort() throws Exception {
        // Binds a server to port 0 to learn a free port; once it closes, nothing listens there, so
        // a connect to that port fails.
        try (MockWebServer probe = new MockWebServer()) {
            probe.start(InetAddress.getByName(ADDRESS), 0);
            return probe.getPort();
        }
    }

    @Test
    public void aSocketThatFailsIsRetriedUntilItsServerAnswersThenKeptOnce() throws Exception {
        int port = freePort();
        SocketRequestParam param = socket(port);
        connect(param);
        // The first attempt finds nothing listening and reports false.
        assertEquals(false, nextConnectivity());

        BlockingQueue<WebSocket> opened = new LinkedBlockingQueue<>();
        try (MockWebServer room = new MockWebServer()) {
            WebSocketListener listener = new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                    opened.add(webSocket);
                }
            };
            // Two upgrades are queued, so a second connection would be answered; only one must
            // open.
            room.enqueue(new MockResponse().withWebSocketUpgrade(listener));
            room.enqueue(new MockResponse().withWebSocketUpgrade(listener));
            // The server now listens on the port the manager keeps retrying.
            room.start(InetAddress.getByName(ADDRESS), port);

            // A retry reaches the server and reports true, leaving one session.
            assertEquals(true, tickUntilReport());
            assertEquals(1, manager.getSessions().size());

            // the same socket asked for again while it is open: no second connection
            connect(param);
            // Real time for a second connection to show up if one were made.
            Thread.sleep(500);
            assertEquals(1, opened.size());
            assertEquals(1, manager.getSessions().size());

            // closed by the server: forgotten and reported, not retried
            opened.take().close(1000, "bye");
            // A close from the server is reported as false and removes the session; no retry
            // follows within 20 intervals.
            assertEquals(false, nextConnectivity());
            assertEquals(0, manager.getSessions().size());
            assertEquals(null, tickUntilReport());
        }
    }

    @Test
    public void retriesStopAfterTwelve() throws Exception {
        connect(socket(freePort()));
        // The first attempt counts as a failure report of its own.
        assertEquals(false, nextConnectivity());
        for (int i = 0; i < WebSocketManager.RETRY_COUNT_MAX; i++) {
            // Each of the RETRY_COUNT_MAX retries reports false; after them no report comes.
            assertEquals(false, tickUntilReport());
        }
        assertEquals(null, tickUntilReport());
    }
}
