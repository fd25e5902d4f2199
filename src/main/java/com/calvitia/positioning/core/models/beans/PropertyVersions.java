/*
 * Lets a version record be tagged with the property it belongs to.
 */
package com.calvitia.positioning.core.models.beans;

/** The stored versions of a property's map data (see {@link MapDataVersions}). */
public interface PropertyVersions {
    void setPropertyId(int propertyId);
}
