/*
 * Builds an expandable list where each searchable entity becomes one group and each of its entity
 * zones becomes one child row, labelled with floor and building names looked up through CoreApi.
 * createDataItems produces the group data. The multi-type base adapter then calls
 * getGroupViewType, which picks a layout from the child count: more than one child gets an
 * expandable header with a checkbox, and exactly one gets a flat row with a view button. Every
 * click goes to an optional ExploreAdapterListener. Call setListener and hideNearestButton before
 * view holders are created, because each holder copies both values when it is built.
 */
package com.calvitia.app_template.presentation.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.calvitia.app_template.R
import com.calvitia.app_template.databinding.ExploreCategoryItemChildBinding
import com.calvitia.app_template.databinding.ExploreCategoryItemGroupWithChildrenBinding
import com.calvitia.app_template.databinding.ExploreCategoryItemGroupWithoutChildrenBinding
import com.calvitia.positioning.CoreApi
import com.calvitia.positioning.core.utils.Logger
import com.calvitia.positioning.coreObjects.EntityZone
import com.calvitia.positioning.coreObjects.ISearchable
import com.calvitia.ui.views.widgets.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.calvitia.ui.views.widgets.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter
import com.calvitia.ui.views.widgets.expandablerecyclerview.models.ExpandableGroup
import com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.GroupViewHolder
import com.calvitia.ui_components.BindingAdapters
import java.util.stream.Collectors

/**
 * The list is handed straight to the base adapter, and every group in it needs at least one child,
 * or getGroupViewType throws when the group is laid out.
 */
