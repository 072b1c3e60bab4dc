package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Describes one fee installment with its date window, totals and nested payment rows.
 */
public class FeesInstallment implements Serializable {
    @SerializedName("FeeInstallmentId")
    public int feeInstallmentId;
    /**
     * The installment number is a String, and both dates arrive as preformatted text rather than
     * parsed dates.
     */
    @SerializedName("InstallmentNumber")
    public String installmentNumber;
    @SerializedName("StartingDateStr")
    public String startingDateStr;
    @SerializedName("LastDateStr")
    public String lastDateStr;
    @SerializedName("TotalFee")
    public double totalFee;
    @SerializedName("TotalPaidFee")
    public double totalPaidFee;
    @SerializedName("TotalRemainingFee")
    public double totalRemainingFee;
    /**
     * Null rather than empty when the reply omits lstFeeInstallmentDetailAPI.
     */
    @SerializedName("lstFeeInstallmentDetailAPI")
    public ArrayList<FeeInstallmentDetail> feeInstallmentDetails;
}
