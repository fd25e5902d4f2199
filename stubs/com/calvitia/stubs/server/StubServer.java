package com.calvitia.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the maker's servers: positioning data (property list, property and building file
 * listings), the filer store, the CMS metadata API, calibration, analytics and log posts, the
 * licence server (always refuses), map overlays, the Wi-Fi throttling page, alerts, campaigns, live
 * location sharing, force update, login and profile. An HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) that computes every reply from the data files in stubs/server-data (on the
 * class path as /server-data) and from what clients post, which it keeps in memory.
 *
 * Each route matches the end of the request path, so it serves a path as the client names it under
 * whatever path its original base URL had. {@link #start()} sets the system property
 * {@code calvitia.server} that Params.serverUrl(url) reads to point the clients here.
 */
public final class StubServer {
    private static StubServer running;

    private final HttpServer http;
    private final String base;
    private final Data data;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new Data(base);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // the dispatcher thread takes its daemon state from the thread that starts it
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server once (per class loader), sets calvitia.server and returns the base URL. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        System.setProperty("calvitia.server", running.base);
        return running.base;
    }

    // ---------------------------------------------------------------- plumbing

    /** One request: method, normalised path, decoded query, body. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final HttpExchange exchange;

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            // clients joining "/storage" to a base ending in "/" send "//storage": one slash is meant
            String p = ex.getRequestURI().getPath().replaceAll("/+", "/");
            path = p.endsWith("/") && p.length() > 1 ? p.substring(0, p.length() - 1) : p;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                // a client may append "?data=uat" to a URL that has a query already
                for (String pair : raw.split("[&?]")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            body = readAll(ex.getRequestBody());
        }

        String q(String name) {
            return query.get(name);
        }

        int qInt(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? -1 : Integer.parseInt(v.trim());
        }

        List<Integer> qInts(String name) {
            List<Integer> ids = new ArrayList<>();
            String v = query.get(name);
            if (v != null) {
                for (String s : v.split(",")) {
                    if (!s.trim().isEmpty()) ids.add(Integer.parseInt(s.trim()));
                }
            }
            return ids;
        }

        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The path segment after the given one, e.g. seg("property") of /cms/property/7 is "7". */
        String after(String segment) {
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                if (parts[i].equalsIgnoreCase(segment)) return parts[i + 1];
            }
            return null;
        }
    }

    /** A reply: status, content type, bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply json(int status, Object value) {
            String text = value instanceof JsonElement ? value.toString() : new Gson().toJson(value);
            return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply notFound(String what) {
            JsonObject o = new JsonObject();
            o.addProperty("error", what);
            return json(404, o);
        }
    }

    interface Route {
        Reply serve(Req req) throws IOException;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = new Req(ex);
            Route route = route(req);
            reply = route == null ? Reply.notFound("no endpoint " + req.method + " " + req.path) : route.serve(req);
        } catch (Exception e) {
            JsonObject o = new JsonObject();
            o.addProperty("error", String.valueOf(e));
            reply = Reply.json(400, o);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(reply.bytes);
        }
    }

    /** Picks the endpoint by the end of the path (case-insensitive) and the method. */
    private Route route(Req req) {
        String p = req.path.toLowerCase(Locale.ROOT);
        String m = req.method;
        // positioning data and filer
        if (p.endsWith("/mapdata/propertylist")) return data::propertyList;
        if (p.endsWith("/mapdata/propertyfiles")) return data::propertyFiles;
        if (p.endsWith("/mapdata/buildinglistfiles")) return data::buildingListFiles;
        if (p.endsWith("/storage/fileset")) return data::fileSet;
        if (p.endsWith("/storage")) return data::file;
        if (p.endsWith("/calibration/getcalibrationhexgrid")) return data::calibrationHexGrid;
        if (p.endsWith("/datacapture/getpackagelist")) return data::dataCapturePackages;
        // licence server: always refuses
        if (p.endsWith("/licence/validateandupdate") || p.endsWith("/auth/login")) return data::refuseLicence;
        // posts kept in memory: analytics, data capture, live position, firebase token, log
        if (p.matches(".*/(analytics/post\\w+|mobileanalytics/post\\w+|datacapture/postpackage"
                + "|calibration/postbypathpackage|firebase/postuserfirebasetoken|tools/writetolog)")) {
            return data::store;
        }
        // CMS metadata
        if (p.endsWith("/cms/search")) return data::cmsSearch;
        if (p.endsWith("/search/keywords")) return data::keywordSearch;
        if (p.endsWith("/cms/categories")) return data::categories;
        if (p.matches(".*/cms/property/\\d+/sync")) return data::propertySync;
        if (p.matches(".*/cms/property/\\d+/settings")) return data::propertySettings;
        if (p.matches(".*/cms/property/\\d+/building/\\d+")) return data::building;
        if (p.matches(".*/cms/property/\\d+")) return data::property;
        if (p.matches(".*/instructions/\\d+")) return data::instructions;
        // map
        if (p.endsWith("/mapoverlays")) return data::overlays;
        if (p.matches(".*/wifi-throttle-setting/make/[^/]+")) return data::wifiThrottlePage;
        if (p.matches(".*/images/[^/]+")) return data::image;
        // alerts and campaigns
        if (p.endsWith("/alerts/emergency")) return data::emergencyAlerts;
        if (p.endsWith("/alerts/sync")) return data::alertsSyncId;
        if (p.endsWith("/alerts")) return data::scheduledAlerts;
        if (p.endsWith("/campaigns")) return data::campaigns;
        // live location share
        if (p.endsWith("/sharelivelocation") && m.equals("POST")) return data::shareLocation;
        if (p.matches(".*/sharelivelocation/[^/]+")) return data::sharedLocation;
        // app: force update; login and profile under {licenceId}/users/
        if (p.endsWith("/app/forceupdate")) return data::forceUpdate;
        if (p.endsWith("/users/login") && m.equals("POST")) return data::login;
        if (p.endsWith("/users/register") && m.equals("POST")) return data::register;
        if (p.endsWith("/users/reset-password")) return data::resetPassword;
        if (p.matches(".*/users/[^/]+/profile")) return data::profile;
        if (p.matches(".*/users/[^/]+/favorites/(malls|stores)")) return data::favorites;
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        if (in == null) return new byte[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(bytes);
        }
        return out.toByteArray();
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
