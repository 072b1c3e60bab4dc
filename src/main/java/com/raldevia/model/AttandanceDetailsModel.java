/*
 * Describes one attendance day for a person, as held in the detail list of AttandanceModel; Gson
 * fills it by the annotated keys.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttandanceDetailsModel implements Serializable{
    @SerializedName("AttendanceId")
    public int AttendanceId;

    @SerializedName("BatchNo")
    public int BatchNo;

    /**
     * The mark is numeric while FullMark is text; the JSON decides both, and this class never
     * relates them.
     */
    @SerializedName("AttendanceMark")
    public int AttendanceMark;
    @SerializedName("FullMark")
    public String FullMark;

    @SerializedName("AttendanceDateStr")
    public String AttendanceDateStr;

    @SerializedName("AttendanceRemark")
    public String AttendanceRemark;

    @SerializedName("HolidayName")
    public String HolidayName;

    @SerializedName("HolidayDetail")
    public String HolidayDetail;

    @SerializedName("EntryDateStr")
    public String EntryDateStr;

    @SerializedName("ExitDateStr")
    public String ExitDateStr;

}
