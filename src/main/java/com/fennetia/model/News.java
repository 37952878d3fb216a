package com.fennetia.model;

/**
 * One news item. loadMore is the link to the next page, ending in "start=" and its offset.
 */
public class News {
    private String title;
    private String description;
    private String time;
    private String date;
    private String source;
    private String site;
    private String loadMore;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getSource() {
        return source;
    }

    public String getSite() {
        return site;
    }

    public String getLoadMore() {
        return loadMore;
    }
}
