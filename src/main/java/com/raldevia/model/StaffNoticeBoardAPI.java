/*
 * Holds one notice-board entry parsed by Gson; NoticeType is an int code here that stays 0 when
 * absent, next to its NoticeTypeName text, and every String starts empty.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class StaffNoticeBoardAPI {
    @SerializedName("NoticeType")
    public int NoticeType;
    @SerializedName("DownLoadPath")
    public String DownLoadPath="";
    @SerializedName("ImagePathThumb")
    public String ImagePathThumb="";
    @SerializedName("ImagePath")
    public String ImagePath="";
    @SerializedName("NoticeTypeName")
    public String NoticeTypeName="";
    @SerializedName("DisplayDate")
    public String DisplayDate="";
    @SerializedName("Description")
    public String Description="";
    @SerializedName("Title")
    public String Title="";
}
