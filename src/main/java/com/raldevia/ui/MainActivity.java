/*
 * Runs the app's main screen: a toolbar, a MaterialDrawer navigation drawer with an account
 * header, and one fragment container whose content changes as menu items are picked. Shared state
 * lives in user defaults ("is_login" with 0 for common, 1 for student and 2 for staff, plus "id",
 * "username", "password" and the "main_string" institute JSON) and in the static notification
 * counters of MyGcmListenerService. onCreate first applies push-notification extras to choose the
 * active account, then loads the institute data, creates the fragments and calls
 * CreateDrawer(true). CreateDrawer builds the header, asks GetMenuItems for the items of the
 * current role and lets LoadDefaults open the first screen. Drawer clicks go through MenuClicked,
 * which swaps the fragment and later rebuilds the drawer. Account switches and logout (api 71)
 * rewrite the login defaults, while the api 53 refresh rewrites the stored users and
 * "main_string".
 */
package com.raldevia.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.raldevia.fragment.AboutUsFragment;
import com.raldevia.fragment.AcadamicCalendarFragment;
import com.raldevia.fragment.AchievementsFragment;
import com.raldevia.fragment.AssignmentFragment;
import com.raldevia.fragment.AssignmentStaffFragment;
import com.raldevia.fragment.CalendarFragment;
import com.raldevia.fragment.CompExamFragment;
import com.raldevia.fragment.ContactUsFragment;
import com.raldevia.fragment.CustomMenuFragment;
import com.raldevia.fragment.DailyReportFragment;
import com.raldevia.fragment.DashboardFragment;
import com.raldevia.fragment.DignitariesFragment;
import com.raldevia.fragment.DocumentsFragment;
import com.raldevia.fragment.DownloadFragment;
import com.raldevia.fragment.ExamFragment;
import com.raldevia.fragment.FeesFragment;
import com.raldevia.fragment.FillAttendanceFragment;
import com.raldevia.fragment.GalleryFragment;
import com.raldevia.fragment.HomeFragment;
import com.raldevia.fragment.HomeworkFragment;
import com.raldevia.fragment.HomeworkFragmentStaff;
import com.raldevia.fragment.HostelTransFragment;
import com.raldevia.fragment.MapFragment;
import com.raldevia.fragment.MyAttendanceFragment;
import com.raldevia.fragment.MyViewStudentQueryFragment;
import com.raldevia.fragment.NewsEventFragment;
import com.raldevia.fragment.NoticeManageFragment;
import com.raldevia.fragment.NotificationFragment;
import com.raldevia.fragment.ResearchPublicationFragment;
import com.raldevia.fragment.ResultFragment;
import com.raldevia.fragment.SendNotificationFragment;
import com.raldevia.fragment.SettingsActivity;
import com.raldevia.fragment.StaffExamFragment;
import com.raldevia.fragment.StaffNoticeBoardFragment;
import com.raldevia.fragment.StaffProfileFragment;
import com.raldevia.fragment.StaffQueryFragment;
import com.raldevia.fragment.StaffSendQueryFragment;
import com.raldevia.fragment.StudentDashboardFragment;
import com.raldevia.fragment.StudentNoticeBoardFragment;
import com.raldevia.fragment.StudentProfileFragment;
import com.raldevia.fragment.StudentQueryFragment;
import com.raldevia.fragment.StudentTimeTableFragment;
import com.raldevia.fragment.SyllabusFragment;
import com.raldevia.fragment.TimeLineFragment;
import com.raldevia.fragment.ViewStudentFragment;
import com.raldevia.fragment.WebViewFragment;
import com.raldevia.gcm.MyGcmListenerService;
import com.raldevia.model.CustomMenuModel;
import com.raldevia.model.Data;
import com.raldevia.model.UserDetails;
import com.raldevia.utils.CU;
import com.raldevia.utils.LoginHelper;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums.eContentType;
import com.raldevia.utils.eNums.eMenuCommon;
import com.raldevia.utils.eNums.eMenuStaff;
import com.raldevia.utils.eNums.eMenuStudent;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Most screens are held as one fragment instance per field, created once in onCreate, so picking a
 * menu item again usually reuses the same object; the branches that call new before OpenFragment
 * get a fresh fragment instead.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Built only when CreateDrawer runs with iscreate true and kept across later drawer rebuilds;
     * LoadDefaults marks the active account on it, and createDrawerItems attaches it to every new
     * Drawer.
     */
    AccountHeader headerResult;
    /**
     * Snapshot of the stored accounts taken in CreateDrawer(true); GetMenuItems searches it for
     * the current person id, so it must be filled before any call to createDrawerItems.
     */
    ArrayList<UserDetails> lstUsers;
    private HomeFragment homeFragment;
    private DashboardFragment objStaffDashboardFragment;
    private MapFragment mapFragment;
    private StudentTimeTableFragment studentTimeTableFragment;
    private MapFragment busLocationFragment;
    private HostelTransFragment objHostelTransFragment;
    private GalleryFragment galleryFragment;
    private DocumentsFragment instituteDocumentsFragment;
    private DignitariesFragment instituteDignitariesFragment;
    private AchievementsFragment instituteAchievementsFragment;
    private StudentNoticeBoardFragment studentNoticeBoardFragment;
    private TimeLineFragment timeLineFragment;
    private StudentDashboardFragment studentDashboardFragment;
    private SendNotificationFragment sendNotificationFragment;
    private StaffSendQueryFragment staffSendQueryFragment;
    private StaffExamFragment staffExamFragment;
    private CompExamFragment compExamFragment;
    private ResultFragment resultFragment;
    private ViewStudentFragment objViewStudentFragment;
    private MyViewStudentQueryFragment myViewStudentQueryFragment;
    /**
     * Set to 1 by the account header when a staff account is chosen; the next staff pass through
     * LoadDefaults or MenuClicked recreates the staff fragments and puts it back to 0, so screens
     * built for the previous account are not reused.
     */
    private int val = 0 ;
    private DownloadFragment downloadSectionFragment;
    private StaffNoticeBoardFragment objStaffNoticeBoardFragment;
    private FillAttendanceFragment objFillAttendanceFragment;
    private MyAttendanceFragment objMyAttendanceFragment;
    private AssignmentStaffFragment assignmentFragmentStaff;
    private AssignmentFragment assignmentFragment;
    private NewsEventFragment newsEventFragment;
    private CustomMenuFragment customMenuFragment;
    /**
     * The fragment last placed in the container; OpenFragment(Fragment, String) compares against
     * it to skip reopening, and onBackPressed forwards Back to it when it is a WebViewFragment.
     */
    private Fragment activeFragment;
    private AcadamicCalendarFragment acadamicCalendarFragment;
    private SyllabusFragment syllabusFragment;
    private FeesFragment feesFragment;
    private CalendarFragment calendarFragment;
    private HomeworkFragmentStaff HomeworkFragmentStaff;
    private DailyReportFragment DailyReportFragmentStaff;
    private HomeworkFragment homeworkFragment;
    private ExamFragment examFragment;
    private StudentQueryFragment studentQueryFragment;
    private StaffQueryFragment staffQueryFragment;
    private NoticeManageFragment staffNoticeManageFragment;
    private ContactUsFragment contactUsFragment;
    private AboutUsFragment aboutUsFragment;
    private NotificationFragment notificationFragment;
    private SettingsActivity settingFragment;
    private StudentProfileFragment studentProfileFragment;
    private StaffProfileFragment staffProfileFragment;
    private Toolbar toolbar;
    /**
     * onCreate creates only webviewFragment and webviewResultFragment; the student Result menu
     * opens webviewResultFragment with a URL argument.
     */
    private WebViewFragment webviewProfileFragment,webviewViewNotificationFragment,webviewViewComplainFragment,webviewComplainFragment,webviewResultFragment,webviewFragment;
    private ResearchPublicationFragment researchPublicationFragment;
    private LoginHelper loginHelper;
    private Drawer drawerNew;
    /**
     * Items of the drawer last built by createDrawerItems, replaced on every rebuild.
     */
    private IDrawerItem[] MenuItems;
    /**
     * Identifier of the "Add Account" header entry; the header listener tests for it before
     * treating an identifier as a person id, so no stored person id may equal this value.
     */
    private static final int ADD_PROFILE = 100001;
    /**
     * Institute data parsed from the "main_string" setting: name, tagline, logo thumb and the
     * custom menu tree that GetMenuItems and MenuClicked walk.
     */
    private Data objData;
    ProgressDialog pDialog;
    private String TAG = "MainActivity";

    /**
     * Numeric notification type from the "ContentType" extra; 0 means the activity was not opened
     * from a notification. LoadDefaults sets it back to 0 after handling, so later drawer rebuilds
     * open the normal default screen.
     */
    private int ContentType = 0;

    //We take count of same notification come, we will show that same FragMent, while Notification time.
    //If there are 2 notification of current type then, there categories fragment will oepnn. Else detailed Fragment.
    private boolean isMultipleNotification = false;

    /**
     * Identifier of the first staff menu entry that GetMenuItems adds. It is assigned only while
     * still 0, so once set it keeps that value for the life of the activity; LoadDefaults uses it
     * to pick the staff start screen.
     */
    private int firstDrawerItem = 0;

    /**
     * Order matters here: the notification extras must pick the account before CreateDrawer reads
     * "is_login" and "id", and objData must be parsed before the drawer and title use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        loginHelper = new LoginHelper(this);
        pDialog = new ProgressDialog(this);
        // A plain launch has no extras, so ContentType stays 0 and the stored login is used as it
        // is.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            String strContentType = getIntent().getStringExtra("ContentType");

            Log.e(TAG, "CONTATNT TYPE==>" + ContentType);

            String PERSON_ID = getIntent().getStringExtra("PersonIds");
            Log.e(TAG, "PERSON_ID=======>" + PERSON_ID);
            Log.e(TAG, "CONTENT_TYPE====>" + getIntent().getStringExtra("ContentType"));
            Log.e(TAG, "CONTENT_ID======>" + getIntent().getStringExtra("ContentId"));
            Log.e(TAG, "NOTIFY TIME=======>" + getIntent().getStringExtra("NotifyTime"));

            // Any exception below, such as a missing or non-numeric "ContentType", is only logged;
            // onCreate then goes on with whatever defaults were written before the failure.
            try
            {
                Log.e("New_Service---------->" ,"Jane Doe");

                // Starts the asynchronous api 53 refresh when Utils.main_api is false; its answer
                // arrives later, so this onCreate still works with the data stored earlier.
                if(!Utils.main_api)
                    getAllResponse();

                // Integer.parseInt throws NumberFormatException for null or non-numeric text,
                // which jumps to the catch below and leaves ContentType at 0.
                ContentType = Integer.parseInt(strContentType);

                Log.e("New_Service---------->" ,String.valueOf(ContentType) );

                // Each content type is paired with its counter in MyGcmListenerService; a count
                // above 1 marks several pending notifications of that type. Example: two homework
                // pushes give countHomework 2 for type 3, so LoadDefaults opens only the homework
                // list and skips the detail screen. Types outside 1 to 19 leave the flag false.
                switch (ContentType)
                {
                    case 1:
                        if (MyGcmListenerService.countCustom>1)
                            isMultipleNotification=true;
                        break;
                    case 2:
                        if (MyGcmListenerService.countAchivement>1)
                            isMultipleNotification=true;
                        break;
                    case 3:
                        if (MyGcmListenerService.countHomework>1)
                            isMultipleNotification=true;
                        break;
                    case 4:
                        if (MyGcmListenerService.countAssignment>1)
                            isMultipleNotification=true;
                        break;
                    case 5:
                        if (MyGcmListenerService.countDownload>1)
                            isMultipleNotification=true;
                        break;
                    case 6:
                        if (MyGcmListenerService.countNews>1)
                            isMultipleNotification=true;
                        break;
                    case 7:
                        if (MyGcmListenerService.countGallery>1)
                            isMultipleNotification=true;
                        break;
                    case 8:
                        if (MyGcmListenerService.countAttendance>1)
                            isMultipleNotification=true;
                        break;
                    case 9:
                        if (MyGcmListenerService.countBday>1)
                            isMultipleNotification=true;
                        break;
                    case 10:
                        if (MyGcmListenerService.countHomeworkCheck>1)
                            isMultipleNotification=true;
                        break;
                    case 11:
                        if (MyGcmListenerService.countLeaveApplication>1)
                            isMultipleNotification=true;
                        break;
                    case 12:
                        if (MyGcmListenerService.countHoliday>1)
                            isMultipleNotification=true;
                        break;
                    case 13:
                        if (MyGcmListenerService.countEvent>1)
                            isMultipleNotification=true;
                        break;
                    case 14:
                        if (MyGcmListenerService.countQueryCheck>1)
                            isMultipleNotification=true;
                        break;
                    case 15:
                        if (MyGcmListenerService.countBusLocation>1)
                            isMultipleNotification=true;
                        break;
                    case 16:
                        if (MyGcmListenerService.countNewQuery>1)
                            isMultipleNotification=true;
                        break;
                    case 17:
                        if (MyGcmListenerService.countRelpyQuery>1)
                            isMultipleNotification=true;
                        break;
                    case 18:
                        if (MyGcmListenerService.countStudentNoticeBoard>1)
                            isMultipleNotification=true;
                        break;
                    case 19:
                        if (MyGcmListenerService.countStaffNoticeBoard>1)
                            isMultipleNotification=true;
                        break;
                    default:
                }

                // These types target one account, so the account named in PersonIds becomes the
                // active login before the drawer is built.
                if(ContentType == eContentType.Homework.toInt() ||
                        ContentType == eContentType.HomeworkCheck.toInt() ||
                        ContentType == eContentType.Attendance.toInt() ||
                        ContentType == eContentType.Assignment.toInt() ||
                        ContentType == eContentType.ViewQueryCheck.toInt() ||
                        ContentType == eContentType.NewQuery.toInt() ||
                        ContentType == eContentType.ReplyQuery.toInt())

                {
                    Log.e(TAG, "Notify For Student");

                    // Writes student mode first; the check on mainUser below overwrites it with
                    // the real role.
                    Utils.saveIntegerToUserDefaults(this, "is_login", 1);
                    String PersonIds = getIntent().getStringExtra("PersonIds");
                    // GetPersonId resolves the PersonIds extra against stored accounts; here it is
                    // called with false, while the notice-board branch below passes true.
                    int personIdN = loginHelper.GetPersonId(PersonIds, false);
                    Utils.saveIntegerToUserDefaults(this, "id", personIdN);

                    // A personId of 0 in the returned details means no stored account matched,
                    // which puts the app into common mode.
                    UserDetails mainUser = loginHelper.getUserDetail(personIdN);

                    Log.e("personId-------------->", String.valueOf(mainUser.personId));
                    Log.e("PersonIds------------->", PersonIds);

                    if (mainUser.personId == 0)
                        Utils.saveIntegerToUserDefaults(this, "is_login", 0);
                    else {
                        // The role decides which menu set GetMenuItems builds: 1 for students, 2
                        // for staff.
                        if (mainUser.IsStudent)
                            Utils.saveIntegerToUserDefaults(this, "is_login", 1);
                        else
                        {
                            Utils.saveIntegerToUserDefaults(this, "is_login", 2);

                        }

                        Log.e("Change_staff----->","is_login");
                        Log.e("personId--------->", String.valueOf(mainUser.personId));
                        Log.e("firstName-------->", String.valueOf(mainUser.firstName));
                        Log.e("Username--------->", String.valueOf(mainUser.Username));
                    }
                    // Username, password and id are written even when no account matched, so the
                    // defaults always describe the same user as mainUser.
                    Utils.saveToUserDefaults(this, "username", mainUser.Username);
                    Utils.saveToUserDefaults(this, "password", mainUser.Password);
                    Utils.saveIntegerToUserDefaults(this, "id", mainUser.personId);
                }

                else if(ContentType == eContentType.Holiday.toInt() || ContentType == eContentType.Event.toInt()||ContentType == eContentType.Map.toInt())
                {
                    /**
                     * Do Notify For Student or Staff.
                     * */
                    Log.e(TAG, "Notify For Student or Staff");

                    // Holiday, Event and Map pushes select the account the same way as above but
                    // do not first force student mode, since they can target either students or
                    // staff.
                    String PersonIds = getIntent().getStringExtra("PersonIds");
                    int personIdN = loginHelper.GetPersonId(PersonIds, false);
                    Utils.saveIntegerToUserDefaults(this, "id", personIdN);

                    UserDetails mainUser = loginHelper.getUserDetail(personIdN);
                    Log.e(TAG, "personIdN------------->" + personIdN);
                    Log.e(TAG, "PersonIds------------->" + PersonIds);


                    // Same role mapping as above: 0 when no account matched, 1 for a student, 2
                    // for staff.
                    if (mainUser.personId == 0)
                        Utils.saveIntegerToUserDefaults(this, "is_login", 0);
                    else {
                        if (mainUser.IsStudent)
                            Utils.saveIntegerToUserDefaults(this, "is_login", 1);
                        else
                            Utils.saveIntegerToUserDefaults(this, "is_login", 2);

                        Log.e("Change_staff----->","is_login");
                        Log.e("personId--------->", String.valueOf(mainUser.personId));
                        Log.e("firstName-------->", String.valueOf(mainUser.firstName));
                        Log.e("Username--------->", String.valueOf(mainUser.Username));
                    }
                    Utils.saveToUserDefaults(this, "username", mainUser.Username);
                    Utils.saveToUserDefaults(this, "password", mainUser.Password);
                    Utils.saveIntegerToUserDefaults(this, "id", mainUser.personId);

                }
                else//Common Notify
                {
                    // Remaining types are institute-wide unless a notice-board or custom push
                    // names a person.
                    Log.e(TAG, "Notify For Common");

                    // A notice-board or custom push with a PersonIds value other than "0" selects
                    // that account; with "0" the stored login is left unchanged. Any other type,
                    // or a missing PersonIds, resets to common mode with id 0.
                    if((ContentType == eContentType.StaffNoticeBoard.toInt() || ContentType == eContentType.StudentNoticeBoard.toInt() || ContentType == eContentType.Custom.toInt()) && PERSON_ID != null) {
                        if (!PERSON_ID .equals("0") ) {
                            Utils.saveIntegerToUserDefaults(this, "is_login", 1);
                            String PersonIds = getIntent().getStringExtra("PersonIds");
                            // Here GetPersonId is called with true, and the resolved id is stored
                            // before it is read back below.
                            Utils.saveIntegerToUserDefaults(this, "id", loginHelper.GetPersonId(PersonIds,true));

                            // Reads the id just saved, so mainUser is the account chosen by
                            // GetPersonId.
                            UserDetails mainUser = loginHelper.getUserDetail(Utils.getIntegerFromUserDefaults(this, "id"));

                            Log.e("personId-------------->", String.valueOf(mainUser.personId));
                            Log.e("PersonIds------------->", PersonIds);

                            // No matching account means common mode; otherwise the role comes from
                            // IsStudent.
                            if(mainUser.personId == 0)
                               Utils.saveIntegerToUserDefaults(this,"is_login",0);
                            else {
                                if(mainUser.IsStudent)
                                    Utils.saveIntegerToUserDefaults(this,"is_login",1);
                                else
                                    Utils.saveIntegerToUserDefaults(this,"is_login",2);

                                Log.e("Change_staff----->","is_login");
                                Log.e("personId--------->", String.valueOf(mainUser.personId));
                                Log.e("firstName-------->", String.valueOf(mainUser.firstName));
                                Log.e("lastName--------->", String.valueOf(mainUser.lastName));
                                Log.e("Username--------->", String.valueOf(mainUser.Username));
                                Log.e("IsStudent-------->", String.valueOf(mainUser.IsStudent));

                            }
                            // Credentials and id follow mainUser, keeping them consistent with
                            // "is_login".
                            Utils.saveToUserDefaults(this, "username", mainUser.Username);
                            Utils.saveToUserDefaults(this, "password", mainUser.Password);
                            Utils.saveIntegerToUserDefaults(this,"id", mainUser.personId);
                        }
                    }
                    else
                    {
                        // Common mode with id 0 drops any previously active account for this
                        // launch.
                        Utils.saveIntegerToUserDefaults(this, "is_login", 0);
                        Utils.saveIntegerToUserDefaults(this,"id", 0);
                    }
                }
            }
            catch (Exception e) {
                // Errors are logged and swallowed; the drawer is still built from the current
                // defaults.
                Log.e(TAG, "Error: " + e.getMessage());
            }
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The drawer is bound to this toolbar in createDrawerItems, so the toolbar must be set
        // before the first drawer is built.
        setSupportActionBar(toolbar);




        // Because the api 53 refresh started above is asynchronous, this reads the copy saved by
        // an earlier saveAllResponse; the refreshed copy is used on the next start. The fields
        // read below assume this setting already holds institute JSON.
        String strMain = Utils.getFromUserDefaults(this, "main_string");
        objData = new Gson().fromJson(strMain, Data.class);

        // Every screen fragment is created up front so MenuClicked and LoadDefaults can open them
        // by field; a few branches later replace an instance with a fresh one.
        studentDashboardFragment = new StudentDashboardFragment();
        studentTimeTableFragment = new StudentTimeTableFragment();
        homeFragment = new HomeFragment();
        timeLineFragment = new TimeLineFragment();
        studentNoticeBoardFragment = new StudentNoticeBoardFragment();
        mapFragment = new MapFragment();
        galleryFragment = new GalleryFragment();
        newsEventFragment = new NewsEventFragment();
        downloadSectionFragment = new DownloadFragment();
        instituteDignitariesFragment = new DignitariesFragment();
        instituteAchievementsFragment = new AchievementsFragment();
        instituteDocumentsFragment = new DocumentsFragment();
        researchPublicationFragment = new ResearchPublicationFragment();
        settingFragment = new SettingsActivity();
        feesFragment = new FeesFragment();
        calendarFragment = new CalendarFragment();
        contactUsFragment = new ContactUsFragment();
        aboutUsFragment = new AboutUsFragment();
        customMenuFragment = new CustomMenuFragment();
        homeworkFragment = new HomeworkFragment();
        HomeworkFragmentStaff = new HomeworkFragmentStaff();
        DailyReportFragmentStaff = new DailyReportFragment();
        objViewStudentFragment = new ViewStudentFragment();
        syllabusFragment = new SyllabusFragment();
        acadamicCalendarFragment = new AcadamicCalendarFragment();
        assignmentFragment = new AssignmentFragment();
        examFragment = new ExamFragment();
        staffExamFragment = new StaffExamFragment();
        compExamFragment = new CompExamFragment();
        resultFragment = new ResultFragment();
        busLocationFragment = new MapFragment();
        objHostelTransFragment = new HostelTransFragment();
        objStaffNoticeBoardFragment = new StaffNoticeBoardFragment();
        objStaffDashboardFragment = new DashboardFragment();
        objFillAttendanceFragment=new FillAttendanceFragment();
        objMyAttendanceFragment=new MyAttendanceFragment();
        sendNotificationFragment=new SendNotificationFragment();
        webviewFragment=new WebViewFragment();
        webviewResultFragment = new WebViewFragment();
        assignmentFragmentStaff =new AssignmentStaffFragment();
        notificationFragment = new NotificationFragment();
        studentProfileFragment = new StudentProfileFragment();
        staffProfileFragment = new StaffProfileFragment();
        studentQueryFragment = new StudentQueryFragment();
        myViewStudentQueryFragment = new MyViewStudentQueryFragment();
        staffQueryFragment = new StaffQueryFragment();
        staffNoticeManageFragment = new NoticeManageFragment();
        staffSendQueryFragment=new StaffSendQueryFragment();

        // The timeline is shown at once as a placeholder; LoadDefaults, reached through
        // CreateDrawer, replaces it with the screen for the current role.
        activeFragment = timeLineFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, timeLineFragment).commit();


        // The first stored account, index 0, gets the institute logo thumb as its header photo.
        if (loginHelper.getTotalUsers() > 0)
            loginHelper.updateUserPhotoByIndex(0, objData.SchoolLogoThumb);

        // The subtitle set here is overwritten in CreateDrawer with the current person's name.
        getSupportActionBar().setTitle(objData.InstituteName);
        getSupportActionBar().setSubtitle(objData.InstituteTagline);

        // Header profile icons are given as URLs, and the drawer library loads them through this
        // loader. Picasso skips both the memory and the network cache, so photos are fetched again
        // each time they are shown.
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {
                Picasso.with(imageView.getContext())
                        .load(uri)
                        .placeholder(placeholder)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                // Cancels a pending Picasso load when the drawer recycles the ImageView, so a late
                // image cannot land in the wrong row.
                Picasso.with(imageView.getContext()).cancelRequest(imageView);
            }
        });

        // The first call passes true so the account header is built from the stored accounts.
        CreateDrawer(true);
    }

    /**
     * With iscreate true it rebuilds the account header from the stored accounts; with false it
     * keeps the header and rebuilds only the menu and start screen, as after an account switch.
     * Both paths read "is_login" from defaults, so callers must save the role first.
     */
    public void CreateDrawer(Boolean iscreate) {

        // Shows the active person's name under the institute title.
        getSupportActionBar().setSubtitle(loginHelper.getCurrentPersonName(false));

        if (iscreate) {
            // setTitleData ensures at least one stored account, the institute's own, before the
            // accounts are listed.
            setTitleData();
            lstUsers = loginHelper.getAllUserDetail();
            // One slot more than the number of accounts for the Add Account entry. Example: two
            // stored accounts give an array of 3, with the entry at index 2.
            IProfile[] arrProfile = new IProfile[lstUsers.size() + 1];
            for (int i = 0; i < lstUsers.size(); i++) {
                Log.e(TAG, "PersonImage----> " + i + ": http://" + lstUsers.get(i).personId);
                // Name shows the designation and the second line the full name; the identifier is
                // the person id, which the header listener and setActiveProfile rely on.
                arrProfile[i] = new ProfileDrawerItem()
                        .withName(lstUsers.get(i).designationName)//from designationName
                        .withEmail(lstUsers.get(i).firstName + " " + lstUsers.get(i).lastName)//from firstName lastName
                        .withIcon("http://" + lstUsers.get(i).perosnImagePathThumb)
                        .withIdentifier(lstUsers.get(i).personId);
            }
            // Added last, so it always sits below the real accounts.
            arrProfile[lstUsers.size()] = new ProfileSettingDrawerItem()
                    .withName("Add Account")
                    .withDescription("Add new Student or Staff")
                    .withIcon(getResources().getDrawable(R.drawable.ic_add_circle_black_24dp))
                    .withIdentifier(ADD_PROFILE);

            headerResult = new AccountHeaderBuilder()
                    .withActivity(this)
                    .withHeaderBackground(R.drawable.header)
                    .addProfiles(arrProfile)
                    .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                        @Override
                        public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {

                            // currentProfile is true when the already active account is tapped,
                            // which changes nothing.
                            if(!currentProfile) {
                                int currentUserId = (int) profile.getIdentifier();

                                if (currentUserId == ADD_PROFILE) {
                                    Log.e(TAG, "Add Account Clicked");
                                    // Opens the login screen to add an account; the current login
                                    // is left as it is.
                                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                } else {
                                    // Switching accounts rewrites "is_login", "username",
                                    // "password" and "id" for the chosen person; a personId of 0
                                    // means the institute entry and common mode.
                                    UserDetails user = loginHelper.getUserDetail(currentUserId);

                                    if (user.personId == 0) {
                                        Utils.saveIntegerToUserDefaults(MainActivity.this, "is_login", 0);
                                    } else {
                                        if (user.IsStudent)
                                            Utils.saveIntegerToUserDefaults(MainActivity.this, "is_login", 1);
                                        else {
                                            Utils.saveIntegerToUserDefaults(MainActivity.this, "is_login", 2);
                                            Log.e("Change_Staff--->>>>>>","is_login" + val);
                                            // Marks that staff fragments must be rebuilt before
                                            // they are shown for this account.
                                            val = 1;
                                            Log.e("Change_Staff--->>>>>>","is_login" + val);

                                        }
                                    }
                                    Utils.saveToUserDefaults(MainActivity.this, "username", user.Username);
                                    Utils.saveToUserDefaults(MainActivity.this, "password", user.Password);
                                    Utils.saveIntegerToUserDefaults(MainActivity.this, "id", user.personId);

                                    // Closes the drawer, then rebuilds menu and start screen
                                    // without touching the header.
                                    drawerNew.closeDrawer();
                                    CreateDrawer(false);
                                }
                            }
                            else {
                                Log.e(TAG, " Same User Selected");
                            }
                            // Returning false leaves the event unconsumed, so the header library
                            // goes on with its own handling of the tap.
                            return false;
                        }
                    })
                    .build();
        }

        int is_login = Utils.getIntegerFromUserDefaults(MainActivity.this, "is_login");

        // -1 means no item was clicked, so the drawer is built with identifier 0 selected.
        createDrawerItems(is_login, -1);

        // Opens the start screen for the role and marks the active account in the header.
        LoadDefaults(is_login);
    }

    /**
     * Builds a new Drawer each time with the current role's items; drawerNew is replaced, and
     * selectedMenu, when not -1, keeps the clicked item highlighted after the rebuild.
     */
    void createDrawerItems(int is_login, int selectedMenu) {
        MenuItems = GetMenuItems(is_login);

        long selectedItem = 0;

        if (selectedMenu != -1)
            selectedItem = selectedMenu;

        //Now create your drawer and pass the AccountHeader.Result
        drawerNew = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withSelectedItem(selectedItem)
                .withAccountHeader(headerResult)
                .addDrawerItems(
                        MenuItems
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Ignores clicks that arrive before drawerNew has been assigned.
                        if (drawerNew == null)
                            return false;
                        // Item identifiers are menu ids or encoded custom menu ids, all small
                        // enough to fit an int.
                        int curMenu = (int) drawerItem.getIdentifier();
                        MenuClicked(curMenu);
                        // Returning false lets the drawer library apply its default handling after
                        // a click.
                        return false;
                    }
                })
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On a first run with no stored accounts, the institute itself is stored as an account and
     * common mode is set. Any exception is printed and ignored.
     */
    private void setTitleData() {
        try {
            if (loginHelper.getTotalUsers() == 0) {
                UserDetails user = loginHelper.getSchoolUser(objData.InstituteName, objData.InstituteTagline,
                        objData.SchoolLogoThumb);
                loginHelper.addUser(user);
                Utils.saveIntegerToUserDefaults(this, "is_login", 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // In common mode the subtitle shows the institute tagline instead of a person's name.
        if (Utils.getIntegerFromUserDefaults(MainActivity.this, "is_login") == 0)
            getSupportActionBar().setSubtitle(objData.InstituteTagline);
    }

    /**
     * Chooses the first screen for the given role. When ContentType is set from a notification, it
     * opens the matching list, clears that type's counter and, for a single notification, starts
     * DetailAllActivity on top; otherwise it opens the role's default screen. ContentType is reset
     * to 0 after handling, and the header's active profile is updated at the end.
     */
    private void LoadDefaults(int is_login) {
        if (is_login == 0) {
            if(ContentType > 0)
            {
                // Extras from the launching notification, passed on to the detail activity.
                String ContentId = getIntent().getStringExtra("ContentId");
                getIntent().getStringExtra("PersonIds");
                String NotifyTime = getIntent().getStringExtra("NotifyTime");

                // Each branch highlights the drawer item, opens its list fragment and resets the
                // counter that feeds the drawer badges.
                if (ContentType == eContentType.Achievement.toInt()) {
                    drawerNew.setSelection(eMenuCommon.Achievement.toInt());
                    OpenFragment(instituteAchievementsFragment);
                    MyGcmListenerService.countAchivement = 0;
                    // Detail opens only for a single notification; with several, the list is left
                    // for the user to pick from.
                    if (!isMultipleNotification){
                        OpenActivity(ContentId, String.valueOf(ContentType), NotifyTime, DetailAllActivity.class);
                    }
                }
                else if (ContentType == eContentType.DownloadSection.toInt()) {
                    // The download branch starts DetailAllActivity without checking
                    // isMultipleNotification.
                    drawerNew.setSelection(eMenuCommon.DownloadSection.toInt());
                    OpenFragment(downloadSectionFragment);
                    MyGcmListenerService.countDownload = 0;
                    OpenActivity(ContentId, String.valueOf(ContentType), NotifyTime, DetailAllActivity.class);
                }
                else if (ContentType == eContentType.News.toInt()) {
                    drawerNew.setSelection(eMenuCommon.NewsEvent.toInt());
                    OpenFragment(newsEventFragment);
                    MyGcmListenerService.countNews = 0;
                    if (!isMultipleNotification)
                        OpenActivity(ContentId, String.valueOf(ContentType), NotifyTime, DetailAllActivity.class);
                }
                else if (ContentType == eContentType.GalleryAlbum.toInt()) {
                    // Gallery pushes open only the album list, with no detail screen.
                    drawerNew.setSelection(eMenuCommon.GalleryAlbum.toInt());
                    MyGcmListenerService.countGallery = 0;
                    OpenFragment(galleryFragment);
                }
                // Cleared so a later CreateDrawer(false) or logout rebuild does not replay the
                // notification.
                ContentType = 0;
            }
            else
            {
                // Default common screen: a new timeline instance so its content is loaded again.
                selectMenu(eMenuCommon.NoticeBoard.toInt());
                timeLineFragment = new TimeLineFragment();
                OpenFragment(timeLineFragment);

            }}
        else if (is_login == 1) {
            if(ContentType > 0) {
                // Student pushes can carry NotificationLogId, which only the custom branch passes
                // on.
                String ContentId = getIntent().getStringExtra("ContentId");
                String NotifyTime = getIntent().getStringExtra("NotifyTime");
                String PersonIds = getIntent().getStringExtra("PersonIds");
                String NotificationLogId = getIntent().getStringExtra("NotificationLogId");

                Log.e(TAG," ContentId: "+ContentId);

                // A fresh notice-board fragment is created so the new notice appears when it is
                // shown.
                if (ContentType == eContentType.StudentNoticeBoard.toInt()) {
                    drawerNew.setSelection(eMenuStudent.NoticeBoard.toInt());
                    studentNoticeBoardFragment = new StudentNoticeBoardFragment();
                    OpenFragment(studentNoticeBoardFragment);
                    MyGcmListenerService.countStudentNoticeBoard = 0;
                    if(!isMultipleNotification){
                        OpenActivity(ContentId, String.valueOf(ContentType), NotifyTime, DetailAllActivity.class);
                    }
                }
                else if (ContentType == eContentType.Homework.toInt() || ContentType == eContentType.HomeworkCheck.toInt()) {
                    drawerNew.setSelection(eMenuStudent.Homework.toInt());
                    OpenFragment(homeworkFragment);
                    MyGcmListenerService.countHomework = 0;
                    if (!isMultipleNotification) {
                        OpenActivity(ContentId, String.valueOf(ContentType), NotifyTime, DetailAllActivity.class);
                    }
                } else if (ContentType == eContentType.Assignment.toInt()) {
                    drawerNew.setSelection(eMenuStudent.Material.toInt());
                    OpenFragment(assignmentFragment);
                    MyGcmListenerService.countAssignment = 0;
                    if(!isMultipleNotification)
                        OpenActivity(ContentId, String.valueOf(ContentType), NotifyTime, DetailAllActivity.class);
                }
                else if(ContentType == eContentType.Custom.toInt()){
                    drawerNew.setSelection(eMenuStudent.Notification.toInt());
                    OpenFragment(notificationFragment);
                    MyGcmListenerService.countCustom=0;
                    if(!isMultipleNotification)
                        OpenActivity3(ContentId, String.valueOf(ContentType),PersonIds,NotificationLogId, NotifyTime, DetailAllActivity.class);

                }
                else if(ContentType == eContentType.Attendance.toInt()){
                    drawerNew.setSelection(eMenuStudent.Attendance.toInt());
                    MyGcmListenerService.countAttendance=0;
                    OpenFragment(calendarFragment);
                }
                else if(ContentType == eContentType.Holiday.toInt())
                {
                    Log.e(TAG, "Default Load==--~~--~~~> "+"Holiday");

                    // Holiday and event pushes open a fresh student notice board and reset their
                    // own counters.
                    selectMenu(eMenuStudent.NoticeBoard.toInt());
                    MyGcmListenerService.countHoliday = 0;
                    studentNoticeBoardFragment = new StudentNoticeBoardFragment();
                    OpenFragment(studentNoticeBoardFragment);
                }
                else if(ContentType == eContentType.Event.toInt())
                {
                    Log.e(TAG, "Default Load==--~~--~~~> "+"Event");

                    selectMenu(eMenuStudent.NoticeBoard.toInt());
                    MyGcmListenerService.countEvent = 0;
                    studentNoticeBoardFragment = new StudentNoticeBoardFragment();
                    OpenFragment(studentNoticeBoardFragment);
                }
                else if(ContentType == eContentType.Map.toInt()){

                    // The map push opens mapFragment, not busLocationFragment, which the menu
                    // uses.
                    selectMenu(eMenuStudent.BusLocation.toInt());
                    OpenFragment(mapFragment);
                }
                else if(ContentType == eMenuStudent.Home.toInt()){

                    selectMenu(eMenuStudent.Home.toInt());
                    OpenFragment(studentDashboardFragment);
                }
                else if(ContentType == eMenuStudent.TimeTable.toInt()){

                    selectMenu(eMenuStudent.TimeTable.toInt());
                    OpenFragment(studentTimeTableFragment);
                }
                else if (ContentType == eContentType.NewQuery.toInt() ||
                        ContentType == eContentType.ReplyQuery.toInt()) {
                    selectMenu(eMenuStudent.Query.toInt());
                    MyGcmListenerService.countNewQuery = 0;
                    myViewStudentQueryFragment = new MyViewStudentQueryFragment();
                    OpenFragment(myViewStudentQueryFragment);
                }
                ContentType = 0;
            }
            else
            {
                // Default student screen: a fresh dashboard instance.
                Log.e(TAG, "Default Load==--~~--~~~> "+"NoticeBoard");

                selectMenu(eMenuStudent.Home.toInt());
                studentDashboardFragment = new StudentDashboardFragment();
                OpenFragment(studentDashboardFragment);

            }
        } else if (is_login == 2) {

            // Staff notification handling; PersonIds is passed to the detail screen through
            // OpenActivity2.
            if(ContentType>0){
                String ContentId = getIntent().getStringExtra("ContentId");
                String NotifyTime = getIntent().getStringExtra("NotifyTime");
                String PersonIds=getIntent().getStringExtra("PersonIds");
                getIntent().getStringExtra("NotificationLogId");

                Log.e("ContentId==--~~--~~~>",ContentId);
                Log.e("NotifyTime==--~~--~~>",NotifyTime);
                Log.e("ContentId==--~~--~~>",String.valueOf(isMultipleNotification));

                // Opens a fresh staff notice board and, for a single push, its detail with
                // PersonIds.
                if (ContentType == eContentType.StaffNoticeBoard.toInt()) {
                    selectMenu(eMenuStaff.NoticeBoard.toInt());
                    objStaffNoticeBoardFragment = new StaffNoticeBoardFragment();
                        OpenFragment(objStaffNoticeBoardFragment);
                        MyGcmListenerService.countStaffNoticeBoard = 0;
                        if (!isMultipleNotification)
                            OpenActivity2(ContentId, String.valueOf(ContentType),PersonIds, NotifyTime, DetailAllActivity.class);

                }
                else if(ContentType == eContentType.ViewQueryCheck.toInt()){
                    drawerNew.setSelection(eMenuStaff.ViewQuery.toInt());
                    OpenFragment(staffQueryFragment);
                    MyGcmListenerService.countQueryCheck = 0;
                    if(!isMultipleNotification)
                        OpenActivity2(ContentId, String.valueOf(ContentType),PersonIds,NotifyTime, DetailAllActivity.class);
                }
                else if (ContentType == eContentType.Map.toInt()){
                    selectMenu(eMenuStaff.BusLocation.toInt());
                    OpenFragment(mapFragment);
                }
                else if (ContentType == eContentType.NewQuery.toInt()){
                    selectMenu(eMenuStaff.ViewQuery.toInt());
                    MyGcmListenerService.countNewQuery = 0;
                    OpenFragment(staffQueryFragment);
                }
                else if (ContentType == eContentType.ReplyQuery.toInt()){
                    // Unlike the new-query branch, this sets tabposition to 1 on the shared
                    // staffQueryFragment before opening it; the value stays on that instance for
                    // later openings.
                    selectMenu(eMenuStaff.ViewQuery.toInt());
                    MyGcmListenerService.countRelpyQuery = 0;
                    staffQueryFragment.tabposition = 1;
                    OpenFragment(staffQueryFragment);
                }
                ContentType = 0;
            }
            else {

                // After a switch to a staff account, the staff fragments are recreated so no state
                // from the previous account is shown.
                if(val==1)
                {
                    objFillAttendanceFragment=new FillAttendanceFragment();
                    objMyAttendanceFragment=new MyAttendanceFragment();
                    HomeworkFragmentStaff = new HomeworkFragmentStaff();
                    objViewStudentFragment = new ViewStudentFragment();
                    assignmentFragmentStaff =new AssignmentStaffFragment();
                    busLocationFragment = new MapFragment();
                    staffQueryFragment = new StaffQueryFragment();
                    staffNoticeManageFragment = new NoticeManageFragment();
                    staffSendQueryFragment=new StaffSendQueryFragment();
                    sendNotificationFragment=new SendNotificationFragment();
                    staffProfileFragment = new StaffProfileFragment();
                    objStaffDashboardFragment = new DashboardFragment();
                    val=0;
                }

                // Opens the screen of the first staff item GetMenuItems found. If firstDrawerItem
                // is DailyReport, BusLocation or 0, no branch matches and the container keeps its
                // current fragment.
                Log.e(TAG, "first Drawer Item---->====> "+firstDrawerItem);

                if(firstDrawerItem == eMenuStaff.NoticeBoard.toInt()) {

                    selectMenu(eMenuStaff.NoticeBoard.toInt());
                    objStaffNoticeBoardFragment = new StaffNoticeBoardFragment();
                    OpenFragment(objStaffNoticeBoardFragment);
                    Log.e("Change_Staff---->====> ",firstDrawerItem+ "=====> ");
                }
                else if (firstDrawerItem == eMenuStaff.Dashboard.toInt())
                {
                    selectMenu(eMenuStaff.Dashboard.toInt());
                    OpenFragment(objStaffDashboardFragment);
                    Log.e("Change_Staff---->====> ",firstDrawerItem+ "=====> ");
                }
                else  if (firstDrawerItem == eMenuStaff.FillAttendance.toInt())
                {
                    selectMenu(eMenuStaff.FillAttendance.toInt());
                    OpenFragment(objFillAttendanceFragment);
                    Log.e("Change_Staff---->====> ",firstDrawerItem+ "=====> ");
                }
                else if (firstDrawerItem == eMenuStaff.MyAttendance.toInt())
                {
                    selectMenu(eMenuStaff.MyAttendance.toInt());
                    OpenFragment(objMyAttendanceFragment);
                }
                else if (firstDrawerItem == eMenuStaff.Material.toInt())
                {
                    selectMenu(eMenuStaff.Material.toInt());
                    OpenFragment(assignmentFragmentStaff);
                }
                else if (firstDrawerItem == eMenuStaff.HomeWork.toInt())
                {
                    selectMenu(eMenuStaff.HomeWork.toInt());
                    OpenFragment(HomeworkFragmentStaff);

                }
                else if (firstDrawerItem == eMenuStaff.ViewStudent.toInt())
                {
                    selectMenu(eMenuStaff.ViewStudent.toInt());
                    OpenFragment(objViewStudentFragment);
                }
                else if (firstDrawerItem == eMenuStaff.Notification.toInt())
                {
                    selectMenu(eMenuStaff.Notification.toInt());
                    OpenFragment(notificationFragment);
                }
                else if (firstDrawerItem == eMenuStaff.Profile.toInt())
                {
                    selectMenu(eMenuStaff.Profile.toInt());
                    OpenFragment(staffProfileFragment);
                }
                else if (firstDrawerItem == eMenuStaff.ViewQuery.toInt())
                {
                    selectMenu(eMenuStaff.ViewQuery.toInt());
                    OpenFragment(staffQueryFragment);
                }
                else if (firstDrawerItem == eMenuStaff.ManageNoticeBoard.toInt())
                {
                    selectMenu(eMenuStaff.ManageNoticeBoard.toInt());
                    OpenFragment(staffNoticeManageFragment);
                }
                else if (firstDrawerItem == eMenuStaff.SendNotification.toInt())
                {
                    selectMenu(eMenuStaff.SendNotification.toInt());
                    OpenFragment(sendNotificationFragment);
                }
                else  if (firstDrawerItem == eMenuStaff.TimeTable.toInt()) {
                    selectMenu(eMenuStaff.TimeTable.toInt());
                    OpenFragment(studentTimeTableFragment);
                }
            }
        }

        // Profile identifiers are person ids, so this highlights the account saved as "id".
        headerResult.setActiveProfile((long) Utils.getIntegerFromUserDefaults(this, "id"));
    }

    //Set Current Selected Menu as Selected in Left
    public void setStudentMenu(eMenuStudent menuItem) {
        // Public so fragments can highlight their student menu entry; identifiers are the
        // eMenuStudent values given to the drawer items.
        drawerNew.setSelection(menuItem.toInt());
    }

    public void setStaffMenu(eMenuStaff menuItem) {
        // Staff counterpart of setStudentMenu, using eMenuStaff identifiers.
        drawerNew.setSelection(menuItem.toInt());
    }

    /**
     * Builds the drawer entries for role 0, 1 or 2 in a fixed order; each feature item is added
     * only when the current account's objMenuAPI flag allows it. An unknown role gives an empty
     * array.
     */
    private IDrawerItem[] GetMenuItems(int is_login) {
        IDrawerItem[] arrItems = new IDrawerItem[0];

        // Looks up the active person in lstUsers; when no stored account has that id, a fresh
        // UserDetails is used instead.
        int currUserId = loginHelper.getCurrentPersonId();

        UserDetails currentUser = new UserDetails();

        for (UserDetails u : lstUsers) {
            if (u.personId == currUserId) {
                currentUser = u;
                break;
            }
        }

        if (is_login == 0)//Common
        {
            // Identifiers are the enum's int values, which MenuClicked compares against.
            if (currentUser.objMenuAPI.CommonHome)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.Home.toString())
                        .withIcon(R.drawable.ic_home_black_24dp)
                        .withIdentifier(eMenuCommon.Home.toInt())});
            if (currentUser.objMenuAPI.CommonNoticeBoard)
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.NoticeBoard.toString())
                        .withIcon(R.drawable.ic_noticeboard_wight_24dp)
                        .withIdentifier(eMenuCommon.NoticeBoard.toInt())});
            if (currentUser.objMenuAPI.CommonGalleryAlbum)
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.GalleryAlbum.toString())
                        .withIcon(R.drawable.ic_perm_media_black_24dp)
                        .withIdentifier(eMenuCommon.GalleryAlbum.toInt())});
            if (currentUser.objMenuAPI.CommonNewsEvent)
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.NewsEvent.toString())
                                .withIcon(R.drawable.ic_news_icon).withIdentifier(eMenuCommon.NewsEvent.toInt())});
            if (currentUser.objMenuAPI.CommonDownloadSection)
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.DownloadSection.toString())
                        .withIcon(R.drawable.ic_file_download_black_24dp)
                        .withIdentifier(eMenuCommon.DownloadSection.toInt())});

            // The divider is always added, between the main sections and the institute pages.
            arrItems = ConcatArray(arrItems, new IDrawerItem[]{new DividerDrawerItem()});

            if (currentUser.objMenuAPI.CommonDignitaries)
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.Dignitaries.toString()).withIcon(R.drawable.dignitaries1).withIdentifier(eMenuCommon.Dignitaries.toInt())});
            if (currentUser.objMenuAPI.CommonAchievement)
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.Achievement.toString()).withIcon(R.drawable.ic_award).withIdentifier(eMenuCommon.Achievement.toInt())});
            if (currentUser.objMenuAPI.CommonDocument)
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.Document.toString()).withIcon(R.drawable.ic_assignment_black_24dp).withIdentifier(eMenuCommon.Document.toInt())});
            if (currentUser.objMenuAPI.CommonResearch)
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.Research.toString()).withIcon(R.drawable.publication).withIdentifier(eMenuCommon.Research.toInt())});
            if (currentUser.objMenuAPI.CommonAboutUs)
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.AboutUs.toString()).withIcon(R.drawable.ic_info_outline_black_24dp).withIdentifier(eMenuCommon.AboutUs.toInt())});
            if (currentUser.objMenuAPI.CommonContactUs)
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuCommon.ContactUs.toString()).withIcon(R.drawable.ic_contact_phone_black_24dp).withIdentifier(eMenuCommon.ContactUs.toInt())});
            // The custom-menu divider and the custom entries depend on the same flag, so the
            // divider shows only when custom menus may follow.
            if (currentUser.objMenuAPI.CommonCustomMenu)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new DividerDrawerItem()});
            if (currentUser.objMenuAPI.CommonCustomMenu)
                if (objData.lstCustomMenuAPI.size() > 0) {
                    // Top-level custom menus get identifiers in steps of 100: the first is 100,
                    // the third 300. Their children come from GetSubMenu at level 2, keyed by the
                    // menu's 1-based position.
                    int iseqential = 100;
                    for (int i = 0; i < objData.lstCustomMenuAPI.size(); i++) {
                        arrItems = ConcatArray(arrItems, new IDrawerItem[]{new ExpandableDrawerItem().withName(objData.lstCustomMenuAPI.get(i).menuTitle)
                                .withIcon(R.drawable.ic_play_arrow_black_24dp)
                                .withIdentifier((i + 1) * iseqential).withSelectable(false)
                                .withSubItems(GetSubMenu(objData.lstCustomMenuAPI.get(i), 2, (i + 1)))});
                    }
                }
        } else if (is_login == 1)//Student
        {

            if (currentUser.objMenuAPI.StudentDashBoard)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Home.toString())
                        .withIcon(R.drawable.ic_home_black_24dp)
                        .withIdentifier(eMenuStudent.Home.toInt())});
            if (currentUser.objMenuAPI.StudentNoticeBoard)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.NoticeBoard.toString())
                        .withIcon(R.drawable.ic_noticeboard_wight_24dp)
                        .withIdentifier(eMenuStudent.NoticeBoard.toInt())
                        .withBadge(MyGcmListenerService.countStudentNoticeBoard == 0 ? null : String.valueOf(MyGcmListenerService.countStudentNoticeBoard))
                        .withBadgeStyle(new BadgeStyle().withTextColor(Color.BLACK))});
            if (currentUser.objMenuAPI.StudentAttendance)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Attendance.toString())
                        .withIcon(R.drawable.ic_schedule_black_24dp)
                        .withIdentifier(eMenuStudent.Attendance.toInt())
                        .withBadge(MyGcmListenerService.countAttendance == 0 ? null : String.valueOf(MyGcmListenerService.countAttendance))
                        .withBadgeStyle(new BadgeStyle().withTextColor(Color.BLACK))});
            if (currentUser.objMenuAPI.StudentHomework)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Homework.toString())
                        .withIcon(R.drawable.ic_work_black_24dp)
                        .withIdentifier(eMenuStudent.Homework.toInt())
                        .withBadge(MyGcmListenerService.countHomework == 0 ? null : String.valueOf(MyGcmListenerService.countHomework))
                        .withBadgeStyle(new BadgeStyle().withTextColor(Color.BLACK))});
            if (currentUser.objMenuAPI.StudentExam)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Exam.toString())
                        .withIcon(R.drawable.ic_exam_result_black_24dp)
                        .withIdentifier(eMenuStudent.Exam.toInt())});
            if (currentUser.objMenuAPI.StudentExamGroup)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.ExamGroup.toString())
                        .withIcon(R.drawable.ic_exam_result_black_24dp)
                        .withIdentifier(eMenuStudent.ExamGroup.toInt())});
            if (currentUser.objMenuAPI.StudentCompExam)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.CompExam.toString())
                        .withIcon(R.drawable.ic_exam_result_black_24dp)
                        .withIdentifier(eMenuStudent.CompExam.toInt())});
            if (currentUser.objMenuAPI.StudentTimeTable)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.TimeTable.toString())
                        .withIcon(R.drawable.ic_timetable_24dp)
                        .withIdentifier(eMenuStudent.TimeTable.toInt())});
            if (currentUser.objMenuAPI.StudentResult)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Result.toString())
                        .withIcon(R.drawable.ic_school_black_24dp)
                        .withIdentifier(eMenuStudent.Result.toInt())});
            if (currentUser.objMenuAPI.StudentBusLocation)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.BusLocation.toString())
                        .withIcon(R.drawable.ic_location_on_black_24dp)
                        .withIdentifier(eMenuStudent.BusLocation.toInt())});
            if (currentUser.objMenuAPI.StudentHostelTrans)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.HostelTrans.toString())
                        .withIcon(R.drawable.ic_format_list_bulleted_black_24dp)
                        .withIdentifier(eMenuStudent.HostelTrans.toInt())});
            if (currentUser.objMenuAPI.StudentSyllabus)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Syllabus.toString())
                        .withIcon(R.drawable.ic_insert_drive_file_black_24dp)
                        .withIdentifier(eMenuStudent.Syllabus.toInt())});
            if (currentUser.objMenuAPI.StudentAcademicCalendar)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.AcademicCalendar.toString())
                        .withIcon(R.drawable.baseline_calendar_today_black_24)
                        .withIdentifier(eMenuStudent.AcademicCalendar.toInt())});
            if (currentUser.objMenuAPI.StudentAssignment)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Material.toString())
                        .withIcon(R.drawable.ic_assignment_black_24dp)
                        .withIdentifier(eMenuStudent.Material.toInt())
                        .withBadge(MyGcmListenerService.countAssignment == 0 ? null : String.valueOf(MyGcmListenerService.countAssignment))
                        .withBadgeStyle(new BadgeStyle().withTextColor(Color.BLACK))});
            if (currentUser.objMenuAPI.StudentFees)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Fees.toString())
                        .withIcon(R.drawable.ic_monetization_on_black_24dp)
                        .withIdentifier(eMenuStudent.Fees.toInt())});
            if (currentUser.objMenuAPI.StudentQuery)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Query.toString())
                        .withIcon(R.drawable.ic_subtitles_black_24dp)
                        .withIdentifier(eMenuStudent.Query.toInt())
                        .withBadge(MyGcmListenerService.countNewQuery == 0 ? null : String.valueOf(MyGcmListenerService.countNewQuery))
                        .withBadgeStyle(new BadgeStyle().withTextColor(Color.BLACK))});

            // Always added, separating student features from account entries.
            arrItems = ConcatArray(arrItems, new IDrawerItem[]{new DividerDrawerItem()});

            if (currentUser.objMenuAPI.StudentProfile)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Profile.toString())
                        .withIcon(R.drawable.ic_account_circle_black_24dp)
                        .withIdentifier(eMenuStudent.Profile.toInt())});
            if (currentUser.objMenuAPI.StudentNotification)
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Notification.toString())
                        .withIcon(R.drawable.ic_notifications_black_24dp)
                        .withIdentifier(eMenuStudent.Notification.toInt())});

            // Change Password and Logout are always added for students, with no menu flag.
            arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.ChangePassword.toString())
                    .withIcon(R.drawable.ic_lock_black_24dp)
                    .withIdentifier(eMenuStudent.ChangePassword.toInt())});
            arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStudent.Logout.toString())
                    .withIcon(R.drawable.logout)
                    .withIdentifier(eMenuStudent.Logout.toInt())});

        } else if (is_login == 2)//Staff
        {
            // Each staff flag that is on may claim firstDrawerItem while it is still 0, so the
            // earliest enabled entry in this order becomes the staff start screen.
            if (currentUser.objMenuAPI.StaffNoticeBoard) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.NoticeBoard.toInt();
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.NoticeBoard.toString())
                        .withIcon(R.drawable.ic_noticeboard_wight_24dp)
                        .withIdentifier(eMenuStaff.NoticeBoard.toInt())});
            }

                Log.e(TAG, "Staff Dashboard ==> "+ currentUser.objMenuAPI.StaffDashboard);


                // Dashboard is the second candidate for the start screen, after the notice board.
                if (currentUser.objMenuAPI.StaffDashboard) {
                    if(firstDrawerItem == 0)
                        firstDrawerItem = eMenuStaff.Dashboard.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.Dashboard.toString())
                            .withIcon(R.drawable.ic_dashboard_black_24dp)
                            .withIdentifier(eMenuStaff.Dashboard.toInt())});
                }


                if (currentUser.objMenuAPI.StaffFillAttendance) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.FillAttendance.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.FillAttendance.toString())
                            .withIcon(R.drawable.ic_schedule_black_24dp)
                            .withIdentifier(eMenuStaff.FillAttendance.toInt())});
                }
                if (currentUser.objMenuAPI.StaffMyAttendance) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.MyAttendance.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.MyAttendance.toString())
                            .withIcon(R.drawable.ic_schedule_black_24dp)
                            .withIdentifier(eMenuStaff.MyAttendance.toInt())});
                }
                if (currentUser.objMenuAPI.StaffHomework) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.HomeWork.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.HomeWork.toString())
                            .withIcon(R.drawable.ic_work_black_24dp)
                            .withIdentifier(eMenuStaff.HomeWork.toInt())});
                }
                // Daily Report can become firstDrawerItem, though LoadDefaults has no branch for
                // it.
                if (currentUser.objMenuAPI.StaffDailyReport) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.DailyReport.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.DailyReport.toString())
                            .withIcon(R.drawable.baseline_list_alt_black_36)
                            .withIdentifier(eMenuStaff.DailyReport.toInt())});
                }
                if (currentUser.objMenuAPI.StaffTimeTable) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.TimeTable.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.TimeTable.toString())
                            .withIcon(R.drawable.ic_timetable_24dp)
                            .withIdentifier(eMenuStaff.TimeTable.toInt())});
                }
                if (currentUser.objMenuAPI.StaffViewStudent) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.ViewStudent.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.ViewStudent.toString())
                            .withIcon(R.drawable.ic_group_black_24dp)
                            .withIdentifier(eMenuStaff.ViewStudent.toInt())});
                }
                if (currentUser.objMenuAPI.StaffAssignment) {
                if(firstDrawerItem == 0)firstDrawerItem = eMenuStaff.Material.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.Material.toString())
                            .withIcon(R.drawable.ic_assignment_black_24dp)
                            .withIdentifier(eMenuStaff.Material.toInt())});
                }
                // Bus Location can also be chosen as firstDrawerItem, though LoadDefaults has no
                // branch for it.
                if (currentUser.objMenuAPI.StaffBusLocation) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.BusLocation.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.BusLocation.toString())
                            .withIcon(R.drawable.ic_location_on_black_24dp)
                            .withIdentifier(eMenuStaff.BusLocation.toInt())});
                }
                if (currentUser.objMenuAPI.StaffManageNotice) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.ManageNoticeBoard.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.ManageNoticeBoard.toString())
                            .withIcon(R.drawable.ic_noticeboard_black_24dp)
                            .withIdentifier(eMenuStaff.ManageNoticeBoard.toInt())});
                }
                if (currentUser.objMenuAPI.StaffViewQuery) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.ViewQuery.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.ViewQuery.toString())
                            .withIcon(R.drawable.ic_subtitles_black_24dp)
                            .withIdentifier(eMenuStaff.ViewQuery.toInt())});
                }

                if (currentUser.objMenuAPI.StaffSendNotification) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.SendNotification.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.SendNotification.toString())
                            .withIcon(R.drawable.ic_notifications_active_black_24dp)
                            .withIdentifier(eMenuStaff.SendNotification.toInt())});
                }

                // Always added before the profile and account entries.
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new DividerDrawerItem()});

                if (currentUser.objMenuAPI.StaffProfile) {
                if(firstDrawerItem == 0)
                    firstDrawerItem = eMenuStaff.Profile.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.Profile.toString())
                            .withIcon(R.drawable.ic_account_circle_black_24dp)
                            .withIdentifier(eMenuStaff.Profile.toInt())});
                }
                if (currentUser.objMenuAPI.StaffNotification) {
                if(firstDrawerItem == 0)firstDrawerItem = eMenuStaff.Notification.toInt();
                    arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.Notification.toString())
                            .withIcon(R.drawable.ic_notifications_black_24dp)
                            .withIdentifier(eMenuStaff.Notification.toInt())});
                }


               // For staff, Change Password and Logout appear only when the Logout flag is on.
               if(currentUser.objMenuAPI.Logout){
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.ChangePassword.toString())
                        .withIcon(R.drawable.ic_lock_black_24dp)
                        .withIdentifier(eMenuStaff.ChangePassword.toInt())});
                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new PrimaryDrawerItem().withName(eMenuStaff.Logout.toString())
                        .withIcon(R.drawable.logout)
                        .withIdentifier(eMenuStaff.Logout.toInt())});
              }
        }

        // Order in the returned array is the order shown in the drawer.
        return arrItems;
    }

    /**
     * Recursively builds the children of one custom menu. Each child gets currPos * 100 + its
     * 1-based index, so the second top menu (currPos 2) gives its third child 203, and that
     * child's first child 20301. Leaves become selectable SecondaryDrawerItems, branches
     * non-selectable ExpandableDrawerItems one level deeper. The scheme holds while every level
     * has fewer than 100 entries.
     */
    private IDrawerItem[] GetSubMenu(CustomMenuModel menuModel, int level, int currPos) {
        IDrawerItem[] arrItems = new IDrawerItem[0];

        for (int n = 0; n < menuModel.lstCustomMenuAPI.size(); n++) {

            int iseqential = 100;
            int currIdentifier = (currPos * iseqential + n + 1);

            // A child with no children of its own is a leaf that MenuClicked can open.
            if (menuModel.lstCustomMenuAPI.get(n).lstCustomMenuAPI.size() == 0) {

                arrItems = ConcatArray(arrItems, new IDrawerItem[]{new SecondaryDrawerItem().withName(menuModel.lstCustomMenuAPI.get(n).menuTitle)
                        .withIcon(R.drawable.ic_arrow_forward_black_24dp)
                        .withLevel(level)
                        .withIdentifier(currIdentifier)});
            } else {
                arrItems = ConcatArray(arrItems,
                        new IDrawerItem[]{new ExpandableDrawerItem().withName(menuModel.lstCustomMenuAPI.get(n).menuTitle)
                        .withIcon(R.drawable.ic_play_arrow_black_24dp)
                        .withLevel(level).withIdentifier(currIdentifier)
                        .withSelectable(false).withSubItems(GetSubMenu(menuModel.lstCustomMenuAPI.get(n), level + 1, currIdentifier))});
            }
        }
        return arrItems;
    }

    /**
     * Returns a new array holding arr1 followed by arr2; the inputs are left unchanged, so callers
     * keep the result.
     */
    private IDrawerItem[] ConcatArray(IDrawerItem[] arr1, IDrawerItem[] arr2) {
        IDrawerItem[] result = new IDrawerItem[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, result, 0, arr1.length);
        System.arraycopy(arr2, 0, result, arr1.length, arr2.length);
        return result;
    }

    /**
     * Does nothing before the drawer exists, and ignores exceptions thrown by setSelection.
     */
    private void selectMenu(int menuId)
    {
        if (drawerNew == null)
            return;
        try {
            drawerNew.setSelection(menuId);
        } catch (Exception e){}
    }

    /**
     * Maps a screen title to the student menu item to highlight. The titles must match exactly,
     * unknown titles change nothing, and a null title makes the String switch throw
     * NullPointerException.
     */
    public void selectMenuItem(String menuItem)
    {
        switch (menuItem)
        {
            case "Notice Board":
                selectMenu(eMenuStudent.NoticeBoard.toInt());
                break;
            case "Attendance":
                selectMenu(eMenuStudent.Attendance.toInt());
                break;
            case "Home Work":
                selectMenu(eMenuStudent.Homework.toInt());
                break;
            case "Exam":
                selectMenu(eMenuStudent.Exam.toInt());
                break;
            case "ExamGroup":
                selectMenu(eMenuStudent.ExamGroup.toInt());
                break;
            case "Competitive Exam":
                selectMenu(eMenuStudent.CompExam.toInt());
                break;
            case "Time Table":
                selectMenu(eMenuStudent.TimeTable.toInt());
                break;
            case "Student Result":
                selectMenu(eMenuStudent.Result.toInt());
                break;
            case "Bus Location":
                selectMenu(eMenuStudent.BusLocation.toInt());
                break;
            case "Hostel Transaction":
                selectMenu(eMenuStudent.HostelTrans.toInt());
                break;
            case "Syllabus":
                selectMenu(eMenuStudent.Syllabus.toInt());
                break;
            case "Academic Calender":
                selectMenu(eMenuStudent.AcademicCalendar.toInt());
                break;
            case "Material":
                selectMenu(eMenuStudent.Material.toInt());
                break;
            case "Fees":
                selectMenu(eMenuStudent.Fees.toInt());
                break;
            case "Query":
                selectMenu(eMenuStudent.Query.toInt());
                break;
            case "Profile":
                selectMenu(eMenuStudent.Profile.toInt());
                break;
            case "Notification":
                selectMenu(eMenuStudent.Notification.toInt());
                break;
            case "Change Password":
                selectMenu(eMenuStudent.ChangePassword.toInt());
                break;
        }

    }

    /**
     * Opens the screen for a clicked identifier, chosen by the role read from defaults. Several
     * branches reset a notification counter first so the badge clears on the next rebuild.
     * Afterwards the drawer is rebuilt with the clicked item selected.
     */
    private void MenuClicked(int menuId) {
           if (Utils.getIntegerFromUserDefaults(this, "is_login") == 0) {
                // Common-mode ids are checked before the custom range, so built-in ids are matched
                // first.
                if (menuId == eMenuCommon.Home.toInt()) {
                    OpenFragment(homeFragment);
                } else if (menuId == eMenuCommon.NoticeBoard.toInt()) {

                    timeLineFragment = new TimeLineFragment();
                    OpenFragment(timeLineFragment);
                } else if (menuId == eMenuCommon.GalleryAlbum.toInt()) {
                    OpenFragment(galleryFragment);
                } else if (menuId == eMenuCommon.NewsEvent.toInt()) {
                    OpenFragment(newsEventFragment);
                } else if (menuId == eMenuCommon.DownloadSection.toInt()) {
                    OpenFragment(downloadSectionFragment);
                } else if (menuId == eMenuCommon.Dignitaries.toInt()) {
                    OpenFragment(instituteDignitariesFragment);
                } else if (menuId == eMenuCommon.Achievement.toInt()) {
                    OpenFragment(instituteAchievementsFragment);
                } else if (menuId == eMenuCommon.Document.toInt()) {
                    OpenFragment(instituteDocumentsFragment);
                } else if (menuId == eMenuCommon.Research.toInt()) {
                    OpenFragment(researchPublicationFragment);
                } else if (menuId == eMenuCommon.ContactUs.toInt()) {
                    OpenFragment(contactUsFragment);
                } else if (menuId == eMenuCommon.AboutUs.toInt()) {
                    OpenFragment(aboutUsFragment);
                } else if (menuId >= 100) {
                    // Custom menu identifiers encode the position per level in two decimal digits
                    try {
                        // Worked decoding: 20301 gives First 1, second 203, third 3, then second
                        // 2, so the item is top menu 2, child 3, grandchild 1. 200 is top menu 2
                        // itself, and 203 is child 3 of top menu 2. Only these three depths are
                        // decoded.
                        CustomMenuModel model = new CustomMenuModel();
                        if (menuId > 999) {
                            int First = menuId % 100;
                            int second = menuId / 100;
                            int third = second % 100;
                            second = second / 100;
                            model = objData.lstCustomMenuAPI.get(second - 1).lstCustomMenuAPI.get(third - 1).lstCustomMenuAPI.get(First - 1);
                        }
                        else
                        {

                            if (menuId % 100 == 0)
                            {
                                model = objData.lstCustomMenuAPI.get(menuId / 100 - 1);
                            } else {

                                int First = menuId % 100;
                                int second = menuId / 100;
                                model = objData.lstCustomMenuAPI.get(second - 1).lstCustomMenuAPI.get(First - 1);
                            }
                        }
                        // newInstance receives the menu title and the page text to show.
                        OpenFragment(customMenuFragment.newInstance(model.menuTitle, model.pageText));
                    } catch (Exception ex) {
                    }

                }

            }
            else if (Utils.getIntegerFromUserDefaults(this, "is_login") == 1)//Student
            {
                if (menuId == eMenuStudent.Home.toInt()) {
                    OpenFragment(studentDashboardFragment);
                } else if (menuId == eMenuStudent.NoticeBoard.toInt()) {
                    // Clears the notice-board badge count and shows a fresh list.
                    MyGcmListenerService.countStudentNoticeBoard=0;

                    studentNoticeBoardFragment = new StudentNoticeBoardFragment();
                    OpenFragment(studentNoticeBoardFragment);
                } else if (menuId == eMenuStudent.Attendance.toInt()) {
                    MyGcmListenerService.countAttendance = 0;
                    OpenFragment(calendarFragment);
                }
                else if (menuId == eMenuStudent.Homework.toInt()) {
                    MyGcmListenerService.countHomework = 0;
                    OpenFragment(homeworkFragment);
                }
                else if (menuId == eMenuStudent.Exam.toInt()) {
                    OpenFragment(examFragment);
                }else if(menuId == eMenuStudent.ExamGroup.toInt()){
                    OpenFragment(staffExamFragment);
                }
                else if(menuId == eMenuStudent.CompExam.toInt()){
                    OpenFragment(compExamFragment);
                }
                else if (menuId == eMenuStudent.TimeTable.toInt()) {
                    OpenFragment(studentTimeTableFragment);
                } else if (menuId == eMenuStudent.Result.toInt()) {
                    // The result page URL carries the person id and the URL-encoded username and
                    // password from defaults; OpenFragment stores it as the "Url" argument of the
                    // web view fragment.
                    OpenFragment(webviewResultFragment, Urls.getDomain(this) + Urls.URLStudentResult + Utils.getIntegerFromUserDefaults(this,"id")+ "&UserName=" + Uri.encode(Utils.getFromUserDefaults(this,"username"))+"&Password="+ Uri.encode(Utils.getFromUserDefaults(this,"password")));
                }
                else if (menuId == eMenuStudent.BusLocation.toInt()) {
                    OpenFragment(busLocationFragment);
                }
                else if (menuId == eMenuStudent.HostelTrans.toInt()) {
                    OpenFragment(objHostelTransFragment);
                }
                else if(menuId == eMenuStudent.Syllabus.toInt()){
                    OpenFragment(syllabusFragment);
                }
                else if(menuId == eMenuStudent.AcademicCalendar.toInt()){
                    OpenFragment(acadamicCalendarFragment);
                }
                else if (menuId == eMenuStudent.Material.toInt()) {
                    MyGcmListenerService.countAssignment = 0;
                    OpenFragment(assignmentFragment);
                }
                else if (menuId == eMenuStudent.Fees.toInt()) {
                    OpenFragment(feesFragment);
                }
                else if(menuId == eMenuStudent.Query.toInt()){
                    MyGcmListenerService.countNewQuery = 0;
                    myViewStudentQueryFragment = new MyViewStudentQueryFragment();
                    OpenFragment(myViewStudentQueryFragment);
                }

                else if (menuId == eMenuStudent.Profile.toInt()) {
                    OpenFragment(studentProfileFragment);
                }
                else if(menuId == eMenuStudent.Notification.toInt()){
                    OpenFragment(notificationFragment);
                }
                else if (menuId == eMenuStudent.ChangePassword.toInt()) {
                    startActivity(new Intent(this,ChangePasswordActivity.class));
                }
                else if(menuId == eMenuStudent.Logout.toInt()){
                    showLogOutDiolog();
                }
            } else if (Utils.getIntegerFromUserDefaults(this, "is_login") == 2) {

                // Same staff-fragment refresh as in LoadDefaults, applied when the first click
                // after an account switch arrives before a default screen was opened.
                if(val==1) {
                    objFillAttendanceFragment = new FillAttendanceFragment();
                    objMyAttendanceFragment = new MyAttendanceFragment();
                    objViewStudentFragment = new ViewStudentFragment();
                    assignmentFragmentStaff = new AssignmentStaffFragment();
                    busLocationFragment = new MapFragment();
                    staffQueryFragment = new StaffQueryFragment();
                    staffNoticeManageFragment = new NoticeManageFragment();
                    staffSendQueryFragment = new StaffSendQueryFragment();
                    sendNotificationFragment = new SendNotificationFragment();
                    staffProfileFragment = new StaffProfileFragment();
                    val=0;
                }

                Log.e(TAG, "first Drawer Item---->====> "+firstDrawerItem);

                if (menuId == eMenuStaff.NoticeBoard.toInt()) {
                    // Clears the staff notice-board badge count and opens a fresh board.
                    MyGcmListenerService.countStaffNoticeBoard=0;
                    objStaffNoticeBoardFragment = new StaffNoticeBoardFragment();
                    OpenFragment(objStaffNoticeBoardFragment);
                }
               if (menuId == eMenuStaff.Dashboard.toInt()){

                   // A new dashboard is created on every click so its data is loaded again.
                   objStaffDashboardFragment = new DashboardFragment();
                    OpenFragment(objStaffDashboardFragment);
               }
                if (menuId == eMenuStaff.FillAttendance.toInt())
                {

                    OpenFragment(objFillAttendanceFragment);
                }
                else if (menuId == eMenuStaff.MyAttendance.toInt())
                {
                    // The staff attendance, homework and material entries reset the same counters
                    // as the student ones.
                    MyGcmListenerService.countAttendance = 0;
                    OpenFragment(objMyAttendanceFragment);
                }
                else if (menuId == eMenuStaff.HomeWork.toInt())
                {
                    MyGcmListenerService.countHomework = 0;

                    OpenFragment(HomeworkFragmentStaff);
                }
                else if (menuId == eMenuStaff.DailyReport.toInt())
                {
                    OpenFragment(DailyReportFragmentStaff);
                }
                else if (menuId == eMenuStaff.TimeTable.toInt()) {
                    OpenFragment(studentTimeTableFragment);
                }
                else if (menuId == eMenuStaff.ViewStudent.toInt())
                {
                    OpenFragment(objViewStudentFragment);
                }
                else if (menuId == eMenuStaff.Material.toInt())
                {
                    MyGcmListenerService.countAssignment = 0;
                    OpenFragment(assignmentFragmentStaff);
                }
                else if (menuId == eMenuStaff.BusLocation.toInt()) {
                    OpenFragment(busLocationFragment);
                }
                else if(menuId == eMenuStaff.ViewQuery.toInt()) {
                    // Only the new-query counter is cleared here; the reply-query counter is left
                    // as it is.
                    MyGcmListenerService.countNewQuery = 0;
                    OpenFragment(staffQueryFragment);
                }
                else if (menuId == eMenuStaff.ManageNoticeBoard.toInt()) {
                    OpenFragment(staffNoticeManageFragment);
                }
                else if(menuId == eMenuStaff.SendNotification.toInt()){
                    OpenFragment(sendNotificationFragment);
                }
                else if (menuId == eMenuStaff.Profile.toInt()) {
                    OpenFragment(staffProfileFragment);
                }
                else if (menuId == eMenuStaff.Notification.toInt()) {
                    OpenFragment(notificationFragment);
                }


                else if (menuId == eMenuStaff.ChangePassword.toInt()) {
                    // Change Password runs as a separate activity, not in the container.
                    startActivity(new Intent(this,ChangePasswordActivity.class));
                }
                else if (menuId == eMenuStaff.Logout.toInt()) {
                    showLogOutDiolog();
                }
            }

        // The role is read again because the click may have changed it, for example through
        // logout.
        final int is_login=Utils.getIntegerFromUserDefaults(MainActivity.this, "is_login");

        Handler handler = new Handler();
        // After 800 ms the drawer is rebuilt on the main thread with the clicked item selected and
        // badge counts read afresh from the counters reset above.
        handler.postDelayed(new Runnable() {
            public void run() {

                createDrawerItems(is_login, menuId);
            }
        }, 800);

    }

    /**
     * Always replaces the container, even with the fragment already shown; errors such as a failed
     * transaction are logged and the screen stays as it was.
     */
    private void OpenFragment(Fragment currentFragment) {
        try {
            Log.e(TAG, "Default Load==--~~--~~~>" + currentFragment.toString());
            activeFragment = currentFragment;
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
        }
        catch (Exception ex) {
            Log.e(TAG, "Open Fragment Error==--~~--~~~>" + ex.toString());
        }
    }

    private void OpenFragment(Fragment currentFragment, String Url) {
        Log.e(TAG, "Default OpenFragment1 Load==--~~--~~~>" + currentFragment.toString());

        // Skips the transaction when this fragment is already the active one, so its URL argument
        // is set only when it changes screens.
        if (activeFragment == currentFragment) { return; }
        activeFragment = currentFragment;
        // An empty or null Url leaves the fragment's existing arguments in place.
        if (!CU.isNullOrEmpty(Url)) {
            Bundle bundle = new Bundle();
            bundle.putString("Url", Url);
            currentFragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
    }

    /**
     * Each value goes through String.valueOf, so a missing extra arrives as the text "null"
     * instead of a null extra; the ContentType argument here is already a String.
     */
    private void OpenActivity(String ContentId,String ContentType,String NotifyTime,Class<?> cls)
    {
        Log.e(TAG, "Default Load OpenActivity4 ContentId ==--~~--~~~>" + ContentId);
        System.out.println("++++++++++++++  "+"Default Load OpenActivity4 ContentId ==--~~--~~~>" + ContentId);

        Intent intent = new Intent(this,cls);
        intent.putExtra("ContentId", String.valueOf(ContentId));
        intent.putExtra("ContentType",String.valueOf(ContentType));
        intent.putExtra("NotifyTime",String.valueOf(NotifyTime));
        startActivity(intent);
    }

    /**
     * Passes values unchanged, so missing extras stay null, and adds PersonIds for the staff
     * detail screen.
     */
    private void OpenActivity2(String ContentId,String ContentType,String PersonIds,String NotifyTime,Class<?> cls)
    {
        Log.e(TAG, "Default Load OpenActivity2 ContentId ==--~~--~~~>" + ContentId);
        Intent intent = new Intent(this,cls);
        intent.putExtra("ContentId", ContentId);
        intent.putExtra("ContentType",ContentType);
        intent.putExtra("PersonIds",PersonIds);
        intent.putExtra("NotifyTime",NotifyTime);
        startActivity(intent);
    }

    /**
     * Like OpenActivity2, with the NotificationLogId of a custom notification added.
     */
    private void OpenActivity3(String ContentId,String ContentType,String PersonIds, String NotificationLogId, String NotifyTime,Class<?> cls)
    {
        Log.e(TAG, "Default Load OpenActivity3 ContentId ==--~~--~~~>" + ContentId);
        Intent intent = new Intent(this,cls);
        intent.putExtra("ContentId", ContentId);
        intent.putExtra("ContentType",ContentType);
        intent.putExtra("PersonIds",PersonIds);
        intent.putExtra("NotifyTime",NotifyTime);
        intent.putExtra("NotificationLogId",NotificationLogId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the activity starts the double-tap exit check from the beginning.
        PressedTwice = false;
    }

    @Override
    public void onBackPressed() {
        // Back is passed to a web view screen first, and then the drawer or exit logic below still
        // runs.
        if (activeFragment instanceof WebViewFragment)
            ((WebViewFragment) activeFragment).onBackPressed();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // An open drawer is closed first; with it closed, the first Back only shows a hint and the
        // second leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else {
            if (PressedTwice)
                super.onBackPressed();
            else {
                try {
                    Toast.makeText(MainActivity.this, "Tap again to Exit", Toast.LENGTH_SHORT).show();
                    PressedTwice = true;
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Set by the first Back press and cleared in onResume.
     */
    private boolean PressedTwice = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates R.menu.main; no item selection is handled in this class.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Asks for confirmation; only YES calls logout, and No just closes the dialog.
     */
    private void showLogOutDiolog() {
        new MaterialDialog.Builder(MainActivity.this)
                .title("Do you really want to Log Out?")
                .negativeText("No")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .positiveText("YES")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        logout();
                    }
                })
                .show();
    }

    /**
     * Sends the logout request for the current "id" to api 71 with the parameters from
     * CU.getLogoutParam; the response handler updates stored accounts and the drawer.
     */
    private void logout() {
        RequestParams params = CU.getLogoutParam(this);

        int currentUser = Utils.getIntegerFromUserDefaults(this,"id");

        params.put("PersonId", currentUser);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(this, Urls.getBaseURL(this) + "?api=71", params, new LogoutResponseHandler());
    }

    /**
     * Shows a progress dialog for the length of the request; dialog calls are wrapped because the
     * activity may no longer be able to show it.
     */
    private class LogoutResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            try {
                pDialog.setMessage("Please Wait...");
                pDialog.show();
            } catch (Exception ex) {
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The reply is parsed as Data, and the logout counts as done only when Success equals
            // "Successfull", ignoring case.
            Log.e(TAG, "LOING RESPONSE-" + new String(responseBody));
            Data obj = new Gson().fromJson(new String(responseBody), Data.class);
            if (obj.Success.equalsIgnoreCase("Successfull")) {
                // Removes the logged-out account from local storage before choosing the next
                // active one.
                loginHelper.deleteUser(Utils.getIntegerFromUserDefaults(MainActivity.this, "id"));
                final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

                int userCount = loginHelper.getTotalUsers();
                // When more than one account remains, the last one in getAllUserDetail order
                // becomes active. Example: three remaining accounts give TotalCount 2, so index 2
                // is chosen and "position" is saved as 2.
                if (userCount > 1) {
                    ArrayList<UserDetails> allUsers = loginHelper.getAllUserDetail();

                    int TotalCount = userCount - 1;

                    Log.e(TAG,"FirstName--> "+allUsers.get(TotalCount).firstName);
                    Log.e(TAG,"Lastname-->  "+allUsers.get(TotalCount).lastName);

                    if(allUsers.get(TotalCount).IsStudent)
                        Utils.saveIntegerToUserDefaults(MainActivity.this, "is_login", 1);
                    else
                        Utils.saveIntegerToUserDefaults(MainActivity.this, "is_login", 2);

                    Utils.saveToUserDefaults(MainActivity.this, "username", allUsers.get(TotalCount).Username);
                    Utils.saveToUserDefaults(MainActivity.this, "password", allUsers.get(TotalCount).Password);
                    Utils.saveIntegerToUserDefaults(MainActivity.this, "position", TotalCount);
                    Utils.saveIntegerToUserDefaults(MainActivity.this, "id", allUsers.get(TotalCount).personId);
                } else {
                    // With one account or none left, the app falls back to common mode.
                    Utils.saveIntegerToUserDefaults(MainActivity.this, "is_login", 0);
                }

                // Rebuilds header, menu and start screen so the removed account disappears.
                CreateDrawer(true);
            } else {
                Toast.makeText(MainActivity.this, "Unable to Logout, Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // On network failure the accounts and defaults stay unchanged.
            error.printStackTrace();

            Toast.makeText(MainActivity.this, "Error in Connection, try Again.", Toast.LENGTH_SHORT).show();
        }
    }

     @Override
     protected void onNewIntent(Intent intent)
     {
         // Only logs and shows a toast; getIntent still returns the first intent, so a
         // notification delivered now does not change the screen.
         super.onNewIntent(intent);

         Log.e(TAG, "NEW INTENT CALLED");
         Toast.makeText(getApplicationContext(), "HELLO", Toast.LENGTH_SHORT).show();
     }

    /** Keeps api 53's answer: the stored users it names are refreshed, the rest is the "main_string" setting. */
    static void saveAllResponse(Context context, LoginHelper loginHelper, Data objData) {
        // Entries with personId 0 stand for the institute account and take their names,
        // credentials and photo from getSchoolUser before being stored.
        for (UserDetails u : objData.lstUserDetailAPI) {
            if (u.personId == 0) {
                UserDetails user = loginHelper.getSchoolUser(objData.InstituteName, objData.InstituteTagline,
                        objData.SchoolLogoThumb);
                u.firstName = user.firstName;
                u.designationName = user.designationName;
                u.Username = user.Username;
                u.Password = user.Password;
                u.IsStudent = user.IsStudent;
                u.perosnImagePathThumb = user.perosnImagePathThumb;
            }

            // IsStudent is always recomputed from the designation, ignoring case, so only
            // designation "Student" counts as a student account.
            u.IsStudent = u.designationName.equalsIgnoreCase("Student");
            // Each listed account is written back under its own person id.
            loginHelper.updateUser(u.personId, u);
        }

        //Clear UserDetails of objData.lstUserDetailAPI
        objData.lstUserDetailAPI = new ArrayList<UserDetails>();

        // The user list was emptied just before this, so "main_string" holds only institute data
        // and menus, while accounts stay in LoginHelper.
        String strMain = new Gson().toJson(objData, Data.class);
        Utils.saveToUserDefaults(context, "main_string", strMain);
    }

    /**
     * Posts every stored account to api 53 with this device's id and hands the answer to
     * saveAllResponse. On failure FailRequest may switch from the local server to the internet
     * address and retry.
     */
    private void getAllResponse() { //GET MAIN DATA
        LoginHelper helper = new LoginHelper(this);

        ArrayList<UserDetails> lstStu = helper.getAllUserDetail();
        // With no stored accounts an empty UserDetails is sent, so the request always lists at
        // least one user.
        if (lstStu.size() == 0)
            lstStu.add(new UserDetails());
        // Menu flags are cleared on these objects so the posted JSON leaves them out, since Gson
        // skips null fields by default.
        for (int i = 0; i < lstStu.size(); i++)
            lstStu.get(i).objMenuAPI = null;

        String Json = new Gson().toJson(lstStu, new TypeToken<List<UserDetails>>() {
        }.getType());

        StringEntity e = CU.getEntity(Json, false);

        String url = Urls.getBaseURL(this) + "?api=53&DeviceId=" + CU.getDeviceId(this);

        Log.e(TAG, "url:" + url);

        AsyncHttpClient client = new AsyncHttpClient();
        // A reply must arrive within 10 seconds, otherwise onFailure runs.
        client.setTimeout(10000);//10 seconds
        client.post(this, url, e, "text/html", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                Log.e(TAG, "Started");
            }

            @Override
            public void onSuccess(int statusCode, Header[] hdrs, byte[] responseBody) {

                // A missing body counts as a failed request and goes through the same retry path.
                if (responseBody == null) {
                    Log.e(TAG, " Null responseBody");
                    FailRequest();
                    return;
                }

                Log.e(TAG, "User SUBMIT==>" + new String(responseBody));

                Data objData = new Gson().fromJson(new String(responseBody), Data.class);

                Log.e(TAG, "User Count==>" + objData.lstUserDetailAPI.size());

                // Stores the refreshed accounts and the new "main_string"; the running screen
                // keeps its current data until the drawer is next rebuilt.
                saveAllResponse(MainActivity.this, helper, objData);

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e(TAG, "Connection Error");

                try {
                    Log.e(TAG, "Error: " + error.getMessage());
                } catch (Exception err) {
                    err.printStackTrace();
                }
                FailRequest();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.e(TAG, "Finished");
            }

        });
    }

    /**
     * When the local address was in use, switches to the internet address and retries once; a
     * failure over the internet shows the exit dialog. Example: a failure on the local address
     * gives a toast and a second request, and if that also fails, the dialog appears.
     */
    private void FailRequest() {
        try {
            if(Urls.GetLocal()) {
                Toast.makeText(MainActivity.this, "Trying over Internet", Toast.LENGTH_SHORT).show();
                Urls.SetLocal(false);
                getAllResponse();
            }
            else {
                    ShowNetworkError();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The only choice closes the activity; errors while showing the dialog are printed and
     * ignored.
     */
    private void ShowNetworkError() {
        try {
            new MaterialDialog.Builder(MainActivity.this)
                    .content("Unable to Connect Server. Exit and Try Again")
                    .positiveText("Exit")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
