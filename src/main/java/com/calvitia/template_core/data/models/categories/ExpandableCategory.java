/*
 * Wraps a Category so it can pass through a Parcel, for example inside a Bundle. The category is
 * written as one Gson JSON string and read back by parsing that string with a new Gson.
 */
package com.calvitia.template_core.data.models.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.google.gson.Gson;

/**
 * One child category inside an ExpandableCategoryGroup.
 */
public class ExpandableCategory implements Parcelable {

    private Category category;

    public ExpandableCategory(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only this JSON string is written, so anything Gson leaves out, such as transient fields,
        // is lost across the parcel.
        dest.writeString(new Gson().toJson(category));
    }

    public static final Creator<ExpandableCategory> CREATOR = new Creator<ExpandableCategory>() {
        @Override
        public ExpandableCategory createFromParcel(Parcel in) {
            // Reads the single string written above; the order and count of reads must match
            // writeToParcel.
            return new ExpandableCategory(new Gson().fromJson(in.readString(), Category.class));
        }

        @Override
        public ExpandableCategory[] newArray(int size) {
            return new ExpandableCategory[size];
        }
    };
}
