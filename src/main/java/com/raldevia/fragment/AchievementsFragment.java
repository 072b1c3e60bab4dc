/*
 * Shows institute achievements in a ListView. A single InstituteAchievementAdapter is created in
 * initView and kept for the life of the view. Each request, on creation or swipe-to-refresh, is a
 * GET with api=7 and no parameters. On success the parsed listInstituteAchievementAPI is handed to
 * adapter.addAll, and the no-data view is toggled. The swipe indicator is cleared in both
 * onSuccess and onFailure, while onFinish only dismisses the progress dialog.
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
import com.raldevia.adapter.InstituteAchievementAdapter;
import com.raldevia.model.Data;
import com.raldevia.utils.Urls;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class AchievementsFragment extends Fragment {

    ProgressDialog pDialog;
    ListView lvAchievement;
    /**
     * One instance serves every response; later loads are passed to this same adapter.
     */
    private InstituteAchievementAdapter adapter;
    private View noData;
    private String TAG = AchievementsFragment.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_institute_achievement, container, false);
        pDialog = new ProgressDialog(getActivity());
        initView(view);
        // The indicator is switched on before the first request and switched off by onSuccess or
        // onFailure.
        swipeRefreshLayout.setRefreshing(true);
        getResponse();

        return view;
    }

    /**
     * initView must run before getResponse, because the handler uses swipeRefreshLayout, adapter
     * and noData.
     */
    private void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the other list screens, this does not clear the spinner here; the
                // response callbacks do it.
                getResponse();
            }
        });
        lvAchievement = (ListView) view.findViewById(R.id.lv_achievement);
         // The adapter is created and attached before any data arrives, so the list starts empty.
         adapter = new InstituteAchievementAdapter(getActivity());
        lvAchievement.setAdapter(adapter);
        noData = view.findViewById(R.id.no_data);

    }

    private void getResponse() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = Urls.getBaseURL(getActivity());
        // The URL is the base URL plus "?api=7"; params add nothing.
        client.get(url + "?api=7", params, new GetResponseHanler());
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            Log.e(TAG,"API Start");
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                // Only the dialog is dismissed here; the swipe indicator is handled in the success
                // and failure callbacks.
                pDialog.dismiss();

            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(TAG,"RESPONSE-"+new String(responseBody));
            Gson gson = new Gson();
            Data data = gson.fromJson(new String(responseBody), Data.class);
            // With a size of zero, only the no-data view is shown and the adapter is not changed.
            if(data.listInstituteAchievementAPI.size() == 0){
                noData.setVisibility(View.VISIBLE);
            }else {
                adapter.addAll(data.listInstituteAchievementAPI);
                noData.setVisibility(View.GONE);
            }
            // This runs after either branch, so the spinner stops on any successful response.
            swipeRefreshLayout.setRefreshing(false);

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(TAG,"API Failed");
            error.printStackTrace();
            // The refresh indicator is cleared on failure as well, so it never stays spinning
            // after an error.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
