// Stand-in cloud (stubs/): the accessories' firmware catalogue on the cloud-data host (/api/), as
// AccessoryService calls it. A maker publishes firmware with publish(); peripherals lists a model's
// releases, newest first; peripherals/getUpdate answers the newest release above the device's
// version and build number, or 404 when the device is up to date; the file is served with its md5.
package com.vallezo.stub.server.endpoints;

import com.alibaba.fastjson.JSONObject;
import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.Request;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccessoryEndpoints implements Endpoints {
    private static final String API = "/api/";
    private static final String FILES = "/firmware/";

    private static final class Release {
        String model;
        String version;
        int buildNumber;
        List<String> changeList;
        byte[] bytes;
        String md5;
    }

    private static final Map<String, List<Release>> RELEASES = new ConcurrentHashMap<>();

    /** Publishes a firmware file for a model; its md5 is the file's. */
    public static void publish(String model, String version, int buildNumber, byte[] bytes, String... changes) {
        Release release = new Release();
        release.model = model;
        release.version = version;
        release.buildNumber = buildNumber;
        release.changeList = Arrays.asList(changes);
        release.bytes = bytes;
        release.md5 = md5(bytes);
        RELEASES.computeIfAbsent(model, k -> new ArrayList<>()).add(release);
    }

    public static void reset() {
        RELEASES.clear();
    }

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.CLOUD, "GET", API + "peripherals", this::history);
        routes.add(Hosts.CLOUD, "GET", API + "peripherals/getUpdate", this::update);
        routes.add(Hosts.CLOUD, "GET", FILES + "{name}", this::file);
    }

    private Response history(Request request) {
        List<JSONObject> list = new ArrayList<>();
        for (Release release : sorted(request.query("model"))) {
            list.add(0, toJson(release));
        }
        return Response.json(list);
    }

    private Response update(Request request) {
        int build = request.query("buildNumber") == null ? 1 : Integer.parseInt(request.query("buildNumber"));
        Release newest = null;
        for (Release release : sorted(request.query("model"))) {
            if (compare(release, request.query("version"), build) > 0) {
                newest = release;
            }
        }
        if (newest == null) {
            return Response.error(404, 404, "no newer firmware");
        }
        JSONObject json = toJson(newest);
        json.put("mac", request.query("mac"));
        return Response.json(json);
    }

    private Response file(Request request) {
        for (List<Release> releases : RELEASES.values()) {
            for (Release release : releases) {
                if (fileName(release).equals(request.pathParam("name"))) {
                    return Response.bytes(200, "application/zip", release.bytes);
                }
            }
        }
        return Response.error(404, 404, "no such firmware");
    }

    private static String fileName(Release release) {
        return release.model + "-" + release.version + "-" + release.buildNumber + ".zip";
    }

    private static List<Release> sorted(String model) {
        List<Release> list = new ArrayList<>(RELEASES.getOrDefault(model == null ? "" : model, new ArrayList<>()));
        list.sort((a, b) -> compare(a, b.version, b.buildNumber));
        return list;
    }

    /** Versions compare number by number ("1.10" > "1.9"), then by build number. */
    static int compare(Release release, String version, int buildNumber) {
        String[] mine = release.version.split("\\D+");
        String[] theirs = (version == null ? "" : version).split("\\D+");
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int diff = Long.compare(number(mine, i), number(theirs, i));
            if (diff != 0) {
                return diff;
            }
        }
        return Integer.compare(release.buildNumber, buildNumber);
    }

    private static long number(String[] parts, int i) {
        return i < parts.length && !parts[i].isEmpty() ? Long.parseLong(parts[i]) : 0;
    }

    private static JSONObject toJson(Release release) {
        JSONObject json = new JSONObject();
        json.put("model", release.model);
        json.put("version", release.version);
        json.put("buildNumber", release.buildNumber);
        json.put("changeList", release.changeList);
        json.put("md5", release.md5);
        json.put("url", "http://" + Hosts.CLOUD + FILES + fileName(release));
        return json;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
