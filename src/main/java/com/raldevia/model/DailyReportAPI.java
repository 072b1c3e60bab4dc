/*
 * One daily report with its id, title and message; the title and message default to empty text.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class DailyReportAPI {

    @SerializedName("DailyReportMasterId")
    public int DailyReportMasterId;

    @SerializedName("ReportTitle")
    public String ReportTitle = "";

    @SerializedName("ReportMessage")
    public String ReportMessage = "";

}
