/*
 * Lists syllabus entries for the stored user and opens a detail screen when one is tapped.
 * `getResponse` runs when the view is created and again on each swipe-to-refresh. Its handler
 * parses the reply into `objData`. That object feeds both the list adapter and the click listener,
 * which looks up the tapped entry by position. The handler also controls a progress dialog, a
 * circular progress view and an empty-state view.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.raldevia.adapter.CommonGridAdapter;
import com.raldevia.model.Data;
import com.raldevia.model.Syllabus;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SyllabusFragment extends Fragment {


    ListView lvassignment;
    private CircularProgressView progressView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the most recent parsed response, and the item click listener reads from it; it stays
     * null until the first successful reply.
     */
    Data objData;
    ProgressDialog pDialog;
    private String TAG = "SyllabusFragment";
    /**
     * This field is not the list's data source; the adapter is built from `objData` instead.
     */
    ArrayList<Syllabus> data = new ArrayList<>();
    private View noData;

    public SyllabusFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_syllabus_student, container, false);
        pDialog = new ProgressDialog(getActivity());

        lvassignment = (ListView) rootView.findViewById(R.id.lv_assignment);
        noData = rootView.findViewById(R.id.no_data);
        lvassignment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is converted to a detail object and sent as an extra, along
                // with the syllabus content type as a string.
                Intent i = new Intent(getActivity(), DetailAllActivity.class);
                i.putExtra("detailObject",
                        CU.SyllabusToDetail(objData.lstSyllabusAPI.get(position)));
                i.putExtra("ContentType", Integer.toString(eNums.eContentType.Syllabus.toInt()));
                startActivity(i);
            }
        });

        progressView = (CircularProgressView) rootView.findViewById(R.id.progress_view);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponse();
                // The refresh indicator is stopped at once, while the request is still running;
                // the dialog shown by the handler covers the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The first load runs after the list listener and the swipe listener are set up.
        getResponse();
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "OnAttach");
    }

    private void getResponse() {

        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        // Each call uses a new client and a new handler, so a refresh while a load is in flight
        // sends a second request.
        new AsyncHttpClient().get(Urls.getBaseURL(getActivity()) + "?api=1601", params, new GetResponseHanler());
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
            // The circular progress view is hidden after the first request ends, whether it
            // succeeded or failed, and is never shown again.
            progressView.setVisibility(View.GONE);
            try {
                pDialog.dismiss();
            }catch (Exception ex) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + (new String(responseBody)));
            Gson gson = new Gson();
            objData = gson.fromJson(new String(responseBody), Data.class);

            // An empty syllabus list shows the empty-state view and leaves the old adapter in
            // place.
            if (objData.lstSyllabusAPI.isEmpty()){
                noData.setVisibility(View.VISIBLE);
            }
            else {

                // The adapter needs a live activity, so it is skipped when the fragment has been
                // detached before the reply.
                if (isAdded()) {
                    CommonGridAdapter adapter = new CommonGridAdapter(getActivity(), CU.SyllabusToDetail(objData.lstSyllabusAPI));
                    lvassignment.setAdapter(adapter);
                }

                noData.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
        }
    }
}
