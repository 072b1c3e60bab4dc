/*
 * Describes one branch and the standards under it; every field has a default, so keys absent from
 * the JSON leave zero, empty text or an empty list.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Branch {

    @SerializedName("BranchID")
    public int BranchID = 0;

    @SerializedName("SerialNo")
    public int SerialNo = 0;

    @SerializedName("BranchName")
    public String BranchName = "";

    @SerializedName("Language")
    public String Language = "";

    @SerializedName("lstStandardDetailAPI")
    public ArrayList<Standard> lstStandardDetailAPI = new ArrayList<Standard>();

}
