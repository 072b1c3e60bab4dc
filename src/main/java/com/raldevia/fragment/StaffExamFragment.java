/*
 * Shows the exam groups returned by a GET request in a list and opens a detail screen for the
 * tapped group. onCreateView inflates the layout, binds the views and progress dialog through
 * init, and only then fires the request, because the handler and both listeners use what init sets
 * up. The handler parses the body with Gson into objData, builds a fresh adapter from its
 * exam-group list and toggles the empty view. Pull-to-refresh reruns the same request, and the
 * click listener reads the tapped row from objData's list by position.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.StudentExamGroupAdapter;
import com.raldevia.model.Data;
import com.raldevia.ui.StudentExamGroupDetails;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class StaffExamFragment extends Fragment {
    private String TAG = StaffExamFragment.class.getSimpleName();

    View rootView;
    ListView lvStaffExam;
    /**
     * Holds the last parsed reply; item clicks index into its exam-group list, so it is null until
     * the first parse and is replaced on each later one.
     */
    Data objData;
    ProgressDialog pDialog;
    LinearLayout llNoDataView;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_staff_exam, container, false);
        // Must run before getResponse, because the handler's onStart shows pDialog, which init
        // creates.
        init();
        getResponse();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                // The refresh spinner is cleared at once rather than when the reply arrives; the
                // progress dialog shown by the handler covers the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        lvStaffExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intentSendNotice = new Intent(getActivity(), StudentExamGroupDetails.class);
                // The position matches the list index because the adapter is built straight from
                // lstStudentExamGroupAPI; the detail screen receives only the group id, under the
                // key ExamGroupId.
                intentSendNotice.putExtra("ExamGroupId",objData.lstStudentExamGroupAPI.get(position).ExamGroupId);
                startActivity(intentSendNotice);

            }
        });


        return rootView;
    }

    /**
     * Returns a fragment with an empty argument bundle; nothing in this class reads arguments
     * back.
     */
    public static StaffExamFragment newInstance() {
        StaffExamFragment fragment = new StaffExamFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void getResponse() {

        RequestParams params = new RequestParams();
        // The person id, user name and password are read from values saved through Utils under the
        // keys id, username and password and go out as query parameters.
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        AsyncHttpClient client = new AsyncHttpClient();
        // AsyncHttpClient takes this in milliseconds, so requests give up after 20 seconds.
        client.setTimeout(20000);
        client.get(Urls.getBaseURL(getActivity()) + "?api=1003",
                params, new GetResponseHanler());
    }

    void init() {
        pDialog = new ProgressDialog(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        lvStaffExam = (ListView) rootView.findViewById(R.id.lvStaffExam);
        llNoDataView = (LinearLayout) rootView.findViewById(R.id.llNoDataView);

    }

    /**
     * Callbacks for getResponse: onStart shows a non-cancelable progress dialog and onFinish
     * dismisses it after either success or failure.
     */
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
            try {
                // Any exception from dismiss is swallowed so the callback ends quietly.
                pDialog.dismiss();
            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            try {
                Gson gson = new Gson();
                // Replaces objData, so later clicks read the new list; an exception from parsing
                // or from a missing list is only logged by the catch below.
                objData = gson.fromJson(new String(responseBody), Data.class);
                StudentExamGroupAdapter studentExamGroupAdapter = new StudentExamGroupAdapter(getActivity(), objData.lstStudentExamGroupAPI);

                lvStaffExam.setAdapter(studentExamGroupAdapter);

                // An empty list shows the no-data view; a non-empty one hides it again, so a
                // refresh that brings data back clears the message.
                if (objData.lstStudentExamGroupAPI.isEmpty()) {
                    llNoDataView.setVisibility(View.VISIBLE);
                } else {
                    llNoDataView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage());
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures are only printed; the list and empty view keep whatever the last successful
            // reply left.
            error.printStackTrace();
        }

    }

}
