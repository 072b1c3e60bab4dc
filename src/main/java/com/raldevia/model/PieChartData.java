/*
 * Groups MPAndroidChart pie data with its label texts.
 */
package com.raldevia.model;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PieChartData implements Serializable {
    @SerializedName("piedata")
    public PieData piedata;
    @SerializedName("Description")
    public String Description = "";
    public ArrayList<String> xVals;
    @SerializedName("BatchNo")
    public String BatchNo;
    @SerializedName("piedataNew")

    public PieDataSet piedataNew;
    public Boolean IsStaff=false;
    @SerializedName("CenterText")
    public String CenterText = "";

    /**
     * Creates an empty PieData, so piedata is not null right after construction; Gson also calls
     * this constructor, so the piedata key replaces it only when present.
     */
    public PieChartData()
    {
        piedata=new PieData();
    }
}
