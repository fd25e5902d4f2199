/*
 * Wraps one engine route segment, the part of a route on one building floor. It builds the path as
 * Mercator points and finds the key points with their indexes. It splits the path at the user's
 * progress into a visited part and an upcoming part for drawing. Node wrappers and paths are made
 * fresh on every call.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.CppBuildingInfo;
import com.calvitia.corepositioning.cppObjects.swig.CppRouteNode;
import com.calvitia.corepositioning.cppObjects.swig.CppRouteSegment;
import com.calvitia.corepositioning.cppObjects.swig.MapDataManager;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.corepositioning.cppObjects.swig.MercatorVector;
import com.calvitia.corepositioning.cppObjects.swig.RouteSegmentType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The part of a route on one floor (or outdoors on one property). */
public class RouteSegment {
    private final CppRouteSegment cppRouteSegment;

    public RouteSegment(CppRouteSegment cppRouteSegment) {
        this.cppRouteSegment = cppRouteSegment;
    }

    public int getPropertyId() {
        return cppRouteSegment.getPropertyId();
    }

    public int getBuildingId() {
        return cppRouteSegment.getBuildingId();
    }

    public int getFloorId() {
        return cppRouteSegment.getFloorId();
    }

    /** The floor's short name as the building lists it ("" outdoors). */
    public String getFloorNumber() {
        // A building id of 0 or less is taken to mean outdoors. Both that case and a floor without
        // a short name give "".
        CppBuildingInfo building = getBuildingId() > 0 ? MapDataManager.getInstance().getBuildingInfo(getBuildingId()) : null;
        String name = building != null ? building.getFloorShortName(getFloorId()) : null;
        return name != null ? name : "";
    }

    public RouteSegmentType getSegmentType() {
        return cppRouteSegment.getSegmentType();
    }

    RouteNode getFirstNode() {
        // Returns a node with id -1, so its index in the segment is not kept.
        return cppRouteSegment.getNodes().isEmpty() ? null : new RouteNode(cppRouteSegment.getNodes().get(0));
    }

    RouteNode getLastNode() {
        int n = cppRouteSegment.getNodes().size();
        return n == 0 ? null : new RouteNode(cppRouteSegment.getNodes().get(n - 1));
    }

    public MercatorVector getPath() {
        // A new vector on every call, with one point per engine node in node order.
        MercatorVector path = new MercatorVector();
        for (CppRouteNode node : cppRouteSegment.getNodes()) path.add(new Mercator(node.getX(), node.getY()));
        return path;
    }

    /** The path up to the user's position when the user is on this segment, else all or none of it. */
    public MercatorVector getVisitedPath(RouteUserProgress progress) {
        return split(progress, true);
    }

    public MercatorVector getUpcomingPath(RouteUserProgress progress) {
        return split(progress, false);
    }

    /**
     * When the user's current segment is on another building or floor, visited is empty and
     * upcoming is the whole path. Otherwise, with 5 nodes and visitedNodeCount 3, visited is nodes
     * 0–2 plus the user's location, and upcoming is the user's location plus nodes 3–4.
     */
    private MercatorVector split(RouteUserProgress progress, boolean visited) {
        MercatorVector path = getPath();
        MercatorVector result = new MercatorVector();
        RouteSegment current = progress != null ? progress.getCurrentSegment() : null;
        // Segments are compared by building and floor, not by identity, so any segment on the
        // user's floor is treated as the current one.
        if (current == null || current.getFloorId() != getFloorId() || current.getBuildingId() != getBuildingId()) {
            if (!visited) result.addAll(path);
            return result;
        }
        // Clamps the count to 0 through the path size, so a count that is too large or negative
        // cannot run past the path.
        int idx = Math.max(0, Math.min(path.size(), progress.getVisitedNodeCount()));
        Mercator at = progress.getUserLocation();
        if (visited) {
            for (int i = 0; i < idx; i++) result.add(path.get(i));
            if (at != null) result.add(at);
        } else {
            if (at != null) result.add(at);
            for (int i = idx; i < path.size(); i++) result.add(path.get(i));
        }
        return result;
    }

    public DistanceTime getSegmentDistanceTime() {
        return new DistanceTime(cppRouteSegment.getDistanceTime());
    }

    /** Estimates to each key point of the segment, by the key point's index in the segment. */
    public Map<Integer, DistanceTime> getKeyPointDistanceTimes() {
        Map<Integer, DistanceTime> map = new LinkedHashMap<>();
        for (int i = 0; i < cppRouteSegment.getNodes().size(); i++) {
            CppRouteNode node = cppRouteSegment.getNodes().get(i);
            // Asks the engine for the estimate twice: once to test it for null and once to wrap
            // it.
            if (node.isKeyPoint() && node.requestEstimate() != null) map.put(i, new DistanceTime(node.requestEstimate()));
        }
        return map;
    }

    /** The key points of the segment, each with its index in the segment as node id. */
    public List<RouteNode> getRouteKeyPoints() {
        List<RouteNode> keyPoints = new ArrayList<>();
        for (int i = 0; i < cppRouteSegment.getNodes().size(); i++) {
            CppRouteNode node = cppRouteSegment.getNodes().get(i);
            // The index stored as node id is the same key that getKeyPointDistanceTimes uses.
            if (node.isKeyPoint()) keyPoints.add(new RouteNode(node, i));
        }
        return keyPoints;
    }

    public DistanceTime getDistanceTimeByKeyPointNodeId(int nodeId) {
        // Null when the id is not a key point index or that key point has no estimate.
        return getKeyPointDistanceTimes().get(nodeId);
    }
}
