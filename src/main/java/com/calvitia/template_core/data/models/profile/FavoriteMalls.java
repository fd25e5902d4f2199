/*
 * Carries favorite mall ids as a Gson model under the JSON key "List", copying the given set into
 * a list in its iteration order.
 */
package com.calvitia.template_core.data.models.profile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Set;

public class FavoriteMalls {

    public FavoriteMalls(Set<Integer> favoriteMalls) {
        this.favoriteMalls = new ArrayList<>(favoriteMalls);
    }

    @SerializedName("List")
    ArrayList<Integer> favoriteMalls;

    public ArrayList<Integer> getFavoriteMalls() {
        return favoriteMalls;
    }
}
