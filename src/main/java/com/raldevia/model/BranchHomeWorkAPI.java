/*
 * Groups standard-level homework entries under one branch; the list starts empty, so a branch sent
 * without standards gives zero items, not null.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BranchHomeWorkAPI {

    @SerializedName("BranchID")
    public int BranchID = 0;

    @SerializedName("BranchName")
    public String BranchName = "";

    @SerializedName("lstStandardHomeWorkAPI")
    public ArrayList<StandardHomeWorkAPI> lstStandardHomeWorkAPI = new ArrayList<StandardHomeWorkAPI>();

}
