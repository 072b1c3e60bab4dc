package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Describes one GPS point with its marker and display text.
 */
public class GPSLocation implements Serializable {
    @SerializedName("GPSTime")
    public String GPSTime = "";
    /**
     * Coordinates are Strings with no default, so they are null when missing and must be parsed
     * before use.
     */
    @SerializedName("Latitude")
    public String Latitude;
    @SerializedName("Longitude")
    public String Longitude;
    @SerializedName("DisplayData1")
    public String DisplayData1 = "";
    @SerializedName("DisplayData2")
    public String DisplayData2 = "";
    @SerializedName("MarkerPath")
    public String MarkerPath = "";

    /**
     * Package-private, but Gson can still call it through reflection, so the field initializers
     * run.
     */
    GPSLocation() {

    }
}
