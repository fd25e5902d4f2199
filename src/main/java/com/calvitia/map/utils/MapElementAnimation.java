package com.calvitia.map.utils;

import com.rallevia.core.MapPos;
import com.rallevia.vectorelements.Billboard;
import com.google.common.util.concurrent.AtomicDouble;
import com.calvitia.positioning.core.utils.calcs.AngleCalc;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class MapElementAnimation {

    private Billboard element = null;

    private int framesPerSec = 30;
    /**
     * Integer division: 30 fps gives a 33 ms delay. This value is read only when the scheduler is
     * started, while framesPerSec is read on every tick.
     */
    private int frameDelayMs = 1000 / framesPerSec;
    private final AtomicDouble slideTimeSec = new AtomicDouble(1.25f);
    private ScheduledExecutorService scheduler;

    private boolean finished = false;
    /**
     * A progress of 1 or more means no interpolation is pending. Values below 1 are a fraction of
     * the way from "from" to "to".
     */
    private final AtomicDouble progress = new AtomicDouble(1);

    private MapPosRotation from = null; // from location/rotation
    private MapPosRotation to = null; // to location/rotation

    private final HashSet<EndPointReachedListener> listeners = new HashSet<>();
    private float speed;

    public interface EndPointReachedListener {
        void onEndPointReached();
    }

    private List<MapPosRotation> route = null;
    private int routeIndex = 0;
    private boolean looping = false;
    private EndPointReachedListener currentListener = null;

    /**
     * Set Billboard that animation will control.
     * @param b Billboard that animation will control.
     */
    public void setElement(Billboard b) {
        this.element = b;
    }

    /**
     * Register listener to see if {@link MapPosRotation} destination has
     * been reached.
     * @param l Listener to see if {@link MapPosRotation} destination has
     *          been reached.
     */
    public void registerEndPointReachedListener(EndPointReachedListener l) {
        listeners.add(l);
    }

    /**
     * UnRegister EndPointReached listener.
     * @param l EndPointReached listener to unregister.
     */
    public void unRegisterEndPointReachedListener(EndPointReachedListener l) {
        listeners.remove(l);
    }

    /**
     * Change Animation speed, how smoothly the end location is reached. Higher
     * the fps - the more frequently the element updates positions - the smoother
     * the animation is.
     * @param fps Frames per second
     */
    public void setFramesPerSec(int fps) {
        this.framesPerSec = fps;
        this.frameDelayMs = 1000 / framesPerSec;
    }

    /**
     * Set location/rotation interpolation time in seconds. Higher the value
     * the longer is the animation will take to move element from start to
     * destination.
     * @param sec time in seconds to interpolate.
     */
    public void updateSlideTimeSec(float sec) {
        slideTimeSec.set(sec);
    }

    /**
     * Reset and cancel all animations.
     */
    public void cancel() {
        from = null;
        to = null;
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        scheduler = null;
        progress.set(1);
        finished = false;
    }

    private void commitInterpolation() {
        // Blends from/to at the current progress, so a new leg starts where the element is shown
        // now instead of jumping back to the old origin.
        MapPosRotation actualPos = new MapPosRotation(from, to, progress.get());
        this.from = actualPos;
        progress.set(0);
        finished = false;
    }

    public void setFollowRoute(List<MapPosRotation> pts, float speed) {
        setFollowRoute(pts, speed, false);
    }

    public void setFollowRoute(List<MapPosRotation> pts, float speed, boolean loop) {
        this.route = pts;
        this.speed = speed;
        this.looping = loop;
    }

    public void startFollowRoute() {
        currentListener = () -> {
            if (looping) {
                // When looping, the index wraps to 0 after the last point.
                routeIndex = (routeIndex + 1) % route.size();
            } else {
                routeIndex++;
                if (routeIndex >= route.size()) {
                    stopFollowRoute();
                    return;
                }
            }

            // This runs on the scheduler thread when the current leg reports its end point.
            slideTo(route.get(routeIndex), speed);
        };

        listeners.add(currentListener);
        // Called once right away to start the first leg. The index is advanced before use, so the
        // first target is route.get(1), or index 0 for a one-point looping route.
        currentListener.onEndPointReached();
    }

    public void stopFollowRoute() {
        routeIndex = 0;
        listeners.remove(currentListener);
        currentListener = null;
    }


    /**
     * Set MapPosition and rotation for element, element will interpolate the
     * current position/rotation to this position using {@link #updateSlideTimeSec(float)}
     * if set.
     * @param p mapPosition.
     */
    public void slideTo(MapPosRotation p) {
        if (p == null) return;
        // The first target only seeds from and to. Progress stays at 1, so the element is not
        // moved and the first tick reports the end point.
        if (to == null) {
            progress.set(1);
            to = new MapPosRotation(p);
            from = new MapPosRotation(p);
            if (scheduler == null || scheduler.isShutdown()) {
                scheduler = Executors.newSingleThreadScheduledExecutor();
            }
            // Each tick advances progress by 1/(fps * slideTime). At 30 fps and 1.25 s that is
            // about 0.027, so about 38 ticks. While progress is at or above 1, every tick notifies
            // all listeners.
            scheduler.scheduleWithFixedDelay(() -> {
                double _progress = progress.get();
                if (_progress < 1) {
                    // The floor keeps the step finite when the slide time is zero or negative.
                    double slideTime = Math.max(this.slideTimeSec.get(), 0.00001);
                    double step = 1d / ((float) framesPerSec * slideTime);
                    progress.set(_progress + step);
                    MapPosRotation actualPos = new MapPosRotation(from, to, _progress + step);
                    element.setPos(actualPos.pos);
                    element.setRotation(actualPos.angle);
                } else {
                    finished = true;
                    new HashSet<>(listeners).forEach(EndPointReachedListener::onEndPointReached);
                }
            }, 0, frameDelayMs, TimeUnit.MILLISECONDS);
        } else {
            // commit current location/angle as new origin,
            // and set new destination
            commitInterpolation();
            to = new MapPosRotation(p.pos, p.angle);
        }
    }

    /**
     * Set destination of element and a speed to reach the destination,
     * element will interpolate the current position/rotation to the destination
     * with a defined speed.
     * @param p destination element should reach.
     * @param speedMPerSec speed at which element should reach destination.
     */
    public void slideTo(MapPosRotation p, float speedMPerSec) {
        // With no origin yet, the speed is ignored and the element is only seeded at p.
        if (from == null) {
            slideTo(p);
            return;
        }
        // commit current location/angle as new origin
        commitInterpolation();

        // compute slide time from distance to destination and it's speed
        MapPos p1 = from.pos;
        MapPos p2 = p.pos;
        // Planar distance in map units. Z is not included.
        float dist = (float)Math.sqrt((p1.getX() - p2.getX()) * (p1.getX() - p2.getX()) +
                (p1.getY() - p2.getY()) * (p1.getY() - p2.getY()));
        // Returns after the commit, so the previous destination and slide time stay in effect from
        // the committed point.
        if (dist < 0.00001) return;
        if (speedMPerSec > 0.00001) {
            // For example, 10 units at 2 per second gives a 5 s slide.
            slideTimeSec.set(dist / speedMPerSec);
            // and set new destination
            slideTo(p);
        } else {
            // A speed at or near zero makes the slide time so large that the element barely moves.
            slideTimeSec.set(Float.MAX_VALUE);
            slideTo(p);
        }
    }

    /**
     * MapPos and rotation object with helper constructor.
     */
    public static class MapPosRotation {
        MapPos pos;
        float angle;

        public MapPosRotation(MapPos pos, float angle) {
            this.pos = pos;
            this.angle = angle;
        }

        public MapPosRotation(MapPosRotation other) {
            // Only x and y are copied, so z is dropped.
            this.pos = new MapPos(other.pos.getX(), other.pos.getY());
            this.angle = other.angle;
        }

        /**
         * Method used to interpolate between two Two location/angle
         * values (to & from)
         * @param other1 location/angle to build a new location/angle location.
         * @param other2 location/angle to build a new location/angle location.
         * @param w from 0 to 1, weighted position between the two provided
         *          location/angle.
         */
        public MapPosRotation(MapPosRotation other1, MapPosRotation other2, double w) {
            // A weight of 0 yields other1 and 1 yields other2. At w = 0.25, x values 0 and 8 give
            // 2.
            final double w1 = 1 - w;
            final double w2 = w;
            this.pos = new MapPos(other1.pos.getX() * w1 + other2.pos.getX() * w2,
                    other1.pos.getY() * w1 + other2.pos.getY() * w2,
                    other1.pos.getZ() * w1 + other2.pos.getZ() * w2);
            this.angle = AngleCalc.getWeightedAngle(w1, other1.angle, w2, other2.angle);
        }
    }
}
