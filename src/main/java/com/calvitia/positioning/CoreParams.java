/*
 * Holds the settings passed to CoreApi.Setup.initialize. A Builder wraps one CoreParams instance
 * and each setter writes straight into it, so build() returns that same object rather than a copy;
 * setters called after build still change it, and reusing a builder hands out the same params
 * twice. The fields are package-private, so classes in this package read them without getters.
 */
package com.calvitia.positioning;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;

import java.util.List;

/** Settings for {@link CoreApi.Setup#initialize}. Filled through {@link Builder}. */
public class CoreParams {
    /** A recorded walk the engine replays instead of live positioning. */
    public static class SimulatorPath {
        /**
         * Both fields are public and final, but the list is stored as given, so later changes made
         * to it through another reference show through.
         */
        public final List<MercatorZone> path;
        public final float walkSpeedModifier;

        public SimulatorPath(List<MercatorZone> path, float walkSpeedModifier) {
            this.path = path;
            this.walkSpeedModifier = walkSpeedModifier;
        }
    }

    SimulatorPath simulatorPath;
    CalvitiaForegroundServiceDetails foregroundServiceDetails;
    boolean prefetchMapData;
    boolean autoWakeFromDeepSleep;
    boolean wasAwokenFromDeepSleep;
    String blueDotCriteria;

    protected CoreParams() {
    }

    /** True once an activity for the foreground service's notification to resume is set. */
    public boolean isForegroundServiceResumeActivitySet() {
        // Needs both the details object and a non-empty activity class name.
        return foregroundServiceDetails != null && !foregroundServiceDetails.getActivityClassName().isEmpty();
    }

    public void setForegroundServiceResumeActivity(Class c) {
        // Creates default details through their Builder when none were set, so the activity class
        // can be stored without first calling setForegroundServiceDetails.
        if (foregroundServiceDetails == null) {
            foregroundServiceDetails = new CalvitiaForegroundServiceDetails.Builder().build();
        }
        foregroundServiceDetails.setActivityClass(c);
    }

    public static Builder newBuilder() {
        return new Builder(new CoreParams());
    }

    public static class Builder {
        private final CoreParams params;

        protected Builder(CoreParams params) {
            this.params = params;
        }

        public Builder setSimulatorPath(SimulatorPath simulatorPath) {
            params.simulatorPath = simulatorPath;
            return this;
        }

        public Builder setForegroundServiceDetails(CalvitiaForegroundServiceDetails details) {
            params.foregroundServiceDetails = details;
            return this;
        }

        public Builder setPrefetchMapData(boolean prefetchMapData) {
            params.prefetchMapData = prefetchMapData;
            return this;
        }

        public Builder setAutoWakeFromDeepSleep(boolean autoWakeFromDeepSleep) {
            params.autoWakeFromDeepSleep = autoWakeFromDeepSleep;
            return this;
        }

        public Builder setWasAwokenFromDeepSleep(boolean wasAwokenFromDeepSleep) {
            params.wasAwokenFromDeepSleep = wasAwokenFromDeepSleep;
            return this;
        }

        public Builder setBlueDotCriteria(String blueDotCriteria) {
            params.blueDotCriteria = blueDotCriteria;
            return this;
        }

        public CoreParams build() {
            return params;
        }
    }
}
