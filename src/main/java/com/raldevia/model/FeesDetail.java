package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gives one student's fee summary, nested as FeesDetail, then its installments, then each
 * installment's detail rows.
 */
public class FeesDetail implements Serializable {
    @SerializedName("RollNo")
    public int rollNo;
    @SerializedName("GRNumber")
    public String grNumber;
    @SerializedName("SchoolName")
    public String schoolName;
    @SerializedName("BranchName")
    public String branchName;
    @SerializedName("StandardName")
    public String standardName;
    @SerializedName("DivisionName")
    public String divisionName;
    /**
     * The three totals are ints here but doubles in FeesInstallment. They hold whole numbers only,
     * and a fractional value fails to parse.
     */
    @SerializedName("TotalFee")
    public int totalFee;
    @SerializedName("TotalPaidFee")
    public int totalPaidFee;
    @SerializedName("TotalRemainingFee")
    public int totalRemainingFee;

    /**
     * Null when absent, since it has no initializer.
     */
    @SerializedName("lstFeeInstallmentAPI")
    public ArrayList<FeesInstallment> feesInstallments;

    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("IsViewFeeDetail")
    public boolean IsViewFeeDetail;
}
