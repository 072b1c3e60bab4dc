/*
 * Keeps shared string keys as public constants: intent extra names, HTTP request parameter names,
 * an expected response value and notification payload keys, so each caller uses one spelling per
 * key.
 */
package com.raldevia.utils;

public class CS {

    /**
     * Extras
     */
    public static final String inDetailObject = "detailObject";
    /**
     * An extra is put and read under the same string on both screens, so changing a value here
     * changes both sides together.
     */
    public static final String inContentId = "ContentId";
    public static final String inContentType = "ContentType";
    public static final String inNotificationLogId = "NotificationLogId";
    public static final String inExamId = "ExamId";
    public static final String inPersonIds = "PersonIds";
    public static final String inPersonQueryAPI = "personqueryAPI";
    public static final String inIsEditMode = "IsEditMode";
    public static final String inNotifyTime = "NotifyTime";


    /**
     * Parameters
     */
    public static final String parUserName = "username";
    /**
     * Request parameter names go to the server exactly as written, case included. parUserName and
     * parPassword also serve as the keys under which credentials are read from stored user
     * defaults.
     */
    public static final String parPassword = "password";
    public static final String parDeviceType = "DeviceType";
    public static final String parAssignmentID = "AssignmentID";
    public static final String parPersonId = "PersonId";
    public  static final String parExamId = "ExamId";
    public static final String parStudentPersonId = "StudentPersonId";
    /**
     * These send ContantId and ContantType as written; any change alters what the server receives.
     */
    public static final String parContentId = "ContantId";
    public static final String parContentType = "ContantType";
    public static final String parFromDate = "FromDate";
    public static final String parToDate = "ToDate";
    public static final String parBatchNo  = "BatchNo";
    public static final String parBranchId= "BranchId";
    public static final String parDisplay = "Display";
    public static final String parDevice = "Device";
    public static final String parManufacturer = "Manufacturer";
    public static final String parModel = "Model";
    public static final String parProduct = "Product";
    public static final String parBrand = "Brand";
    public static final String parOSVersion = "OSVersion";
    public static final String parSDK = "SDK";
    public static final String parNewPassword = "NewPassword";
    public static final String parIMEI = "IMEI";
    public static final String parDeviceId = "DeviceId";
    public static final String parAppVersionName = "AppVersionName";
    public static final String parAppVersionCode = "AppVersionCode";
    public static final String parStandardId = "StandardId";
    public static final String parDivId = "DivisionId";
    /**
     * parDivId and parDivisionId hold the same value, DivisionId, so either one sends the same
     * parameter.
     */
    public static final String parDivisionId = "DivisionId";
    public static final String parSemesterId = "SemesterId";
    public static final String parSubjectId = "SubjectId";
    public static final String parStrSearch = "strSearch";
    public static final String parDeviceToken = "DeviceToken";
    public static final String parDate = "Date";
    public static final String parName = "Name";
    public static final String parEmail = "Email";
    public static final String parMessage = "Message";
    public static final String parSubject = "Subject";
    public static final String parEntryTime = "EntryTime";

    /**
     * Response
     */
    public static final String resSuccess = "Successfull";

    /**
     * GCM Notification
     */
    public static final String gcmPersonId = "PersonId";
    /**
     * Notification payload keys; gcmContentType and gcmContentId use the same strings as the
     * matching request parameters, and gcmPersonId and personId both hold PersonId.
     */
    public static final String gcmContentType = "ContantType";
    public static final String gcmContentId = "ContantId";
    public static final String gcmTitle = "Title";
    public static final String personId = "PersonId";
    public static final String examGroupId = "ExamGroupId";
    public static final String gcmMessage = "message";
    public static final String gcmNotifyIcon = "NotificationIcon";
    public static final String gcmtime = "time";
    public static final String gcmNotificationLogId = "NotificationLogId";
    public static final String isMultipleNotification = "isMultipleNoti";
}
