package com.calvitia.positioning;

import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;

/**
 * For tests of jobs behind the licence gate: the core's own step after a successful check (the
 * engine reporting VERIFIED). The engine stand-in never gets there by itself.
 */
public final class LicenceGate {
    private LicenceGate() {
    }

    public static void passed(CoreApi core) {
        ((CalvitiaCoreApi) core).privateApi.mCalvitiaLicence.onLicenceStatusChanged(LicenceStatus.VERIFIED);
    }
}
