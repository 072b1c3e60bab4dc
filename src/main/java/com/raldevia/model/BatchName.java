package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one BatchNo per entry of lstBatchDetailAPI; 0 when the key is missing.
 */
public class BatchName {
    @SerializedName("BatchNo")
    public int BatchNo;
}
