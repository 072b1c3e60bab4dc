/*
 * Static helpers that build device-registration and logout request data, and that map many server
 * models onto one DetailAll shape. The device helpers gather the stored push token, the Android
 * ID, the IMEI, the build fields and the app's own package version. Most model converters come in
 * pairs: the String overload parses JSON into the model class with Gson and hands it to the model
 * overload, and the list overloads call the single-item converter on each element. No state is
 * kept between calls; each method reads only its arguments, the Context and build constants.
 */
package com.raldevia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.AcademicCalendar;
import com.raldevia.model.Assignment;
import com.raldevia.model.ComplainQuery;
import com.raldevia.model.DetailAll;
import com.raldevia.model.InstituteAchievement;
import com.raldevia.model.LoginDetailAPI;
import com.raldevia.model.NewsEventModel;
import com.raldevia.model.Notifications;
import com.raldevia.model.PersonOwnQueryAPI;
import com.raldevia.model.PersonQueryAPI;
import com.raldevia.model.StaffNoticeBoardAPI;
import com.raldevia.model.StudentNoticeBoardAPI;
import com.raldevia.model.Syllabus;
import com.raldevia.model.TimelineAPI;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;

public class CU {

    /**
     * The params as the query of a URL that a request builds itself, each value URL-encoded, so a
     * password with "&", "+" or "#" reaches the server whole.
     */
    public static String getQueryString(RequestParams params) {
        // With an empty base URL the library returns "?" followed by the encoded pairs, and
        // substring(1) drops that leading "?".
        return AsyncHttpClient.getUrlWithQueryString(false, "", params).substring(1);
    }

    /**
     * Only null and "" count; a whitespace-only string such as " " returns false.
     */
    public static boolean isNullOrEmpty(String txt)
    {
        if (txt == null) {
            return true;
        }
        if (txt.isEmpty())
        {
            return true;
        }
        return false;
    }

    /**
     * DeviceType is fixed at 1 and DeviceToken comes from stored preferences under
     * Constant.PARAMS_Device_Token. The version keys are added only when known: getVersionName
     * returns "" and getVersionCode returns 0 when the package lookup fails, so those values leave
     * the keys out rather than send them empty.
     */
    public static RequestParams getRegisterParam(Context context){
        RequestParams param = new RequestParams();
        param.put("DeviceToken",Utils.getFromUserDefaults(context, Constant.PARAMS_Device_Token));
        param.put("DeviceType",1);
        param.put("DeviceId",getDeviceId(context));
        param.put("IMEI",getIMEI(context));
        param.put("Brand",android.os.Build.BRAND);
        param.put("Model",android.os.Build.MODEL);
        param.put("Device",android.os.Build.DEVICE);
        param.put("OSVersion",android.os.Build.VERSION.RELEASE);
        param.put("Display",android.os.Build.DISPLAY);
        param.put("Manufacturer",android.os.Build.MANUFACTURER);
        param.put("Product",android.os.Build.PRODUCT);
        param.put("SDK",android.os.Build.VERSION.SDK_INT);

        String versionName = getVersionName(context);
        if(!isNullOrEmpty(versionName))
            param.put("AppVersionName",versionName );

        int versionCode = getVersionCode(context);
        if(versionCode > 0)
            param.put("AppVersionCode",versionCode );

        return param;
    }

    /**
     * Carries the same data as getRegisterParam, but as a LoginDetailAPI object, so the two
     * methods must be changed together. AppVersionName and AppVersionCode keep the object's
     * defaults when the lookups fail.
     */
    public static LoginDetailAPI getRegisterObject(Context context){
        LoginDetailAPI param = new LoginDetailAPI();
        param.DeviceToken = Utils.getFromUserDefaults(context, Constant.PARAMS_Device_Token);
        param.DeviceType = 1;
        param.DeviceId = getDeviceId(context);
        param.IMEI = getIMEI(context);
        param.Brand = android.os.Build.BRAND;
        param.Model = android.os.Build.MODEL;
        param.Device = android.os.Build.DEVICE;
        param.OSVersion = android.os.Build.VERSION.RELEASE;
        param.Display = android.os.Build.DISPLAY;
        param.Manufacturer = android.os.Build.MANUFACTURER;
        param.Product = android.os.Build.PRODUCT;
        param.SDK = android.os.Build.VERSION.SDK_INT;


        String versionName = getVersionName(context);
        if(!isNullOrEmpty(versionName))
            param.AppVersionName = versionName;

        int versionCode = getVersionCode(context);
        // The code is stored as text, so code 12 becomes "12".
        if(versionCode > 0)
            param.AppVersionCode = String.valueOf(versionCode);

        return param;
    }

