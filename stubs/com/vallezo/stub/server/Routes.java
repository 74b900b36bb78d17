// Stand-in cloud (stubs/): the route table. A route is a host (or Hosts.ANY), a method (or "*") and
// a path pattern: literal segments, {name} for one segment, {name...} as the last for the rest.
// The most specific route wins: an exact host over ANY, then more literal segments.
package com.vallezo.stub.server;

import okhttp3.WebSocketListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Routes {
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** Opens one web socket connection: the listener gets its frames. */
    public interface SocketHandler {
        WebSocketListener open(Request request);
    }

    static final class Route {
        final String host;
        final String method;
        final String[] segments;
        final Handler handler;
        final SocketHandler socketHandler;
        final int literals;

        Route(String host, String method, String pattern, Handler handler, SocketHandler socketHandler) {
            this.host = host.toLowerCase(Locale.ROOT);
            this.method = method.toUpperCase(Locale.ROOT);
            this.segments = split(pattern);
            this.handler = handler;
            this.socketHandler = socketHandler;
            int count = 0;
            for (String segment : segments) {
                if (!segment.startsWith("{")) {
                    count++;
                }
            }
            this.literals = count;
        }

        boolean matches(Request request) {
            if (!host.equals(Hosts.ANY) && !host.equals(request.host())) {
                return false;
            }
            if (!method.equals("*") && !method.equals(request.method())) {
                return false;
            }
            String[] parts = split(request.path());
            request.pathParams.clear();
            for (int i = 0; i < segments.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("...}")) {
                    StringBuilder rest = new StringBuilder();
                    for (int j = i; j < parts.length; j++) {
                        if (j > i) {
                            rest.append('/');
                        }
                        rest.append(parts[j]);
                    }
                    request.pathParams.put(segment.substring(1, segment.length() - 4), Request.decode(rest.toString().replace("+", "%2B")));
                    return true;
                }
                if (i >= parts.length) {
                    return false;
                }
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    request.pathParams.put(segment.substring(1, segment.length() - 1), Request.decode(parts[i].replace("+", "%2B")));
                } else if (!segment.equals(parts[i])) {
                    return false;
                }
            }
            return parts.length == segments.length;
        }

        private static String[] split(String path) {
            String trimmed = path;
            while (trimmed.startsWith("/")) {
                trimmed = trimmed.substring(1);
            }
            while (trimmed.endsWith("/")) {
                trimmed = trimmed.substring(0, trimmed.length() - 1);
            }
            return trimmed.isEmpty() ? new String[0] : trimmed.split("/", -1);
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Routes add(String host, String method, String pattern, Handler handler) {
        routes.add(new Route(host, method, pattern, handler, null));
        return this;
    }

    /** The same route on several hosts. */
    public Routes add(String[] hosts, String method, String pattern, Handler handler) {
        for (String host : hosts) {
            add(host, method, pattern, handler);
        }
        return this;
    }

    public Routes webSocket(String host, String pattern, SocketHandler handler) {
        routes.add(new Route(host, "GET", pattern, null, handler));
        return this;
    }

    synchronized Route find(Request request) {
        Route best = null;
        for (Route route : routes) {
            if (!route.matches(request)) {
                continue;
            }
            if (best == null || better(route, best)) {
                best = route;
            }
        }
        if (best != null) {
            best.matches(request);
        }
        return best;
    }

    private static boolean better(Route a, Route b) {
        boolean aAny = a.host.equals(Hosts.ANY);
        boolean bAny = b.host.equals(Hosts.ANY);
        if (aAny != bAny) {
            return !aAny;
        }
        if (a.literals != b.literals) {
            return a.literals > b.literals;
        }
        return a.segments.length > b.segments.length;
    }
}
