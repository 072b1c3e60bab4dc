/*
 * The leaf of the dashboard attendance tree: absent, present and total counts for one division,
 * all defaulting to zero or empty text.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class DashboardDivisionAPI {

    @SerializedName("TotalAbsent")
    public int TotalAbsent = 0;

    @SerializedName("TotalPresent")
    public int TotalPresent = 0;

    @SerializedName("Total")
    public int Total = 0;

    @SerializedName("DivisionID")
    public int DivisionID = 0;

    @SerializedName("DivisionName")
    public String DivisionName = "";
}
