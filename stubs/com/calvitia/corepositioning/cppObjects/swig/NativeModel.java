package com.calvitia.corepositioning.cppObjects.swig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native engine's data model (part of the stand-in for the maker's native
 * library behind CalvitiaCpp_WrapperJNI): the objects the SWIG handles point at, the parsing of
 * the plain JSON data described in requests/data-format.md, and the geometry in Web Mercator
 * metres.
 */
final class NativeModel {
    private NativeModel() {}

    static final double EARTH_RADIUS = 6378137.0;
    /** Walking speed used for time estimates, metres per minute. */
    static final double WALK_M_PER_MIN = 72.0;

    /** A point with zone and accuracy: the object behind Mercator, Zone, MercatorZone, Position, MercatorTime and Node. */
    static class Loc {
        int p, b, f;
        double x, y, z;
        float accuracy, varX, varY, covXY;
        long timestamp;

        Loc() {}

        Loc(int p, int b, int f, double x, double y, double z) {
            this.p = p; this.b = b; this.f = f; this.x = x; this.y = y; this.z = z;
        }

        Loc copy() {
            Loc l = new Loc(p, b, f, x, y, z);
            l.accuracy = accuracy; l.varX = varX; l.varY = varY; l.covXY = covXY; l.timestamp = timestamp;
            return l;
        }
    }

    static final class PInfo {
        int id, maxVersion;
        String shortName = "", longName = "", tilesFilerId = "";
        final LinkedHashMap<Integer, BInfo> buildings = new LinkedHashMap<>();
    }

    static final class BInfo {
        int id, propertyId, maxVersion, defaultFloor;
        PositioningMode mode = PositioningMode.UNKNOWN_MODE;
        String shortName = "", longName = "";
        final LinkedHashMap<Integer, String[]> floors = new LinkedHashMap<>();
    }

    static final class Ent {
        int id, p, b, f;
        String name = "", category = "";
        Common.MapDataType type = Common.MapDataType.ENTITY;
        Common.GeometryType geometry = Common.GeometryType.POINT;
        List<Object> points = new ArrayList<>();
        List<Object> holes = new ArrayList<>();
        Loc location;
        boolean searchable;
        List<Object> keywords = new ArrayList<>();
    }

    static final class Floor {
        int id;
        double z;
        List<Object> boundary = new ArrayList<>();
    }

    static final class PathNode {
        int id, b, f;
        double x, y;
        TransitionType transition = TransitionType.NO_TRANSITION;
        String name = "";
        final List<PathNode> links = new ArrayList<>();
    }

    /** Property data (CppPropertyData): the venue JSON, type 700, plus the carto css filer id, type 120. */
    static final class PData {
        PInfo info;
        int id, version;
        String cartoFilerId = "";
        List<Object> boundary = new ArrayList<>();
        final LinkedHashMap<Integer, Ent> entities = new LinkedHashMap<>();
        final List<PathNode> nodes = new ArrayList<>();
    }

    /** Building data (CppBuildingData): the building JSON, type 800, path data, type 900, carto css, type 480. */
    static final class BData {
        BInfo info;
        int id, propertyId, version;
        String cartoFilerId = "";
        List<Object> boundary = new ArrayList<>();
        final LinkedHashMap<Integer, Floor> floors = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Ent> entities = new LinkedHashMap<>();
        final List<PathNode> nodes = new ArrayList<>();
    }

    static final class DistTime {
        final float metres;
        final double minutes;

        DistTime(double metres, double minutes) {
            this.metres = (float) metres;
            this.minutes = minutes;
        }
    }

    // ---------------------------------------------------------------- parsing

    static JsonObject json(String s) {
        return JsonParser.parseString(s).getAsJsonObject();
    }

    static JsonObject json(byte[] bytes) {
        return json(new String(bytes, StandardCharsets.UTF_8));
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray a(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static List<Object> ring(JsonArray arr, int p, int b, int f) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : arr) {
            JsonArray pt = e.getAsJsonArray();
            out.add(new Loc(p, b, f, pt.get(0).getAsDouble(), pt.get(1).getAsDouble(), 0));
        }
        return out;
    }

