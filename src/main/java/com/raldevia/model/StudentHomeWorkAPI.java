/*
 * Gson data holder for one student's homework record: remark, check time and completion date
 * strings, rating, roll number, ids and completion status.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;
import com.raldevia.utils.eNums;

public class StudentHomeWorkAPI{
    @SerializedName("Remark")
    public String Remark= "";

    @SerializedName("StrCheckTime")
    public String StrCheckTime= "";

    /**
     * Dates and times arrive as preformatted strings and are not parsed here.
     */
    @SerializedName("CompliteDate")
    public String CompliteDate= "";

    @SerializedName("GRNumber")
    public String GRNumber= "";

    @SerializedName("StudentName")
    public String StudentName= "";

    @SerializedName("Rating")
    public int Rating= 0;

    @SerializedName("RollNo")
    public int RollNo= 0;

    @SerializedName("StudentId")
    public int StudentId= 0;

    @SerializedName("StudentHomeworkId")
    public int StudentHomeworkId= 0;

    /**
     * Holds the int code from eNums; a record without this key reads as Pending.
     */
    @SerializedName("eComplitionStatus")
    public int eComplitionStatus= eNums.eCompletionStatus.Pending.toInt();


}
