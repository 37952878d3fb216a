/*
 * A named category with its Video entries, exposed only through getters.
 */
package com.fennetia.retrofit_model;

import java.util.List;

public class Category {
    private String categoryName;
    private List<Video> videos;

    public String getCategoryName() {
        return categoryName;
    }

    public List<Video> getVideos() {
        return videos;
    }
}
