/*
 * Wraps one engine route node. It exposes the node's position, building, floor, landmark and
 * estimate, and builds an instruction line from it. Nodes from RouteSegment.getRouteKeyPoints
 * carry their index in the segment. Nodes made from the engine's current instruction carry -1.
 * Equality ignores that index, which is how RoutingManager matches the current instruction against
 * the key point list.
 */
package com.calvitia.positioning.coreObjects;

import android.content.Context;

import com.calvitia.corepositioning.cppObjects.swig.CppRouteNode;
import com.calvitia.corepositioning.cppObjects.swig.InstructionType;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;

/** One node of a route path; key points carry a turn or level-change instruction. */
public class RouteNode {
    private final CppRouteNode cppRouteNode;
    /** The node's index in its route segment (-1 when not known). */
    private final int nodeId;

    public RouteNode(CppRouteNode cppRouteNode) {
        this(cppRouteNode, -1);
    }

    public RouteNode(CppRouteNode cppRouteNode, int nodeId) {
        this.cppRouteNode = cppRouteNode;
        this.nodeId = nodeId;
    }

    public int getNodeId() {
        return nodeId;
    }

    public int getPropertyId() {
        return cppRouteNode.getPropertyId();
    }

    /** The instruction shown for this node: its type, a line of text and an icon. */
    public static class Instruction {
        public final InstructionType instructionType;
        public final String text;
        public final int drawableResId;

        Instruction(InstructionType instructionType, String text, int drawableResId) {
            this.instructionType = instructionType;
            this.text = text;
            this.drawableResId = drawableResId;
        }
    }

    public Instruction getInstruction(Context context) {
        InstructionType type = cppRouteNode.getInstructionType();
        // The text is the instruction type's name, lowercased, with underscores turned into
        // spaces. STAIRS_UP with the landmark "Lobby" gives "stairs up (Lobby)"; with no landmark
        // it gives just "stairs up". The icon is always the platform's directions icon.
        String words = String.valueOf(type).toLowerCase().replace('_', ' ');
        String landmark = cppRouteNode.getLandmarkName();
        String text = landmark == null || landmark.isEmpty() ? words : words + " (" + landmark + ")";
        return new Instruction(type, text, android.R.drawable.ic_menu_directions);
    }

    public boolean isLevelTransitionInstruction() {
        InstructionType type = cppRouteNode.getInstructionType();
        // Only these six elevator, escalator and stairs types count as changing level. Every other
        // type gives false.
        return type == InstructionType.ELEVATOR_UP || type == InstructionType.ELEVATOR_DOWN
                || type == InstructionType.ESCALATOR_UP || type == InstructionType.ESCALATOR_DOWN
                || type == InstructionType.STAIRS_UP || type == InstructionType.STAIRS_DOWN;
    }

    public double getX() {
        return cppRouteNode.getX();
    }

    public double getY() {
        return cppRouteNode.getY();
    }

    public int getBuildingId() {
        return cppRouteNode.getBuildingId();
    }

    public int getFloorId() {
        return cppRouteNode.getFloorId();
    }

    /** The first landmark entity at this node; -1 when there is none. */
    public int getEntityId() {
        // Reads the engine's landmark list; only its first id is returned.
        return cppRouteNode.getLandmarkEntityIds().isEmpty() ? -1 : cppRouteNode.getLandmarkEntityIds().get(0);
    }

    public MercatorZone getTransitionDestinationLoc() {
        return cppRouteNode.getTransitionDestinationLoc();
    }

    public float getTransitionDestinationRotationDeg() {
        return cppRouteNode.getTransitionDestinationRotationDeg();
    }

    public DistanceTime requestEstimate() {
        com.calvitia.corepositioning.cppObjects.swig.DistanceTime estimate = cppRouteNode.requestEstimate();
        // Returns null when the engine gives no estimate; otherwise it wraps the engine's
        // estimate.
        return estimate == null ? null : new DistanceTime(estimate);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteNode)) return false;
        RouteNode that = (RouteNode) o;
        // Equality uses x, y and floor id, compared exactly. Building id and nodeId are ignored,
        // so a node with id -1 equals a key point at the same spot.
        return getX() == that.getX() && getY() == that.getY() && getFloorId() == that.getFloorId();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals uses, so nodes that are equal also hash alike.
        return java.util.Objects.hash(getX(), getY(), getFloorId());
    }
}
