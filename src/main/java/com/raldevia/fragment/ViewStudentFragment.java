/*
 * Loads the signed-in user's branch, standard and division tree from a web API. It fills three
 * cascading spinners from that tree, then fetches and lists the students of the selected division.
 * onCreateView wires the views and calls getClassAPI. Its handler parses the reply into
 * AttClassModel through setClassData, which either fills the branch spinner and sets FirstLoad or
 * goes straight to getStudentAPI. Each spinner selection refills the next level, and the first
 * FillBatch after a class load fires the student request, whose reply becomes objData and the list
 * adapter. The one ProgressDialog is shown before each request and dismissed in the handlers'
 * onFinish.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.StudentViewAdapter;
import com.raldevia.model.BatchName;
import com.raldevia.model.Data;
import com.raldevia.model.Division;
import com.raldevia.model.ListUserDetail;
import com.raldevia.model.RequestAttendance;
import com.raldevia.model.Standard;
import com.raldevia.ui.ViewStudentDetailActivity;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen that lets the user pick a class and browse its students, opening a detail screen for a
 * tapped student.
 */
public class ViewStudentFragment extends Fragment {
    ListView lvstudent;
    private String TAG = "ViewStudentFragment";
    ArrayList<ListUserDetail> studentDetails = new ArrayList<>();
    StudentViewAdapter studentViewAdapter;
    /**
     * Latest parsed student response; the same lstViewStudentListAPI list backs the adapter and
     * the row-click lookup, so a row position indexes the matching student.
     */
    Data objData;
    ProgressDialog pDialog;
    /**
     * Parsed class tree; the fill methods and the selected-ID getters only ever read its first
     * school, index 0.
     */
    Data AttClassModel;
    /**
     * Raised when the branch spinner is filled after a class load, and lowered by FillBatch once
     * it has fired the single automatic student request.
     */
    boolean FirstLoad = false;

    private TextView txtClass;
    private Spinner spinnerBranch, spinnerStandard, spinnerDivision;
    private LinearLayout llSelectClass;
    private Button btnClassSubmit, btnClassCancel;

    private CircularProgressView progressView;
    private CircularProgressView progressView1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText inputSearch;

    /**
     * Division ID of the most recent getStudentAPI call; it is only logged.
     */
    String LastDivisionId = "", LastBatchId = "";

