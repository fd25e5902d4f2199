/*
 * Gives access to the underlying engine element and lets callers show or hide the item.
 */
package com.calvitia.map.models.interfaces;

import com.rallevia.vectorelements.VectorElement;

/**
 * A map item backed by one engine vector element.
 */
public interface CalvitiaVectorElement {
    VectorElement getVectorElement();

    void setVisible(boolean visible);
}
