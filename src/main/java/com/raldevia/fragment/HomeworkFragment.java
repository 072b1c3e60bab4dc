/*
 * Shows a homework list for the person whose id is stored under "id" and opens a detail screen for
 * a tapped entry. onCreateView wires the list, the progress view and pull-to-refresh, then starts
 * the first request. The response handler decodes the reply into objData and shows either the list
 * or the no-data view. The item-click listener later reads objData by position.
 */
package com.raldevia.fragment;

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
import com.raldevia.adapter.HomeworkAdapter;
import com.raldevia.model.Data;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class HomeworkFragment extends Fragment {
    ListView lvassignment;
    /**
     * Latest decoded reply; it stays null until a request succeeds. Clicks index its
     * listAssignmentAPI, which is the list the adapter shows.
     */
    Data objData;
    private String TAG = "HomeworkFragment";
    private View noData;
    private CircularProgressView progressView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework, container, false);
        lvassignment = (ListView) view.findViewById(R.id.lv_assignment);
        noData = view.findViewById(R.id.no_data);
        lvassignment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailAllActivity.class);
                // The list position maps directly into listAssignmentAPI because the adapter was
                // built from that same list.
                intent.putExtra("detailObject", CU.HomeworkToDetail(objData.listAssignmentAPI.get(position)));
                intent.putExtra("ContentType", Integer.toString(eNums.eContentType.Homework.toInt()));
                startActivity(intent);
            }
        });

        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                // The pull spinner is hidden at once. While the request runs, the
                // CircularProgressView shown by the handler marks it instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getResponse();
        return view;
    }


    private void getResponse()

    {
        // Requests api 12 with type 3 and the person id stored under "id". The id is read again on
        // each request, so a changed stored id takes effect on the next refresh.
        String url = Urls.getBaseURL(getActivity()) + "?api=" + 12 + "&PersonId=" + Utils.getIntegerFromUserDefaults(getActivity(), "id") + "&type=3";
        Log.e(TAG, "url:" + url);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get(url, params, new GetResponseHanler());
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {

        public void onStart() {
            super.onStart();
            progressView.setVisibility(View.VISIBLE);

        }

        public void onFinish() {
            super.onFinish();
            progressView.setVisibility(View.GONE);

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            try {
                // Decoding and all view updates sit inside the try, so a malformed reply is only
                // printed and the views keep their previous state.
                objData = new Gson().fromJson(new String(responseBody), Data.class);
                // An empty list shows the no-data view and empties the list; a non-empty one gets a new adapter.
                if (objData.listAssignmentAPI.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                    lvassignment.setAdapter(null);
                } else {
                    HomeworkAdapter adapter = new HomeworkAdapter(getActivity(), objData.listAssignmentAPI);
                    lvassignment.setAdapter(adapter);
                    noData.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {
            // A failure only prints the error. onFinish still hides the progress view, and the
            // list and no-data view stay as they were.
            error.printStackTrace();
        }
    }
}
