/*
 * Attendance counts for one shift, listed in DashboardSchoolAPI beside the branch list; it has no
 * children of its own.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class DashboardShiftAPI {

    @SerializedName("TotalAbsent")
    public int TotalAbsent = 0;

    @SerializedName("TotalPresent")
    public int TotalPresent = 0;

    @SerializedName("Total")
    public int Total = 0;

    @SerializedName("ShiftId")
    public int ShiftId = 0;

    @SerializedName("ShiftName")
    public String ShiftName = "";
}
