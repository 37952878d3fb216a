/*
 * Top level of the categories response; loadCategories caches its categories list and shows it.
 */
package com.fennetia.model_rashi_swabhav;

import java.util.List;

public class RashiSovabModel {
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
