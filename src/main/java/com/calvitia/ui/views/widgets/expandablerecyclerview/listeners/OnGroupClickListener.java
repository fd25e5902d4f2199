/*
 * Receives the adapter position of a clicked group row.
 */
package com.calvitia.ui.views.widgets.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
  boolean onGroupClick(int flatPos);
}
