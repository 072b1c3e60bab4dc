/*
 * Shows the signed-in person's own queries on the student side, loaded from the same api=751
 * endpoint with the id, username and password from user defaults. onCreateView wires the list, the
 * send button and swipe refresh, then starts the first load. The handler parses the reply into
 * objData, whose list the row click reads by position. A row click starts the detail screen
 * without asking for a result, so only returning from the send screen reaches onActivityResult and
 * reloads.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.MyViewQueryAdapter;
import com.raldevia.model.Data;
import com.raldevia.model.DetailAll;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.ui.StudentSendQueryActivity;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class MyViewStudentQueryFragment extends Fragment {
    private String TAG = MyViewStudentQueryFragment.class.getSimpleName();
    /**
     * Holds the latest parsed reply and stays null until one parses. Row positions index its
     * lstPersonOwnQueryAPI because the adapter is built from that list.
     */
    Data objData;
    ListView lvquery;
    private View noData;
    /**
     * One dialog per view, shared by every handler instance that getResponse creates.
     */
    ProgressDialog pDialog;
    FloatingActionButton btn_Send;
    private SwipeRefreshLayout swipeRefreshLayout;

    public MyViewStudentQueryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_my_query_student, container, false);
        lvquery = (ListView) view.findViewById(R.id.lv_query);
        btn_Send = (FloatingActionButton) view.findViewById(R.id.btn_query_send);
        pDialog = new ProgressDialog(getActivity());
        noData = view.findViewById(R.id.no_data);
        // Row position selects the matching element: tapping the first row (position 0) converts
        // element 0 into the detailObject extra.
        lvquery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailAllActivity.class);
                Log.e(TAG,"PersonQueryAPI ==> "+ objData.lstPersonOwnQueryAPI);
                DetailAll detailObj = CU.PersonOwnQueryToDetail(objData.lstPersonOwnQueryAPI.get(position));
                intent.putExtra("detailObject", detailObj);
                intent.putExtra("ContentType", Integer.toString(eNums.eMenuStaff.ViewQuery.toInt()));
                // Static flag on DetailAllActivity, set before the start call so it already holds
                // when the screen is created.
                DetailAllActivity.flag_login_type = true;
                Log.e("inContentType--*--*-->", "ContentType  ~~*~~  " + eNums.eMenuStaff.ViewQuery.toInt());
                Log.e("inDetailObject--*--*-->", "detailObject  ~~*~~  " + detailObj.Title);
                // Started without a result, so closing the detail screen does not reload the list
                // here.
                startActivity(intent);
            }
        });
        btn_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StudentSendQueryActivity.class);
                // Request code 2 is not checked on return; any result from the send screen,
                // including a cancel, triggers a reload.
                startActivityForResult(intent, 2);
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                // Stops the swipe spinner immediately; the modal progress dialog covers the actual
                // wait for the response.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getResponse();
        return view;
    }

    /**
     * Creates a new client and handler per call; overlapping loads share pDialog and objData, so
     * the last reply to arrive sets the list.
     */
    private void getResponse() {
        String url = Urls.getBaseURL(getActivity()) + "?api=751";
        // The username and password go as params, so that they are URL-encoded.
        Log.e(TAG, "url:" + url);
        RequestParams requestParams = new RequestParams();
        requestParams.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        requestParams.put("Username", Utils.getFromUserDefaults(getActivity(), "username"));
        requestParams.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, requestParams, new GetResponseHanler());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getResponse();
        // Reloads for every request and result code, because the codes are not checked.
        swipeRefreshLayout.setRefreshing(false);
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            // Made non-cancellable after showing, so only the handler's dismiss calls can remove
            // it.
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            Gson gSon = null;
            try {
                gSon = new Gson();
                objData = gSon.fromJson(new String(responseBody), Data.class);
                // A null list or bad JSON throws into the catch below, which only logs, so the
                // previous rows and empty-view state remain.
                if (objData.lstPersonOwnQueryAPI.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                    // Clears any adapter from an earlier load so stale rows do not sit under the
                    // empty view.
                    lvquery.setAdapter(null);
                    Log.e(TAG,"1"+objData.lstPersonOwnQueryAPI.isEmpty());
                } else {
                    MyViewQueryAdapter adapter = new MyViewQueryAdapter(getActivity(), objData.lstPersonOwnQueryAPI);
                    lvquery.setAdapter(adapter);
                    noData.setVisibility(View.GONE);
                    Log.e(TAG,"2"+objData.lstPersonOwnQueryAPI.isEmpty());
                }
            } catch (Exception e) {
            Log.e(TAG,"3" + e);
            e.printStackTrace();
            }
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }


        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
           // Only the stack trace is printed; the list and objData keep their previous contents.
           error.printStackTrace();
        }
    }
}
