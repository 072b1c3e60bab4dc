/*
 * Shows the detailed result of one exam. onCreate reads the ExamId extra, then getResponse sends a
 * GET with api=1001 carrying the stored person id, username and password. GetResponseHanler parses
 * the body into Data and calls SetTextAll. SetTextAll fills the summary views from the first exam
 * entry and its first result entry, then SetExamData binds that result's question list to the
 * ListView. A progress dialog covers the request, and any exception while parsing or filling views
 * is only logged.
 */
package com.raldevia.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.ResultDetailsAdapter;
import com.raldevia.model.Data;
import com.raldevia.utils.CU;
import com.raldevia.utils.LoginHelper;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class ResultDetailActivity extends AppCompatActivity {
    private static final String TAG = "ResultDetailActivity";

    private ListView listQuestionNo;
    private LinearLayout llNotShow;

    private ResultDetailsAdapter resultDetailsAdapter;

    /**
     * Parsed response. SetTextAll and SetExamData read it, so they must run only after onSuccess
     * has assigned it.
     */
    Data objData;

    /**
     * Read from the intent before getResponse, which sends it as the ExamId parameter.
     */
    int ExamID;

    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pDialog = new ProgressDialog(this);

        listQuestionNo = (ListView) findViewById(R.id.listQuestionNo);

        llNotShow = (LinearLayout) findViewById(R.id.llNotShow);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Needs the toolbar already installed as the support action bar, or getSupportActionBar
        // would have nothing to configure.
        setTitleActionbar();

        ExamID = getExamID();
        getResponse();
    }

    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Result Details");
        LoginHelper loginHelper = new LoginHelper(this);
        // The subtitle shows the current person's name as LoginHelper reports it.
        getSupportActionBar().setSubtitle(loginHelper.getCurrentPersonName(true));
    }

    /**
     * Reads only index 0 of the exam list and of its result list. An empty list throws, and the
     * try block in onSuccess catches it.
     */
    void SetTextAll() {

        // Shows the detail container once data has arrived, before the individual fields are
        // filled.
        llNotShow.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txtExamName)).setText("(" + "" + objData.lstStudentExamlistAPI.get(0).ExamName + ")");
        ((TextView) findViewById(R.id.txtDetailDateTime)).setText("" + objData.lstStudentExamlistAPI.get(0).ExamTimeStr);
        ((TextView) findViewById(R.id.txtTotalObtainedMarks)).setText("" + CU.FloatToString(objData.lstStudentExamlistAPI.get(0).TotalObtainedMarks));
        ((TextView) findViewById(R.id.txtExamTotalMarks)).setText("" + CU.FloatToString(objData.lstStudentExamlistAPI.get(0).ExamTotalMarks));
        ((TextView) findViewById(R.id.txtExamPercentage)).setText("" + "(" + CU.FloatToString(objData.lstStudentExamlistAPI.get(0).ExamPercentage) + "%)");
        ((TextView) findViewById(R.id.txtRightCount)).setText("" + objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).RightCount);
        // Multiple answers count as wrong
        int totalWrongCount = objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).WrongCount + objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).MultipleCount;
        ((TextView) findViewById(R.id.txtWrongCount)).setText("" + totalWrongCount);
        ((TextView) findViewById(R.id.txtEmptyCount)).setText("" + objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).EmptyCount);
        ((TextView) findViewById(R.id.txtGrade)).setText("" + objData.lstStudentExamlistAPI.get(0).Grade);
        ((TextView) findViewById(R.id.txtRank)).setText("" + objData.lstStudentExamlistAPI.get(0).Rank);
        ((TextView) findViewById(R.id.txtObjectiveMarks)).setText("" + objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).ObjectiveMarks);
        ((TextView) findViewById(R.id.txtObjectiveQuestion)).setText("" + objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).ObjectiveQuestion);
        ((TextView) findViewById(R.id.txtTheoryMarks)).setText("" + objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).TheoryMarks);
        ((TextView) findViewById(R.id.txtTheoryQuestion)).setText("" + objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).TheoryQuestion);
        ((TextView) findViewById(R.id.txtQuestionSet)).setText("" + objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).QuestionSet);
        ((TextView) findViewById(R.id.txtResultNote)).setText("" + objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).ResultNote);
        ((TextView) findViewById(R.id.txtSubjectName)).setText("" + objData.lstStudentExamlistAPI.get(0).SubjectName);

        // matches("") is true only for an empty string, so a note of only spaces still leaves the
        // note row visible.
        if (objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).ResultNote.matches("")) {
            ((LinearLayout) findViewById(R.id.llNote)).setVisibility(View.GONE);
        }
        // Binds the question list after the summary views, from the same first exam and result
        // entries.
        SetExamData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so only the superclass's default menu handling applies.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://Go to previous screen when app icon in action bar is clicked
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    void SetExamData() {
        // The adapter is rebuilt from the current objData on each call and replaces any previous
        // one on the list.
        resultDetailsAdapter = new ResultDetailsAdapter(this, objData.lstStudentExamlistAPI.get(0).lstStudentExamResultAPI.get(0).lstQuestionAPI);
        listQuestionNo.setAdapter(resultDetailsAdapter);

    }

    /**
     * Unlike dismissProgressDialog, an exception from show is not caught here.
     */
    public void showProgressDialog() {
        pDialog.setMessage("Please Wait...");
        pDialog.show();
    }

    public void dismissProgressDialog() {
        try {
            pDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private int getExamID() {
        // Bundle.getInt returns 0 when the "ExamId" key is absent, so the request would then ask
        // for exam 0.
        return getIntent().getExtras().getInt("ExamId");
    }

    private void getResponse() {
        RequestParams loginParams = new RequestParams();
        // Person id and credentials come from user defaults, where LoginActivity writes them after
        // a successful login.
        loginParams.put("StudentPersonId", Utils.getIntegerFromUserDefaults(this, "id"));
        loginParams.put("username", Utils.getFromUserDefaults(this, "username"));
        loginParams.put("password", Utils.getFromUserDefaults(this, "password"));
        loginParams.put("ExamId", ExamID);
        Log.e(TAG, "Param: ExamId=" + ExamID);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // 50-second timeout, five times the login request's limit.
        asyncHttpClient.setTimeout(50000);
        // The request parameters go in the GET query string together with api=1001.
        asyncHttpClient.get(Urls.getBaseURL(this) + "?api=1001", loginParams, new GetResponseHanler());
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            showProgressDialog();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            dismissProgressDialog();
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Logs the full response body before parsing.
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            try {

                Gson gson = new Gson();
                objData = gson.fromJson(new String(responseBody), Data.class);
                SetTextAll();
                Log.d(TAG, "objData-" + objData);
            } catch (Exception e) {
                // Errors from parsing or from filling views end here and are only logged, so the
                // screen keeps whatever was set before the failure.
                Log.e(TAG, "Error: " + e.getMessage());
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A network failure is only logged; onFinish then dismisses the dialog, and the user
            // sees no message.
            Log.d(TAG, "Error:" + error.getMessage());
            error.printStackTrace();
        }


    }

}