    /**
     * The IMEI, or null where it is not given: Android 10 and later give it to system apps only, and
     * a null value is left out of the params.
     */
    private static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without phone-state permission this throws SecurityException; it is caught so that
            // registration goes on with a null IMEI.
            return tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends only the identifying fields, with the same token, type 1 and Android ID values that
     * getRegisterParam sends.
     */
    public static RequestParams getLogoutParam(Context context){
        RequestParams param = new RequestParams();
        param.put("DeviceToken",Utils.getFromUserDefaults(context, Constant.PARAMS_Device_Token));
        param.put("DeviceType",1);
        param.put("DeviceId",getDeviceId(context));

        return param;
    }


    public static String getDeviceId(Context context){
        // ANDROID_ID is a hex string held in secure settings; from Android 8 it differs per app
        // signing key and user, so it is stable for this app on one device.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);


    }

    public static String getVersionName(Context context){


        try {
            // Looks up this app's own package; the NameNotFoundException branch returns "", which
            // callers treat as unknown.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            return "";

        }
    }

    public static int getVersionCode(Context context){


        try {
            // A failed lookup returns 0, and getRegisterParam and getRegisterObject only send
            // codes above 0.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            return 0;

        }
    }


    /**
     * Returns the first character, or "Z" for null or empty input; "Maths" gives "M".
     */
    public static String getInitial(String s){
        if(isNullOrEmpty(s)){
            return "Z";
        }
        return s.substring(0,1);
    }

    public static String getInitial2(String s){
        if(isNullOrEmpty(s)){
            return "Z";
        }
        // Math.min keeps one-character input in range: "A" gives "A", and "Maths" gives "Ma".
        return s.substring(0,Math.min(2, s.length()));
    }

    // Whole numbers are printed without a decimal part
    public static String FloatToString(float f){
        // Compares f with its int truncation: 3.0f gives "3" and 2.5f gives "2.5". A value past
        // the int range, such as 3e9f, casts to Integer.MAX_VALUE, fails the test and prints as
        // "3.0E9".
        if(f==(int)f)
            return String.format("%d", (int)f);
        else
            return String.format("%s", f);
    }

    /**
     * Length that treats null as 0 instead of throwing.
     */
    public static int GetLength(String s){
        if(isNullOrEmpty(s))
            return 0;
        else
            return s.length();
    }

    /**
     * A '/' is checked before a backslash, so "docs/a.pdf" gives "a.pdf" and "C:\x\b.png" gives
     * "b.png". For mixed input only the last '/' splits: "a/b\c" gives "b\c". A trailing separator
     * gives "".
     */
    public static String GetFileName(String s){
        if(isNullOrEmpty(s))
            return "";
        else if(s.contains("/"))
            return s.substring(s.lastIndexOf('/') + 1);
        else if(s.contains("\\"))
            return s.substring(s.lastIndexOf('\\') + 1);
        else
            return s;
    }

