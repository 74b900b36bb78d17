/*
 * Checks RxManager's single-thread mode. Requests run in enqueue order on a worker thread, and
 * their callbacks are delivered on the main looper. Request writes its name to a shared log,
 * remembers its thread and counts down a latch, and requests whose names start with "bad" throw
 * afterwards. The test waits on the latch until all three have run. Because Robolectric does not
 * run queued main-looper work by itself, the test then idles the main looper until both reports
 * arrive.
 */
package com.vallezo.android.sdk.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Requests run off the main thread in order; results and errors come back on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RxManagerTest {

    /**
     * The log is filled from the worker thread, so it is locked around the add. The latch counts
     * down before the throw, so a failing request still releases the wait.
     */
    private static class Request extends RxRequest {
        final String name;
        final List<String> log;
        final CountDownLatch done;
        Thread thread;

        Request(String name, List<String> log, CountDownLatch done) {
            this.name = name;
            this.log = log;
            this.done = done;
        }

        @Override
        public void execute() throws Exception {
            thread = Thread.currentThread();
            synchronized (log) {
                log.add(name);
            }
            done.countDown();
            if (name.startsWith("bad")) {
                // The name becomes the exception message, which onError records as "error bad
                // second".
                throw new IllegalStateException(name);
            }
        }
    }

    @Test
    public void singleThreadManagerRunsInOrderAndReportsOnTheMainThread() throws Exception {
        // A single-thread manager runs one request at a time, in enqueue order.
        RxManager manager = RxManager.Builder.newSingleThreadManager();
        List<String> ran = new ArrayList<>();
        List<String> reported = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        RxCallback<Request> callback = new RxCallback<Request>() {
            @Override
            public void onNext(@NonNull Request request) {
                // Callbacks must arrive on the main looper's thread, not on the worker thread.
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                reported.add("ok " + request.name);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                reported.add("error " + e.getMessage());
            }
        };
        Request first = new Request("first", ran, done);
        manager.enqueue(first, callback);
        manager.enqueue(new Request("bad second", ran, done), callback);
        // A null callback is allowed; "third" still runs, but reports nothing, so only two reports
        // are expected.
        manager.enqueue(new Request("third", ran, done), null);

        // Returns once all three requests have executed, or after 5 seconds.
        done.await(5, TimeUnit.SECONDS);
        long deadline = System.currentTimeMillis() + 5000;
        // Each idle() runs the callbacks posted to the main looper so far. The loop stops after
        // two reports or 5 seconds, and the assertions below then fail if a report is missing.
        while (reported.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(java.util.Arrays.asList("first", "bad second", "third"), ran);
        assertEquals(java.util.Arrays.asList("ok first", "error bad second"), reported);
        // first ran on a thread other than the main one.
        assertNotSame(Looper.getMainLooper().getThread(), first.thread);
        manager.shutdown();
    }
}
