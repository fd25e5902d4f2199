/*
 * Response model: the property id, its version, and data items with id, type and download size.
 */
package com.calvitia.positioning.core.map_download;

import java.util.ArrayList;
import java.util.List;

/** Answer of MapData/PropertyFiles/: the property's data files newer than the version asked for. */
public class PropertyFilesResponse {
    public int mapDataId;
    public int version;
    public List<DataItem> dataItems = new ArrayList<>();

    public static class DataItem {
        public String dataId;
        public int itemDataType;
        public long totalDownloadSize;
    }
}
