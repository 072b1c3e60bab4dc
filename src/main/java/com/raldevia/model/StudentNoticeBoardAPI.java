/*
 * Gson data holder for one notice-board entry: type, display date, title, description, and image
 * and download paths.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class StudentNoticeBoardAPI {
    /**
     * Kept as an int with no initializer, so it is 0 when absent; the readable label travels
     * separately in NoticeTypeName.
     */
    @SerializedName("NoticeType")
    public int NoticeType;

    @SerializedName("DownLoadPath")
    public String DownLoadPath = "";

    @SerializedName("ImagePathThumb")
    public String ImagePathThumb = "";

    @SerializedName("ImagePath")
    public String ImagePath = "";

    @SerializedName("NoticeTypeName")
    public String NoticeTypeName = "";

    @SerializedName("DisplayDate")
    public String DisplayDate = "";

    @SerializedName("Description")
    public String Description = "";

    @SerializedName("Title")
    public String Title = "";
}
