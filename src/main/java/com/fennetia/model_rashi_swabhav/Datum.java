/*
 * One entry of a category, holding a title and its description text.
 */
package com.fennetia.model_rashi_swabhav;

public class Datum {
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
