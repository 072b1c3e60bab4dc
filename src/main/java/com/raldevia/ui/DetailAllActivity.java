/*
 * Shows one content item, such as a notice, homework entry, news item or query, with its title,
 * subtitle, date, person name, image, HTML description and an optional attachment. The item either
 * arrives whole as a serialized DetailAll extra or is fetched from the server by notification log
 * id or by content id and type. When fetched, it is parsed with Gson and converted by SetDetail
 * into objDetail, and FillDetail then renders whatever objDetail holds. The attachment is looked
 * up by file name in the public Downloads folder. If it is there, the link opens it through a
 * chooser; otherwise ImageDownloadAndSave downloads it once storage permission is granted. For
 * person queries a reply button opens a staff reply screen, and the query it returns is rendered
 * in place.
 */
package com.raldevia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.raldevia.model.Data;
import com.raldevia.model.DetailAll;
import com.raldevia.model.PersonQueryAPI;
import com.raldevia.model.UserDetails;
import com.raldevia.utils.CU;
import com.raldevia.utils.LoginHelper;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The current item lives in objDetail. Every render path (intent object, server reply, connection
 * failure, reply result) sets objDetail first and then calls FillDetail, which reads only that
 * field.
 */
public class DetailAllActivity extends AppCompatActivity {

