package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Describes one payment row inside a fee installment.
 */
public class FeeInstallmentDetail implements Serializable {
    @SerializedName("FeeInstallmentDetailId")
    public int feeInstallmentDetailId;
    @SerializedName("ReceiptGroup")
    public String receiptGroup;
    /**
     * Amount and totalPaidFee are doubles, but totalRemainingFee is an int. Gson rejects a
     * fractional JSON value for it, such as 12.5.
     */
    @SerializedName("Amount")
    public double amount;
    @SerializedName("TotalPaidFee")
    public double totalPaidFee;
    @SerializedName("TotalRemainingFee")
    public int totalRemainingFee;
    @SerializedName("FeeType")
    public String feeType;
}
