/*
 * Builds the replies of the server endpoints from JSON and binary data files read off the class
 * path under /server-data, with every "${server}" in them replaced by the base URL given to the
 * constructor, and keeps what clients send in memory. The constructor loads the fixed files once,
 * so a missing or unparsable file makes construction fail. It also indexes users.json by
 * lower-cased Email, the key that login, register and reset-password look up. Each endpoint method
 * takes a parsed request and returns a Reply. The property-files, file-set, file and calibration
 * methods turn data ids into file names through the "filer" object of files.json before reading
 * the bytes. Registered users, profile fields, favourites, shared locations and stored posts live
 * in concurrent maps, so every later request sees them, and they are lost when the process ends;
 * for example, GetPackageList numbers the bodies that store kept under "datacapture/postpackage".
 */
package com.calvitia.stubs.server;

import com.calvitia.stubs.server.StubServer.Reply;
import com.calvitia.stubs.server.StubServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's servers (see {@link StubServer}): the endpoints' replies, each computed
 * from the data files under /server-data on the class path (stubs/server-data) and the request, and
 * the in-memory store of what clients post (shared locations, users, profiles, favourites, analytics
 * and log packages).
 */
final class Data {
    private final String base;
    private final JsonObject propertyList;
    private final JsonObject files;
    private final JsonObject cms;
    private final JsonArray overlays;
    private final JsonObject alerts;
    private final JsonArray campaigns;
    private final JsonArray apps;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sharedLocations = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> favorites = new ConcurrentHashMap<>();
    private final Map<String, List<byte[]>> posts = new ConcurrentHashMap<>();

    Data(String base) throws IOException {
        this.base = base;
        propertyList = load("property-list.json").getAsJsonObject();
        files = load("files.json").getAsJsonObject();
        cms = load("cms.json").getAsJsonObject();
        overlays = load("overlays.json").getAsJsonArray();
        alerts = load("alerts.json").getAsJsonObject();
        campaigns = load("campaigns.json").getAsJsonArray();
        apps = load("apps.json").getAsJsonArray();
        for (JsonElement u : load("users.json").getAsJsonArray()) {
            users.put(str(u, "Email").toLowerCase(Locale.ROOT), u.getAsJsonObject());
        }
    }

    /** A data file as text with "${server}" replaced by this server's base URL. */
    private String text(String name) throws IOException {
        return new String(bytes(name), StandardCharsets.UTF_8).replace("${server}", base);
    }

    private JsonElement load(String name) throws IOException {
        return JsonParser.parseString(text(name));
    }

