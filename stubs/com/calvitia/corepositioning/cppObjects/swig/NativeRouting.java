package com.calvitia.corepositioning.cppObjects.swig;

import com.calvitia.corepositioning.cppObjects.swig.NativeModel.BData;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.DistTime;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.Ent;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.Loc;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.PData;
import com.calvitia.corepositioning.cppObjects.swig.NativeModel.PathNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Stand-in for the native engine's routing manager (part of the stand-in for the maker's native
 * library behind CalvitiaCpp_WrapperJNI): shortest paths (Dijkstra) over the property's and its
 * buildings' path graphs, split into segments per building and floor, with turn and transition
 * instructions and distance/time estimates.
 */
final class NativeRouting {
    /** Extra minutes for a change of floor. */
    static final double FLOOR_CHANGE_MIN = 0.5;

    static final class RouteNodeM extends Loc {
        boolean keyPoint;
        InstructionType instruction = InstructionType.GO_STRAIGHT;
        TransitionType transition = TransitionType.NO_TRANSITION;
        String landmark = "";
        List<Object> landmarkIds = new ArrayList<>();
        Loc transitionDest;
        float rotation, transitionRotation;
        RouteM route;
        int index;
    }

    static final class SegmentM {
        RouteSegmentType type;
        int p, b, f;
        final List<Object> nodes = new ArrayList<>();
        DistTime distTime;
    }

    static final class RouteM {
        int propertyId;
        final List<Object> segments = new ArrayList<>();
        final List<RouteNodeM> nodes = new ArrayList<>();
        DistTime distTime;
    }

    final NativeEngine engine;
    RouteErrorType lastError = RouteErrorType.MISCELLANEOUS;
    RouteM navigating;

    NativeRouting(NativeEngine engine) {
        this.engine = engine;
    }

    /** The routing graph of a property: its outdoor paths and those of its loaded buildings, joined by node id. */
    private static List<PathNode> graph(int propertyId) {
        NativeMapData data = NativeMapData.INSTANCE;
        data.loadAll(propertyId);
        Map<Integer, PathNode> byId = new HashMap<>();
        List<PathNode> all = new ArrayList<>();
        List<List<PathNode>> parts = new ArrayList<>();
        for (BData b : data.cachedBuildings()) {
            if (b.propertyId == propertyId) parts.add(b.nodes);
        }
        PData p = data.cachedProperty(propertyId);
        if (p != null) parts.add(p.nodes);
        for (List<PathNode> part : parts) {
            for (PathNode n : part) {
                PathNode same = byId.get(n.id);
                if (same == null) {
                    byId.put(n.id, n);
                    all.add(n);
                } else if (same != n) {
                    // an entrance listed in the property's and a building's graph is one node:
                    // the building's keeps the outdoor links of the other
                    for (PathNode m : n.links) {
                        m.links.remove(n);
                        if (!m.links.contains(same)) m.links.add(same);
                        if (!same.links.contains(m)) same.links.add(m);
                    }
                    n.links.clear();
                }
            }
        }
        return all;
    }

    private static PathNode nearest(List<PathNode> graph, Loc at) {
        PathNode best = null;
        double bestD = Double.MAX_VALUE;
        for (PathNode n : graph) {
            if (n.b != Math.max(at.b, 0) || (n.b > 0 && n.f != at.f)) continue;
            double d = NativeModel.distance(n.x, n.y, at.x, at.y);
            if (d < bestD) {
                bestD = d;
                best = n;
            }
        }
        return best;
    }

    private static boolean allowed(PathNode a, PathNode b, boolean stairs, boolean escalators, boolean elevators) {
        if (a.b != b.b || a.f == b.f) return true;
        TransitionType t = a.transition != TransitionType.NO_TRANSITION ? a.transition : b.transition;
        return (t != TransitionType.STAIRS || stairs) && (t != TransitionType.ESCALATOR || escalators)
                && (t != TransitionType.ELEVATOR || elevators);
    }

    private static double cost(PathNode a, PathNode b) {
        double d = NativeModel.distance(a.x, a.y, b.x, b.y);
        return a.f != b.f && a.b == b.b ? d + FLOOR_CHANGE_MIN * NativeModel.WALK_M_PER_MIN : d;
    }

