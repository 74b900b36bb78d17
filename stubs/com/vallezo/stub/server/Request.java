// Stand-in cloud (stubs/): one HTTP request as a route handler sees it (host without port, path,
// query, headers, body as bytes/text/JSON, form fields of url-encoded and multipart bodies).
package com.vallezo.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Request {
    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private final String method;
    private final String host;
    private final String path;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    final Map<String, String> pathParams = new LinkedHashMap<>();
    private Map<String, List<String>> form;
    private List<Part> parts;

    Request(String method, String host, String target, Map<String, List<String>> headers, byte[] body) {
        this.method = method.toUpperCase(Locale.ROOT);
        this.host = host;
        int q = target.indexOf('?');
        this.path = q < 0 ? target : target.substring(0, q);
        this.query = q < 0 ? new LinkedHashMap<>() : parseUrlEncoded(target.substring(q + 1));
        this.headers = headers;
        this.body = body == null ? new byte[0] : body;
    }

    public String method() {
        return method;
    }

    /** The Host header, lower case, without a port. */
    public String host() {
        return host;
    }

    /** The raw (still percent-encoded) path, without the query. */
    public String path() {
        return path;
    }

    /** A {name} or {name...} segment of the route's pattern, decoded. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> queryAll(String name) {
        List<String> values = query.get(name);
        return values == null ? Collections.emptyList() : values;
    }

    public Map<String, List<String>> queryMap() {
        return query;
    }

    public String header(String name) {
        List<String> values = headers.get(name.toLowerCase(Locale.ROOT));
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The names of the headers sent, lower case. */
    public List<String> headerNames() {
        return new ArrayList<>(headers.keySet());
    }

    /** The Authorization header without a "Bearer " prefix, or null. */
    public String bearer() {
        String value = header("authorization");
        if (value == null) {
            return null;
        }
        value = value.trim();
        if (value.regionMatches(true, 0, "Bearer ", 0, 7)) {
            value = value.substring(7).trim();
        }
        return value.isEmpty() ? null : value;
    }

    /** The value of one cookie of the Cookie header, or null. */
    public String cookie(String name) {
        String value = header("cookie");
        if (value == null) {
            return null;
        }
        for (String pair : value.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    public byte[] body() {
        return body;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body parsed as JSON (JSONObject, JSONArray, ...), or null when empty. */
    public Object json() {
        String text = text().trim();
        return text.isEmpty() ? null : JSON.parse(text);
    }

    /** The body as a JSON object; an empty one when the body is empty or not an object. */
    public JSONObject jsonObject() {
        Object json = json();
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    /** A field of a url-encoded or multipart form (multipart: the parts without a file name). */
    public String form(String name) {
        List<String> values = formMap().get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> formAll(String name) {
        List<String> values = formMap().get(name);
        return values == null ? Collections.emptyList() : values;
    }

    public synchronized Map<String, List<String>> formMap() {
        if (form == null) {
            String type = String.valueOf(header("content-type")).toLowerCase(Locale.ROOT);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form = parseUrlEncoded(text());
            } else {
                form = new LinkedHashMap<>();
                for (Part part : parts()) {
                    if (part.fileName == null) {
                        form.computeIfAbsent(part.name, k -> new ArrayList<>()).add(part.text());
                    }
                }
            }
        }
        return form;
    }

    /** The parts of a multipart body (empty for other bodies). */
    public synchronized List<Part> parts() {
        if (parts == null) {
            parts = Multipart.parse(header("content-type"), body);
        }
        return parts;
    }

    /** The first part with this form name, or null. */
    public Part part(String name) {
        for (Part part : parts()) {
            if (name.equals(part.name)) {
                return part;
            }
        }
        return null;
    }

    static Map<String, List<String>> parseUrlEncoded(String text) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    @Override
    public String toString() {
        return method + " " + host + path;
    }
}
