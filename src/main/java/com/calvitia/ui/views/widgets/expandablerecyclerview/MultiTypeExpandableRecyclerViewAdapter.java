/*
 * Lets subclasses give group and child rows their own view type numbers while reusing the base
 * adapter's flat-position walk. getItemViewType asks getGroupViewType or getChildViewType, and
 * creation and binding then route each row by isGroup and isChild. Any custom type must therefore
 * be accepted by exactly the matching predicate. By default the hooks return the base GROUP and
 * CHILD values, and the predicates accept only those.
 */
package com.calvitia.ui.views.widgets.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui.views.widgets.expandablerecyclerview.models.ExpandableGroup;
import com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.ChildViewHolder;
import com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * An expandable adapter whose groups and children may each have several view types; subclasses
 * tell them apart with isGroup and isChild.
 */
public abstract class MultiTypeExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CVH> {

    public MultiTypeExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroup(viewType)) {
            GVH gvh = onCreateGroupViewHolder(parent, viewType);
            // Only holders whose type passes isGroup get the click listener, so only those rows
            // can toggle their group.
            gvh.setOnGroupClickListener(this);
            return gvh;
        } else if (isChild(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        // Thrown when a view type passes neither isGroup nor isChild.
        throw new IllegalArgumentException("viewType is not valid");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = unflatten(position);
        ExpandableGroup group = groups.get(pos[0]);
        // The type is recomputed from the position rather than read from the holder; a type that
        // neither predicate accepts is left unbound.
        int viewType = getItemViewType(position);
        if (isGroup(viewType)) {
            onBindGroupViewHolder((GVH) holder, position, group);
            if (isGroupExpanded(group)) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else if (isChild(viewType)) {
            onBindChildViewHolder((CVH) holder, position, group, pos[1]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int[] pos = unflatten(position);
        ExpandableGroup group = groups.get(pos[0]);
        // A negative child index means the group row, so the group hook decides; otherwise the
        // child hook gets the zero-based child index.
        return pos[1] < 0 ? getGroupViewType(position, group) : getChildViewType(position, group, pos[1]);
    }

    public int getChildViewType(int position, ExpandableGroup group, int childIndex) {
        // Falls back to the base rule, which yields CHILD for this position. An override must
        // return a value that isChild accepts.
        return super.getItemViewType(position);
    }

    public int getGroupViewType(int position, ExpandableGroup group) {
        // Falls back to the base rule, which yields GROUP for this position. An override must
        // return a value that isGroup accepts.
        return super.getItemViewType(position);
    }

    /**
     * Override together with getGroupViewType when groups use several types, since the base
     * accepts only GROUP.
     */
    public boolean isGroup(int viewType) {
        return viewType == GROUP;
    }

    public boolean isChild(int viewType) {
        return viewType == CHILD;
    }
}
