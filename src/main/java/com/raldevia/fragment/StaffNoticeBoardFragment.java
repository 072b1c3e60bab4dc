/*
 * Loads the staff notice board with a GET request and lists its entries; tapping one opens a
 * shared detail screen. onCreateView binds the views, creates the progress dialog, attaches one
 * StaffNoticeBoardAdapter and then requests data, and pull-to-refresh repeats the request. The
 * handler parses the body into objdata and, when the server reports success, adds the entries to
 * that same adapter and toggles the no-data view. Clicks read their item from the adapter rather
 * than from objdata and convert it through CU into a detail object.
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

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.StaffNoticeBoardAdapter;
import com.raldevia.model.Data;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class StaffNoticeBoardFragment extends Fragment {
    private String TAG = "StaffNoticeBoardFrag";

    private CircularProgressView progressView;
    private ListView listView;
    private StaffNoticeBoardAdapter adapter;
    private View noData;
    /**
     * Starts as an empty Data so the field is not null before the first reply; each successful
     * parse replaces it.
     */
    Data objdata = new Data();
    private SwipeRefreshLayout swipeRefreshLayout;
    ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_staff_noticeboard, container, false);
        // Created before the first request is sent, since the handler's onStart shows it.
        pDialog = new ProgressDialog(getActivity());
        listView = (ListView) view.findViewById(R.id.lv_personal_timeline);
        noData = view.findViewById(R.id.no_data);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPersonalTimeLine();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailAllActivity.class);
                // The row comes from the adapter by position and is converted with
                // CU.StaffNoticeBoardToDetail; the content type travels as a String made from the
                // enum's toInt value, not as an int extra.
                intent.putExtra("detailObject", CU.StaffNoticeBoardToDetail(adapter.getItem(position)));
                intent.putExtra("ContentType", Integer.toString(eNums.eContentType.StaffNoticeBoard.toInt()));
                startActivity(intent);
            }
        });
        // Bound before getPersonalTimeLine runs, because the handler's onFinish hides this view
        // after every reply.
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        adapter = new StaffNoticeBoardAdapter(getActivity());
        // The adapter is set on the list once here; replies add to this instance rather than
        // replacing it.
        listView.setAdapter(adapter);
        getPersonalTimeLine();
        return view;
    }

    private void getPersonalTimeLine() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String userName = Utils.getFromUserDefaults(getActivity(), "username");
        String password = Utils.getFromUserDefaults(getActivity(), "password");
        // The person id is read as an int and sent as its string form, alongside the saved user
        // name and password.
        int personId = (Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        Log.e(TAG, "UserName===> " + userName);
        params.put("username", userName);
        params.put("password", password);
        params.put("PersonId", String.valueOf(personId));
        // This overload of get also takes the activity as the request's context.
        client.get(getActivity(), Urls.getBaseURL(getActivity()) + "?api=611",
                params, new GetStaffNoticeBoardHandler());
    }

    private class GetStaffNoticeBoardHandler extends AsyncHttpResponseHandler {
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
            // Both the inline progress view and the dialog are cleared after any outcome, success
            // or failure.
            progressView.setVisibility(View.GONE);
            try {
                pDialog.dismiss();
            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE----> " + new String(responseBody));
            objdata = new Gson().fromJson(new String(responseBody), Data.class);
            // Only a Success value equal to Successfull, ignoring case, updates the screen; any
            // other value leaves the adapter and the no-data view unchanged.
            if (objdata.Success.equalsIgnoreCase("Successfull")) {
                if (objdata.lstStaffNoticeBoardAPI.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    // addAll appends to whatever the adapter already holds, then the no-data view
                    // is hidden.
                    adapter.addAll(objdata.lstStaffNoticeBoardAPI);
                    noData.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures are only printed; the list keeps its current entries.
            error.printStackTrace();
        }

    }
}
