package com.calvitia.positioning.core.network.property_metadata.response;

/** Answer of /cms/property/{id}/sync: the property's current metadata sync id. */
public class PropertySyncResponse {
    public String syncId;
}
