/*
 * Holds one news item parsed from JSON by Gson; the Java field names differ from the keys, so the
 * annotations alone bind them, e.g. the key UploadDatetimeStr fills uploadDatetimeString.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsEventModel implements Serializable{
    @SerializedName("NewsId")
    public int newsId;
    @SerializedName("UploadDatetimeStr")
    public String uploadDatetimeString;
    @SerializedName("NewsTitle")
    public String newsTitle;
    @SerializedName("NewsDescription")
    public String newsDescription;
    @SerializedName("NewsImagePath")
    public String newsImagePath;
    @SerializedName("NewsImagePathThumb")
    public String newsImagePathThumb;
    @SerializedName("NewsDateSort")
    public String newsDateSort;
}
