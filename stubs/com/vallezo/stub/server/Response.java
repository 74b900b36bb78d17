// Stand-in cloud (stubs/): what a route handler answers. The envelopes the app's beans read:
// result(data) = {"result_code":0,"message":"ok","data":...} (ResultData), json(any) for others.
package com.vallezo.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Response {
    /** Thrown by a handler (or a helper it calls) to answer at once, e.g. 401 for a bad token. */
    public static final class Failure extends RuntimeException {
        public final Response response;

        public Failure(Response response) {
            super("HTTP " + response.status);
            this.response = response;
        }
    }

    final int status;
    final String contentType;
    final byte[] body;
    /** Content-Length to announce without a body (HEAD). */
    Long announcedLength;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Response json(Object value) {
        return json(200, value);
    }

    public static Response json(int status, Object value) {
        String text = value instanceof String ? (String) value
                : JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect);
        return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** {"result_code":0,"message":"ok","data":data} */
    public static Response result(Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result_code", 0);
        map.put("message", "ok");
        map.put("data", data);
        return json(200, map);
    }

    /** An HTTP error with {"result_code":code,"message":message}. */
    public static Response error(int status, int code, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result_code", code);
        map.put("message", message);
        return json(status, map);
    }

    public static Response bytes(int status, String contentType, byte[] body) {
        return new Response(status, contentType, body);
    }

    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response empty(int status) {
        return new Response(status, null, new byte[0]);
    }

    /** Headers only, announcing a body of this length (an answer to HEAD). */
    public static Response head(int status, String contentType, long length) {
        Response response = new Response(status, contentType, new byte[0]);
        response.announcedLength = length;
        return response;
    }

    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public int status() {
        return status;
    }

    public Failure failure() {
        return new Failure(this);
    }
}