    private static byte[] bytes(String name) throws IOException {
        try (InputStream in = Data.class.getResourceAsStream("/server-data/" + name)) {
            if (in == null) throw new IOException("no data file " + name);
            return StubServer.readAll(in);
        }
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonElement o, String key, int fallback) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    private static JsonObject find(JsonArray items, String key, int id) {
        for (JsonElement e : items) {
            if (num(e, key, Integer.MIN_VALUE) == id) return e.getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------ positioning data and filer

    /** MapData/PropertyList: the properties the request may see, keyed by id, and the base map tiles. */
    Reply propertyList(Req req) {
        boolean testing = req.json().has("requestTesting") && req.json().get("requestTesting").getAsBoolean();
        JsonObject map = new JsonObject();
        for (JsonElement e : propertyList.getAsJsonArray("properties")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            boolean testOnly = p.has("testing") && p.remove("testing").getAsBoolean();
            if (!testOnly || testing) map.add(String.valueOf(num(p, "propertyId", -1)), p);
        }
        JsonObject reply = new JsonObject();
        reply.add("propertyMap", map);
        reply.add("baseMapTiles", propertyList.get("baseMapTiles"));
        return Reply.json(reply);
    }

    /** MapData/PropertyFiles: the property's files when the client's version is older than ours. */
    Reply propertyFiles(Req req) throws IOException {
        JsonObject body = req.json();
        int id = num(body, "mapDataId", -1);
        JsonObject p = find(files.getAsJsonArray("properties"), "mapDataId", id);
        if (p == null) return Reply.notFound("no property " + id);
        int version = num(p, "version", 0);
        JsonArray items = new JsonArray();
        if (num(body, "currentVersion", -1) < version) {
            for (JsonElement e : p.getAsJsonArray("dataItems")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("totalDownloadSize", filerBytes(str(item, "dataId")).length);
                items.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("mapDataId", id);
        reply.addProperty("version", version);
        reply.add("dataItems", items);
        return Reply.json(reply);
    }

    /** MapData/BuildingListFiles: per requested building, its files when the client's version is older. */
    Reply buildingListFiles(Req req) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.json().getAsJsonArray("buildings")) {
            int id = num(e, "buildingId", -1);
            JsonObject b = find(files.getAsJsonArray("buildings"), "buildingId", id);
            if (b == null) continue;
            int version = num(b, "version", 0);
            JsonArray items = new JsonArray();
            long size = 0;
            if (num(e, "dataVersion", -1) < version) {
                for (JsonElement item : b.getAsJsonArray("dataItems")) {
                    items.add(item);
                    size += filerBytes(str(item, "filerId")).length;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("buildingId", id);
            reply.addProperty("version", version);
            reply.addProperty("totalSizeKb", (size + 1023) / 1024);
            reply.add("dataItems", items);
            out.add(reply);
        }
        JsonObject reply = new JsonObject();
        reply.add("buildingDataItems", out);
        return Reply.json(reply);
    }

    private String filerName(String id) {
        JsonElement name = files.getAsJsonObject("filer").get(id);
        return name == null ? null : name.getAsString();
    }

    private byte[] filerBytes(String id) throws IOException {
        String name = filerName(id);
        if (name == null) throw new IOException("no filer file " + id);
        return bytes("filer/" + name);
    }

    /**
     * storage/fileset?id=a|b: one zip holding the named filer files under their file names, each
     * gzipped, as the core stores and later decompresses them.
     */
    Reply fileSet(Req req) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        for (String id : req.q("id").split("\\|")) {
            if (filerName(id) == null) return Reply.notFound("no filer file " + id);
            entries.put(filerName(id), StubServer.gzip(filerBytes(id)));
        }
        return new Reply(200, "application/zip", StubServer.zip(entries));
    }

    /** storage?id=x: one filer file. */
    Reply file(Req req) throws IOException {
        String id = req.q("id");
        if (filerName(id) == null) return Reply.notFound("no filer file " + id);
        return new Reply(200, "application/octet-stream", filerBytes(id));
    }

    /**
     * Calibration/GetCalibrationHexGrid?buildingId=b: gzipped JSON of the building's calibrated data
     * items, {buildingId, version, items: [{buildingId, dataType, version, data (base64)}]}.
     */
    Reply calibrationHexGrid(Req req) throws IOException {
        int id = req.qInt("buildingId");
        JsonObject b = find(files.getAsJsonArray("buildings"), "buildingId", id);
        if (b == null || !b.has("calibration")) return Reply.notFound("no calibration");
        JsonObject item = new JsonObject();
        item.addProperty("buildingId", id);
        item.addProperty("dataType", 900);
        item.addProperty("version", num(b, "version", 0));
        item.addProperty("data", Base64.getEncoder().encodeToString(filerBytes(str(b, "calibration"))));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject o = new JsonObject();
        o.addProperty("buildingId", id);
        o.addProperty("version", num(b, "version", 0));
        o.add("items", items);
        return new Reply(200, "application/octet-stream",
                StubServer.gzip(o.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** DataCapture/GetPackageList: the data-capture packages posted so far. */
    Reply dataCapturePackages(Req req) {
        JsonArray out = new JsonArray();
        List<byte[]> stored = posts.getOrDefault("datacapture/postpackage", new ArrayList<>());
        for (int i = 0; i < stored.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("dataCaptureId", i + 1);
            o.addProperty("sizeBytes", stored.get(i).length);
            out.add(o);
        }
        return Reply.json(out);
    }

    /** The licence server: every validation and login is refused. */
    Reply refuseLicence(Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("result", -1);
        o.addProperty("error", "licence refused");
        return Reply.json(403, o);
    }

    /** Analytics, data capture, live position, firebase token and log posts: kept per endpoint. */
    Reply store(Req req) {
        String[] parts = req.path.toLowerCase(Locale.ROOT).split("/");
        String key = parts[parts.length - 2] + "/" + parts[parts.length - 1];
        List<byte[]> list = posts.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        list.add(req.body);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("stored", list.size());
        return Reply.json(o);
    }

    // ------------------------------------------------------------ CMS metadata

    private JsonObject cmsProperty(int id) {
        return find(cms.getAsJsonArray("properties"), "propertyId", id);
    }

    /** A sync id that changes whenever the data it stands for changes. */
    private static String syncId(JsonElement data) {
        return Integer.toHexString(data.toString().hashCode());
    }

    private JsonObject withHeader(JsonObject content, JsonElement syncOf) {
        JsonObject o = new JsonObject();
        o.addProperty("syncId", syncId(syncOf));
        o.addProperty("imageBaseUrl", str(cms, "imageBaseUrl"));
        content.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** cms/property/{id}: info, entities, timezone and settings. */
    Reply property(Req req) {
        JsonObject p = cmsProperty(Integer.parseInt(req.after("property")));
        if (p == null) return Reply.notFound("no property");
        JsonObject content = new JsonObject();
        for (String key : new String[] {"info", "entities", "timezone", "settings"}) content.add(key, p.get(key));
        // the property's entities list its buildings too (building id > 0): the core fetches those buildings
        JsonArray entities = p.getAsJsonArray("entities").deepCopy();
        p.getAsJsonArray("buildings").forEach(b -> entities.add(b.getAsJsonObject().get("info")));
        content.add("entities", entities);
        return Reply.json(withHeader(content, p));
    }

    Reply propertySync(Req req) {
        JsonObject p = cmsProperty(Integer.parseInt(req.after("property")));
        if (p == null) return Reply.notFound("no property");
        JsonObject o = new JsonObject();
        o.addProperty("syncId", syncId(p));
        return Reply.json(o);
    }

    Reply propertySettings(Req req) {
        JsonObject p = cmsProperty(Integer.parseInt(req.after("property")));
        return p == null ? Reply.notFound("no property") : Reply.json(p.get("settings"));
    }

    /** cms/property/{id}/building/{bid}: the building's info and entities. */
    Reply building(Req req) {
        JsonObject p = cmsProperty(Integer.parseInt(req.after("property")));
        JsonObject b = p == null ? null
                : find(p.getAsJsonArray("buildings"), "buildingId", Integer.parseInt(req.after("building")));
        if (b == null) return Reply.notFound("no building");
        JsonObject content = new JsonObject();
        content.add("info", b.get("info"));
        content.add("entities", b.get("entities"));
        return Reply.json(withHeader(content, b));
    }

    /** instructions/{id}: the property's destination instructions. */
    Reply instructions(Req req) {
        JsonObject p = cmsProperty(Integer.parseInt(req.after("instructions")));
        if (p == null || !p.has("instructions")) return Reply.notFound("no instructions");
        JsonObject o = p.getAsJsonObject("instructions").deepCopy();
        o.addProperty("propertyId", num(p, "propertyId", -1));
        return Reply.json(o);
    }

    /** Every entity of the given properties: property infos, property entities, buildings and theirs. */
    private List<JsonObject> entities(List<Integer> propertyIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cms.getAsJsonArray("properties")) {
            if (!propertyIds.isEmpty() && !propertyIds.contains(num(e, "propertyId", -1))) continue;
            JsonObject p = e.getAsJsonObject();
            out.add(p.getAsJsonObject("info"));
            p.getAsJsonArray("entities").forEach(x -> out.add(x.getAsJsonObject()));
            for (JsonElement b : p.getAsJsonArray("buildings")) {
                out.add(b.getAsJsonObject().getAsJsonObject("info"));
                b.getAsJsonObject().getAsJsonArray("entities").forEach(x -> out.add(x.getAsJsonObject()));
            }
        }
        return out;
    }

    /** The texts a search matches: names in every language, keywords, category names. */
    private String searchText(JsonObject entity) {
        StringBuilder sb = new StringBuilder();
        for (String key : new String[] {"longName", "shortName", "keywords", "category", "subCategories"}) {
            if (entity.has(key)) sb.append(' ').append(entity.get(key));
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    private static Set<String> categoryNames(JsonObject entity) {
        Set<String> names = new LinkedHashSet<>();
        List<JsonElement> cats = new ArrayList<>();
        if (entity.has("category")) cats.add(entity.get("category"));
        if (entity.has("subCategories")) entity.getAsJsonArray("subCategories").forEach(cats::add);
        for (JsonElement c : cats) {
            if (!c.isJsonObject()) continue;
            JsonElement name = c.getAsJsonObject().get("name");
            if (name != null && name.isJsonObject()) {
                name.getAsJsonObject().entrySet().forEach(n -> names.add(n.getValue().getAsString()));
            } else if (name != null) {
                names.add(name.getAsString());
            }
            names.add(str(c, "categoryId"));
        }
        return names;
    }

    /** Metres between two points (haversine). */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The entities of the request's properties that match its text, categories and area. */
    private List<JsonObject> matching(Req req, List<Integer> propertyIds, String text) {
        String lookup = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        Set<String> wanted = new LinkedHashSet<>();
        if (req.q("categories") != null) {
            for (String c : req.q("categories").split(",")) wanted.add(c.trim());
        }
        double lat = req.q("lat") == null ? 0 : Double.parseDouble(req.q("lat"));
        double lon = req.q("long") == null ? 0 : Double.parseDouble(req.q("long"));
        double radius = req.q("radius") == null ? 0 : Double.parseDouble(req.q("radius"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : entities(propertyIds)) {
            if (e.has("searchable") && !e.get("searchable").getAsBoolean()) continue;
            if (!lookup.isEmpty() && !searchText(e).contains(lookup)) continue;
            if (!wanted.isEmpty() && categoryNames(e).stream().noneMatch(wanted::contains)) continue;
            if (radius > 0 && e.has("location")) {
                JsonObject at = e.getAsJsonObject("location");
                if (metres(lat, lon, at.get("lat").getAsDouble(), at.get("lon").getAsDouble()) > radius) continue;
            }
            out.add(e);
        }
        return out;
    }

    /** The lookup arrives URL-encoded by the client before the query is encoded again. */
    private static String twiceEncoded(String value) throws IOException {
        return value == null ? null : java.net.URLDecoder.decode(value, "UTF-8");
    }

    /** cms/search?properties=&lookup=&categories=&lat=&long=&radius=: matching entities. */
    Reply cmsSearch(Req req) throws IOException {
        return Reply.json(StubServer.array(matching(req, req.qInts("properties"), twiceEncoded(req.q("lookup")))));
    }

    /** search/keywords?property=&text=: {"entities": [...]} with the word each entity matched on. */
    Reply keywordSearch(Req req) throws IOException {
        String text = twiceEncoded(req.q("text"));
        List<Integer> ids = new ArrayList<>();
        ids.add(req.qInt("property"));
        JsonArray out = new JsonArray();
        for (JsonObject e : matching(req, ids, text)) {
            JsonObject hit = e.deepCopy();
            hit.addProperty("matchWord", matchWord(e, text));
            out.add(hit);
        }
        JsonObject o = new JsonObject();
        o.add("entities", out);
        return Reply.json(o);
    }

    /** The first word of the entity's texts that contains the search text. */
    private String matchWord(JsonObject e, String text) {
        String lookup = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        for (String word : searchText(e).split("[^\\p{L}\\p{N}'-]+")) {
            if (!word.isEmpty() && word.contains(lookup)) return word;
        }
        return lookup;
    }

    /** cms/categories?properties=: the categories the properties' entities use, their parents, the roots. */
    Reply categories(Req req) {
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (JsonElement c : cms.getAsJsonArray("categories")) all.put(str(c, "categoryId"), c.getAsJsonObject());
        Set<String> used = new LinkedHashSet<>();
        for (JsonObject e : entities(req.qInts("properties"))) {
            for (String name : categoryNames(e)) {
                for (String id = name; id != null && all.containsKey(id) && used.add(id); ) {
                    id = str(all.get(id), "parentId");
                }
            }
        }
        JsonArray categories = new JsonArray();
        JsonArray roots = new JsonArray();
        for (String id : used) {
            JsonObject c = all.get(id).deepCopy();
            JsonArray children = new JsonArray();
            for (JsonObject other : all.values()) {
                if (id.equals(str(other, "parentId")) && used.contains(str(other, "categoryId"))) {
                    children.add(str(other, "categoryId"));
                }
            }
            c.add("children", children);
            categories.add(c);
            if (str(c, "parentId") == null) roots.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("imageBaseUrl", str(cms, "imageBaseUrl"));
        o.add("categories", categories);
        o.add("roots", roots);
        return Reply.json(o);
    }

    // ------------------------------------------------------------ map

    /** mapOverlays?property=&building=&floor=: the overlays of that property (building, floor). */
    Reply overlays(Req req) {
        int property = req.qInt("property");
        int building = req.qInt("building");
        int floor = req.qInt("floor");
        JsonArray out = new JsonArray();
        for (JsonElement e : overlays) {
            if (num(e, "propertyId", -1) != property) continue;
            if (building > 0 && num(e, "buildingId", -1) != building) continue;
            if (floor > 0 && num(e, "floorId", -1) != floor) continue;
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("syncId", syncId(e));
            out.add(o);
        }
        return Reply.json(out);
    }

    /** wifi-throttle-setting/make/{make}: the instruction page of that make; unknown makes get 404. */
    Reply wifiThrottlePage(Req req) throws IOException {
        String make = req.after("make").toLowerCase(Locale.ROOT);
        if (Data.class.getResource("/server-data/wifi-throttle/" + make + ".html") == null) {
            return Reply.notFound("no page for " + make);
        }
        return new Reply(200, "text/html; charset=utf-8",
                text("wifi-throttle/" + make + ".html").getBytes(StandardCharsets.UTF_8));
    }

    /** images/{name}: icons and pictures that the CMS data names under its imageBaseUrl. */
    Reply image(Req req) throws IOException {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (Data.class.getResource("/server-data/images/" + name) == null) return Reply.notFound(name);
        return new Reply(200, name.endsWith(".svg") ? "image/svg+xml" : "image/png", bytes("images/" + name));
    }

    // ------------------------------------------------------------ alerts and campaigns

    private JsonArray scheduledOf(int propertyId) {
        JsonArray out = new JsonArray();
        for (JsonElement a : alerts.getAsJsonArray("scheduled")) {
            if (num(a, "propertyId", -1) == propertyId) out.add(a);
        }
        return out;
    }

    /** alerts?property=: the property's scheduled alerts with their sync id. */
    Reply scheduledAlerts(Req req) {
        JsonArray list = scheduledOf(req.qInt("property"));
        JsonObject o = new JsonObject();
        o.add("alerts", list);
        o.addProperty("syncId", syncId(list));
        o.addProperty("imageBaseUrl", str(cms, "imageBaseUrl"));
        return Reply.json(o);
    }

    /** alerts/sync?property=: the sync id of the property's scheduled alerts. */
    Reply alertsSyncId(Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("syncId", syncId(scheduledOf(req.qInt("property"))));
        return Reply.json(o);
    }

    /** alerts/emergency?properties=: the active emergency alerts of those properties. */
    Reply emergencyAlerts(Req req) {
        List<Integer> ids = req.qInts("properties");
        JsonArray out = new JsonArray();
        for (JsonElement a : alerts.getAsJsonArray("emergency")) {
            if (ids.contains(num(a, "propertyId", -1)) && "ACTIVATED".equalsIgnoreCase(str(a, "status"))) out.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("alerts", out);
        return Reply.json(o);
    }

    /** campaigns?properties=: campaigns with a home entity in one of those properties. */
    Reply campaigns(Req req) {
        List<Integer> ids = req.qInts("properties");
        JsonArray out = new JsonArray();
        for (JsonElement c : campaigns) {
            for (JsonElement h : c.getAsJsonObject().getAsJsonArray("homeEntities")) {
                if (ids.contains(num(h, "propertyId", -1))) {
                    out.add(c);
                    break;
                }
            }
        }
        return Reply.json(out);
    }

    // ------------------------------------------------------------ live location share

    private JsonObject shareReply(boolean success, String id, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        if (id != null) {
            o.addProperty("id", id);
            o.addProperty("url", base + "/api/v1/shareLiveLocation/" + id);
        }
        if (error != null) o.addProperty("error", error);
        return o;
    }

    /** POST shareLiveLocation: keeps the shared location under a new id; 201 with the id and its URL. */
    Reply shareLocation(Req req) {
        JsonObject body = req.json();
        if (!body.has("location")) return Reply.json(400, shareReply(false, null, "location missing"));
        String id = StubServer.newId();
        JsonObject shared = body.deepCopy();
        shared.addProperty("id", id);
        shared.addProperty("deleted", false);
        sharedLocations.put(id, shared);
        return Reply.json(201, shareReply(true, id, null));
    }

    /** shareLiveLocation/{id}: PUT a new location, DELETE ends the share (400 once ended), GET reads it. */
    Reply sharedLocation(Req req) {
        String id = req.path.substring(req.path.lastIndexOf('/') + 1);
        JsonObject shared = sharedLocations.get(id);
        if (shared == null) return Reply.json(400, shareReply(false, null, "no shared location " + id));
        if (req.method.equals("GET")) return Reply.json(shared);
        if (shared.get("deleted").getAsBoolean()) return Reply.json(400, shareReply(false, id, "share ended"));
        if (req.method.equals("DELETE")) {
            shared.addProperty("deleted", true);
            return Reply.json(shareReply(true, id, null));
        }
        JsonObject body = req.json();
        if (!body.has("location")) return Reply.json(400, shareReply(false, id, "location missing"));
        shared.add("location", body.get("location"));
        return Reply.json(shareReply(true, id, null));
    }

    // ------------------------------------------------------------ app: force update, login, profile

    /** App/ForceUpdate?packageName=&versionCode=: {"ForceUpdate": true} below the app's minimum version. */
    Reply forceUpdate(Req req) {
        String pkg = req.q("packageName");
        long code = Long.parseLong(req.q("versionCode"));
        boolean force = false;
        for (JsonElement a : apps) {
            if (str(a, "packageName").equals(pkg)) force = code < a.getAsJsonObject().get("minVersionCode").getAsLong();
        }
        JsonObject o = new JsonObject();
        o.addProperty("ForceUpdate", force);
        return Reply.json(o);
    }

    private static JsonObject account(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("Password");
        return o;
    }

    /** users/login: the account when e-mail and password (or a social sign-in) match; 401 otherwise. */
    Reply login(Req req) {
        JsonObject body = req.json();
        JsonObject user = users.get(String.valueOf(str(body, "Email")).toLowerCase(Locale.ROOT));
        boolean social = str(body, "Social") != null && user != null && str(body, "Social").equals(str(user, "Social"));
        if (user == null || !(social || String.valueOf(str(body, "Password")).equals(str(user, "Password")))) {
            return Reply.json(401, new JsonObject());
        }
        return Reply.json(account(user));
    }

    /** users/register: a new account with a new id; 409 when the e-mail is taken. */
    Reply register(Req req) {
        JsonObject body = req.json();
        String email = str(body, "Email");
        if (email == null) return Reply.json(400, new JsonObject());
        JsonObject user = body.deepCopy();
        user.addProperty("CalvitiaId", StubServer.newId());
        if (users.putIfAbsent(email.toLowerCase(Locale.ROOT), user) != null) return Reply.json(409, new JsonObject());
        return Reply.json(account(user));
    }

    private JsonObject userById(String calvitiaId) {
        for (JsonObject u : users.values()) {
            if (calvitiaId.equals(str(u, "CalvitiaId"))) return u;
        }
        return null;
    }

    /** users/reset-password?email=: 200 for a known e-mail, 403 otherwise. */
    Reply resetPassword(Req req) {
        boolean known = req.q("email") != null && users.containsKey(req.q("email").toLowerCase(Locale.ROOT));
        return Reply.json(known ? 200 : 403, new JsonObject());
    }

    /** users/{uid}/profile: PUT stores the profile fields on the account (202); GET reads them back. */
    Reply profile(Req req) {
        JsonObject user = userById(req.after("users"));
        if (user == null) return Reply.json(403, new JsonObject());
        if (req.method.equals("PUT")) {
            req.json().entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
            return Reply.json(202, new JsonObject());
        }
        return Reply.json(account(user));
    }

    /** users/{uid}/favorites/malls|stores: POST keeps the list, GET returns it as {"List": [...]}. */
    Reply favorites(Req req) {
        String uid = req.after("users");
        if (userById(uid) == null) return Reply.json(403, new JsonObject());
        String key = uid + req.path.substring(req.path.lastIndexOf('/'));
        if (req.method.equals("POST")) {
            favorites.put(key, req.json());
            return Reply.json(new JsonObject());
        }
        JsonObject stored = favorites.get(key);
        if (stored == null) {
            stored = new JsonObject();
            stored.add("List", new JsonArray());
        }
        return Reply.json(stored);
    }
}
