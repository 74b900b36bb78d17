// Stand-in cloud (stubs/): the note routes. Writing templates on the send host
// (GET /api/1/writeTemplates, /api/1/writeTemplates/{id}, and the template files they point at) and
// the web fonts on the font host (GET /web-fonts/fonts.json and /web-fonts/<file>). Template files
// are plain placeholder pages (white, one grey frame); the fonts are copies of fonts this machine
// has, under the names the list gives.
package com.vallezo.stub.server.endpoints;

import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class NoteEndpoints implements Endpoints {

    private static final String[][] TEMPLATES = {
            {"tpl-frame-portrait", "Frame", "1404", "1872"},
            {"tpl-frame-landscape", "Frame landscape", "1872", "1404"},
    };

    /** Font file names the list offers, each served from the first machine font that exists. */
    private static final String[][] FONTS = {
            {"Sans", "NotoSans-Regular.ttf"},
            {"Serif", "NotoSerif-Regular.ttf"},
    };

    private static final String[] MACHINE_FONTS = {
            "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf",
            "/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf",
            "/usr/share/fonts/truetype/liberation/LiberationSans-Regular.ttf",
    };

    private final Map<String, byte[]> templateFiles = new LinkedHashMap<>();

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.SEND, "GET", "/api/1/writeTemplates", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] template : TEMPLATES) {
                list.add(describe(template));
            }
            return Response.result(list);
        });
        routes.add(Hosts.SEND, "GET", "/api/1/writeTemplates/{id}", request -> {
            String id = request.pathParam("id");
            for (String[] template : TEMPLATES) {
                if (template[0].equals(id)) {
                    return Response.result(describe(template));
                }
            }
            return Response.error(404, 404, "no such template");
        });
        routes.add(Hosts.SEND, "GET", "/static/templates/{file}", request -> {
            String file = request.pathParam("file");
            for (String[] template : TEMPLATES) {
                if ((template[0] + ".png").equals(file)) {
                    return Response.bytes(200, "image/png", templateFile(template));
                }
            }
            return Response.error(404, 404, "no such file");
        });
        routes.add(Hosts.FONTS, "GET", "/web-fonts/fonts.json", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] font : FONTS) {
                if (machineFont(font) != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", font[0]);
                    item.put("value", font[1]);
                    list.add(item);
                }
            }
            return Response.json(list);
        });
        routes.add(Hosts.FONTS, "GET", "/web-fonts/{file}", request -> {
            String file = request.pathParam("file");
            for (String[] font : FONTS) {
                File source = machineFont(font);
                if (font[1].equals(file) && source != null) {
                    return Response.bytes(200, "font/ttf", Files.readAllBytes(source.toPath()));
                }
            }
            return Response.error(404, 404, "no such font");
        });
    }

    private static File machineFont(String[] font) {
        int index = font[0].equals("Serif") ? 1 : 0;
        for (int i = 0; i < MACHINE_FONTS.length; i++) {
            File file = new File(MACHINE_FONTS[(index + i) % MACHINE_FONTS.length]);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private Map<String, Object> describe(String[] template) throws IOException {
        byte[] bytes = templateFile(template);
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("url", "http://" + Hosts.SEND + "/static/templates/" + template[0] + ".png");
        file.put("md5", md5(bytes));
        file.put("minetype", "image/png");
        file.put("size", bytes.length);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", template[0]);
        item.put("title", template[1]);
        item.put("dpiW", template[2]);
        item.put("dpiH", template[3]);
        item.put("file", file);
        return item;
    }

    private synchronized byte[] templateFile(String[] template) throws IOException {
        byte[] bytes = templateFiles.get(template[0]);
        if (bytes == null) {
            int width = Integer.parseInt(template[2]);
            int height = Integer.parseInt(template[3]);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);
            g.setColor(Color.LIGHT_GRAY);
            g.drawRect(40, 40, width - 81, height - 81);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            templateFiles.put(template[0], bytes);
        }
        return bytes;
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
