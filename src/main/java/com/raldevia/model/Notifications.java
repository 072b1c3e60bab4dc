/*
 * Holds one notification record from JSON via Gson; NotificationId falls back to 0 and every
 * String to null when its key is missing, and the int and String fields let the whole object pass
 * through Java serialization.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notifications implements Serializable
{
    @SerializedName("NotificationId")
    public int NotificationId;
    @SerializedName("Title")
    public String Title;
    @SerializedName("SubTitle")
    public String SubTitle;
    @SerializedName("DownLoadPath")
    public String DownLoadPath;
    @SerializedName("ImagePathThumb")
    public String ImagePathThumb;
    @SerializedName("ImagePathDisplay")
    public String ImagePathDisplay;
    @SerializedName("Description")
    public String Description;
    @SerializedName("DetailDateTimeStr")
    public String DetailDateTimeStr;
    @SerializedName("PersonName")
    public String PersonName;
}
