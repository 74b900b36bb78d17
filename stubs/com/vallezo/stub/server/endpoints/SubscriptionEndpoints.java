// Stand-in cloud (stubs/): the subscription routes of the send host (/api/1/), as the subscription
// part's SubscriptionService calls them, on in-memory state. Each signed-in user has items: pushed
// web pages and their folders (sourceType 1), RSS (0) and OPDS (2) groups and the sources subscribed
// into them (subFrom = the public source), favourites (uniqueId = the favourite item's own id) and
// read records. The public catalogue (categories with their sources) is the server's; a run fills it
// with publishCategory/publishSource. Lists take the app's FeedQuery fields (parent, "all" for any,
// fileType, sourceType, 20 for RSS or OPDS, title, sortBy, orderBy, page, limit) and answer
// {list, count, fileCount, folderCount}; webpage/list sets each page's isFav from the user's
// favourites. OPML import turns each outline with an xmlUrl into an RSS
// source, folders into groups; rsses/url/content fetches and parses a feed with ROME.
// serveFeed(name, type, text) serves a document a run made at http://content.boox.test/subscription/<name>.
package com.vallezo.stub.server.endpoints;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rometools.opml.feed.opml.Opml;
import com.rometools.opml.feed.opml.Outline;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.WireFeedInput;
import com.rometools.rome.io.XmlReader;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.Endpoints;
import com.vallezo.stub.server.Hosts;
import com.vallezo.stub.server.Request;
import com.vallezo.stub.server.Response;
import com.vallezo.stub.server.Routes;

