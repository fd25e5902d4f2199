package com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for child items of an expandable list
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

  /**
   * This holder adds no click handling; subclasses bind the child content.
   */
  public ChildViewHolder(View itemView) {
    super(itemView);
  }
}
