/*
 * Attendance counts for one standard, the middle level of the tree; its divisions sit in
 * lstDashboardDivisionAPI, which starts empty, so missing data means no children rather than null.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DashboardStandardAPI {

    @SerializedName("TotalAbsent")
    public int TotalAbsent = 0;

    @SerializedName("TotalPresent")
    public int TotalPresent = 0;

    @SerializedName("Total")
    public int Total = 0;

    @SerializedName("StandardId")
    public int StandardId = 0;

    @SerializedName("StandardName")
    public String StandardName = "";

    @SerializedName("lstDashboardDivisionAPI")
    public ArrayList<DashboardDivisionAPI> lstDashboardDivisionAPI = new ArrayList<DashboardDivisionAPI>();

}
