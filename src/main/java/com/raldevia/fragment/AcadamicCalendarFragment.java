/*
 * Lists academic calendar entries for the stored user and opens the detail screen when a row is
 * tapped. getResponse runs on view creation and on each swipe-to-refresh. It sends a GET request
 * with api=1701, carrying the stored username, password and PersonId. GetResponseHanler parses the
 * reply into the shared objData field. It then fills the list with a CommonGridAdapter built from
 * CU.AcademicCalendarToDetail. The row click handler reads objData again by position, so taps
 * always refer to the last successful response.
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
import com.raldevia.model.AcademicCalendar;
import com.raldevia.model.Data;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class AcadamicCalendarFragment extends Fragment {

    private String TAG = AcadamicCalendarFragment.class.getSimpleName();
    ProgressDialog pDialog;
    ListView lvassignment;

    /**
     * Last parsed response, written in onSuccess and read by the row click listener; it is null
     * until the first request succeeds.
     */
    Data objData;

    ArrayList<AcademicCalendar> data = new ArrayList<>();
    private CircularProgressView progressView;
    private SwipeRefreshLayout swipeRefreshLayout;


    private View noData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_academic_calendar, container, false);

        pDialog = new ProgressDialog(getActivity());

        lvassignment = (ListView) view.findViewById(R.id.lv_assignment);
        noData = view.findViewById(R.id.no_data);
        lvassignment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailAllActivity.class);
                // This relies on adapter rows matching objData.lstAcademicCalendarAPI by position,
                // because the adapter was built from that same list.
                intent.putExtra("detailObject", CU.AcademicCalendarToDetail(objData.lstAcademicCalendarAPI.get(position)));
                // The content type goes into the extra as a decimal string of the enum's int
                // value, not as an int extra.
                intent.putExtra("ContentType", Integer.toString(eNums.eContentType.AcademicCalendar.toInt()));
                startActivity(intent);
            }
        });
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new  SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is cleared right after the request starts, not when it
                // completes; the ProgressDialog shows the progress instead.
                getResponse();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        getResponse();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "OnAttach");
    }

    private void getResponse() {
        RequestParams params = new RequestParams();
        // Credentials and the integer id are read from stored user defaults on every call, so
        // values saved after login are picked up.
        params.put("username", Utils.getFromUserDefaults(getActivity(),"username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(),"password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(),"id"));
        AsyncHttpClient client = new AsyncHttpClient();
        String url = Urls.getBaseURL(getActivity());
        client.get(url + "?api=1701", params, new GetResponseHanler());
    }

    private class GetResponseHanler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            // Once shown, the dialog cannot be dismissed with back while the request runs.
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                // The circular progress view is hidden on the first finish, and nothing in this
                // class shows it again.
                progressView.setVisibility(View.GONE);
                pDialog.dismiss();

            } catch (Exception e) {

            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            Gson gson = new Gson();
            objData = gson.fromJson(new String(responseBody), Data.class);
            // With an empty list, the adapter is cleared so rows from an earlier response
            // disappear, and the no-data view is shown.
            if(objData.lstAcademicCalendarAPI.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
                lvassignment.setAdapter(null);
            }
            else{

            if(isAdded()) { // only build the adapter while attached to an activity
                CommonGridAdapter adapter = new CommonGridAdapter(getActivity(), CU.AcademicCalendarToDetail(objData.lstAcademicCalendarAPI));
                lvassignment.setAdapter(adapter);
            }
                // This runs even when the fragment is not added and the adapter was not rebuilt.
                noData.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Failures are only printed; the list and the no-data view keep their previous state.
            error.printStackTrace();
        }
    }


}
