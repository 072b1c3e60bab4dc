/*
 * Shows a timeline list fetched from the server, with pull-to-refresh and a modal wait dialog.
 * `onAttach` stores the host activity, which is later used to build the dialog. `getResponse` runs
 * when the view is created and on each refresh. Its handler shows the dialog when the request
 * starts, fills the list and the empty-state view when it succeeds, and stops the refresh
 * indicator and dismisses the dialog when it finishes.
 */
package com.raldevia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.TimelineAdapter;
import com.raldevia.model.Data;
import com.raldevia.utils.Urls;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class TimeLineFragment extends Fragment {
    ListView lvtimeline;
    /**
     * Set in `onAttach` and used as the context for building the wait dialog.
     */
    private Activity mActivity;
    /**
     * Holds only the most recently shown dialog, and `dismissProgressDialog` closes that one.
     */
    private MaterialDialog Waiting;
    private String TAG = "TimeLineFragment";
    private SwipeRefreshLayout swipeRefreshLayout;
    private View noData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    public TimeLineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_timeline, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
            }
        });

        lvtimeline = (ListView) view.findViewById(R.id.lv_timeline);
        noData = view.findViewById(R.id.no_data);

        getResponse();
        return view;
    }

    private void getResponse() {
        RequestParams params = new RequestParams();
        // A new client per call; the timeout is 20000 ms, that is 20 seconds.
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        // The parameter object is empty, so no user values are sent with this request.
        client.get(Urls.getBaseURL(getActivity()) + "?api=2", params, new GetResponseHanler());
        Log.e(TAG, "Dashboard_URL----->" + Urls.getBaseURL(getActivity()) + "?api=2&" + params);
    }

    public void showProgressDialog() {
        try {
            // Building the dialog is wrapped in a try block, so a failure leaves `Waiting` as it
            // was and the request carries on without a dialog.
            Waiting = new MaterialDialog.Builder(mActivity)
                    .content("Please Wait...")
                    .cancelable(false)
                    .progress(true, 0).show();
        } catch (Exception ex) {
        }
    }

    public void dismissProgressDialog() {
        try {
            // Any exception, for example when `Waiting` is still null because no dialog was ever
            // shown, is caught and ignored.
            Waiting.dismiss();
        } catch (Exception ex) {
        }
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            showProgressDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e("RESPONSE-------->----> ", new String(responseBody));
            try {
                Gson gson = new Gson();
                // Any parse failure or a missing list is caught below, and the list and
                // empty-state view then stay as they were.
                Data data = gson.fromJson(new String(responseBody), Data.class);
                TimelineAdapter adapter = new TimelineAdapter(getActivity(), data.listTimelineAPI);
                lvtimeline.setAdapter(adapter);
                // The adapter is set first, so an empty reply clears the list and also shows the
                // empty-state view.
                if (data.listTimelineAPI.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                }
                else {
                    noData.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(TAG, "Fail");
            error.printStackTrace();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Done in `onFinish` so that the refresh indicator and the dialog are cleared after
            // both success and failure.
            swipeRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
        }
    }
}
