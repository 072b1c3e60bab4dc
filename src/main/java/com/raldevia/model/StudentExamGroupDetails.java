/*
 * Serializable Gson holder for a student's results within one exam group: percentage, grade, rank,
 * the highest percentage and the per-exam result list.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentExamGroupDetails implements Serializable {
    /**
     * The only field without a default, so it is null when the key is missing.
     */
    @SerializedName("GroupName")
    public String GroupName;

    @SerializedName("ResultPercentage")
    public double ResultPercentage= 0;

    @SerializedName("ResultGrade")
    public String ResultGrade = "";

    @SerializedName("Rank")
    public String Rank = "";

    @SerializedName("HighestPercentage")
    public double HighestPercentage = 0;

    @SerializedName("lstGroupSingleExamResultAPI")
    public ArrayList<StudentGroupSingleExamResult> lstGroupSingleExamResultAPI;

    /**
     * Starts the list empty because Gson runs this constructor before filling fields.
     */
    public StudentExamGroupDetails(){
        lstGroupSingleExamResultAPI=new ArrayList<>();
    }
}
