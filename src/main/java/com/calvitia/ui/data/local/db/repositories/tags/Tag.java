/*
 * Holds a user tag: a titled point with property, building, floor and x/y/z coordinates plus a
 * type string. It acts as a searchable item so it can sit beside search entities in one result
 * list. Every location it reports is built from that single point. With Gson set to exclude fields
 * without the annotation, only the @Expose fields are written and read. Icon data, the start-point
 * flag, the match word and the category stay local.
 */
package com.calvitia.ui.data.local.db.repositories.tags;

import com.google.gson.annotations.Expose;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.corepositioning.cppObjects.swig.MercatorZoneVector;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.ISearchable;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

public class Tag implements ISearchable {
    public static final String TAG_TYPE_DEFAULT = "default";
    public static final String TAG_TYPE_1 = "type1";
    public static final String TAG_TYPE_2 = "type2";
    public static final String TAG_TYPE_3 = "type3";
    public static final String TAG_TYPE_4 = "type4";
    /**
     * Returned by getCategoryUid for every tag.
     */
    public static final String TAG_CATEGORY_UID = "Tag";

    @Expose
    public int id;
    @Expose
    private String title;

    /**
     * -1 means no icon has been set.
     */
    private int tagIconId = -1;
    private float tagIconSize = -1;

    @Expose
    private long lastUpdatedTimeStamp;

    @Expose
    private int propertyId;
    @Expose
    private int buildingId;
    @Expose
    private int floorId;
    @Expose
    private double x;
    @Expose
    private double y;
    @Expose
    private double z;
    @Expose
    private String tagType;
    private boolean setAsStartPoint = false;
    private String matchWord;
    private String categoryName = "";

    /**
     * id and lastUpdatedTimeStamp stay 0 until their setters run; matchWord starts empty so
     * getMatchWord never returns null here.
     */
    public Tag(String tagType, String title, int propertyId, int buildingId, int floorId, double x, double y, double z) {
        this.title = title;
        this.propertyId = propertyId;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.tagType = tagType;
        this.matchWord = "";
    }

    /**
     * Copies the zone's ids and coordinates, so later changes to the zone do not reach the tag.
     */
    public Tag(String tagType, String title, MercatorZone mercatorZone) {
        this.title = title;
        this.propertyId = mercatorZone.getPropertyId();
        this.buildingId = mercatorZone.getBuildingId();
        this.floorId = mercatorZone.getFloorId();
        this.x = mercatorZone.getX();
        this.y = mercatorZone.getY();
        this.z = mercatorZone.getZ();
        this.tagType = tagType;
        this.matchWord = "";
    }

    public void setLastUpdatedTimeStamp(long lastUpdatedTimeStamp) {
        this.lastUpdatedTimeStamp = lastUpdatedTimeStamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setTagIconId(int tagIconId) {
        this.tagIconId = tagIconId;
    }

    public void setTagIconSize(float tagIconSize) {
        this.tagIconSize = tagIconSize;
    }

    public float getTagIconSize() {
        return this.tagIconSize;
    }
    public int getTagIcon() {
        return this.tagIconId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getLastUpdatedTimeStamp() {
        return this.lastUpdatedTimeStamp;
    }

    @Override
    public int getPropertyId() {
        return this.propertyId;
    }

    @Override
    public int getBuildingId() {
        return this.buildingId;
    }

    @Override
    public int getFloorId() {
        return this.floorId;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    /**
     * Builds a new zone from the stored fields on each call.
     */
    public MercatorZone toMercatorZone(){
        return new MercatorZone(propertyId,buildingId,floorId,x,y,z);
    }

    /**
     * The title doubles as the search name, which is also the key SearchRepository uses for its
     * estimate cache.
     */
    @Override
    public String getName() {
        return this.title;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;

    }

    @Override
    public Set<String> getCategoryTags() {
        return new HashSet<>();
    }

    @Override
    public Set<String> getCategoryTagUIDs() {
        return new HashSet<>();
    }

    @Override
    public void getLocations(CoreApi coreApi, Consumer<List<MercatorZone>> consumer) {
        MercatorZoneVector mercatorZoneVector = new MercatorZoneVector();
        mercatorZoneVector.add(toMercatorZone());
        consumer.accept(mercatorZoneVector);
    }

    @Override
    public MercatorZoneVector getLocations() {
        MercatorZoneVector mercatorZoneVector = new MercatorZoneVector();
        mercatorZoneVector.add(toMercatorZone());
        return mercatorZoneVector;
    }

    @Override
    public Set<EntityZone> getEntityZones() {
        // One zone for the tag's property, building and floor.
        Set<EntityZone> entityZones = new HashSet<>();
        entityZones.add(new EntityZone(propertyId,buildingId,floorId,-1));
        return entityZones;
    }

    @Override
    public String getAggregateKeywords() {
        return "";
    }

    @Override
    public void setMatchWord(String matchWord) {
        this.matchWord = matchWord;
    }

    @Override
    public String getMatchWord() {
        return this.matchWord;
    }

    public String getTagType() {
        return this.tagType;
    }

    public boolean isSetAsStartPoint() {
        return setAsStartPoint;
    }

    public void setSetAsStartPoint(boolean setAsStartPoint) {
        this.setAsStartPoint = setAsStartPoint;
    }

    @Override
    public String toString() {
        return "Tag{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", tagIconId='" + tagIconId + '\'' +
                ", creationTimeStamp=" + lastUpdatedTimeStamp +
                ", propertyId=" + propertyId +
                ", buildingId=" + buildingId +
                ", floorId=" + floorId +
                ", x=" + x +
                ", y=" + y +
                ", z=" + z +
                ", tagType='" + tagType + '\'' +
                ", setAsStartPoint=" + setAsStartPoint +
                ", matchWord='" + matchWord + '\'' +
                ", categoryName='" + categoryName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tag)) return false;
        Tag tag = (Tag) o;
        return id == tag.id && lastUpdatedTimeStamp == tag.lastUpdatedTimeStamp && propertyId == tag.propertyId && buildingId == tag.buildingId && floorId == tag.floorId && Double.compare(tag.x, x) == 0 && Double.compare(tag.y, y) == 0 && Double.compare(tag.z, z) == 0 && setAsStartPoint == tag.setAsStartPoint && title.equals(tag.title) && tagType.equals(tag.tagType) && Objects.equals(matchWord, tag.matchWord) && Objects.equals(categoryName, tag.categoryName);}

    @Override
    public int hashCode() {
        return Objects.hash(id, title, lastUpdatedTimeStamp, propertyId, buildingId, floorId, x, y, z, tagType, setAsStartPoint, matchWord, categoryName);
    }

    @Override
    public String getCategoryUid() {
        return TAG_CATEGORY_UID;
    }

    @Override
    public String getIconUrl() {
        return "";
    }
}