    /**
     * Parses the markup and returns only the shown text, with tags dropped and entities decoded.
     * API 24 and later need the flags overload, where 0 is legacy mode; older releases only have
     * the one-argument form.
     */
    public static String stripHtml(final String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, 0).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }
    public static String GetDisplayString(String s){
        // Only the exact "<br />" form is replaced, so "a<br />b" gives "a,  b" while "<br/>" and
        // "<br>" are left as they are.
        return s.replace("<br />",",  ");
    }

    /**
     * The material generator gives the same colour for the same key, so a name keeps its colour
     * across screens. Null or empty input gets a random colour, which may change on each call.
     */
    public static int getColor(String s) {
        ColorGenerator generator = ColorGenerator.MATERIAL;
        if(isNullOrEmpty(s))
            return generator.getRandomColor();
        else
            return generator.getColor(s);


    }

    /**
     * With useUTF8 the text is encoded as UTF-8, otherwise in the entity's default charset. If
     * that charset fails, null is returned, so callers must check for null before sending.
     */
    public static StringEntity getEntity(String in, boolean useUTF8) {
        if (useUTF8) {
            try {
                return new StringEntity(in, "UTF-8");
            } catch (UnsupportedCharsetException uee) {
                // falls through to null
            }
        } else {
            try {
                return new StringEntity(in);
            } catch (UnsupportedEncodingException uee) {
                // falls through to null
            }
        }
        return null;
    }

    public static DetailAll CustomNotifyToDetail(String json){
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
        Notifications obj = gson.fromJson(json, Notifications.class);
        return CustomNotifyToDetail(obj);
    }

    /**
     * Notifications carry no id, so DetailID is fixed at 0; ImagePathThumb and ContentType keep
     * DetailAll's defaults.
     */
    public static DetailAll CustomNotifyToDetail(Notifications dtl){
        DetailAll obj = new DetailAll();
        obj.DetailID = 0;
        obj.Title =  dtl.Title;
        obj.SubTitle = dtl.SubTitle;
        obj.DetailDateTimeStr = dtl.DetailDateTimeStr;
        obj.ImagePathDisplay = dtl.ImagePathDisplay;
        obj.DownLoadPath = dtl.DownLoadPath;
        obj.PersonName = dtl.PersonName;
        obj.Description = dtl.Description;
        return obj;
    }

    public static DetailAll HomeworkToDetail(String json){
        Gson gson = new Gson();
        Assignment obj = gson.fromJson(json, Assignment.class);
        return HomeworkToDetail(obj);
    }

    /**
     * Uses uploadDateTime and sets no thumbnail or ContentType; DownloadToDetail maps the same
     * model with uploadDateStr, a thumbnail and the Assignment content type.
     */
    public static DetailAll HomeworkToDetail(Assignment dtl){
        DetailAll obj = new DetailAll();
        obj.DetailID = dtl.assignmentID;
        obj.Title =  dtl.assignmentName;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = dtl.uploadDateTime;
        obj.ImagePathDisplay = dtl.assignmentImagePath;
        obj.DownLoadPath = dtl.filePath;
        obj.PersonName = dtl.personName;
        obj.Description = dtl.description;
        return obj;
    }

    /**
     * PhotoPath fills both image slots, and Subject goes in the PersonName slot, so it shows where
     * an author would; the date is left empty.
     */
    public static DetailAll SyllabusToDetail(Syllabus dtl){
        DetailAll obj = new DetailAll();
        obj.DetailID = dtl.SyllabusId;
        obj.Title =  dtl.Title;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = "";
        obj.ImagePathThumb = dtl.PhotoPath;
        obj.ImagePathDisplay = dtl.PhotoPath;
        obj.DownLoadPath = dtl.FilePath;
        obj.PersonName = dtl.Subject;
        obj.Description = dtl.Note;
        return obj;
    }

    /**
     * The output keeps the input's order and size; an empty list gives an empty list.
     */
    public static ArrayList<DetailAll> SyllabusToDetail(ArrayList<Syllabus> list){
        ArrayList<DetailAll> details = new ArrayList<>();
        for(Syllabus dtl : list)
            details.add(SyllabusToDetail(dtl));
        return details;
    }

    /**
     * Like SyllabusToDetail, but with no person or subject, so PersonName is "".
     */
    public static DetailAll AcademicCalendarToDetail(AcademicCalendar dtl){
        DetailAll obj = new DetailAll();
        obj.DetailID = dtl.AcademicCalendarId;
        obj.Title =  dtl.Title;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = "";
        obj.ImagePathThumb = dtl.PhotoPath;
        obj.ImagePathDisplay = dtl.PhotoPath;
        obj.DownLoadPath = dtl.FilePath;
        obj.PersonName = "";
        obj.Description = dtl.Note;
        return obj;
    }

    /**
     * One DetailAll per calendar entry, in input order.
     */
    public static ArrayList<DetailAll> AcademicCalendarToDetail(ArrayList<AcademicCalendar> list){
        ArrayList<DetailAll> details = new ArrayList<>();
        for(AcademicCalendar dtl : list)
            details.add(AcademicCalendarToDetail(dtl));
        return details;
    }

    public static DetailAll HolidayToDetail(String json){
        Gson gson = new Gson();
        Notifications obj = gson.fromJson(json, Notifications.class);
        return HolidayToDetail(obj);
    }

    /**
     * Sets only title, subtitle and description; DetailID, the paths and ContentType keep
     * DetailAll's defaults.
     */
    public static DetailAll HolidayToDetail(Notifications dtl){
        DetailAll obj = new DetailAll();
        obj.Title =  dtl.Title;
        obj.SubTitle = dtl.SubTitle;
        obj.Description = dtl.Description;
        return obj;
    }

    public static DetailAll EventToDetail(String json){
        Gson gson = new Gson();
        Notifications obj = gson.fromJson(json, Notifications.class);
        return EventToDetail(obj);
    }

    /**
     * Uses the same three-field mapping as HolidayToDetail.
     */
    public static DetailAll EventToDetail(Notifications dtl){
        DetailAll obj = new DetailAll();
        obj.Title =  dtl.Title;
        obj.SubTitle = dtl.SubTitle;
        obj.Description = dtl.Description;
        return obj;
    }

    public static DetailAll PersonQueryToDetail(String json){
        Gson gson = new Gson();
        PersonQueryAPI obj = gson.fromJson(json, PersonQueryAPI.class);
        // The JSON path always marks the result as a reply.
        return PersonQueryToDetail(obj, true);
    }

    /**
     * DetailID takes the receiver's person id, not a query id, and IsReply copies the caller's
     * flag. The model is logged at error level through its toString on each call.
     */
    public static DetailAll PersonQueryToDetail(PersonQueryAPI dtl, boolean isReply){
        DetailAll obj = new DetailAll();
        Log.e("PersonQueryToDetail","PersonQueryAPI ==> " + dtl);
        obj.DetailID = dtl.ReceiverPersonId;
        obj.Title =  dtl.QueryHeader;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = dtl.StrQueryDate;
        obj.ImagePathDisplay = dtl.ImagePath;
        obj.DownLoadPath = dtl.ImagePath;
        // The mobile number is added only when present: sender "Sender" with number "12345" gives
        // "Sender (12345)", and without a number just "Sender".
        obj.PersonName = dtl.SenderName + (isNullOrEmpty(dtl.MobileNo) ? "" : (" (" + dtl.MobileNo + ")"));
        // A reply is added after two HTML line breaks under a bold label: message "Hi" with reply
        // "Ok" gives "Hi<br/> <br /> <b>Reply: </b> <br />Ok". With no reply, only the message
        // remains.
        obj.Description = dtl.QueryMessage + (isNullOrEmpty(dtl.QueryReply) ? "" : ("<br/> <br /> <b>Reply: </b>" + " <br />" + dtl.QueryReply));
        obj.IsReply = isReply;
        return obj;
    }

    public static DetailAll PersonOwnQueryToDetail(String json){
        Gson gson = new Gson();
        PersonOwnQueryAPI obj = gson.fromJson(json, PersonOwnQueryAPI.class);
        return PersonOwnQueryToDetail(obj);
    }

    /**
     * DetailID is the query's own PersonQueryId and the person shown is the receiver; no mobile
     * number is added and IsReply is not set.
     */
    public static DetailAll PersonOwnQueryToDetail(PersonOwnQueryAPI dtl){
        DetailAll obj = new DetailAll();
        Log.e("PersonQueryToDetail","PersonQueryAPI ==> " + dtl);
        obj.DetailID = dtl.PersonQueryId;
        obj.Title =  dtl.QueryHeader;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = dtl.StrQueryDate;
        obj.ImagePathDisplay = dtl.ImagePath;
        obj.DownLoadPath = dtl.ImagePath;
        obj.PersonName = dtl.ReceiverName;
        obj.Description = dtl.QueryMessage + (isNullOrEmpty(dtl.QueryReply) ? "" : ("<br/> <br /> <b>Reply: </b>" + "</br> " + dtl.QueryReply));
        return obj;
    }

    public static DetailAll ComplainToDetail(String json){
        Gson gson = new Gson();
        ComplainQuery obj = gson.fromJson(json, ComplainQuery.class);
        return ComplainToDetail(obj);
    }

    /**
     * DetailID takes the staff person's id and the student's name fills PersonName; the download
     * path is always empty.
     */
    public static DetailAll ComplainToDetail(ComplainQuery dtl){
        DetailAll obj = new DetailAll();
        obj.DetailID = dtl.StaffPersonId;
        obj.Title =  dtl.ComplainHeader;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = dtl.StrComplainDate;
        obj.ImagePathDisplay = dtl.assignmentImagePath;
        obj.DownLoadPath = "";
        obj.PersonName = dtl.StudentFullName;
        obj.Description = dtl.ComplainMessage;
        Log.e("PersonQueryToDetail","PersonQueryAPI ==> " + dtl);
        Log.e("PersonQueryToDetail","PersonQueryAPI ==> " + dtl);
        return obj;
    }

    public static DetailAll AchievementToDetail(String json){
        Gson gson = new Gson();
        InstituteAchievement obj = gson.fromJson(json, InstituteAchievement.class);
        return AchievementToDetail(obj);
    }

    /**
     * The achievement image serves as both the displayed picture and the download.
     */
    public static DetailAll AchievementToDetail(InstituteAchievement dtl){
        DetailAll obj = new DetailAll();
        obj.DetailID = dtl.instituteAchievementId;
        obj.Title =  dtl.achievementTitle;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = dtl.achievementDateStr ;
        obj.ImagePathDisplay = dtl.instituteAchievementImagePath;
        obj.DownLoadPath = dtl.instituteAchievementImagePath;
        obj.PersonName = "";
        obj.Description = dtl.achievementDescription;
        return obj;
    }

    public static DetailAll NewsToDetail(String json){
        Gson gson = new Gson();
        NewsEventModel obj = gson.fromJson(json, NewsEventModel.class);
        return NewsToDetail(obj);
    }

    /**
     * The only converter that tags items as News; the thumbnail and the full image are kept apart,
     * and the full image is also the download.
     */
    public static DetailAll NewsToDetail(NewsEventModel dtl){
        DetailAll obj = new DetailAll();
        obj.DetailID = dtl.newsId;
        obj.ContentType = eNums.eContentType.News.toInt();
        obj.Title =  dtl.newsTitle;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = dtl.uploadDatetimeString;
        obj.ImagePathThumb = dtl.newsImagePathThumb;
        obj.ImagePathDisplay = dtl.newsImagePath;
        obj.DownLoadPath = dtl.newsImagePath;
        obj.PersonName = "";
        obj.Description = dtl.newsDescription;
        return obj;
    }

    public static DetailAll StudentNoticeBoardToDetail(String json){
        Gson gson = new Gson();
        StudentNoticeBoardAPI obj = gson.fromJson(json, StudentNoticeBoardAPI.class);
        return StudentNoticeBoardToDetail(obj);
    }

    /**
     * ContentType is what tells student notices from staff ones, since both mappings are otherwise
     * the same; the notice type name becomes the subtitle and DetailID is not set.
     */
    public static DetailAll StudentNoticeBoardToDetail(StudentNoticeBoardAPI dtl){
        DetailAll obj = new DetailAll();
        obj.ContentType = eNums.eContentType.StudentNoticeBoard.toInt();
        obj.Title =  dtl.Title;
        obj.SubTitle = dtl.NoticeTypeName;
        obj.DetailDateTimeStr = dtl.DisplayDate ;
        obj.ImagePathThumb = dtl.ImagePathThumb;
        obj.ImagePathDisplay = dtl.ImagePath;
        obj.DownLoadPath = dtl.DownLoadPath;
        obj.PersonName = "";
        obj.Description = dtl.Description;
        return obj;
    }

    public static DetailAll StaffNoticeBoardToDetail(String json){
        Gson gson = new Gson();
        StaffNoticeBoardAPI obj = gson.fromJson(json, StaffNoticeBoardAPI.class);
        return StaffNoticeBoardToDetail(obj);
    }

    /**
     * Same field mapping as StudentNoticeBoardToDetail, tagged with the StaffNoticeBoard content
     * type.
     */
    public static DetailAll StaffNoticeBoardToDetail(StaffNoticeBoardAPI dtl){
        DetailAll obj = new DetailAll();
        obj.ContentType = eNums.eContentType.StaffNoticeBoard.toInt();
        obj.Title =  dtl.Title;
        obj.SubTitle = dtl.NoticeTypeName;
        obj.DetailDateTimeStr = dtl.DisplayDate ;
        obj.ImagePathThumb = dtl.ImagePathThumb;
        obj.ImagePathDisplay = dtl.ImagePath;
        obj.DownLoadPath = dtl.DownLoadPath;
        obj.PersonName = "";
        obj.Description = dtl.Description;
        return obj;
    }

    public static DetailAll DownloadToDetail(String json){
        Gson gson = new Gson();
        Assignment obj = gson.fromJson(json, Assignment.class);
        return DownloadToDetail(obj);
    }

    /**
     * Unlike HomeworkToDetail and GalleryToDetail, this sets the Assignment content type and the
     * thumbnail, and uses uploadDateStr for the date.
     */
    public static DetailAll DownloadToDetail(Assignment dtl){
        DetailAll obj = new DetailAll();
        obj.DetailID = dtl.assignmentID;
        obj.ContentType = eNums.eContentType.Assignment.toInt();
        obj.Title =  dtl.assignmentName;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = dtl.uploadDateStr ;
        obj.ImagePathThumb = dtl.assignmentImagePathThumb;
        obj.ImagePathDisplay = dtl.assignmentImagePath;
        obj.DownLoadPath = dtl.filePath;
        obj.PersonName = dtl.personName;
        obj.Description = dtl.description;
        return obj;
    }

    public static DetailAll GalleryToDetail(String json){
        Gson gson = new Gson();
        Assignment obj = gson.fromJson(json, Assignment.class);
        return GalleryToDetail(obj);
    }

    /**
     * Uses the same field mapping as HomeworkToDetail.
     */
    public static DetailAll GalleryToDetail(Assignment dtl){
        DetailAll obj = new DetailAll();
        obj.DetailID = dtl.assignmentID;
        obj.Title =  dtl.assignmentName;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = dtl.uploadDateTime;
        obj.ImagePathDisplay = dtl.assignmentImagePath;
        obj.DownLoadPath = dtl.filePath;
        obj.PersonName = dtl.personName;
        obj.Description = dtl.description;
        return obj;
    }

    /**
     * One news item per element, in input order.
     */
    public static ArrayList<DetailAll> NewsToDetail(ArrayList<NewsEventModel> list){
        ArrayList<DetailAll> details = new ArrayList<>();
        for(NewsEventModel dtl : list)
            details.add(NewsToDetail(dtl));
        return details;
    }

    /**
     * One download item per assignment, in input order.
     */
    public static ArrayList<DetailAll> DownloadToDetail(ArrayList<Assignment> list){
        ArrayList<DetailAll> details = new ArrayList<>();
        for(Assignment dtl : list)
            details.add(DownloadToDetail(dtl));
        return details;
    }

    /**
     * DetailID comes from TimeLineTypeId and ContentType is set to the Assignment value, the same
     * tag that DownloadToDetail uses.
     */
    public static DetailAll TimelineAPIToDetail(TimelineAPI dtl){
        DetailAll obj = new DetailAll();
        obj.DetailID = dtl.TimeLineTypeId;
        obj.ContentType = eNums.eContentType.Assignment.toInt();
        obj.Title =  dtl.Title;
        obj.SubTitle = "";
        obj.DetailDateTimeStr = dtl.dateString;
        obj.ImagePathThumb = dtl.timeLineImagePathThumb;
        obj.ImagePathDisplay = dtl.timeLineImagePath;
        obj.DownLoadPath = dtl.FilePath;
        obj.PersonName = "";
        obj.Description = dtl.Description;
        return obj;
    }

    /**
     * One timeline item per element, in input order; an empty list gives an empty list.
     */
    public static ArrayList<DetailAll> TimelineAPIToDetail(ArrayList<TimelineAPI> list){
        ArrayList<DetailAll> details = new ArrayList<>();
        for(TimelineAPI dtl : list)
            details.add(TimelineAPIToDetail(dtl));
        return details;
    }
}
