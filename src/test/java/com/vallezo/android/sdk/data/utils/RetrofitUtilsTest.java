/*
 * Checks RetrofitUtils.executeCall against a MockWebServer. A 2xx reply is returned as the
 * Response. A failed reply is thrown as ContentException.CloudException. When the body is JSON
 * with result_code and message, the exception carries that code and its cause carries the message.
 * Otherwise the cause message is "Server Error". failWith queues one reply per call, so each
 * request gets exactly the reply queued before it.
 */
package com.vallezo.android.sdk.data.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vallezo.android.sdk.data.common.ContentException;

import java.net.InetAddress;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/** executeCall turns a failed reply into a CloudException carrying the server's code. */
public class RetrofitUtilsTest {
    /**
     * Has no converter, so the call returns the raw ResponseBody.
     */
    interface Api {
        @GET("items")
        Call<ResponseBody> items();
    }

    private final MockWebServer server = new MockWebServer();
    private Api api;

    @Before
    public void setUp() throws Exception {
        // The bind address comes from the "stub.address" system property, defaulting to loopback;
        // port 0 lets the system pick a free port.
        server.start(InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1")), 0);
        api = new Retrofit.Builder().baseUrl(server.url("/")).client(new OkHttpClient()).build().create(Api.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Returns the CloudException from executeCall; fail() throws an AssertionError, so the final
     * return is never reached.
     */
    private ContentException.CloudException failWith(MockResponse reply) throws Exception {
        server.enqueue(reply);
        try {
            RetrofitUtils.executeCall(api.items());
        } catch (ContentException.CloudException e) {
            return e;
        }
        fail("no CloudException");
        return null;
    }

    @Test
    public void failedRepliesCarryTheServerCodeOrTheHttpStatus() throws Exception {
        ContentException.CloudException full = failWith(new MockResponse().setResponseCode(400)
                .setBody("{\"result_code\":1002,\"message\":\"storage full\"}"));
        assertTrue(full.isCloudSpaceNotEnough());
        assertEquals("storage full", full.getCause().getMessage());

        // The 502 body is not JSON, so no server code is read and the cause falls back to "Server
        // Error".
        ContentException.CloudException plain = failWith(new MockResponse().setResponseCode(502).setBody("bad gateway"));
        assertFalse(plain.isCloudSpaceNotEnough());
        assertEquals("Server Error", plain.getCause().getMessage());

        server.enqueue(new MockResponse().setBody("ok"));
        // A 200 reply is not thrown; the body can be read once from the returned Response.
        assertEquals("ok", RetrofitUtils.executeCall(api.items()).body().string());
    }
}
