/*
 * Reports a button click in the country and city grid, with its position and the adapter's Type.
 */
package com.calvitia.ui.interfaces.property_list;

import com.calvitia.ui.views.adapters.property_lists.PropertyListSearchCountryCityGridAdapter;

public interface PropertySearchCountryCityButtonOnClickListener {
    void onButtonClicked(int position, PropertyListSearchCountryCityGridAdapter.Type type);
}
