/*
 * Request body for saving a notice through Gson; ids default to 0 and Strings to empty, so a fresh
 * object carries NoticeId 0.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class SaveNotice {
    @SerializedName("NoticeId")
    public int NoticeId = 0;
    @SerializedName("DisplayDate")
    public String DisplayDate = "";
    @SerializedName("DisplayToDate")
    public String DisplayToDate = "";
    @SerializedName("DisplayFromDate")
    public String DisplayFromDate = "";
    @SerializedName("NoticeName")
    public String NoticeName = "";
    @SerializedName("BranchID")
    public int BranchID = 0;
    @SerializedName("DesignationId")
    public int DesignationId = 0;
    @SerializedName("DivisionID")
    public int DivisionID = 0;
    @SerializedName("StandardID")
    public int StandardID = 0;
    /**
     * eNoticeFor and eNoticeType have no initializer and default to 0, so unless a caller sets
     * them they are sent as 0.
     */
    @SerializedName("eNoticeFor")
    public int eNoticeFor;
    @SerializedName("eNoticeType")
    public int eNoticeType;
    @SerializedName("Description")
    public String Description = "";
    @SerializedName("HasFile")
    public Boolean HasFile = false;
}
