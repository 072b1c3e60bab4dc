/*
 * Describes one division as Gson decodes it: its identity, student count, batches and attendance
 * totals for that division.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Division {

    @SerializedName("DivisionID")
    public int DivisionID;
    @SerializedName("DivisionName")
    public String DivisionName;
    @SerializedName("TotalStudent")
    public int TotalStudent;

    /**
     * The JSON key lstBatchDetailAPI fills the field lstBatchAPI. The list stays empty rather than
     * null when the key is absent.
     */
    @SerializedName("lstBatchDetailAPI")
    public ArrayList<BatchName> lstBatchAPI = new ArrayList<>();


    /**
     * These four counts default to zero when their keys are missing, so a zero can also mean the
     * key was absent.
     */
    @SerializedName("TotalPresent")
    public int TotalPresent;
    @SerializedName("TotalAbsent")
    public int TotalAbsent;
    @SerializedName("TotalLeave")
    public int TotalLeave;
    @SerializedName("TotalNILL")
    public int TotalNILL;
}
