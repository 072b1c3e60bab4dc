/*
 * Shows a student's results for one exam group. onCreate reads ExamGroupId from the intent, binds
 * the views and toolbar in init, then requests api=1004 with the stored credentials. The response
 * is parsed into Data. The first entry of lstStudentExamGroupResultAPI fills the summary card and
 * a bar chart with one bar per single exam, and the whole list is handed to the list adapter. An
 * empty list hides the card, chart and list and shows the no-data view instead.
 */
package com.raldevia.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.StudentExamGroupDetailsAdapter;
import com.raldevia.model.Data;
import com.raldevia.utils.LoginHelper;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class StudentExamGroupDetails extends AppCompatActivity {

    private static final String TAG = "StudentExamGroupDetails";
    TextView txtGroupName,txtGroupHighest,txtGroupRank,txtGrupGrade,txtGrupResult;
    CardView cvGroupDetails;
    BarChart charView;
    ListView listGroupDetails;
    ProgressDialog pDialog;
    RelativeLayout rlContainerView;
    LinearLayout llNoDataView;
    /**
     * Sent to the server as the ExamGroupId request parameter.
     */
    int ExamGroupID;
    Data objData;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exam_group_details);

        // Read before getResponse, because the request needs it.
        ExamGroupID = getExamGroupID();
        init();
        getResponse();

    }

    private int getExamGroupID(){
        // Requires the launching intent to carry extras; if the ExamGroupId key is absent, getInt
        // yields 0.
        return getIntent().getExtras().getInt("ExamGroupId");
    }

    private void getResponse(){
        RequestParams rp = new RequestParams();
        rp.put("PersonId", Utils.getIntegerFromUserDefaults(this, "id"));
        rp.put("username",Utils.getFromUserDefaults(this,"username"));
        rp.put("password", Utils.getFromUserDefaults(this, "password"));
        rp.put("ExamGroupId",ExamGroupID);

        Log.e(TAG, "Param: ExamGroupId="+ExamGroupID);

        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds: 50000 is 50 seconds.
        client.setTimeout(50000);
        client.get(Urls.getBaseURL(this)+"?api=1004", rp, new GetResponseHanler());
    }

    void init(){
        cvGroupDetails = (CardView)findViewById(R.id.cvGroupDetails);
        txtGroupName = (TextView)findViewById(R.id.txtGroupName);
        txtGrupResult = (TextView)findViewById(R.id.txtGrupResult);
        txtGroupHighest = (TextView)findViewById(R.id.txtGroupHighest);
        txtGrupGrade = (TextView)findViewById(R.id.txtGrupGrade);
        txtGroupRank = (TextView)findViewById(R.id.txtGroupRank);
        pDialog = new ProgressDialog(this);
        listGroupDetails = (ListView)findViewById(R.id.listGroupDetails);
        rlContainerView = (RelativeLayout)findViewById(R.id.rlContainerView);
        llNoDataView = (LinearLayout)findViewById(R.id.llNoDataView);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The toolbar is installed here so that setTitleActionbar can reach it through
        // getSupportActionBar.
        setSupportActionBar(toolbar);
        setTitleActionbar();
        charView = (BarChart)findViewById(R.id.charView);
    }

    /**
     * Configures the chart and fills it from the first group result. It is only called when the
     * result list is non-empty, since it reads get(0). Both loops walk the same exam list, so
     * label i and bar i line up. For example, exams at 72.5 and 88 percent become BarEntry(72.5,
     * 0) and BarEntry(88, 1), labelled with their exam names.
     */
    void prepareBarChart(){
        charView.setDrawBarShadow(false);
        charView.setDrawValueAboveBar(true);
        charView.setDescription("");
        // MPAndroidChart draws value labels only while fewer than 60 entries are visible.
        charView.setMaxVisibleValueCount(60);

        XAxis xAxis = charView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        YAxis leftAxis = charView.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setSpaceBottom(15f);
        // The axis is pinned to zero so bar heights compare as absolute percentages.
        leftAxis.setAxisMinValue(0f);

        // The right axis is fully hidden, leaving the left axis as the only scale.
        charView.getAxisRight().setDrawLabels(false);
        charView.getAxisRight().setDrawAxisLine(false);
        charView.getAxisRight().setDrawTopYLabelEntry(false);
        charView.getAxisRight().setDrawLimitLinesBehindData(false);
        charView.getAxisRight().setDrawZeroLine(false);
        charView.getAxisRight().setDrawGridLines(false);

        Legend legend = charView.getLegend();
        legend.setEnabled(false);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);

        // Preparing ArrayList to set XAxes exams
        ArrayList<String> examNames = new ArrayList<>();
        for (int i=0; i < objData.lstStudentExamGroupResultAPI.get(0).lstGroupSingleExamResultAPI.size(); i++){
            // String.valueOf turns a missing exam name into the text null instead of throwing.
            examNames.add( String.valueOf(objData.lstStudentExamGroupResultAPI.get(0).lstGroupSingleExamResultAPI.get(i).ExamName));
        }

        // Preparing ArrayList to set Percentage
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i=0; i<objData.lstStudentExamGroupResultAPI.get(0).lstGroupSingleExamResultAPI.size(); i++){
            // The percentage is cast to float for BarEntry; the x index is the exam's position in
            // the list.
            entries.add(new BarEntry((float) objData.lstStudentExamGroupResultAPI.get(0).lstGroupSingleExamResultAPI.get(i).ExamPercentage, i));
        }

        BarDataSet set1 = new BarDataSet(entries, "");
        set1.setBarSpacePercent(35f);
        set1.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        // examNames and entries have the same length, so every bar gets a label.
        BarData data = new BarData(examNames, dataSets);
        data.setValueTextSize(10f);
        charView.setData(data);
        charView.invalidate();

    }

    private void setTitleActionbar(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Result Details");
        LoginHelper loginHelper = new LoginHelper(this);
        // The subtitle shows the current person's name from the login data.
        getSupportActionBar().setSubtitle(loginHelper.getCurrentPersonName(true));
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

            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            System.out.println("RESPONSE-" + new String(responseBody));

            // Covers both parsing and view updates; any exception, such as malformed JSON, is
            // logged and leaves the views unchanged.
            try {

                objData = new Gson().fromJson(new String(responseBody), Data.class);

                // The adapter receives the full result list, including entries after the first.
                StudentExamGroupDetailsAdapter adapter = new StudentExamGroupDetailsAdapter(StudentExamGroupDetails.this, objData.lstStudentExamGroupResultAPI);
                if(objData.lstStudentExamGroupResultAPI.isEmpty()){
                    listGroupDetails.setVisibility(View.GONE);
                    llNoDataView.setVisibility(View.VISIBLE);
                    charView.setVisibility(View.GONE);
                    cvGroupDetails.setVisibility(View.GONE);
                }else{

                    // The chart is filled before the views are made visible.
                    prepareBarChart();

                    txtGroupName.setText(objData.lstStudentExamGroupResultAPI.get(0).GroupName);
                    txtGroupHighest.setText(objData.lstStudentExamGroupResultAPI.get(0).HighestPercentage +"%");
                    txtGroupRank.setText(objData.lstStudentExamGroupResultAPI.get(0).Rank);
                    txtGrupGrade.setText(objData.lstStudentExamGroupResultAPI.get(0).ResultGrade);
                    txtGrupResult.setText(objData.lstStudentExamGroupResultAPI.get(0).ResultPercentage +"%");

                    cvGroupDetails.setVisibility(View.VISIBLE);
                    charView.setVisibility(View.VISIBLE);
                    llNoDataView.setVisibility(View.GONE);
                    listGroupDetails.setVisibility(View.VISIBLE);

                    listGroupDetails.setAdapter(adapter);
                }
            }catch (Exception e)
            {
                Log.e(TAG, "Error: "+ e.getMessage() );
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failure is only logged; onFinish still dismisses the dialog.
            Log.d(TAG, "Error:"+error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * Unlike the attendance screen, this dialog is not made non-cancelable.
     */
    public void showProgressDialog(){
        pDialog.setMessage("Please Wait...");
        pDialog.show();
    }
    public void dismissProgressDialog(){
        // Any exception from dismiss is ignored.
        try{
            pDialog.dismiss();
        }catch (Exception e){}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
