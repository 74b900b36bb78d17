// Stand-in cloud (stubs/): ONE small in-process server that replaces every cloud host the app talks to
// (send host, cloud-data host, object storage, sync gateways, web socket room, font and index hosts).
// It listens on port 80 (property stub.port) of System.getProperty("stub.address", "127.0.0.1");
// the app reaches it through the host names of build/hosts (-Djdk.net.hosts.file), and it routes
// by the Host header. HTTP and web sockets are served by okhttp's MockWebServer with a dispatcher of
// our own. State is in memory, in the classes beside this one. Routes come from the classes of
// package com.vallezo.stub.server.endpoints (see Endpoints).
//
// MockWebServer itself is reached by reflection: its class extends JUnit's ExternalResource, which the
// build keeps on the test class path only (Dispatcher and MockResponse don't need it).
//
// Names the app fixes with an https URL (Hosts.TLS: WeChat's open API) are served by a second
// MockWebServer on port 443 (stub.tlsPort) of the same address, under a certificate for those names
// made at start (okhttp-tls HeldCertificate). The test JVM trusts it because start() writes it into a
// trust store under target/ and points javax.net.ssl.trustStore there; OkHttp reads that store when the
// app builds a client, so StubServer.start() comes before the app's first call (as tests do anyway).
//
// Tests call StubServer.start() (idempotent). A server already on the port, from another class
// loader (a second Robolectric sandbox) or process of this project, is asked to stop first.
package com.vallezo.stub.server;

import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocketFactory;

public final class StubServer {
    static final String ENDPOINTS_PACKAGE = "com.vallezo.stub.server.endpoints";
    private static final String SHUTDOWN_PATH = "/_stub/shutdown";

    private static final String SERVER_CLASS = "okhttp3.mockwebserver.MockWebServer";

    private static Object server;
    private static Object tlsServer;
    private static final java.util.concurrent.CountDownLatch STOPPED = new java.util.concurrent.CountDownLatch(1);
    private static Routes routes;

    private StubServer() {
    }

    public static String address() {
        return System.getProperty("stub.address", "127.0.0.1");
    }

    public static int port() {
        return Integer.getInteger("stub.port", 80);
    }

    public static int tlsPort() {
        return Integer.getInteger("stub.tlsPort", 443);
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Logger.getLogger(SERVER_CLASS).setLevel(Level.WARNING);
        Routes table = new Routes();
        for (Endpoints endpoints : loadEndpoints()) {
            endpoints.register(table);
        }
        table.add(Hosts.ANY, "POST", SHUTDOWN_PATH, request -> {
            Thread stopper = new Thread(StubServer::stop, "stub-server-stop");
            stopper.start();
            return Response.empty(200);
        });
        routes = table;
        long deadline = System.currentTimeMillis() + 15000;
        server = listen(port(), deadline, null);
        tlsServer = listen(tlsPort(), deadline, trustedTlsFactory());
    }

