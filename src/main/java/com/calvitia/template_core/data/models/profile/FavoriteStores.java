/*
 * Carries favorite store ids as a Gson model under the JSON key "List"; the constructor copies the
 * set into a list, so a null set throws NullPointerException.
 */
package com.calvitia.template_core.data.models.profile;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Set;

public class FavoriteStores {

    @SerializedName(value = "List")
    private ArrayList<String> favoriteStores;

    public FavoriteStores(Set<String> favouriteStores) {
        this.favoriteStores = new ArrayList<>(favouriteStores);
    }

    public ArrayList<String> getFavoriteStores() {
        return favoriteStores;
    }

}
