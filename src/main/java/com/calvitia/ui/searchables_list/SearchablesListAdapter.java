/*
 * Turns a flat list of searchables into expandable list groups and binds them to row views.
 * createDataItems makes one group per searchable, with one child per entity zone, labelled with
 * floor and building names looked up through CoreApi. A group with several zones shows as a header
 * with a checkbox and child rows, and a group with one zone shows as a single row with a view
 * button. All clicks are passed to the Listener. hideNearestButton only takes effect for group
 * holders created after it is called.
 */
package com.calvitia.ui.searchables_list;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.coreObjects.BuildingInfo;
import com.calvitia.positioning.coreObjects.EntityZone;
import com.calvitia.positioning.coreObjects.FloorInfo;
import com.calvitia.positioning.coreObjects.ISearchable;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.ui.R;
import com.calvitia.ui.databinding.SearchablesItemChildBinding;
import com.calvitia.ui.databinding.SearchablesItemGroupWithChildrenBinding;
import com.calvitia.ui.databinding.SearchablesItemGroupWithoutChildrenBinding;
import com.calvitia.ui.utils.GlideUtils;
import com.calvitia.ui.views.widgets.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.calvitia.ui.views.widgets.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.calvitia.ui.views.widgets.expandablerecyclerview.models.ExpandableGroup;
import com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SearchablesListAdapter extends
        MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, SearchablesListAdapter.ChildViewHolder> {

    /**
     * The three view types must stay distinct, because isGroup and isChild tell groups from
     * children by these values alone.
     */
    private static final int GROUP_WITH_CHILDREN = 11;
    private static final int GROUP_WITHOUT_CHILDREN = 12;
    private static final int CHILD = 13;

    private final Listener listener;
    /**
     * Read only when a group-with-children holder is created, and copied into that holder; holders
     * that already exist keep the old value.
     */
    private boolean nearestHidden = false;

    public SearchablesListAdapter(List<ExpandableGroupData> groups, Listener listener) {
        super(groups);

        this.listener = listener;
    }

    /**
     * One location of a searchable, shown as a child row. It is Parcelable so the group model can
     * hold it.
     */
    public static class BuildingInfoData implements Parcelable {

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

        /**
         * Fields must be read in exactly the order writeToParcel writes them, or values land in
         * the wrong fields.
         */
        protected BuildingInfoData(Parcel in) {
            description = in.readString();
            propertyId = in.readInt();
            buildingId = in.readInt();
            floorId = in.readInt();
            entityId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(description);
            dest.writeInt(propertyId);
            dest.writeInt(buildingId);
            dest.writeInt(floorId);
            dest.writeInt(entityId);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no special objects such as file descriptors.
            return 0;
        }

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
    }

    /**
     * Groups searchables by property and building first, so property and building names are looked
     * up once per building rather than once per zone. Group order follows the map's iteration and
     * need not match the input order.
     */
    public static List<ExpandableGroupData> createDataItems(List<? extends ISearchable> searchables, CoreApi api){
        // Group searchables by "propertyId:buildingId"
        Map<String, List<ISearchable>> result = searchables.stream().
                collect(Collectors.groupingBy(it -> it.getPropertyId() + ":" + it.getBuildingId()));

        List<ExpandableGroupData> data = new ArrayList<>();
        result.forEach((key, buildingSearchables) -> {
            // For propertyId 3 and buildingId 7 the key is "3:7", which splits into "3" and "7". A
            // negative id such as "-1:7" still splits correctly, because only the colon separates
            // the parts.
            String propertyIdString = key.split(":")[0];
            String buildingIdString = key.split(":")[1];

            int propertyId = Integer.parseInt(propertyIdString);
            int buildingId = Integer.parseInt(buildingIdString);

            PropertyInfo propertyInfo = api.properties().getInfo(propertyId);
            // If the property or building is unknown, buildingName becomes "" and every floor
            // lookup below yields null.
            BuildingInfo buildingInfo = propertyInfo == null ? null : propertyInfo.getBuildingInfos().get(buildingId);
            String buildingName = buildingInfo != null? buildingInfo.getLongName(): "";

            // Every searchable becomes its own group, even when several share a building.
            for (ISearchable searchable : buildingSearchables){
                List<BuildingInfoData> buildingInfos = new ArrayList<>();
                for (EntityZone entityZone : searchable.getEntityZones()){
                    FloorInfo floorInfo = buildingInfo != null ? buildingInfo.getFloorInfo(entityZone.getFloorId()) : null;
                    // Prefers the floor's long name and falls back to its short name. If there is
                    // no floor info, the name is "".
                    String floorName = floorInfo != null? ((!TextUtils.isEmpty(floorInfo.getLongName())? floorInfo.getLongName(): floorInfo.getShortName())): "";
                    // For floor "Level 2" and building "North Wing" this gives "Level 2, North
                    // Wing". The building name is never used on its own without a floor name.
                    if (!TextUtils.isEmpty(buildingName) && !TextUtils.isEmpty(floorName))
                        floorName += ", " + buildingName;
                    // When no floor name could be built, the child is labelled with the
                    // searchable's own name.
                    if (TextUtils.isEmpty(floorName))
                        floorName = searchable.getName();

                    buildingInfos.add(new BuildingInfoData(entityZone.getPropertyId(), entityZone.getBuildingId(), entityZone.getFloorId(),entityZone.getEntityId(), floorName));
                }

                // A searchable with no entity zones produces a group with zero items, and
                // getGroupViewType throws for such a group when it is shown.
                data.add(new ExpandableGroupData(searchable, buildingInfos));
            }
        });

        return data;
    }

    /**
     * Group model whose title is the searchable's name and whose items are its locations in
     * entity-zone order.
     */
    public static class ExpandableGroupData extends ExpandableGroup<BuildingInfoData> {

        final ISearchable searchable;
        public ExpandableGroupData(ISearchable searchable, List<BuildingInfoData> items) {
            super(searchable.getName(), items);
            this.searchable = searchable;
        }

        public ISearchable getSearchEntity() {
            return searchable;
        }
    }

    public interface Listener {

        void onViewClicked(int entityPropertyId, int entityBuildingId, int entityFloorId, int entityId);

        void onChooseClicked(@NonNull ISearchable searchEntity, int buildingId);

        void expandGroup(@NonNull ExpandableGroupData groupData, boolean expand);

        void onNearestClicked(@NonNull ISearchable searchable);
    }

    /**
     * Must be called before the adapter creates its group-with-children holders.
     */
    public void hideNearestButton(){
        nearestHidden = true;
    }

    @Override
    public int getGroupViewType(int position, ExpandableGroup group) {
        if(group.getItemCount() > 1) {
            return GROUP_WITH_CHILDREN;
        } else if(group.getItemCount() == 1) {
            return GROUP_WITHOUT_CHILDREN;
        } else {
            throw new IllegalStateException("no items in this group");
        }
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case GROUP_WITH_CHILDREN: {
                SearchablesItemGroupWithChildrenBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.searchables_item_group_with_children, parent, false);
                // The current nearestHidden value is fixed into the holder for as long as it
                // lives.
                return new GroupWithChildrenViewHolder(binding, listener, nearestHidden);
            }
            case GROUP_WITHOUT_CHILDREN: {
                SearchablesItemGroupWithoutChildrenBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.searchables_item_group_without_children, parent, false);
                return new EmptyGroupViewHolder(binding, listener);
            }
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        // Uses the flat position's view type, which resolves to the value from getGroupViewType.
        // Any other type leaves the holder unbound.
        switch (getItemViewType(flatPosition)) {
            case GROUP_WITH_CHILDREN:
                GroupWithChildrenViewHolder groupWithChildrenViewHolder = ((GroupWithChildrenViewHolder) holder);
                groupWithChildrenViewHolder.bind((ExpandableGroupData) group);
                break;
            case GROUP_WITHOUT_CHILDREN:
                EmptyGroupViewHolder emptyGroupViewHolder = (EmptyGroupViewHolder) holder;
                emptyGroupViewHolder.bind((ExpandableGroupData) group);
                break;
        }
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // There is only one child layout, so viewType is not checked.
        SearchablesItemChildBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.searchables_item_child, parent, false);

        return new ChildViewHolder(binding, listener);

    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        ExpandableGroupData expandableGroup = (ExpandableGroupData) group;
        // childIndex indexes the group's items, which were built in the same order as the
        // searchable's entity zones.
        holder.bind(expandableGroup.getItems().get(childIndex), expandableGroup.searchable);
    }

    @Override
    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        return CHILD;
    }

    @Override
    public boolean isChild(int viewType) {
        return viewType == CHILD;
    }

    @Override
    public boolean isGroup(int viewType) {
        return viewType == GROUP_WITH_CHILDREN || viewType == GROUP_WITHOUT_CHILDREN;
    }

    /**
     * Header row for a searchable with several locations: title, icon, an optional nearest button,
     * and a checkbox that requests expansion.
     */
    public static class GroupWithChildrenViewHolder extends GroupViewHolder {

        private final SearchablesItemGroupWithChildrenBinding binding;
        private final Listener listener;
        private final boolean hideNearest;

        GroupWithChildrenViewHolder(SearchablesItemGroupWithChildrenBinding binding, Listener listener, boolean hideNearest) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            this.hideNearest = hideNearest;
        }

        public void bind(ExpandableGroupData group) {
            ISearchable searchable = group.getSearchEntity();
            binding.exploreItemTitle.setText(searchable.getName());
            GlideUtils.loadImageUrl(binding.exploreItemLogo, searchable.getIconUrl(), R.drawable.no_internet_drawable);
           // The multiple-locations text is set only in this case; otherwise the building text is
           // left as the layout or an earlier bind set it. Groups built by createDataItems that
           // reach this holder always have more than one zone.
           if (searchable.getEntityZones().size() > 1)
               binding.exploreItemBuilding.setText(binding.exploreItemBuilding.getContext().getString(R.string.multiple_locations));
            if (hideNearest){
                binding.btnNearest.setVisibility(View.GONE);
            }else {
                binding.btnNearest.setVisibility(View.VISIBLE);
                binding.btnNearest.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onNearestClicked(group.searchable);
                });
            }

            // The binding adapter can be null when the holder is not attached to an adapter. When
            // it is present, the checkbox is synced to the real expansion state so a recycled row
            // does not show a stale tick.
            ExpandableRecyclerViewAdapter adapter = (ExpandableRecyclerViewAdapter) getBindingAdapter();
            if (adapter != null)
                binding.cbChoose.setChecked(adapter.isGroupExpanded(group));
            // The checkbox does not expand the group itself; it passes the new checked state to
            // the listener, which decides whether to expand.
            binding.cbChoose.setOnClickListener(v -> {
                if (listener != null)
                    listener.expandGroup(group, binding.cbChoose.isChecked());
            });
        }
    }

    /**
     * Single row for a searchable with exactly one location; it has no child rows and views the
     * entity directly.
     */
    public static class EmptyGroupViewHolder extends GroupViewHolder {

        private final SearchablesItemGroupWithoutChildrenBinding binding;
        private final Listener listener;

        public EmptyGroupViewHolder(SearchablesItemGroupWithoutChildrenBinding binding, Listener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public void bind(ExpandableGroupData data) {
            ISearchable searchable = data.getSearchEntity();
            // Requires at least one zone, or next() throws. For a one-item group this is the only
            // zone.
            EntityZone entityZone = searchable.getEntityZones().iterator().next();
            int propertyId = entityZone.getPropertyId();
            int buildingId = entityZone.getBuildingId();
            int floorId = entityZone.getFloorId();
            int entityId = entityZone.getEntityId();
            // Item 0 holds the floor and building label built in createDataItems for that same
            // zone.
            String buildingFloorName = data.getItems().get(0).description;
            // Removes any click listener on the row root, so tapping the row itself does nothing
            // and only btnView responds.
            binding.getRoot().setOnClickListener(null);
            binding.exploreItemTitle.setText(searchable.getName());
            GlideUtils.loadImageUrl(binding.exploreItemLogo, searchable.getIconUrl(), R.drawable.no_internet_drawable);
            binding.exploreItemBuilding.setText(buildingFloorName);

            // The ids are copied into locals before the lambda, so the click uses the values from
            // this bind.
            binding.btnView.setOnClickListener(v -> {
                if (listener != null)
                    listener.onViewClicked(propertyId, buildingId, floorId, entityId);
            });
        }
    }

    /**
     * Child row for one location of a multi-location searchable.
     */
    public static class ChildViewHolder extends com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.ChildViewHolder {

        private final SearchablesItemChildBinding binding;
        private final Listener listener;

        ChildViewHolder(SearchablesItemChildBinding binding, Listener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public void bind(BuildingInfoData item, ISearchable searchable) {
            binding.exploreItemTitle.setText(item.description);
            // An entity id of -1 marks a location that can be chosen rather than viewed
            boolean isLocation = item.entityId == -1;

            // Choosing sends only the searchable and the building id. Viewing sends all four ids
            // of the location.
            if (isLocation) {
                binding.btnAction.setText(R.string.choose);
                binding.btnAction.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onChooseClicked(searchable, item.buildingId);
                });
            } else {
                binding.btnAction.setText(R.string.view);
                binding.btnAction.setOnClickListener(v -> {
                    if (listener != null)
                        listener.onViewClicked(item.propertyId, item.buildingId, item.floorId, item.entityId);
                });
            }
        }
    }
}
