/*
 * Maps a list of expandable groups onto RecyclerView's flat row positions, keeping one expanded
 * flag per group in expandedGroupIndexes. Each position lookup (getItemCount, getItemViewType,
 * onBindViewHolder, toggleGroup) walks the groups and counts one row per group, plus its children
 * when it is expanded, so each lookup takes time linear in the number of groups. Clicks on a group
 * holder come back through onGroupClick, which flips the flag and then reports the inserted or
 * removed child rows so RecyclerView can update them. Subclasses create and bind the holders, and
 * the expand state can be saved to and restored from a Bundle.
 */
package com.calvitia.ui.views.widgets.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui.views.widgets.expandablerecyclerview.listeners.ExpandCollapseListener;
import com.calvitia.ui.views.widgets.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.calvitia.ui.views.widgets.expandablerecyclerview.listeners.OnGroupClickListener;
import com.calvitia.ui.views.widgets.expandablerecyclerview.models.ExpandableGroup;
import com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.ChildViewHolder;
import com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list of groups, each shown as a group row followed, while expanded,
 * by its child rows. Rows are addressed by their flat adapter position.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExpandCollapseListener, OnGroupClickListener {

    private static final String EXPAND_STATE_MAP = "expandable_recyclerview_adapter_expand_state_map";

    /**
     * These are the view type values that getItemViewType returns; any other value makes
     * onCreateViewHolder throw.
     */
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    protected final List<? extends ExpandableGroup> groups;
    /**
     * Index i is true while group i is expanded. The array is sized once, in the constructor, so
     * its length must equal groups.size(); a group added to the list later has no flag, and the
     * walks then index past the end.
     */
    protected boolean[] expandedGroupIndexes;
    private OnGroupClickListener groupClickListener;
    private GroupExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP) {
            GVH gvh = onCreateGroupViewHolder(parent, viewType);
            // Registers the adapter as the holder's click listener, so a click on the group row
            // reaches onGroupClick and toggles the group.
            gvh.setOnGroupClickListener(this);
            return gvh;
        } else if (viewType == CHILD) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("viewType is not valid");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = unflatten(position);
        ExpandableGroup group = groups.get(pos[0]);
        // A negative child index marks the group row. Its holder is then set to the expanded or
        // collapsed look that matches the stored flag, because a recycled holder may still show
        // another group's state.
        if (pos[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
            if (isGroupExpanded(group)) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else {
            // pos[1] is the zero-based index into the group's items.
            onBindChildViewHolder((CVH) holder, position, group, pos[1]);
        }
    }

    @Override
    public int getItemCount() {
        // Each group adds its own row, plus its child count only when expanded. Example: groups
        // with 2 and 3 children, with only the second expanded, give 1 + 1 + 3 = 5.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expandedGroupIndexes[i] ? groups.get(i).getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? GROUP : CHILD;
    }

    /**
     * {group index, child index or -1 for the group row} of a flat adapter position.
     */
    protected int[] unflatten(int flatPosition) {
        // Subtracts each group's row span until the position falls inside one. Example: with spans
        // 1 (collapsed) and 4 (expanded, 3 children), position 3 becomes 2 after the first group,
        // and 2 < 4 returns {1, 1}, the second child.
        int adapted = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            int rows = 1 + (expandedGroupIndexes[i] ? groups.get(i).getItemCount() : 0);
            if (adapted < rows) {
                return new int[]{i, adapted - 1};
            }
            adapted -= rows;
        }
        // Reached only for a position at or beyond getItemCount().
        throw new RuntimeException("Unknown state");
    }

    /**
     * Gives the flat position of a group's own row as the sum of the spans of all groups before
     * it. It never reads the flag of groupIndex itself.
     */
    private int flatGroupPosition(int groupIndex) {
        int flat = 0;
        for (int i = 0; i < groupIndex; i++) {
            flat += 1 + (expandedGroupIndexes[i] ? groups.get(i).getItemCount() : 0);
        }
        return flat;
    }

    @Override
    public void onGroupExpanded(int flatPosition, int groupPosition) {
        // Rebinds the group row so its holder shows the expanded look, then announces the children
        // as inserted directly below it. A group with no items only gets the row change.
        notifyItemChanged(flatPosition);
        int count = groups.get(groupPosition).getItemCount();
        if (count > 0) {
            notifyItemRangeInserted(flatPosition + 1, count);
        }
        // The outside listener receives the group object, not positions.
        if (expandCollapseListener != null) {
            expandCollapseListener.onGroupExpanded(groups.get(groupPosition));
        }
    }

    @Override
    public void onGroupCollapsed(int flatPosition, int groupPosition) {
        // Mirrors onGroupExpanded: the children directly below the group row are announced as
        // removed.
        notifyItemChanged(flatPosition);
        int count = groups.get(groupPosition).getItemCount();
        if (count > 0) {
            notifyItemRangeRemoved(flatPosition + 1, count);
        }
        if (expandCollapseListener != null) {
            expandCollapseListener.onGroupCollapsed(groups.get(groupPosition));
        }
    }

    @Override
    public boolean onGroupClick(int flatPos) {
        // The outside click listener only observes; its return value is ignored and the toggle
        // always happens.
        if (groupClickListener != null) {
            groupClickListener.onGroupClick(flatPos);
        }
        return toggleGroup(flatPos);
    }

    /**
     * Expands or collapses the group at flatPos; returns true if it is now expanded.
     */
    public boolean toggleGroup(int flatPos) {
        // Any flat position inside the group, including one of its child rows, toggles that whole
        // group.
        int groupIndex = unflatten(flatPos)[0];
        return toggleGroupIndex(groupIndex);
    }

    public boolean toggleGroup(ExpandableGroup group) {
        // indexOf matches by equals. A group not in the list gives -1, and the array access in
        // toggleGroupIndex then throws.
        return toggleGroupIndex(groups.indexOf(group));
    }

    private boolean toggleGroupIndex(int groupIndex) {
        boolean expanded = expandedGroupIndexes[groupIndex];
        // Flipping the flag before notifying means getItemCount already reflects the new row count
        // when RecyclerView reacts. The position lookup is unaffected, because it only sums the
        // groups before this one.
        expandedGroupIndexes[groupIndex] = !expanded;
        if (expanded) {
            onGroupCollapsed(flatGroupPosition(groupIndex), groupIndex);
        } else {
            onGroupExpanded(flatGroupPosition(groupIndex), groupIndex);
        }
        return !expanded;
    }

    public boolean isGroupExpanded(int flatPos) {
        return expandedGroupIndexes[unflatten(flatPos)[0]];
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        // Unlike the position overload, an unknown group reads as collapsed instead of throwing.
        int index = groups.indexOf(group);
        return index >= 0 && expandedGroupIndexes[index];
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Flags are stored by group index, so a restore only lines up when the same groups are
        // present in the same order.
        savedInstanceState.putBooleanArray(EXPAND_STATE_MAP, expandedGroupIndexes);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle, or one saved without expand state, leaves the current flags untouched.
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXPAND_STATE_MAP)) {
            return;
        }
        // Replaces the whole array, so its length must equal groups.size() for the position walks
        // to stay in bounds. notifyDataSetChanged follows because the row count may differ.
        expandedGroupIndexes = savedInstanceState.getBooleanArray(EXPAND_STATE_MAP);
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        groupClickListener = listener;
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }
}