    static PInfo parsePropertyInfo(String jsonText) {
        JsonObject o = json(jsonText);
        PInfo info = new PInfo();
        info.id = i(o, "propertyId");
        info.maxVersion = i(o, "propertyDataMaxVersion");
        info.shortName = s(o, "shortName");
        info.longName = s(o, "longName");
        if (o.has("mapTiles") && o.get("mapTiles").isJsonObject()) {
            info.tilesFilerId = s(o.getAsJsonObject("mapTiles"), "filerId");
        }
        for (JsonElement e : a(o, "buildings")) {
            JsonObject bo = e.getAsJsonObject();
            BInfo bi = new BInfo();
            bi.id = i(bo, "buildingId");
            bi.propertyId = info.id;
            bi.maxVersion = i(bo, "buildingDataMaxVersion");
            bi.defaultFloor = i(bo, "defaultFloor");
            bi.mode = "MODE_INFO".equals(s(bo, "positioningMode")) ? PositioningMode.MODE_INFO : PositioningMode.UNKNOWN_MODE;
            bi.shortName = s(bo, "shortName");
            bi.longName = s(bo, "longName");
            for (JsonElement fe : a(bo, "floors")) {
                JsonObject fo = fe.getAsJsonObject();
                // floorNumber: the floor's level (0 = ground); by default its place in the list
                int number = fo.has("floorNumber") ? i(fo, "floorNumber") : bi.floors.size();
                bi.floors.put(i(fo, "floorId"), new String[]{s(fo, "shortName"), s(fo, "longName"), String.valueOf(number)});
            }
            info.buildings.put(bi.id, bi);
        }
        return info;
    }

    static Ent parseEntity(JsonObject o, int p, int b) {
        Ent e = new Ent();
        e.id = i(o, "entityId");
        e.p = p;
        e.b = o.has("buildingId") ? i(o, "buildingId") : b;
        e.f = i(o, "floorId");
        e.name = s(o, "name");
        e.category = s(o, "categoryName");
        e.searchable = o.has("searchable") && o.get("searchable").getAsBoolean();
        if (o.has("mapDataType")) e.type = Common.MapDataType.valueOf(s(o, "mapDataType"));
        if (o.has("geometryType")) e.geometry = Common.GeometryType.valueOf(s(o, "geometryType"));
        e.points = ring(a(o, "points"), p, e.b, e.f);
        for (JsonElement h : a(o, "holes")) e.holes.add(ring(h.getAsJsonArray(), p, e.b, e.f));
        JsonArray loc = a(o, "location");
        if (loc.size() >= 2) {
            e.location = new Loc(p, e.b, e.f, loc.get(0).getAsDouble(), loc.get(1).getAsDouble(), 0);
        } else {
            Loc c = centroid(e.points);
            e.location = new Loc(p, e.b, e.f, c.x, c.y, 0);
        }
        for (JsonElement k : a(o, "keywords")) e.keywords.add(k.getAsString());
        return e;
    }

    /** Reads a path graph ({nodes, edges}) into nodes, linking with the nodes already known by id. */
    static void parsePaths(JsonObject g, int b, List<PathNode> into, Map<Integer, PathNode> known) {
        for (JsonElement ne : a(g, "nodes")) {
            JsonObject no = ne.getAsJsonObject();
            int id = i(no, "id");
            if (known.containsKey(id)) continue;
            PathNode n = new PathNode();
            n.id = id;
            n.b = b;
            n.f = i(no, "floorId");
            n.x = d(no, "x");
            n.y = d(no, "y");
            n.name = s(no, "name");
            String t = s(no, "transition");
            if (t.equals("ELEVATOR") || t.equals("ESCALATOR") || t.equals("STAIRS") || t.equals("ENTRANCE")) {
                n.transition = TransitionType.valueOf(t);
            }
            known.put(id, n);
            into.add(n);
        }
        for (JsonElement ee : a(g, "edges")) {
            JsonArray pair = ee.getAsJsonArray();
            PathNode n1 = known.get(pair.get(0).getAsInt());
            PathNode n2 = known.get(pair.get(1).getAsInt());
            if (n1 != null && n2 != null) {
                n1.links.add(n2);
                n2.links.add(n1);
            }
        }
    }

    static PData parsePropertyData(PInfo info, Map<Integer, byte[]> blobs) {
        JsonObject o = json(blobs.get(700));
        PData d = new PData();
        d.info = info;
        d.id = info != null ? info.id : i(o, "propertyId");
        d.version = i(o, "version");
        d.boundary = ring(a(o, "boundary"), d.id, 0, 0);
        for (JsonElement e : a(o, "entities")) {
            Ent ent = parseEntity(e.getAsJsonObject(), d.id, 0);
            d.entities.put(ent.id, ent);
        }
        if (o.has("paths")) parsePaths(o.getAsJsonObject("paths"), 0, d.nodes, new LinkedHashMap<>());
        if (blobs.containsKey(120)) d.cartoFilerId = filerIdOfZip(blobs.get(120));
        return d;
    }

