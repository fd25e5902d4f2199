package com.calvitia.positioning.core.models.database;

/** A group of map data item types stored together. */
public class MapDataItemDataTypeGroup {
}
