/*
 * Assigned and checked homework totals, both carried as strings that default to empty.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class DashboardHomeWorkAPI {

    @SerializedName("TotalAssign")
    public String TotalAssign = "";

    @SerializedName("TotalCheck")
    public String TotalCheck = "";

}
