/*
 * Holds an int icon id and a title for one sub-item; both can be read and replaced through plain
 * getters and setters, which do no checks.
 */
package com.calvitia.ui.models.widget;

public class FloatingCircularSubItemModel {

    private int iconId;
    private String title;

    public FloatingCircularSubItemModel(int iconId, String title) {
        this.iconId = iconId;
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
