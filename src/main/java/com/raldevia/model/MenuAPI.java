/*
 * Carries a set of on/off switches that Gson fills from a JSON object, one boolean per key, with
 * every key spelled exactly like its field. Gson builds the object through its implicit
 * no-argument constructor, so the field initializers run first and any key absent from the JSON
 * keeps its initial value. The fields are public and mutable and the class has no logic, so a
 * reader of a switch gets whatever value Gson or other code last wrote.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

public class MenuAPI {
    /**
     * Has no initializer, so it starts false, as Logout and Login below do; these three are the
     * only switches that start false, so a response must send true to turn any of them on.
     */
    @SerializedName("StudentResult")
    public boolean StudentResult;
    @SerializedName("Logout")
    public boolean Logout=false;
    @SerializedName("Login")
    public boolean Login=false;
    /**
     * From here every Common switch starts true, so a response that omits one leaves it on and
     * only an explicit false turns it off.
     */
    @SerializedName("CommonDownloadSection")
    public boolean CommonDownloadSection=true;
    @SerializedName("CommonNewsEvent")
    public boolean CommonNewsEvent=true;
    @SerializedName("CommonGalleryAlbum")
    public boolean CommonGalleryAlbum=true;
    @SerializedName("CommonNoticeBoard")
    public boolean CommonNoticeBoard=true;
    @SerializedName("CommonHome")
    public boolean CommonHome=true;
    @SerializedName("CommonResearch")
    public boolean CommonResearch=true;
    @SerializedName("CommonDocument")
    public boolean CommonDocument=true;
    @SerializedName("CommonAchievement")
    public boolean CommonAchievement=true;
    @SerializedName("CommonDignitaries")
    public boolean CommonDignitaries=true;
    @SerializedName("CommonCustomMenu")
    public boolean CommonCustomMenu=true;
    @SerializedName("CommonAboutUs")
    public boolean CommonAboutUs=true;
    @SerializedName("CommonContactUs")
    public boolean CommonContactUs=true;
    /**
     * The Student switches from here down to StudentNotification also start true.
     */
    @SerializedName("StudentHomework")
    public boolean StudentHomework=true;
    @SerializedName("StudentAttendance")
    public boolean StudentAttendance=true;
    @SerializedName("StudentTimeTable")
    public boolean StudentTimeTable=true;
    @SerializedName("StudentNoticeBoard")
    public boolean StudentNoticeBoard=true;
    @SerializedName("StudentDashBoard")
    public boolean StudentDashBoard=true;
    @SerializedName("StudentCompExam")
    public boolean StudentCompExam=true;
    @SerializedName("StudentExamGroup")
    public boolean StudentExamGroup=true;
    @SerializedName("StudentExam")
    public boolean StudentExam=true;
    @SerializedName("StudentQuery")
    public boolean StudentQuery=true;
    @SerializedName("StudentFees")
    public boolean StudentFees=true;
    @SerializedName("StudentAssignment")
    public boolean StudentAssignment=true;
    @SerializedName("StudentAcademicCalendar")
    public boolean StudentAcademicCalendar=true;
    @SerializedName("StudentSyllabus")
    public boolean StudentSyllabus=true;
    @SerializedName("StudentHostelTrans")
    public boolean StudentHostelTrans=true;
    @SerializedName("StudentBusLocation")
    public boolean StudentBusLocation=true;
    @SerializedName("StudentProfile")
    public boolean StudentProfile=true;
    @SerializedName("StudentNotification")
    public boolean StudentNotification=true;
    /**
     * The Staff switches through StaffViewStudent start true as well, so an empty JSON object
     * yields all of them enabled.
     */
    @SerializedName("StaffAssignment")
    public boolean StaffAssignment=true;
    @SerializedName("StaffHomework")
    public boolean StaffHomework=true;
    @SerializedName("StaffMyAttendance")
    public boolean StaffMyAttendance=true;
    @SerializedName("StaffTimeTable")
    public boolean StaffTimeTable=true;
    @SerializedName("StaffFillAttendance")
    public boolean StaffFillAttendance=true;
    @SerializedName("StaffNoticeBoard")
    public boolean StaffNoticeBoard=true;
    @SerializedName("StaffDailyReport")
    public boolean StaffDailyReport=true;
    @SerializedName("StaffSendNotification")
    public boolean StaffSendNotification=true;
    @SerializedName("StaffSendQuery")
    public boolean StaffSendQuery=true;
    @SerializedName("StaffViewQuery")
    public boolean StaffViewQuery=true;
    @SerializedName("StaffBusLocation")
    public boolean StaffBusLocation=true;
    @SerializedName("StaffProfile")
    public boolean StaffProfile=true;
    @SerializedName("StaffNotification")
    public boolean StaffNotification=true;
    @SerializedName("StaffDashboard")
    public boolean StaffDashboard=true;
    @SerializedName("StaffManageNotice")
    public boolean StaffManageNotice=true;
    @SerializedName("StaffViewStudent")
    public boolean StaffViewStudent=true;


}