    /**
     * A server of ours on the port (https with the factory, if given). While the port is busy, a
     * server already there is asked to stop (the https one goes down with it) until the deadline.
     */
    private static Object listen(int port, long deadline, SSLSocketFactory tls) {
        while (true) {
            Object next = newServer();
            try {
                if (tls != null) {
                    call(next, "useHttps", new Class<?>[]{SSLSocketFactory.class, boolean.class}, tls, false);
                    // HTTP/1.1 only: routing reads the Host header, which HTTP/2 does not send
                    call(next, "setProtocols", new Class<?>[]{List.class}, Collections.singletonList(Protocol.HTTP_1_1));
                }
                call(next, "start", new Class<?>[]{InetAddress.class, int.class}, InetAddress.getByName(address()), port);
                return next;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("port " + port + " of " + address() + " stays busy", e);
                }
                if (tls == null) {
                    askRunningServerToStop();
                }
                sleep(200);
            } catch (Exception e) {
                throw new IllegalStateException("cannot start the stand-in server on " + address() + ":" + port, e);
            }
        }
    }

    /** The https side for Hosts.TLS: a certificate for them, trusted by this JVM (see the top). */
    private static SSLSocketFactory trustedTlsFactory() {
        HeldCertificate.Builder builder = new HeldCertificate.Builder();
        for (String host : Hosts.TLS) {
            builder.addSubjectAlternativeName(host);
        }
        HeldCertificate certificate = builder.build();
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stub", certificate.certificate());
            File file = new File("target", "stub-truststore.p12").getAbsoluteFile();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                trust.store(out, "stub-trust".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "stub-trust");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new IllegalStateException("cannot write the stand-in's trust store", e);
        }
        return new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory();
    }

    /** A MockWebServer (it can be started once) with our dispatcher. */
    private static Object newServer() {
        try {
            Object instance = Class.forName(SERVER_CLASS).getDeclaredConstructor().newInstance();
            call(instance, "setDispatcher", new Class<?>[]{Dispatcher.class}, new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest recorded) {
                    // MockWebServer keeps every request for takeRequest(); drop them
                    try {
                        call(instance, "takeRequest", new Class<?>[]{long.class, TimeUnit.class}, 0L, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        // nothing to drop
                    }
                    return StubServer.dispatch(recorded);
                }
            });
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + SERVER_CLASS, e);
        }
    }

    /** Stops the server (its state stays in memory). */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        for (Object running : new Object[]{server, tlsServer}) {
            try {
                call(running, "shutdown", new Class<?>[0]);
            } catch (Exception e) {
                // already down (or never up)
            }
        }
        server = null;
        tlsServer = null;
        STOPPED.countDown();
    }

    /** Calls a public method of the server, unwrapping what it throws. */
    private static Object call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw (Error) cause;
        }
    }

    /** Runs the server until the process ends or another start() takes the port over. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on " + address() + ":" + port());
        STOPPED.await();
    }

    private static void askRunningServerToStop() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http", address(), port(), SHUTDOWN_PATH).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(2000);
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // nothing of ours there (or it is going down already)
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static MockResponse dispatch(RecordedRequest recorded) {
        Map<String, List<String>> headers = new LinkedHashMap<>();
        Headers source = recorded.getHeaders();
        for (int i = 0; i < source.size(); i++) {
            headers.computeIfAbsent(source.name(i).toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(source.value(i));
        }
        String host = recorded.getHeader("Host");
        host = host == null ? "" : host.toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
        String target = recorded.getPath() == null ? "/" : recorded.getPath();
        Request request = new Request(recorded.getMethod() == null ? "GET" : recorded.getMethod(), host, target, headers,
                recorded.getBody().readByteArray());
        Routes.Route route = routes.find(request);
        if (route == null) {
            return toMock(Response.error(404, 404, "no stand-in route for " + request), request);
        }
        if (route.socketHandler != null) {
            return new MockResponse().withWebSocketUpgrade(route.socketHandler.open(request));
        }
        Response response;
        try {
            response = route.handler.handle(request);
        } catch (Response.Failure failure) {
            response = failure.response;
        } catch (Exception | Error e) {
            e.printStackTrace();
            response = Response.error(500, 500, e.toString());
        }
        return toMock(response == null ? Response.empty(204) : response, request);
    }

    private static MockResponse toMock(Response response, Request request) {
        MockResponse mock = new MockResponse().setResponseCode(response.status);
        if (response.contentType != null) {
            mock.setHeader("Content-Type", response.contentType);
        }
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            mock.setHeader(header.getKey(), header.getValue());
        }
        if (response.announcedLength != null || "HEAD".equals(request.method())) {
            mock.setHeader("Content-Length", response.announcedLength != null ? response.announcedLength : response.body.length);
        } else {
            mock.setBody(new Buffer().write(response.body));
        }
        return mock;
    }

    /** The Endpoints classes of ENDPOINTS_PACKAGE, found on the class path, in name order. */
    static List<Endpoints> loadEndpoints() {
        ClassLoader loader = StubServer.class.getClassLoader();
        String dir = ENDPOINTS_PACKAGE.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            addClassName(names, file.getName());
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    String jarPath = url.getPath().substring(5, url.getPath().indexOf('!'));
                    try (JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"))) {
                        for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(dir + "/") && entry.indexOf('/', dir.length() + 1) < 0) {
                                addClassName(names, entry.substring(dir.length() + 1));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot list " + ENDPOINTS_PACKAGE, e);
        }
        List<Endpoints> list = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(ENDPOINTS_PACKAGE + "." + name, true, loader);
                if (Endpoints.class.isAssignableFrom(type) && !type.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
                    list.add((Endpoints) type.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load endpoints " + name, e);
            }
        }
        return list;
    }

    private static void addClassName(TreeSet<String> names, String fileName) {
        if (fileName.endsWith(".class") && fileName.indexOf('$') < 0) {
            names.add(fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
