/*
 * Turns a flat list of searchable entities into expandable list rows and binds them for a
 * RecyclerView. createDataItems builds one group per entity, with one child row per entity zone
 * carrying a description made from floor and building names. The adapter then picks a group layout
 * by child count: a single-zone group shows its location and a view button directly, while a
 * multi-zone group shows a checkbox that asks the listener to expand it and, unless hidden, a
 * nearest button. Each view holder copies the listener and the hide flag when it is created, so
 * setListener and hideNearestButton must be called before holders are made.
 */
package com.calvitia.ui_components.explore;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.ui.views.widgets.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.calvitia.ui.views.widgets.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.calvitia.ui.views.widgets.expandablerecyclerview.models.ExpandableGroup;
import com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.GroupViewHolder;
import com.calvitia.ui_components.BindingAdapters;
import com.calvitia.ui_components.R;
import com.calvitia.ui_components.databinding.ExploreItemChildBinding;
import com.calvitia.ui_components.databinding.ExploreItemGroupWithChildrenBinding;
import com.calvitia.ui_components.databinding.ExploreItemGroupWithoutChildrenBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Three view types are in play: the two group types come from getGroupViewType and the child type
 * from getChildViewType, and isGroup and isChild let the base adapter tell them apart.
 */
public class ExploreAdapter extends MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, ExploreAdapter.ChildViewHolder> {
    private static final int GROUP_WITH_CHILDREN = 11;
    private static final int GROUP_WITHOUT_CHILDREN = 12;
    private static final int CHILD_VIEW_TYPE = 13;

    /**
     * Null until setListener is called; every click handler checks for null, so without a listener
     * the buttons do nothing.
     */
    private ExploreAdapterListener listener;
    /**
     * Read only in onCreateGroupViewHolder and copied into each multi-zone holder, so turning it
     * on affects only holders created afterwards.
     */
    private boolean hideNearestButton = false;

    public ExploreAdapter(List<ExpandableGroupData> dataItems) {
        super(dataItems);
    }

    /**
     * Each entity becomes one group, and each of its zones becomes one child whose description is
     * the floor name, optionally followed by the building name, or the entity name when neither is
     * known.
     */
    public static List<ExpandableGroupData> createDataItems(List<? extends ISearchable> searchEntities, CoreApi coreApi) {
        // Grouping by building id means each building's info is fetched once. Within a building,
        // entities keep their input order, but buildings follow the map's iteration order, which
        // need not match the input.
        Map<Integer, List<ISearchable>> buildingSeachMap = searchEntities.stream().collect(Collectors.groupingBy(ISearchable::getBuildingId));
        final List<ExpandableGroupData> expandableGroups = new ArrayList<>();
        buildingSeachMap.forEach((buildingId, buildingSearchEntityList) -> {
            // May be null for an unknown building; the building name then stays empty and no floor
            // lookup is made.
            BuildingInfo buildingInfo = coreApi.buildings().getBuildingInfo(buildingId);
            String buildingName = "";
            if (buildingInfo != null) {
                buildingName = buildingInfo.getLongName();
            }

            // Every entity gets its own group, even with a single zone; an entity with no zones
            // yields an empty group, which getGroupViewType rejects.
            for (ISearchable searchEntity : buildingSearchEntityList) {
                List<BuildingInfoData> buildingZones = new ArrayList<>();

                for (EntityZone es : searchEntity.getEntityZones()) {
                    FloorInfo floorInfo = null;

                    if (buildingInfo != null) {
                        floorInfo = buildingInfo.getFloorInfo(es.getFloorId());
                    }

                    String floorName = "";
                    if (floorInfo != null) {
                        // Prefers the floor's long name and falls back to the short name when the
                        // long one is null or empty.
                        floorName = !TextUtils.isEmpty(floorInfo.getLongName()) ? floorInfo.getLongName() : floorInfo.getShortName();
                    }

                    // For example, an empty long name, short name "L2" and building "North Wing"
                    // give "L2, North Wing"; with no building name, "L2" stands alone.
                    if (!TextUtils.isEmpty(buildingName) && !TextUtils.isEmpty(floorName)) {
                        floorName = floorName + ", " + buildingName;
                    }

                    // Fall back to the entity name when no floor/building description is available
                    if (TextUtils.isEmpty(floorName)) {
                        floorName = searchEntity.getName();
                    }

                    // The ids come from the zone itself rather than the grouping key, so a child
                    // click targets that zone's own property, building, floor and entity.
                    BuildingInfoData buildingInfoData = new BuildingInfoData(
                            es.getPropertyId(),
                            es.getBuildingId(),
                            es.getFloorId(),
                            es.getEntityId(),
                            floorName
                    );
                    buildingZones.add(buildingInfoData);
                }

                ExpandableGroupData expandableGroupData = new ExpandableGroupData(searchEntity, buildingZones);
                expandableGroups.add(expandableGroupData);
            }
        });
        return expandableGroups;
    }

