package com.fennetia.model;

/**
 * One home-screen tile: its id, name and drawable icon.
 */
public class Menu_Model {
    public String menuId;
    public String menuName;
    public int menuIcon;
}
