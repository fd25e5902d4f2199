/*
 * Puts a core into the state a passed licence check leaves, for tests whose work is gated on the
 * licence. It first tells the native engine through JNI that the licence passed, with a fixed
 * licence id, then reports VERIFIED to the core's licence object, so both the engine and the core
 * side agree.
 */
package com.calvitia.positioning;

import com.calvitia.corepositioning.cppObjects.swig.CalvitiaCpp_WrapperJNI;
import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;

/**
 * For tests of jobs behind the licence gate: the core's own step after a successful check (the
 * engine reporting VERIFIED). The engine stand-in never gets there by itself: this call puts it in
 * the state a passed check leaves (VERIFIED, with a licence id).
 */
public final class LicenceGate {
    /**
     * Private constructor: the class only offers the static helper.
     */
    private LicenceGate() {
    }

    public static void passed(CoreApi core) {
        // Both casts require a CalvitiaCoreApi; any other CoreApi implementation throws
        // ClassCastException here.
        CalvitiaCpp_WrapperJNI.licencePassed(((CalvitiaCoreApi) core).privateApi.positioningCpp, "test-licence");
        ((CalvitiaCoreApi) core).privateApi.mCalvitiaLicence.onLicenceStatusChanged(LicenceStatus.VERIFIED);
    }
}
