// Stand-in cloud (stubs/): the note routes. Writing templates on the send host
// (GET /api/1/writeTemplates, /api/1/writeTemplates/{id}, and the template files they point at) and
// the web fonts on the font host (GET /web-fonts/fonts.json and /web-fonts/<file>). A run publishes
// the templates (publishTemplate) and fonts (publishFont) it wants served, each with its file's
// bytes; a template's file is served with its md5 and size.
package com.vallezo.stub.server.endpoints;

import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NoteEndpoints implements Endpoints {

    /** A published file: a template (its page size in dots) or a font (its file name as id, its shown name as title). */
    private static final class Published {
        final String id;
        final String title;
        final int dpiW;
        final int dpiH;
        final byte[] bytes;

        Published(String id, String title, int dpiW, int dpiH, byte[] bytes) {
            this.id = id;
            this.title = title;
            this.dpiW = dpiW;
            this.dpiH = dpiH;
            this.bytes = bytes;
        }
    }

    private static final Map<String, Published> TEMPLATES = new LinkedHashMap<>();
    private static final Map<String, Published> FONTS = new LinkedHashMap<>();

    /** Publishes a writing template: its id, title, page size in dots and its PNG file. */
    public static synchronized void publishTemplate(String id, String title, int dpiW, int dpiH, byte[] png) {
        TEMPLATES.put(id, new Published(id, title, dpiW, dpiH, png));
    }

    /** Publishes a web font: the name the list shows and the file name it is served under. */
    public static synchronized void publishFont(String name, String file, byte[] bytes) {
        FONTS.put(file, new Published(file, name, 0, 0, bytes));
    }

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.SEND, "GET", "/api/1/writeTemplates", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Published template : published(TEMPLATES)) {
                list.add(describe(template));
            }
            return Response.result(list);
        });
        routes.add(Hosts.SEND, "GET", "/api/1/writeTemplates/{id}", request -> {
            Published template = find(TEMPLATES, request.pathParam("id"));
            return template == null ? Response.error(404, 404, "no such template") : Response.result(describe(template));
        });
        routes.add(Hosts.SEND, "GET", "/static/templates/{file}", request -> {
            String file = request.pathParam("file");
            Published template = file.endsWith(".png") ? find(TEMPLATES, file.substring(0, file.length() - 4)) : null;
            return template == null ? Response.error(404, 404, "no such file") : Response.bytes(200, "image/png", template.bytes);
        });
        routes.add(Hosts.FONTS, "GET", "/web-fonts/fonts.json", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Published font : published(FONTS)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", font.title);
                item.put("value", font.id);
                list.add(item);
            }
            return Response.json(list);
        });
        routes.add(Hosts.FONTS, "GET", "/web-fonts/{file}", request -> {
            Published font = find(FONTS, request.pathParam("file"));
            return font == null ? Response.error(404, 404, "no such font") : Response.bytes(200, "font/ttf", font.bytes);
        });
    }

    private static synchronized List<Published> published(Map<String, Published> map) {
        return new ArrayList<>(map.values());
    }

    private static synchronized Published find(Map<String, Published> map, String id) {
        return map.get(id);
    }

    private static Map<String, Object> describe(Published template) {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("url", "http://" + Hosts.SEND + "/static/templates/" + template.id + ".png");
        file.put("md5", md5(template.bytes));
        file.put("minetype", "image/png");
        file.put("size", template.bytes.length);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", template.id);
        item.put("title", template.title);
        item.put("dpiW", String.valueOf(template.dpiW));
        item.put("dpiH", String.valueOf(template.dpiH));
        item.put("file", file);
        return item;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
