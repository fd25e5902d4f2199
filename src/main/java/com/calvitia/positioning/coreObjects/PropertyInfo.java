/*
 * Merges two sources of data for one property. Ids, the building list, the data version and the
 * map tiles come from the engine's property info. Location, radius, names, address, images and
 * hours come from the repository's CMS record. The CMS record is looked up again on every getter
 * call. Each CMS-backed getter falls back, to the engine's name, null, 0 or an empty list, when
 * there is no repository or no record. The building map is built once and cached.
 */
package com.calvitia.positioning.coreObjects;

import androidx.annotation.NonNull;

import com.calvitia.corepositioning.cppObjects.swig.BuildingInfoMap;
import com.calvitia.corepositioning.cppObjects.swig.BuildingInfoMapIterator;
import com.calvitia.corepositioning.cppObjects.swig.CppPropertyInfo;
import com.calvitia.corepositioning.cppObjects.swig.IMercator;
import com.calvitia.corepositioning.cppObjects.swig.Mercator;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.positioning.core.utils.calcs.MapCalc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;

/**
 * A property (venue) as listed: ids, bounds and buildings from the engine's property list; names,
 * address, images and hours from its CMS record.
 */
public class PropertyInfo {
    private final MetadataRepository metadataRepository;
    private final CppPropertyInfo cppPropertyInfo;
    /**
     * Null until the first getBuildingInfos call fills it. Its keys keep the engine iterator's
     * order.
     */
    private Map<Integer, BuildingInfo> buildingInfos;

    public PropertyInfo(MetadataRepository metadataRepository, @NonNull CppPropertyInfo cppPropertyInfo) {
        this.metadataRepository = metadataRepository;
        this.cppPropertyInfo = cppPropertyInfo;
    }

    /**
     * Nothing is cached here, so every getter that calls this makes a fresh repository lookup.
     * Returns null when the repository is null.
     */
    private Cms.Entity cms() {
        return metadataRepository == null ? null
                : metadataRepository.getPropertyInfo(getPropertyId(), CompletableFuture.completedFuture(null));
    }

    private String imageUrl(String image) {
        // Null, empty and strings starting with "http" come back unchanged. Otherwise the
        // property's image base URL is put in front: "logo.png" becomes that base followed by
        // "logo.png".
        if (image == null || image.isEmpty() || image.startsWith("http") || metadataRepository == null) return image;
        return metadataRepository.getImageBaseUrl(getPropertyId(), CompletableFuture.completedFuture(null)) + image;
    }

    public int getPropertyId() {
        return cppPropertyInfo.getPropertyId();
    }

    public BuildingInfoMap getBuildingInfoMap() {
        return cppPropertyInfo.getBuildingInfoMap();
    }

    /**
     * Synchronized so that concurrent first calls fill the cache only once.
     */
    public synchronized Map<Integer, BuildingInfo> getBuildingInfos() {
        if (buildingInfos == null) {
            Map<Integer, BuildingInfo> infos = new LinkedHashMap<>();
            BuildingInfoMapIterator it = getBuildingInfoMap().getIterator();
            while (it.hasNext()) {
                // next() moves the iterator onto the following entry before getKey and getValue
                // read it, so each entry is read exactly once.
                it.next();
                infos.put(it.getKey(), new BuildingInfo(metadataRepository, it.getValue()));
            }
            buildingInfos = infos;
        }
        return buildingInfos;
    }

    public List<Integer> getBuildingIds() {
        // Returns a new list on every call, so callers may change it without touching the cache.
        // getDefaultBuildingId depends on this list keeping the map's order.
        return new ArrayList<>(getBuildingInfos().keySet());
    }

    public Set<Integer> getBuildingIdSet() {
        return new LinkedHashSet<>(getBuildingInfos().keySet());
    }

    /** The first listed building; -1 when the property has none. */
    public int getDefaultBuildingId() {
        return getBuildingIds().isEmpty() ? -1 : getBuildingIds().get(0);
    }

    public int getPropertyDataMaxVersion() {
        return cppPropertyInfo.getPropertyDataMaxVersion();
    }

    public CppPropertyInfo.CppMapStyle getMapTiles() {
        return cppPropertyInfo.getMapTiles();
    }

    /** The property's centre from its CMS location; null when the CMS gives none. */
    public IMercator getCentroid() {
        Cms.Entity c = cms();
        return c != null && c.location != null ? MapCalc.toMercator(c.location.lat, c.location.lon) : null;
    }

    /** The property's radius in metres from the CMS. */
    public int getRadius() {
        Cms.Entity c = cms();
        // 0 when there is no CMS record. A record that has no radius gives whatever default its
        // field holds.
        return c != null ? c.radius : 0;
    }

    public Mercator getNorthEastMostPoint() {
        IMercator centre = getCentroid();
        // Moves the centre by the radius on both axes. For example, centre (100, 200) with radius
        // 50 gives (150, 250) here and (50, 150) in getSouthWestMostPoint. Null whenever
        // getCentroid is null.
        return centre == null ? null : new Mercator(centre.getX() + getRadius(), centre.getY() + getRadius());
    }

    public Mercator getSouthWestMostPoint() {
        IMercator centre = getCentroid();
        return centre == null ? null : new Mercator(centre.getX() - getRadius(), centre.getY() - getRadius());
    }

    public String getLongName() {
        Cms.Entity c = cms();
        // The CMS localized name wins. The engine's name is used when there is no record or
        // localizing gives null.
        String name = c != null ? Entity.localized(c.longName) : null;
        return name != null ? name : cppPropertyInfo.getLongName();
    }

    public String getShortName() {
        Cms.Entity c = cms();
        String name = c != null ? Entity.localized(c.shortName) : null;
        return name != null ? name : cppPropertyInfo.getShortName();
    }

    public String getDescription() {
        Cms.Entity c = cms();
        return c != null ? Entity.localized(c.description) : null;
    }

    public String getCityName() {
        Cms.Entity c = cms();
        return c != null ? c.city : null;
    }

    public String getCountryLongName() {
        Cms.Entity c = cms();
        return c != null ? c.countryLong : null;
    }

    public String getCountryShortName() {
        Cms.Entity c = cms();
        return c != null ? c.countryShort : null;
    }

    public List<String> getCoverImagesUrl() {
        Cms.Entity c = cms();
        List<String> urls = new ArrayList<>();
        // Each image path goes through imageUrl. With no record or no images the result is an
        // empty list, never null.
        if (c != null && c.coverImages != null) for (String image : c.coverImages) urls.add(imageUrl(image));
        return urls;
    }

    public String getLogoImageUrl() {
        Cms.Entity c = cms();
        return c != null ? imageUrl(Entity.localized(c.iconImage)) : null;
    }

    public List<Hours> getHoursList() {
        Cms.Entity c = cms();
        // When the CMS has hours, its own list is returned, not a copy.
        return c != null && c.hours != null ? c.hours : new ArrayList<>();
    }

    public TimeZone getTimezone() {
        Cms.TimeZone timeZone = metadataRepository == null ? null
                : metadataRepository.getPropertyTimezone(getPropertyId(), CompletableFuture.completedFuture(null));
        // With no repository, no record or no id, the device's default zone is used. An id that
        // Java does not recognise yields GMT, as TimeZone.getTimeZone does.
        return timeZone != null && timeZone.timeZoneId != null ? TimeZone.getTimeZone(timeZone.timeZoneId) : TimeZone.getDefault();
    }
}
