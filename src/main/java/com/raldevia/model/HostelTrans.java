package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Records one hostel account transaction. Amounts and balances are floats, with only
 * TransactionDetail defaulting to an empty string.
 */
public class HostelTrans implements Serializable {

    @SerializedName("Credit")
    public float Credit;
    @SerializedName("Debit")
    public float Debit;

    /**
     * Three separate balance fields come straight from the reply, and no arithmetic links them
     * here.
     */
    @SerializedName("CurrentBalance")
    public float CurrentBalance;
    @SerializedName("RemainingBalance")
    public float RemainingBalance;
    @SerializedName("OpeningBalance")
    public float OpeningBalance;
    @SerializedName("TransactionType")
    public String TransactionType;
    @SerializedName("NotificationText")
    public String NotificationText;
    @SerializedName("TransactionDetail")
    public String TransactionDetail="";
    @SerializedName("StudentTransactionId")
    public int StudentTransactionId;
    /**
     * The date arrives as a string.
     */
    @SerializedName("StrTransactionDate")
    public String StrTransactionDate;
}
