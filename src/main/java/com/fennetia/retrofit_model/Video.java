package com.fennetia.retrofit_model;

/**
 * One video; videoCode is its YouTube code.
 */
public class Video {
    private String title;
    private String videoCode;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public String getDesc() {
        return desc;
    }
}
