/*
 * Lists items from the server's "?api=12" endpoint and opens a detail screen for a tapped row.
 * onCreateView wires the list, swipe-to-refresh and empty-state view and starts the first request;
 * the response handler parses the body into Data, copies listAssignmentAPI into listData and
 * builds a fresh CommonGridAdapter from it. The row-click listener looks up the tapped row in
 * listData, so listData and the adapter's rows must share the same order and positions. The
 * spinner and the non-cancelable ProgressDialog are both cleared in onFinish, which runs after
 * success and failure alike.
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
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.CommonGridAdapter;
import com.raldevia.model.Assignment;
import com.raldevia.model.Data;
import com.raldevia.model.DetailAll;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class DownloadFragment extends Fragment {
    private String TAG = DownloadFragment.class.getSimpleName();
    ListView lvDownLoadSection;
    ProgressDialog pDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View noData;
    /**
     * Holds the rows of the most recent successful response; the click listener indexes it by list
     * position.
     */
    ArrayList<Assignment> listData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_download_section, container, false);
        pDialog = new ProgressDialog(getActivity());
        lvDownLoadSection = (ListView) view.findViewById(R.id.lv_download);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
            }
        });
        noData = view.findViewById(R.id.no_data);
        getResponse();
        lvDownLoadSection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailAllActivity.class);
                // The DetailAll returned by CU.DownloadToDetail for the tapped Assignment goes out
                // as detailObject, together with value "Download" and the DownloadSection content
                // type as a string, to DetailAllActivity.
                DetailAll details = CU.DownloadToDetail(listData.get(position));
                intent.putExtra("value", "Download");
                intent.putExtra("detailObject", details);
                intent.putExtra("ContentType", Integer.toString(eNums.eContentType.DownloadSection.toInt()));
                startActivity(intent);
            }
        });
        return view;
    }

    private void getResponse() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // Requests that take longer than 20000 ms, i.e. 20 seconds, end in onFailure.
        client.setTimeout(20000);
        client.get(Urls.getBaseURL(getActivity()) + "?api=12", params, new GetResponseHanler());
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
            try {
                pDialog.dismiss();

            } catch (Exception e) {

            }
            // Stopping the spinner here covers both outcomes, so onFailure need not do it.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG, "RESPONSE-" + new String(responseBody));
            Data data = new Gson().fromJson(new String(responseBody), Data.class);
            // Cleared first so a refresh replaces the previous rows instead of appending to them.
            listData.clear();
            listData.addAll(data.listAssignmentAPI);
            if (listData.size() == 0) {
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
                // A new adapter is set on each non-empty response, built from the same listData
                // the click listener reads.
                CommonGridAdapter adapter = new CommonGridAdapter(getActivity(), CU.DownloadToDetail(listData));
                lvDownLoadSection.setAdapter(adapter);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();

        }

    }


}
