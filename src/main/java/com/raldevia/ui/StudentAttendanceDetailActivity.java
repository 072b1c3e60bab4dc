/*
 * Fetches student attendance for one date and batch from the server and shows it as a nested list
 * of school, branch, standard and division rows. onCreate calls init to bind the views, sets up
 * the toolbar, then calls getResponse once at start and again on every swipe-down refresh.
 * getResponse sends the stored credentials and person id plus the Date and BatchNo intent extras.
 * GetResponseHanler parses the reply into objData. When the school list is non-empty it is
 * flattened by DashboardSchoolAPIToDashboardDetailAPI into adapter items; otherwise the no-data
 * view is shown.
 */
package com.raldevia.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.StudentAttendanceDetailAdapter;
import com.raldevia.model.DashboardDetailAPI;
import com.raldevia.model.DashboardDivisionAPI;
import com.raldevia.model.DashboardSchoolAPI;
import com.raldevia.model.Data;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class StudentAttendanceDetailActivity extends AppCompatActivity {

    /**
     * Holds the most recently parsed response; each successful request replaces it.
     */
    Data objData;
    RelativeLayout rlDataView;
    /**
     * Shown instead of rlDataView when the response has no schools; the two views are always
     * toggled together.
     */
    private View noData;
    ListView lv_StaffDetail;
    Toolbar toolbar;
    private String TAG = "StudentAttendanceDetailActivity";
    ProgressDialog pDialog;
    StudentAttendanceDetailAdapter studentAttendanceDetailAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance_detail);
        // Must run before setSupportActionBar, because toolbar stays null until init looks it up.
        init();
        setSupportActionBar(toolbar);
        setTitleActionbar();
        // The refresh spinner is cleared as soon as the request is queued, not when it completes;
        // the progress dialog covers the wait instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        getResponse();
    }

    /**
     * Builds query parameters from values saved in user defaults and from the launching intent,
     * then sends a GET to the base URL with api=1221. The result arrives later in
     * GetResponseHanler on a new client created for each call.
     */
    private void getResponse() {

        RequestParams rp = new RequestParams();
        rp.put("username", Utils.getFromUserDefaults(this,"username"));
        rp.put("password", Utils.getFromUserDefaults(this,"password"));
        rp.put("PersonId", Utils.getIntegerFromUserDefaults(this,"id"));
        // Date and BatchNo are read from the intent extras set by whichever screen started this
        // activity.
        rp.put("Date", getIntent().getStringExtra("Date"));
        rp.put("BatchNo", getIntent().getStringExtra("BatchNo"));
        Log.e(TAG, "getResponse parDate: " + getIntent().getStringExtra("BatchNo"));
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds: 120000 is two minutes.
        client.setTimeout(120000);

        client.get(Urls.getBaseURL(this)+"?api=1221", rp, new GetResponseHanler());
        Log.e(TAG, "getClassAPI: "+ Urls.getBaseURL(this)+"?api=1221");

    }

    private void setTitleActionbar(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Student Attendance");
    }

    /**
     * Converts the four-level response tree into DashboardDetailAPI nodes, keeping input order.
     * Each node copies its name and the TotalPresent, TotalAbsent and Total counts. Children are
     * appended to their parent's lstDashboardDetailAPI, and only school nodes go into the returned
     * list. For example, one school with two branches, each holding one standard with three
     * divisions, returns a list of size 1: that school node holds 2 branch nodes, each with 1
     * standard node carrying 3 division nodes. An empty input returns an empty list.
     */
    private ArrayList<DashboardDetailAPI> DashboardSchoolAPIToDashboardDetailAPI(ArrayList<DashboardSchoolAPI> lstDashboardSchoolAPI) {

        ArrayList<DashboardDetailAPI> arrDashboardDetailAPI = new ArrayList<>();

        for (int i = 0; i< lstDashboardSchoolAPI.size(); i++){
            DashboardDetailAPI objSchool = new DashboardDetailAPI();
            objSchool.Name = lstDashboardSchoolAPI.get(i).SchoolName;
            objSchool.TotalPresent = lstDashboardSchoolAPI.get(i).TotalPresent;
            objSchool.TotalAbsent = lstDashboardSchoolAPI.get(i).TotalAbsent;
            objSchool.Total = lstDashboardSchoolAPI.get(i).Total;
            // Exactly one of the three flags is true for school, branch and standard nodes, which
            // marks their level.
            objSchool.IsSchool = true;
            objSchool.IsBranch = false;
            objSchool.IsStandard = false;
            objSchool.SchoolId = lstDashboardSchoolAPI.get(i).SchoolId;
            for (int j=0; j <lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.size(); j++){
                DashboardDetailAPI objBranch = new DashboardDetailAPI();
                objBranch.Name = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).BranchName;
                objBranch.TotalPresent = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).TotalPresent;
                objBranch.TotalAbsent = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).TotalAbsent;
                objBranch.Total = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).Total;
                objBranch.BranchId = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).BranchID;
                // Ancestor ids are copied down, so each node carries its full
                // school/branch/standard path without needing a reference to its parent.
                objBranch.SchoolId = lstDashboardSchoolAPI.get(i).SchoolId;
                objBranch.IsSchool =  false;
                objBranch.IsBranch =  true;
                objBranch.IsStandard =  false;
                for (int k =0; k <lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.size(); k++){
                    DashboardDetailAPI objStandard = new DashboardDetailAPI();
                    objStandard.Name = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).StandardName;
                    objStandard.TotalPresent = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).TotalPresent;
                    objStandard.TotalAbsent = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).TotalAbsent;
                    objStandard.Total = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).Total;
                    objStandard.StandardId = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).StandardId;
                    objStandard.BranchId = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).BranchID;
                    objStandard.SchoolId = lstDashboardSchoolAPI.get(i).SchoolId;
                    objStandard.IsSchool =  false;
                    objStandard.IsBranch =  false;
                    objStandard.IsStandard =  true;
                    for(int l =0; l<lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).lstDashboardDivisionAPI.size(); l++){
                        DashboardDetailAPI objDivision = new DashboardDetailAPI();
                        objDivision.Name = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).lstDashboardDivisionAPI.get(l).DivisionName;
                        objDivision.TotalPresent = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).lstDashboardDivisionAPI.get(l).TotalPresent;
                        objDivision.TotalAbsent = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).lstDashboardDivisionAPI.get(l).TotalAbsent;
                        objDivision.Total = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).lstDashboardDivisionAPI.get(l).Total;
                        objDivision.DivisionId = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).lstDashboardDivisionAPI.get(l).DivisionID;
                        objDivision.StandardId = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).lstDashboardStandardAPI.get(k).StandardId;
                        objDivision.BranchId = lstDashboardSchoolAPI.get(i).lstDashboardBranchAPI.get(j).BranchID;
                        objDivision.SchoolId = lstDashboardSchoolAPI.get(i).SchoolId;
                        objDivision.IsSchool =  false;
                        objDivision.IsBranch =  false;
                        // All three flags false is what marks a division, the lowest level.
                        objDivision.IsStandard =  false;
                        objStandard.lstDashboardDetailAPI.add(objDivision);
                    }
                    objBranch.lstDashboardDetailAPI.add(objStandard);
                }
                objSchool.lstDashboardDetailAPI.add(objBranch);
            }
            arrDashboardDetailAPI.add(objSchool);
        }
        return arrDashboardDetailAPI;
    }

    /**
     * The loopj client calls onStart before the request, then onSuccess or onFailure, then
     * onFinish in every case.
     */
    private class GetResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            // Any exception while showing the dialog is caught and ignored, so it cannot stop the
            // request from proceeding.
            try {
                pDialog.setMessage("Please Wait...");
                pDialog.show();
                // Prevents the back button from dismissing the dialog while the request is
                // running; onFinish closes it.
                pDialog.setCancelable(false);
            } catch (Exception e) {

            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                // Runs after both success and failure, so the dialog closes either way.
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            // Gson maps the JSON body onto Data; only lstDashboardSchoolAPI is read here.
            objData = new Gson().fromJson(new String(responseBody), Data.class);

            if(!objData.lstDashboardSchoolAPI.isEmpty() && objData.lstDashboardSchoolAPI.size() > 0){
                noData.setVisibility(View.GONE);
                rlDataView.setVisibility(View.VISIBLE);


                // A fresh adapter is built on every success, so a refresh replaces the whole list
                // rather than appending to it.
                studentAttendanceDetailAdapter = new StudentAttendanceDetailAdapter(StudentAttendanceDetailActivity.this, DashboardSchoolAPIToDashboardDetailAPI(objData.lstDashboardSchoolAPI));
                lv_StaffDetail.setAdapter(studentAttendanceDetailAdapter);

                Log.e(TAG, "RESPONSE-" + objData.lstDashboardSchoolAPI.indexOf(0));
                studentAttendanceDetailAdapter.data.size();
            } else {
                noData.setVisibility(View.VISIBLE);
                rlDataView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failure only prints the stack trace; the views keep their previous state and
            // onFinish still closes the dialog.
            error.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the layout views and creates the progress dialog; everything it assigns is used by
     * getResponse and the response handler.
     */
    void init(){
        rlDataView = (RelativeLayout)findViewById(R.id.rlDataView);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        pDialog = new ProgressDialog(this);
        noData = findViewById(R.id.no_data);
        lv_StaffDetail = (ListView)findViewById(R.id.lv_person);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

    }
}
