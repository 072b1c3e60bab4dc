/*
 * Attendance counts for one branch, with the standards beneath it in lstDashboardStandardAPI,
 * forming the branch-to-standard-to-division tree.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DashboardBranchAPI {

    /**
     * Totals are stored as sent; Total is not computed here from present and absent.
     */
    @SerializedName("TotalAbsent")
    public int TotalAbsent = 0;

    @SerializedName("TotalPresent")
    public int TotalPresent = 0;

    @SerializedName("Total")
    public int Total = 0;

    @SerializedName("BranchID")
    public int BranchID = 0;

    @SerializedName("BranchName")
    public String BranchName = "";

    @SerializedName("lstDashboardStandardAPI")
    public ArrayList<DashboardStandardAPI> lstDashboardStandardAPI = new ArrayList<DashboardStandardAPI>();

}
