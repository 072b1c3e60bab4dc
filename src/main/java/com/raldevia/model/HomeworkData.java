package com.raldevia.model;

import com.google.gson.annotations.SerializedName;
import com.raldevia.utils.eNums;

/**
 * Holds a student's status, rating and remark for one homework.
 */
public class HomeworkData {

    @SerializedName("StudentHomeworkId")
    public int StudentHomeworkId;
    @SerializedName("Rating")
    public int Rating =0;
    /**
     * Starts as Pending's int code from eNums, so an unset status means pending.
     */
    @SerializedName("eComplitionStatus")
    public int eComplitionStatus = eNums.eCompletionStatus.Pending.toInt();
    @SerializedName("Remark")
    public String Remark="";

}
