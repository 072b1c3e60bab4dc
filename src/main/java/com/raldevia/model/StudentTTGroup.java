/*
 * Gson data holder for one weekday of a timetable: the day number and name, plus separate student
 * and staff period lists that share the StudentTTGroupItem type.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentTTGroup {

    @SerializedName("DayOfWeek")
    public int DayOfWeek;

    @SerializedName("DayName")
    public String DayName;

    /**
     * Neither list is initialized, so either can be null when its key is missing.
     */
    @SerializedName("lstStudentTimePeriodAPI")
    public ArrayList<StudentTTGroupItem> lstStudentTimePeriodAPI;

    @SerializedName("lstStaffTimePeriodAPI")
    public ArrayList<StudentTTGroupItem> lstStaffTimePeriodAPI;

}
