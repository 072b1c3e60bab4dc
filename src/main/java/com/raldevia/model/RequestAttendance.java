/*
 * Plain holder for one person's attendance mark, remark and date.
 */
package com.raldevia.model;

public class RequestAttendance {
    public String AttendanceDate;
    public int    PersonId;
    public int    AttendanceMark;
    public String AttendanceRemark;
}
