/*
 * Shows a student's exam list from the server's "?api=1001" endpoint and opens a result screen for
 * a tapped exam. Each request sends the stored id, username and password as query parameters; the
 * handler parses the body into objData and builds a new ExamAdapter over
 * objData.lstStudentExamlistAPI, so a tapped position indexes that same list. A ProgressDialog
 * shows during each call and the CircularProgressView is hidden when the call finishes. The swipe
 * listener starts a request and clears its spinner at once, leaving the dialog as the only
 * progress sign.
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
import com.raldevia.adapter.ExamAdapter;
import com.raldevia.model.Data;
import com.raldevia.ui.ResultDetailActivity;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class ExamFragment extends Fragment {

    private String TAG = ExamFragment.class.getSimpleName();
    ListView lvExams;
    ProgressDialog pDialog;
    /**
     * Latest parsed response; the click listener reads ExamId from its exam list at the tapped
     * position.
     */
    Data objData;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View noData;
    private CircularProgressView progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        pDialog = new ProgressDialog(getActivity());
        lvExams = (ListView) view.findViewById(R.id.lvExams);
        noData = view.findViewById(R.id.no_data);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                // The spinner is cleared right after the request is queued, not when it returns;
                // the dialog shown in onStart covers the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        lvExams.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), ResultDetailActivity.class);
                intent.putExtra("ExamId", objData.lstStudentExamlistAPI.get(position).ExamId);
                startActivity(intent);
            }
        });
        getResponse();
        return view;
    }

    private void getResponse() {
        RequestParams params = new RequestParams();
        // Stored values under the keys id, username and password identify the student to the
        // server.
        params.put("StudentPersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        AsyncHttpClient client = new AsyncHttpClient();
        // Calls longer than 20000 ms end in onFailure.
        client.setTimeout(20000);
        Log.e(TAG, "Api call " + Urls.getBaseURL(getActivity()) + "?api=1001");
        client.get(Urls.getBaseURL(getActivity()) + "?api=1001", params, new GetResponseHanler());
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);

        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Hidden after every call, successful or not.
            progressView.setVisibility(View.GONE);
            try {
                pDialog.dismiss();

            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            // Any exception from parsing or from reading the exam list is caught and logged rather
            // than propagated to the HTTP library.
            try {
                objData = new Gson().fromJson(new String(responseBody), Data.class);
                ExamAdapter adapter = new ExamAdapter(getActivity(), objData.lstStudentExamlistAPI);
                lvExams.setAdapter(adapter);
                // An empty list still gets an adapter set, so old rows are cleared, and the
                // empty-state view is shown.
                if (objData.lstStudentExamlistAPI.isEmpty()) {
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
            error.printStackTrace();

        }

    }

}
