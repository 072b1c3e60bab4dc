/*
 * Holds one query record with its reply, filled by Gson from keys matching the field names; each
 * String starts empty, so an absent key such as QueryReply reads as an empty string instead of
 * null.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonOwnQueryAPI implements Serializable {
    @SerializedName("PersonQueryId")
    public int PersonQueryId;
    @SerializedName("ReceiverName")
    public String ReceiverName="";
    @SerializedName("DesignationName")
    public String DesignationName="";
    @SerializedName("QueryHeader")
    public String QueryHeader="";
    @SerializedName("QueryMessage")
    public String QueryMessage="";
    @SerializedName("StrQueryDate")
    public String StrQueryDate="";
    @SerializedName("StrReplyDate")
    public String StrReplyDate="";
    @SerializedName("QueryReply")
    public String QueryReply="";
    @SerializedName("ImagePathThumb")
    public String ImagePathThumb="";
    @SerializedName("ImagePath")
    public String ImagePath="";
}
