/*
 * Wraps a list of store ids read or written under the JSON key "List"; the getter turns a null
 * list into an empty one.
 */
package com.calvitia.template_core.data.models.profile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavoriteStoresResponse {

    @SerializedName(value = "List")
    private ArrayList<String> storeList;

    public FavoriteStoresResponse(ArrayList<String> storesList) {
        storeList = storesList;
    }

    public ArrayList<String> getStoresList() {
        // The empty list is new on every call and never stored, so items a caller adds to it are
        // lost.
        return storeList == null ? new ArrayList<>() : storeList;
    }
}
