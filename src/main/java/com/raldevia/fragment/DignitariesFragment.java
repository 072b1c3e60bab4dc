/*
 * Loads a list from the server's "?api=6" endpoint into a ListView, with an empty-state view and
 * swipe-to-refresh. onCreateView inflates the layout and calls initView, which wires the views and
 * starts the first request; each later swipe starts another. Each request runs on a new
 * AsyncHttpClient whose handler shows a non-cancelable ProgressDialog while it runs, parses the
 * JSON body into Data with Gson, and either hands listInstituteDirectorAPI to the adapter or
 * reveals the empty-state view. Success and failure both stop the refresh spinner.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.raldevia.adapter.DignitariesAdapter;
import com.raldevia.model.Data;
import com.raldevia.utils.Urls;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class DignitariesFragment extends Fragment {

    private String TAG = DignitariesFragment.class.getSimpleName();
    private ListView listView;
    /**
     * Created once per view and kept across refreshes; each non-empty response is passed to its
     * addAll.
     */
    private DignitariesAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    ProgressDialog pDialog;
    /**
     * Empty-state view, made visible when the response list is empty and hidden when rows arrive.
     */
    private View noData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_institute_dignitaries, container, false);
        initView(view);
        pDialog = new ProgressDialog(getActivity());
        return view;
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
            }
        });
        listView = (ListView) view.findViewById(R.id.lv_dignitaries);
        adapter = new DignitariesAdapter(getActivity());
        listView.setAdapter(adapter);
        noData = view.findViewById(R.id.no_data);

        {
            // Turns the spinner on for the initial load, which no swipe started; success or
            // failure turns it off again.
            refreshLayout.setRefreshing(true);
            getResponse();
        }
    }


    /**
     * Sends a GET with no parameters to the base URL plus "?api=6"; the result arrives later in
     * GetResponseHanler.
     */
    private void getResponse() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get(Urls.getBaseURL(getActivity()) + "?api=6", params, new GetResponseHanler());
    }


    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            // With cancel disabled the user cannot dismiss the dialog, so only onFinish closes it.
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
            Log.d(TAG, "RESPONSE-" + new String(responseBody));

            // Precondition: the parsed Data must carry a non-null listInstituteDirectorAPI, since
            // it is read without a check.
            Data data = new Gson().fromJson(new String(responseBody), Data.class);
            if (data.listInstituteDirectorAPI.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
            } else {
                adapter.addAll(data.listInstituteDirectorAPI);
                noData.setVisibility(View.GONE);
            }
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            // On failure only the spinner stops; rows already in the adapter and the empty-state
            // view stay as they were.
            refreshLayout.setRefreshing(false);

        }


    }


}
