package com.example.eltaxi_driver;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get_links.php. A missing key leaves the default: false for success and null for
 * message and data.
 */
public class ApiResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<LinkItem> data;

    public boolean isSuccess() { return success; }

    public String getMessage() { return message; }

    public List<LinkItem> getData() { return data; }
}
