/*
 * A named group of title/description entries read by Gson; the rashi list screens show or flatten
 * these.
 */
package com.fennetia.model_rashi_swabhav;

import java.util.List;

public class Category {
    private String categoryName;
    private List<Datum> data;

    public String getCategoryName() {
        return categoryName;
    }

    public List<Datum> getData() {
        return data;
    }
}