    private static List<PathNode> shortest(PathNode from, PathNode to, boolean stairs, boolean escalators, boolean elevators) {
        Map<PathNode, Double> dist = new HashMap<>();
        Map<PathNode, PathNode> prev = new HashMap<>();
        PriorityQueue<Object[]> queue = new PriorityQueue<>((x, y) -> Double.compare((Double) x[0], (Double) y[0]));
        dist.put(from, 0.0);
        queue.add(new Object[]{0.0, from});
        while (!queue.isEmpty()) {
            Object[] top = queue.poll();
            PathNode n = (PathNode) top[1];
            double dn = (Double) top[0];
            if (dn > dist.get(n)) continue;
            if (n == to) break;
            for (PathNode m : n.links) {
                if (!allowed(n, m, stairs, escalators, elevators)) continue;
                double dm = dn + cost(n, m);
                if (dm < dist.getOrDefault(m, Double.MAX_VALUE)) {
                    dist.put(m, dm);
                    prev.put(m, n);
                    queue.add(new Object[]{dm, m});
                }
            }
        }
        if (!dist.containsKey(to)) return null;
        List<PathNode> path = new ArrayList<>();
        for (PathNode n = to; n != null; n = prev.get(n)) path.add(n);
        Collections.reverse(path);
        return path;
    }

    /**
     * Routes from start (the user's last position when null) through each destination in turn;
     * null with lastError set when it can't.
     */
    RouteM route(Loc start, List<Loc> destinations, boolean stairs, boolean escalators, boolean elevators) {
        if (start == null) {
            start = engine.lastPosition;
            if (start == null) {
                // no position: positioning is off, or on but has none yet
                lastError = engine.running ? RouteErrorType.UNKNOWN_USER_POSITION_WAYFINDING
                        : RouteErrorType.UNKNOWN_USER_POSITION_POSITIONING;
                return null;
            }
            if (start.p <= 0) {
                lastError = RouteErrorType.OUTSIDE_PROPERTY;
                return null;
            }
        }
        if (start.p <= 0) {
            lastError = RouteErrorType.INVALID_START_PT;
            return null;
        }
        List<PathNode> graph = graph(start.p);
        PathNode from = nearest(graph, start);
        if (from == null) {
            lastError = RouteErrorType.INVALID_START_PT;
            return null;
        }
        List<PathNode> whole = new ArrayList<>();
        whole.add(from);
        for (Loc dest : destinations) {
            PathNode to = dest.p == start.p ? nearest(graph, dest) : null;
            List<PathNode> leg = to == null ? null : shortest(from, to, stairs, escalators, elevators);
            if (leg == null) {
                lastError = to == null ? RouteErrorType.INVALID_DESTINATION : RouteErrorType.MISCELLANEOUS;
                return null;
            }
            whole.addAll(leg.subList(1, leg.size()));
            from = to;
        }
        return build(start.p, whole);
    }

    private static RouteM build(int propertyId, List<PathNode> path) {
        RouteM route = new RouteM();
        route.propertyId = propertyId;
        SegmentM seg = null;
        double totalM = 0, totalMin = 0, segM = 0, segMin = 0;
        for (int i = 0; i < path.size(); i++) {
            PathNode n = path.get(i);
            if (seg == null || seg.b != n.b || seg.f != n.f) {
                if (seg != null) seg.distTime = new DistTime(segM, segMin);
                seg = new SegmentM();
                seg.p = propertyId;
                seg.b = n.b;
                seg.f = n.f;
                seg.type = n.b > 0 ? RouteSegmentType.ROUTE_WITHIN_BUILDING : RouteSegmentType.ROUTE_WITHIN_PROPERTY;
                route.segments.add(seg);
                segM = 0;
                segMin = 0;
            }
            if (i > 0) {
                PathNode a = path.get(i - 1);
                double d = NativeModel.distance(a.x, a.y, n.x, n.y);
                double min = cost(a, n) / NativeModel.WALK_M_PER_MIN;
                segM += d;
                segMin += min;
                totalM += d;
                totalMin += min;
            }
            RouteNodeM rn = node(route, path, i);
            seg.nodes.add(rn);
            route.nodes.add(rn);
        }
        if (seg != null) seg.distTime = new DistTime(segM, segMin);
        route.distTime = new DistTime(totalM, totalMin);
        return route;
    }

