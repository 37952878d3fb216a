package com.fennetia.model;

/**
 * A title and description pair shown by the title/description cards.
 */
public class SimpleModel {
    public String title;
    public String description;
}
