/*
 * Wraps one native map entity and merges its engine data with its CMS record. Ids, geometry,
 * location and map name come straight from the native object. Names, texts, images, hours and
 * styling come from the CMS record, falling back to engine values or empty defaults when it is
 * missing. The CMS record is fetched lazily on first use through cms() and then cached, and every
 * CMS-backed getter goes through it. Image names become full URLs via the property's image base
 * URL, and per-theme map icon values fall back to the default theme.
 */
package com.calvitia.positioning.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.CppEntity;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.positioning.core.network.property_metadata.datasource.MetadataRepository;
import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * One map entity (property, building, room, POI ...). Geometry, ids and map styling come from the
 * engine's map data (CppEntity); names, texts, images and hours from the CMS metadata that
 * MetadataRepository holds for the same ids.
 */
public class Entity {
    /**
     * May be null; then no CMS record, image base URL, text-rotation flag or search entry is
     * looked up, and every getter uses its fallback.
     */
    protected final MetadataRepository metadataRepository;
    protected final CppEntity cppEntity;
    private Cms.Entity cms;
    /**
     * Set true before the lookup, so an entity with no CMS record is looked up only once and then
     * keeps returning null.
     */
    private boolean cmsLoaded;

    public Entity(MetadataRepository metadataRepository, @NonNull CppEntity cppEntity) {
        this.metadataRepository = metadataRepository;
        this.cppEntity = cppEntity;
    }

    public CppEntity getCppEntity() {
        return cppEntity;
    }

    /** The CMS record of this entity, read from the metadata already loaded; null if none. */
    @Nullable
    synchronized Cms.Entity cms() {
        // Synchronized so concurrent callers share one lookup. With no repository the flag stays
        // false and nothing is cached.
        if (!cmsLoaded && metadataRepository != null) {
            cmsLoaded = true;
            cms = metadataRepository.getEntity(getMapDataType(), getPropertyId(), getBuildingId(), getEntityId(),
                    CompletableFuture.completedFuture(null));
        }
        return cms;
    }

    /**
     * Picks the text for the device language, then English, then whatever value the map iterates
     * first; a null or empty map gives null. E.g. {"en":"Exit","fr":"Sortie"} gives "Sortie" on a
     * French device and "Exit" on a German one.
     */
    static String localized(@Nullable Map<String, String> texts) {
        if (texts == null || texts.isEmpty()) return null;
        String text = texts.get(Locale.getDefault().getLanguage());
        if (text == null) text = texts.get("en");
        return text != null ? text : texts.values().iterator().next();
    }

    public int getPropertyId() {
        return cppEntity.getPropertyId();
    }

    public int getBuildingId() {
        return cppEntity.getBuildingId();
    }

    public int getFloorId() {
        return cppEntity.getFloorId();
    }

    public int getEntityId() {
        return cppEntity.getEntityId();
    }

    public Common.MapDataType getMapDataType() {
        return cppEntity.getMapDataType();
    }

    public Common.GeometryType getGeometryType() {
        return cppEntity.getGeometryType();
    }

    public String getGeometryTypeLabel() {
        return String.valueOf(getGeometryType());
    }

    public String getEntityTypeLabel() {
        Cms.Entity c = cms();
        return c != null && c.entityType != null ? c.entityType : String.valueOf(getMapDataType());
    }

    public String getEntityNameKey() {
        String name = getMapName();
        // Trimmed, lower-cased map name used as the search key, e.g. " Main Hall " becomes "main
        // hall". An entity with no map name keys on its id, e.g. "42".
        return name == null ? String.valueOf(getEntityId()) : name.trim().toLowerCase(java.util.Locale.ROOT);
    }

    public String getName() {
        String name = getLongName();
        return name != null ? name : getMapName();
    }

    public String getNameEnglish() {
        Cms.Entity c = cms();
        // Takes the English long name directly, with no device-language lookup, and falls back to
        // getMapNameEnglish, which ends at the map name.
        String name = c != null && c.longName != null ? c.longName.get("en") : null;
        return name != null ? name : getMapNameEnglish();
    }

    public String getMapName() {
        return cppEntity.getName();
    }

    public String getMapNameEnglish() {
        Cms.Entity c = cms();
        String name = c != null && c.longName != null ? c.longName.get("en") : null;
        return name != null ? name : getMapName();
    }

    public String getLongName() {
        Cms.Entity c = cms();
        String name = c != null ? localized(c.longName) : null;
        return name != null ? name : getMapName();
    }

    public String getShortName() {
        Cms.Entity c = cms();
        String name = c != null ? localized(c.shortName) : null;
        return name != null ? name : getMapName();
    }

    public String getDescription() {
        Cms.Entity c = cms();
        // Empty string when there is no record or no description map; otherwise the result of
        // localized, which is null for an empty map.
        return c != null && c.description != null ? localized(c.description) : "";
    }

