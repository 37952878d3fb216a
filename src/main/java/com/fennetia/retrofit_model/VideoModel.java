/*
 * Wraps the list of video Category groups, read through getCategories.
 */
package com.fennetia.retrofit_model;

import java.util.List;

public class VideoModel {
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
