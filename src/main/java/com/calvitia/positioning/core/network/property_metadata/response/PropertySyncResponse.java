/*
 * Gson-mapped answer holding only the property's current metadata sync id.
 */
package com.calvitia.positioning.core.network.property_metadata.response;

import com.google.gson.annotations.Expose;

/** Answer of /cms/property/{id}/sync: the property's current metadata sync id. */
public class PropertySyncResponse {
    @Expose
    public String syncId;
}
