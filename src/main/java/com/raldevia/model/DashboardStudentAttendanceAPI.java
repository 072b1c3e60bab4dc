/*
 * Student attendance counts for one batch, including pending, as listed in DashboardAPI; all
 * default to zero.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class DashboardStudentAttendanceAPI {

    @SerializedName("TotalPending")
    public int TotalPending = 0;

    @SerializedName("TotalAbsent")
    public int TotalAbsent = 0;

    @SerializedName("TotalPresent")
    public int TotalPresent = 0;

    @SerializedName("Total")
    public int Total = 0;

    @SerializedName("BatchNo")
    public int BatchNo = 0;

    /**
     * Package-private, so code outside this package cannot call new on it.
     */
    DashboardStudentAttendanceAPI() {}
}
