/*
 * Holds a title, a description, an int image value and a URL, which the constructor sets and
 * getters expose.
 */
package com.QuateTia.model;

public class backdialogmodel{
    String app_title,app_desc,app_url;
    int app_image;

    /**
     * The arguments go title, description, image, then URL, so the int sits between the Strings.
     */
    public backdialogmodel(String app_title, String app_desc, int app_image, String app_url) {
        this.app_title = app_title;
        this.app_desc = app_desc;
        this.app_image = app_image;
        this.app_url = app_url;
    }

    public int getApp_image() {
        return app_image;
    }

    public String getApp_desc() {
        return app_desc;
    }

    public String getApp_title() {
        return app_title;
    }

    public String getApp_url() {
        return app_url;
    }
}
