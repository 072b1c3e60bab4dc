/*
 * Lists the student's competitive exams and opens a result screen for the exam the user taps.
 * getResponse sends the stored student id, username and password as a GET request.
 * GetResponseHanler shows a blocking progress dialog while the request runs, then parses the reply
 * into objData and binds its lstStudentComptExamlistAPI list to the ListView through
 * CompExamAdapter. The item click listener reads the exam at the tapped position from that same
 * list, so rows and list entries line up one to one. Pull to refresh repeats the request.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.CompExamAdapter;
import com.raldevia.model.Data;
import com.raldevia.ui.CompResultDetailActivity;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class CompExamFragment extends Fragment {
    private String TAG = "CompExamFragment";
    ProgressDialog pDialog;
    ListView lvExams;
    /**
     * The last parsed reply. It is replaced on each successful load and read by the click listener
     * to map a row position to an ExamId.
     */
    Data objData;
    private CircularProgressView progressView;
    private View noData;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comp_exam, container, false);
        pDialog = new ProgressDialog(getActivity());
        lvExams = (ListView) view.findViewById(R.id.lvExams);
        noData = view.findViewById(R.id.no_data);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // Pull to refresh starts a new request and clears the swipe spinner at once; the progress
        // dialog opened in onStart shows the loading instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        //Item Click
        lvExams.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes objData.lstStudentComptExamlistAPI, the list the adapter
                // was built from, so tapping row 3 (0-based) passes the fourth exam's ExamId as
                // the "ExamId" extra.
                Intent mainIntent = new Intent(getActivity(), CompResultDetailActivity.class);
                mainIntent.putExtra("ExamId", objData.lstStudentComptExamlistAPI.get(position).ExamId);
                startActivity(mainIntent);
            }
        });
        // The first load runs as soon as the view is built.
        getResponse();
        return view;
    }


    private void getResponse() {
        RequestParams params = new RequestParams();
        params.put("StudentPersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        Log.e(TAG, "StudentPersonId: " + Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        // create instance of AsyncHttpClient class to send get or post request to server
        AsyncHttpClient client = new AsyncHttpClient();
        // Sets a 20000 ms (20 second) timeout on this client; a new client is created for each
        // call.
        client.setTimeout(20000);
        client.get(Urls.getBaseURL(getActivity()) + "?api=901", params, new GetResponseHanler());

    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            // Opens a modal dialog that the back button can't close; it stays up until onFinish
            // dismisses it.
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Runs once the request ends, after success or failure, so the spinner and dialog are
            // cleared either way; any exception from dismiss is swallowed so this step can't
            // crash.
            progressView.setVisibility(View.GONE);
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            // Any parse or binding error is caught and logged, which leaves the previous list and
            // empty-state view as they were.
            try {
                objData = new Gson().fromJson(new String(responseBody), Data.class);

                CompExamAdapter adapter = new CompExamAdapter(getActivity(), objData.lstStudentComptExamlistAPI);
                lvExams.setAdapter(adapter);
                // The no_data view is shown only when the reply parsed but holds no exams.
                if (objData.lstStudentComptExamlistAPI.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures are only printed; the list keeps its previous contents.
            error.printStackTrace();
        }
    }

}
