/*
 * Holds one decoded server reply. Gson fills the public fields by matching each @SerializedName
 * key, so one class serves many responses and each reply fills only the keys it sends. Success and
 * Message are plain strings; the other fields are lists or single objects of the model types. Gson
 * builds the object through its implicit no-argument constructor, so fields with an ArrayList
 * initializer stay empty when their key is missing. Fields without one stay null, and callers must
 * check them before iterating.
 */
package com.raldevia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable lets a whole reply pass through Java serialization as one object. That
 * succeeds only if every element type actually held in the lists at run time is Serializable as
 * well.
 */
public class Data  implements Serializable {


    /**
     * Kept as a String, so any success test compares text rather than reading a boolean.
     */
    @SerializedName("Success")
    public String Success;
    @SerializedName("Message")
    public String Message;

    /**
     * No initializer, so this is null rather than empty when the key is missing.
     */
    @SerializedName("lstDashboardSchoolAPI")
    public ArrayList<DashboardSchoolAPI> lstDashboardSchoolAPI;

    @SerializedName("InstituteName")
    public String InstituteName;
    @SerializedName("InstituteTagline")
    public String InstituteTagline;
    @SerializedName("AboutUs")
    public String AboutUs;
    @SerializedName("SchoolLogo")
    public String SchoolLogo;
    @SerializedName("SchoolLogoThumb")
    public String SchoolLogoThumb;

    @SerializedName("lstNoticeAPI")
    public ArrayList<NoticeAPI> lstNoticeAPI;

    /**
     * From here the Java names differ from the JSON keys, with lst becoming list. A field can be
     * renamed without breaking parsing as long as its annotation keeps the key.
     */
    @SerializedName("lstSliderAPI")
    public ArrayList<Slider> listSliderAPI = new ArrayList<>();

    @SerializedName("lstNewsAPI")
    public ArrayList<NewsEventModel> listNewsAPI = new ArrayList<>();

    @SerializedName("lstGalleryAlbumAPI")
    public ArrayList<GalleryAlbum> listGalleryAlbumAPI = new ArrayList<>();

    @SerializedName("lstTimelineAPI")
    public ArrayList<TimelineAPI> listTimelineAPI = new ArrayList<>();

    @SerializedName("lstAcademicCalendarAPI")
    public ArrayList<AcademicCalendar> lstAcademicCalendarAPI;

    @SerializedName("lstAssignmentAPI")
    public ArrayList<Assignment> listAssignmentAPI = new ArrayList<>();

    @SerializedName("lstStudentComplainAPI")
    public ArrayList<ComplainQuery> lstStudentComplainAPI = new ArrayList<>();

    @SerializedName("lstCustomMenuAPI")
    public ArrayList<CustomMenuModel> lstCustomMenuAPI = new ArrayList<>();

    @SerializedName("lstStudentNoticeBoardAPI")
    public ArrayList<StudentNoticeBoardAPI> lstStudentNoticeBoardAPI = new ArrayList<>();

    @SerializedName("lstStaffNoticeBoardAPI")
    public ArrayList<StaffNoticeBoardAPI> lstStaffNoticeBoardAPI = new ArrayList<>();

    @SerializedName("lstStaffDailyReportAPI")
    public ArrayList<DailyReportAPI> lstStaffDailyReportAPI = new ArrayList<>();

    @SerializedName("lstUserDetailAPI")
    public ArrayList<UserDetails> lstUserDetailAPI = new ArrayList<>();

    /**
     * The key lstAttendanceAPI fills attandanceDetails, and the next key fills
     * staffattandanceDetails; callers reach the data only through these field names.
     */
    @SerializedName("lstAttendanceAPI")
    public ArrayList<AttandanceModel> attandanceDetails = new ArrayList<>();

    @SerializedName("lstStaffAttendanceAPI")
    public ArrayList<AttandanceModel_MyStaff> staffattandanceDetails = new ArrayList<>();

    @SerializedName("lstNotificationLogAPI")
    public ArrayList<NotificationLog> lstNotificationLogAPI = new ArrayList<>();

    @SerializedName("lstSchoolDetailAPI")
    public ArrayList<SchoolDetail> lstSchoolDetailAPI = new ArrayList<>();

    /**
     * A single object, not a list, and null when the reply has no objPersonDetailAPI key.
     */
    @SerializedName("objPersonDetailAPI")
    public PersonDetail objPersonDetail;

    @SerializedName("lstStudentDetailAPI")
    public ArrayList<StudentDetail> lstStudentDetailAPI = new ArrayList<>();

