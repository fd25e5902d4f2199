/*
 * Gson model holding the favorite mall ids under the JSON key List.
 */
package com.calvitia.template_core.data.models.profile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavoriteMallsResponse {

    @SerializedName(value = "List")
    private ArrayList<Integer> mallList;

    public FavoriteMallsResponse(ArrayList<Integer> mallList) {
        this.mallList = mallList;
    }

    public ArrayList<Integer> getMallList() {
        // A missing List key gives a new empty list on each call, so items added to that list are
        // not kept.
        return mallList == null ? new ArrayList<>() : mallList;
    }
}
