/*
 * Receives the outcome of one routing request: either a response holding its routes, or an error
 * type with its messages.
 */
package com.calvitia.positioning.coreObjects;

import com.calvitia.corepositioning.cppObjects.swig.RouteErrorType;

import java.util.List;

/** Answer to a routing request. */
public interface RoutingRequestCallback {
    void onSuccess(RoutingResponse routingResponse);

    void onError(RouteErrorType errorType, List<String> errorMessages);
}