    static BData parseBuildingData(BInfo info, int propertyId, Map<Integer, byte[]> blobs) {
        JsonObject o = json(blobs.get(800));
        BData d = new BData();
        d.info = info;
        d.id = i(o, "buildingId");
        d.propertyId = propertyId != 0 ? propertyId : i(o, "propertyId");
        d.version = i(o, "version");
        d.boundary = ring(a(o, "boundary"), d.propertyId, d.id, 0);
        for (JsonElement fe : a(o, "floors")) {
            JsonObject fo = fe.getAsJsonObject();
            Floor fl = new Floor();
            fl.id = i(fo, "floorId");
            fl.z = d(fo, "z");
            fl.boundary = ring(a(fo, "boundary"), d.propertyId, d.id, fl.id);
            d.floors.put(fl.id, fl);
        }
        for (JsonElement e : a(o, "entities")) {
            Ent ent = parseEntity(e.getAsJsonObject(), d.propertyId, d.id);
            d.entities.put(ent.id, ent);
        }
        if (blobs.containsKey(900)) parsePaths(json(blobs.get(900)), d.id, d.nodes, new LinkedHashMap<>());
        if (blobs.containsKey(480)) d.cartoFilerId = filerIdOfZip(blobs.get(480));
        return d;
    }

    /** Calibration replies may come gzip-compressed. */
    static byte[] gunzipIfNeeded(byte[] data) {
        if (data.length < 2 || (data[0] & 0xff) != 0x1f || (data[1] & 0xff) != 0x8b) return data;
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            return data;
        }
    }

    /** The carto css package is a zip whose entry filer_id.txt holds the filer id. */
    static String filerIdOfZip(byte[] zip) {
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip))) {
            for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().equals("filer_id.txt")) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
            }
        } catch (java.io.IOException ignored) {
        }
        return "";
    }

    // ---------------------------------------------------------------- geometry (Web Mercator metres)

    static double[] toMercator(double lat, double lon) {
        double x = Math.toRadians(lon) * EARTH_RADIUS;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * EARTH_RADIUS;
        return new double[]{x, y};
    }

    static double latOfY(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
    }

    /** Ground distance in metres between two Mercator points (the Mercator scale is 1/cos(lat)). */
    static double distance(double x1, double y1, double x2, double y2) {
        double scale = Math.cos(Math.toRadians(latOfY((y1 + y2) / 2)));
        return Math.hypot(x2 - x1, y2 - y1) * scale;
    }

    static double distance(Loc a, Loc b) {
        return distance(a.x, a.y, b.x, b.y);
    }

    /** Great-circle distance in metres. */
    static double distanceLatLng(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static boolean inPolygon(double x, double y, List<Object> ring) {
        boolean inside = false;
        int n = ring.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            Loc a = (Loc) ring.get(i), b = (Loc) ring.get(j);
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** Distance in metres from a point to a polygon: 0 inside, else to the nearest edge. */
    static double distanceToPolygon(double x, double y, List<Object> ring) {
        if (ring.isEmpty()) return Double.MAX_VALUE;
        if (ring.size() > 2 && inPolygon(x, y, ring)) return 0;
        double best = Double.MAX_VALUE;
        int n = ring.size();
        for (int i = 0; i < n; i++) {
            Loc a = (Loc) ring.get(i), b = (Loc) ring.get((i + 1) % n);
            double dx = b.x - a.x, dy = b.y - a.y;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len2));
            best = Math.min(best, distance(x, y, a.x + t * dx, a.y + t * dy));
        }
        return best;
    }

    static Loc centroid(List<Object> pts) {
        double sx = 0, sy = 0;
        for (Object o : pts) {
            sx += ((Loc) o).x;
            sy += ((Loc) o).y;
        }
        int n = Math.max(1, pts.size());
        return new Loc(0, 0, 0, sx / n, sy / n, 0);
    }

    /** Compass bearing in degrees (0 = north, clockwise) from a to b. */
    static float bearing(double ax, double ay, double bx, double by) {
        double deg = Math.toDegrees(Math.atan2(bx - ax, by - ay));
        return (float) ((deg + 360) % 360);
    }
}
