/*
 * Lists notices for management, loaded from the api=621 endpoint with the username, password and
 * person id from user defaults, and offers a button that opens the notice-add screen. onCreateView
 * wires the button and swipe refresh, then starts the first load. Returning from the add screen
 * reaches onActivityResult, which loads again so a new notice appears. The response handler parses
 * the reply into objData and shows either a NoticeManageAdapter or the empty view, and it leaves
 * rows without any click handling.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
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
import com.raldevia.adapter.NoticeManageAdapter;
import com.raldevia.model.Data;
import com.raldevia.ui.NoticeAddActivity;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class NoticeManageFragment extends Fragment {
    private String TAG = NoticeManageFragment.class.getSimpleName();
    /**
     * Holds the latest parsed reply and stays null until one parses; the adapter is built from its
     * lstNoticeAPI.
     */
    Data objData;
    ListView lvnotice;
    /**
     * Created once per view and shared by every handler instance, so overlapping loads all show
     * and dismiss this one dialog.
     */
    ProgressDialog pDialog;
    FloatingActionButton btnAddNotice;
    private View noData;
    private SwipeRefreshLayout swipeRefreshLayout;

    public NoticeManageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_notice, container, false);
        lvnotice = (ListView) view.findViewById(R.id.lv_notice);
        btnAddNotice = (FloatingActionButton) view.findViewById(R.id.btn_add_notice);
        pDialog = new ProgressDialog(getActivity());
        noData = view.findViewById(R.id.no_data);
        btnAddNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoticeAddActivity.class);
                // Request code 1 is not checked on return, so closing the add screen reloads the
                // list even if nothing was added.
                startActivityForResult(intent, 1);
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                // The swipe spinner stops immediately; the modal progress dialog shows the wait
                // for the reply.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // First load for each newly created view, which also runs again when the view is
        // recreated.
        getResponse();
        return view;
    }


    /**
     * The three values come from user defaults as stored at login, and the person id is read as an
     * integer. Each call makes a new client and handler.
     */
    private void getResponse() {
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        AsyncHttpClient client = new AsyncHttpClient();
        // Params are left out of the log since they hold the password
        Log.e(TAG, "getClassAPI: " + Urls.getBaseURL(getActivity()) + "?api=621");
        client.get(Urls.getBaseURL(getActivity()) + "?api=621", params, new GetResponseHanler());
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, including a cancelled return from the add
        // screen.
        getResponse();
        swipeRefreshLayout.setRefreshing(false);
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            // Non-cancellable once shown, so only the dismiss in onFinish can close it.
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            // This is the only place the dialog is dismissed. It runs after both success and
            // failure, and any exception from dismiss is swallowed.
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            try {
                // Bad JSON or a null lstNoticeAPI throws into the catch below, which only logs, so
                // the previous rows and empty view stay unchanged.
                objData = new Gson().fromJson(new String(responseBody), Data.class);
                Log.e(TAG, "lstNoticeAPI - " + objData.lstNoticeAPI.size());
                if (objData.lstNoticeAPI.isEmpty()) {
                    // Only the empty view is shown here; the list's current adapter is left in
                    // place.
                    noData.setVisibility(View.VISIBLE);
                } else {
                    NoticeManageAdapter noticeAdapter = new NoticeManageAdapter(getActivity(), objData.lstNoticeAPI);
                    lvnotice.setAdapter(noticeAdapter);
                    noData.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "RESPONSE-" + e.toString());
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Only the stack trace is printed; the list and objData keep their earlier state, and
            // the user sees no message.
            error.printStackTrace();
        }
    }
}
