/*
 * Fee collection totals for the dashboard, each an int that defaults to zero.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class DashboardFeeCollectionAPI {

    @SerializedName("TotalReceipt")
    public int TotalReceipt = 0;

    @SerializedName("TotalChequeAmount")
    public int TotalChequeAmount = 0;

    @SerializedName("TotalCashAmount")
    public int TotalCashAmount = 0;

    @SerializedName("TotalAmount")
    public int TotalAmount = 0;

    /**
     * Package-private, so only code in this package can construct it with new.
     */
    DashboardFeeCollectionAPI() {}
}