    public String getPhone() {
        Cms.Entity c = cms();
        return c != null && c.phone != null ? c.phone : "";
    }

    public String getWebsite() {
        Cms.Entity c = cms();
        return c != null && c.website != null ? c.website : "";
    }

    public Map<String, String> getSocialMedia() {
        Cms.Entity c = cms();
        // Returns the CMS map itself when present, otherwise an immutable empty map.
        return c != null && c.socialMedia != null ? c.socialMedia : Collections.emptyMap();
    }

    public List<String> getCoverImageUrls() {
        Cms.Entity c = cms();
        List<String> urls = new ArrayList<>();
        if (c != null && c.coverImages != null) {
            // Each cover image name goes through imageUrl, so relative names gain the property's
            // base URL while absolute ones pass through.
            for (String image : c.coverImages) urls.add(imageUrl(image));
        }
        return urls;
    }

    public List<Hours> getHoursList() {
        Cms.Entity c = cms();
        // Returns the CMS list itself when present, not a copy; only the missing case gets a new
        // list.
        return c != null && c.hours != null ? c.hours : new ArrayList<>();
    }

    public String getCategoryName() {
        Cms.Entity c = cms();
        // With a CMS category, its localized name is used even if that comes out null. The
        // engine's category name is used only when the record or its category is missing.
        return c != null && c.category != null ? localized(c.category.name) : cppEntity.getCategoryName();
    }

    public List<Category> getSubCategories() {
        Cms.Entity c = cms();
        List<Category> categories = new ArrayList<>();
        if (c != null && c.subCategories != null) {
            // Each CMS sub-category is converted through Category.subCategoryFrom into a new list
            // on every call.
            for (Cms.Category sub : c.subCategories) categories.add(Category.subCategoryFrom(sub));
        }
        return categories;
    }

    public String getKeywords() {
        Cms.Entity c = cms();
        // Keywords are joined with commas and no spaces, e.g. ["cafe","coffee"] gives
        // "cafe,coffee". CMS keywords replace the engine's rather than adding to them.
        return c != null && c.keywords != null ? String.join(",", c.keywords) : String.join(",", cppEntity.getKeywords());
    }

    public String getUiIconImageUrl() {
        Cms.Entity c = cms();
        // Null without a CMS record; with one, the localized icon image name is expanded to a full
        // URL.
        return c != null ? imageUrl(localized(c.iconImage)) : null;
    }

    /**
     * Looks up the icon for a theme key ("default", "light", "dark"); null when the record, its
     * icon map or that theme is missing.
     */
    private Cms.MapIcon mapIcon(String theme) {
        Cms.Entity c = cms();
        return c != null && c.mapIcons != null ? c.mapIcons.get(theme) : null;
    }

    public String getDefaultMapIconImageUrl() {
        Cms.MapIcon icon = mapIcon("default");
        return icon != null ? imageUrl(icon.image) : null;
    }

    public String getLightMapIconImageUrl() {
        Cms.MapIcon icon = mapIcon("light");
        // A missing light icon falls back to the default icon, and so to null when there is none;
        // dark below works the same way.
        return icon != null ? imageUrl(icon.image) : getDefaultMapIconImageUrl();
    }

    public String getDarkMapIconImageUrl() {
        Cms.MapIcon icon = mapIcon("dark");
        return icon != null ? imageUrl(icon.image) : getDefaultMapIconImageUrl();
    }

    private String imageUrl(String image) {
        // Null, empty and names starting with "http" are returned unchanged, as is everything when
        // there is no repository. Other names are appended directly to the property's image base
        // URL, so the base must carry any separator.
        if (image == null || image.isEmpty() || image.startsWith("http") || metadataRepository == null) return image;
        return metadataRepository.getImageBaseUrl(getPropertyId(), CompletableFuture.completedFuture(null)) + image;
    }

    /** The default icon's image name; null when the entity has no map icon. */
    public String getDefaultMapIconStyle() {
        Cms.MapIcon icon = mapIcon("default");
        return icon != null ? icon.image : null;
    }

    /** Map icons stand at the entity's location. */
    public MercatorZone getDefaultMapIconLocation() {
        // Only whether a default icon exists matters; the position is always the entity's own
        // location, and null without a default icon.
        return mapIcon("default") != null ? getLocation() : null;
    }

    public float getDefaultMapIconSize() {
        Cms.MapIcon icon = mapIcon("default");
        // Size and rotation are 0 when there is no default icon.
        return icon != null ? icon.size : 0f;
    }

    public float getDefaultMapIconRotation() {
        Cms.MapIcon icon = mapIcon("default");
        return icon != null ? icon.rotation : 0f;
    }

    public MercatorZone getLightMapIconLocation() {
        // When a light icon exists, its location, size and rotation all apply; when it is missing,
        // each falls back separately to the default-theme value.
        return mapIcon("light") != null ? getLocation() : getDefaultMapIconLocation();
    }

