/*
 * Shows one student's result for a competitive exam, identified by the ExamId passed in the
 * launching Intent. onCreate hides the details layout and requests api 901 with the stored
 * credentials and student id. GetResponseHanler parses the reply into objData and calls
 * SetTextAll, which fills the summary fields and the per-question list from the first exam entry
 * only. Any parse or missing-field error is caught in onSuccess and reported with a toast.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.CompResultDetailsAdapter;
import com.raldevia.model.Data;
import com.raldevia.utils.CU;
import com.raldevia.utils.LoginHelper;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class CompResultDetailActivity extends AppCompatActivity {

    private ListView listQuestionNo;
    private LinearLayout llNotShow;
    private CompResultDetailsAdapter resultDetailsAdapter;
    ProgressDialog pDialog;
    Data objData;
    /**
     * Read once in onCreate and sent with every request; Bundle.getInt gives 0 if the key is
     * missing.
     */
    int ExamID;

    private static final String TAG = "CompResultDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_result_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        pDialog = new ProgressDialog(this);
        listQuestionNo = (ListView) findViewById(R.id.listQuestionNo);

        llNotShow = (LinearLayout) findViewById(R.id.llNotShow);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitleActionbar();

        // The launching Intent must carry extras, otherwise getExtras() returns null and this line
        // throws.
        ExamID = getIntent().getExtras().getInt("ExamId");

        // INVISIBLE keeps the layout's space but hides the empty fields until SetTextAll fills
        // them.
        llNotShow.setVisibility(View.INVISIBLE);

        getResponse();
    }





    private void getResponse() {
        RequestParams params = new RequestParams();
        params.put("StudentPersonId", Utils.getIntegerFromUserDefaults(CompResultDetailActivity.this, "id"));
        params.put("username", Utils.getFromUserDefaults(CompResultDetailActivity.this, "username"));
        params.put("password", Utils.getFromUserDefaults(CompResultDetailActivity.this, "password"));

        params.put("ExamId", ExamID);

        Log.e(TAG, "Param: ExamId=" + ExamID);

        AsyncHttpClient client = new AsyncHttpClient();
        // A 50-second timeout allows for a slow result response before onFailure is called.
        client.setTimeout(50000);
        client.get(Urls.getBaseURL(CompResultDetailActivity.this) + "?api=" +"901", params, new GetResponseHanler());

    }



    /**
     * Reads only element 0 of lstStudentComptExamlistAPI; an empty list or a null result object
     * throws, and onSuccess turns that into the error toast.
     */
    void SetTextAll()
    {
        llNotShow.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txtExamName)).setText(objData.lstStudentComptExamlistAPI.get(0).ExamName);
        ((TextView) findViewById(R.id.txtDetailDateTime)).setText(objData.lstStudentComptExamlistAPI.get(0).ExamTimeStr);


        ((TextView) findViewById(R.id.txtTotalObtainedMarks)).setText(String.valueOf(CU.FloatToString(objData.lstStudentComptExamlistAPI.get(0).TotalObtainedMarks)));

        ((TextView) findViewById(R.id.txtExamTotalMarks)).setText(String.valueOf(CU.FloatToString(objData.lstStudentComptExamlistAPI.get(0).ExamTotalMarks)));


        ((TextView) findViewById(R.id.txtExamPercentage)).setText(
                "("
                        + String.valueOf(CU.FloatToString(objData.lstStudentComptExamlistAPI.get(0).ExamPercentage) + "%)"));

        ((TextView) findViewById(R.id.txtRightCount)).setText(
                String.valueOf(objData.lstStudentComptExamlistAPI.get(0).objStudentComptExamResultAPI.RightCount));
        ((TextView) findViewById(R.id.txtWrongCount)).setText(
                String.valueOf(objData.lstStudentComptExamlistAPI.get(0).objStudentComptExamResultAPI.WrongCount));
        ((TextView) findViewById(R.id.txtMultipleCount)).setText(
                String.valueOf(objData.lstStudentComptExamlistAPI.get(0).objStudentComptExamResultAPI.MultipleCount));
        ((TextView) findViewById(R.id.txtEmptyCount)).setText(
                String.valueOf(objData.lstStudentComptExamlistAPI.get(0).objStudentComptExamResultAPI.EmptyCount));

        ((TextView) findViewById(R.id.txtGrade)).setText(String.valueOf(objData.lstStudentComptExamlistAPI.get(0).Grade));
        ((TextView) findViewById(R.id.txtRank)).setText(String.valueOf(objData.lstStudentComptExamlistAPI.get(0).Rank));

        // The note row is hidden when ResultNote is null or empty, so no blank label appears.
        if (CU.isNullOrEmpty(objData.lstStudentComptExamlistAPI.get(0).objStudentComptExamResultAPI.ResultNote)){
            ((LinearLayout) findViewById(R.id.llNote)).setVisibility(View.GONE);
        }else {
            ((LinearLayout) findViewById(R.id.llNote)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txtResultNote)).setText(String.valueOf(objData.lstStudentComptExamlistAPI.get(0).objStudentComptExamResultAPI.ResultNote));
        }


        // The per-question list comes from the same first exam entry's result object as the counts
        // above.
        resultDetailsAdapter = new CompResultDetailsAdapter(CompResultDetailActivity.this,objData.lstStudentComptExamlistAPI.get(0).objStudentComptExamResultAPI.lstQuestionAPI);
        listQuestionNo.setAdapter(resultDetailsAdapter);



    }

    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Result Details");

        // The subtitle names the current person, so the user can tell whose result is shown.
        LoginHelper helper = new LoginHelper(CompResultDetailActivity.this);
        getSupportActionBar().setSubtitle(helper.getCurrentPersonName(true));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            // Being non-cancelable keeps the dialog open until onFinish dismisses it, whether the
            // request succeeds or fails.
            pDialog.setMessage("Please Wait...");
            pDialog.setCancelable(false);
            pDialog.show();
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
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            Log.d(TAG, "RESPONSE-" + new String(bytes));
            try {
                // Parsing and rendering share one try, so a bad body and a missing field both end
                // in the same toast.
                objData = new Gson().fromJson(new String(bytes), Data.class);
                SetTextAll();
                Log.d(TAG, "objData-" + objData);

            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage());
                Toast.makeText(CompResultDetailActivity.this, "There is Some Problem in Display Result", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Network or HTTP errors get a different toast from the display error in onSuccess.
            Log.d(TAG, "Error:" + throwable.getMessage());
            Toast.makeText(CompResultDetailActivity.this, "Error in Server Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
