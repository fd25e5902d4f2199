/*
 * Group row holder that makes itself its item view's click handler and forwards each click, as the
 * current adapter position, to an optional listener. The expand and collapse hooks do nothing
 * here, so subclasses override them.
 */
package com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui.views.widgets.expandablerecyclerview.listeners.OnGroupClickListener;

/**
 * ViewHolder for group items of an expandable list
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

  private OnGroupClickListener listener;

  public GroupViewHolder(View itemView) {
    super(itemView);
    itemView.setOnClickListener(this);
  }

  public void expand() {}

  public void collapse() {}

  @Override public void onClick(View v) {
    if (listener != null) {
      listener.onGroupClick(getAdapterPosition());
    }
  }

  public void setOnGroupClickListener(OnGroupClickListener listener) {
    this.listener = listener;
  }

}
