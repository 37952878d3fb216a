/*
 * A title and detail text pair, readable only through its getters.
 */
package com.fennetia.retrofit_model;

public class Result {
    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