import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class SubscriptionEndpoints implements Endpoints {
    private static final String API = "/api/1/";
    private static final String ITEMS = "subscription.items";
    private static final String FAVS = "subscription.favs";
    private static final String READ = "subscription.readRecords";
    private static final String FEED_PATH = "/subscription/";

    private static final Map<String, JSONObject> PUBLIC = new LinkedHashMap<>();
    private static final Map<String, Response> SERVED = new LinkedHashMap<>();

    @Override
    public void register(Routes routes) {
        routes.add(Hosts.SEND, "GET", API + "subscribe/list", req -> Response.result(list(items(req), req, SubscriptionEndpoints::isSourceItem)));
        routes.add(Hosts.SEND, "GET", API + "subscribe/index", req -> Response.result(list(items(req), req, SubscriptionEndpoints::isSourceItem)));
        routes.add(Hosts.SEND, "GET", API + "subscribe/public/list", this::publicList);
        routes.add(Hosts.SEND, "GET", API + "favs", req -> Response.result(list(favs(req), req, f -> true)));
        routes.add(Hosts.SEND, "GET", API + "rsses/one/detail", this::detail);
        routes.add(Hosts.SEND, "POST", API + "rsses/url/content", this::urlContent);
        routes.add(Hosts.SEND, "POST", API + "subscribe/url", req -> create(req, 1));
        routes.add(Hosts.SEND, "POST", API + "subscribe/folder", req -> create(req, 0));
        routes.add(Hosts.SEND, "POST", API + "subscribe/sub", this::subscribe);
        routes.add(Hosts.SEND, "POST", API + "subscribe/unSub", this::unsubscribe);
        routes.add(Hosts.SEND, "POST", API + "rsses/get/readRecord", this::getReadRecord);
        routes.add(Hosts.SEND, "POST", API + "rsses/set/readRecord", this::setReadRecord);
        routes.add(Hosts.SEND, "POST", API + "favs", this::addFav);
        routes.add(Hosts.SEND, "DELETE", API + "favs/{id}", this::delFav);
        routes.add(Hosts.SEND, "POST", API + "favs/device/del", this::batchDelFav);
        routes.add(Hosts.SEND, "POST", API + "rsses/opml/import", this::importOpml);
        routes.add(Hosts.SEND, "GET", API + "webpage/list", req -> Response.result(starred(list(items(req), req, f -> true), favs(req))));
        routes.add(Hosts.SEND, "POST", API + "webpage/file/move", this::moveFolders);
        routes.add(Hosts.SEND, "POST", API + "webpage/bat/device/del", this::batchDelete);
        routes.add(Hosts.SEND, "POST", API + "webpage/file/device/move", this::batchMove);
        routes.add(Hosts.SEND, "POST", API + "webpage/rename", this::rename);
        routes.add(Hosts.SEND, "POST", API + "subscribe/rename", this::rename);
        routes.add(Hosts.SEND, "POST", API + "webpage/bat/del", this::deleteFolders);
        routes.add(Hosts.SEND, "GET", API + "webpage/folder/tree", this::folderTree);
        routes.add(Hosts.CONTENT, "GET", FEED_PATH + "{name...}", this::served);
    }

    /** Serves text (a feed, an OPML file, a page) at the returned URL. */
    public static String serveFeed(String name, String contentType, String text) {
        synchronized (SERVED) {
            SERVED.put(name, Response.bytes(200, contentType, text.getBytes(StandardCharsets.UTF_8)));
        }
        return "http://" + Hosts.CONTENT + FEED_PATH + name;
    }

    /** A category of the public catalogue (sourceType 0 RSS, 2 OPDS). */
    public static JSONObject publishCategory(String title, int sourceType) {
        return publish(null, title, null, sourceType, 0);
    }

    /** A public source of a category, read from link. */
    public static JSONObject publishSource(String categoryId, String title, String link, int sourceType) {
        return publish(categoryId, title, link, sourceType, 1);
    }

    private static JSONObject publish(String parent, String title, String link, int sourceType, int fileType) {
        JSONObject item = newItem(title, link, parent, fileType, sourceType);
        item.put("publicFeed", 1);
        synchronized (PUBLIC) {
            PUBLIC.put(item.getString("_id"), item);
        }
        return item;
    }

    private static JSONObject newItem(String title, String link, String parent, int fileType, int sourceType) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        item.put("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        item.put("title", title);
        item.put("link", link);
        item.put("parent", parent);
        item.put("fileType", fileType);
        item.put("sourceType", sourceType);
        item.put("createdAt", System.currentTimeMillis());
        return item;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JSONObject> store(Request request, String key) {
        Accounts.User user = Accounts.require(request);
        return (Map<String, JSONObject>) user.extra.computeIfAbsent(key, k -> new LinkedHashMap<String, JSONObject>());
    }

    private static Map<String, JSONObject> items(Request request) {
        return store(request, ITEMS);
    }

    private static Map<String, JSONObject> favs(Request request) {
        return store(request, FAVS);
    }

    private static boolean isSourceItem(JSONObject item) {
        return item.getIntValue("sourceType") != 1;
    }

    /** "null", "" and absent mean the root. */
    private static String parentOf(String value) {
        return value == null || value.isEmpty() || "null".equals(value) ? null : value;
    }

    private static boolean sameParent(JSONObject item, String parent) {
        String own = item.getString("parent");
        return parent == null ? own == null : parent.equals(own);
    }

    private static String param(Request request, String name) {
        String value = request.query(name);
        return value != null ? value : request.form(name);
    }

    private static JSONObject list(Map<String, JSONObject> store, Request request, Predicate<JSONObject> kind) {
        String parentParam = param(request, "parent");
        boolean anyParent = "all".equals(parentParam) || "true".equals(param(request, "ignoreParent"));
        String parent = parentOf(parentParam);
        String fileType = param(request, "fileType");
        String sourceType = param(request, "sourceType");
        String title = param(request, "title");
        List<JSONObject> matched = new ArrayList<>();
        synchronized (store) {
            for (JSONObject item : store.values()) {
                if (!kind.test(item)
                        || (!anyParent && !sameParent(item, parent))
                        || (fileType != null && item.getIntValue("fileType") != Integer.parseInt(fileType))
                        || (sourceType != null && !sourceTypeMatches(item.getIntValue("sourceType"), Integer.parseInt(sourceType)))
                        || (title != null && !title.isEmpty() && !contains(item.getString("title"), title) && !contains(item.getString("link"), title))) {
                    continue;
                }
                JSONObject copy = (JSONObject) item.clone();
                if (item.getIntValue("fileType") == 0) {
                    copy.put("childCount", count(store, i -> item.getString("_id").equals(i.getString("parent"))));
                }
                matched.add(copy);
            }
        }
        Comparator<JSONObject> order = "title".equals(param(request, "sortBy"))
                ? Comparator.comparing(i -> String.valueOf(i.getString("title")))
                : Comparator.comparingLong(i -> i.getLongValue("createdAt"));
        if (!"1".equals(param(request, "orderBy"))) {
            order = order.reversed();
        }
        matched.sort(Comparator.<JSONObject>comparingInt(i -> i.getIntValue("fileType")).thenComparing(order));
        long limit = param(request, "limit") == null ? 15 : Long.parseLong(param(request, "limit"));
        long page = param(request, "page") == null ? 1 : Math.max(1, Long.parseLong(param(request, "page")));
        long from = Math.min(matched.size(), (page - 1) * limit);
        long to = Math.min(matched.size(), from + limit);
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("list", new ArrayList<>(matched.subList((int) from, (int) to)));
        result.put("count", matched.size());
        int folders = 0;
        for (JSONObject item : matched) {
            folders += item.getIntValue("fileType") == 0 ? 1 : 0;
        }
        result.put("folderCount", folders);
        result.put("fileCount", matched.size() - folders);
        return result;
    }

    /** isFav on each listed page: whether one of the user's favourites is it (its uniqueId the page's _id). */
    private static JSONObject starred(JSONObject result, Map<String, JSONObject> favs) {
        synchronized (favs) {
            for (Object o : result.getJSONArray("list")) {
                JSONObject page = (JSONObject) o;
                page.put("isFav", count(favs, fav -> page.getString("_id").equals(fav.getString("uniqueId"))) > 0);
            }
        }
        return result;
    }

    private static boolean sourceTypeMatches(int own, int wanted) {
        return wanted == 20 ? own == 0 || own == 2 : own == wanted;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    private static int count(Map<String, JSONObject> store, Predicate<JSONObject> predicate) {
        int count = 0;
        for (JSONObject item : store.values()) {
            count += predicate.test(item) ? 1 : 0;
        }
        return count;
    }

    private Response publicList(Request request) {
        Accounts.User user = Accounts.of(request);
        JSONObject result;
        synchronized (PUBLIC) {
            result = list(PUBLIC, request, i -> true);
        }
        List<JSONObject> mine = new ArrayList<>();
        if (user != null) {
            mine.addAll(items(request).values());
        }
        for (Object o : result.getJSONArray("list")) {
            JSONObject source = (JSONObject) o;
            int subscribed = 0;
            for (JSONObject item : mine) {
                subscribed += source.getString("_id").equals(item.getString("subFrom")) ? 1 : 0;
            }
            source.put("subState", subscribed > 0 ? 1 : 0);
            source.put("subNum", subscribers(source.getString("_id")));
        }
        return Response.result(result);
    }

    private static int subscribers(String sourceId) {
        int count = 0;
        for (Map.Entry<String, ?> entry : SUBSCRIBERS.entrySet()) {
            count += entry.getKey().endsWith("/" + sourceId) ? 1 : 0;
        }
        return count;
    }

    /** "<uid>/<public source id>" of each subscription, so subNum counts users. */
    private static final Map<String, Boolean> SUBSCRIBERS = new java.util.concurrent.ConcurrentHashMap<>();

    private Response detail(Request request) {
        String id = request.query("id");
        JSONObject item;
        synchronized (PUBLIC) {
            item = PUBLIC.get(id);
        }
        if (item == null) {
            item = items(request).get(id);
        }
        return item == null ? Response.error(404, 404, "no such source") : Response.result(item);
    }

    private Response urlContent(Request request) throws Exception {
        Accounts.require(request);
        String url = request.jsonObject().getString("url");
        SyndFeed feed = new SyndFeedInput().build(new XmlReader(new URL(url)));
        List<JSONObject> list = new ArrayList<>();
        for (SyndEntry entry : feed.getEntries()) {
            JSONObject item = newItem(entry.getTitle(), entry.getLink(), null, 1, 1);
            item.put("description", entry.getDescription() == null ? null : entry.getDescription().getValue());
            if (entry.getPublishedDate() != null) {
                item.put("createdAt", entry.getPublishedDate().getTime());
            }
            list.add(item);
        }
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("list", list);
        result.put("count", list.size());
        result.put("fileCount", list.size());
        return Response.result(result);
    }

    private Response create(Request request, int fileType) {
        JSONObject body = request.jsonObject();
        String title = body.getString("title");
        if (title == null || title.trim().isEmpty()) {
            return Response.error(400, 400, "title is empty");
        }
        Map<String, JSONObject> items = items(request);
        String parent = parentOf(body.getString("parent"));
        if (parent != null && !items.containsKey(parent)) {
            return Response.error(400, 400, "no such folder");
        }
        JSONObject item = newItem(title, fileType == 0 ? null : body.getString("link"), parent, fileType, body.getIntValue("sourceType"));
        synchronized (items) {
            items.put(item.getString("_id"), item);
        }
        return Response.result(item);
    }

    private Response subscribe(Request request) {
        Map<String, JSONObject> items = items(request);
        JSONObject source;
        synchronized (PUBLIC) {
            source = PUBLIC.get(request.form("id"));
        }
        if (source == null || source.getIntValue("fileType") == 0) {
            return Response.error(404, 404, "no such source");
        }
        String parent = parentOf(request.form("parent"));
        synchronized (items) {
            for (JSONObject item : items.values()) {
                if (source.getString("_id").equals(item.getString("subFrom")) && sameParent(item, parent)) {
                    return Response.result(item);
                }
            }
            JSONObject item = newItem(source.getString("title"), source.getString("link"), parent, 1, source.getIntValue("sourceType"));
            item.put("description", source.getString("description"));
            item.put("subFrom", source.getString("_id"));
            items.put(item.getString("_id"), item);
            SUBSCRIBERS.put(Accounts.require(request).uid + "/" + source.getString("_id"), true);
            return Response.result(item);
        }
    }

    private Response unsubscribe(Request request) {
        Map<String, JSONObject> items = items(request);
        String id = request.form("id");
        JSONObject removed = null;
        synchronized (items) {
            for (JSONObject item : new ArrayList<>(items.values())) {
                if (id.equals(item.getString("_id")) || id.equals(item.getString("subFrom"))) {
                    removed = items.remove(item.getString("_id"));
                }
            }
        }
        dropSubscriber(request, removed);
        return removed == null ? Response.error(404, 404, "not subscribed") : Response.result(removed);
    }

    private static void dropSubscriber(Request request, JSONObject removed) {
        if (removed == null || removed.getString("subFrom") == null) {
            return;
        }
        String subFrom = removed.getString("subFrom");
        if (count(items(request), i -> subFrom.equals(i.getString("subFrom"))) == 0) {
            SUBSCRIBERS.remove(Accounts.require(request).uid + "/" + subFrom);
        }
    }

    @SuppressWarnings("unchecked")
    private Response getReadRecord(Request request) {
        Map<String, String> records = (Map<String, String>) Accounts.require(request).extra.computeIfAbsent(READ, k -> new LinkedHashMap<String, String>());
        JSONObject record = new JSONObject(new LinkedHashMap<>());
        record.put("id", records.get(request.form("sourceType")));
        record.put("sourceType", Integer.parseInt(request.form("sourceType")));
        return Response.result(record);
    }

    @SuppressWarnings("unchecked")
    private Response setReadRecord(Request request) {
        Map<String, String> records = (Map<String, String>) Accounts.require(request).extra.computeIfAbsent(READ, k -> new LinkedHashMap<String, String>());
        JSONObject body = request.jsonObject();
        records.put(String.valueOf(body.getIntValue("sourceType")), body.getString("id"));
        return Response.result(null);
    }

    private Response addFav(Request request) {
        Map<String, JSONObject> favs = favs(request);
        JSONObject body = request.jsonObject();
        String uniqueId = body.getString("_id") != null ? body.getString("_id") : body.getString("link");
        synchronized (favs) {
            for (JSONObject fav : favs.values()) {
                if (uniqueId.equals(fav.getString("uniqueId"))) {
                    return Response.result(fav);
                }
            }
            JSONObject fav = (JSONObject) body.clone();
            fav.put("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
            fav.put("uniqueId", uniqueId);
            fav.put("isFav", true);
            fav.put("createdAt", System.currentTimeMillis());
            favs.put(fav.getString("_id"), fav);
            return Response.result(fav);
        }
    }

    private Response delFav(Request request) {
        Map<String, JSONObject> favs = favs(request);
        String id = request.pathParam("id");
        JSONObject removed = null;
        synchronized (favs) {
            for (JSONObject fav : new ArrayList<>(favs.values())) {
                if (id.equals(fav.getString("uniqueId")) || id.equals(fav.getString("_id"))) {
                    removed = favs.remove(fav.getString("_id"));
                    removed.put("isFav", false);
                }
            }
        }
        return removed == null ? Response.error(404, 404, "not a favourite") : Response.result(removed);
    }

    /** {parentId: {selectedAllMode, selectedList}}: the listed ones, or in select-all mode all but them. */
    private static boolean selected(JSONObject selection, String id) {
        JSONArray list = selection.getJSONArray("selectedList");
        boolean listed = list != null && list.contains(id);
        return selection.getBooleanValue("selectedAllMode") != listed;
    }

    private Response batchDelFav(Request request) {
        Map<String, JSONObject> favs = favs(request);
        JSONObject body = request.jsonObject();
        synchronized (favs) {
            for (String key : body.keySet()) {
                JSONObject selection = body.getJSONObject(key);
                favs.values().removeIf(fav -> selected(selection, fav.getString("uniqueId")));
            }
        }
        return Response.result(null);
    }

    private Response importOpml(Request request) throws Exception {
        Map<String, JSONObject> items = items(request);
        if (request.parts().isEmpty()) {
            return Response.error(400, 400, "no file");
        }
        Opml opml = (Opml) new WireFeedInput().build(new StringReader(request.parts().get(0).text()));
        synchronized (items) {
            importOutlines(items, opml.getOutlines(), null);
        }
        return Response.result(null);
    }

    private static void importOutlines(Map<String, JSONObject> items, List<Outline> outlines, String parent) {
        for (Outline outline : outlines) {
            String title = outline.getTitle() != null ? outline.getTitle() : outline.getText();
            String xmlUrl = outline.getXmlUrl();
            if (xmlUrl == null) {
                JSONObject group = null;
                for (JSONObject item : items.values()) {
                    if (item.getIntValue("fileType") == 0 && item.getIntValue("sourceType") == 0
                            && sameParent(item, parent) && String.valueOf(title).equals(item.getString("title"))) {
                        group = item;
                    }
                }
                if (group == null) {
                    group = newItem(title, null, parent, 0, 0);
                    items.put(group.getString("_id"), group);
                }
                importOutlines(items, outline.getChildren(), group.getString("_id"));
            } else if (count(items, i -> xmlUrl.equals(i.getString("link")) && sameParent(i, parent)) == 0) {
                JSONObject source = newItem(title != null ? title : xmlUrl, xmlUrl, parent, 1, 0);
                items.put(source.getString("_id"), source);
            }
        }
    }

    /** Descendants of a folder, itself included. */
    private static List<String> subtree(Map<String, JSONObject> items, String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        for (int i = 0; i < ids.size(); i++) {
            for (JSONObject item : items.values()) {
                if (ids.get(i).equals(item.getString("parent"))) {
                    ids.add(item.getString("_id"));
                }
            }
        }
        return ids;
    }

    private Response moveFolders(Request request) {
        Map<String, JSONObject> items = items(request);
        JSONObject body = request.jsonObject();
        String parent = parentOf(body.getString("parent"));
        synchronized (items) {
            for (Object id : body.getJSONArray("ids")) {
                if (parent != null && subtree(items, (String) id).contains(parent)) {
                    return Response.error(400, 400, "a folder can't move into itself");
                }
            }
            for (Object id : body.getJSONArray("ids")) {
                JSONObject item = items.get(id);
                if (item != null) {
                    item.put("parent", parent);
                }
            }
        }
        return Response.result(null);
    }

    private Response batchMove(Request request) {
        Map<String, JSONObject> items = items(request);
        JSONObject body = request.jsonObject();
        String parent = parentOf(body.getString("parent"));
        JSONObject map = body.getJSONObject("map");
        synchronized (items) {
            if (parent != null && !items.containsKey(parent)) {
                return Response.error(400, 400, "no such folder");
            }
            for (String key : map.keySet()) {
                JSONObject selection = map.getJSONObject(key);
                for (JSONObject item : items.values()) {
                    if (item.getIntValue("fileType") != 0 && sameParent(item, parentOf(key)) && selected(selection, item.getString("_id"))) {
                        item.put("parent", parent);
                    }
                }
            }
        }
        return Response.result(null);
    }

    private Response batchDelete(Request request) {
        Map<String, JSONObject> items = items(request);
        JSONObject body = request.jsonObject();
        List<String> doomed = new ArrayList<>();
        synchronized (items) {
            for (String key : body.keySet()) {
                JSONObject selection = body.getJSONObject(key);
                for (JSONObject item : items.values()) {
                    if (sameParent(item, parentOf(key)) && selected(selection, item.getString("_id"))) {
                        doomed.addAll(subtree(items, item.getString("_id")));
                    }
                }
            }
            for (String id : doomed) {
                dropSubscriber(request, items.remove(id));
            }
        }
        return Response.result(null);
    }

    private Response deleteFolders(Request request) {
        Map<String, JSONObject> items = items(request);
        synchronized (items) {
            for (Object id : request.jsonObject().getJSONArray("ids")) {
                for (String doomed : subtree(items, (String) id)) {
                    dropSubscriber(request, items.remove(doomed));
                }
            }
        }
        return Response.result(null);
    }

    private Response rename(Request request) {
        Map<String, JSONObject> items = items(request);
        JSONObject body = request.jsonObject();
        String title = body.getString("title");
        JSONObject item = items.get(body.getString("id"));
        if (item == null) {
            return Response.error(404, 404, "no such item");
        }
        if (title == null || title.trim().isEmpty()) {
            return Response.error(400, 400, "title is empty");
        }
        item.put("title", title);
        return Response.result(null);
    }

    private Response folderTree(Request request) {
        Map<String, JSONObject> items = items(request);
        int sourceType = Integer.parseInt(request.query("sourceType"));
        synchronized (items) {
            return Response.result(children(items, null, sourceType));
        }
    }

    private static List<JSONObject> children(Map<String, JSONObject> items, String parent, int sourceType) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : items.values()) {
            if (item.getIntValue("fileType") == 0 && item.getIntValue("sourceType") == sourceType && sameParent(item, parent)) {
                JSONObject node = (JSONObject) item.clone();
                node.put("children", children(items, item.getString("_id"), sourceType));
                list.add(node);
            }
        }
        return list;
    }

    private Response served(Request request) {
        synchronized (SERVED) {
            Response response = SERVED.get(request.pathParam("name"));
            return response == null ? Response.error(404, 404, "not found") : response;
        }
    }
}
