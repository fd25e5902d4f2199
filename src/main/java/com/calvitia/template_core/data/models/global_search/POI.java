/*
 * Gson model for one search result, holding its name, image URL, search entity key and the zones
 * where it appears. @Expose only has an effect when Gson is configured to skip fields that lack
 * it.
 */
package com.calvitia.template_core.data.models.global_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class POI {

    @SerializedName("Zones")
    @Expose
    private List<Zone> zones = null;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("SearchEntityNameKey")
    @Expose
    private String searchEntityNameKey;

    /**
     * Two POIs are equal when both the key and the name match, even if their images or zones
     * differ; otherwise only the same object counts as equal. hashCode uses the same two fields,
     * so POIs that are equal this way also get the same hash.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        POI other = (POI) o;

        if (Objects.equals(other.getSearchEntityNameKey(), this.getSearchEntityNameKey()) && Objects.equals(other.getName(), this.getName())) {
            return true;
        }

        return super.equals(o);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getSearchEntityNameKey() {
        return searchEntityNameKey;
    }

    public List<Zone> getZones() {
        return zones;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getSearchEntityNameKey(), name);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearchEntityNameKey(String searchEntityNameKey) {
        this.searchEntityNameKey = searchEntityNameKey;
    }

    public void setZones(List<Zone> zones) {
        this.zones = zones;
    }
}
