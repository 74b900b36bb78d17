/*
 * Checks ServiceFactory.getSpecifyService and addRetrofitTokenHeader against a MockWebServer. ping
 * builds a service for a base URL, sends one request and returns what the server received. The
 * test then compares the headers before and after tokens are added for that base URL. Since the
 * token is added per base URL, not per service, the factory must reuse one client for that URL.
 * That is why a service built after addRetrofitTokenHeader still sends the header.
 */
package com.vallezo.android.sdk.data.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vallezo.android.sdk.utils.ResManager;

import java.net.InetAddress;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import retrofit2.http.GET;

/** Services of one base URL share a client; a token header set on it replaces the previous one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceFactoryTest {
    interface Api {
        @GET("ping")
        Call<ResponseBody> ping();
    }

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues one reply, so exactly one request is sent, and takeRequest returns that request as
     * the server recorded it.
     */
    private RecordedRequest ping(String baseUrl) throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        ServiceFactory.getSpecifyService(Api.class, baseUrl).ping().execute();
        return server.takeRequest();
    }

    @Test
    public void aSecondTokenReplacesTheFirst() throws Exception {
        // ResManager is set up before any service is requested.
        ResManager.init(RuntimeEnvironment.getApplication());
        server.start(InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1")), 0);
        // The base URL ends in "/api/1/", so the relative "ping" resolves under it to /api/1/ping.
        String baseUrl = server.url("/api/1/").toString();

        RecordedRequest plain = ping(baseUrl);
        // Before any token is added, authorization is absent, but Accept-Language is already sent.
        assertNull(plain.getHeader("authorization"));
        assertNotNull(plain.getHeader("Accept-Language"));

        ServiceFactory.addRetrofitTokenHeader(baseUrl, "authorization", "Bearer a");
        // The same header name is added twice for one base URL; only the second value, "Bearer b",
        // must be sent.
        ServiceFactory.addRetrofitTokenHeader(baseUrl, "authorization", "Bearer b");
        RecordedRequest signed = ping(baseUrl);
        assertEquals("/api/1/ping", signed.getPath());
        // values() lists every authorization header the request carried, so a size of 1 shows the
        // first token was replaced rather than appended.
        assertEquals(1, signed.getHeaders().values("authorization").size());
        assertEquals("Bearer b", signed.getHeader("authorization"));
    }
}
