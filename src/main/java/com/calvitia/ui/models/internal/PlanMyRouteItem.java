/*
 * Route planning entry naming a place, optionally backed by a search entity whose building,
 * property and name it takes at construction. toString and equals use only the name, so two items
 * named alike count as equal whatever their entities.
 */
package com.calvitia.ui.models.internal;

import com.calvitia.positioning.coreObjects.SearchEntity;

public class PlanMyRouteItem {

    private Integer propertyId = null;
    private Integer buildingId = null;

    private String name = "";
    private SearchEntity searchEntity = null;

    public PlanMyRouteItem(final SearchEntity entity) {
        // A null entity leaves both ids null, the name empty and no entity held.
        if (entity != null) {
            this.searchEntity = entity;
            this.buildingId = entity.getBuildingId();
            this.propertyId = entity.getPropertyId();
            this.name = entity.getName();
        }
    }
    public PlanMyRouteItem(final PlanMyRouteItem item) {
        this.propertyId = item.getPropertyId();
        this.buildingId = item.getBuildingId();
        this.name = item.getName();
        this.searchEntity = item.getSearchEntity() != null ? SearchEntity.from(item.getSearchEntity()) : new SearchEntity();
    }
    /**
     * Name-only entries get an empty SearchEntity and building id -1 while property id stays null,
     * which sets them apart from entity-backed entries.
     */
    public PlanMyRouteItem(String name) {
        this.name = name;
        this.searchEntity = new SearchEntity();
        this.buildingId = -1;
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SearchEntity getSearchEntity() {
        return searchEntity;
    }

    public void setSearchEntity(SearchEntity se) {
        searchEntity = se;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        final PlanMyRouteItem item = (PlanMyRouteItem) obj;
        if (item.getName().equals(getName())) {
            return true;
        }
        return super.equals(obj);
    }
}
