/*
 * Pairs an engine request to confirm a zone change with the private API that takes the answer, so
 * a UI can show the request and reply later.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.ZoneChangeConfirmationRequest;
import com.calvitia.corepositioning.cppObjects.swig.ZoneChangeConfirmationResponse;
import com.calvitia.positioning.CalvitiaPrivateApi;

/** The engine asks the user to confirm a move to another zone; the answer goes back through here. */
public class ZoneChangeConfirmation {
    private final CalvitiaPrivateApi privateApi;
    private final ZoneChangeConfirmationRequest request;

    public ZoneChangeConfirmation(CalvitiaPrivateApi privateApi, ZoneChangeConfirmationRequest request) {
        this.privateApi = privateApi;
        this.request = request;
    }

    public ZoneChangeConfirmationRequest getRequest() {
        return request;
    }

    /**
     * Forwards the answer to the private API's assisted-position zone-change handler.
     */
    public void sendResponse(ZoneChangeConfirmationResponse response) {
        privateApi.setAssistPosZoneChangeConfirmationResponse(response);
    }
}
