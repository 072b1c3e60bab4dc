/*
 * Bundles one of each dashboard section object, including a field of its own type, so the JSON may
 * nest this structure to any depth.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class DashboardHostelTransactionAPI {

    /**
     * No field is initialized, so each one stays null unless its key is present.
     */
    @SerializedName("objDashboardFeeCollectionAPI")
    public DashboardFeeCollectionAPI objDashboardFeeCollectionAPI;

    @SerializedName("objDashboardStaffAttendanceAPI")
    public DashboardStaffAttendanceAPI objDashboardStaffAttendanceAPI;

    @SerializedName("objDashboardStudentAttendanceAPI")
    public DashboardStudentAttendanceAPI objDashboardStudentAttendanceAPI;

    @SerializedName("objDashboardHomeWorkAPI")
    public DashboardHomeWorkAPI objDashboardHomeWorkAPI;

    @SerializedName("objDashboardHostelTransactionAPI")
    public DashboardHostelTransactionAPI objDashboardHostelTransactionAPI;
}
