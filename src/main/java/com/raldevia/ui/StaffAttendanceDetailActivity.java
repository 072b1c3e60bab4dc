/*
 * Shows a per-school staff attendance breakdown for the Date and BatchNo extras of the launching
 * intent. onCreate sets up the toolbar and list and then calls getResponse, which issues a GET
 * with stored credentials, the person id and those two extras. The same call runs again on each
 * pull-to-refresh. GetResponseHanler parses the reply with Gson into Data, toggles the empty-state
 * view and, when there are rows, nests each school's shift rows under it via
 * DashboardSchoolAPIToDashboardDetailAPI before handing them to a new adapter. objData and the
 * adapter are replaced on every successful response.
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
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.StaffAttendanceDetailAdapter;
import com.raldevia.model.DashboardDetailAPI;
import com.raldevia.model.DashboardSchoolAPI;
import com.raldevia.model.Data;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class StaffAttendanceDetailActivity extends AppCompatActivity{
    private String TAG = "StaffAttendanceDetailActivity";
    ListView lv_StaffDetail;
    Toolbar toolbar;
    ProgressDialog pDialog;
    /**
     * Holds the most recently parsed response and is overwritten by each successful request.
     */
    Data objData;
    private Button btnSubmit;
    private View noData;
    int AssignmentID=-1;
    private SwipeRefreshLayout swipeRefreshLayout;
    StaffAttendanceDetailAdapter objStaffAttendanceDetailAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_attendance_detail);
        pDialog = new ProgressDialog(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitleActionbar();
        noData=findViewById(R.id.no_data);
        lv_StaffDetail=(ListView)findViewById(R.id.lv_person);
        // Pull to refresh
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                // This runs right after the request is queued, not when it ends, so the swipe
                // spinner stops at once and the progress dialog shown in onStart covers the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getResponse();
    }

    /**
     * Reads Date and BatchNo from the intent on every call, so a refresh repeats exactly the same
     * query; only the server data can change between calls.
     */
    private void getResponse() {
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(StaffAttendanceDetailActivity.this, "username"));
        params.put("password", Utils.getFromUserDefaults(StaffAttendanceDetailActivity.this, "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(StaffAttendanceDetailActivity.this, "id"));
        params.put("Date", getIntent().getStringExtra("Date"));
        params.put("BatchNo", getIntent().getStringExtra("BatchNo"));
        Log.e(TAG, "getResponse parDate: "+getIntent().getStringExtra("BatchNo") );
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 120000 allows two minutes before the request fails.
        client.setTimeout(120000);
        client.get(Urls.getBaseURL(StaffAttendanceDetailActivity.this)+"?api=1231", params, new GetResponseHanler());
        Log.e(TAG, "getClassAPI: "+Urls.getBaseURL(StaffAttendanceDetailActivity.this)+"?api=1231" );
    }

    /**
     * The callbacks run on the thread that created the handler, here the UI thread, which is why
     * they touch views directly.
     */
    private class GetResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            // Any exception from showing the dialog is swallowed, so the request still goes ahead
            // without it.
            try {
                pDialog.setMessage("Please Wait...");
                pDialog.show();
                pDialog.setCancelable(false);
            } catch (Exception e) {
            }
        }
        @Override
        public void onFinish() {
            // onFinish follows both onSuccess and onFailure, so the dialog is closed on either
            // path.
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG,"RESPONSE-"+new String(responseBody));
            Gson gson=new Gson();
            // The body must parse as Data with a non-null lstDashboardSchoolAPI list before the
            // emptiness check below.
            objData=gson.fromJson(new String(responseBody),Data.class);
            if(objData.lstDashboardSchoolAPI.isEmpty()){
                noData.setVisibility(View.VISIBLE);
            }else{
                noData.setVisibility(View.GONE);
                // A fresh adapter is built from the nested list on every non-empty response.
                objStaffAttendanceDetailAdapter=new StaffAttendanceDetailAdapter(StaffAttendanceDetailActivity.this,DashboardSchoolAPIToDashboardDetailAPI(objData.lstDashboardSchoolAPI));
                lv_StaffDetail.setAdapter(objStaffAttendanceDetailAdapter);
                Log.e(TAG,"RESPONSE-"+objData.lstDashboardSchoolAPI.indexOf(0));
                int size=objStaffAttendanceDetailAdapter.data.size();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failure only prints the stack trace; no message is shown, and onFinish still closes
            // the dialog.
            error.printStackTrace();
        }
    }

    /**
     * Builds one school row (IsSchool true) per input item, with one child row (IsSchool false)
     * per shift added to its lstDashboardDetailAPI list and carrying the parent's SchoolId. For
     * example, two schools where the first has three shifts and the second has none give a list of
     * size 2, whose first entry has three children. Each school's lstDashboardShiftAPI must be
     * non-null.
     */
    private ArrayList<DashboardDetailAPI> DashboardSchoolAPIToDashboardDetailAPI(ArrayList<DashboardSchoolAPI> data) {
        ArrayList<DashboardDetailAPI>details=new ArrayList<>();
        for(int i=0;i<data.size();i++){
            DashboardDetailAPI school=new DashboardDetailAPI();
            school.Name=data.get(i).SchoolName;
            school.TotalPresent=data.get(i).TotalPresent;
            school.TotalAbsent=data.get(i).TotalAbsent;
            school.Total=data.get(i).Total;
            school.IsSchool=true;
            school.SchoolId=data.get(i).SchoolId;
            for(int j=0;j<data.get(i).lstDashboardShiftAPI.size();j++){
                DashboardDetailAPI shift=new DashboardDetailAPI();
                shift.Name=data.get(i).lstDashboardShiftAPI.get(j).ShiftName;
                shift.TotalPresent=data.get(i).lstDashboardShiftAPI.get(j).TotalPresent;
                shift.TotalAbsent=data.get(i).lstDashboardShiftAPI.get(j).TotalAbsent;
                shift.Total=data.get(i).lstDashboardShiftAPI.get(j).Total;
                shift.SchoolId=data.get(i).SchoolId;
                shift.IsSchool=false;
                school.lstDashboardDetailAPI.add(shift);
            }
            details.add(school);
        }
        return details;
    }

    private void setTitleActionbar() {
        // getSupportActionBar only returns a bar after setSupportActionBar, which is why onCreate
        // calls that first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Staff Attendance");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen and returns to the previous one.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
