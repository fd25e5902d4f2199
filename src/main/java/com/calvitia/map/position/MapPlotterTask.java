/*
 * Holds the per-plot state that MapPlotterForProperty keeps in pendingProperties: the Runnable
 * reposted for each attempt, a try counter, and the listeners waiting for the result. Property and
 * Building add identical listener lists on top of Base.
 */
package com.calvitia.map.position;

import com.calvitia.map.MapApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapPlotterTask {

    //region class: base Plot task

    public static class Base {
        /**
         * Counts failed attempts; it starts at 0 and changes only through setNumTries, which the
         * plot's completion handler calls on the plotting thread.
         */
        private int numTries = 0;
        private final Runnable task;
        Base(Runnable task_){
            this.task = task_;

        }
        public Runnable getTask() {
            return task;
        }
        public int getNumTries() {
            return numTries;
        }

        public void setNumTries(int numTries) {
            this.numTries = numTries;
        }
    }
    //endregion

    //region class: Property plot task
    public static class Property extends Base {
        /**
         * CopyOnWriteArrayList lets plot() add listeners from a caller's thread while the plotting
         * thread iterates them to report a result; each iteration works on a snapshot.
         */
        private final List<MapApi.PlotListener> listeners = new CopyOnWriteArrayList<>();

        public Property(Runnable task_) {
           super(task_);
        }
        public List<MapApi.PlotListener> getListeners() {
            return listeners;
        }

        public void addListener(MapApi.PlotListener listener_) {
            // Null listeners are dropped, so callers may pass null when they want no callback.
            if (listener_ == null){
                return;
            }
            listeners.add(listener_);
        }
    }
    //endregion

    //region class: Building plot task

    public static class Building extends Base {
        /**
         * Same snapshot-iterated listener list as Property, with the same null filtering in
         * addListener.
         */
        private final List<MapApi.PlotListener> listeners = new CopyOnWriteArrayList<>();

        public Building(Runnable task_) {
            super(task_);
        }

        public List<MapApi.PlotListener> getListeners() {
            return listeners;
        }

        public void addListener(MapApi.PlotListener listener_) {
            if (listener_ == null){
                return;
            }
            listeners.add(listener_);
        }
    }
    //endregion

}