    /**
     * One-way switch; nothing here sets the flag back to false.
     */
    public void hideNearestButton() {
        this.hideNearestButton = true;
    }

    @Override
    public int getGroupViewType(int dataIndex, ExpandableGroup group) {
        if (group.getItemCount() > 1) {
            return GROUP_WITH_CHILDREN;
        }

        if (group.getItemCount() == 1) {
            return GROUP_WITHOUT_CHILDREN;
        }

        throw new IllegalStateException("no items in this group");
    }

    @Override
    public boolean isChild(int viewType) {
        return viewType == CHILD_VIEW_TYPE;
    }

    @Override
    public boolean isGroup(int viewType) {
        return viewType == GROUP_WITH_CHILDREN
                || viewType == GROUP_WITHOUT_CHILDREN;
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int dataIndex, ExpandableGroup data) {
        // The casts below assume the type found here matches the holder created for it; a value
        // matching neither case binds nothing.
        int vt = getItemViewType(dataIndex);
        switch (vt) {
            case GROUP_WITHOUT_CHILDREN:
                ((EmptyGroupViewHolder) holder).bind((ExpandableGroupData) data);
                break;
            case GROUP_WITH_CHILDREN:
                ((GroupWithChildrenViewHolder) holder).bind((ExpandableGroupData) data);
                break;
        }
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Both group layouts are inflated with attachToRoot false, because RecyclerView attaches
        // item views itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case GROUP_WITH_CHILDREN:
                ExploreItemGroupWithChildrenBinding binding1 = DataBindingUtil.inflate(inflater, R.layout.explore_item_group_with_children, parent, false);
                return new GroupWithChildrenViewHolder(binding1, listener, hideNearestButton);

            case GROUP_WITHOUT_CHILDREN:
                ExploreItemGroupWithoutChildrenBinding binding = DataBindingUtil.inflate(inflater, R.layout.explore_item_group_without_children, parent, false);
                return new EmptyGroupViewHolder(binding, listener);

            default:
                // Child types never reach this method, because child holders come from
                // onCreateChildViewHolder.
                throw new IllegalArgumentException("Invalid viewType");
        }
    }


    public void setListener(ExploreAdapterListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int dataIndex, ExpandableGroup data, int childIndex) {
        // childIndex indexes the group's item list, which createDataItems filled in the same order
        // as the entity's zones.
        ExpandableGroupData expandableGroupData = (ExpandableGroupData) data;
        BuildingInfoData buildingZone = (BuildingInfoData) expandableGroupData.getItems().get(childIndex);
        ISearchable searchEntity = expandableGroupData.searchEntity;
        holder.bind(buildingZone, searchEntity);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        ExploreItemChildBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.explore_item_child, parent, false);
        return new ChildViewHolder(binding, listener);
    }

    @Override
    public int getChildViewType(int dataIndex, ExpandableGroup data, int childIndex) {
        // Every child uses one layout, whatever its group or position.
        return CHILD_VIEW_TYPE;
    }

    /**
     * expandGroup receives the checkbox's new checked state, onViewClicked identifies one zone by
     * its four ids, and onChooseClicked receives the entity and a building id for building-level
     * zones.
     */
    public interface ExploreAdapterListener {
        void expandGroup(ExpandableGroupData expandableGroupData, boolean shouldExpand);

        void onViewClicked(int propertyId, int buildingId, int floorId, int entityId);

        void onNearestClicked(ISearchable data);

        void onChooseClicked(ISearchable searchable, int buildingId);
    }

    /**
     * Flat row for a group holding exactly one zone; it has no children to show.
     */
    public static class EmptyGroupViewHolder extends GroupViewHolder {
        private ExploreItemGroupWithoutChildrenBinding binding;
        private final ExploreAdapterListener listener;

        public EmptyGroupViewHolder(ExploreItemGroupWithoutChildrenBinding binding, ExploreAdapterListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public void bind(ExpandableGroupData data) {
            ISearchable searchEntity = data.searchEntity;
            // it.next() needs the entity to have at least one zone. That holds here because this
            // layout is chosen only for groups with one item, and each item is one zone.
            Iterator<EntityZone> it = searchEntity.getEntityZones().iterator();
            EntityZone entityZoneInfo = it.next();
            int propertyId = entityZoneInfo.getPropertyId();
            int buildingId = entityZoneInfo.getBuildingId();
            int floorId = entityZoneInfo.getFloorId();
            int entityId = entityZoneInfo.getEntityId();
            // The text shown is the built description, not raw zone data, so it already includes
            // the floor and building names or the entity-name fallback.
            BuildingInfoData buildingInfoData = (BuildingInfoData) data.getItems().get(0);
            String bdName = buildingInfoData.description;

            // Clears any click handler left on the row root, so only the view button reacts to
            // taps.
            binding.getRoot().setOnClickListener(null);
            binding.exploreItemTitle.setText(searchEntity.getName());
            BindingAdapters.loadLogoImage(binding.exploreItemLogo, searchEntity.getIconUrl());

            binding.exploreItemBuilding.setText(bdName);

            // The lambda captures the ids as locals, so when a recycled holder is rebound, this
            // listener is replaced by one holding the new ids.
            binding.btnView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onViewClicked(propertyId, buildingId, floorId, entityId);
                }
            });
        }
    }

    /**
     * Row for a group with several zones; its checkbox mirrors the group's expansion and asks the
     * listener to change it.
     */
    public static class GroupWithChildrenViewHolder extends GroupViewHolder {
        private ExploreItemGroupWithChildrenBinding binding;
        private final ExploreAdapterListener listener;
        private final boolean hideNearestButton;

        GroupWithChildrenViewHolder(ExploreItemGroupWithChildrenBinding binding, ExploreAdapterListener listener, boolean hideNearestButton) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            this.hideNearestButton = hideNearestButton;
        }

        public void bind(ExpandableGroupData data) {
            ISearchable searchEntity = data.searchEntity;
            binding.exploreItemTitle.setText(searchEntity.getName());
            BindingAdapters.loadLogoImage(binding.exploreItemLogo, searchEntity.getIconUrl());

            Collection<EntityZone> zones = searchEntity.getEntityZones();
            // This layout is used only for more than one item, so the building line shows the
            // generic multiple-locations text instead of a single description.
            if (zones.size() > 1) {
                binding.exploreItemBuilding.setText(binding.exploreItemBuilding.getContext()
                        .getString(R.string.multiple_locations));
            }

            // The flag is fixed per holder, so every group bound by this holder shows or hides the
            // nearest button the same way.
            if (hideNearestButton) {
                binding.btnNearest.setVisibility(View.GONE);
            } else {
                binding.btnNearest.setVisibility(View.VISIBLE);
                binding.btnNearest.setOnClickListener(
                        v -> {
                            if (listener != null) listener.onNearestClicked(data.searchEntity);
                        }
                );
            }

            // getBindingAdapter returns null while the holder is not bound to an adapter; the
            // checkbox then keeps its previous state.
            ExpandableRecyclerViewAdapter bindingAdapter = (ExpandableRecyclerViewAdapter) getBindingAdapter();
            if (bindingAdapter != null) {
                boolean isGroupExpanded = bindingAdapter.isGroupExpanded(data);
                binding.cbChoose.setChecked(isGroupExpanded);
            }

            // The checkbox toggles itself before this listener runs, so isChecked is the requested
            // state. The holder does not expand or collapse the group; the listener is expected to
            // do that.
            binding.cbChoose.setOnClickListener(v -> {
                if (listener != null) listener.expandGroup(data, binding.cbChoose.isChecked());
            });
        }
    }

    /**
     * Row for one zone inside an expanded multi-zone group.
     */
    public static class ChildViewHolder extends com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.ChildViewHolder {
        private ExploreItemChildBinding binding;
        private final ExploreAdapterListener listener;

        ChildViewHolder(ExploreItemChildBinding binding, ExploreAdapterListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public void bind(BuildingInfoData data, ISearchable searchEntity) {
            binding.exploreItemTitle.setText(data.description);
            // An entity id of -1 marks a building-level zone that can only be chosen, not viewed
            boolean isChooseAction = data.entityId == -1;
            String entityName = searchEntity.getName();

            if (isChooseAction) {
                binding.btnAction.setText(R.string.choose);
                // Choose sends only the entity and the building id, while view sends all four zone
                // ids.
                binding.btnAction.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onChooseClicked(searchEntity, data.buildingId);
                    }
                });
            } else {
                binding.btnAction.setText(R.string.view);
                binding.btnAction.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onViewClicked(data.propertyId, data.buildingId, data.floorId, data.entityId);
                    }
                });
            }
        }
    }

    /**
     * Parcelable value for one child row: the zone's four ids plus the text shown for it.
     */
    public static class BuildingInfoData implements Parcelable {
        public static final Creator<BuildingInfoData> CREATOR = new Creator<BuildingInfoData>() {
            @Override
            public BuildingInfoData createFromParcel(Parcel in) {
                return new BuildingInfoData(in);
            }

            @Override
            public BuildingInfoData[] newArray(int size) {
                return new BuildingInfoData[size];
            }
        };
        public String description;
        public int propertyId;
        public int buildingId;
        public int floorId;
        public int entityId;

        public BuildingInfoData(int propertyId, int buildingId, int floorId, int entityId, String description) {
            this.description = description;
            this.propertyId = propertyId;
            this.buildingId = buildingId;
            this.floorId = floorId;
            this.entityId = entityId;
        }

        @Override
        public String toString() {
            return "BuildingInfoData{" +
                    "description='" + description + '\'' +
                    ", propertyId=" + propertyId +
                    ", buildingId=" + buildingId +
                    ", floorId=" + floorId +
                    ", entityId=" + entityId +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in this order, and the parcel constructor must read them back in
            // the same order; changing one without the other shifts every value.
            dest.writeString(description);
            dest.writeInt(propertyId);
            dest.writeInt(buildingId);
            dest.writeInt(floorId);
            dest.writeInt(entityId);
        }

        protected BuildingInfoData(Parcel in) {
            description = in.readString();
            propertyId = in.readInt();
            buildingId = in.readInt();
            floorId = in.readInt();
            entityId = in.readInt();
        }
    }

    /**
     * The group's title is the entity's name; the entity is kept so holders can read its zones,
     * icon and name.
     */
    public static class ExpandableGroupData extends ExpandableGroup<BuildingInfoData> {
        private final ISearchable searchEntity;

        /**
         * The size of goals decides the group's view type, so it must not be empty.
         */
        public ExpandableGroupData(ISearchable searchEntity, List<BuildingInfoData> goals) {
            super(searchEntity.getName(), goals);
            this.searchEntity = searchEntity;
        }

        public ISearchable getSearchEntity() {
            return searchEntity;
        }
    }
}