    private String TAG = DetailAllActivity.class.getSimpleName();
    private String ContentId;
    private String ContentType;
    /**
     * Stays "0" unless the intent supplies a log id; getResponse treats null or "0" as absent and
     * asks by content id and type instead.
     */
    private String notificationLogId = "0";
    private boolean FromNotificationList;
    TextView txtDetailTitle, txtDetailSubTitle, txtDetailDateTime, txtDetailDownload, txtDetailPersonName;
    WebView wvDetailDescription;
    DetailAll objDetail;
    ImageLoader imageLoader;
    LinearLayout rlDateDownld, llTitle, ll_DeatilMain;
    ProgressDialog pDialog;
    RelativeLayout rlImage;
    ImageView imgDetail, imgDownloadIcon;
    /**
     * Static, so it outlives this screen: opening a type 14 item sets it, and the next type 7 item
     * opened titles itself as a student query and clears it.
     */
    public static boolean flag_login_type = false;
    private CircularProgressView progress_view_image;
    private static final int STORAGE_PERMISSION_CODE = 23;
    File file_check;
    FloatingActionButton btn_reply;
    /**
     * Static query shared with the reply button. It is set from the server payload for type 16
     * items or from the reply screen's result, and the button does nothing while it is null.
     */
    public static PersonQueryAPI personQueryAPI;
    String str_value = "";
    private View line;
    private Toolbar toolbar;
    /**
     * Last path segment of DownLoadPath, used both as the local file name in Downloads and, in the
     * open handler, to pick a MIME type.
     */
    String file_path;
    /**
     * True once the attachment is known to be on disk, either found by FillDetail or saved by
     * ImageDownloadAndSave; it switches the download link between opening and downloading.
     */
    private boolean flag_file_is_exists = false;
    /**
     * Holds the download address built on the last tap, so the permission callback can start the
     * same download after the user grants access.
     */
    String replacedString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_all);


        // The image loader singleton is initialised here, before any displayImage call in
        // FillDetail, which can run synchronously from setData below.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(DetailAllActivity.this)
                .build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();

        pDialog = new ProgressDialog(this);
        llTitle = (LinearLayout) findViewById(R.id.llTitle);
        txtDetailTitle = (TextView) findViewById(R.id.txtDetailTitle);
        txtDetailSubTitle = (TextView) findViewById(R.id.txtDetailSubTitle);
        rlDateDownld = (LinearLayout) findViewById(R.id.rlDateDownld);
        txtDetailDateTime = (TextView) findViewById(R.id.txtDetailDateTime);
        txtDetailDownload = (TextView) findViewById(R.id.txtDetailDownload);

        imgDownloadIcon = (ImageView) findViewById(R.id.img_download_icon);

        txtDetailPersonName = (TextView) findViewById(R.id.txtDetailPersonName);
        rlImage = (RelativeLayout) findViewById(R.id.rlImage);

        imgDetail = (ImageView) findViewById(R.id.imgDetail);
        progress_view_image = (CircularProgressView) findViewById(R.id.progress_view_image);
        wvDetailDescription = (WebView) findViewById(R.id.wvDetailDescription);
        ll_DeatilMain = (LinearLayout) findViewById(R.id.ll_DeatilMain);
        // The content area and reply button stay hidden until FillDetail has something to show, so
        // a pending server call does not display empty fields.
        ll_DeatilMain.setVisibility(View.INVISIBLE);
        btn_reply = (FloatingActionButton) findViewById(R.id.btn_reply);
        btn_reply.setVisibility(View.INVISIBLE);

        line = (View) findViewById(R.id.line);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setTitleActionbar must run before setData: for Custom items it stores the person id
        // under "id" in user defaults, and getResponse sends that stored id as PersonId.
        setTitleActionbar();
        setData();
        str_value = getIntent().getStringExtra("value");
        // Acts only when a person query is known. It passes that query to the staff reply screen
        // with the view-query menu code as a string and waits for the result under request code 1,
        // which onActivityResult turns back into the displayed detail.
        btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (personQueryAPI != null) {
                    Log.e(TAG, "PersonQueryAPI ==> " + personQueryAPI);
                    Intent intent = new Intent(
                            DetailAllActivity.this.getBaseContext(),
                            StaffReplyQueryActivity.class);
                    intent.putExtra("detailObject", personQueryAPI);
                    intent.putExtra("ContentType",
                            Integer.toString(eNums.eMenuStaff.ViewQuery
                                    .toInt()));
                    Log.e(TAG, "inContentType--*--*-->"
                            + "ContentType  ~~*~~  "
                            + Integer
                            .toString(eNums.eMenuStaff.ViewQuery
                                    .toInt()));
                    Log.e(TAG, "inDetailObject--*--*-->"
                            + "detailObject  ~~*~~  " + objDetail.Title);
                    startActivityForResult(intent, 1);
                }

            }
        });
        // One link serves two actions, chosen by flag_file_is_exists: open the local copy, or
        // download it first.
        txtDetailDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (flag_file_is_exists) {

                    Uri.fromFile(file_check);
                    String fileType = file_path;
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    Uri contentUri;
                    // From Android N a file URI handed to another app raises
                    // FileUriExposedException, so a content URI from the app's FileProvider
                    // (authority is the package name plus ".provider") is used, and read access is
                    // granted to the receiving app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        contentUri = FileProvider.getUriForFile(DetailAllActivity.this, DetailAllActivity.this.getPackageName() + ".provider", file_check);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    } else {
                        contentUri = Uri.fromFile(file_check);
                    }
                    if (fileType.contains(".doc") || fileType.contains(".docx")) {
                        // Word document
                        intent.setDataAndType(contentUri, "application/msword");
                    } else if (fileType.contains(".pdf")) {
                        // PDF file
                        intent.setDataAndType(contentUri, "application/pdf");
                    } else if (fileType.contains(".ppt") || fileType.contains(".pptx")) {
                        // Powerpoint file
                        intent.setDataAndType(contentUri, "application/vnd.ms-powerpoint");
                    } else if (fileType.contains(".xls") || fileType.contains(".xlsx")) {
                        // Excel file
                        intent.setDataAndType(contentUri, "application/vnd.ms-excel");
                    } else if (fileType.contains(".zip") || fileType.contains(".rar")) {
                        // Archive file
                        intent.setDataAndType(contentUri, "application/x-wav");
                    } else if (fileType.contains(".rtf")) {
                        // RTF file
                        intent.setDataAndType(contentUri, "application/rtf");
                    } else if (fileType.contains(".wav") || fileType.contains(".mp3")) {
                        // WAV audio file
                        intent.setDataAndType(contentUri, "audio/x-wav");
                    } else if (fileType.contains(".gif")) {
                        // GIF file
                        intent.setDataAndType(contentUri, "image/gif");
                    } else if (fileType.contains(".jpg") || fileType.contains(".jpeg") || fileType.contains(".png")) {
                        // JPG file
                        intent.setDataAndType(contentUri, "image/jpeg");
                    } else if (fileType.contains(".txt")) {
                        // Text file
                        intent.setDataAndType(contentUri, "text/plain");
                    } else if (fileType.contains(".3gp") || fileType.contains(".mpg") || fileType.contains(".mpeg") || fileType.contains(".mpe") || fileType.contains(".mp4") || fileType.contains(".avi")) {
                        // Video files
                        intent.setDataAndType(contentUri, "video/*");
                    } else {
                        intent.setDataAndType(contentUri, "*/*");
                    }
                    // The chooser lets the user pick a viewer; if no app can handle the type, a
                    // short toast is shown instead of letting the exception escape.
                    try {
                        Intent j = Intent.createChooser(intent, "Open File");
                        startActivity(j);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Invalid File...", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Open File (" + fileType + ") " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                } else {
                    Log.e(TAG, "FILEPATH----> " + objDetail.DownLoadPath);
                    // Every ".." in the stored path is removed and the http scheme is prefixed, so
                    // a stored path of the form host/files/a.pdf becomes an http address on that
                    // host.
                    replacedString = objDetail.DownLoadPath.replace("..", "");
                    Log.e(TAG, "replacedString----> " + replacedString);
                    replacedString = "http://" + replacedString;
                    Log.e(TAG, "replacedString----> " + replacedString);

                    Log.e("Check Permission----> ", "===="+replacedString);

                    // The file is saved to the public Downloads folder, so write permission is
                    // checked first; when it is missing, the permission result handler starts the
                    // same download later.
                    if (isReadStorageAllowed()) {

                        new ImageDownloadAndSave().execute(replacedString);
                    } else {
                        requestStoragePermission();
                    }

                }

            }
        });

    }

    /**
     * Sets the action bar title from the numeric ContentType extra and the subtitle from the
     * current person's name. For Custom and Birthday items it also loads that person's stored user
     * details, and for Custom it saves username, password and id to user defaults so later calls
     * act for that person.
     */
    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        LoginHelper objLogin = new LoginHelper(this);
        int ContentType;
        String PersonId;
        String PersonIds;
        // A missing or non-numeric ContentType makes parseInt throw and lands in the catch. The
        // screen then gets a generic title, and the rest of the method, including the user default
        // updates, is skipped.
        try {
            ContentType = Integer.parseInt(getIntent().getStringExtra(
                    "ContentType"));
            PersonId = getIntent().getStringExtra(
                    "PersonIds");
            PersonIds = getIntent().getStringExtra(
                    "PersonIds");
            if (getIntent().hasExtra("FromNotificationList")) {
                FromNotificationList = getIntent().getBooleanExtra(
                        "FromNotificationList", false);
            }
            Log.e("ContentType--~~--~~-->", ContentType + "  ~~~~~~~~  "
                    + PersonId + "  ~~~~~~~~  " + PersonIds);
            Log.e("FromNotification~~--->", "" + FromNotificationList);
        } catch (Exception e) {
            getSupportActionBar().setTitle("Details");
            getSupportActionBar().setSubtitle(objLogin.getCurrentPersonName(true));
            return;
        }

        // Custom items opened from outside the notification list, and all Birthday items, switch
        // to the person named in the PersonIds extra.
        if ((!FromNotificationList && ContentType == eNums.eContentType.Custom.toInt())
                || ContentType == eNums.eContentType.Birthday.toInt()
                ) {

            String personIds = getIntent().getStringExtra("PersonIds");
            int personId = objLogin.GetPersonId(personIds, true);

            Log.e("PersonIds~~~~~~~~~~~>", "DetailAllActivity~~~~~~> " + personIds);
            Log.e("PersonId~~~~~~~~~~~~>", "DetailAllActivity~~~~~~> " + personId + "~~~~~~True~~~~~");

            UserDetails objForSet = objLogin.getUserDetail(Integer.parseInt(personIds));

            if (ContentType == eNums.eContentType.Custom.toInt()){
                Log.e("Save_Default~~~~~~~~>", personIds);
                Utils.saveIntegerToUserDefaults(this, "id", objLogin.GetPersonId(personIds, true));

                Log.e("Save_Default~~~~~~~~>", objForSet.personId + "~~~~~1~~~~~");
                Utils.saveToUserDefaults(this, "username", objForSet.Username);
                Utils.saveToUserDefaults(this, "password", objForSet.Password);

                // This second write of "id" replaces the one above with the id taken from the
                // stored user details.
                Utils.saveIntegerToUserDefaults(this, "id", objForSet.personId);
                Log.e("Save_Default~~~~~~~~>", objForSet.personId + "~~~~~2~~~~~");
            }


            Log.e("Save_Default~~~~~~~~>", "~~~~~After~~~~~" + personIds);

        }


        // Titles follow the content type codes; 18 and 19 share a title, and codes with no case,
        // such as 8 or 11, get the generic one.
        switch (ContentType) {
            case 1:
                getSupportActionBar().setTitle("Notification Detail");
                break;
            case 2:
                getSupportActionBar().setTitle("Achievement Details");
                break;
            case 3:
                getSupportActionBar().setTitle("Homework Details");
                break;
            case 4:
                getSupportActionBar().setTitle("Assignment Details");
                break;
            case 5:
                getSupportActionBar().setTitle("Download Detail");
                break;
            case 6:
                getSupportActionBar().setTitle("News Details");
                break;
            case 7:
                // Type 7 is titled as a student query only right after a type 14 item set the
                // static flag. The flag is cleared here, so the next type 7 item shows as a
                // gallery album again.
                if (DetailAllActivity.flag_login_type) {
                    getSupportActionBar().setTitle("Student Query Details");
                    DetailAllActivity.flag_login_type = false;
                } else {
                    getSupportActionBar().setTitle("Gallery Album Details");
                }
                break;

            case 9:
                getSupportActionBar().setTitle("Happy BirthDay");
                break;
            case 10:
                getSupportActionBar().setTitle("Homework Details");
                break;
            case 14:
                DetailAllActivity.flag_login_type = true;
                getSupportActionBar().setTitle("Student Query Details");
                break;
            case 18:
                getSupportActionBar().setTitle("Notice Board");
                break;

            case 19:
                getSupportActionBar().setTitle("Notice Board");
                break;
            case 20:
                getSupportActionBar().setTitle("Syllabus Details");
                break;
            case 21:
                getSupportActionBar().setTitle("Academic Calendar Details");
                break;
            default:
                getSupportActionBar().setTitle("Details");
        }

        getSupportActionBar().setSubtitle(objLogin.getCurrentPersonName(true));
    }

    /**
     * Picks the data source. With no ContentId extra, the whole item is read from the detailObject
     * extra and rendered at once. Otherwise the ids are read and the item is fetched with
     * getResponse, whose handler renders it later.
     */
    public void setData() {
        if (CU.isNullOrEmpty(getIntent().getStringExtra("ContentId")))
        {
            objDetail = (DetailAll) getIntent().getSerializableExtra("detailObject");
            FillDetail("");
        }
        else
        {
            try
            {
                // getStringExtra yields null for a missing key, which getResponse treats the same
                // as "0".
                notificationLogId = getIntent().getStringExtra("NotificationLogId");
                ContentType = getIntent().getStringExtra("ContentType");
                ContentId = getIntent().getStringExtra("ContentId");
                System.out.println("ContentId----~~--~~-->" + ContentId);
                System.out.println("ContentType--~~--~~-->" + ContentType);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                notificationLogId = getIntent().getStringExtra("NotificationLogId");
                Log.e("notificationLogId~~-->", "catch~~~~~~~~> " + notificationLogId);
            }
            getResponse();
        }
    }

    @SuppressWarnings({"static-access", "deprecation"})
    private void FillDetail(String Response) {
        if (!CU.isNullOrEmpty(Response)) {
            Gson gson = new Gson();
            Data DetailObject = gson.fromJson(Response, Data.class);
            SetDetail(DetailObject);
        }

        // Made visible here rather than in onCreate, so the layout appears only once a detail
        // exists.
        ll_DeatilMain.setVisibility(View.VISIBLE);

        // The reply button is shown only for items that allow replies.
        if (objDetail.IsReply) {
            btn_reply.setVisibility(View.VISIBLE);
        }

        txtDetailTitle.setText(objDetail.Title);
        txtDetailSubTitle.setText(objDetail.SubTitle);

        // An empty subtitle is removed from the layout, while an empty date only turns invisible
        // and keeps its space beside the download link.
        if (CU.isNullOrEmpty(objDetail.SubTitle)) {
            txtDetailSubTitle.setVisibility(View.GONE);
        }
        txtDetailDateTime.setText(objDetail.DetailDateTimeStr);
        if (CU.isNullOrEmpty(objDetail.DetailDateTimeStr)) {
            txtDetailDateTime.setVisibility(View.INVISIBLE);
        }

        // ImageDownloadAndSave saves into this same Downloads folder, so a file saved there
        // earlier is found here by name.
        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File myDir = new File(root);
        if (!myDir.exists()) {
            myDir.mkdir();
        }
        if (CU.isNullOrEmpty(objDetail.DownLoadPath)) {
            flag_file_is_exists = false;
        } else {
            try {
                // file_check is assigned even when the file does not exist yet, so after a later
                // download the open branch of the link has a target. For a path ending in
                // /files/a.pdf the name is a.pdf.
                file_path = objDetail.DownLoadPath.substring(objDetail.DownLoadPath.lastIndexOf("/") + 1);
                file_check = new File(myDir, file_path);
                if (file_check.exists()) {
                    flag_file_is_exists = true;

                }
            } catch (Exception e) {
                flag_file_is_exists = false;
            }
        }

        // The link text mirrors the flag: View File when a local copy exists, otherwise Download
        // with the icon.
        if (flag_file_is_exists) {
            txtDetailDownload.setText(Html.fromHtml("<u>View File</u>"));
            imgDownloadIcon.setVisibility(View.GONE);
        } else {
            imgDownloadIcon.setVisibility(View.VISIBLE);
            txtDetailDownload.setText(Html.fromHtml("<u>Download</u>"));

        }

        // With no attachment, the link and icon go away whatever the flag says.
        if (CU.isNullOrEmpty(objDetail.DownLoadPath)) {
            txtDetailDownload.setVisibility(View.GONE);
            imgDownloadIcon.setVisibility(View.GONE);
        }

        // The date and download row disappears entirely only when both of its parts are empty.
        if (CU.isNullOrEmpty(objDetail.DetailDateTimeStr)
                && CU.isNullOrEmpty(objDetail.DownLoadPath)) {
            rlDateDownld.setVisibility(View.GONE);
        }

        // Without an image, the divider line is shown in place of the image block.
        if (CU.isNullOrEmpty(objDetail.ImagePathDisplay)) {
            imgDetail.setVisibility(View.GONE);
            imgDownloadIcon.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
            rlImage.setVisibility(View.GONE);
        } else {
            try {

                progress_view_image.setVisibility(View.VISIBLE);
                // Image paths come without a scheme, so http is prefixed. The listener hides the
                // spinner on every outcome and swaps in a placeholder image on failure.
                String img = "http://" + objDetail.ImagePathDisplay;
                imageLoader.displayImage(img, imgDetail,
                        DisplayImageOptions.createSimple(),
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                progress_view_image.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                progress_view_image.setVisibility(View.GONE);
                                imgDetail.setImageResource(R.drawable.no_image);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                progress_view_image.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                progress_view_image.setVisibility(View.GONE);
                            }
                        }, new ImageLoadingProgressListener() {
                            @Override
                            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        txtDetailPersonName.setText(objDetail.PersonName);
        if (CU.isNullOrEmpty(objDetail.PersonName)) {
            txtDetailPersonName.setVisibility(View.GONE);
        }

        // The description is HTML and is rendered as such in the WebView, with no base URL.
        wvDetailDescription.loadDataWithBaseURL(null, objDetail.Description,
                "text/html", "UTF-8", null);

    }

    /**
     * Converts the first notification log entry of a server reply into objDetail, using the CU
     * converter for its ContantType; further entries are ignored. Several codes share a converter:
     * 3, 4 and 10 as homework, 1 and 9 as custom, 12 and 13 as holiday. Unknown codes and an empty
     * list both yield an Error detail, so FillDetail always has an object to show.
     */
    private void SetDetail(Data objData)
    {
        if (objData.lstNotificationLogAPI.size() > 0) {
            Log.e("objData~~~~~~~~~~~~~~", ""+objData.lstNotificationLogAPI.get(0).ContantType);

            switch (objData.lstNotificationLogAPI.get(0).ContantType) {
                case 1:
                    objDetail = CU
                            .CustomNotifyToDetail(objData.lstNotificationLogAPI
                                    .get(0).NotificationObject);
                    break;
                case 2:
                    objDetail = CU
                            .AchievementToDetail(objData.lstNotificationLogAPI
                                    .get(0).NotificationObject);
                    break;
                case 3:
                    objDetail = CU.HomeworkToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 4:
                    objDetail = CU.HomeworkToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 5:
                    objDetail = CU.DownloadToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 6:
                    objDetail = CU.NewsToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 7:
                    objDetail = CU.GalleryToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 9:
                    objDetail = CU
                            .CustomNotifyToDetail(objData.lstNotificationLogAPI
                                    .get(0).NotificationObject);
                    break;
                case 10:
                    objDetail = CU.HomeworkToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 12:
                    objDetail = CU.HolidayToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 13:
                    objDetail = CU.HolidayToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 14:
                    objDetail = CU.ComplainToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 16:
                    objDetail = CU.PersonQueryToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    // For a person query, the raw payload is also parsed into PersonQueryAPI and
                    // kept in the static field, which is what makes the reply button act.
                    Gson gsonObj = new Gson();
                    personQueryAPI = gsonObj.fromJson(objData.lstNotificationLogAPI
                                    .get(0).NotificationObject,
                            PersonQueryAPI.class);
                    break;
                case 17:
                    objDetail = CU.PersonOwnQueryToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 18:
                    objDetail = CU.StudentNoticeBoardToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                case 19:
                    objDetail = CU.StaffNoticeBoardToDetail(objData.lstNotificationLogAPI
                            .get(0).NotificationObject);
                    break;
                default:
                    objDetail = new DetailAll();
                    objDetail.Title = "Error";
                    objDetail.Description = "Sorry, Unable to Identify Data.";
                    break;
            }
        } else {
            objDetail = new DetailAll();
            objDetail.Title = "Error";
            objDetail.Description = "Sorry, Unable to Load Data.";
        }
    }

    /**
     * Builds the lookup for api 402. A real notification log id takes precedence; otherwise the
     * content id and type are sent under the server's ContantId and ContantType names. PersonId is
     * the id read from user defaults, which setTitleActionbar may have just replaced, and the
     * device id is added to every request.
     */
    private void getResponse() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        if (notificationLogId != null && !notificationLogId.equals("0")) {
            params.put("NotificationLogId", notificationLogId);
        } else {
            params.add("ContantId", ContentId);
            params.add("ContantType", ContentType);
        }
        params.put("PersonId", Utils.getIntegerFromUserDefaults(this, "id"));
        params.put("DeviceId", CU.getDeviceId(this));

        Log.e(TAG, "API Call for Get Notifiaction");
        Log.e(TAG, "Param: " + params);
        client.get(Urls.getBaseURL(this) + "?api=402",
                params, new GetResponseHandler());
    }

    /**
     * Routes the server reply into FillDetail. A failure becomes an "Unable to Connect" detail
     * rendered the same way, so the content area is shown in both cases.
     */
    private class GetResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE------->" + new String(responseBody));
            // The body is turned into a String with the platform default charset before it is
            // logged and parsed.
            FillDetail(new String(responseBody));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            error.printStackTrace();

            objDetail = new DetailAll();
            objDetail.Title = "Error";
            objDetail.Description = "Sorry, Unable to Connect.";
            FillDetail("");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Dismiss is wrapped because the dialog may never have been shown, or the activity may
            // be closing.
            try
            {
                pDialog.dismiss();
            }
            catch (Exception e) {}
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes this screen and returns to the caller.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /*
      Checking the storage permission
      This function will return true if we have the storage permission
      otherwise it will return false
    */
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }


    /**
     * Continues the download the user asked for before the permission prompt, reusing the address
     * stored in replacedString.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ImageDownloadAndSave().execute(replacedString);
            } else {
                //Displaying a toast if permission is not granted
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The staff reply screen returns the updated query under personqueryAPI. It replaces the
     * static query and is converted to a detail and rendered again; results other than RESULT_OK
     * leave the screen as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode~~--> " + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            Log.e(TAG, "resultCode~~--> " + resultCode);
            personQueryAPI = (PersonQueryAPI) data
                    .getSerializableExtra("personqueryAPI");

            if (personQueryAPI != null) {
                objDetail = CU.PersonQueryToDetail(personQueryAPI, true);
                Log.e(TAG, "Description~~-->" + objDetail.Description);
                FillDetail("");
            }
        }
    }


    /**
     * Downloads the attachment on a background thread into the public Downloads folder while a
     * horizontal progress dialog shows the percentage. Afterwards it flips the link to View File,
     * but only if no error was recorded.
     */
    private class ImageDownloadAndSave extends AsyncTask<String, String, String> {
        public String url;
        // Set when the download fails, so that it is not reported as complete.
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Toast.makeText(DetailAllActivity.this,
                    "Download Started....", Toast.LENGTH_SHORT)
                    .show();

            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            // A maximum of 100 matches the percentages published from the download loop.
            pDialog.setMax(100);

            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Cancelling only closes the dialog; nothing here stops the task, which keeps running.
            pDialog.setCancelable(true);


            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // url is kept in a field because downloadImagesToSdCard logs it and cuts the file name
            // from it.
            url = params[0];
            downloadImagesToSdCard(url, "temp");
            return null;
        }

        /**
         * Streams the response into a file named after the last path segment. Any exception,
         * including a non-200 reply, is caught and recorded in failed instead of escaping the
         * background thread.
         */
        private void downloadImagesToSdCard(String downloadUrl,
                                            String imageName) {

            String fileName = null;

            try {
                Log.e("url------------------>", url);

                if (downloadUrl.contains("/")) {
                    // The slice keeps the leading slash, for example /a.pdf; File joins it under
                    // the Downloads folder as a.pdf, the same name FillDetail checks.
                    fileName = downloadUrl.substring(url.lastIndexOf("/"));
                }

                URL imgUrl = new URL(downloadUrl);

                File myDir = new File(Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS)
                        .getAbsolutePath());

                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                File tplFile = new File(myDir, fileName);
                System.out.println("allows dir  " + myDir.canWrite());
                System.out.println("allows dir  " + myDir.canRead());
                System.out.println("allows tplll  " + tplFile.canWrite());
                System.out.println("allows read  " + tplFile.canRead());
                tplFile.exists();
                HttpURLConnection urlConnection = (HttpURLConnection) imgUrl
                        .openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = null;
                // Only a 200 reply is saved. Any other status is thrown as IOException, so the
                // error path marks the task failed before a file is created.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = urlConnection.getInputStream();
                } else {
                    throw new IOException("Server answered " + urlConnection.getResponseCode());
                }

                FileOutputStream fileOutput = new FileOutputStream(tplFile);
                int totalSize = urlConnection.getContentLength();


                long total = 0;

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = urlConnection.getContentLength();

                int downloadedSize = 0;

                //create a buffer...
                byte[] buffer = new byte[1024];
                int bufferLength = 0;//used to store a temporary size of the buffer

                // Reads 1 KB chunks until read returns -1 at the end of the stream, writing each
                // chunk and publishing the running percentage.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;
                    total += bufferLength;
                    // report the download progress
                    Log.i("Progress:", "downloadedSize:" + downloadedSize + "totalSize:" + totalSize);
                    // total is a long, so total * 100 cannot overflow an int for large files; for
                    // example, 512 of 2048 bytes reports 25.
                    publishProgress("" + (int) ((total * 100) / fileLength));
                }
                //close the output stream when complete //
                fileOutput.close();
                Log.d("test", "Image Saved in sdcard..");
            } catch (IOException e)

            {
                e.printStackTrace();
                failed = true;
            } catch (Exception e)

            {
                e.printStackTrace();
                failed = true;
            }

        }

        /**
         * Runs on the UI thread and receives the percentage string published in the download loop.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            // update the progress bar here
            pDialog.setProgress(Integer.parseInt(values[0]));

        }


        /**
         * AsyncTask delivers this on the UI thread after doInBackground has returned, so failed is
         * read only once the download is over. On success, the next tap opens the file instead of
         * downloading it again.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!failed) {
                flag_file_is_exists = true;
                imgDownloadIcon.setVisibility(View.GONE);
                txtDetailDownload.setText(Html.fromHtml("<u>View File</u>"));
            }
            Toast.makeText(DetailAllActivity.this, failed ? "Download Failed." : "Download Complete.",
                    Toast.LENGTH_LONG).show();
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

}