    /**
     * Placeholder labels for txtClass: NoClass when no division or standard is known, NoData when
     * the student list came back empty.
     */
    String NoClass = "No Class", NoData = "No Data";
    List<RequestAttendance> requestAttendanceslist = new ArrayList<>();
    int count = 0;
    /**
     * Sent as the Date parameter of the class request, so it has to be set before getClassAPI runs
     * in onCreateView.
     */
    String currnetDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_view, container, false);

        // Created before getClassAPI because the response handlers show and dismiss this dialog.
        pDialog = new ProgressDialog(getActivity());

        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        lvstudent = (ListView) view.findViewById(R.id.lv_student);
        txtClass = (TextView) view.findViewById(R.id.standard);
        spinnerBranch = (Spinner) view.findViewById(R.id.spinnerBranch);
        spinnerStandard = (Spinner) view.findViewById(R.id.spinnerStandard);
        spinnerDivision = (Spinner) view.findViewById(R.id.spinnerDivision);
        llSelectClass = (LinearLayout) view.findViewById(R.id.llSelectClass);
        btnClassSubmit = (Button) view.findViewById(R.id.btnClassSubmit);
        btnClassCancel = (Button) view.findViewById(R.id.btnClassCancel);
        inputSearch = (EditText) view.findViewById(R.id.inputSearch);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);

        // The swipe spinner is stopped at once and pDialog shows progress instead; a pull is
        // ignored while progressView is still visible.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                if (progressView.getVisibility() == View.VISIBLE)
                    return;

                // false means the class tree is reloaded only when no division ID can be resolved;
                // otherwise just the student list is refetched.
                refreshData(false);
            }
        });

        lvstudent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped student, passing its PersonId as an
                // extra.
                Intent i = new Intent(getActivity(), ViewStudentDetailActivity.class);
                Log.e(TAG, "AssignmentID: " + objData.lstViewStudentListAPI.get(position).PersonId);
                i.putExtra("PersonId", objData.lstViewStudentListAPI.get(position).PersonId);
                startActivity(i);
            }
        });
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH) + 1; // current month
        currnetDate = c.get(Calendar.DAY_OF_MONTH) + "-" + mMonth + "-" + mYear;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        // Zero-padded day-month-year, so day 5 of month 3 becomes "05-03-" followed by the
        // four-digit year.
        currnetDate = formatter.format(c.getTime());
        Log.e(TAG, "currnetDate:" + currnetDate);

        // Starts the chain: class tree, then the spinners, then the first student list.
        getClassAPI();

        txtClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtClass.getText().toString() == NoClass)
                    return;
                // Toggles the class-selection panel between visible and invisible.
                if (llSelectClass.getVisibility() == View.VISIBLE) {
                    llSelectClass.setVisibility(View.INVISIBLE);
                } else {
                    llSelectClass.setVisibility(View.VISIBLE);
                }
            }
        });

        // Cascade: a new adapter on a Spinner normally selects its first item, so each level's
        // listener refills the level below down to FillBatch.
        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FillStandard(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerStandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FillDivision(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // FillBatch also triggers the first student load after a class load.
                FillBatch(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnClassSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the panel and loads students for whatever branch, standard and division
                // the spinners now show.
                llSelectClass.setVisibility(View.INVISIBLE);
                Log.e(TAG, "LastDivisionId: " + LastDivisionId);
                Log.e(TAG, "NewDivisionId: " + getSelectedDivisionId());
                getStudentAPI();
            }
        });
        btnClassCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectClass.setVisibility(View.INVISIBLE);
            }
        });
        return view;
    }

    /**
     * Shows pDialog, then picks which request to repeat.
     */
    private void refreshData(boolean forceClassReload) {
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);
        // An empty division ID means the class tree is missing or the selection can't be resolved,
        // so the tree is fetched again.
        if (forceClassReload || getSelectedDivisionId().isEmpty()) {
            getClassAPI();
        }
        else {
            getStudentAPI();
        }
    }

    /**
     * GET to api=1141 with stored credentials, user ID and today's date; GetClassResponseHanler
     * receives the reply.
     */
    private void getClassAPI() {
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("Date", currnetDate);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Urls.getBaseURL(getActivity()) + "?api=1141", params, new GetClassResponseHanler());

    }

    /**
     * Parses the class tree and checks only the first school's branch list. If it is empty,
     * getStudentAPI runs with no resolvable division and shows NoClass.
     */
    public void setClassData(String response) {
        AttClassModel = new Gson().fromJson(response, Data.class);
        if (AttClassModel.lstSchoolDetailAPI.size() != 0 && AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.size() != 0) {
            Log.e(TAG, " FillBranch Start");
            FirstLoad = true;
            FillBranch();
        } else {
            getStudentAPI();
        }
    }

    /**
     * Lists every branch name of the first school in order, so spinner position equals branch
     * index.
     */
    private void FillBranch() {
        List<String> lables = new ArrayList<String>();
        for (int i = 0; i < AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.size(); i++) {
            lables.add(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(i).BranchName);
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBranch.setAdapter(spinnerAdapter);
    }

    /**
     * position is the branch index; lists that branch's standard names in order.
     */
    private void FillStandard(int position) {
        List<String> lables = new ArrayList<String>();
        Log.e(TAG, "Fill Standard (Branch: " + position + ")");
        for (int i = 0; i < AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(position).lstStandardDetailAPI.size(); i++) {
            lables.add(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(position).lstStandardDetailAPI.get(i).StandardName);
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lables);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStandard.setAdapter(spinnerAdapter);


    }

    /**
     * position is the standard index; the branch index is read back from the branch spinner.
     */
    private void FillDivision(int position) {
        Log.e(TAG, "Fill Division (Standard: " + position + ")");
        List<String> lables1 = new ArrayList<String>();
        int BranchPos = spinnerBranch.getSelectedItemPosition();
        for (int i = 0; i < AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(BranchPos).lstStandardDetailAPI.get(position).lstDivisionDetailAPI.size(); i++) {
            lables1.add(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(BranchPos).lstStandardDetailAPI.get(position).lstDivisionDetailAPI.get(i).DivisionName);
        }

        ArrayAdapter<String> spinnerAdapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, lables1);
        spinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDivision.setAdapter(spinnerAdapter1);
    }

    /**
     * position is the division index. Batch numbers are collected only when the division has more
     * than one batch.
     */
    private void FillBatch(int position) {
        Log.e(TAG, "Fill Batch (Division: " + position + ")");
        List<Integer> lables2 = new ArrayList<Integer>();
        int BranchPos = spinnerBranch.getSelectedItemPosition();
        int StandardPos = spinnerStandard.getSelectedItemPosition();

        if (AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(BranchPos).lstStandardDetailAPI.get(StandardPos).lstDivisionDetailAPI.get(position).lstBatchAPI.size() > 1) {
            for (int i = 0; i < AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(BranchPos).lstStandardDetailAPI.get(StandardPos).lstDivisionDetailAPI.get(position).lstBatchAPI.size(); i++) {
                lables2.add(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(BranchPos).lstStandardDetailAPI.get(StandardPos).lstDivisionDetailAPI.get(position).lstBatchAPI.get(i).BatchNo);
            }
            ArrayAdapter<Integer> spinnerAdapter2 = new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_spinner_item, lables2);
            spinnerAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        // Runs only for the first cascade after a class load, so later spinner changes wait for
        // the submit button.
        if (FirstLoad) {
            getStudentAPI();
            FirstLoad = false;
        }
    }


    /**
     * Resolves the three selected IDs from the spinners and AttClassModel, then queries api=1131
     * for that division's students.
     */
    private void getStudentAPI() {
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);
        Log.e(TAG, " getStudentAPI Start");
        String BranchID = getSelectedBranchId();
        String StandardID = getSelectedStandardId();
        String DivisionID = getSelectedDivisionId();
        LastDivisionId = DivisionID;

        Log.e(TAG, " getSelectedDivisionId: " + DivisionID);

        // No division: no request is sent, objData becomes an empty Data so row clicks read from
        // it, and the label shows NoClass.
        if (DivisionID.isEmpty()) {
            progressView.setVisibility(View.INVISIBLE);
            // Dismiss may throw if the window is gone; the error is ignored.
            try {
                pDialog.dismiss();
            } catch (Exception e) {

            }
            objData = new Data();
            txtClass.setText(NoClass);
            return;
        }

        Log.e("DivisionId", " " + DivisionID);
        Log.e(TAG, "getResponse");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("BranchId", "" + BranchID);
        params.put("StandardId", "" + StandardID);
        params.put("DivisionId", "" + DivisionID);
        // Text from the search box is sent as a filter with the request.
        params.put("strSearch", inputSearch.getText());
        Log.e(TAG, "getResponse");
        Log.e(TAG, "getStudentAPI: " + Urls.getBaseURL(getActivity()) + "?api=1131");
        client.get(Urls.getBaseURL(getActivity()) + "?api=1131", params, new GetStudentResponseHanler());

    }

    /**
     * Drops the reply unless the fragment is attached and on screen. A null or empty response, as
     * the failure path passes, yields a fresh Data object.
     */
    public void setStudentData(String response) {
        if (isAdded() && isVisible()) {
            if (response != null && !response.isEmpty()){
                objData = new Gson().fromJson(response, Data.class);
            }
            else
                objData = new Data();

            studentViewAdapter = new StudentViewAdapter(getActivity(), objData.lstViewStudentListAPI);
            lvstudent.setAdapter(studentViewAdapter);

            // The label comes from the first student, e.g. Standard "8" and Division "A" give "8 -
            // A"; a blank Standard gives NoClass and an empty list gives NoData.
            if(objData.lstViewStudentListAPI.size()>0){
                if (objData.lstViewStudentListAPI.get(0).Standard.isEmpty()){
                    txtClass.setText(NoClass);
                }
                else{
                    txtClass.setText(objData.lstViewStudentListAPI.get(0).Standard +" - "+objData.lstViewStudentListAPI.get(0).Division);
                }
            }
            else{
                txtClass.setText(NoData);
            }

        }

    }

    /**
     * Any exception yields "", e.g. AttClassModel still null, or position -1 from an empty spinner
     * making get(-1) throw.
     */
    private String getSelectedBranchId(){
        try{
            int BranchPos = spinnerBranch.getSelectedItemPosition();
            return String.valueOf(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(BranchPos).BranchID);
        }
        catch (Exception e){
            return "";
        }
    }

    private String getSelectedStandardId(){
        try{
            int BranchPos = spinnerBranch.getSelectedItemPosition();
            int StandardPos = spinnerStandard.getSelectedItemPosition();
            return String.valueOf(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(BranchPos).lstStandardDetailAPI.get(StandardPos).StandardId);
        }
        catch (Exception e){
            return "";
        }
    }
    /**
     * An empty result is the signal getStudentAPI and refreshData use for "no division selected".
     */
    private String getSelectedDivisionId(){
        try{
            int BranchPos = spinnerBranch.getSelectedItemPosition();
            int StandardPos = spinnerStandard.getSelectedItemPosition();
            int DivisionPos = spinnerDivision.getSelectedItemPosition();
            return String.valueOf(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(BranchPos).lstStandardDetailAPI.get(StandardPos).lstDivisionDetailAPI.get(DivisionPos).DivisionID);
        }
        catch (Exception e){
            return "";
        }
    }

    /**
     * Handles the class-tree reply, showing pDialog when the request starts.
     */
    private class GetClassResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();

            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                Log.e(TAG, "RESPONSE-" + new String(bytes));
                // A parse failure is caught and printed, and in that case no student load follows.
                setClassData(new String(bytes));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            throwable.printStackTrace();
            // A failed class request still calls getStudentAPI, which without a class tree
            // resolves no division and shows NoClass.
            getStudentAPI();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                // Dismiss can throw once the activity is gone, so any error is swallowed.
                pDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Handles the student-list reply; pDialog was already shown by getStudentAPI.
     */
    private class GetStudentResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                Log.e(TAG, "RESPONSE-" + new String(bytes));
                setStudentData(new String(bytes));
                // Stops the swipe indicator after the list is rebuilt.
                swipeRefreshLayout.setRefreshing(false);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] resObj, Throwable error) {
            error.printStackTrace();
            try {
                // Passing "" rebuilds the list from a fresh Data so the old rows are cleared.
                setStudentData("");
                Toast.makeText(getContext(), "Unable to Connect (Student)", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                // Hiding progressView here lets the next swipe refresh through the check in
                // onRefresh.
                progressView.setVisibility(View.INVISIBLE);
                pDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

}
