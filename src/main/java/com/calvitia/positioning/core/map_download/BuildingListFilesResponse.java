/*
 * Response model: a list of buildings, each with its version, total size and the data items (filer
 * id and type) to download.
 */
package com.calvitia.positioning.core.map_download;

import java.util.ArrayList;
import java.util.List;

/** Answer of MapData/BuildingListFiles/: per building, the data files to fetch. */
public class BuildingListFilesResponse {
    public List<BuildingDataItem> buildingDataItems = new ArrayList<>();

    public static class BuildingDataItem {
        public int buildingId;
        public int version;
        public int totalSizeKb;
        public List<DataItem> dataItems = new ArrayList<>();

        public static class DataItem {
            public String filerId;
            public int itemDataType;
        }
    }
}
