package com.fennetia.upcoming_model;

/**
 * One upcoming event; dayLeft reads like "5 दिन बाँकी".
 */
public class Datum {
    private String title;
    private String date;
    private String dayLeft;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDayLeft() {
        return dayLeft;
    }
}
