/*
 * Holds one query record with sender and reply details, filled by Gson from keys that match the
 * field names. Most Strings start empty, but QueryHeader, QueryMessage and StrQueryDate have no
 * initializer, so those three stay null when their keys are missing.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonQueryAPI implements Serializable {
    @SerializedName("PersonQueryId")
    public int PersonQueryId;
    @SerializedName("ReceiverPersonId")
    public int ReceiverPersonId;
    @SerializedName("QueryHeader")
    public String QueryHeader;
    @SerializedName("QueryMessage")
    public String QueryMessage;
    @SerializedName("StrQueryDate")
    public String StrQueryDate;
    @SerializedName("SenderName")
    public String SenderName="";
    @SerializedName("MobileNo")
    public String MobileNo="";
    @SerializedName("DesignationName")
    public String DesignationName="";
    @SerializedName("BranchName")
    public String BranchName="";
    @SerializedName("StandardName")
    public String StandardName="";
    @SerializedName("DivisionName")
    public String DivisionName="";
    @SerializedName("QueryReply")
    public String QueryReply="";
    @SerializedName("StrReplyDate")
    public String StrReplyDate="";
    @SerializedName("QueryDate")
    public String QueryDate="";
    @SerializedName("IsStaff")
    public boolean IsStaff=false;
    @SerializedName("ImagePathThumb")
    public String ImagePathThumb="";
    @SerializedName("ImagePath")
    public String ImagePath="";
    /**
     * A boxed Boolean starting false: an absent key keeps false, but an explicit JSON null stores
     * null, and unboxing that null in a condition throws NullPointerException.
     */
    @SerializedName("HasFile")
    public Boolean HasFile=false;
}
