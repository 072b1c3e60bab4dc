package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gathers one person's attendance summary: identity and class fields, per-category totals, and two
 * lists that Gson fills from lstAttendanceDetailAPI and lstBatchDetailAPI.
 */
public class AttandanceModel implements Serializable{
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
     * Totals arrive from the JSON as given; nothing here checks that they add up to TotalDay.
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
     * Both lists start empty, so when a key is absent from the JSON, callers can loop over them
     * without a null check.
     */
    @SerializedName("lstAttendanceDetailAPI")
    public ArrayList<AttandanceDetailsModel> attandanceDetailsModel=new ArrayList<>();
    @SerializedName("lstBatchDetailAPI")
    public ArrayList<BatchName> lstBatchDetails=new ArrayList<>();

}
