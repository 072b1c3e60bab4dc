package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Has the same summary shape as AttandanceModel, but its detail list is read from
 * lstStaffAttendanceDetailAPI into AttandanceDetailsModel_MyStaff items; the batch list uses the
 * same key and element type.
 */
public class AttandanceModel_MyStaff implements Serializable{
    @SerializedName("SchoolName")
    public String SchoolName;

    @SerializedName("PersonId")
    public int PersonId;

    @SerializedName("DivisionName")
    public String DivisionName;

    @SerializedName("RollNo")
    public int RollNo;

    @SerializedName("GRNumber")
    public String GRNumber;

    @SerializedName("BranchName")
    public String BranchName;

    @SerializedName("StandardName")
    public String StandardName;
    /**
     * Totals are copied from the JSON without any cross-check against TotalDay or the detail list.
     */
    @SerializedName("TotalPresent")
    public int TotalPresent;
    @SerializedName("TotalAbsent")
    public int TotalAbsent;
    @SerializedName("TotalLeave")
    public int TotalLeave;
    @SerializedName("TotalHoliday")
    public int TotalHoliday;
    @SerializedName("TotalDay")
    public int TotalDay;

    /**
     * Starts as an empty list, so a response that lacks this key gives no entries rather than
     * null.
     */
    @SerializedName("lstStaffAttendanceDetailAPI")
    public ArrayList<AttandanceDetailsModel_MyStaff> attandanceDetailsModel=new ArrayList<>();

    @SerializedName("lstBatchDetailAPI")
    public ArrayList<BatchName> lstBatchDetails=new ArrayList<>();



}
