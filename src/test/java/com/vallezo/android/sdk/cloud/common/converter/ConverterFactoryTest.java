/*
 * Sets up Retrofit with StringConverterFactory ahead of FastJsonConverterFactory and checks which
 * converter handles each type. String bodies stay plain text both ways. Other types are read and
 * written as JSON by fastjson, including generic lists. A reply that is not JSON fails as an
 * IOException.
 */
package com.vallezo.android.sdk.cloud.common.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import retrofit2.Retrofit;

/** Retrofit set up as the cloud ServiceFactory does: String first, then fastjson. */
public class ConverterFactoryTest {

    /**
     * Public fields that fastjson fills from the JSON keys.
     */
    public static class Item {
        public String name;
        public int count;
    }

    /**
     * Retrofit asks converter factories in the order they were added, so String types are handled
     * before fastjson sees them. The base URL is required by the builder and is never contacted.
     */
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://cloud.boox.test/")
            .addConverterFactory(new StringConverterFactory())
            .addConverterFactory(FastJsonConverterFactory.create())
            .build();

    private static ResponseBody json(String text) {
        return ResponseBody.create(text, MediaType.get("application/json"));
    }

    @Test
    public void stringRepliesStayTextAndOtherTypesParseAsJson() throws IOException {
        // A String reply is returned verbatim, even when it holds JSON.
        Object text = retrofit.responseBodyConverter(String.class, new Annotation[0]).convert(json("{\"name\":\"a\"}"));
        assertEquals("{\"name\":\"a\"}", text);

        Item item = retrofit.<Item>responseBodyConverter(Item.class, new Annotation[0])
                .convert(json("{\"name\":\"a\",\"count\":3}"));
        assertEquals("a", item.name);
        assertEquals(3, item.count);

        // The TypeReference keeps the generic type List<Item>, so fastjson builds Item elements.
        @SuppressWarnings("unchecked")
        List<Item> items = (List<Item>) retrofit.responseBodyConverter(
                new com.alibaba.fastjson.TypeReference<List<Item>>() { }.getType(), new Annotation[0])
                .convert(json("[{\"name\":\"b\",\"count\":1}]"));
        assertEquals("b", items.get(0).name);
    }

    @Test
    public void requestBodiesAreTextForStringsAndJsonOtherwise() throws IOException {
        RequestBody text = retrofit.<String>requestBodyConverter(String.class, new Annotation[0], new Annotation[0]).convert("hi");
        // A String request body is sent as text/plain.
        assertEquals("text", text.contentType().type());
        assertEquals("plain", text.contentType().subtype());

        RequestBody body = retrofit.<Map<String, Object>>requestBodyConverter(Map.class, new Annotation[0], new Annotation[0])
                .convert(java.util.Collections.singletonMap("k", 1));
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Any other body is written as JSON, so the map {k=1} becomes {"k":1}.
        assertEquals("{\"k\":1}", buffer.readUtf8());
        assertEquals("json", body.contentType().subtype());
    }

    @Test
    public void aReplyThatIsNoJsonFailsAsIoError() {
        try {
            retrofit.responseBodyConverter(Item.class, new Annotation[0]).convert(json("<html>"));
        } catch (IOException expected) {
            // The message names the type the reply was meant to become.
            assertTrue(expected.getMessage().contains("Item"));
            return;
        }
        // Reached only if the conversion did not throw.
        throw new AssertionError("expected an IOException");
    }
}
