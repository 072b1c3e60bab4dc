/*
 * Wraps one batch number; AttandanceModel and AttandanceModel_MyStaff each keep a list of these.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BatchName implements Serializable {
    @SerializedName("BatchNo")
    public int BatchNo;
}
