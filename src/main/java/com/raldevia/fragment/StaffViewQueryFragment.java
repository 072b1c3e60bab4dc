/*
 * Fetches the current person's queries from the server, lists them, and opens a detail screen for
 * the tapped one. onCreateView wires up the list and the swipe gesture, then starts the first
 * fetch. getResponse sends the request, and GetResponseHanler parses the reply into objData, which
 * the item-click listener later reads by position. The list is fetched again on a swipe and
 * whenever the detail screen returns, so changes made there show up here.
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

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.ComplainQueryAdapter;
import com.raldevia.model.Data;
import com.raldevia.model.DetailAll;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class StaffViewQueryFragment extends Fragment{


    ListView lvassignment;
    ProgressDialog pDialog;
    private String TAG = StaffViewQueryFragment.class.getSimpleName();
    /**
     * Last parsed reply. It is set only in onSuccess and read by the click listener, which can
     * only fire once an adapter built from this same list is attached.
     */
    Data objData;
    private View noData;
    private SwipeRefreshLayout swipeRefreshLayout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_staff_view_query, container, false);
        lvassignment = (ListView) view.findViewById(R.id.lv_assignment);
        noData = view.findViewById(R.id.no_data);
        pDialog = new ProgressDialog(getActivity());
        lvassignment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent in = new Intent(getActivity(), DetailAllActivity.class);
                Log.e(TAG, "PersonQueryAPI ==> " + objData.lstPersonQueryAPI);
                // The position indexes straight into lstPersonQueryAPI because the adapter was
                // built from that exact list in onSuccess.
                DetailAll detailObject = CU.PersonQueryToDetail(objData.lstPersonQueryAPI.get(position), true);
                in.putExtra("detailObject", detailObject);


                // Static fields on DetailAllActivity are set before it starts, alongside the
                // extras, so that screen gets the raw query object as well as the converted
                // DetailAll.
                DetailAllActivity.flag_login_type=true;
                DetailAllActivity.personQueryAPI = objData.lstPersonQueryAPI.get(position);


                // ContentType is sent as a string of the ViewQuery enum's int value, not as an int
                // extra.
                in.putExtra("ContentType", Integer.toString(eNums.eMenuStaff.ViewQuery.toInt()));
                Log.e("inContentType--*--*-->", "ContentType  ~~*~~  " + Integer.toString(eNums.eMenuStaff.ViewQuery.toInt()));
                Log.e("inDetailObject--*--*-->", "detailObject  ~~*~~  " + detailObject.Title);
                // Request code 1. onActivityResult ignores both the code and the result and
                // reloads the list.
                startActivityForResult(in, 1);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                // The swipe spinner stops as soon as the request is queued, not when it returns.
                // The progress dialog shown in onStart covers the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        getResponse();

        return view;
    }

    private void getResponse() {

        // Each call builds a new client. PersonId, Username and password are read from stored user
        // defaults under the keys id, username and password.
        String url = Urls.getBaseURL(getActivity()) + "?api=723";
        // The username and password go as params, so that they are URL-encoded.
        Log.e(TAG, "url:" + url);
        RequestParams params = new RequestParams();
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("Username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new GetResponseHanler());
    }


    private class GetResponseHanler extends AsyncHttpResponseHandler {


        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            // Not cancelable, so the user cannot close it during the request. onFinish closes it
            // after both success and failure.
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Any error thrown by dismiss is swallowed.
            try {
                pDialog.dismiss();
            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            try {

                objData = new Gson().fromJson(new String(responseBody), Data.class);

                // An empty list clears the adapter and shows the no-data view, so rows from an
                // earlier fetch disappear.
                if (objData.lstPersonQueryAPI.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                    lvassignment.setAdapter(null);
                    Log.e(TAG, "1"+objData.lstPersonQueryAPI.isEmpty());

                } else {

                    ComplainQueryAdapter adapter = new ComplainQueryAdapter(getActivity(), objData.lstPersonQueryAPI);
                    lvassignment.setAdapter(adapter);
                    noData.setVisibility(View.GONE);
                    Log.e(TAG, "2"+objData.lstPersonQueryAPI.isEmpty());
                }

            } catch (Exception e) {
                // Any exception while parsing or reading the list is only logged, and the screen
                // keeps what it showed before.
                Log.e(TAG, "3" + e);
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures are only printed and no message is shown. onFinish still dismisses the
            // dialog.
            error.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every returning activity result, whatever its code.
        getResponse();
        swipeRefreshLayout.setRefreshing(false);

    }
}
