/*
 * Combines the engine's CppBuildingInfo with the building's CMS record. Ids, version, mode and
 * floors come straight from the engine, and the FloorInfo map is built once on first use. Every
 * text, image and hours getter asks the repository for the CMS record again through cms(). Each
 * falls back to the engine's name, to null or to an empty list when there is no repository or
 * record. Relative image names are resolved against the property's image base URL.
 */
package com.calvitia.positioning.coreObjects;

import androidx.annotation.NonNull;

import com.calvitia.corepositioning.cppObjects.swig.CppBuildingInfo;
import com.calvitia.corepositioning.cppObjects.swig.PositioningMode;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * A building of a property: ids, floors and data version from the engine; names, address, images
 * and hours from its CMS record.
 */
public class BuildingInfo {
    private final MetadataRepository metadataRepository;
    private final CppBuildingInfo cppBuildingInfo;
    private Map<Integer, FloorInfo> floorInfos;

    public BuildingInfo(MetadataRepository metadataRepository, @NonNull CppBuildingInfo cppBuildingInfo) {
        this.metadataRepository = metadataRepository;
        this.cppBuildingInfo = cppBuildingInfo;
    }

    private Cms.Entity cms() {
        // Returns null without a repository; otherwise the record is looked up on every call,
        // since nothing is cached here.
        return metadataRepository == null ? null
                : metadataRepository.getBuildingInfo(getPropertyId(), getBuildingId(), CompletableFuture.completedFuture(null));
    }

    private String imageUrl(String image) {
        // Null, empty and absolute names (those starting with "http", which includes https) pass
        // through unchanged; "logo.png" becomes the property's image base URL followed by
        // "logo.png".
        if (image == null || image.isEmpty() || image.startsWith("http") || metadataRepository == null) return image;
        return metadataRepository.getImageBaseUrl(getPropertyId(), CompletableFuture.completedFuture(null)) + image;
    }

    public int getBuildingId() {
        return cppBuildingInfo.getBuildingId();
    }

    public int getPropertyId() {
        return cppBuildingInfo.getPropertyId();
    }

    public int getBuildingDataMaxVersion() {
        return cppBuildingInfo.getBuildingDataMaxVersion();
    }

    public PositioningMode getPositioningMode() {
        return cppBuildingInfo.getPositioningMode();
    }

    public synchronized Map<Integer, FloorInfo> getFloorInfos() {
        if (floorInfos == null) {
            Map<Integer, FloorInfo> infos = new LinkedHashMap<>();
            // Keyed by floor id in the engine's order; the cached map is returned to every later
            // caller.
            for (int floorId : cppBuildingInfo.getFloorIds()) infos.put(floorId, new FloorInfo(cppBuildingInfo, floorId));
            floorInfos = infos;
        }
        return floorInfos;
    }

    public FloorInfo getFloorInfo(int floorId) {
        return getFloorInfos().get(floorId);
    }

    /** Floors from the lowest floor number up. */
    public List<FloorInfo> getOrderedFloorInfos() {
        List<FloorInfo> floors = new ArrayList<>(getFloorInfos().values());
        // The sort is stable, so floors with equal numbers keep the engine's order.
        floors.sort(Comparator.comparingInt(FloorInfo::getFloorNumber));
        return floors;
    }

    public FloorInfo getDefaultFloor() {
        return getFloorInfo(cppBuildingInfo.getDefaultFloor());
    }

    public String getLongName() {
        Cms.Entity c = cms();
        String name = c != null ? Entity.localized(c.longName) : null;
        // The engine's name is used when there is no CMS record or the localized name comes back
        // null.
        return name != null ? name : cppBuildingInfo.getLongName();
    }

    public String getShortName() {
        Cms.Entity c = cms();
        String name = c != null ? Entity.localized(c.shortName) : null;
        return name != null ? name : cppBuildingInfo.getShortName();
    }

    public String getDescription() {
        Cms.Entity c = cms();
        return c != null ? Entity.localized(c.description) : null;
    }

    public String getFullAddress() {
        Cms.Entity c = cms();
        return c != null ? c.address : null;
    }

    public String getPhoneNumber() {
        Cms.Entity c = cms();
        return c != null ? c.phone : null;
    }

    public String getWebsite() {
        Cms.Entity c = cms();
        return c != null ? c.website : null;
    }

    public List<Hours> getHoursList() {
        Cms.Entity c = cms();
        // An empty list, never null, when the record or its hours are missing.
        return c != null && c.hours != null ? c.hours : new ArrayList<>();
    }

    public String getIconUrl() {
        Cms.Entity c = cms();
        return c != null ? imageUrl(Entity.localized(c.iconImage)) : null;
    }

    public List<String> getCoverImagesUrls() {
        Cms.Entity c = cms();
        List<String> urls = new ArrayList<>();
        // Each cover image goes through imageUrl, so relative names gain the base URL; the result
        // is an empty list when the record or its images are missing.
        if (c != null && c.coverImages != null) for (String image : c.coverImages) urls.add(imageUrl(image));
        return urls;
    }
}
