/*
 * Per-day attendance entry held in the detail list of AttandanceModel_MyStaff; unlike
 * AttandanceDetailsModel, it has ActualDate and AttendanceNote instead of the entry and exit date
 * strings.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttandanceDetailsModel_MyStaff implements Serializable{
    @SerializedName("AttendanceId")
    public int AttendanceId;

    @SerializedName("BatchNo")
    public int BatchNo;

    @SerializedName("AttendanceMark")
    public int AttendanceMark;
    @SerializedName("FullMark")
    public String FullMark;

    /**
     * A plain string, so any date handling lies with the caller.
     */
    @SerializedName("ActualDate")
    public String ActualDate;

    @SerializedName("AttendanceRemark")
    public String AttendanceRemark;

    @SerializedName("HolidayName")
    public String HolidayName;

    @SerializedName("HolidayDetail")
    public String HolidayDetail;

    @SerializedName("AttendanceNote")
    public String AttendanceNote;
}
