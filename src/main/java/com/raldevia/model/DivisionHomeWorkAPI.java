/*
 * Pairs a division's id and name, defaulting to 0 and an empty string.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class DivisionHomeWorkAPI {
    @SerializedName("DivisionID")
    public int DivisionID = 0;
    @SerializedName("DivisionName")
    public String DivisionName = "";
}