    private static RouteNodeM node(RouteM route, List<PathNode> path, int i) {
        PathNode n = path.get(i);
        RouteNodeM r = new RouteNodeM();
        r.p = route.propertyId;
        r.b = n.b;
        r.f = n.f;
        r.x = n.x;
        r.y = n.y;
        r.route = route;
        r.index = i;
        r.landmark = n.name;
        r.transition = n.transition;
        PathNode next = i + 1 < path.size() ? path.get(i + 1) : null;
        PathNode prev = i > 0 ? path.get(i - 1) : null;
        r.rotation = next != null ? NativeModel.bearing(n.x, n.y, next.x, next.y)
                : prev != null ? NativeModel.bearing(prev.x, prev.y, n.x, n.y) : 0;
        if (prev == null) {
            r.instruction = InstructionType.START;
        } else if (next == null) {
            r.instruction = InstructionType.ARRIVE;
        } else if (next.b == n.b && next.f != n.f) {
            boolean up = next.f > n.f;
            r.instruction = n.transition == TransitionType.ELEVATOR ? (up ? InstructionType.ELEVATOR_UP : InstructionType.ELEVATOR_DOWN)
                    : n.transition == TransitionType.ESCALATOR ? (up ? InstructionType.ESCALATOR_UP : InstructionType.ESCALATOR_DOWN)
                    : (up ? InstructionType.STAIRS_UP : InstructionType.STAIRS_DOWN);
            r.transitionDest = new Loc(route.propertyId, next.b, next.f, next.x, next.y, 0);
            PathNode after = i + 2 < path.size() ? path.get(i + 2) : null;
            r.transitionRotation = after != null ? NativeModel.bearing(next.x, next.y, after.x, after.y) : r.rotation;
        } else if (next.b != n.b) {
            r.instruction = next.b > 0 ? InstructionType.ENTER_BUILDING : InstructionType.EXIT_BUILDING;
        } else if (prev.f == n.f && prev.b == n.b) {
            float in = NativeModel.bearing(prev.x, prev.y, n.x, n.y);
            float turn = ((r.rotation - in) % 360 + 540) % 360 - 180;
            r.instruction = turn > 30 ? InstructionType.TURN_RIGHT : turn < -30 ? InstructionType.TURN_LEFT : InstructionType.GO_STRAIGHT;
        }
        r.keyPoint = r.instruction != InstructionType.GO_STRAIGHT;
        for (Ent e : entitiesAt(r)) r.landmarkIds.add(e.id);
        return r;
    }

    /** The polygon entities of the node's building and floor that contain it. */
    private static List<Ent> entitiesAt(Loc at) {
        List<Ent> out = new ArrayList<>();
        BData b = NativeMapData.INSTANCE.cachedBuilding(at.b);
        if (b == null) return out;
        for (Ent e : b.entities.values()) {
            if (e.f == at.f && e.geometry == Common.GeometryType.POLYGON && NativeModel.inPolygon(at.x, at.y, e.points)) out.add(e);
        }
        return out;
    }

    /** Distance and time along the route from the node nearest the user (or the start) to the given node. */
    DistTime estimateTo(RouteNodeM target) {
        List<RouteNodeM> nodes = target.route.nodes;
        int from = 0;
        Loc user = engine.lastPosition;
        if (user != null) {
            double best = Double.MAX_VALUE;
            for (int i = 0; i < nodes.size(); i++) {
                RouteNodeM n = nodes.get(i);
                double d = n.b == user.b && n.f == user.f ? NativeModel.distance(n, user) : Double.MAX_VALUE;
                if (d < best) {
                    best = d;
                    from = i;
                }
            }
        }
        double m = 0, min = 0;
        for (int i = from + 1; i <= target.index; i++) {
            RouteNodeM a = nodes.get(i - 1), b = nodes.get(i);
            double d = NativeModel.distance(a, b);
            m += d;
            min += (d + (a.b == b.b && a.f != b.f ? FLOOR_CHANGE_MIN * NativeModel.WALK_M_PER_MIN : 0)) / NativeModel.WALK_M_PER_MIN;
        }
        return new DistTime(m, min);
    }

    /** The next key point ahead of the user on the route being navigated. */
    RouteNodeM currentInstruction() {
        RouteM route = navigating;
        if (route == null || route.nodes.isEmpty()) return null;
        Loc user = engine.lastPosition;
        int at = 0;
        if (user != null) {
            double best = Double.MAX_VALUE;
            for (RouteNodeM n : route.nodes) {
                double d = n.b == user.b && n.f == user.f ? NativeModel.distance(n, user) : Double.MAX_VALUE;
                if (d < best) {
                    best = d;
                    at = n.index;
                }
            }
        }
        for (int i = at + 1; i < route.nodes.size(); i++) {
            if (route.nodes.get(i).keyPoint) return route.nodes.get(i);
        }
        return route.nodes.get(route.nodes.size() - 1);
    }
}
