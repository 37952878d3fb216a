/*
 * Gson fills news from the matching JSON key; without that key it stays null.
 */
package com.fennetia.model;

import java.util.List;

public class NewsModel {
    private List<News> news;

    public List<News> getNews() {
        return news;
    }
}
