package com.calvitia.ui.views.widgets.expandablerecyclerview.listeners;

import com.calvitia.ui.views.widgets.expandablerecyclerview.models.ExpandableGroup;

/**
 * Interface for detecting when a specific group is expanded or collapsed
 */
public interface GroupExpandCollapseListener {

  /**
   * Called when a group is expanded
   *
   * @param group group that is expanded
   */
  void onGroupExpanded(ExpandableGroup group);

  /**
   * Called when a group is collapsed
   *
   * @param group group that is collapsed
   */
  void onGroupCollapsed(ExpandableGroup group);
}
