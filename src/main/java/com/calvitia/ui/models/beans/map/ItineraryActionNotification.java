/*
 * Value object describing one itinerary change: a Type plus two ints, from and to, set once in the
 * constructor and readable only through getters. toString prints all three.
 */
package com.calvitia.ui.models.beans.map;

public class ItineraryActionNotification {

    private Type type;
    private int from;
    private int to;

    public ItineraryActionNotification(Type type, int from, int to) {
        this.type = type;
        this.from = from;
        this.to = to;
    }

    public Type getType() {
        return type;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    @Override
    public String toString() {
        return "ItineraryActionNotification{" +
                "type=" + type +
                ", from=" + from +
                ", to=" + to +
                '}';
    }

    /**
     * The trailing comma after SWIPED is legal Java and adds no constant.
     */
    public enum Type {
        ADD, CHANGED, REMOVE, MOVE, SWIPED,
    }
}
