/*
 * Request model holding the property id; the host override is transient, so serializers that skip
 * transient fields, as Gson does by default, leave it out.
 */
package com.calvitia.positioning.core.models.Requests;

/** Body of DataCapture/GetPackageList/; a custom host replaces the calibration server. */
public class DataCaptureListRequest {
    private transient String customHostUrl;
    private int propertyId;

    public int getPropertyId() {
        return propertyId;
    }

    public String getCustomHostUrl() {
        return customHostUrl;
    }
}
