/*
 * Gson data holder for one timetable period, read by TimeTableInfoView to fill a row.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class  StudentTTGroupItem {

    @SerializedName("StrStartTime")
    public String StrStartTime;

    @SerializedName("StrEndTime")
    public String StrEndTime;

    /**
     * TimeTableInfoView compares this text to "Lecture", "Lab", "Break" and "Free", so it must be
     * non-null; ePeriodType carries a separate int code.
     */
    @SerializedName("PeriodType")
    public String PeriodType;

    @SerializedName("ePeriodType")
    public int ePeriodType;

    @SerializedName("Branch")
    public String Branch;

    @SerializedName("Standard")
    public String Standard;

    @SerializedName("Division")
    public String Division;

    @SerializedName("Subject")
    public String Subject;

    @SerializedName("TeacherName")
    public String TeacherName;

    @SerializedName("StaffPhoto")
    public String StaffPhoto;

    @SerializedName("Class")
    public String Class;
}
