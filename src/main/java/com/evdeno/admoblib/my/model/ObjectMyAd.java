/*
 * Plain holder that Gson fills by field name, so the snake_case field names must match the JSON
 * keys exactly. The getters return the fields unchanged, and a missing key leaves its field null.
 */
package com.evdeno.admoblib.my.model;

/**
 * One entry of the list_app array in config_ad.
 */
public class ObjectMyAd {
    private String package_name;
    private String app_icon;
    private String name_app;
    private String des_app;
    private String install_count;
    private String img_dialog;

    public String getPackageName() {
        return package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getName_app() {
        return name_app;
    }

    public String getDes_app() {
        return des_app;
    }

    public String getInstall_count() {
        return install_count;
    }

    public String getImg_dialog() {
        return img_dialog;
    }
}
