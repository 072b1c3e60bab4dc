/*
 * Holds institute contact details: email, phone, address, name, social links and a coordinate pair
 * that defaults to zero.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable{

    @SerializedName("Email")
    public String email = "";

    @SerializedName("Contact")
    public String contact = "";

    @SerializedName("Address")
    public String address = "";

    @SerializedName("InstituteName")
    public String instituteName = "";

    @SerializedName("TwitterURL")
    public String twitterUrl = "";

    @SerializedName("FacebookURL")
    public String facebookUrl = "";

    /**
     * The field name and the JSON key are spelled differently; only the annotation string is
     * matched, so changing it changes which key fills this field.
     */
    @SerializedName("PinteresURL")
    public String pintrestUrl = "";

    @SerializedName("YouTubeURL")
    public String youtubeUrl = "";

    @SerializedName("Longitude")
    public double longitude = 0;

    @SerializedName("Latitude")
    public double latitude = 0;


}