    public float getLightMapIconSize() {
        Cms.MapIcon icon = mapIcon("light");
        return icon != null ? icon.size : getDefaultMapIconSize();
    }

    public float getLightMapIconRotation() {
        Cms.MapIcon icon = mapIcon("light");
        return icon != null ? icon.rotation : getDefaultMapIconRotation();
    }

    public MercatorZone getDarkMapIconLocation() {
        return mapIcon("dark") != null ? getLocation() : getDefaultMapIconLocation();
    }

    public float getDarkMapIconSize() {
        Cms.MapIcon icon = mapIcon("dark");
        return icon != null ? icon.size : getDefaultMapIconSize();
    }

    public float getDarkMapIconRotation() {
        Cms.MapIcon icon = mapIcon("dark");
        return icon != null ? icon.rotation : getDefaultMapIconRotation();
    }

    private Cms.CartoCss cartoCss() {
        Cms.Entity c = cms();
        // A missing style record becomes a fresh Cms.CartoCss, so the getters below return that
        // class's field defaults instead of failing.
        return c != null && c.cartoCss != null ? c.cartoCss : new Cms.CartoCss();
    }

    public String getCartoCssClassName() {
        return cartoCss().className;
    }

    public String getCartoCssLayerName() {
        return cartoCss().layerName;
    }

    public String getCartoCssTextClassName() {
        return cartoCss().textClassName;
    }

    public String getCartoCssTextLayerName() {
        return cartoCss().textLayerName;
    }

    public double getCartoCssHeight() {
        return cartoCss().height;
    }

    public boolean isCartoCssFade() {
        return cartoCss().fade;
    }

    public Cms.StyleOptions getMapPlotStyleOptions() {
        Cms.Entity c = cms();
        // Same fallback: a fresh Cms.StyleOptions when the record or its options are missing, so
        // this never returns null.
        return c != null && c.styleOptions != null ? c.styleOptions : new Cms.StyleOptions();
    }

    public Cms.TextStyle getTextStyle() {
        Cms.Entity c = cms();
        // Unlike the other style getters, this can return null.
        return c != null ? c.textStyle : null;
    }

    public MapPoint getPoint() {
        // At most one of getPoint, getPolygon and getPolyline is non-null, chosen by the geometry
        // type; each call builds a new wrapper.
        return getGeometryType() == Common.GeometryType.POINT ? new MapPoint(this) : null;
    }

    public MapPolygon getPolygon() {
        return getGeometryType() == Common.GeometryType.POLYGON ? new MapPolygon(this) : null;
    }

    public MapPolyline getPolyline() {
        return getGeometryType() == Common.GeometryType.POLYLINE ? new MapPolyline(this) : null;
    }

    public MercatorZone getLocation() {
        return cppEntity.getLocation();
    }

    public MercatorZone getTextLocation() {
        return getLocation();
    }

    public boolean hasText() {
        String name = getMapName();
        // Text presence depends only on the engine's map name, not on CMS names.
        return name != null && !name.isEmpty();
    }

    public boolean hasParent() {
        Cms.Entity c = cms();
        // A parent counts only when the CMS parentId is positive; 0 or a negative value means
        // none.
        return c != null && c.parentId > 0;
    }

    public boolean isSearchable() {
        return cppEntity.isSearchable();
    }

    public boolean isTransition() {
        Cms.Entity c = cms();
        return c != null && c.transition;
    }

    public boolean allowTextRotation() {
        // False when there is no repository; otherwise the property-wide setting from the
        // metadata.
        return metadataRepository != null
                && metadataRepository.allowTextRotation(getPropertyId(), CompletableFuture.completedFuture(null));
    }

    public EntityZone toEntityZone() {
        // Building the zone looks the entity up again in the engine's cached map data.
        return new EntityZone(getPropertyId(), getBuildingId(), getFloorId(), getEntityId());
    }

    public Set<EntityZone> getEntityZones() {
        // A mutable single-element set, since an entity covers only its own zone.
        Set<EntityZone> zones = new HashSet<>();
        zones.add(toEntityZone());
        return zones;
    }

    /** The search entry of this entity, from the metadata's search entities by name key. */
    public SearchEntity getSearchEntity() {
        SearchEntity searchEntity = metadataRepository == null ? null
                : metadataRepository.fetchSearchEntity(getEntityNameKey(), getPropertyId(), CompletableFuture.completedFuture(null));
        // Falls back to SearchEntity.from(this) when there is no repository or no entry for the
        // name key.
        return searchEntity != null ? searchEntity : SearchEntity.from(this);
    }

    @NonNull
    @Override
    public String toString() {
        return "Entity{" + getPropertyId() + ", " + getBuildingId() + ", " + getFloorId() + ", " + getEntityId() + ", " + getMapName() + "}";
    }
}
