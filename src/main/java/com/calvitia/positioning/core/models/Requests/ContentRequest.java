/*
 * Request model carrying the licence id taken from the private API, plus content type, map data
 * type, map data id and version fields that are set through setters.
 */
package com.calvitia.positioning.core.models.Requests;

import com.calvitia.positioning.CalvitiaPrivateApi;

public class ContentRequest {
    /**
     * Only version has an initialiser, so it starts at -1 while the other three start at 0.
     */
    private int contentType,
        mapDataType,
        mapDataId,
        version = -1;

    private String licenceId;

    /**
     * The licence id is read once here and has no setter.
     */
    public ContentRequest(CalvitiaPrivateApi calvitiaPrivateApi) {
        this.licenceId = calvitiaPrivateApi.getLicenceId();
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getLicenceId() {
        return licenceId;
    }

    public int getMapDataType() {
        return mapDataType;
    }

    public void setMapDataType(int mapDataType) {
        this.mapDataType = mapDataType;
    }

    public int getMapDataId() {
        return mapDataId;
    }

    public void setMapDataId(int mapDataId) {
        this.mapDataId = mapDataId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
