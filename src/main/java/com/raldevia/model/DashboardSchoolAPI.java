/*
 * The top of the school-to-division attendance tree: names, image reference and counts, plus two
 * child lists for shifts and branches.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DashboardSchoolAPI {

    @SerializedName("SchoolName")
    public String SchoolName = "";

    @SerializedName("SchoolFullName")
    public String SchoolFullName = "";

    @SerializedName("SchoolImage")
    public String SchoolImage = "";

    @SerializedName("TotalAbsent")
    public int TotalAbsent = 0;

    @SerializedName("TotalPresent")
    public int TotalPresent = 0;

    @SerializedName("Total")
    public int Total = 0;

    @SerializedName("SchoolUniqueId")
    public int SchoolUniqueId = 0;

    @SerializedName("SchoolId")
    public int SchoolId = 0;

    /**
     * An int code sent with the image; this class does not interpret it.
     */
    @SerializedName("eImageExtension")
    public int eImageExtension = 0;


    /**
     * Both lists start empty, so a school sent with no shifts or branches iterates as zero items.
     */
    @SerializedName("lstDashboardShiftAPI")
    public ArrayList<DashboardShiftAPI> lstDashboardShiftAPI = new ArrayList<DashboardShiftAPI>();

    @SerializedName("lstDashboardBranchAPI")
    public ArrayList<DashboardBranchAPI> lstDashboardBranchAPI = new ArrayList<DashboardBranchAPI>();

}
