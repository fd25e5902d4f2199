package com.calvitia.ui.views.widgets.expandablerecyclerview.listeners;

/**
 * Listener for when any group is expanded or collapsed in the RecyclerView
 *
 */
public interface ExpandCollapseListener {

  /**
   * Called when any group is collapsed in the RecyclerView.
   */
  void onGroupCollapsed(int flatPosition, int groupPosition);

  /**
   * Called when any group is expanded in the RecyclerView.
   */
  void onGroupExpanded(int flatPosition, int groupPosition);
}
