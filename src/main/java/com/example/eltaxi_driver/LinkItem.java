package com.example.eltaxi_driver;

import com.google.gson.annotations.SerializedName;

/**
 * One server-supplied link of the side menu. Gson fills the fields from get_links.php; a missing
 * key stays null.
 */
public class LinkItem {
    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("url")
    private String url;

    @SerializedName("icon_url")
    private String icon_url;

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getUrl() { return url; }

    public String getIcon_url() { return icon_url; }
}
