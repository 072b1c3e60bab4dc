/*
 * Lists the signed-in person's notifications, fetched from api 401 with the stored username,
 * password and person id. onCreateView builds the list, the empty-state view and the swipe
 * control, and stores them in fields. onResume and a swipe both call getResponse, whose callbacks
 * read those fields. The fields are always set before the first fetch, because a fragment's
 * onResume runs after its onCreateView. Each reply is parsed into Data; its notification list
 * fills the adapter and decides whether the empty-state view shows.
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
import com.raldevia.adapter.NotificationItem;
import com.raldevia.model.Data;
import com.raldevia.model.NotificationLog;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * The signed-in person's notifications; a row opens its content, loaded by DetailAllActivity.
 */
public class NotificationFragment extends Fragment {
    /**
     * Tag for the raw-response log line in onSuccess.
     */
    private String TAG = NotificationFragment.class.getSimpleName();
    private ProgressDialog pDialog;
    private NotificationItem adapter;
    private View noData;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // One dialog serves every fetch: onStart shows it and onFinish dismisses it.
        pDialog = new ProgressDialog(getActivity());
        noData = view.findViewById(R.id.no_data);
        ListView lvNotification = (ListView) view.findViewById(R.id.lv_notification);
        // The adapter starts with no rows; rows come only from the replies handled in getResponse.
        adapter = new NotificationItem(getActivity(), new ArrayList<NotificationLog>());
        lvNotification.setAdapter(adapter);
        lvNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's NotificationLog supplies every id passed to the detail screen.
                NotificationLog log = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), DetailAllActivity.class);
                // String.valueOf turns each field into text, so DetailAllActivity receives all
                // these ids as strings.
                intent.putExtra("ContentId", String.valueOf(log.ContantId));
                intent.putExtra("ContentType", String.valueOf(log.ContantType));
                intent.putExtra("NotificationLogId", String.valueOf(log.NotificationLogId));
                // The person id comes from the stored integer "id", not from the notification.
                intent.putExtra("PersonIds", String.valueOf(Utils.getIntegerFromUserDefaults(getActivity(), "id")));
                // True marks that this list, rather than a push notification, opened the detail.
                intent.putExtra("FromNotificationList", true);
                startActivity(intent);
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe repeats the same request that onResume makes.
                getResponse();
            }
        });
        return view;
    }

    /**
     * Loads on every return, so a notification read in its detail shows as read.
     */
    @Override
    public void onResume() {
        super.onResume();
        getResponse();
    }

    /**
     * Sends the credentials with the person id, and hands the reply to the adapter and the
     * empty-state view.
     */
    private void getResponse() {
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        // The library calls onStart first, then onSuccess or onFailure, then onFinish.
        new AsyncHttpClient().get(Urls.getBaseURL(getActivity()) + "?api=401", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pDialog.setMessage("Please Wait...");
                pDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the swipe spinner after every request, including one started from onResume
                // when no swipe is in progress.
                swipeRefreshLayout.setRefreshing(false);
                // Any exception from dismiss is swallowed, so the callback always completes.
                try {
                    pDialog.dismiss();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e(TAG, "RESPONSE-" + new String(responseBody));
                // Only lstNotificationLogAPI is read from the parsed Data.
                Data data = new Gson().fromJson(new String(responseBody), Data.class);
                adapter.addAll(data.lstNotificationLogAPI);
                // An empty list shows no_data and a list of, say, three items hides it.
                noData.setVisibility(data.lstNotificationLogAPI.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure only logs; the list and the empty-state view keep their previous
                // state.
                error.printStackTrace();
            }
        });
    }
}
