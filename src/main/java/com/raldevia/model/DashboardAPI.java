/*
 * Top-level dashboard response with fee, staff and student attendance, homework and hostel
 * sections, each paired with an IsShow flag.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardAPI {

    /**
     * Section objects and lists have no initializer, so a key missing from the JSON leaves them
     * null, and readers must check for that.
     */
    @SerializedName("objDashboardFeeCollectionAPI")
    public DashboardFeeCollectionAPI objDashboardFeeCollectionAPI;

    @SerializedName("lstDashboardStaffAttendanceAPI")
    public List<DashboardStaffAttendanceAPI> lstDashboardStaffAttendanceAPI;

    @SerializedName("lstDashboardStudentAttendanceAPI")
    public List<DashboardStudentAttendanceAPI> lstDashboardStudentAttendanceAPI;

    @SerializedName("objDashboardHomeWorkAPI")
    public DashboardHomeWorkAPI objDashboardHomeWorkAPI;

    @SerializedName("objDashboardHostelTransactionAPI")
    public DashboardHostelTransactionAPI objDashboardHostelTransactionAPI;

    /**
     * These boxed Booleans default to true, so a section counts as shown unless the JSON sends
     * false.
     */
    @SerializedName("IsShowFeeCollection")
    public Boolean IsShowFeeCollection = true;

    @SerializedName("IsShowStaffAttendance")
    public Boolean IsShowStaffAttendance = true;

    @SerializedName("IsShowStudentAttendance")
    public Boolean IsShowStudentAttendance = true;

    @SerializedName("IsShowHomeWork")
    public Boolean IsShowHomeWork = true;

    @SerializedName("IsShowHostelTransaction")
    public Boolean IsShowHostelTransaction = true;
}
