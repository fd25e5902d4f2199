package com.calvitia.ui.search;

import androidx.annotation.NonNull;

/**
 * Callbacks for items picked from the search drop-down; both string values are non-null, while the
 * entity group carries no annotation.
 */
public interface SearchListener {
  /**
   * Raised when a drop down feed item was selected.
   *
   * @param value A value associated with that result item.
   */
  void onFeedItemSelected(@NonNull final String value);

  /**
   * Raised when a drop down alert result item was selected.
   *
   * @param value A value associated with that result item.
   */
  void onAlertSelected(@NonNull final String value);

  /**
   * Raised when a drop down cross-property result item was selected.
   *
   * @param value The group of entities associated with the result item.
   */
  void onCrossPropertySearchEntityGroupSelected(final EntityGroup value);
}
