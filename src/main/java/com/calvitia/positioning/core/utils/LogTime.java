/*
 * Measures elapsed wall-clock time between a start call and an end call through one shared
 * instance, keyed by a name or an enum constant. start stores the current time for a key and
 * returns a Ref holding that key. end, called directly or through Ref.end, returns the elapsed
 * milliseconds and forgets the key.
 */
package com.calvitia.positioning.core.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LogTime {

    public static class Ref {
        private final String key;
        public Ref(String key) { this.key = key; }
        public String getKey() { return key; }
        public void end() { LogTime.getInstance().end(key); }
    }

    public enum LogTimeKey {
        CHECK_APP_UPDATE,
        CHECK_LICENSE,
        GET_PROPERTY,
        CORE_SDK_INITIALIZE,
        MAP_SDK_INITIALIZE,
        CORE_PLUS_MAP_PLUS_MAPUI_SDK_INITIALIZE
    }

    private final Map<String, Long> times = new HashMap<>();
    private long slowThresholdMillis = 5000L;

    private static LogTime instance = null;

    public synchronized static LogTime getInstance() {
        if (instance == null) instance = new LogTime();
        return instance;
    }

    public Ref start(LogTimeKey key) {
        return start(key.name());
    }

    public Ref start(String key) {
        // a key that is already started is left untouched
        if (times.get(key) == null) {
            // A null key is replaced by a random UUID, and the returned Ref carries that generated
            // key so the timing can still be ended.
            if (key == null) key = UUID.randomUUID().toString();
            times.put(key, System.currentTimeMillis());
        }
        return new Ref(key);
    }

    public Ref forceStart(LogTimeKey key) {
        return forceStart(key.name());
    }

    /**
     * Unlike start, this overwrites any running entry and restarts its clock.
     */
    public Ref forceStart(String key) {
        times.put(key, System.currentTimeMillis());
        return new Ref(key);
    }

    public long end(LogTimeKey key) {
        return end(key.name());
    }

    /**
     * Returns -1 for a key that was never started or has already ended. For example, a start at
     * 1000 and an end at 1250 returns 250.
     */
    public long end(String key) {
        if (!times.containsKey(key)) {
            return -1;
        }
        Long lngStart = times.get(key);
        long elapsedTime = -1;
        if (lngStart != null)
            elapsedTime = System.currentTimeMillis() - lngStart;
        times.remove(key);
        return elapsedTime;
    }
}
