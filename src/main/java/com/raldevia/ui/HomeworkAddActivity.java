/*
 * Android screen that creates a new homework assignment or edits an existing one and posts it to
 * the server. The user picks a branch, standard, division, optional semester and subject from
 * cascading spinners, ticks chapters and topics, and enters a title, a description, a due date and
 * an optional picture. All data arrives through AsyncHttpClient GET requests whose JSON Gson turns
 * into Data objects. The class tree is kept in AttClassModel, and the branch, standard, semester
 * and subject listeners each refill the next level from it, fetching semesters or chapters when
 * the cached list is empty. In edit mode the homework is loaded first, each Fill method preselects
 * the entry whose id matches objHomework, and IsEditMode is cleared once chapters are filled. On
 * send, the form becomes a SaveHomeWork JSON, the displayed picture is written to a PNG cache
 * file, and an AsyncTask uploads both through HttpFileUpload.
 */
package com.raldevia.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.raldevia.adapter.ChapterAdapter;
import com.raldevia.adapter.TopicAdapter;
import com.raldevia.model.BranchHomeWorkAPI;
import com.raldevia.model.ChapterAPI;
import com.raldevia.model.Data;
import com.raldevia.model.DivisionHomeWorkAPI;
import com.raldevia.model.HomeworkDetail;
import com.raldevia.model.SaveHomeWork;
import com.raldevia.model.SemsterHomeWorkAPI;
import com.raldevia.model.StandardHomeWorkAPI;
import com.raldevia.model.SubjectHomeWorkAPI;
import com.raldevia.model.TopicHomeWorkAPI;
import com.raldevia.utils.CU;
import com.raldevia.utils.HttpFileUpload;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeworkAddActivity extends AppCompatActivity {

    /**
     * The spinners form a chain, branch → standard → division and semester → subject, and each
     * position indexes the matching list field below.
     */
    private Spinner spinnerBranch, spinnerStandard, spinnerDivision, spinnerSemester, spinnerSubject;
    private EditText et_title, et_desc,et_Duedate;
    /**
     * Rebuilt on each tap of the due date field so it opens on the date currently shown there.
     */
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;

    Toolbar toolbar;
    private static final String TAG = "HomeworkAddActivity";
    /**
     * Class tree from the server. The Fill methods index into it by spinner positions, and
     * GetStandardResponseHanler patches semester and subject lists into it in place.
     */
    private Data AttClassModel;
    /**
     * File path of a gallery picture. It is reset to null on every activity result, so a camera
     * picture leaves it null; the upload takes the file name from it.
     */
    private String selectedImagePath;
    private ImageView ivUpload;
    private Button btnSend;
    private Bitmap bitmap;
    /**
     * True after a camera or gallery pick; sent as HasFile and cleared after a successful insert.
     */
    private boolean isImageSelected;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int CAMERA_REQUEST = 11;
    private static final int GALLERY_PICTURE = 10;
    /**
     * Gallery picture after resizeImageForImageView, shown in ivUpload.
     */
    private Bitmap selectedBitmap;
    /**
     * EditAssigmentId > 0 makes the save an update and closes the screen on success. IsEditMode
     * drives preselection and is cleared after the first chapter fill.
     */
    int EditAssigmentId = 0;
    boolean IsEditMode = false;
    /**
     * Homework being edited, whose ids the Fill methods match against; in add mode it stays a
     * fresh empty instance.
     */
    HomeworkDetail objHomework = new HomeworkDetail();

    /**
     * One progress dialog shared by every request; it is shown before a request and dismissed in
     * onFinish or setTopicData.
     */
    ProgressDialog pDialog;

    /**
     * Request code under which onRequestPermissionsResult receives the camera and storage answers.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 2;
    /**
     * Cache file holding the PNG to upload; set to null when ivUpload has no drawable, which makes
     * the upload send data only.
     */
    private File HomeWorkFile = null;
    /**
     * Lists currently backing the spinners, index-aligned with spinner positions; actionDone reads
     * the selected entries from them, so send is refused while any required one is null or empty.
     */
    private ArrayList<BranchHomeWorkAPI> branchList;
    private ArrayList<StandardHomeWorkAPI> standardList;
    private ArrayList<DivisionHomeWorkAPI> divisionList;
    private ArrayList<SemsterHomeWorkAPI> semesterList;
    private ArrayList<ChapterAPI> chapterList;
    private ArrayList<SubjectHomeWorkAPI> subjectList;
    /**
     * Chapter and topic cards stay hidden until their lists have entries.
     */
    CardView cv_chapter;
    CardView cv_Topic;

    ListView lv_chapter;
    ListView lv_Topic;

    /**
     * Null until the first chapter or topic fill; actionDone reads ids from them only when they
     * are set.
     */
    ChapterAdapter objChapterAdapter;
    TopicAdapter objTopicAdapter;
    /**
     * True when subjectList came from a semester, false when it came straight from the standard;
     * GetChapterResponseHanler uses it to choose where the chapters sit in the response.
     */
    private boolean hasSemester;
    /**
     * Length in pixels of the longer side after resizeImageForImageView.
     */
    int scaleSize = 1024;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_add);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // With no extras getExtras() returns null and the resulting exception is swallowed,
        // leaving EditAssigmentId 0 and IsEditMode false, which is add mode.
        try {
            EditAssigmentId = getIntent().getExtras().getInt("AssignmentID");
            IsEditMode = getIntent().getExtras().getBoolean("IsEditMode");
        } catch (Exception e) {
        }

        setTitleActionbar(IsEditMode);
        pDialog = new ProgressDialog(this);

        spinnerBranch = (Spinner) findViewById(R.id.spinnerBranch);
        spinnerStandard = (Spinner) findViewById(R.id.spinnerStandard);
        spinnerDivision = (Spinner) findViewById(R.id.spinnerDivision);
        spinnerSemester = (Spinner) findViewById(R.id.spinnerSemester);
        spinnerSubject = (Spinner) findViewById(R.id.spinnerSubject);
        // Day-month-year with dashes; the due date click listener splits the text on "-" in this
        // same order, so the two must change together.
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        et_title = (EditText)findViewById(R.id.et_title);
        et_title.setText("");
        et_desc = (EditText)findViewById(R.id.et_desc);
        et_desc.setText("");
        ivUpload = (ImageView) findViewById(R.id.iv_upload);
        et_Duedate = (EditText) findViewById(R.id.txt_Duedate);

        cv_Topic = (CardView) findViewById(R.id.cv_Topic);
        cv_chapter = (CardView) findViewById(R.id.cv_chapter);
        // Both cards start hidden; FillChapter and setTopicData show them once there is something
        // to list.
        cv_chapter.setVisibility(View.GONE);
        cv_Topic.setVisibility(View.GONE);


        lv_chapter = (ListView) findViewById(R.id.lv_chapter);
        lv_Topic = (ListView) findViewById(R.id.lv_Topic);
        // Lets the topic list scroll inside its scrolling parent. On finger down the parent is
        // told not to intercept, and on finger up it may again. The event is then passed to the
        // list itself, and true marks it handled.
        lv_Topic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Disallow ScrollView to intercept touch events.
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    // Allow ScrollView to intercept touch events.
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });

        // Same scrolling arrangement for the chapter list.
        lv_chapter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Disallow ScrollView to intercept touch events.
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    // Allow ScrollView to intercept touch events.
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });


        // Default due date is tomorrow; Calendar.add rolls over month and year, so the last day of
        // a month gives the first day of the next.
        Date date = new Date();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.add(Calendar.DATE,1);

        et_Duedate.setText(dateFormatter.format(calendar.getTime()));

        et_Duedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date in the field, falling back to today when the field
                // is empty or cannot be parsed.
                Calendar newCalendar = Calendar.getInstance();

                String strBirthDate = et_Duedate.getText().toString();
                int selDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                int selMonth = newCalendar.get(Calendar.MONTH);
                int selYear = (newCalendar.get(Calendar.YEAR));

                try {
                    if (strBirthDate != null) {
                        if (!TextUtils.isEmpty(strBirthDate)) {
                            selDay = Integer.parseInt(strBirthDate.split("-")[0]);
                            // The text month is one-based and Calendar months are zero-based,
                            // hence the minus one.
                            selMonth = Integer.parseInt(strBirthDate.split("-")[1]) - 1;
                            selYear = Integer.parseInt(strBirthDate.split("-")[2]);
                        }
                    }
                } catch (Exception ex) {
                    // All three parts are reset together because a parse that fails part way would
                    // otherwise leave a mix of parsed and current values.
                    selDay = newCalendar.get(Calendar.DAY_OF_MONTH);
                    selMonth = newCalendar.get(Calendar.MONTH);
                    selYear = (newCalendar.get(Calendar.YEAR));
                }

                fromDatePickerDialog = new DatePickerDialog(HomeworkAddActivity.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker already gives a zero-based month, so it goes into Calendar
                        // unchanged and is formatted back in dd-MM-yyyy.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        et_Duedate.setText(dateFormatter.format(newDate.getTime()));
                    }

                }, selYear, selMonth, selDay);

                fromDatePickerDialog.show();
            }
        });

        btnSend = (Button)findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Branch, standard, division and subject are required because actionDone indexes
                // those lists by spinner position; semester is optional and not checked.
                if (branchList == null || branchList.isEmpty() || standardList == null || standardList.isEmpty()
                        || divisionList == null || divisionList.isEmpty() || subjectList == null || subjectList.isEmpty()) {
                    Toast.makeText(HomeworkAddActivity.this, "You are not eligible to Submit HomeWork", Toast.LENGTH_SHORT).show();
                } else {
                    // Due date is checked before title and only the first failure is reported;
                    // description and picture may stay empty.
                    if (TextUtils.isEmpty(et_Duedate.getText().toString())) {
                        et_Duedate.setError("Please Enter Date");
                        Toast.makeText(HomeworkAddActivity.this, "Please Enter Date", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(et_title.getText().toString())) {
                        et_title.setError("Please Enter Title");
                        Toast.makeText(HomeworkAddActivity.this, "Please Enter Title", Toast.LENGTH_SHORT).show();
                    } else {
                        actionDone();
                    }
                }
            }
        });
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While permissions are still being asked for this returns false, and the dialog
                // is opened from onRequestPermissionsResult once both are granted.
                if (checkAndRequestPermissions()) {
                    startDialog();

                }
            }
        });

        // Setting an adapter with items makes a spinner select and report its first item, so each
        // refill here runs on down the cascade.
        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "On Branch Selected: " + position);
                FillStandard(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerStandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same standard position drives both levels; FillSemester then decides whether
                // subjects come from a semester or straight from the standard.
                FillDivision(position);
                FillSemester(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Division has no dependent level; its position is read only when saving.
        spinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerSemester.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position is a semester index into semesterList of the selected branch and
                // standard.
                FillSubjectUseSemester(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes subjectList, whichever source filled it.
                FillChapter(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // In edit mode the class tree is requested only from setHomeworkData, after the homework's
        // ids are known, so preselection can match them.
        if (IsEditMode) {
            LoadHomeworkData();
        } else {
            getClassAPI();
        }
    }

    boolean isDataLoaded = false;

    /**
     * Only the first call does anything; it then reloads the homework when in edit mode.
     */
    private void InitialLoadComplete1() {
        if (isDataLoaded)
            return;

        isDataLoaded = true;
        if (IsEditMode) {
            LoadHomeworkData();
        }
    }


    private void LoadHomeworkData() {

        // Edit load entry point; everything after the homework request continues from its response
        // handler.
        getHomeworkAPI();

    }

    /**
     * Sends the stored user name, password and person id plus the assignment id;
     * GetHomewrokResponseHanler passes the response to setHomeworkData.
     */
    private void getHomeworkAPI() {
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);

        Log.e(TAG, "getResponse");

        RequestParams params = new RequestParams();

        params.put("username", Utils.getFromUserDefaults(this, "username"));
        params.put("password", Utils.getFromUserDefaults(this, "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(this, "id"));

        params.put("AssignmentID", EditAssigmentId);


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Urls.getBaseURL(this) + "?api=271", params, new GetHomewrokResponseHanler());

    }

    /**
     * Takes the first entry of lstHomeWorkDetailAPI and copies due date, title and description
     * into the form. When the list is empty nothing more happens: the class tree is not requested,
     * the spinners stay empty and send is refused.
     */
    private void setHomeworkData(String response) {
        Gson gson = new Gson();

        Data model = gson.fromJson(response, Data.class);

        if (model.lstHomeWorkDetailAPI.size() == 0) {
            Log.e(TAG, " No Data Found");
        } else {

            Log.e(TAG, " FillBranch Start (Edit)");
            objHomework = model.lstHomeWorkDetailAPI.get(0);


            et_Duedate.setText(objHomework.StrDueDate);
            et_title.setText(objHomework.AssignmentName);
            et_desc.setText(objHomework.Description);

            // A failure starting the thumbnail load is swallowed so the class tree request below
            // still runs.
            try {
                if (!CU.isNullOrEmpty(objHomework.MaterialImagePathThumb)) {
                    Picasso.with(getBaseContext()).load("http://" + objHomework.MaterialImagePathThumb).into(ivUpload);

                }
            } catch (Exception ex) {
            }

            // The class tree is loaded only now, so the Fill methods can preselect using
            // objHomework's ids.
            getClassAPI();
        }

    }

    /**
     * Loads the branch, standard, division, semester and subject tree for the stored person;
     * GetClassResponseHanler hands it to setClassData. It is also called after a successful insert
     * to rebuild the spinners.
     */
    private void getClassAPI() {
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);

        Log.e(TAG, "getResponse");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("username", Utils.getFromUserDefaults(this, "username"));
        params.put("password", Utils.getFromUserDefaults(this, "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(this, "id"));

        Log.e(TAG, "getClassAPI: " + Urls.getBaseURL(this) + "?api=201");

        client.get(Urls.getBaseURL(this) + "?api=201", params, new GetClassResponseHanler());
    }

    /**
     * Replaces AttClassModel with the parsed tree. With no branches the spinners are left as they
     * were.
     */
    public void setClassData(String response) {
        Gson gson = new Gson();

        AttClassModel = gson.fromJson(response, Data.class);

        if (AttClassModel.lstBranchHomeWorkAPI.size() == 0) {
            Log.e(TAG, " No Data Found");
        } else {

            Log.e(TAG, " FillBranch Start");

            FillBranch();

        }
    }

    /**
     * Fills the branch spinner with names in branchList order, so a spinner position equals a list
     * index.
     */
    private void FillBranch() {
        List<String> lstBranch = new ArrayList<>();


        branchList = AttClassModel.lstBranchHomeWorkAPI;

        int totBranch = branchList.size();
        for (int i = 0; i < totBranch; i++) {
            lstBranch.add(branchList.get(i).BranchName);
        }


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstBranch);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Log.e(TAG, "Branch Filling: " + totBranch);
        spinnerBranch.setAdapter(dataAdapter);
        Log.e(TAG, "Branch Filled: " + totBranch);

        // -1 means no parent selection; FillStandard(-1) empties the standard spinner and clears
        // every level below it.
        if (totBranch == 0) {
            FillStandard(-1);

        } else {
            if (IsEditMode) {
                // In edit mode the branch whose BranchID equals the homework's is selected, which
                // through the listener fills the standards of that branch.
                int branchPosition = -1;
                for (int i = 0; i < branchList.size(); i++) {
                    Log.e(TAG, i + "branchPosition: " + branchList.get(i).BranchID);
                    if (branchList.get(i).BranchID == objHomework.BranchId) {
                        branchPosition = i;
                        break;
                    }
                }

                Log.e(TAG, "branchPosition: " + branchPosition + " (" + objHomework.BranchId + ")");
                spinnerBranch.setSelection(branchPosition);
            }
        }
    }


    /**
     * index is a branch position. For -1 the standard spinner gets an empty adapter and
     * standardList keeps its previous value.
     */
    private void FillStandard(int index) {

        Log.e(TAG, "Fill Standard at: " + index);

        List<String> lstStandard = new ArrayList<>();
        int totStandard = 0;
        if (index != -1) {
            standardList = AttClassModel.lstBranchHomeWorkAPI.get(index).lstStandardHomeWorkAPI;

            Log.e(TAG, "Fill Standard: " + index);

            totStandard = standardList.size();
            for (int i = 0; i < totStandard; i++) {
                lstStandard.add(standardList.get(i).StandardName);
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstStandard);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerStandard.setAdapter(dataAdapter);

        // With no standards, division and semester are cleared; FillSemester(-1) goes on to clear
        // subjects and chapters through FillSubjectUseStandard(-1) and FillChapter(-1).
        if (totStandard == 0) {
            FillDivision(-1);
            FillSemester(-1);

        } else {
            if (IsEditMode) {
                int standardPosition = -1;
                for (int i = 0; i < standardList.size(); i++) {
                    if (standardList.get(i).StandardId == objHomework.StandardId) {
                        standardPosition = i;
                        break;
                    }
                }

                Log.e(TAG, "standardPosition: " + standardPosition);
                spinnerStandard.setSelection(standardPosition);
            }
        }

    }

    /**
     * index is a standard position; the branch comes from the branch spinner's current selection,
     * so it must still point at the branch whose standards were filled.
     */
    private void FillDivision(int index) {
        List<String> lstDivision = new ArrayList<>();
        int totDivision = 0;
        if (index != -1) {
            int branchPosition = spinnerBranch.getSelectedItemPosition();

            divisionList = AttClassModel.lstBranchHomeWorkAPI.get(branchPosition).lstStandardHomeWorkAPI.get(index).lstDivisionHomeWorkAPI;

            totDivision = divisionList.size();
            for (int i = 0; i < totDivision; i++) {
                lstDivision.add(divisionList.get(i).DivisionName);
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstDivision);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDivision.setAdapter(dataAdapter);

        if (totDivision > 0) {
            if (IsEditMode) {
                int dividionPosition = -1;
                for (int i = 0; i < divisionList.size(); i++) {
                    if (divisionList.get(i).DivisionID == objHomework.DivisionId) {
                        dividionPosition = i;
                        break;
                    }
                }

                Log.e(TAG, "dividionPosition: " + dividionPosition);
                spinnerDivision.setSelection(dividionPosition);
            }
        }
    }

    /**
     * index is a standard position. Semesters come from the cached tree, or are fetched once when
     * that list is empty.
     */
    private void FillSemester(int index) {
        List<String> lstSemester = new ArrayList<>();
        int totSemester = 0;
        if (index != -1) {
            int branchPosition = spinnerBranch.getSelectedItemPosition();

            semesterList = AttClassModel.lstBranchHomeWorkAPI.get(branchPosition).lstStandardHomeWorkAPI.get(index).lstSemsterHomeWorkAPI;
            totSemester = semesterList.size();

            // No semesters cached for this standard yet: load them from the server
            if (totSemester == 0) {
                getStandardAPI(AttClassModel.lstBranchHomeWorkAPI.get(branchPosition).lstStandardHomeWorkAPI.get(index).StandardId);
                return;
            }

            for (int i = 0; i < totSemester; i++) {
                lstSemester.add(semesterList.get(i).SemesterName);
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstSemester);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSemester.setAdapter(dataAdapter);

        // For -1 the subjects are cleared through the standard path. When semesters exist,
        // subjects are filled by the semester spinner's listener instead.
        if (index == -1) {
            FillSubjectUseStandard(-1);
        } else if (totSemester > 0) {
            // A SemesterId of 0 means the edited homework has no semester, so nothing is
            // preselected.
            if (IsEditMode && objHomework.SemesterId > 0) {
                int semesterPosition = -1;
                for (int i = 0; i < semesterList.size(); i++) {
                    if (semesterList.get(i).SemesterId == objHomework.SemesterId) {
                        semesterPosition = i;
                        break;
                    }
                }

                Log.e(TAG, "SemesterPosition: " + semesterPosition);
                spinnerSemester.setSelection(semesterPosition);
            }
        }
    }

    /**
     * Requests the semesters and subjects of one standard, identified by StandardId, with the same
     * credentials as the other calls.
     */
    private void getStandardAPI(int StandardId) {

        Log.e("HomeworkAddActivity", "steap 2");

        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);

        Log.e(TAG, "getResponse");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("username", Utils.getFromUserDefaults(this, "username"));
        params.put("password", Utils.getFromUserDefaults(this, "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(this, "id"));
        params.put("StandardId", StandardId);

        Log.e(TAG, "getStandardAPI: " + Urls.getBaseURL(this) + "?api=211");

        client.get(Urls.getBaseURL(this) + "?api=211", params, new GetStandardResponseHanler());
    }

    /**
     * Stores the fetched semesters and subjects into the tree at the positions selected when the
     * response arrives, so the branch and standard spinners must not change while the request is
     * pending.
     */
    private class GetStandardResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
            try {
                Log.e(TAG, "RESPONSE-" + new String(responseBody));

                Gson gson = new Gson();
                Data res = gson.fromJson(new String(responseBody), Data.class);

                int selectedBranchPossition = spinnerBranch.getSelectedItemPosition();
                int selectedStandardPosition = spinnerStandard.getSelectedItemPosition();

                // Only the first branch and first standard of the response are read; if either
                // list is empty the exception is caught below and the semester spinner stays as it
                // was.
                AttClassModel.lstBranchHomeWorkAPI.get(selectedBranchPossition).lstStandardHomeWorkAPI.get(selectedStandardPosition).lstSemsterHomeWorkAPI = res.lstBranchHomeWorkAPI.get(0).lstStandardHomeWorkAPI.get(0).lstSemsterHomeWorkAPI;
                AttClassModel.lstBranchHomeWorkAPI.get(selectedBranchPossition).lstStandardHomeWorkAPI.get(selectedStandardPosition).lstSubjectHomeWorkAPI = res.lstBranchHomeWorkAPI.get(0).lstStandardHomeWorkAPI.get(0).lstSubjectHomeWorkAPI;

                // Continues the cascade without a further request, so a standard that truly has no
                // semesters does not loop.
                FillSemesterUseAPI(selectedStandardPosition);

                // This check only logs; the tree was already updated above.
                if (res.lstBranchHomeWorkAPI.size() == 0) {
                    Log.e(TAG, " No Data Found");
                } else {

                    Log.e(TAG, " Fill Samester Start");
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            Toast.makeText(HomeworkAddActivity.this, "Unable to Connect", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Like FillSemester but with no request, used once the server has answered for this standard;
     * index is a standard position.
     */
    private void FillSemesterUseAPI(int index) {

        Log.e(TAG, " Fill Semester UseAPI" + index);

        List<String> lstSemester = new ArrayList<>();
        int totSemester = 0;
        if (index != -1) {
            int branchPosition = spinnerBranch.getSelectedItemPosition();

            semesterList = AttClassModel.lstBranchHomeWorkAPI.get(branchPosition).lstStandardHomeWorkAPI.get(index).lstSemsterHomeWorkAPI;
            totSemester = semesterList.size();

            for (int i = 0; i < totSemester; i++) {
                lstSemester.add(semesterList.get(i).SemesterName);
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstSemester);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSemester.setAdapter(dataAdapter);

        Log.e(TAG, " Fill Semester UseAPI" + totSemester);
        // Still no semesters: subjects come straight from the standard. Otherwise the semester
        // spinner's listener fills them.
        if (totSemester == 0) {
            FillSubjectUseStandard(index);
        } else if (totSemester > 0) {
            if (IsEditMode && objHomework.SemesterId > 0) {
                int semesterPosition = -1;
                for (int i = 0; i < semesterList.size(); i++) {
                    if (semesterList.get(i).SemesterId == objHomework.SemesterId) {
                        semesterPosition = i;
                        break;
                    }
                }

                Log.e(TAG, "SemesterPosition: " + semesterPosition);
                spinnerSemester.setSelection(semesterPosition);
            }
        }
    }

    /**
     * Fills subjects directly from a standard (index is its position) and records in hasSemester
     * that no semester is involved.
     */
    private void FillSubjectUseStandard(int index) {

        Log.e(TAG, " Fill Subject Use Standard StandardPosition = " + index);

        hasSemester = false;

        List<String> lstSubject = new ArrayList<>();
        int totSubject = 0;
        if (index != -1) {
            int branchPosition = spinnerBranch.getSelectedItemPosition();

            Log.e(TAG, " BranchPosition= " + AttClassModel.lstBranchHomeWorkAPI.get(branchPosition));
            Log.e(TAG, " Standard = " + AttClassModel.lstBranchHomeWorkAPI.get(branchPosition).lstStandardHomeWorkAPI.size());
            Log.e(TAG, " Standard  = " + AttClassModel.lstBranchHomeWorkAPI.get(branchPosition).lstStandardHomeWorkAPI);
            Log.e(TAG, " Subject = " + AttClassModel.lstBranchHomeWorkAPI.get(branchPosition).lstStandardHomeWorkAPI.get(index).lstSubjectHomeWorkAPI.size());

            subjectList = AttClassModel.lstBranchHomeWorkAPI.get(branchPosition).lstStandardHomeWorkAPI.get(index).lstSubjectHomeWorkAPI;
            totSubject = subjectList.size();

            for (int i = 0; i < totSubject; i++) {
                lstSubject.add(subjectList.get(i).SubjectName);
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstSubject);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSubject.setAdapter(dataAdapter);

        Log.e(TAG, "FillSubjectUseStandard" + " Fill Subject size  = " + totSubject);

        // No subjects clears the chapters; with subjects, the subject spinner's listener loads
        // chapters for the selected one.
        if (totSubject == 0) {
            FillChapter(-1);
        } else if (totSubject > 0) {
            // A SubjectId of 0 on the edited homework means nothing is preselected.
            if (IsEditMode && objHomework.SubjectId > 0) {
                int subjectpossion = -1;
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectList.get(i).SubjectId == objHomework.SubjectId) {
                        subjectpossion = i;
                        break;
                    }
                }

                Log.e(TAG, "SubjectPosition: " + subjectpossion);
                spinnerSubject.setSelection(subjectpossion);
            }
        }

    }

    /**
     * Fills subjects from the semester at index under the selected branch and standard, and
     * records in hasSemester that they came from a semester.
     */
    private void FillSubjectUseSemester(int index) {

        Log.e(TAG, " Fill Subject Use Semster = " + index);

        hasSemester = true;

        List<String> lstSubject = new ArrayList<>();
        int totSubject = 0;

        int branchPosition = spinnerBranch.getSelectedItemPosition();
        int standardPosition = spinnerStandard.getSelectedItemPosition();

        subjectList = AttClassModel.lstBranchHomeWorkAPI.get(branchPosition).lstStandardHomeWorkAPI.get(standardPosition).lstSemsterHomeWorkAPI.get(index).lstSubjectHomeWorkAPI;

        totSubject = subjectList.size();

        for (int i = 0; i < totSubject; i++) {
            lstSubject.add(subjectList.get(i).SubjectName);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lstSubject);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSubject.setAdapter(dataAdapter);

        // Same follow-up as the standard path: clear chapters when empty, otherwise preselect the
        // edited homework's subject.
        if (totSubject == 0) {
            FillChapter(-1);
        } else if (totSubject > 0) {
            if (IsEditMode && objHomework.SubjectId > 0) {
                int subjectpossion = -1;
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectList.get(i).SubjectId == objHomework.SubjectId) {
                        subjectpossion = i;
                        break;
                    }
                }

                Log.e(TAG, "SubjectPosition: " + subjectpossion);
                spinnerSubject.setSelection(subjectpossion);
            }
        }
    }

    /**
     * index is a subject position in subjectList. Cached chapters are used when present; otherwise
     * they are requested and GetChapterResponseHanler sets chapterList and calls FillChapter().
     * For -1 the chapter list becomes empty.
     */
    private void FillChapter(int index) {

        Log.e(TAG, "Fill Chapter");

        if (index != -1) {
            if (subjectList.get(index).lstChapterHomeWorkAPI.size() > 0) {
                // chapterList then shares its list with the cached tree, so IsCheck flags set in
                // FillChapter() stay on those chapter objects.
                chapterList = subjectList.get(index).lstChapterHomeWorkAPI;
                FillChapter();
            } else {
                Log.e(TAG, "getResponse Chapter");
                RequestParams params = new RequestParams();

                params.put("username", Utils.getFromUserDefaults(this, "username"));
                params.put("password", Utils.getFromUserDefaults(this, "password"));
                params.put("PersonId", Utils.getIntegerFromUserDefaults(this, "id"));
                params.put("SubjectId", subjectList.get(index).SubjectId);

                AsyncHttpClient client = new AsyncHttpClient();
                client.get(Urls.getBaseURL(this) + "?api=221", params, new GetChapterResponseHanler());
            }
        } else {
            chapterList = new ArrayList<>();
            FillChapter();
        }
    }

    /**
     * Shows the chapter card and adapter when chapterList has entries and hides it otherwise, then
     * resets topics or ends edit mode.
     */
    private void FillChapter() {
        if (chapterList.size() > 0) {
            cv_chapter.setVisibility(View.VISIBLE);

            List<Integer> topicList = null;

            // Chapters are pre-ticked only when the selected subject is the edited homework's
            // subject; each id in lstChapterId marks the first chapter with that ChapterId, and
            // the homework's topic ids are handed to the adapter.
            if (IsEditMode) {
                int subjectId = spinnerSubject.getSelectedItemPosition();
                if (objHomework.lstChapterId.size() > 0) {
                    if (objHomework.SubjectId == subjectList.get(subjectId).SubjectId) {

                        for (int i = 0; i < objHomework.lstChapterId.size(); i++) {
                            for (int j = 0; j < chapterList.size(); j++) {
                                if (objHomework.lstChapterId.get(i) == chapterList.get(j).ChapterId) {
                                    chapterList.get(j).IsCheck = true;
                                    break;
                                }
                            }
                        }

                        topicList = objHomework.lstTopicId;
                    }
                }
            }

            objChapterAdapter = new ChapterAdapter(HomeworkAddActivity.this, HomeworkAddActivity.this, chapterList, topicList);
            lv_chapter.setAdapter(objChapterAdapter);
        } else {
            cv_chapter.setVisibility(View.GONE);
        }


        // The first chapter fill ends edit mode, so later spinner changes no longer preselect and
        // instead reset the topic card. The edit-mode pass leaves the topic card as it is.
        if (IsEditMode) {
            IsEditMode = false;
        } else {
            setTopicData(new ArrayList<TopicHomeWorkAPI>());
        }


    }

    /**
     * Shows the topic card and a new TopicAdapter when the list has entries and hides the card
     * otherwise. It also dismisses the shared progress dialog, ending the wait of a chapter
     * request.
     */
    public void setTopicData(ArrayList<TopicHomeWorkAPI> topicList) {
        if (topicList.size() > 0) {
            cv_Topic.setVisibility(View.VISIBLE);
            objTopicAdapter = new TopicAdapter(HomeworkAddActivity.this, topicList);
            lv_Topic.setAdapter(objTopicAdapter);
        } else {
            cv_Topic.setVisibility(View.GONE);
        }


        try {
            pDialog.dismiss();
        } catch (Exception ex) {

        }
    }


    /**
     * Unlike the other handlers, this one shows the progress dialog itself in onStart.
     */
    private class GetChapterResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
            try {
                Log.e(TAG, "RESPONSE-" + new String(responseBody));

                Gson gson = new Gson();
                Data res = gson.fromJson(new String(responseBody), Data.class);
                if (res.lstBranchHomeWorkAPI.size() == 0) {
                    Log.e(TAG, " No Data Found");
                } else {
                    // The chapters sit under the first semester's first subject or directly under
                    // the first subject, matching where subjectList came from. A missing level
                    // throws, and the exception is caught below, leaving the chapter card
                    // unchanged.
                    if (hasSemester) {
                        chapterList = res.lstBranchHomeWorkAPI.get(0).lstStandardHomeWorkAPI.get(0).lstSemsterHomeWorkAPI
                                .get(0).lstSubjectHomeWorkAPI.get(0).lstChapterHomeWorkAPI;

                    } else {
                        chapterList = res.lstBranchHomeWorkAPI.get(0).lstStandardHomeWorkAPI.get(0).
                                lstSubjectHomeWorkAPI.get(0).lstChapterHomeWorkAPI;
                    }

                    FillChapter();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            Toast.makeText(HomeworkAddActivity.this, "Unable to Connect", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Passes the homework response to setHomeworkData; a parse failure is only printed and leaves
     * the form empty.
     */
    private class GetHomewrokResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
            try {
                Log.e(TAG, " Fill Homework RESPONSE-" + new String(responseBody));

                setHomeworkData(new String(responseBody));
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            Toast.makeText(HomeworkAddActivity.this, "Unable to Connect", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Passes the class tree response to setClassData; a parse failure is only printed and leaves
     * the spinners unchanged.
     */
    private class GetClassResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
            try {
                Log.e(TAG, "RESPONSE-" + new String(responseBody));

                setClassData(new String(responseBody));

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            Toast.makeText(HomeworkAddActivity.this, "Unable to Connect", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; it picks the toolbar title and enables the
     * up arrow.
     */
    private void setTitleActionbar(boolean IsEditMode) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (IsEditMode) {
            getSupportActionBar().setTitle("Edit Home Work");
        } else {
            getSupportActionBar().setTitle("Home Work Assign");

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both camera and storage access are required. Missing ones are requested together and false
     * is returned, so the caller waits for onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Gallery is the positive button and Camera the negative one; each starts an activity for a
     * result that onActivityResult tells apart by request code.
     */
    private void startDialog() {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(HomeworkAddActivity.this);
        myAlertDialog.setTitle("Upload Pictures Option");
        myAlertDialog.setMessage("How do you want to set your picture?");

        myAlertDialog.setPositiveButton("Gallery",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        Intent pictureActionIntent = new Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pictureActionIntent,
                                GALLERY_PICTURE);

                    }
                });

        myAlertDialog.setNegativeButton("Camera",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // No output uri is given, so the camera returns only a small bitmap in the
                        // "data" extra.
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, CAMERA_REQUEST);

                    }
                });
        myAlertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, so a camera picture, or a result that is not OK, leaves
        // selectedImagePath null.
        bitmap = null;
        selectedImagePath = null;
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            isImageSelected = true;

            // This local bitmap hides the field; the camera picture is shown as delivered, without
            // resizing.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            ivUpload.setImageBitmap(bitmap);
        } else if (resultCode == RESULT_OK && requestCode == GALLERY_PICTURE) {

            if (data != null) {
                isImageSelected = true;

                Uri selectedImage = data.getData();

                // Asks the media provider for the picture's file path column.
                String[] filePath = {MediaStore.Images.Media.DATA};

                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();

                int columnIndex = c.getColumnIndex(filePath[0]);

                // The path is null when the cursor has no rows or the provider has no such column.
                selectedImagePath = c.getCount() > 0 && columnIndex >= 0 ? c.getString(columnIndex) : null;

                c.close();

                // A picture that the provider gives no file path for is read from its uri.
                try {
                    selectedBitmap = selectedImagePath != null ? BitmapFactory.decodeFile(selectedImagePath)
                            : BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // The long side is scaled to scaleSize before display; the upload reads the
                // picture back from ivUpload, so this size is what gets sent.
                selectedBitmap = resizeImageForImageView(selectedBitmap);

                ivUpload.setImageBitmap(selectedBitmap);

            } else {
                Toast.makeText(HomeworkAddActivity.this, "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Scales so the longer side equals scaleSize and the shorter keeps the aspect ratio, truncated
     * to an int. For example, 3000×2000 gives factor 0.667 and 1024×682, 500×400 is enlarged to
     * 1024×819, and a square becomes 1024×1024; filter false means no smoothing.
     */
    public Bitmap resizeImageForImageView(Bitmap bitmap_image) {
        Bitmap resizedBitmap = null;
        int originalWidth = bitmap_image.getWidth();
        int originalHeight = bitmap_image.getHeight();
        int newWidth = -1;
        int newHeight = -1;

        float multFactor = -1.0F;
        if (originalHeight > originalWidth) {
            newHeight = scaleSize;
            multFactor = (float) originalWidth / (float) originalHeight;
            newWidth = (int) (newHeight * multFactor);
        } else if (originalWidth > originalHeight) {
            newWidth = scaleSize;
            multFactor = (float) originalHeight / (float) originalWidth;
            newHeight = (int) (newWidth * multFactor);
        } else if (originalHeight == originalWidth) {
            newHeight = scaleSize;
            newWidth = scaleSize;
        }
        resizedBitmap = Bitmap.createScaledBitmap(bitmap_image,
                newWidth, newHeight, false);

        return resizedBitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("HomeworkAddActivity", "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Both entries start as granted so a permission left out of this request, because
                // it was already granted, still counts as granted.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("HomeworkAddActivity", "sms & location services permission granted");
                        startDialog();

                    } else {
                        Log.d("HomeworkAddActivity", "Some permissions are not granted ask again ");
                        // Permission denied but may still be asked for again: explain why it is needed and ask again
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            showDialogOK("Camera and External storage Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    });
                        }
                        // Permission denied with "never ask again" checked
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Reads the selected ids by spinner position from the backing lists; the send listener has
     * already checked those lists are non-empty. Semester is not part of the saved object.
     */
    private void actionDone() {
        SaveHomeWork objHomeworkSave = new SaveHomeWork();
        // AssignmentID is set only when editing an existing homework.
        if (EditAssigmentId > 0) {
            objHomeworkSave.AssignmentID = EditAssigmentId;
        }

        objHomeworkSave.BranchID = branchList.get(spinnerBranch.getSelectedItemPosition()).BranchID;
        objHomeworkSave.StandardID = standardList.get(spinnerStandard.getSelectedItemPosition()).StandardId;
        objHomeworkSave.DivisionID = divisionList.get(spinnerDivision.getSelectedItemPosition()).DivisionID;

        objHomeworkSave.SubjectId = subjectList.get(spinnerSubject.getSelectedItemPosition()).SubjectId;
        // Chapter and topic ids are taken from the adapters only if those lists were ever filled.
        if (objChapterAdapter != null)
            objHomeworkSave.ChapterIds = objChapterAdapter.getChapterIds();
        if (objTopicAdapter != null)
            objHomeworkSave.TopicIds = objTopicAdapter.getTopicIds();

        objHomeworkSave.AssignmentName = et_title.getText().toString();
        objHomeworkSave.Description = et_desc.getText().toString();
        objHomeworkSave.DueDate = et_Duedate.getText().toString();
        // HasFile reports whether the user picked a picture in this session, separately from the
        // file written below.
        objHomeworkSave.HasFile = isImageSelected;

        Log.e(TAG, "et title=>" + et_title.getText().toString());
        Log.e(TAG, "et desc=>" + et_desc.getText().toString());

        // Whatever bitmap ivUpload displays, including a loaded thumbnail of the edited homework,
        // is written to this cache file.
        HomeWorkFile = new File(HomeworkAddActivity.this.getCacheDir(), "HomeWorkFile");

        try {
            BitmapDrawable drawable = (BitmapDrawable) ivUpload.getDrawable();
            // An edited homework's picture that is still loading, or could not be loaded, leaves no
            // drawable: no file is sent.
            if (drawable == null) {
                HomeWorkFile = null;
                throw new IOException("No picture to write");
            }
            HomeWorkFile.createNewFile();
            Bitmap bitmap = drawable.getBitmap();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos);
            byte[] bitmapdata = bos.toByteArray();
            //write the bytes in file
            FileOutputStream fos = new FileOutputStream(HomeWorkFile);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The token gives the plain SaveHomeWork type, so the JSON is the same as when passing the
        // class.
        Type type = new TypeToken<SaveHomeWork>() {
        }.getType();
        Gson gson = new Gson();
        String Json = gson.toJson(objHomeworkSave, type);

        Log.e(TAG, "Person JSON=>" + Json);

        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);

        RequestParams params = new RequestParams();

        params.put("username", Utils.getFromUserDefaults(HomeworkAddActivity.this, "username"));
        params.put("password", Utils.getFromUserDefaults(HomeworkAddActivity.this, "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(HomeworkAddActivity.this, "id"));

        // First element is the credentials as a query string, second the JSON body; the upload
        // runs on the AsyncTask's background thread because it does blocking network I/O.
        String[] PpBody = new String[]{CU.getQueryString(params), Json};
        new UploadProfile().execute(PpBody);
    }

    /**
     * Runs on the background thread. The credentials are appended to the URL and the JSON goes as
     * the body; the file is attached under a name from selectedImagePath when HomeWorkFile exists,
     * otherwise data alone is sent. If the file cannot be opened the result stays "error".
     */
    private String UploadFileAndData(String ppParams, String ppBody) {
        String strResp = "error";
        HttpFileUpload mUpload;
        FileInputStream fileInputStream = null;
        try {
            if (HomeWorkFile != null)
                fileInputStream = new FileInputStream(HomeWorkFile);
            mUpload = new HttpFileUpload(Urls.getBaseURL(HomeworkAddActivity.this) + "?api=231&" + ppParams, ppBody, "HomeWork", "HomeWork");
            if (fileInputStream != null) {
                strResp = mUpload.SendData(fileInputStream, CU.GetFileName(selectedImagePath));
            } else {
                strResp = mUpload.SendData();
            }

        } catch (FileNotFoundException e) {

        }
        Log.e(TAG, "Home Work In Upload File And Data Response ==> " + strResp);
        return strResp;
    }

    /**
     * doInBackground turns any exception into null, and onPostExecute runs on the UI thread, where
     * null and "error" are both reported as failures.
     */
    class UploadProfile extends AsyncTask<String, Void, String> {

        private Exception exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return UploadFileAndData(params[0], params[1]);
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }

            if (response == null || response.equals("error")) {
                Toast.makeText(HomeworkAddActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "Home Work Response ==> " + response);
                // An update closes the screen, while an insert keeps it open for another homework
                // and clears title, description and picture but keeps the due date.
                if (EditAssigmentId > 0) {
                    Toast.makeText(HomeworkAddActivity.this, "Home Work Updated Successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(HomeworkAddActivity.this, "Home Work Insert Successfully", Toast.LENGTH_SHORT).show();

                    et_title.setText("");
                    et_desc.setText("");
                    ivUpload = (ImageView) findViewById(R.id.iv_upload);
                    // Restores the placeholder picture, which the next actionDone writes to the
                    // upload file, while HasFile is sent as false.
                    ivUpload.setImageResource(R.drawable.image_upload);
                    isImageSelected = false;
                    selectedImagePath = null;

                    // Reloading the class tree refills the spinners from the first branch down,
                    // which also resets the chapter and topic lists through the cascade.
                    getClassAPI();
                }
            }
        }
    }

}
