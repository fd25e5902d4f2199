/*
 * Contract for items that a file-backed store keeps and looks up by integer id.
 */
package com.calvitia.positioning.core.serialized_files;

/** An item kept by {@link SerializedFileManager}, keyed by its id. */
public interface SerializedFileItem {
    int getId();
}
