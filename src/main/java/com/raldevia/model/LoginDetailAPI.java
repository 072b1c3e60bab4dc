package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Carries login credentials together with a description of the device and app. Every field has
 * Gson key annotations.
 */
public class LoginDetailAPI {
    @SerializedName("UserName")
    public String UserName;
    @SerializedName("Password")
    public String Password;
    @SerializedName("Brand")
    public String Brand;
    @SerializedName("Model")
    public String Model;
    @SerializedName("Manufacturer")
    public String Manufacturer;
    @SerializedName("Product")
    public String Product;
    @SerializedName("Device")
    public String Device;
    @SerializedName("Display")
    public String Display;
    @SerializedName("OSVersion")
    public String OSVersion;
    /**
     * SDK and DeviceType are ints, while AppVersionCode is a String.
     */
    @SerializedName("SDK")
    public int SDK;
    @SerializedName("IMEI")
    public String IMEI;
    @SerializedName("AppVersionName")
    public String AppVersionName;
    @SerializedName("AppVersionCode")
    public String AppVersionCode;
    @SerializedName("DeviceType")
    public int DeviceType;

    /**
     * When this object is serialized, Gson omits null fields by default, so an unset token or
     * device id produces no key at all.
     */
    @SerializedName("DeviceToken")
    public String DeviceToken;
    @SerializedName("DeviceId")
    public String DeviceId;
}
