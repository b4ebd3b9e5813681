/*
 * One local gallery image with public fields. Equality and hashCode both use only imagePath, and
 * compareTo orders by the numeric dateModified string.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * 本地相册中的一张图片
 */
public class LocalImageInfo implements Serializable, Comparable<LocalImageInfo> {
    public String imageId;
    public String imagePath;
    public String name;
    public long size;
    public String dateModified;
    public boolean isSelected;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /** 新的在前 */
    @Override
    public int compareTo(LocalImageInfo another) {
        // The arguments are swapped so that sorting runs newest first: "200" comes before "100".
        return Long.compare(parseTime(another.dateModified), parseTime(dateModified));
    }

    private static long parseTime(String time) {
        try {
            // Null, empty or non-numeric text throws NumberFormatException and becomes 0, so such
            // images sort after any positive time.
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 同一路径即同一张图片 */
    @Override
    public boolean equals(Object o) {
        // Selection and the other fields are ignored, so a selected copy and an unselected copy of
        // one path are equal and share a hashCode.
        return o instanceof LocalImageInfo && imagePath != null && imagePath.equals(((LocalImageInfo) o).imagePath);
    }

    @Override
    public int hashCode() {
        return imagePath == null ? 0 : imagePath.hashCode();
    }
}
