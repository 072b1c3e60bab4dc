/*
 * Loads the signed-in person's transaction list from the server and shows it through
 * HostelTransAdapter, or shows a placeholder when the list is empty. onCreateView wires up the
 * views and the swipe container, then triggers getResponse. GetResponseHanler keeps the circular
 * progress view visible while the request runs and sets the list or the placeholder from the reply
 * parsed into objData.
 */
package com.raldevia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.HostelTransAdapter;
import com.raldevia.model.Data;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class HostelTransFragment extends Fragment {
    private String TAG = "HostelTransFragment";
    ListView lvTrans;
    Data objData;
    private CircularProgressView progressView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View noData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hostel_trans, container, false);
        lvTrans = (ListView) view.findViewById(R.id.lv_assignment);
        noData = view.findViewById(R.id.no_data);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                // The swipe spinner stops at once, and progressView tracks the request instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getResponse();
        return view;
    }

    /**
     * The person id is sent as a string, and the request is tied to the activity context. No
     * timeout is set, so the client default applies.
     */
    private void getResponse() {
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", String.valueOf(Utils.getIntegerFromUserDefaults(getActivity(), "id")));
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(getActivity(), Urls.getBaseURL(getActivity()) + "?api=1401", params, new GetResponseHanler());

    }

    /**
     * onStart and onFinish bracket every request, so the progress view is hidden again whether the
     * request succeeds or fails.
     */
    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            try {
                // An empty lstStudentTransactionAPI shows the placeholder; otherwise a new adapter
                // is set and the placeholder is hidden. A malformed body or a missing list is
                // caught and only printed.
                objData = new Gson().fromJson(new String(responseBody), Data.class);
                if (objData.lstStudentTransactionAPI.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    HostelTransAdapter adapter = new HostelTransAdapter(getActivity(), objData.lstStudentTransactionAPI);
                    lvTrans.setAdapter(adapter);
                    noData.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // Failures are only logged, and the screen keeps its current state.
            error.printStackTrace();

        }
    }
}
