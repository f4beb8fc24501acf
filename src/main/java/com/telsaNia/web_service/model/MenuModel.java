package com.telsaNia.web_service.model;

/**
 * One row of the icon menus shown through CommonFieldAdapter: a title and a drawable resource id.
 */
public class MenuModel {

    private String title;
    private int image;

    public MenuModel(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
