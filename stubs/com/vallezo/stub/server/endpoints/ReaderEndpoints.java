// Stand-in cloud (stubs/): the reading statistics and share-link routes of the send host (/api/1/),
// as the library part calls them. A reader device uploads its statistics records (POST statistics/,
// the same records OnyxStatisticsModel holds: type 0 opened, 1 read for durationTime ms, 2 annotation,
// 6 finished); readingInfo, readTimeInfo (Monday-based weeks, the one before for the rate) and
// readInfoList are computed from the signed-in user's records. POST url turns an object of the
// object storage into a link signed with a temporary credential of the user, valid for "expires" s.
package com.vallezo.stub.server.endpoints;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.ObjectStorage;
import com.vallezo.stub.server.Request;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ReaderEndpoints implements Endpoints {
    private static final String API = "/api/1/";
    private static final String RECORDS = "statistics";
    private static final long DAY = 24 * 3600_000L;

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.SEND, "POST", API + "statistics", this::pushStatistics);
        routes.add(Hosts.SEND, "GET", API + "statistics/readingInfo", this::readingInfo);
        routes.add(Hosts.SEND, "GET", API + "statistics/readTimeInfo", this::readTimeInfo);
        routes.add(Hosts.SEND, "POST", API + "statistics/readInfoList", this::readInfoList);
        routes.add(Hosts.SEND, "POST", API + "url", this::shareUrl);
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> records(Accounts.User user) {
        return (List<JSONObject>) user.extra.computeIfAbsent(RECORDS, k -> Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    private static List<JSONObject> records(Accounts.User user, int type) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (records(user)) {
            for (JSONObject record : records(user)) {
                if (record.getIntValue("type") == type) {
                    list.add(record);
                }
            }
        }
        return list;
    }

    private static long eventTime(JSONObject record) {
        Date date = record.getDate("eventTime");
        return date == null ? 0 : date.getTime();
    }

    private Response pushStatistics(Request request) {
        Accounts.User user = Accounts.require(request);
        Object body = request.json();
        if (!(body instanceof JSONArray)) {
            return Response.error(400, 400, "a list of statistics records is expected");
        }
        for (Object item : (JSONArray) body) {
            records(user).add((JSONObject) item);
        }
        return Response.result(null);
    }

    private Response readingInfo(Request request) {
        Accounts.User user = Accounts.require(request);
        String count = request.query("recentFinishCount");
        int recentFinishCount = count == null ? 4 : Integer.parseInt(count);
        long totalTime = 0;
        long today = 0;
        long todayStart = dayStart(System.currentTimeMillis());
        for (JSONObject record : records(user, 1)) {
            long duration = record.getLongValue("durationTime");
            totalTime += duration;
            if (eventTime(record) >= todayStart && eventTime(record) < todayStart + DAY) {
                today += duration;
            }
        }
        Set<String> read = new LinkedHashSet<>();
        for (JSONObject record : records(user, 0)) {
            read.add(record.getString("docId"));
        }
        List<JSONObject> finished = records(user, 6);
        finished.removeIf(record -> record.getBooleanValue("hideRecord"));
        finished.sort((a, b) -> Long.compare(eventTime(b), eventTime(a)));
        Set<String> finishedDocs = new LinkedHashSet<>();
        List<Map<String, Object>> recent = new ArrayList<>();
        for (JSONObject record : finished) {
            if (finishedDocs.add(record.getString("docId")) && recent.size() < recentFinishCount) {
                Map<String, Object> book = new LinkedHashMap<>();
                for (String key : new String[]{"docId", "name", "md5", "md5short", "path", "author", "accountId"}) {
                    book.put(key, record.get(key));
                }
                book.put("eventTime", eventTime(record));
                book.put("type", 6);
                recent.add(book);
            }
        }
        Set<String> notes = new LinkedHashSet<>();
        for (JSONObject record : records(user, 2)) {
            if (!"delete".equals(record.getString("action"))) {
                notes.add(record.getString("docId") + "\n" + record.getString("orgText"));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalTime", totalTime);
        data.put("read", String.valueOf(read.size()));
        data.put("finished", String.valueOf(finishedDocs.size()));
        data.put("noteCount", String.valueOf(notes.size()));
        data.put("currentReadTime", today);
        data.put("recentFinished", recent);
        return Response.result(data);
    }

    private Response readTimeInfo(Request request) throws Exception {
        Accounts.User user = Accounts.require(request);
        String date = request.query("date");
        if (date == null || !"week".equals(request.query("range"))) {
            return Response.error(400, 400, "date and range=week are expected");
        }
        long weekStart = weekStart(format().parse(date).getTime());
        List<JSONObject> reading = records(user, 1);
        Map<String, Object> now = week(reading, weekStart);
        Map<String, Object> pre = week(reading, addDays(weekStart, -7));
        long nowTotal = (Long) now.get("totalTime");
        long preTotal = (Long) pre.get("totalTime");
        String rate = preTotal == 0 ? "100%" : percent(nowTotal * 100f / preTotal);
        String rateAdd = preTotal == 0 ? "100%" : percent((nowTotal - preTotal) * 100f / preTotal);
        if (nowTotal > preTotal) {
            rateAdd = "+" + rateAdd;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("now", now);
        data.put("pre", pre);
        data.put("rate", rate);
        data.put("rateAdd", rateAdd);
        data.put("enableShowRate", preTotal > 0);
        return Response.result(data);
    }

    private static Map<String, Object> week(List<JSONObject> reading, long weekStart) {
        List<Map<String, Object>> days = new ArrayList<>();
        long total = 0;
        int readDays = 0;
        for (int i = 0; i < 7; i++) {
            long start = addDays(weekStart, i);
            long end = addDays(weekStart, i + 1);
            long dayTotal = 0;
            int count = 0;
            for (JSONObject record : reading) {
                if (eventTime(record) >= start && eventTime(record) < end) {
                    dayTotal += record.getLongValue("durationTime");
                    count++;
                }
            }
            dayTotal = Math.min(dayTotal, DAY);
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("date", format().format(new Date(start)));
            day.put("totalTime", dayTotal);
            day.put("count", count);
            days.add(day);
            total += dayTotal;
            readDays += dayTotal > 0 ? 1 : 0;
        }
        Map<String, Object> week = new LinkedHashMap<>();
        week.put("startDate", format().format(new Date(weekStart)));
        week.put("endDate", format().format(new Date(addDays(weekStart, 7) - 1)));
        week.put("totalTime", total);
        week.put("avgTime", readDays == 0 ? 0 : total / readDays);
        week.put("days", days);
        return week;
    }

    private Response readInfoList(Request request) {
        Accounts.User user = Accounts.require(request);
        JSONArray docIds = request.jsonObject().getJSONArray("docIds");
        List<Map<String, Object>> list = new ArrayList<>();
        if (docIds == null) {
            return Response.result(list);
        }
        List<JSONObject> all = new ArrayList<>(records(user));
        for (Object docId : docIds) {
            long total = 0;
            Set<Long> days = new LinkedHashSet<>();
            String name = null;
            double progress = 0;
            long latest = Long.MIN_VALUE;
            boolean known = false;
            for (JSONObject record : all) {
                if (!String.valueOf(docId).equals(record.getString("docId"))) {
                    continue;
                }
                known = true;
                if (record.getIntValue("type") == 1) {
                    total += record.getLongValue("durationTime");
                    days.add(dayStart(eventTime(record)));
                }
                if (record.getString("name") != null) {
                    name = record.getString("name");
                }
                if (record.containsKey("readingProgress") && eventTime(record) >= latest) {
                    latest = eventTime(record);
                    progress = record.getDoubleValue("readingProgress");
                }
            }
            if (!known) {
                continue;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("docId", docId);
            info.put("name", name);
            info.put("readingProgress", progress);
            info.put("totalTime", total);
            info.put("avgTime", days.isEmpty() ? 0 : total / days.size());
            list.add(info);
        }
        return Response.result(list);
    }

    /** key: an object key of the bucket, or the object's URL on the object storage. */
    private Response shareUrl(Request request) throws Exception {
        Accounts.User user = Accounts.require(request);
        String bucket = request.form("bucket");
        String key = request.form("key");
        if (bucket == null || key == null) {
            return Response.error(400, 400, "key and bucket are expected");
        }
        if (key.contains("://")) {
            String path = new URI(key).getPath();
            key = path.startsWith("/" + bucket + "/") ? path.substring(bucket.length() + 2) : path.substring(1);
        }
        if (ObjectStorage.get(bucket, key) == null) {
            return Response.error(404, 404, "no such object");
        }
        String expires = request.form("expires");
        long expiresAt = System.currentTimeMillis() / 1000 + (expires == null ? 3600 : Long.parseLong(expires));
        ObjectStorage.Credential credential = ObjectStorage.issueCredential(user.uid);
        // The link carries no Signature parameter, unlike an OSS presigned URL; it works only
        // because authorize in ObjectStorageEndpoints never reads one.
        String url = "http://" + Hosts.OSS + "/" + bucket + "/" + key
                + "?OSSAccessKeyId=" + encode(credential.accessKeyId)
                + "&Expires=" + expiresAt
                + "&security-token=" + encode(credential.securityToken);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        return Response.result(data);
    }

    private static String encode(String text) throws Exception {
        return URLEncoder.encode(text, StandardCharsets.UTF_8.name());
    }

    private static String percent(float value) {
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value) + "%";
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static long dayStart(long millis) {
        return millis(day(millis));
    }

    private static long weekStart(long millis) {
        return millis(day(millis).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
    }

    private static long addDays(long millis, int days) {
        return millis(day(millis).plusDays(days));
    }
}
