package com.dalrotia.republic26january.beans;

/**
 * One stored theme: the file name of its images on the theme server.
 */
public class ThemeBeans {
    private String images;

    public ThemeBeans(String images) {
        this.images = images;
    }

    public String getImages() {
        return images;
    }
}