class ExploreAdapter(dataItems: MutableList<ExploreAdapter.ExpandableGroupData>) :
    MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, ExploreAdapter.ChildViewHolder>(dataItems) {

    companion object {
        /**
         * isGroup and isChild classify view types by these values, so any new type must be added
         * to one of those checks as well.
         */
        private const val GROUP_WITH_CHILDREN = 11
        private const val GROUP_WITHOUT_CHILDREN = 12
        private const val CHILD_VIEW_TYPE = 13

        /**
         * Each input item still yields its own group; grouping by building only means
         * getBuildingInfo is called once per building. Collectors.groupingBy collects into a
         * HashMap by default, so output order follows that map's iteration order, not the order of
         * exploreList.
         */
        fun createDataItems(exploreList: List<ISearchable>, coreApi: CoreApi): MutableList<ExpandableGroupData> {
            Logger.d("createDataItems: exploreList=%s, coreApi=%s,  ", exploreList, coreApi)
            // Group the explore items by building id; every item becomes one ExpandableGroupData
            // whose children are its entity zones.

            val groupedByBuilding = exploreList.stream().collect(Collectors.groupingBy { searchable: ISearchable -> searchable.buildingId })
            val dataList = mutableListOf<ExpandableGroupData>()

            for ((buildingId, propertyLeaves) in groupedByBuilding) {
                // A null building gives an empty building name, so every child under it falls back
                // to the entity name unless floor info is found.
                val coreBuilding = coreApi.buildings().getBuildingInfo(buildingId)
                val buildingName = coreBuilding?.longName ?: ""
                for (property in propertyLeaves) {
                    val childInfoDataList = mutableListOf<BuildingInfoData>()

                    // An item with no entity zones produces a group with zero children, which
                    // getGroupViewType rejects with IllegalStateException.
                    for (zone in property.entityZones) {
                        val coreFloorInfo = coreBuilding?.getFloorInfo(zone.floorId)

                        // Child label: floor name, followed by the building name when both are known,
                        // otherwise the entity name
                        var floorName = if (coreFloorInfo != null) {
                            // An empty longName falls back to shortName, which may itself be null
                            // or empty.
                            if (!coreFloorInfo.longName.isNullOrEmpty()) {
                                coreFloorInfo.longName
                            } else {
                                coreFloorInfo.shortName
                            }
                        } else {
                            ""
                        }

                        // The building name is appended only when both names are known, so a floor
                        // without a building name stays as the floor name alone.
                        if (!buildingName.isNullOrEmpty() && !floorName.isNullOrEmpty()) {
                            floorName = "$floorName, $buildingName"
                        }
                        // This also covers a known building with an unknown floor: the building
                        // name is dropped and the entity name is used instead.
                        if (floorName.isNullOrEmpty()) {
                            floorName = property.name
                        }
                        childInfoDataList.add(
                            BuildingInfoData(
                                zone.propertyId,
                                zone.buildingId,
                                zone.floorId,
                                zone.entityId,
                                floorName
                            )
                        )
                    }
                    // The group keeps the whole entity as searchEntity, while the children carry
                    // the per-zone ids used by the click callbacks.
                    dataList.add(ExpandableGroupData(property, childInfoDataList))
                }
            }

            return dataList
        }
    }

    /**
     * Both fields are read only in the create-view-holder methods, so changing them later affects
     * only holders created afterwards.
     */
    private var listener: ExploreAdapterListener? = null
    private var hideNearestButton = false

    fun setListener(listener: ExploreAdapterListener?) {
        this.listener = listener
    }

    /**
     * This is one-way; no method in this class sets the flag back to false.
     */
    fun hideNearestButton() {
        hideNearestButton = true
    }

    class ChildViewHolder(private val binding: ExploreCategoryItemChildBinding, private val listener: ExploreAdapterListener?) :
        com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.ChildViewHolder(binding.root) {

        /**
         * An entityId of -1 switches the button to choose mode, which reports only the entity and
         * building. Any other id uses view mode, which reports all four ids of the zone.
         */
        fun bind(item: BuildingInfoData, searchEntity: ISearchable) {
            binding.exploreItemTitle.text = item.description
            val numberOfSameEntitiesOnThisBuilding = item.entityId == -1
            Logger.d("bind: %s on buildingName=%s, numberOfSameEntitiesOnThisBuilding=%s,  ", searchEntity.name, item.description, numberOfSameEntitiesOnThisBuilding)

            if (numberOfSameEntitiesOnThisBuilding) {
                binding.btnAction.setText(R.string.choose)
                binding.btnAction.setOnClickListener {
                    listener?.onChooseClicked(searchEntity, item.buildingId)
                }
            } else {
                binding.btnAction.setText(R.string.view)
                binding.btnAction.setOnClickListener {
                    Logger.d("ChildViewHolder bind: btnView.onClick item  %s",   item)
                    listener?.onViewClicked(
                        item.propertyId,
                        item.buildingId,
                        item.floorId,
                        item.entityId
                    )
                }

            }
        }
    }

    /**
     * Used for groups with exactly one child, so the row itself shows that single location instead
     * of expanding.
     */
    class EmptyGroupViewHolder(
        private val binding: ExploreCategoryItemGroupWithoutChildrenBinding,
        private val listener: ExploreAdapterListener?
    ) :
        GroupViewHolder(binding.root) {

        fun bind(data: ExpandableGroupData) {
            Logger.d("bind: data=%s,  ", data)
            val searchEntity = data.searchEntity
            // iterator().next() throws if the entity has no zones. For groups built by
            // createDataItems, one child means exactly one zone.
            val entityZone: EntityZone = data.searchEntity.entityZones.iterator().next()

            val propertyId = entityZone.propertyId
            val buildingId = entityZone.buildingId
            val floorId = entityZone.floorId
            val entityId = entityZone.entityId
            // The building line shows the label createDataItems built for the only child, i.e. the
            // floor and building text, not just the building name.
            val childInfoData= data.items.get(0)
            val buildingName =childInfoData?.description?:""

            // Clearing the root listener leaves the view button as the only tap target on this
            // row.
            binding.root.setOnClickListener(null)

            binding.exploreItemTitle.text = searchEntity.name
            BindingAdapters.loadLogoImage(binding.exploreItemLogo, searchEntity.iconUrl)

            binding.exploreItemBuilding.text = buildingName

            binding.btnView.setOnClickListener {
                Logger.d("GroupWithoutChildrenViewHolder bind: btnView.onClick item  propertyId %s, buildingId %s, entityId %s",   propertyId, buildingId, entityId)
                listener?.onViewClicked(
                    propertyId,
                    buildingId,
                    floorId,
                    entityId
                )
            }
        }
    }

    /**
     * Header for groups with more than one child; hideNearestButton is the adapter's value at the
     * moment this holder was created.
     */
    class GroupWithChildrenViewHolder(private val binding: ExploreCategoryItemGroupWithChildrenBinding, private val listener: ExploreAdapterListener?, private val hideNearestButton: Boolean) :
        GroupViewHolder(binding.root) {

        fun bind(data: ExpandableGroupData) {
            Logger.d("bind: data=%s,  ", data)

            val searchEntity = data.searchEntity

            binding.exploreItemTitle.text = searchEntity.name
            BindingAdapters.loadLogoImage(binding.exploreItemLogo, searchEntity.iconUrl)

            // The building text is written only when there are several zones; otherwise the text
            // already in the view is left as it is.
            if (searchEntity.entityZones.size > 1) {
                binding.exploreItemBuilding.text = binding.exploreItemBuilding.context.getString(R.string.multiple_locations)
            }

            if (hideNearestButton) {
                binding.btnNearest.visibility = View.GONE
            } else {
                binding.btnNearest.visibility = View.VISIBLE
                binding.btnNearest.setOnClickListener {
                    listener?.onNearestClicked(data.searchEntity)
                }
            }

            // bindingAdapter is the adapter that last bound this holder, and it is null when the
            // holder is not bound. Querying it keeps the checkbox in step with the group's real
            // expansion state after rebinding.
            val adapter = bindingAdapter as ExpandableRecyclerViewAdapter<*, *>?
            if (adapter != null) {
                binding.cbChoose.isChecked = adapter.isGroupExpanded(data)
            }

            // The checkbox has already toggled itself when the click listener runs, so isChecked
            // is the new state. Nothing here expands the group; that is left to the listener's
            // expandGroup.
            binding.cbChoose.setOnClickListener {
                listener?.expandGroup(data, binding.cbChoose.isChecked)
            }
        }
    }

    /**
     * viewType comes from getGroupViewType; any other value throws.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        Logger.d("onCreateGroupViewHolder: parent=%s, viewType=%s,  ", parent, viewType)
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            GROUP_WITHOUT_CHILDREN -> {
                val binding: ExploreCategoryItemGroupWithoutChildrenBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.explore_category_item_group_without_children, parent, false
                    )
                EmptyGroupViewHolder(binding, listener)
            }
            GROUP_WITH_CHILDREN -> {
                val binding: ExploreCategoryItemGroupWithChildrenBinding =
                    DataBindingUtil.inflate(
                        inflater,
                        R.layout.explore_category_item_group_with_children, parent, false
                    )
                GroupWithChildrenViewHolder(binding, listener, hideNearestButton)
            }

            else -> throw IllegalArgumentException("Invalid viewType")
        }
    }

    /**
     * Every child uses one layout, matching getChildViewType.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        Logger.d("onCreateChildViewHolder: parent=%s, viewType=%s,  ", parent, viewType)
        val binding: ExploreCategoryItemChildBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.explore_category_item_child, parent, false)
        return ChildViewHolder(binding, listener)
    }

    /**
     * getItemViewType for the same flat position yields the type the holder was created with, so
     * the casts match. A group that is not ExpandableGroupData fails with ClassCastException.
     */
    override fun onBindGroupViewHolder(holder: GroupViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?) {
        Logger.d("onBindGroupViewHolder: holder=%s, flatPosition=%s, group=%s,  ", holder, flatPosition, group)
        when (getItemViewType(flatPosition)) {
            GROUP_WITH_CHILDREN -> {
                val groupWithChildrenViewHolder = holder as GroupWithChildrenViewHolder
                groupWithChildrenViewHolder.bind(group as ExpandableGroupData)
            }

            GROUP_WITHOUT_CHILDREN -> {
                val emptyGroupViewHolder = holder as EmptyGroupViewHolder
                emptyGroupViewHolder.bind(group as ExpandableGroupData)
            }
        }
    }

    /**
     * childIndex indexes the group's items list; a null entry fails at the non-null assertion,
     * while a null holder binds nothing.
     */
    override fun onBindChildViewHolder(holder: ChildViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int) {
        Logger.d("onBindChildViewHolder: holder=%s, flatPosition=%s, group=%s, childIndex=%s,  ", holder, flatPosition, group, childIndex)
        val expandableGroupData = group as ExpandableGroupData
        val item = expandableGroupData.items[childIndex]
        val searchEntity = expandableGroupData.searchEntity
        holder?.bind(item!!, searchEntity)
    }

    /**
     * The base adapter uses isGroup and isChild to route each view type to the group or child
     * create and bind methods.
     */
    override fun isGroup(viewType: Int): Boolean {
        return viewType == GROUP_WITH_CHILDREN || viewType == GROUP_WITHOUT_CHILDREN
    }

    override fun isChild(viewType: Int): Boolean {
        return viewType == CHILD_VIEW_TYPE
    }

    /**
     * Example: an entity with 3 zones has itemCount 3 and gets GROUP_WITH_CHILDREN; with 1 zone it
     * gets GROUP_WITHOUT_CHILDREN; with 0 it throws.
     */
    override fun getGroupViewType(position: Int, group: ExpandableGroup<*>): Int {
        Logger.v("getGroupViewType: position=%s, group=%s,  ", position, group)
        return if (group.itemCount > 1) {
            GROUP_WITH_CHILDREN
        } else if (group.itemCount == 1) {
            GROUP_WITHOUT_CHILDREN
        } else {
            throw IllegalStateException("no items in this group")
        }
    }

    /**
     * All children share a single view type, whatever their group or index.
     */
    override fun getChildViewType(position: Int, group: ExpandableGroup<*>?, childIndex: Int): Int {
        return CHILD_VIEW_TYPE
    }

    /**
     * onViewClicked receives the ids of one zone, and onChooseClicked is used for children whose
     * entityId is -1. expandGroup receives the checkbox's new checked state.
     */
    interface ExploreAdapterListener {
        fun onViewClicked(propertyId: Int, buildingId: Int, floorId: Int, entityId: Int)
        fun onNearestClicked(searchEntity: ISearchable)
        fun expandGroup(groupData: ExpandableGroupData, isChecked: Boolean)
        fun onChooseClicked(searchEntity: ISearchable, buildingId: Int)
    }

    /**
     * The entity name becomes the group title, and items become the group's child rows.
     */
    class ExpandableGroupData(val searchEntity: ISearchable, items: List<BuildingInfoData>?) : ExpandableGroup<BuildingInfoData>(searchEntity.name, items)

    /**
     * Written by writeToParcel and read by the parcel constructor. Both must handle the fields in
     * the same order: description, propertyId, buildingId, floorId, entityId. A new field has to
     * go in at the same position in both.
     */
    class BuildingInfoData : Parcelable {
        var description: String? = null
        var propertyId = 0
        var buildingId = 0
        var floorId = 0
        var entityId = 0

        constructor(propertyId: Int, buildingId: Int, floorId: Int, entityId: Int, description: String?) {
            this.description = description
            this.propertyId = propertyId
            this.buildingId = buildingId
            this.floorId = floorId
            this.entityId = entityId
        }

        protected constructor(parcel: Parcel) {
            description = parcel.readString()
            propertyId = parcel.readInt()
            buildingId = parcel.readInt()
            floorId = parcel.readInt()
            entityId = parcel.readInt()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(description)
            dest.writeInt(propertyId)
            dest.writeInt(buildingId)
            dest.writeInt(floorId)
            dest.writeInt(entityId)
        }

        override fun toString(): String {
            return "BuildingInfoData{" +
                    "description='" + description + '\'' +
                    ", propertyId=" + propertyId +
                    ", buildingId=" + buildingId +
                    ", floorId=" + floorId +
                    ", entityId=" + entityId +
                    '}'
        }

        /**
         * Android recreates instances from a parcel through this CREATOR; newArray returns an
         * array of nulls for the caller to fill.
         */
        companion object CREATOR : Parcelable.Creator<BuildingInfoData> {
            override fun createFromParcel(parcel: Parcel): BuildingInfoData {
                return BuildingInfoData(parcel)
            }

            override fun newArray(size: Int): Array<BuildingInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
