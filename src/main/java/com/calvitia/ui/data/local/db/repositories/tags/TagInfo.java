package com.calvitia.ui.data.local.db.repositories.tags;

/**
 * Immutable summary of a tag's name, id and icon, created only through Builder.
 */
public class TagInfo {

    private String tagName;
    private int tagIconId = -1;
    private int tagId;
    private float tagIconSize = -1;

    /**
     * The -1 field defaults are overwritten here, so a TagInfo built without tagIcon or
     * tagIconSize gets 0 for them.
     */
    TagInfo(Builder builder) {
        this.tagName = builder.tagName;
        this.tagIconId = builder.tagIcon;
        this.tagId = builder.tagId;
        this.tagIconSize = builder.tagIconSize;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public int getTagIconId() {
        return tagIconId;
    }

    public float getTagIconSize() {
        return tagIconSize;
    }

    @Override
    public String toString() {
        return "TagInfo: " + "tagName=" + this.tagName + ",tagId=" + this.tagId + ",tagIconId=" + this.tagIconId + ",tagIconSize=" + this.tagIconSize;
    }

    /**
     * Each setter returns the builder so calls can be chained. build may be called more than once,
     * and each call gives a separate TagInfo holding the values set so far.
     */
    public static class Builder {
        String tagName;
        int tagIcon;
        int tagId;
        float tagIconSize;

        public Builder tagName(String tagName) {
            this.tagName = tagName;
            return this;
        }

        public Builder tagIcon(int tagIcon) {
            this.tagIcon = tagIcon;
            return this;
        }

        public Builder tagId(int tagId) {
            this.tagId = tagId;
            return this;
        }

        public Builder tagIconSize(float tagIconSize) {
            this.tagIconSize = tagIconSize;
            return this;
        }

        public TagInfo build() {
            return new TagInfo(this);
        }
    }
}
