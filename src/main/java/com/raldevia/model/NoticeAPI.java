/*
 * Holds one notice read from JSON by Gson, keyed by names identical to the fields; every String
 * starts empty, so a missing key yields an empty string rather than null, while an explicit JSON
 * null still stores null.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class NoticeAPI {
    @SerializedName("NoticeId")
    public int NoticeId;
    /**
     * Starts at 1, not 0, so a notice whose JSON lacks eNoticeFor keeps 1, whereas a missing
     * NoticeId stays 0.
     */
    @SerializedName("eNoticeFor")
    public int eNoticeFor=1;
    @SerializedName("DownLoadPath")
    public String DownLoadPath="";
    @SerializedName("ImagePathThumb")
    public String ImagePathThumb="";
    @SerializedName("ImagePath")
    public String ImagePath="";
    @SerializedName("Designation")
    public String Designation="";
    @SerializedName("Division")
    public String Division="";
    @SerializedName("Standard")
    public String Standard="";
    @SerializedName("Branch")
    public String Branch="";
    @SerializedName("StrDisplayDate")
    public String StrDisplayDate="";
    @SerializedName("StrDisplayToDate")
    public String StrDisplayToDate="";
    @SerializedName("StrDisplayFromDate")
    public String StrDisplayFromDate="";
    @SerializedName("Description")
    public String Description="";
    @SerializedName("NoticeName")
    public String NoticeName="";
    @SerializedName("NoticeType")
    public String NoticeType="";
}