    @SerializedName("lstStudentExamlistAPI")
    public ArrayList<Exam> lstStudentExamlistAPI = new ArrayList<>();

    /**
     * This list and the next have no initializer and are null when absent, unlike lstPersonAPI
     * after them.
     */
    @SerializedName("lstStudentExamGroupAPI")
    public ArrayList<StudentExamGroup> lstStudentExamGroupAPI;

    @SerializedName("lstStudentExamGroupResultAPI")
    public ArrayList<StudentExamGroupDetails> lstStudentExamGroupResultAPI;

    @SerializedName("lstPersonAPI")
    public ArrayList<StaffDetail> lstPersonAPI = new ArrayList<>();

    @SerializedName("lstHomeWorkAPI")
    public ArrayList<StaffHomeWork> lstHomeWorkAPI = new ArrayList<>();

    @SerializedName("lstBranchHomeWorkAPI")
    public ArrayList<BranchHomeWorkAPI> lstBranchHomeWorkAPI = new ArrayList<>();

    @SerializedName("lstMaterialAPI")
    public ArrayList<MaterialAPI> lstMaterialAPI = new ArrayList<>();

    @SerializedName("lstPersonQueryAPI")
    public ArrayList<PersonQueryAPI> lstPersonQueryAPI = new ArrayList<>();

    @SerializedName("lstDashboardAPI")
    public ArrayList<DashboardAPI> lstDashboardAPI = new ArrayList<>();

    @SerializedName("lstPersonOwnQueryAPI")
    public ArrayList<PersonOwnQueryAPI> lstPersonOwnQueryAPI = new ArrayList<>();

    @SerializedName("lstGPSLocationAPI")
    public ArrayList<GPSLocation> lstGPSLocationAPI = new ArrayList<>();

    @SerializedName("lstStudentProfileAPI")
    public ArrayList<StudentProfileAPI> lstStudentProfileAPI = new ArrayList<>();

    @SerializedName("lstStaffProfileAPI")
    public ArrayList<StaffProfileAPI> lstStaffProfileAPI = new ArrayList<>();

    @SerializedName("lstViewStudentListAPI")
    public ArrayList<ViewStudentAPI> lstViewStudentListAPI = new ArrayList<>();

    /**
     * From here to the end no field has an initializer, so each one is null whenever its key is
     * absent.
     */
    @SerializedName("lstViewSingleStudentDetailAPI")
    public ArrayList<ViewSingleStudentDetailAPI> lstViewSingleStudentDetailAPI;

    @SerializedName("lstTimeTableDayOfWeekAPI")
    public ArrayList<StudentTTGroup> lstTimeTableDayOfWeekAPI;

    //// Hostel trans list///
    @SerializedName("lstStudentTransactionAPI")
    public ArrayList<HostelTrans> lstStudentTransactionAPI;

    /********** Homework *******/
    @SerializedName("lstHomeWorkDetailAPI")
    public ArrayList<HomeworkDetail> lstHomeWorkDetailAPI;

    /********Syllabus*******/
    @SerializedName("lstSyllabusAPI")
    public ArrayList<Syllabus> lstSyllabusAPI;

    /********Competitive Exam*******/
    @SerializedName("lstStudentComptExamlistAPI")
    public ArrayList<CompetitiveExam> lstStudentComptExamlistAPI;

    /***************** Institute History Begin ***************************/
    @SerializedName("lstInstituteDirectorAPI")
    public ArrayList<InstituteDirector> listInstituteDirectorAPI;

    @SerializedName("lstInstituteDocumentAPI")
    public ArrayList<Document> listInstituteDocumentAPI;

    @SerializedName("lstInstituteAchievementAPI")
    public ArrayList<InstituteAchievement> listInstituteAchievementAPI;

    /**
     * The key lstPersonTimelineAPI fills listPersonalTimeline; the two names do not line up.
     */
    @SerializedName("lstPersonTimelineAPI")
    public ArrayList<PersonalTimeLine> listPersonalTimeline;

    @SerializedName("lstResearchPublicationAPI")
    public ArrayList<ResearchPublication> listResearchPublicationAPI;

    /**
     * Each FeesDetail carries nested installments, which in turn carry their own detail rows.
     */
    @SerializedName("lstFeeDetailAPI")
    public ArrayList<FeesDetail> feesDetails;

    /**
     * A single Contact object read from objContactUsAPI.
     */
    @SerializedName("objContactUsAPI")
    public Contact contact;

    /***************** Institute History End ***************************/


}
