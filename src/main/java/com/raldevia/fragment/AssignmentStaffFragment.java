/*
 * Staff screen that lists material entries and offers a button to add an assignment. getResponse
 * runs on view creation and on swipe-to-refresh. It sends a GET request with api=301, carrying the
 * stored username, password and PersonId. GetResponseHanler parses the reply into objData and
 * shows lstMaterialAPI through a new AssignmentStaffAdapter, or shows the no-data view when the
 * list is empty. The floating button only starts AssignmentAddActivity; nothing in this class
 * reloads the list when that activity returns.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.AssignmentStaffAdapter;
import com.raldevia.model.Data;
import com.raldevia.model.MaterialAPI;
import com.raldevia.ui.AssignmentAddActivity;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class AssignmentStaffFragment extends Fragment {

    private String TAG = AssignmentStaffFragment.class.getSimpleName();
    ProgressDialog pDialog;
    ListView lvassignment;
    /**
     * Last parsed response, replaced on every successful request.
     */
    Data objData;
    ArrayList<MaterialAPI> data = new ArrayList<>();

    private SwipeRefreshLayout swipeRefreshLayout;
    private View noData;
    /**
     * Opens the add screen and does not wait for a result.
     */
    FloatingActionButton btnAddAssignment ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment_staff, container, false);

        pDialog = new ProgressDialog(getActivity());
        lvassignment = (ListView) view.findViewById(R.id.lv_assignment);
        noData = view.findViewById(R.id.no_data);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new  SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                // The refresh spinner is cleared right after the request starts; progress is shown
                // by the ProgressDialog instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        btnAddAssignment = (FloatingActionButton) view.findViewById(R.id.btn_add_assignment);
        btnAddAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AssignmentAddActivity.class);
                // The activity is started with startActivity, not for a result, so
                // onActivityResult is not involved in this flow.
                startActivity(intent);
            }
        });

        getResponse();
        return view;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "OnAttach");
    }

    private void getResponse() {
        RequestParams params = new RequestParams();
        // Credentials and the integer id come from stored user defaults on every call.
        params.put("username", Utils.getFromUserDefaults(getActivity(),"username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(),"password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(),"id"));
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Urls.getBaseURL(getActivity());
        client.get(url + "?api=301", params, new GetResponseHanler());
        // params hold the password, so they stay out of the log
        Log.d(TAG, "getClassAPI: " + url + "?api=301");
    }


    private class GetResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            // Once shown, the dialog cannot be dismissed with back while the request runs.
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Any exception from dismissing the dialog is ignored, so onFinish never throws.
            try {

                pDialog.dismiss();

            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            Gson gson = new Gson();
            objData = gson.fromJson(new String(responseBody), Data.class);
            // With an empty list, only the no-data view is shown; a previously set adapter keeps
            // its rows.
            if(objData.lstMaterialAPI.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
            }
            else {
                // A new adapter is created on each non-empty response and replaces the previous
                // one.
                AssignmentStaffAdapter adapter = new AssignmentStaffAdapter(getActivity(), objData.lstMaterialAPI);
                lvassignment.setAdapter(adapter);
                noData.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures are only printed; the screen keeps its previous contents.
            error.printStackTrace();
        }
    }


}
